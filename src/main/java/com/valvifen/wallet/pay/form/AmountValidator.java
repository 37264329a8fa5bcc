/*
 * Accepts only a whole number that parses as a long and is greater than zero, and supplies the
 * error message shown otherwise.
 */
package com.valvifen.wallet.pay.form;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.wallet.WalletStringIds;

public final class AmountValidator extends FieldValidator {

    public AmountValidator(Context context) {
        super(context);
    }

    @Override
    public boolean isValid(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // Decimals such as "1.5", letters or values beyond long range throw and end in
                // false, while "0" and "-3" parse but fail this test.
                if (Long.valueOf(str)  > 0) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public String getValue() {
        return context.getString(WalletStringIds.qp_wallet_pay_amount_invalid);
    }
}
