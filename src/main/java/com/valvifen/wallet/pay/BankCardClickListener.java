package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.bind.UpdateAuthFragment;
import com.garvotor.framework.ui.DialogListener;

final class BankCardClickListener extends DialogListener {
    private final BankCard card;
    final PaymentDialog dialog;

    BankCardClickListener(PaymentDialog dialog, BankCard card) {
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public final void onViewClick(View v) {
        if (!TextUtils.isEmpty(card.needInputs)) {
            Bundle bundle = UpdateAuthFragment.buildArguments(card, false, dialog.fragment.useBalance);
            PluginLauncher.launchFromFragment(dialog.fragment, UpdateAuthFragment.class.getName(), bundle);
            dialog.fragment.dismissAndFinish();
        }
    }
}
