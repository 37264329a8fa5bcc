/*
 * Part of the stand-in payment service (see WalletServer): the account's trade records, paged for
 * the list (余额明细 from the home, 账单 from the consume page) and one by one for the detail.
 */
package com.example.wallet.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class TradeEndpoints {
    private TradeEndpoints() {
    }

    static void register(WalletServer server) {
        WalletServer.Endpoint list = new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Account a = request.account;
                if (a == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                String flow = request.param("balance_flow");
                List<Account.Trade> matching = new ArrayList<Account.Trade>();
                synchronized (a.trades) {
                    for (Account.Trade t : a.trades) {
                        if ("all".equals(flow) || (t.income ? "in" : "out").equals(flow)) {
                            matching.add(t);
                        }
                    }
                }
                int page = Integer.parseInt(request.param("page"));
                int size = Integer.parseInt(request.param("page_size"));
                int from = page * size;
                if (page < 0 || size <= 0 || from >= matching.size()) {
                    return WalletServer.refuse("9999", "暂无更多记录");
                }
                JSONArray trans = new JSONArray();
                for (Account.Trade t : matching.subList(from, Math.min(from + size, matching.size()))) {
                    trans.put(new JSONObject().put("id", t.id).put("title", t.title).put("time", t.time)
                            .put("fee", t.fee).put("balance_flow", t.income ? "in" : "out")
                            .put("status", t.status).put("has_refund", t.refund));
                }
                return WalletServer.ok().put("record", new JSONObject().put("trans", trans));
            }
        };
        server.register("/mpack/getAccTransList", list);
        server.register("/mpack/getTransList", list);
        server.register("/mpack/getTransDetail", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Account a = request.account;
                if (a == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                Account.Trade t = null;
                synchronized (a.trades) {
                    for (Account.Trade each : a.trades) {
                        if (each.id.equals(request.param("id"))) {
                            t = each;
                        }
                    }
                }
                if (t == null) {
                    return WalletServer.refuse("4004", "交易记录不存在");
                }
                JSONArray rows = new JSONArray()
                        .put(new JSONObject().put("key", "交易名称").put("val", t.title))
                        .put(new JSONObject().put("key", "交易单号").put("val", t.id));
                if (t.refund.length() > 0) {
                    rows.put(new JSONObject().put("key", "退款").put("val", t.refund));
                }
                JSONObject record = new JSONObject().put("status", t.status)
                        .put("trans_title", "20".equals(t.status) ? "交易成功" : "交易失败")
                        .put("fee_title", t.income ? "收入金额" : "支出金额").put("fee", t.fee)
                        .put("notify_time", t.time).put("volist", rows);
                return WalletServer.ok().put("record", record);
            }
        });
    }
}
