/*
 * Leaves identity number checking entirely to Utils.isPeopleId, with no empty check of its own,
 * and supplies the ID error message.
 */
package com.valvifen.wallet.pay.form;

import android.content.Context;

import com.valvifen.wallet.WalletStringIds;
import com.garvotor.framework.util.Utils;

public final class IdCardValidator extends FieldValidator {

    public IdCardValidator(Context context) {
        super(context);
    }

    @Override
    public boolean isValid(String str) {
        return Utils.isPeopleId(str);
    }

    @Override
    public String getValue() {
        return context.getString(WalletStringIds.qp_wallet_pay_id_invalid);
    }
}
