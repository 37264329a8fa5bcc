/*
 * Handles the server reply to a captcha-confirmed payment or withdrawal for PayCaptchaFragment.
 * Loading is dismissed first. Then, depending on the value read from the reply, it either reports
 * through onBusinessResult or parses the reply as a WithdrawRecord. A valid record broadcasts
 * withdraw success and ends with the confirm-button result broadcast. When modelType is 2, the
 * result screen opens and a show-result broadcast goes out in between. An invalid record or any
 * exception becomes status code 5.
 */
package com.valvifen.wallet.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.common.BroadcastActions;
import com.valvifen.wallet.common.BroadcastExtras;
import com.valvifen.wallet.common.ButtonEvents;
import com.valvifen.wallet.common.ResultExtras;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.withdraw.WithdrawResultFragment;
import com.valvifen.wallet.withdraw.model.WithdrawRecord;

import org.json.JSONObject;

final class PayResultCallback extends WalletResponseHandler {
    final PayCaptchaFragment fragment;

    PayResultCallback(PayCaptchaFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onSuccessData(JSONObject data) {
        fragment.dismissLoading();
        try {
            String record = data.optString("");
            String msg = ResultExtras.getExtras(data);
            if (record == null) {
                if (fragment.modelType == 1) {
                    onBusinessResult("", "", msg);
                } else {
                    onBusinessResult("", "", msg);
                }
            } else {
                // The record is built from the whole reply object, not from a nested field.
                WithdrawRecord model = new WithdrawRecord(data);
                if (model.getValid()) {
                    Intent intent = new Intent(BroadcastActions.ACTION_WITHDRAW_SUCCESS);
                    intent.putExtra(BroadcastExtras.EXTRA_SUCCESS, true);
                    // Success is broadcast before any navigation, so receivers get it even when no
                    // result screen opens.
                    fragment.sendAppBroadcast(intent);

                    if (fragment.modelType == 2) {
                        Bundle arguments = WithdrawResultFragment.buildArguments(model);
                        PluginLauncher.launchFromFragment(fragment,
                                WithdrawResultFragment.class.getName(),
                                arguments);
                        fragment.sendAppBroadcast(new Intent(BroadcastActions.ACTION_SHOW_RESULT));
                    }

                    // Sent for every valid record, after the optional result screen.
                    fragment.sendResultBroadcast(ButtonEvents.BUTTON_CONFIRM);
                } else {
                    handleStatusCode(5);
                }
            }
        } catch (Exception e) {
            // Any failure inside the block maps to the same status code as an invalid record.
            handleStatusCode(5);
        }
    }

    @Override
    public final void onBusinessResult(String without, String reason, String result) {
        // The base handling runs first; then loading is dismissed and the reason text is shown as
        // a toast.
        super.onBusinessResult(without, reason, result);
        fragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), reason, Toast.LENGTH_SHORT).show();
    }
}
