/*
 * Removes every slash before calling Utils.isMMYY, so input with or without a separator is checked
 * the same; empty input fails without that call. Supplies the date error message.
 */
package com.valvifen.wallet.pay.form;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.wallet.WalletStringIds;
import com.garvotor.framework.util.Utils;

public final class ExpiryDateValidator extends FieldValidator {

    public ExpiryDateValidator(Context context) {
        super(context);
    }

    @Override
    public boolean isValid(String str) {
        return TextUtils.isEmpty(str) ? false : Utils.isMMYY(str.replace("/", ""));
    }

    @Override
    public String getValue() {
        return context.getString(WalletStringIds.qp_wallet_pay_creditdate_invalid);
    }
}
