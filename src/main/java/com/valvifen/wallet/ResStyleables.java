/*
 * Holds styleable attribute tables for custom views. Each int[] lists attribute resource ids, and
 * each companion int is a position in that array. The index constants for each array cover every
 * position exactly once, so an index always stays within its own array's length.
 */
package com.valvifen.wallet;

public final class ResStyleables {
	/**
	 * Two entries, so border_width reads position 0 and border_color reads position 1.
	 */
	public static final int[] CircleImageView = { 2130771974, 2130771975 };
	public static final int CircleImageView_border_color = 1;
	public static final int CircleImageView_border_width = 0;
	/**
	 * Eight entries, indexed 0 to 7 below. The first three ids are the same as the first three in
	 * SuperscriptView, so both views share those attributes at the same positions.
	 */
	public static final int[] LabelTextView = { 2130771976, 2130771977, 2130771978, 2130771985, 2130771986, 2130771987 , 2130771988 , 2130771989 };
	public static final int LabelTextView_label = 4;
	public static final int LabelTextView_labelMinWidth = 7;
	public static final int LabelTextView_labelTextColor = 6;
	public static final int LabelTextView_labelTextSize = 5;
	public static final int LabelTextView_layout = 3;
	public static final int LabelTextView_text = 0;
	public static final int LabelTextView_textColor = 2;
	public static final int LabelTextView_textSize = 1;
	/**
	 * Single entry, so its only index is 0.
	 */
	public static final int[] MobileNumberEditText = { 2130771973 };
	public static final int MobileNumberEditText_separatorChar = 0;
	/**
	 * Five entries. Note that borderWidth is at 0 and borderColor at 1, which is not the order of
	 * the constant names.
	 */
	public static final int[] PasswordInputView = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972 };
	public static final int PasswordInputView_borderColor = 1;
	public static final int PasswordInputView_borderRadius = 2;
	public static final int PasswordInputView_borderWidth = 0;
	public static final int PasswordInputView_passwordColor = 4;
	public static final int PasswordInputView_passwordLength = 3;
	/**
	 * Nine entries, indexed 0 to 8 below. textOffset takes the last position, 8.
	 */
	public static final int[] SuperscriptView = { 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
			2130771982, 2130771983, 2130771984 };
	public static final int SuperscriptView_color = 5;
	public static final int SuperscriptView_gravity = 7;
	public static final int SuperscriptView_roundCorner = 6;
	public static final int SuperscriptView_size = 3;
	public static final int SuperscriptView_smallSize = 4;
	public static final int SuperscriptView_text = 0;
	public static final int SuperscriptView_textColor = 2;
	public static final int SuperscriptView_textOffset = 8;
	public static final int SuperscriptView_textSize = 1;
}
