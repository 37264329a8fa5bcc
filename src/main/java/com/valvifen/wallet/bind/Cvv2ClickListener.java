/*
 * On click, shows an image dialog with the CVV2 explanation text and the CVV2 tips picture; the
 * Cvv2DialogListener made for each click closes it.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.valvifen.wallet.R;

final class Cvv2ClickListener implements View.OnClickListener {
    final InputAuthFragment fragment;

    Cvv2ClickListener(InputAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showImageDialog("", fragment.getString(R.string.qp_wallet_cvv2_explain),

        R.drawable.qp_wallet_tips_cvv2,

        "", new Cvv2DialogListener(this));
    }
}
