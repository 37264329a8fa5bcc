package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.bind.UpdateAuthFragment;
import com.garvotor.framework.ui.DialogListener;

final class BankCardClickListener extends DialogListener {

    final BankCardDialog dialog;
    private final BankCard card;

    BankCardClickListener(BankCardDialog dialog, BankCard card) {
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public final void onViewClick(View v) {
        if(!TextUtils.isEmpty(card.needInputs)) {
            Bundle arguments = UpdateAuthFragment.buildArguments(card, false, false);
            PluginLauncher.launchFromFragment(dialog.fragment,
                    UpdateAuthFragment.class.getName(), arguments);
            dialog.fragment.dismissAndFinish();

        }
    }



}
