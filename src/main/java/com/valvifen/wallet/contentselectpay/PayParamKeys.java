/*
 * Key names for the map in PayParamsHolder; ContentSelectFragment and MobileChargeCallback look up
 * String values under them.
 */
package com.valvifen.wallet.contentselectpay;

public final class PayParamKeys {

    public static String MOBILE_NUM = "mobile_num";
    public static String AGREEMENT_ID = "agreement_id";
    public static String PROVINCE_CODE = "province_code";
    public static String CITY_CODE = "city_code";
    public static String USER_NO = "user_no";
    public static String COMPANY_NAME_KEY = "company_name_key";
    public static String MONEY = "money";
    public static String REAL_NAME = "real_name";
    public static String DIRECT_PAY = "direct_pay";
}
