/*
 * Auth form for updating a BankCard that is already bound. buildArguments packs the card with
 * canBack forced true, and unregisterResultReceiver reads it back and builds the cardType label.
 * initOverlay then shows the fields the card lists, adding name, ID and mobile as needed.
 * UpdateAuthSubmitListener uses the card and buildPageInputs when the pay button is clicked.
 */
package com.valvifen.wallet.bind;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.R;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateAuthFragment extends InputAuthFragment {

    /**
     * Read from the "key.bank.card" argument. initOverlay and the submit listener both dereference
     * it, so it must be set before either runs.
     */
    protected BankCard bankCard;

    public static Bundle buildArguments(BankCard bank, boolean authed, boolean canMixPay) {
        Bundle args = new Bundle();
        args.putSerializable("key.bank.card", bank);
        args.putBoolean("key.can.back", true);
        args.putBoolean("key.is.authed", authed);
        args.putBoolean("key.can.mix.pay", canMixPay);
        return args;
    }

    @Override
    protected final void unregisterResultReceiver() {
        super.unregisterResultReceiver();
        bankCard = (BankCard) getArguments().getSerializable("key.bank.card");
        cardType = bankCard.bankName
                + "  "
                + (bankCard.isCardTypeTwo() ? "" : "");
    }

    @Override
    protected final void initOverlay() {
        // 界面输入
        List<String> needInputs = Arrays.asList(bankCard.needInputs.split(","));
        // needInputs is split on commas, so "a,b" gives ["a", "b"].
        showInputFields(needInputs);
        isSheetShowing();
        // When the user is not yet authed, the name and ID fields are forced visible. The contains
        // checks keep each view in inputViews only once.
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

        // Mobile is always collected here: a hidden field is shown and registered as an input.
        if (mobileEdit.getVisibility() == View.GONE) {
            mobileEdit.setVisibility(View.VISIBLE);
            inputViews.add(mobileEdit);
        }

        findView(R.id.btn_pay).setOnClickListener(new UpdateAuthSubmitListener(this));
    }

    // Collects the entered fields as a JSON string, or null when nothing was entered
    static String buildPageInputs(UpdateAuthFragment fragment) {
        ArrayList<QPWalletStringPair> paramsTmp = fragment.buildParams();
        if (paramsTmp != null && !paramsTmp.isEmpty()) {
            Map<String, String> jsonMap = new HashMap<String, String>();
            int size = paramsTmp.size();
            for (int index = 0; index < size; index++) {
                QPWalletStringPair params = paramsTmp.get(index);
                // If a key repeats, the last value wins in the map.
                jsonMap.put(params.key, params.value);
            }
            return Utils.StringMapToJSon(jsonMap).toString();
        }
        return null;
    }

}
