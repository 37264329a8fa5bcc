/*
 * Names the broadcast actions of the set-payment-password flow. ACTION_CLOSE is the same string as
 * BroadcastActions.WITHDRAW_CLOSE, so one close broadcast reaches listeners registered under
 * either name.
 */
package com.valvifen.wallet.common;

/**
 * 设置支付密码流程的广播 action.
 */
public final class WalletActions {

    /**
     * 支付密码设置结果，带 WalletExtras.EXTRA_SUCCESS 与 EXTRA_MESSAGE.
     */
    public static final String ACTION_PASSWORD_SET = "com.valvifen.wallet.action.PASSWORD_SET";

    /**
     * 提现流程关闭，同 BroadcastActions.WITHDRAW_CLOSE.
     */
    public static final String ACTION_CLOSE = BroadcastActions.WITHDRAW_CLOSE;

    private WalletActions() {
    }
}
