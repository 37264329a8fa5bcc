/*
 * Handles the server reply to a card-binding request made from InputCardNumberFragment. On success
 * it turns the "record" object into a BindBankCardModel, copies the bind type, pay-password flag
 * and withdraw amount from that fragment, and opens WithdrawAuthFragment in a HostActivity. On a
 * business result it shows the server message as a toast.
 */
package com.valvifen.wallet.bind;

import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class BindCardCallback extends WalletResponseHandler {
    final InputCardNumberFragment cardFragment;

    BindCardCallback(InputCardNumberFragment f) {
        cardFragment = f;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        cardFragment.dismissLoading();
        // Any exception while building the model or launching the next screen is reported through
        // onError(5), so the user still gets an error response.
        try {
            JSONObject optJSONObject = data.optJSONObject("record");
            BindBankCardModel card = new BindBankCardModel(optJSONObject);
            card.bindType = cardFragment.bindType;
            card.hasPayPassword = cardFragment.hasPayPassword;
            card.withdrawAmount = cardFragment.withdrawAmount;

            Bundle args = WithdrawAuthFragment.buildArguments(card, cardFragment.isAuth, cardFragment.canMixPay);
            PluginLauncher.launchFragmentClass(cardFragment, HostActivity.class,
                    WithdrawAuthFragment.class.getName(),
                    args);
        } catch (Exception e) {
            onError(5);
        }
    }

    @Override
    public final void onBusinessResult(String resultCode, String resultMsg, String body) {
        // The parent handler runs first, then the loading indicator is hidden before the message
        // appears.
        super.onBusinessResult(resultCode, resultMsg, body);
        cardFragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), resultMsg, Toast.LENGTH_SHORT).show();

    }
}
