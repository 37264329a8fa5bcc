/*
 * On submit, collects the find-password form parameters and asks for the password through the
 * fragment's password dialog, passing the entered mobile number.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.valvifen.wallet.common.QPWalletStringPair;
import com.garvotor.framework.ui.DialogListener;

import java.util.ArrayList;

final class FindPwdSubmitListener extends DialogListener {
    final FindPwdAuthFragment fragment;

    FindPwdSubmitListener(FindPwdAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View v) {
        ArrayList<QPWalletStringPair> params = fragment.buildParams();
        // A null parameter list ends the click without opening the dialog.
        if (params == null) {
            return;
        }
        fragment.showPasswordDialog(fragment.mobileEdit.getText(), params);
    }
}
