/*
 * An amount field built on LabelEditText that adds a formatter, an input filter, a text watcher
 * and an AmountValidator, and reports the entered decimal amount multiplied by 100 as a
 * whole-number string.
 */
package com.valvifen.wallet.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valvifen.wallet.pay.form.AmountValidator;
import com.valvifen.wallet.util.AmountFormatter;

import java.math.BigDecimal;

public class AmountEditText extends LabelEditText {

	public AmountEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupEditText(context);
	}

	public AmountEditText(Context context) {
		super(context);
		setupEditText(context);
	}

	public final void setupEditText(Context context) {
		// context must be an Activity, or this cast throws ClassCastException; setFilters below
		// replaces the whole filter list.
		AmountFormatter.attach((Activity) context, super.editText);
		super.editText.setFilters(new InputFilter[] { new AmountInputFilter(
				this) });
		setEditRule(new AmountValidator(getContext()));
		super.editText.addTextChangedListener(new AmountTextWatcher(this));
	}

	@Override
	protected final String getInputText() {
		String text = super.getInputText();
		String value = null;
		// Empty or unparsable text gives null. Example: "12.34" gives "1234", and "1.239" gives
		// 123.9, which longValue cuts to "123".
		if (!TextUtils.isEmpty(text)) {
			try {
				BigDecimal origin = new BigDecimal(text);
				BigDecimal turn = new BigDecimal(100);
				value = String.valueOf(origin.multiply(turn).longValue());
			} catch (Exception e) {
			}
		}
		return value;
	}
}
