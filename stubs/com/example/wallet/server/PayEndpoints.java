/*
 * Part of the stand-in payment service (see WalletServer): the cashier's endpoints for any
 * Store.Order (a merchant's, a top-up's, a recharge's): the order, a payment, its SMS check and
 * the result query. A payment stays unpaid unless a test's own call marks the order paid; the query
 * that first answers it paid takes the payment (Store.settle).
 */
package com.example.wallet.server;

import com.example.qpwallet.QPWalletLibrary;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.zip.Deflater;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

final class PayEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** From this amount (fen) on, a payment is confirmed with an SMS code; a card payment always is. */
    static final long SMS_FROM = 100000;

    private PayEndpoints() {
    }

    static void register(final WalletServer server) {
        server.register("/mpack/getOrder/v/2", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Store.Order order = server.store.order(request.param("token"));
                JSONObject refusal = WalletServer.checkOrder(request, order);
                if (refusal != null) {
                    return refusal;
                }
                byte[] data = QPWalletLibrary.aes(Cipher.ENCRYPT_MODE,
                        zlib(orderData(request.account, order).toString()), order.secKey);
                return WalletServer.ok().put("orderdata", Base64.getEncoder().encodeToString(data));
            }
        });
        server.register("/mpack/securePay", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Store.Order order = server.store.order(request.param("token"));
                JSONObject refusal = WalletServer.checkOrder(request, order);
                if (refusal != null) {
                    return refusal;
                }
                Account a = request.account;
                String payType = request.param("pay_type");
                boolean mix = "Y".equals(request.param("is_balance_mix"));
                Account.Card card = null;
                String phone = a.mobile;
                if ("bindpay".equals(payType)) {
                    card = card(a, request.param("bindid"));
                    if (card == null) {
                        return WalletServer.refuse("-2", "银行卡不存在");
                    }
                    phone = card.phone;
                } else if ("unbindpay".equals(payType)) {
                    // a new card, as checkAccNo named it, with the holder's details; the SMS code to its phone confirms it
                    phone = request.param("cardphone");
                    if (CardEndpoints.bank(request.param("cardno")) == null || !phone.matches("1\\d{10}")) {
                        return WalletServer.refuse("-2", "银行卡信息有误");
                    }
                } else if (!"balance".equals(payType)) {
                    return WalletServer.refuse("-2", "不支持的支付方式");
                }
                boolean newCard = "unbindpay".equals(payType);
                if (("balance".equals(payType) || mix) && !newCard) {
                    if (a.payPassword != null && !a.payPassword.equals(request.param("phonepwd_orig"))) {
                        return WalletServer.refuse("8806", "支付密码错误");
                    }
                    if ("balance".equals(payType) && a.balance < order.amount) {
                        return WalletServer.refuse("-2", "余额不足");
                    }
                }
                synchronized (server.store) {
                    order.tradeId = order.orderNo + "T" + (1000 + RANDOM.nextInt(9000));
                    order.payType = payType;
                    order.bindId = card != null ? card.bindId : 0;
                    order.smsCode = null;
                    order.balancePart = "balance".equals(payType) ? order.amount : mix ? Math.min(a.balance, order.amount) : 0;
                    order.newPassword = newCard && "set".equals(request.param("phonepwd_type"))
                            ? new String[] {request.param("phonepwd_orig"), request.param("phonepwd")} : null;
                }
                boolean sms = !"balance".equals(payType) || order.amount >= SMS_FROM;
                JSONObject record = new JSONObject().put("trade_id", order.tradeId)
                        .put("need_sms", sms ? "Y" : "N");
                if (sms) {
                    record.put("cardphone", phone).put("has_send", "N")
                            .put("smscodelen", 6);
                }
                return WalletServer.ok().put("record", record);
            }
        });
        server.register("/mpack/sendPaySms", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Store.Order order = server.store.order(request.param("token"));
                JSONObject refusal = WalletServer.checkOrder(request, order);
                if (refusal != null) {
                    return refusal;
                }
                if (order.tradeId == null || !order.tradeId.equals(request.param("trade_id"))) {
                    return WalletServer.refuse("8801", "交易不存在");
                }
                order.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
                return WalletServer.ok().put("smscodelen", 6).put("record", new JSONObject().put("smscodelen", 6));
            }
        });
        server.register("/mpack/checkPaySms", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Store.Order order = server.store.order(request.param("token"));
                JSONObject refusal = WalletServer.checkOrder(request, order);
                if (refusal != null) {
                    return refusal;
                }
                if (order.tradeId == null || !order.tradeId.equals(request.param("trade_id"))) {
                    return WalletServer.refuse("8801", "交易不存在");
                }
                if (order.smsCode == null || !order.smsCode.equals(request.param("smscode"))) {
                    return WalletServer.refuse("8805", "校验码错误");
                }
                return WalletServer.ok().put("record", new JSONObject().put("trade_id", order.tradeId));
            }
        });
        server.register("/securePay/tranQry", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Store.Order order = server.store.order(request.param("token"));
                JSONObject refusal = WalletServer.checkOrder(request, order);
                if (refusal != null) {
                    return refusal;
                }
                JSONObject record = new JSONObject().put("trade_id", order.tradeId == null ? "" : order.tradeId);
                if (order.paid) {
                    server.store.settle(order, request.account);
                    record.put("status", "SUCCESS").put("err_msg", "");
                } else {
                    record.put("status", "").put("err_msg", "订单未支付");
                }
                return WalletServer.ok().put("record", record);
            }
        });
    }


    private static Account.Card card(Account a, String bindId) {
        for (Account.Card c : a.cards) {
            if (String.valueOf(c.bindId).equals(bindId)) {
                return c;
            }
        }
        return null;
    }

    /** The order as the cashier reads it: amounts in yuan, and the balance and card pay the account allows. */
    private static JSONObject orderData(Account a, Store.Order order) throws Exception {
        boolean hasPassword = a.payPassword != null;
        boolean realName = a.realName.length() > 0;
        boolean enough = a.balance >= order.amount;
        JSONObject mpack = new JSONObject().put("pay_mode", "MPACK")
                .put("balance", a.balance)
                .put("usable", a.balance > 0 ? "Y" : "N")
                .put("is_balance_enough", enough ? "Y" : "N")
                .put("is_balance_mix", a.balance > 0 && !enough ? "Y" : "N")
                .put("checked", enough ? "Y" : "N")
                .put("need_passwd", hasPassword ? "Y" : "N")
                .put("is_realname_verified", realName ? "Y" : "N")
                .put("balance_pay", a.balance > 0 ? "Y" : "N")
                .put("passwd_pay", hasPassword ? "Y" : "N")
                .put("mix_pay", a.balance > 0 ? "Y" : "N")
                .put("is_has_mobile_passwd", hasPassword ? "Y" : "N")
                .put("set_pay_passwd_type", hasPassword ? "NO_ALTER" : a.setPasswordWay())
                .put("set_pay_passwd_hint", "为了您的资金安全，请设置支付密码");
        JSONArray cards = new JSONArray();
        for (Account.Card c : a.cards) {
            cards.put(new JSONObject().put("qihoo_id", a.qid).put("bindid", c.bindId)
                    .put("cardlastno", c.cardNo.substring(c.cardNo.length() - 4))
                    .put("cardphone", c.phone).put("cardtype", c.cardType).put("bank", c.bank)
                    .put("bank_code", c.bankCode).put("wait_verify", c.waitVerify)
                    .put("need_inputs", c.needInputs));
        }
        JSONObject bankCard = new JSONObject().put("pay_mode", "BANKCARD").put("bindpay_cards", cards);
        String amount = String.format("%d.%02d", order.amount / 100, order.amount % 100);
        return new JSONObject().put("order_no", order.orderNo).put("title", order.title)
                .put("amount", amount).put("pay_amount", amount)
                .put("is_realname_verified", realName ? "Y" : "N").put("realname", a.realName)
                .put("quc_mobile", a.mobile)
                .put("support", new JSONArray().put(mpack).put(bankCard));
    }

    private static byte[] zlib(String text) {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        return out.toByteArray();
    }
}
