/*
 * Part of the stand-in payment service (see WalletServer): withdrawing the balance to a bound
 * debit card (depositCheck, deposit; PasswordEndpoints checks the pay password), the withdraw
 * fields of getUserInfo,
 * and the balance charge, which this stand-in can only refuse (see /mpack/charge below).
 */
package com.example.wallet.server;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

final class BalanceEndpoints {
    /** A card of this type is a debit card, the only kind the wallet offers for withdrawing. */
    static final String DEBIT = "2";

    private BalanceEndpoints() {
    }

    /** The withdraw and charge fields of getUserInfo for the account. */
    static void userInfo(Account a, JSONObject record) throws Exception {
        record.put("deposit_limit", String.valueOf(a.depositLimit))
                .put("isAllowBindCard", a.allowBindCard ? "Y" : "N")
                .put("deposit_tip", "提现免手续费，预计2小时内到账")
                .put("bind_card_tip", "提现需使用本人的储蓄卡")
                .put("recharge_home_hint", "充值免手续费，即时到账").put("recharge_home_hint_color", "#e52e27")
                .put("last_deposit_card", a.lastDepositCard);
    }

    static void register(final WalletServer server) {
        /* verified tokens that a withdrawal has used: each is good for one */
        final Set<String> used = new HashSet<String>();

        server.register("/mpack/depositCheck", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                if (request.account == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                JSONObject refused = check(request.account, request.param("amount"));
                return refused != null ? refused : WalletServer.ok();
            }
        });
        server.register("/mpack/deposit", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Account a = request.account;
                if (a == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                // an account without a pay password sets one with its first withdrawal
                boolean setting = a.payPassword == null && "set".equals(request.param("phonepwd_type"))
                        && request.param("phonepwd_orig").length() > 0;
                synchronized (used) {
                    String token = request.param("verified_token");
                    if (!setting && (token.length() == 0 || !used.add(token) || !verifiedForDeposit(server, a))) {
                        return WalletServer.refuse("30005", "请先验证支付密码");
                    }
                }
                Account.Card card = null;
                for (Account.Card c : a.cards) {
                    if (String.valueOf(c.bindId).equals(request.param("bindid")) && DEBIT.equals(c.cardType)
                            && !"Y".equals(c.waitVerify)) {
                        card = c;
                    }
                }
                if (card == null) {
                    return WalletServer.refuse("40001", "请选择可提现的储蓄卡");
                }
                JSONObject refused = check(a, request.param("amount"));
                if (refused != null) {
                    return refused;
                }
                if (setting) {
                    a.payPassword = request.param("phonepwd_orig");
                    a.payPasswordSalted = request.param("phonepwd");
                }
                return withdraw(a, card, Long.parseLong(request.param("amount")));
            }
        });
        // The wallet sends encrypt_key = a fresh per-request key RSA-encrypted with the maker's public
        // key, and reads the answer's encrypt_data only with that key. Without the maker's private key
        // this stand-in can't read the key, so it can't make an answer the wallet could read: it checks
        // what it can (an RSA-1024 block, a valid amount) and refuses.
        server.register("/mpack/charge", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                if (request.account == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                byte[] key;
                try {
                    key = Base64.getMimeDecoder().decode(request.param("encrypt_key"));
                } catch (IllegalArgumentException e) {
                    key = new byte[0];
                }
                if (key.length != 128 || !request.param("amount").matches("[1-9][0-9]*")) {
                    return WalletServer.refuse("1001", "参数错误");
                }
                return WalletServer.refuse("1002", "无法解密encrypt_key");
            }
        });
    }

    /** A withdrawal that passed the checks, to the debit card: the balance goes down, the record stays, and the answer the wallet shows. */
    static JSONObject withdraw(Account a, Account.Card card, long amount) throws Exception {
        synchronized (a) {
            a.balance -= amount;
        }
        a.record("W" + System.nanoTime(), "提现到银行卡", amount, false);
        a.lastDepositCard = String.valueOf(card.bindId);
        String arrival = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 2 * 3600 * 1000L));
        return WalletServer.ok().put("record", new JSONObject().put("amount", amount)
                .put("deposit_desc", "提现至" + card.bank + "储蓄卡(尾号"
                        + card.cardNo.substring(card.cardNo.length() - 4) + ")")
                .put("efinish_time", "预计" + arrival + "前到账"));
    }

    /**
     * Whether the account's last pay-password check (verifyYaPhonePwd, which PasswordEndpoints answers
     * with the verified token) was for a withdrawal and passed.
     */
    static boolean verifiedForDeposit(WalletServer server, Account a) {
        java.util.List<WalletServer.Request> checks = server.requestsTo("/mpack/verifyYaPhonePwd");
        for (int i = checks.size() - 1; i >= 0; i--) {
            WalletServer.Request r = checks.get(i);
            if (r.account == a) {
                return "deposit_person".equals(r.param("busi_type")) && r.param("yaphonepwd").equals(a.payPasswordSalted);
            }
        }
        return false;
    }

    /** The service's amount rule for a withdrawal: a whole positive number of fen within the balance, from a balance of at least the account's deposit limit; null when it passes. */
    static JSONObject check(Account a, String amountText) throws Exception {
        long amount;
        try {
            amount = Long.parseLong(amountText);
        } catch (NumberFormatException e) {
            return WalletServer.refuse("1001", "提现金额有误");
        }
        if (amount <= 0) {
            return WalletServer.refuse("1001", "提现金额有误");
        }
        if (a.balance < a.depositLimit) {
            return WalletServer.refuse("40003", "您的余额低于" + a.depositLimit / 100 + "元，无法提现");
        }
        if (amount > a.balance) {
            return WalletServer.refuse("40002", "可提现余额不足，请重新输入提现金额");
        }
        return null;
    }
}
