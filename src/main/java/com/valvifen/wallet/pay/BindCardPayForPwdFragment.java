/*
 * Once the order has loaded, this sends the user to bind a card and then closes itself. It opens
 * the pay-auth page when a rebind model was passed in the arguments, and card-number entry
 * otherwise.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.bind.PayAuthFragment;
import com.valvifen.wallet.bind.model.RebindBankCardModel;

public class BindCardPayForPwdFragment extends TradeEntryFragment {

    @Override
    protected final void onOrderLoaded() {

        // The order's pwdPayEnabled flag is passed as the last argument to whichever builder is
        // used below.
        boolean bundled = orderModel.mpackPay.pwdPayEnabled;

        Bundle argments = getArguments();
        RebindBankCardModel model = null;
        if (argments != null) {
            model = argments.getParcelable("key.rebind.bank.card");
        }
        Bundle bundle;
        if (model != null) {
            bundle = PayAuthFragment.buildArgs(model, false, true, bundled);
            PluginLauncher.launchFromFragment(this, PayAuthFragment.class.getName(), bundle);
        } else {
            bundle = InputCardNumberFragment.buildBindArgs(false, true, bundled);
            PluginLauncher.launchFromFragment(this, InputCardNumberFragment.class.getName(), bundle);
        }
        // The page closes right after launching the next one, so only the launched page remains.
        dismissAndFinish();
    }
}
