/*
 * Part of the stand-in payment service (see WalletServer): the pay password. verifyYaPhonePwd checks
 * it and answers a one-time verified token, modifyYaPhonePwd sets a new one with that token;
 * sendSmsCode "sends" a code to the account's mobile (Store.sms) and verifySmsCode checks it. The
 * wallet sends a password as hashes: phonepwd_orig (the password's own hash, what Account.payPassword
 * holds) and salted ones (phonepwd, yaphonepwd: what Account.payPasswordSalted holds).
 */
package com.example.wallet.server;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class PasswordEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Wrong tries before the password locks. */
    private static final int TRIES = 3;

    private PasswordEndpoints() {
    }

    static void register(final WalletServer server) {
        /* verified token -> account and the business it was verified for */
        final Map<String, Object[]> verified = new HashMap<String, Object[]>();
        /* account -> wrong tries so far */
        final Map<Account, Integer> wrong = new HashMap<Account, Integer>();
        /* SMS sequence -> account and the code sent */
        final Map<String, Object[]> sent = new HashMap<String, Object[]>();

        server.register("/mpack/verifyYaPhonePwd", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Account a = request.account;
                if (a == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                if (a.payPassword == null) {
                    return WalletServer.refuse("-2", "您还没有设置支付密码");
                }
                synchronized (wrong) {
                    int tries = wrong.containsKey(a) ? wrong.get(a).intValue() : 0;
                    if (tries >= TRIES) {
                        return WalletServer.refuse("31001", "支付密码已锁定，请找回密码");
                    }
                    if (!request.param("yaphonepwd").equals(a.payPasswordSalted)) {
                        wrong.put(a, Integer.valueOf(++tries));
                        return tries >= TRIES ? WalletServer.refuse("31001", "支付密码已锁定，请找回密码")
                                : WalletServer.refuse("30004", "支付密码错误，您还可以输入" + (TRIES - tries) + "次");
                    }
                    wrong.remove(a);
                }
                String token = token();
                synchronized (verified) {
                    verified.put(token, new Object[] {a, request.param("busi_type")});
                }
                return WalletServer.ok().put("record", new JSONObject().put("verified_token", token));
            }
        });
        server.register("/mpack/modifyYaPhonePwd", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Object[] v;
                synchronized (verified) {
                    v = verified.remove(request.param("verified_token"));
                }
                if (request.account == null || v == null || v[0] != request.account
                        || !"modify_yaphonepwd".equals(v[1])) {
                    return WalletServer.refuse("-2", "请先验证原支付密码");
                }
                if (request.param("phonepwd_orig").length() == 0) {
                    return WalletServer.refuse("-2", "请输入新支付密码");
                }
                request.account.payPassword = request.param("phonepwd_orig");
                request.account.payPasswordSalted = request.param("phonepwd");
                return WalletServer.ok();
            }
        });
        server.register("/mpack/sendSmsCode", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Account a = request.account;
                if (a == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                if (a.mobile.length() == 0) {
                    return WalletServer.refuse("-2", "您还没有绑定手机号");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                String seq = token();
                synchronized (sent) {
                    sent.put(seq, new Object[] {a, code});
                }
                server.store.sms.put(a.mobile, code);
                return WalletServer.ok().put("record", new JSONObject().put("sendcodeseq", seq).put("smscodelen", "6"));
            }
        });
        server.register("/mpack/verifySmsCode", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Object[] s;
                synchronized (sent) {
                    s = sent.get(request.param("smscodeseq"));
                }
                if (request.account == null || s == null || s[0] != request.account) {
                    return WalletServer.refuse("-2", "请重新获取校验码");
                }
                if (!s[1].equals(request.param("smscode"))) {
                    return WalletServer.refuse("8805", "校验码错误");
                }
                synchronized (sent) {
                    sent.remove(request.param("smscodeseq"));
                }
                return WalletServer.ok();
            }
        });
    }

    private static String token() {
        return new BigInteger(128, RANDOM).toString(16);
    }
}
