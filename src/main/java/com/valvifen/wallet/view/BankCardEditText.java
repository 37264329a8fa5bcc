/*
 * A card-number field built on LabelEditText that takes digits only, checks input with a
 * CardNumberValidator and reports the text with every space removed.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valvifen.wallet.pay.form.CardNumberValidator;

public class BankCardEditText extends LabelEditText {

	public BankCardEditText(Context context) {
		super(context);
		init();
	}

	public BankCardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	EditText editText2;

	private void init() {
		// textWatcher is already set at this point, because field initializers run after the
		// superclass constructor returns and before init is called.
		editText2 = editText;
		editText2.addTextChangedListener(textWatcher);
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		setEditRule(new CardNumberValidator(getContext()));
	}

	private final TextWatcher textWatcher = new BankCardTextWatcher(this);

	@Override
	protected final String getInputText() {
		String edittxt = editText2.getText().toString();
		// Example: "6222 0000 1234" gives "622200001234", and empty text gives an empty string
		// rather than null.
		if (TextUtils.isEmpty(edittxt)) {
			return "";
		} else {
			return edittxt.replaceAll(" ", "");
		}
	}
}
