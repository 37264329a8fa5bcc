/*
 * Part of the stand-in payment service (see WalletServer): one wallet account as the server
 * stores it.
 */
package com.example.wallet.server;

public final class Account {
    public final String qid;
    public final String tCookie;
    public final String qCookie;
    public final String token;
    /** Balance in fen. */
    public long balance;
    /** Hash of the pay password as the wallet sends it; null while the account has none. */
    public String payPassword;
    public String mobile = "";
    public String realName = "";
    public String idNumber = "";
    /** The pay password as the wallet's salted checks send it (verifyYaPhonePwd's yaphonepwd); null while none. */
    public String payPasswordSalted;
    /** Withdrawing: the least balance (fen) it may withdraw from, whether it may bind a new card, its last card. */
    public long depositLimit;
    public boolean allowBindCard = true;
    public String lastDepositCard = "";
    /** Bank cards bound to the account. */
    public final java.util.List<Card> cards = new java.util.ArrayList<Card>();
    /** Trade records (余额明细), newest first: what withdrawals, charges and payments left. */
    public final java.util.List<Trade> trades = new java.util.ArrayList<Trade>();

    /** One trade record as the list and detail endpoints show it. */
    public static final class Trade {
        public final String id;
        public final String title;
        public final String time;
        /** In fen. */
        public final long fee;
        /** Money in (a charge, a refund) or out (a payment, a withdrawal). */
        public final boolean income;
        /** "20" succeeded; any other failed or pending. */
        public String status = "20";
        /** What the list shows for a refund (has_refund), "" for none. */
        public String refund = "";

        public Trade(String id, String title, String time, long fee, boolean income) {
            this.id = id;
            this.title = title;
            this.time = time;
            this.fee = fee;
            this.income = income;
        }
    }

    /** One bound bank card. */
    public static final class Card {
        public final int bindId;
        public final String bank;
        public final String bankCode;
        public final String cardNo;
        /** "2" debit (储蓄卡), any other credit: the wallet's BankCard.isCardTypeTwo. */
        public final String cardType;
        /** The bank's phone number for the card. */
        public final String phone;
        /** "Y" while the card waits for verification. */
        public String waitVerify = "N";
        /** What the wallet must ask again before paying with it (need_inputs, e.g. "cvv2,cardexpire"); "" for none. */
        public String needInputs = "";

        public Card(int bindId, String bank, String bankCode, String cardNo, String cardType, String phone) {
            this.bindId = bindId;
            this.bank = bank;
            this.bankCode = bankCode;
            this.cardNo = cardNo;
            this.cardType = cardType;
            this.phone = phone;
        }
    }

    public Account(String qid, String tCookie, String qCookie, String token) {
        this.qid = qid;
        this.tCookie = tCookie;
        this.qCookie = qCookie;
        this.token = token;
    }

    /** How the wallet offers to set a pay password while the account has none: by binding a card when it may bind one, by a charge otherwise. */
    String setPasswordWay() {
        return allowBindCard ? "SET_BINDCARD" : "SET_CHARGE";
    }

    /** Leaves a trade record of this minute, newest first. */
    void record(String id, String title, long fee, boolean income) {
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date());
        synchronized (trades) {
            trades.add(0, new Trade(id, title, time, fee, income));
        }
    }
}
