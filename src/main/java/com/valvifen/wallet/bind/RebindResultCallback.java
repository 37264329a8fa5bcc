/*
 * Handles the rebind reply for InputCardNumberFragment, while the parent TradeRequestCallback gets
 * the trade step fragment. On success it builds a RebindBankCardModel from the "record" object,
 * takes the card number from the bank card field, and opens PayAuthFragment.
 */
package com.valvifen.wallet.bind;

import android.os.Bundle;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.bind.model.RebindBankCardModel;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.valvifen.wallet.pay.request.TradeRequestCallback;

import org.json.JSONObject;

final class RebindResultCallback extends TradeRequestCallback {
    final InputCardNumberFragment fragment;

    RebindResultCallback(InputCardNumberFragment fragment, TradeStepFragment tradeFragment) {
        super(tradeFragment);
        this.fragment = fragment;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        fragment.dismissLoading();
        try {
            JSONObject optJSONObject = data.optJSONObject("record");
            RebindBankCardModel card = new RebindBankCardModel(optJSONObject);
            card.cardNo = fragment.bankCardEdit.getText();

            // The second argument is fixed to true, while isAuth and canMixPay come from the card
            // fragment. Any failure here ends in onError(5).
            Bundle args = PayAuthFragment.buildArgs(card, true, fragment.isAuth, fragment.canMixPay);
            PluginLauncher.launchFromFragment(fragment, PayAuthFragment.class.getName(), args);
        } catch (Exception e) {
            e.getStackTrace();
            onError(5);
        }
    }
}
