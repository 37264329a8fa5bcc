/*
 * Part of the stand-in payment service (see WalletServer): what earlier requests and a test's own
 * calls stored.
 */
package com.example.wallet.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Store {
    public final List<Account> accounts = new ArrayList<Account>();
    /** What the service operator publishes in the notice bars, by position. */
    public final List<Notice> notices = new ArrayList<Notice>();

    /** One published notice. */
    public static final class Notice {
        public final String position;
        public final String subject;
        public final String content;
        public final boolean isUrl;

        public Notice(String position, String subject, String content, boolean isUrl) {
            this.position = position;
            this.subject = subject;
            this.content = content;
            this.isUrl = isUrl;
        }
    }

    synchronized void clear() {
        accounts.clear();
        notices.clear();
    }

    /** Opens an account for the host's signed-in user, as the service knows it from its cookies. */
    public synchronized Account open(String qid, String tCookie, String qCookie, String token) {
        Account account = new Account(qid, tCookie, qCookie, token);
        accounts.add(account);
        return account;
    }

    /** The account whose sign-in the request carries (access_token, or the two cookies). */
    synchronized Account find(Map<String, String> params) {
        String token = params.get("access_token");
        for (Account a : accounts) {
            if (token != null && token.length() > 0 ? token.equals(a.token)
                    : a.tCookie.equals(params.get("tcookie")) && a.qCookie.equals(params.get("qcookie"))) {
                return a;
            }
        }
        return null;
    }
}
