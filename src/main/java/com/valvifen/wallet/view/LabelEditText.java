package com.valvifen.wallet.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DrawableRes;
import com.garvotor.framework.util.Utils;

/**
 * A vertical layout holding one 43dp row: a fixed 80dp label, a single-line edit field that takes
 * the remaining width, a hidden delete button and a hidden tips button. Subclasses change what
 * getInputText returns and install their own validator. getValidText runs that validator and on
 * failure shows its message, focuses the field and throws, so callers must be ready to catch
 * ViewRuntimeException. getText returns the same value without checking it.
 */
public class LabelEditText extends LinearLayout {

	public LabelEditText(Context context) {
		super(context);
		init();
	}

	public LabelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private TextView labelView;
	/**
	 * Package-private so subclasses and other classes in this package can reach the field
	 * directly.
	 */
	EditText editText;
	private InputValidator editRule;
	ImageView deleteButton;
	ImageView tipsButton;
	OnClickListener hintButtonListener = null;
	/**
	 * Nothing in this class reads this flag; it is only stored.
	 */
	boolean cleanable = true;

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout textLayout = new LinearLayout(getContext());
		textLayout.setOrientation(LinearLayout.HORIZONTAL);
		textLayout.setGravity(Gravity.CENTER_VERTICAL);

		labelView = new TextView(getContext());
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		labelView.setTextColor(getResources().getColor(
				ColorRes.qp_wallet_font_edit_text_title));
		textLayout.addView(labelView,
				new LinearLayout.LayoutParams(Utils.dip2px(getContext(), 80),
						LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) labelView
				.getLayoutParams();
		// The label's params are fetched back after addView so that the left margin is set on the
		// object the row uses.
		textParams.leftMargin = Utils.dip2px(getContext(), 13);

		editText = new EditText(getContext());
		editText.setSingleLine();
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setPadding(0, 0, 0, 0);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		editText.setTextColor(getResources().getColor(
				ColorRes.qp_wallet_font_edit_text_title));
		editText.setHintTextColor(getResources().getColor(
				ColorRes.qp_wallet_font_edit_text_hint));
		editText.setGravity(Gravity.CENTER_VERTICAL);
		editText.setCursorVisible(true);
		// Width 0 with weight 1 makes the field fill whatever the label and buttons leave.
		textLayout.addView(editText, new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1));
		LinearLayout.LayoutParams editTextLayoutParams = (LinearLayout.LayoutParams) editText
				.getLayoutParams();
		editTextLayoutParams.leftMargin = Utils.dip2px(getContext(), 5);
		editTextLayoutParams.rightMargin = Utils.dip2px(getContext(), 13);

		deleteButton = new ImageView(getContext());
		setButtonIcon(deleteButton, DrawableRes.qp_wallet_btn_delete);
		textLayout.addView(deleteButton, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) deleteButton
				.getLayoutParams();
		deleteParams.leftMargin = Utils.dip2px(getContext(), 5);
		deleteParams.rightMargin = Utils.dip2px(getContext(), 20);

		deleteButton.setOnClickListener(new ClearTextClickListener(this));
		deleteButton.setVisibility(View.GONE);
		tipsButton = new ImageView(getContext());
		setButtonIcon(tipsButton, DrawableRes.qp_wallet_tips);
		// The tips button reuses the delete button's params object, so both get the same 5dp and
		// 20dp margins, and changing one changes both.
		textLayout.addView(tipsButton, deleteParams);
		tipsButton.setVisibility(View.GONE);
		editText.addTextChangedListener(new LabelTextWatcher(this));
		this.addView(textLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.dip2px(getContext(), 43)));
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setButtonIcon(ImageView view, int resId) {
		Drawable drawable = getContext().getResources().getDrawable(resId);
		// View.setBackground exists only from API 16; older devices use the deprecated call.
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	public void setHint(CharSequence hint) {
		editText.setHint(hint);
	}

	public void setLabel(CharSequence label) {
		labelView.setText(label);
	}

	public void setLabel(int resId) {
		labelView.setText(resId);
	}

	public void setLabelVisibility(boolean show) {
		labelView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setEditRule(InputValidator editRule) {
		this.editRule = editRule;
	}

	public void setCleanable(boolean cleanable) {
		this.cleanable = cleanable;
	}

	public void setHintButtonListener(OnClickListener hintButtonListener) {
		// null is ignored, so passing null neither clears the listener nor hides the button.
		if (hintButtonListener != null) {
			this.hintButtonListener = hintButtonListener;
			tipsButton.setOnClickListener(hintButtonListener);
			tipsButton.setVisibility(View.VISIBLE);
		}
	}

	public final void hideLabel() {
		labelView.setVisibility(GONE);
	}

	public final EditText getEditText() {
		return editText;
	}

	public final String getValidText() {
		String value = getInputText();
		// With no validator every value passes, null included.
		if (editRule != null && !editRule.isValid(value)) {
			String val = editRule.getValue();
			// The message is shown only when hints are on and getValue gives non-empty text; focus
			// and the exception happen either way.
			if (showHintText && val != null && val.length() > 0) {
				Toast.makeText(getContext(), val, Toast.LENGTH_SHORT).show();
			}
			editText.requestFocus();
			throw new ViewRuntimeException();
		}
		return value;
	}

	private boolean showHintText = true;

	public void setShowHintText(boolean showHintText) {
		this.showHintText = showHintText;
	}

	protected String getInputText() {
		return editText.getText().toString();
	}

	/**
	 * The entered value as getInputText() gives it, without validation.
	 */
	public final String getText() {
		return getInputText();
	}
}
