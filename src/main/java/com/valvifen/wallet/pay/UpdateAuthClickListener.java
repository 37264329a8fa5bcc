/*
 * Handles the pay dialog's action for the selected bank card. If the card lists inputs it still
 * needs, the update-auth page opens with the card and the balance-mix flag. Otherwise a bindpay
 * request is sent at once through SecurePayRequest, with the fragment passed as its last argument.
 * holder.selectedCard must be set.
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

final class UpdateAuthClickListener extends DialogListener {
    final PayDialog holder;

    UpdateAuthClickListener(PayDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClicked(View v) {
        // Any non-empty needInputs value sends the flow to UpdateAuthFragment instead of paying
        // directly.
        if (!TextUtils.isEmpty(holder.selectedCard.needInputs)) {
            final Bundle bundle = UpdateAuthFragment.buildArguments(
                    holder.selectedCard, true, holder.fragment.balanceMix);
            PluginLauncher.launchFromFragment(holder.fragment,
                    UpdateAuthFragment.class.getName(), bundle);
        } else {
            List<QPWalletStringPair> argList = new ArrayList<QPWalletStringPair>();
            // The StringBuilder turns bindId into its string form whatever its type.
            argList.add(new QPWalletStringPair("bindid", new StringBuilder()
                    .append(holder.selectedCard.bindId)
                    .toString()));
            argList.add(new QPWalletStringPair("pay_type", "bindpay"));
            argList.add(new QPWalletStringPair("cardphone",
                    holder.selectedCard.cardPhone));
            argList.add(new QPWalletStringPair("bank_code",
                    holder.selectedCard.bankCode));
            // The flag is "Y" when balance mixing is on and "N" otherwise.
            final String needMixStr = holder.fragment.balanceMix ? "Y"
                    : "N";
            argList.add(new QPWalletStringPair("is_balance_mix", needMixStr));
            // The card's phone is also given to the request itself, in addition to the "cardphone"
            // pair.
            SecurePayRequest request = new SecurePayRequest(
                    holder.fragment, holder.selectedCard.cardPhone);
            request.send(argList, null,
                    holder.fragment);
        }
    }
}
