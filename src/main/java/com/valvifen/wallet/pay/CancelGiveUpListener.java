/*
 * Handles the confirm button of the give-up-payment dialog: it closes that dialog and ends the
 * trade as cancelled.
 */
package com.valvifen.wallet.pay;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.common.BroadcastActions;
import com.valvifen.wallet.common.BroadcastExtras;
import com.garvotor.framework.ui.DialogListener;

/**
 * 放弃支付，点击确定
 */
final class CancelGiveUpListener extends DialogListener {
    /**
     * Read only in the branch without an order token.
     */
    private final boolean notifyApp;
    final TradeStepFragment fragment;

    /**
     * @param tradeStepFragment fragment for return
     * @param notifyApp true if send cancel broadcast to app
     */
    CancelGiveUpListener(TradeStepFragment tradeStepFragment, boolean notifyApp) {
        fragment = tradeStepFragment;
        this.notifyApp = notifyApp;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.dismissCommonDialog();
        // With an order token, the cancel is reported through sendPayResult with code 300 and the
        // cancel text. Without one, the app may first get a PAY_RESULT broadcast marked
        // unsuccessful, and then the fragment finishes.
        if (fragment.orderToken != null) {
            fragment.sendPayResult(300, "", fragment
                    .getString(WalletStringIds.qp_wallet_pay_state_cancel));
        } else {
            if (notifyApp) {
                // 用户取消的广播
                Intent intent = new Intent(BroadcastActions.PAY_RESULT);
                intent.putExtra(BroadcastExtras.EXTRA_SUCCESS, false);
                intent.putExtra(BroadcastExtras.EXTRA_MESSAGE, "");
                fragment.sendAppBroadcast(intent);
            }
            fragment.dismissAndFinish();
        }
    }
}
