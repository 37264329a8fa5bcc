/*
 * Part of the stand-in payment service (see WalletServer): the consume page's content and the
 * points service that the page tells which entry the user opened.
 */
package com.example.wallet.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

final class ConsumeEndpoints {
    private ConsumeEndpoints() {
    }

    static void register(final WalletServer server) {
        // the page content is what the operator published (Store.pageContent), the same for everyone
        server.register("/index/pageContent", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                return WalletServer.ok().put("record", new JSONObject(server.store.pageContent.toString()));
            }
        });
        // which: the entry opened ("" for the page's own buttons); islogin and q (the qid in base64,
        // empty when signed out) say who opened it; the wallet reads nothing of the answer
        server.register("/point/index", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                String qid = new String(Base64.getDecoder().decode(request.param("q")), StandardCharsets.UTF_8);
                if (!"true".equals(request.param("islogin")) && qid.length() > 0) {
                    return WalletServer.refuse("1001", "参数错误");
                }
                return WalletServer.ok();
            }
        });
    }
}
