/*
 * Auth-and-pay step for a card that is already known. It reads that card from the arguments,
 * decides which input fields to show, and adds the card and payment data to the inherited
 * parameters. A type-1 order token also requires name and ID and marks the password as a reset for
 * the card's bind id; other token types mark it as set.
 */
package com.valvifen.wallet.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.bind.model.RebindBankCardModel;
import com.valvifen.wallet.common.QPWalletStringPair;

import java.util.ArrayList;

public class PayAuthFragment extends InputAuthFragment {

    /**
     * Read in unregisterResultReceiver; initOverlay and buildParams both expect it to be non-null.
     */
    protected RebindBankCardModel rebindCard;

    public static Bundle buildArgs(RebindBankCardModel card, boolean canBack, boolean isAuthed, boolean canMixPay) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key.rebind.card", card);
        bundle.putBoolean("key.can.back", canBack);
        bundle.putBoolean("key.is.authed", isAuthed);
        bundle.putBoolean("key.can.mix.pay", canMixPay);
        return bundle;
    }

    @Override
    protected final void unregisterResultReceiver() {
        super.unregisterResultReceiver();
        rebindCard = (RebindBankCardModel) getArguments().getParcelable("key.rebind.card");
        cardType = rebindCard.bankName + "  " + (rebindCard.isDebitCard() ? "储蓄卡" : "信用卡");
    }

    @Override
    protected final void initOverlay() {
        // Adds to the card's own requiredFields list, so an existing entry or a repeated call
        // leads to duplicates.
        if (orderToken.type == 1) {
            rebindCard.requiredFields.add("accname");
            rebindCard.requiredFields.add("idno");
        }

        showInputFields(rebindCard.requiredFields);
        // Works on the fields shown so far, before the name, ID and mobile additions below.
        isSheetShowing();

        // Users who are not authed always need name and ID; the contains checks keep these fields
        // from being added twice.
        if (!isAuthed) {
            if (!inputViews.contains(nameEdit)) {
                nameEdit.setVisibility(View.VISIBLE);
                inputViews.add(nameEdit);
            }

            if (!inputViews.contains(idNumberEdit)) {
                idNumberEdit.setVisibility(View.VISIBLE);
                inputViews.add(idNumberEdit);
            }
        }

        // 卡绑定的手机号必须填写
        if (mobileEdit.getVisibility() == View.GONE) {
            mobileEdit.setVisibility(View.VISIBLE);
            inputViews.add(mobileEdit);
        }

        findView(WalletIds.btn_pay).setOnClickListener(new PayAuthSubmitListener(this));
    }

    @Override
    protected final ArrayList buildParams() {
        // A null from super means some field was invalid, and it is passed on unchanged.
        ArrayList params = super.buildParams();

        if (params == null) {
            params = null;

        } else {
            // 卡号
            if (!TextUtils.isEmpty(rebindCard.cardNo)) {
                params.add(new QPWalletStringPair("cardno", rebindCard.cardNo));
            }

            // A type-1 token resets the password for this card's bind id; any other type sets one.
            if (orderToken.type == 1) {
                params.add(new QPWalletStringPair("phonepwd_type", "reset"));
                params.add(new QPWalletStringPair("mpack_reset_yaphonepwd_bindid", rebindCard.bindId));

            } else {
                params.add(new QPWalletStringPair("phonepwd_type", "set"));
            }

            params.add(new QPWalletStringPair("pay_type", "unbindpay"));
            params.add(new QPWalletStringPair("bank_code", rebindCard.bankCode));
            params.add(new QPWalletStringPair("channel_type", rebindCard.channelType));
            // canMixPay from the arguments is sent as "Y" or "N".
            params.add(new QPWalletStringPair("is_balance_mix", canMixPay ? "Y" : "N"));
        }

        return params;
    }
}
