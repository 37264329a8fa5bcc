/*
 * Makes the bank card rows in a LinearLayout act as a single choice: a click marks the clicked
 * card and records its BankCard on FindPayPasswordFragment.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.view.BankCardView;

final class BankCardSelectListener implements View.OnClickListener {
	final FindPayPasswordFragment fragment;
	private final LinearLayout container;

	BankCardSelectListener(FindPayPasswordFragment fragment, LinearLayout container) {
		this.fragment = fragment;
		this.container = container;
	}

	@Override
	public final void onClick(View clickView) {
		int i = 0;
		for (int cardCount = container.getChildCount(); i < cardCount; i++) {
			// Every child must be a BankCardView tagged with a BankCard, or the casts throw; image
			// type 2 marks the chosen card and 3 the others.
			BankCardView cardView = (BankCardView) container.getChildAt(i);
			if (cardView == clickView) {
				cardView.setRightImageType(2);
				fragment.bankCard = ((BankCard) cardView.getTag());
			} else {
				cardView.setRightImageType(3);
            }
        }
    }
}
