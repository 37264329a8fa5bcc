/*
 * Holds static endpoint strings for the order calls and the scan page, plus an extra string; none
 * is final, so any code can replace them at runtime.
 */
package com.valvifen.eid.api;

public final class EidUrls {

    /**
     * 获取线上支付订单
     */
    public static String prepayOrderUrl = "https://api.wallet.example/eIDPay/prepayOrder";
	
	/**
	 * 	确认支付订单
	 */
	public static String confirmPayOrderUrl = "https://api.wallet.example/eIDPay/confirmPayOrder";

    /**
     * eid扫码页面
     */
    public static String scanPageUrl = "https://openbox.appstore.example/html/shzs/eid/index.html?showSearch=0&1444284428295";

    public static String extra = "";

}
