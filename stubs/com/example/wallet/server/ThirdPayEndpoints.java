/*
 * Part of the stand-in payment service (see WalletServer): third-party pay for a Store.Order: the
 * pay types the order may use, and the pay request handed to Alipay or WX pay. Those services are
 * not the wallet's: the request only starts a payment there, and the order stays unpaid unless a
 * test's own call marks it paid. Also the Liangla charge's face values, as the operator published
 * them in the store (its order goes through /mpack/charge, BalanceEndpoints).
 */
package com.example.wallet.server;

import com.example.qpwallet.QPWalletLibrary;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.Deflater;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

final class ThirdPayEndpoints {
    /** The service's merchant ids with Alipay and with the WX pay channel. */
    static final String ALIPAY_PARTNER = "2088000000000001";
    static final String WX_AGENT_ID = "3000000001";

    private static int payCount;

    private ThirdPayEndpoints() {
    }

    static void register(final WalletServer server) {
        server.register("/mpack/getFaceValue", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                JSONArray values = new JSONArray();
                synchronized (server.store) {
                    for (String value : server.store.faceValues) {
                        values.put(value);
                    }
                }
                return WalletServer.ok().put("record", new JSONObject().put("face_values", values));
            }
        });
        server.register("/mpack/getPayType", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Store.Order order = server.store.order(request.param("token"));
                JSONObject refusal = WalletServer.checkOrder(request, order);
                if (refusal != null) {
                    return refusal;
                }
                Account a = request.account;
                JSONArray types = new JSONArray()
                        .put(new JSONObject().put("bank_code", "WALLET").put("balance", String.valueOf(a.balance))
                                .put("isHasMobilePwd", a.payPassword != null ? "Y" : "N")
                                .put("bank_hint", a.balance >= order.amount ? "余额" + yuan(a.balance) + "元" : "余额不足"))
                        .put(new JSONObject().put("bank_code", "BANKCARD").put("bank_hint", ""))
                        .put(new JSONObject().put("bank_code", "MOBILE_ZFB").put("bank_hint", ""))
                        .put(new JSONObject().put("bank_code", "MOBILE_WEIXIN").put("bank_hint", ""));
                JSONObject product = new JSONObject().put("product_name", order.title)
                        .put("product_price", String.valueOf(order.amount)).put("pay_types", types);
                return WalletServer.ok().put("record", new JSONObject().put("data", seal(product, order)));
            }
        });
        server.register("/mpack/mobilePay", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Store.Order order = server.store.order(request.param("token"));
                JSONObject refusal = WalletServer.checkOrder(request, order);
                if (refusal != null) {
                    return refusal;
                }
                if (order.paid) {
                    return WalletServer.refuse("-2", "订单已支付");
                }
                String bankCode = request.param("bank_code");
                String tradeId;
                String data;
                synchronized (server.store) {
                    tradeId = order.orderNo + "W" + (++payCount);
                    if ("MOBILE_ZFB".equals(bankCode)) {
                        data = "partner=\"" + ALIPAY_PARTNER + "\"&out_trade_no=\"" + tradeId + "\"&subject=\""
                                + order.title + "\"&total_fee=\"" + yuan(order.amount) + "\"";
                    } else if ("MOBILE_WEIXIN".equals(bankCode)) {
                        data = new JSONObject().put("channel_type", "IPAY_WEIXIN").put("bank_trade_code", tradeId)
                                .put("angent_id", WX_AGENT_ID).toString();
                    } else {
                        return WalletServer.refuse("-2", "不支持的支付方式");
                    }
                    order.tradeId = tradeId;
                    order.payType = bankCode;
                }
                JSONObject payInfo = new JSONObject().put("isurl", "N").put("data", data);
                return WalletServer.ok().put("record", new JSONObject().put("data", seal(payInfo, order)));
            }
        });
    }


    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** zlib, then AES with the order's key, then base64: how the wallet opens an order's data. */
    private static String seal(JSONObject json, Store.Order order) {
        Deflater deflater = new Deflater();
        deflater.setInput(json.toString().getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        return Base64.getEncoder().encodeToString(QPWalletLibrary.aes(Cipher.ENCRYPT_MODE, out.toByteArray(), order.secKey));
    }
}
