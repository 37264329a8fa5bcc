/*
 * Accepts exactly 11 characters that Utils.isNumbericString approves, the same length
 * CaptchaDialog slices when it masks the number, and supplies the mobile error message.
 */
package com.valvifen.wallet.pay.form;

import android.content.Context;

import com.valvifen.wallet.WalletStringIds;
import com.garvotor.framework.util.Utils;

public final class MobileValidator extends FieldValidator {

    public MobileValidator(Context context) {
        super(context);
    }

    @Override
    public boolean isValid(String str) {
        // 数字，且是11位
        return Utils.isNumbericString(str) && str.length() == 11;
    }

    @Override
    public String getValue() {
        return context.getString(WalletStringIds.qp_wallet_pay_mobile_invalid);
    }
}
