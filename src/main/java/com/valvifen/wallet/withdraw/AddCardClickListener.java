/*
 * Handles a tap on the "new card" row of the bank card dialog. It puts the new-card label into the
 * fragment's card name field, which BankCardDialog later compares against to know a new card was
 * chosen. It then shows the account's bind-card tip in colour or hides the hint, ticks the row and
 * closes the dialog.
 */
package com.valvifen.wallet.withdraw;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;

import com.valvifen.wallet.WalletStringIds;
import com.garvotor.framework.ui.DialogListener;

final class AddCardClickListener extends DialogListener {
    final BankCardDialog dialog;
    private final CheckBox checkBox;
	AddCardClickListener(BankCardDialog bankCardDialog, CheckBox addCarkCheckView) {
	    this.dialog = bankCardDialog;
	    checkBox = addCarkCheckView;
	}
	@Override
	public final void onViewClick(View v) {
	    dialog.fragment.cardNameText.setText(WalletStringIds.qp_wallet_withdraw_new_card);
        // An empty tip hides the hint view rather than leaving an old tip on screen.
        if (!TextUtils.isEmpty(dialog.fragment.account.bindCardTip)) {
        	SpannableStringBuilder builder = new SpannableStringBuilder(dialog.fragment.account.bindCardTip);
        	builder.setSpan(new ForegroundColorSpan(Color.rgb(229, 46, 39)), 0, dialog.fragment.account.bindCardTip.length(), 34);
            dialog.fragment.hintText.setVisibility(View.VISIBLE);
            dialog.fragment.hintText.setText(builder);
        } else {
            dialog.fragment.hintText.setVisibility(View.GONE);
        }
        checkBox.setChecked(true);
        dialog.fragment.cardDialog.dismiss();
	}
}
