/*
 * Handles the reply to the bind-input request made for a card still awaiting verification. On
 * success it builds a BindBankCardModel from the response's "record" object, overwrites its bind
 * fields with those of the tapped card, and launches WithdrawAuthFragment inside HostActivity with
 * that model.
 */
package com.valvifen.wallet.account.bankcard;

import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.bind.WithdrawAuthFragment;
import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

final class BindInputCallback extends WalletResponseHandler {
    
    @Override
    public final void onBusinessResult(String code, String message, String data) {
        super.onBusinessResult(code, message, data);
        // Loading is dismissed for business failures as well, and the message is shown as the
        // toast text.
        cardsFragment.dismissLoading();
        Toast.makeText(cardsFragment.getActivity(), message, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public final void onSuccessData(JSONObject response) {
        cardsFragment.dismissLoading();
        try {
            // optJSONObject returns null rather than throwing when "record" is absent or is not an
            // object.
            JSONObject obj = response.optJSONObject("record");
            BindBankCardModel model = new BindBankCardModel(obj);
            // The model is marked as an existing card of bind type 1. Its verify flag, bind id and
            // bank code are copied from the tapped card and replace any values taken from the
            // response; the bind id becomes a string, so 123 becomes "123".
            model.isNewCard=false;
            model.bindType = 1;
            model.waitVerify=card.waitVerify;
            model.bindId=card.bindId+"";
            model.bankCode=card.bankCode;

            Bundle args = WithdrawAuthFragment.buildArguments(model, false, false);

            // The auth screen is launched from cardsFragment inside HostActivity.
            PluginLauncher.launchFragmentClass(cardsFragment, HostActivity.class, WithdrawAuthFragment.class.getName(), args);

        } catch (Exception e) {
            // Any failure while building the model or launching the screen is logged under the
            // fragment's tag and then reported through the handler's status-code path with code 5.
            Logger.warn(ManageBankCardFragment.TAG, e);
            handleStatusCode(5);
        }
    }

    /**
     * card is the tapped card awaiting verification, and its bind data is copied into the model on
     * success.
     */
    BindInputCallback(ManageBankCardFragment fragment, BankCard card) {
        cardsFragment = fragment;
        this.card = card;
    }

    final ManageBankCardFragment cardsFragment;
    private final BankCard card;
}
