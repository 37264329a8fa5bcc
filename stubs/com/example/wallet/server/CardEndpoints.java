/*
 * Part of the stand-in payment service (see WalletServer): the account's bank cards. Binding a card
 * goes: getBindCardInput (the card number; the service names the bank and the card's kind and what
 * the holder must prove), submitBindCardInput (the holder's details; the bank "sends" an SMS code to
 * the card's phone, that is, Store.sms), checkBindCardSms (the code; answers an SMS token) and
 * bindCard (the card joins Account.cards, a pay password set on the way, phonepwd_type "set", is stored,
 * and with bind_type 2 the amount is withdrawn to it as /mpack/deposit withdraws).
 * A card awaiting verification goes the same way by its bindid (bind_type 5) and ends in checkSMSCode.
 * unBindCard removes a card; checkAccNo names a card number's bank for the cashier.
 */
package com.example.wallet.server;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CardEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The banks the service knows, by a card number's first six digits: bank, bank code, kind ("2" debit, "1" credit). */
    private static final String[][] BINS = {
            {"622202", "中国工商银行", "ICBC", "2"},
            {"622848", "中国农业银行", "ABC", "2"},
            {"621700", "中国建设银行", "CCB", "2"},
            {"622588", "招商银行", "CMB", "1"},
            {"625965", "中国工商银行", "ICBC", "1"},
    };

    /** A binding in progress, by its token. */
    private static final class Bind {
        final Account account;
        final String bindType;
        final String cardNo;
        final String[] bank;
        /** The card awaiting verification that bind_type 5 binds again; null for a new card. */
        final Account.Card existing;
        String name;
        String idNo;
        String phone;
        String smsCode;
        String smsToken;

        Bind(Account account, String bindType, String cardNo, String[] bank, Account.Card existing) {
            this.account = account;
            this.bindType = bindType;
            this.cardNo = cardNo;
            this.bank = bank;
            this.existing = existing;
        }
    }

    private CardEndpoints() {
    }

    /** The account's cards as getUserInfo lists them (bindpay_cards). */
    static JSONArray cards(Account a) throws Exception {
        JSONArray cards = new JSONArray();
        synchronized (a.cards) {
            for (Account.Card c : a.cards) {
                cards.put(new JSONObject().put("qihoo_id", a.qid).put("bindid", c.bindId)
                        .put("cardlastno", c.cardNo.substring(c.cardNo.length() - 4)).put("cardphone", c.phone)
                        .put("cardtype", c.cardType).put("bank", c.bank).put("bank_code", c.bankCode)
                        .put("wait_verify", c.waitVerify).put("need_inputs", needInputs(a, c.cardType))
                        .put("wait_verify_idno4", "Y".equals(c.waitVerify) && a.idNumber.length() >= 4
                                ? a.idNumber.substring(a.idNumber.length() - 4) : ""));
            }
        }
        return cards;
    }

    static void register(final WalletServer server) {
        final Map<String, Bind> binds = new HashMap<String, Bind>();

        server.register("/mpack/getBindCardInput", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Account a = request.account;
                if (a == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                String bindType = request.param("bind_type");
                Bind bind;
                if ("5".equals(bindType)) {
                    Account.Card card = card(a, request.param("bindid"));
                    if (card == null || !"Y".equals(card.waitVerify)) {
                        return WalletServer.refuse("-2", "银行卡不存在");
                    }
                    bind = new Bind(a, bindType, card.cardNo, new String[] {"", card.bank, card.bankCode, card.cardType}, card);
                } else {
                    String cardNo = request.param("cardno");
                    String[] bank = bank(cardNo);
                    if (!cardNo.matches("\\d{16,19}") || bank == null) {
                        return WalletServer.refuse("-2", "暂不支持该银行卡");
                    }
                    synchronized (a.cards) {
                        for (Account.Card c : a.cards) {
                            if (c.cardNo.equals(cardNo)) {
                                return WalletServer.refuse("-2", "该银行卡已绑定");
                            }
                        }
                    }
                    bind = new Bind(a, bindType, cardNo, bank, null);
                }
                String token = token();
                synchronized (binds) {
                    binds.put(token, bind);
                }
                JSONObject record = new JSONObject().put("token", token)
                        .put("cardlastno", bind.cardNo.substring(bind.cardNo.length() - 4))
                        .put("bank", bind.bank[1]).put("bank_code", bind.bank[2]).put("card_type", bind.bank[3])
                        .put("need_inputs", needInputs(a, bind.bank[3]));
                if (bind.existing != null) {
                    record.put("bindid", bind.existing.bindId).put("wait_verify", bind.existing.waitVerify);
                }
                return WalletServer.ok().put("record", record);
            }
        });
        server.register("/mpack/submitBindCardInput", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Bind bind = bind(binds, request);
                if (bind == null) {
                    return WalletServer.refuse("-2", "绑卡信息已失效，请重新绑卡");
                }
                Account a = bind.account;
                boolean named = a.realName.length() > 0;
                String name = named ? a.realName : request.param("accname");
                String idNo = named ? a.idNumber : request.param("idno").toUpperCase();
                String phone = request.param("cardphone");
                if (name.length() == 0 || !idNo.matches("\\d{17}[\\dX]|\\d{15}")) {
                    return WalletServer.refuse("-2", "身份信息有误");
                }
                if (!phone.matches("1\\d{10}")) {
                    return WalletServer.refuse("-2", "手机号有误");
                }
                if ("1".equals(bind.bank[3]) && (!request.param("cardexpire").matches("(0[1-9]|1[0-2])\\d\\d")
                        || !request.param("cvv2").matches("\\d{3}"))) {
                    return WalletServer.refuse("-2", "信用卡有效期或CVV2有误");
                }
                bind.name = name;
                bind.idNo = idNo;
                bind.phone = phone;
                bind.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
                server.store.sms.put(phone, bind.smsCode);
                return WalletServer.ok().put("record",
                        new JSONObject().put("token", request.param("token")).put("smscodelen", 6));
            }
        });
        server.register("/mpack/checkBindCardSms", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Bind bind = bind(binds, request);
                if (bind == null) {
                    return WalletServer.refuse("-2", "绑卡信息已失效，请重新绑卡");
                }
                if (bind.smsCode == null || !bind.smsCode.equals(request.param("smscode"))) {
                    return WalletServer.refuse("8805", "校验码错误");
                }
                bind.smsToken = token();
                return WalletServer.ok().put("record", new JSONObject().put("smscode_token", bind.smsToken));
            }
        });
        server.register("/mpack/bindCard", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Bind bind = bind(binds, request);
                if (bind == null) {
                    return WalletServer.refuse("-2", "绑卡信息已失效，请重新绑卡");
                }
                if (bind.smsToken == null || !bind.smsToken.equals(request.param("smscode_token"))) {
                    return WalletServer.refuse("8805", "请先校验短信");
                }
                Account a = bind.account;
                // bind_type 2: a withdrawal of the amount to the card being bound, checked as /mpack/deposit checks it
                boolean withdrawing = "2".equals(bind.bindType);
                if (withdrawing) {
                    if (a.payPassword != null && !BalanceEndpoints.verifiedForDeposit(server, a)) {
                        return WalletServer.refuse("30005", "请先验证支付密码");
                    }
                    if (!BalanceEndpoints.DEBIT.equals(bind.bank[3])) {
                        return WalletServer.refuse("40001", "请选择可提现的储蓄卡");
                    }
                    JSONObject refused = BalanceEndpoints.check(a, request.param("amount"));
                    if (refused != null) {
                        return refused;
                    }
                }
                synchronized (binds) {
                    binds.remove(request.param("token"));
                }
                Account.Card card = bind.existing;
                synchronized (a.cards) {
                    if (card != null) {
                        card.waitVerify = "N";
                    } else {
                        int bindId = 1000;
                        for (Account.Card c : a.cards) {
                            bindId = Math.max(bindId, c.bindId + 1);
                        }
                        card = new Account.Card(bindId, bind.bank[1], bind.bank[2], bind.cardNo, bind.bank[3], bind.phone);
                        a.cards.add(card);
                    }
                }
                keepHolder(bind);
                if ("set".equals(request.param("phonepwd_type")) && request.param("phonepwd_orig").length() > 0) {
                    a.payPassword = request.param("phonepwd_orig");
                    a.payPasswordSalted = request.param("phonepwd");
                }
                if (withdrawing) {
                    return BalanceEndpoints.withdraw(a, card, Long.parseLong(request.param("amount")));
                }
                return WalletServer.ok().put("record", new JSONObject().put("amount", request.param("amount"))
                        .put("deposit_desc", "绑卡成功")
                        .put("efinish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }
        });
        /* a card awaiting verification (bind_type 5) is verified by the SMS check that PayCaptchaFragment sends for a card that is not new */
        server.register("/mpack/checkSMSCode", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Bind bind = bind(binds, request);
                if (bind == null || bind.existing == null) {
                    return WalletServer.refuse("-2", "验证信息已失效，请重新验证");
                }
                if (bind.smsCode == null || !bind.smsCode.equals(request.param("smscode"))) {
                    return WalletServer.refuse("8805", "校验码错误");
                }
                synchronized (binds) {
                    binds.remove(request.param("token"));
                }
                bind.existing.waitVerify = "N";
                keepHolder(bind);
                return WalletServer.ok().put("record", new JSONObject().put("amount", 0).put("deposit_desc", "验证成功")
                        .put("efinish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }
        });
        server.register("/mpack/unBindCard", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Account a = request.account;
                if (a == null) {
                    return WalletServer.refuse("1008", "请重新登录");
                }
                Account.Card card = card(a, request.param("bindid"));
                if (card == null) {
                    return WalletServer.refuse("-2", "银行卡不存在");
                }
                synchronized (a.cards) {
                    a.cards.remove(card);
                }
                return WalletServer.ok();
            }
        });
        server.register("/mpack/checkAccNo", new WalletServer.Endpoint() {
            public JSONObject handle(WalletServer.Request request) throws Exception {
                Store.Order order = server.store.order(request.param("token"));
                if (request.account == null || order == null) {
                    return WalletServer.refuse("-2", "订单不存在");
                }
                String cardNo = request.param("cardno");
                String[] bank = bank(cardNo);
                if (!cardNo.matches("\\d{16,19}") || bank == null) {
                    return WalletServer.refuse("-2", "暂不支持该银行卡");
                }
                return WalletServer.ok().put("record", new JSONObject().put("cardno", cardNo)
                        .put("cardlastno", cardNo.substring(cardNo.length() - 4)).put("bank", bank[1])
                        .put("bank_code", bank[2]).put("cardtype", bank[3])
                        .put("need_inputs", needInputs(request.account, bank[3])));
            }
        });
    }

    /** What a binding proved of the holder, kept for an account that has none yet: the name and ID number,
     *  and the card's phone as the account's mobile. */
    /** The binding that the request's token names, where it is the signed-in account's; null otherwise. */
    private static Bind bind(Map<String, Bind> binds, WalletServer.Request request) {
        Bind bind;
        synchronized (binds) {
            bind = binds.get(request.param("token"));
        }
        return request.account == null || bind == null || bind.account != request.account ? null : bind;
    }

    private static void keepHolder(Bind bind) {
        Account a = bind.account;
        if (a.realName.length() == 0) {
            a.realName = bind.name;
            a.idNumber = bind.idNo;
        }
        if (a.mobile.length() == 0) {
            a.mobile = bind.phone;
        }
    }

    /** What the holder must fill in: name and ID number until the account has them, the bank's phone, and for a credit card its expiry and CVV2. */
    private static String needInputs(Account a, String cardType) {
        String inputs = a.realName.length() == 0 ? "accname,idno,cardphone" : "cardphone";
        return "1".equals(cardType) ? inputs + ",cardexpire,cvv2" : inputs;
    }

    static String[] bank(String cardNo) {
        for (String[] bin : BINS) {
            if (cardNo.startsWith(bin[0])) {
                return bin;
            }
        }
        return null;
    }

    private static Account.Card card(Account a, String bindId) {
        synchronized (a.cards) {
            for (Account.Card c : a.cards) {
                if (String.valueOf(c.bindId).equals(bindId)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static String token() {
        return new BigInteger(128, RANDOM).toString(16);
    }
}
