/*
 * Shows an image dialog with the valid-date explanation and the valid-date tips picture. The
 * ValidDateDialogListener made for each click closes it.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.valvifen.wallet.R;

final class ValidDateClickListener implements View.OnClickListener {
    final InputAuthFragment fragment;

    ValidDateClickListener(InputAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showImageDialog("", fragment.getString(R.string.qp_wallet_valid_date_explain),

        R.drawable.qp_wallet_tips_valid_date,

        "", new ValidDateDialogListener(this));
    }
}
