/*
 * Defines the broadcast action strings shared between wallet pages, all under one prefix. Alias
 * names hold the same value, so sender and receiver match whichever name each uses. createFilter
 * builds an IntentFilter for any set of these actions. Senders such as
 * BindCardRequest.sendBindResult pair an action with keys from BroadcastExtras.
 */
package com.valvifen.wallet.common;

import android.content.IntentFilter;

/**
 * 钱包页面之间的广播 action.
 * <p>
 * 几个名字指同一个广播时取同一个值，发送方和接收方用哪个名字都能对上。
 */
public final class BroadcastActions {

    /**
     * Every action is this prefix followed by a suffix, so ACTION_RESULT is the prefix plus
     * RESULT.
     */
    private static final String PREFIX = "com.valvifen.wallet.action.";

    /**
     * 结果广播：BaseFragment.sendResultBroadcast 发出，带 BroadcastExtras.RESULT_CODE；
     * ActionReceiver 把它交给 BaseFragment.dispatchBroadcast，结果码对上的页面关闭。
     */
    public static final String ACTION_RESULT = PREFIX + "RESULT";

    /**
     * 管理广播：BaseFragment 注册接收，ActionReceiver 把它交给 onBroadcastReceived。
     */
    public static final String ACTION_MANAGER = PREFIX + "MANAGER";

    /**
     * 刷新余额（充值成功后发出），即管理广播：钱包首页收到后重新加载余额。
     */
    public static final String REFRESH_BALANCE = ACTION_MANAGER;

    /**
     * 提现结果，带 BroadcastExtras.EXTRA_SUCCESS 与 EXTRA_MESSAGE；提现页收到成功后关闭。
     */
    public static final String ACTION_WITHDRAW_SUCCESS = PREFIX + "WITHDRAW_RESULT";

    /**
     * 提现结果页已打开。
     */
    public static final String ACTION_SHOW_RESULT = PREFIX + "SHOW_RESULT";

    /**
     * 提现流程关闭。
     */
    public static final String WITHDRAW_CLOSE = PREFIX + "WITHDRAW_CLOSE";

    /**
     * 支付结果（用户放弃支付时发给接入方），带 EXTRA_SUCCESS 与 EXTRA_MESSAGE。
     */
    public static final String PAY_RESULT = PREFIX + "PAY_RESULT";

    /**
     * 绑卡结果，带 BroadcastExtras.EXTRA_SUCCESS（即 EXTRA_RESULT）与 EXTRA_MESSAGE。
     */
    public static final String ACTION_BIND_CARD = PREFIX + "BIND_CARD_RESULT";

    /** 绑卡结果，同 {@link #ACTION_BIND_CARD}. */
    public static final String BIND_CARD_RESULT = ACTION_BIND_CARD;

    /** 绑卡结果，同 {@link #ACTION_BIND_CARD}. */
    public static final String ACTION_BIND_CARD_RESULT = ACTION_BIND_CARD;

    private BroadcastActions() {
    }

    /**
     * 接收所给全部 action 的过滤器.
     */
    public static IntentFilter createFilter(String... actions) {
        IntentFilter filter = new IntentFilter();
        // A null varargs array gives an empty filter, which matches no action.
        if (actions != null) {
            for (String action : actions) {
                filter.addAction(action);
            }
        }
        return filter;
    }
}
