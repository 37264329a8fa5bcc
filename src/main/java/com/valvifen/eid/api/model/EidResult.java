/*
 * Plain mutable result holder with public status, identity, flag and message fields and no
 * behaviour; every field starts at its Java default.
 */
package com.valvifen.eid.api.model;

public final class EidResult {

    public int status;

    public String name;

    public boolean verified;

    public boolean supported;

    public boolean finished;

    public String resultCode;

    public String message;

	public String idNumber;

    public int errorCode;

    /** 余额足够支付全部金额（用余额加支付密码支付） */
    public boolean flagA;

    /** 余额可与eID卡组合支付 */
    public boolean flagB;

    /** 已设置支付密码 */
    public boolean flagC;
}
