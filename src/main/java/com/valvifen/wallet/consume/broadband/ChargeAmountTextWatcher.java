/*
 * Cleans up the amount typed into the charge fragment's amount field and decides whether the pay
 * button is enabled. onTextChanged rewrites the text into a decimal with at most one point and at
 * most two digits after it. afterTextChanged then checks the result against either the fixed
 * amount list or the min/max bounds held on the fragment.
 */
package com.valvifen.wallet.consume.broadband;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.garvotor.framework.Logger;

final class ChargeAmountTextWatcher implements TextWatcher {

	final FixedBroadBandChargeFragment fragment;

	ChargeAmountTextWatcher(FixedBroadBandChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();
		// The leading-character rules run only when characters were inserted, so deletions go
		// straight to the point checks. For example, a lone "." or "0" becomes "0.", and "05"
		// becomes "5".
		boolean flag = (count > 0);
		if (flag) {
			if (str.startsWith(".") || TextUtils.equals("0", s.toString())) {
				fragment.amountEdit.getEditText().setText("0.");
			} else if (str.startsWith("0") && !str.startsWith("0.")) {
				fragment.amountEdit.getEditText().setText(str.substring(1));
			}
			// Moves the cursor to the end after the text may have been replaced. str is then
			// re-read, because the field may no longer match s.
			fragment.amountEdit.getEditText().setSelection(fragment.amountEdit.getEditText().getText().length());
			str = fragment.amountEdit.getEditText().getText().toString();
		}
		// A second point keeps the first one and drops the rest. For example, "1.2.3" splits into
		// "1." and "23", giving "1.23".
		if (str.indexOf(".") != str.lastIndexOf(".")) {
			String str1 = str.substring(0, str.indexOf(".") + 1);
			String str2 = str.substring(str.indexOf(".") + 1).replace(".", "");
			fragment.amountEdit.getEditText().setText(str1 + str2);
			str = fragment.amountEdit.getEditText().getText().toString();
		}
		// More than two digits after the point are cut. In "1.234" the point is at index 1 and the
		// length 5 exceeds 4, so the text becomes "1.23".
		if ((str.indexOf(".") != -1) && (str.length() > (str.indexOf(".") + 3))) {
			fragment.amountEdit.getEditText().setText(str.substring(0, str.indexOf(".") + 3));
			fragment.amountEdit.getEditText().setSelection(fragment.amountEdit.getEditText().getText().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable str) {
		try {
			Logger.error("afterTextChanged", str.toString());
			if (!TextUtils.isEmpty(str.toString())) {
				// With fixed amounts, only an exact match in a non-empty fixedMoneyList enables pay.
				if (fragment.checkPay != null && fragment.checkPay.isFixed) {
					if (fragment.checkPay.fixedMoneyList != null && fragment.checkPay.fixedMoneyList.size() > 0 && fragment.checkPay.fixedMoneyList.contains(fragment.amountEdit.getText())) {
						fragment.payButton.setEnabled(true);
					} else {
						fragment.payButton.setEnabled(false);
					}
				} else {
					try {
						// Decimal parsing, so an entry with decimals such as "10.5" is compared
						// against the bounds as typed.
						double value = Double.valueOf(fragment.amountEdit.getText()).doubleValue();
						// A maxAmount of 0 means no upper limit, so with minAmount 10 an entry of
						// 500 enables pay. Otherwise both bounds apply inclusively.
						if (fragment.maxAmount == 0) {
							if (value >= fragment.minAmount) {
								fragment.payButton.setEnabled(true);
							} else {
								fragment.payButton.setEnabled(false);
							}
						} else {
							if (value <= fragment.maxAmount && value >= fragment.minAmount) {
								fragment.payButton.setEnabled(true);
							} else {
								fragment.payButton.setEnabled(false);
							}
						}
					} catch (Exception ex) {
						// Any entry that does not parse as a number disables pay.
						fragment.payButton.setEnabled(false);
					}
				}
			} else {
				fragment.payButton.setEnabled(false);
			}
		} catch (Exception ex) {
			// Any other exception while reading the fragment's state also leaves pay disabled.
			fragment.payButton.setEnabled(false);
		}
	}

}
