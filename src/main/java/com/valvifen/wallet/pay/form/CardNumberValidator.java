/*
 * Accepts a non-empty string that Utils.isCreditCard approves, and supplies the card number
 * message; the empty check runs first, so isCreditCard never sees empty input.
 */
package com.valvifen.wallet.pay.form;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.wallet.WalletStringIds;
import com.garvotor.framework.util.Utils;

public final class CardNumberValidator extends FieldValidator {

    public CardNumberValidator(Context context) {
        super(context);
    }

    @Override
    public boolean isValid(String str) {
        return !TextUtils.isEmpty(str) && Utils.isCreditCard(str);
    }

    @Override
    public String getValue() {
        return context.getString(WalletStringIds.qp_wallet_pay_bankcardno_invalid);
    }
}
