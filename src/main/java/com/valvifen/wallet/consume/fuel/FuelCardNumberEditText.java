/*
 * Text field for a fuel card number; it reports edits through a CardNumberWatcher and a
 * NumberChangeListener, returns only the typed digits and replaces its text on request.
 */
package com.valvifen.wallet.consume.fuel;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class FuelCardNumberEditText extends EditText {
	private String tag2 = FuelCardChargeFragment.class.getSimpleName();
	NumberChangeListener changeListener = null;
	public FuelCardNumberEditText(Context context,
			AttributeSet attrs) {
			super(context,attrs);
			// textWatcher is already set here, because instance field initializers run after super
			// returns and before the rest of the constructor body.
			addTextChangedListener(textWatcher);
	}

	private final TextWatcher textWatcher = new CardNumberWatcher(this);

	public void setOnCardNumberChangedListener(final NumberChangeListener l) {
		changeListener = l;
	}

	public final String getCardNumber() {
		String text = getText().toString();
		if (text != null && !TextUtils.isEmpty(text)) {
			// 只保留数字字符
			StringBuffer alreadyNumber = new StringBuffer();
			for (int j = 0; j < text.length(); j++) {
				char temp = text.charAt(j);
				// 48 to 57 are the ASCII codes of '0' to '9', so "1000 2345" yields "10002345".
				if (temp >= 48 && temp <= 57) {
					alreadyNumber.append(temp);
				}
			}
			return alreadyNumber.toString();
		}
		return "";
	}

	public void setCardNumber(String cardnumber) {
		final String number = cardnumber == null ? "" : cardnumber;
		setText(number);
		setSelection(getSelectionEnd());
	}

}
