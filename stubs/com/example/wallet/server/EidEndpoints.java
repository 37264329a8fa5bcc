/*
 * Part of the stand-in payment service (see WalletServer): the eID payment's endpoints for a
 * Store.Order: what the order asks and what the account can pay it with, and the payment from the
 * balance with the pay password. A payment stays unpaid unless a test's own call marks the order
 * paid; a paid one is taken from the balance and recorded (Store.settle).
 */
package com.example.wallet.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

final class EidEndpoints {
    private EidEndpoints() {
    }

    static void register(final WalletServer server) {
        server.register("/eIDPay/getOrderInfo", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Store.Order order = server.store.order(request.param("token"));
                JSONObject refusal = WalletServer.checkOrder(request, order);
                if (refusal != null) {
                    return refusal;
                }
                Account a = request.account;
                JSONObject record = new JSONObject()
                        .put("total_fee", order.amount)
                        .put("balance", a.balance)
                        .put("subject", order.title)
                        .put("set_pay_passwd_type", a.payPassword != null ? "" : a.setPasswordWay())
                        .put("set_pay_passwd_hint", a.payPassword != null ? "" : "为了您的资金安全，请设置支付密码")
                        .put("balance_enough", a.balance >= order.amount ? "1" : "0")
                        .put("balance_mix", a.balance > 0 && a.balance < order.amount ? "1" : "0")
                        .put("has_pay_pwd", a.payPassword != null ? "1" : "0");
                return WalletServer.ok().put("record", record);
            }
        });
        server.register("/mpack/payOrder", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Store.Order order = server.store.order(request.param("token"));
                JSONObject refusal = WalletServer.checkOrder(request, order);
                if (refusal != null) {
                    return refusal;
                }
                Account a = request.account;
                if (a.payPasswordSalted == null || !a.payPasswordSalted.equals(request.param("yaphonepwd"))) {
                    return WalletServer.refuse("8806", "支付密码错误，请重新输入");
                }
                if (a.balance < order.amount) {
                    return WalletServer.refuse("-2", "余额不足");
                }
                synchronized (server.store) {
                    order.tradeId = order.orderNo + "E" + order.token.substring(0, 6);
                    order.payType = "balance";
                    order.balancePart = order.amount;
                }
                if (order.paid) {
                    server.store.settle(order, a);
                }
                JSONObject record = new JSONObject()
                        .put("pay_status", order.paid ? "支付成功" : "未支付")
                        .put("trade_name", order.title)
                        .put("pay_amount", String.format(Locale.US, "%.2f元", order.amount / 100.0))
                        .put("trade_code", order.tradeId)
                        .put("trans_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                        .put("pay_type", "余额支付");
                return WalletServer.ok().put("record", record);
            }
        });
    }

}
