/*
 * Part of the stand-in payment service (see WalletServer): what earlier requests and a test's own
 * calls stored.
 */
package com.example.wallet.server;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    public final List<Account> accounts = new ArrayList<Account>();
    /** What the service operator publishes in the notice bars, by position. */
    public final List<Notice> notices = new ArrayList<Notice>();
    /** The face values (yuan) that the operator offers for the Liangla charge. */
    public final List<String> faceValues = new ArrayList<String>();
    /** What the service operator publishes on the consume page: the record of index/pageContent
     *  (top_ad, qft_items, banner_items, partner_items, popup_ad ..., as AdConfigParser reads it). */
    public org.json.JSONObject pageContent = new org.json.JSONObject();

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

    /** Orders by token: what a charge, a recharge or a merchant asked the account to pay. */
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final SecureRandom random = new SecureRandom();
    private int orderCount;

    /** One order. It stays unpaid unless a test's own call marks it paid. */
    public static final class Order {
        public final String token;
        public final String secKey;
        public final String orderNo;
        public final Account account;
        /** In fen. */
        public final long amount;
        public final String title;
        /** What made it: "charge", "mobile", "flow", "broadband", ... */
        public final String kind;
        public boolean paid;
        /** The last payment the wallet submitted for it: trade id, pay_type, bindid, and the SMS code sent for it. */
        public String tradeId;
        public String payType;
        public int bindId;
        public String smsCode;
        /** Of that payment, what the balance pays (fen): all of it, or its part of a mixed payment. */
        public long balancePart;
        /** The pay password that a new-card payment set on the way (phonepwd_orig, phonepwd): the account's once paid. */
        String[] newPassword;
        /** Whether the service has taken the paid order's payment: debited and recorded, once. */
        boolean settled;

        Order(String token, String secKey, String orderNo, Account account, long amount, String title, String kind) {
            this.token = token;
            this.secKey = secKey;
            this.orderNo = orderNo;
            this.account = account;
            this.amount = amount;
            this.title = title;
            this.kind = kind;
        }
    }

    public synchronized Order newOrder(Account account, long amount, String title, String kind) {
        orderCount++;
        Order order = new Order(new BigInteger(128, random).toString(16), new BigInteger(128, random).toString(16),
                String.format("%s%06d", kind.toUpperCase(), orderCount), account, amount, title, kind);
        orders.put(order.token, order);
        return order;
    }

    public synchronized Order order(String token) {
        return orders.get(token);
    }

    /** A test's own call: the order was paid. */
    public synchronized void markPaid(String token) {
        orders.get(token).paid = true;
    }

    /** The service takes a paid order's payment once it answers that it is paid: the balance part leaves
     *  the payer's balance and the trade is recorded, once; a password set with it becomes the payer's. */
    synchronized void settle(Order order, Account payer) {
        if (!order.paid || order.settled || order.payType == null) {
            return;
        }
        order.settled = true;
        synchronized (payer) {
            payer.balance -= order.balancePart;
        }
        payer.record(order.tradeId, order.title, order.amount, false);
        if (order.newPassword != null) {
            payer.payPassword = order.newPassword[0];
            payer.payPasswordSalted = order.newPassword[1];
        }
    }

    /** SMS the service sent, by mobile number: the last code each phone received (a test plays the phone). */
    public final Map<String, String> sms = java.util.Collections.synchronizedMap(new LinkedHashMap<String, String>());

    synchronized void clear() {
        accounts.clear();
        notices.clear();
        faceValues.clear();
        pageContent = new org.json.JSONObject();
        orders.clear();
        orderCount = 0;
        sms.clear();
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
