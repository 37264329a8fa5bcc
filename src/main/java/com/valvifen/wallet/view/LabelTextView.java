/*
 * A label-and-value pair inflated from XML. The inflated layout defaults to
 * qp_wallet_label_text_view and can be swapped through an attribute. The label's and the value's
 * text, size and color, and the label's minimum width, come from styled attributes. Afterwards
 * only the label text and the value text can be changed, and the value view can be fetched.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.ResStyleables;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;

public class LabelTextView extends RelativeLayout {
	public LabelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs,
				ResStyleables.LabelTextView);
		try {
			// The swapped-in layout must contain views with the ids label_view and text_view, or
			// both lookups return null.
			int layout = arr.getResourceId(
					ResStyleables.LabelTextView_layout,
					WalletLayoutIds.qp_wallet_label_text_view);
			inflate(getContext(), layout, this);

			labelView = (TextView) findViewById(WalletIds.label_view);
			textView = (TextView) findViewById(WalletIds.text_view);

			// getIndexCount covers only attributes actually set in XML, so unset ones leave the
			// inflated views' own values in place.
			int count = arr.getIndexCount();
			for (int i = 0; i < count; i++) {
				int res = arr.getIndex(i);
				if (res == ResStyleables.LabelTextView_label) {
					String label = arr.getString(res);
					labelView.setText(label);
				} else if (res == ResStyleables.LabelTextView_labelTextSize) {
					int textSize = arr.getDimensionPixelSize(res, 0);
					// getDimensionPixelSize has already converted the size to pixels, so the size
					// is set in PX units to avoid scaling it again.
					labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				} else if (res == ResStyleables.LabelTextView_labelTextColor) {
					ColorStateList textColor = arr.getColorStateList(res);
					labelView.setTextColor(textColor);
				} else if (res == ResStyleables.LabelTextView_labelMinWidth) {
					int width = arr.getDimensionPixelSize(res, 0);
					labelView.setMinWidth(width);
				} else if (res == ResStyleables.LabelTextView_text) {
					String text = arr.getString(res);
					textView.setText(text);
				} else if (res == ResStyleables.LabelTextView_textSize) {
					int textSize = arr.getDimensionPixelSize(res, 0);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				} else if (res == ResStyleables.LabelTextView_textColor) {
					ColorStateList textColor = arr.getColorStateList(res);
					textView.setTextColor(textColor);
				}
			}
		} finally {
			// recycle sits in finally so the TypedArray is returned even if inflation or a lookup
			// throws.
			arr.recycle();
		}
	}

	private TextView labelView, textView;

	public void setLabel(CharSequence label) {
		labelView.setText(label);
	}

	public final TextView getTextView() {
		return this.textView;
	}

	public void setText(CharSequence text) {
		this.textView.setText(text);
	}
}
