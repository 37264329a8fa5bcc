/*
 * Handles the bind reply in the find-password path. It builds a BindBankCardModel from the
 * "record" object, forces bind type 1 and hasPayPassword true, and takes the withdraw amount from
 * InputCardNumberFragment. It then opens FindPwdAuthFragment in a HostActivity.
 */
package com.valvifen.wallet.bind;

import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class FindPwdBindCallback extends WalletResponseHandler {
    final InputCardNumberFragment cardFragment;
    /**
     * Card number supplied by the caller; it replaces whatever cardNo the parsed record held.
     */
    private final String extra;

    FindPwdBindCallback(InputCardNumberFragment f, String extra) {
        cardFragment = f;
        this.extra = extra;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        cardFragment.dismissLoading();
        try {
            JSONObject optJSONObject = data.optJSONObject("record");
            BindBankCardModel card = new BindBankCardModel(optJSONObject);
            card.bindType = 1;
            card.hasPayPassword = true;
            card.withdrawAmount = cardFragment.withdrawAmount;
            card.cardNo = extra;

            Bundle args = FindPwdAuthFragment.buildBindCardArgs(card,
                    cardFragment.isAuth);
            PluginLauncher.launchFragmentClass(cardFragment, HostActivity.class,
                    FindPwdAuthFragment.class.getName(),
                    args);
        } catch (Exception e) {
            // A failure while parsing or launching is reported through onError(5).
            onError(5);
        }
    }

    @Override
    public final void onBusinessResult(String resultCode, String resultMsg, String body) {
        // A business result hides the loading indicator and shows the server message as a short
        // toast.
        super.onBusinessResult(resultCode, resultMsg, body);
        cardFragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), resultMsg, Toast.LENGTH_SHORT).show();

    }
}
