/*
 * Handles the pay button of the charge dialog for the dialog's currently selected card. A card
 * that still needs inputs opens the auth-update screen. Otherwise a secure bind-card payment
 * request is built from the card's bind id, phone and bank code and sent with the fragment as the
 * third argument.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.bind.UpdateAuthFragment;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.pay.request.SecurePayRequest;
import com.garvotor.framework.ui.DialogListener;

import java.util.ArrayList;
import java.util.List;

final class ChargePayClickListener extends DialogListener {
    final ChargePayDialog dialog;

    ChargePayClickListener(ChargePayDialog chargePayDialog) {
        this.dialog = chargePayDialog;
    }

    @Override
    public final void onViewClick(View v) {
        // selectedCard must be non-null here; the dialog preselects the first listed card when it
        // is built.
        if (!TextUtils.isEmpty(dialog.selectedCard.needInputs)) {
            Bundle bundle = UpdateAuthFragment.buildArguments(dialog.selectedCard, true, false);
            PluginLauncher.launchFromFragment(dialog.fragment, UpdateAuthFragment.class.getName(), bundle);
        } else {
            List<QPWalletStringPair> pairs = new ArrayList<>();
            // Concatenating with an empty string sends bindId as text.
            pairs.add(new QPWalletStringPair("bindid", "" + dialog.selectedCard.bindId));
            pairs.add(new QPWalletStringPair("pay_type", "bindpay"));
            pairs.add(new QPWalletStringPair("cardphone", dialog.selectedCard.cardPhone));
            pairs.add(new QPWalletStringPair("bank_code", dialog.selectedCard.bankCode));
            pairs.add(new QPWalletStringPair("is_balance_mix", ""));
            // The card phone is given to the request itself as well as in the cardphone pair.
            SecurePayRequest request = new SecurePayRequest(dialog.fragment, dialog.selectedCard.cardPhone);
            // 去充值
            request.send(pairs, null, dialog.fragment);
        }
    }
}
