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

    public Account(String qid, String tCookie, String qCookie, String token) {
        this.qid = qid;
        this.tCookie = tCookie;
        this.qCookie = qCookie;
        this.token = token;
    }
}
