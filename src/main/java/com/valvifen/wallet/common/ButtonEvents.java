/*
 * Holds the result codes shared by page results and result broadcasts. BUTTON_CONFIRM and DONE
 * equal TRADE, so any of them closes every trade step page, while VERIFY_CHARGE is a separate
 * code.
 */
package com.valvifen.wallet.common;

/**
 * 页面的结果码（BaseFragment.setResultCode）及结果广播所带的结果码：
 * 结果广播的码等于页面自己的结果码时，该页面关闭.
 */
public final class ButtonEvents {

    /**
     * 交易流程各步骤页面（TradeStepFragment）的结果码.
     */
    public static final int TRADE = 1;

    /**
     * 交易完成、结果页已打开：关闭交易流程各步骤页面.
     */
    public static final int BUTTON_CONFIRM = TRADE;

    /**
     * 绑卡设密完成：关闭交易流程各步骤页面.
     */
    public static final int DONE = TRADE;

    /**
     * 银行卡重新验证的充值.
     */
    public static final int VERIFY_CHARGE = 2;

    private ButtonEvents() {
    }
}
