/*
 * Accepts a security code only when it is non-empty and exactly 3 or 4 characters long, without
 * checking for digits, and supplies the matching error message.
 */
package com.valvifen.wallet.pay.form;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.wallet.WalletStringIds;

public final class CvvValidator extends FieldValidator {

    public CvvValidator(Context context) {
        super(context);
    }

    @Override
    public boolean isValid(String str) {
        return !TextUtils.isEmpty(str) && (str.length() == 3 || str.length() == 4);
    }

    @Override
    public String getValue() {
        return context.getString(WalletStringIds.qp_wallet_pay_creditcvv2_invalid);
    }
}
