/*
 * Shows an image dialog with the mobile number explanation and the mobile number tips picture. The
 * MobileExplainDialogListener made for each click closes it through this listener's fragment.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.valvifen.wallet.R;
import com.garvotor.framework.ui.DialogListener;

final class MobileExplainClickListener extends DialogListener {
    final InputAuthFragment fragment;

    MobileExplainClickListener(InputAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View v) {
        fragment.showImageDialog("", fragment.getString(R.string.qp_wallet_mobile_number_explain),

        R.drawable.qp_wallet_tips_mobile_number,

        "", new MobileExplainDialogListener(this));
    }
}
