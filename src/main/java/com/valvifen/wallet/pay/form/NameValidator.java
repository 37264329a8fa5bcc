/*
 * Treats any non-empty name as valid, with no length or character rules, and supplies the name
 * error message.
 */
package com.valvifen.wallet.pay.form;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.wallet.WalletStringIds;

public final class NameValidator extends FieldValidator {

    public NameValidator(Context context) {
        super(context);
    }

    @Override
    public boolean isValid(String str) {
        return !TextUtils.isEmpty(str);
    }

    @Override
    public String getValue() {
        return context.getString(WalletStringIds.qp_wallet_pay_name_invalid);
    }
}
