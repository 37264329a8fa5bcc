/*
 * Limits fixed-line number input to digits and at most eight characters in total, trimming each
 * edit to what fits.
 */
package com.valvifen.wallet.consume.broadband;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 固话号码输入过滤：区号另行显示，这里只收数字，号码最多8位.
 */
final class PhoneNumberFilter implements InputFilter {

	private static final int MAX_LENGTH = 8;

	final FixedBroadBandQueryFragment fragment;

	PhoneNumberFilter(FixedBroadBandQueryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
			int dstart, int dend) {
		// 可容纳的位数：已有内容去掉被替换的部分
		int room = MAX_LENGTH - (dest.length() - (dend - dstart));
		StringBuilder kept = new StringBuilder();
		// Digits are kept until room is filled. With 6 digits present and nothing replaced,
		// pasting "12-345" gives room 2 and keeps "12".
		for (int i = start; i < end && kept.length() < room; i++) {
			char c = source.charAt(i);
			if (c >= '0' && c <= '9') {
				kept.append(c);
			}
		}
		// null 表示原样接受
		if (kept.length() == end - start) {
			return null;
		}
		return kept.toString();
	}

}
