/*
 * Receives the outcome codes posted by AlipayPayTask, and by whatever uses the handler given to
 * PayLauncher, and turns them into broadcast pay results through sendPayResult. Codes 300 and 400
 * both report state 300 with the cancel text. Code 200 reports failure with the message text.
 * Unknown codes are ignored, and any exception, such as a null obj for code 200, is swallowed.
 */
package com.valvifen.wallet.thirdpay;

import android.os.Handler;
import android.os.Message;

import com.valvifen.wallet.WalletStringIds;

/**
 * <p>
 * Class: PayResultHandler
 * </p>
 */
final class PayResultHandler extends Handler {
    final ThirdPartyPayFragment owner;

    PayResultHandler(ThirdPartyPayFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    owner.sendPayResult(100, "", null);
                    break;
                case 200:
                    owner.sendPayResult(200, "", msg.obj.toString());
                    break;
                case 300:
                    owner.sendPayResult(300, "", owner.getString(WalletStringIds.qp_wallet_pay_state_cancel));
                    break;
                case 400:
                    owner.sendPayResult(300, "", owner.getString(//
                            WalletStringIds.qp_wallet_pay_state_cancel));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }
}
