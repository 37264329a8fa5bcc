/*
 * Part of the stand-in payment service (see WalletServer): the account's own endpoints.
 */
package com.example.wallet.server;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(final WalletServer server) {
        server.register("/mpack/getUserInfo", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Account a = request.account;
                if (a == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                JSONObject record = new JSONObject()
                        .put("balance", a.balance)
                        .put("is_has_mobile_passwd", a.payPassword != null ? "Y" : "N")
                        .put("is_realname_verified", a.realName.length() > 0 ? "Y" : "N")
                        .put("realname", a.realName)
                        .put("quc_mobile", a.mobile)
                        .put("set_pay_passwd_type", a.payPassword != null ? "" : a.setPasswordWay())
                        .put("set_pay_passwd_hint", "为了您的资金安全，请设置支付密码")
                        .put("set_pay_passwd_hide_time", "7")
                        .put("helper_title", "常见问题")
                        .put("helper_href", "https://help.wallet.example/help/faq");
                record.put("isAllowBindCard", "Y").put("bindpay_cards", CardEndpoints.cards(a));
                BalanceEndpoints.userInfo(a, record);
                return WalletServer.ok().put("record", record);
            }
        });
        server.register("/mpack/getNoticeInfo", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                if (request.account == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                JSONArray notices = new JSONArray();
                for (Store.Notice n : server.store.notices) {
                    if (n.position.equals(request.param("q_type"))) {
                        notices.put(new JSONObject().put("subject", n.subject).put("content", n.content)
                                .put("is_url", n.isUrl ? "1" : "0"));
                    }
                }
                String json = new JSONObject().put("notice", notices).toString();
                return WalletServer.ok().put("record",
                        new JSONObject().put("notice_info", Base64.getEncoder().encodeToString(zlib(json))));
            }
        });
    }

    /** The notice list travels zlib-compressed and base64-encoded, as the wallet unpacks it. */
    private static byte[] zlib(String text) {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        return out.toByteArray();
    }
}
