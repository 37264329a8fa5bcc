/*
 * Scans a raw result string as a run of key={value} pairs and copies the three known keys into
 * public fields. Unknown keys are skipped, and keys that never appear leave their field null.
 */
package com.valvifen.wallet.thirdpay.model;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 SDK 返回的 "resultStatus={..};memo={..};result={..}" 字符串
 */
public final class AlipayResult {

	public String resultStatus;

	public String memo;

	public String result;

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		int pos = 0;
		while (pos < rawResult.length()) {
			int open = rawResult.indexOf("={", pos);
			if (open < 0) {
				break;
			}
			String key = rawResult.substring(pos, open).trim();
			// A value ends at the next "};", and the last pair ends at the final '}':
			// "resultStatus={a};memo={}" gives "a" and "".
			int close = rawResult.indexOf("};", open + 2);
			if (close < 0) {
				close = rawResult.lastIndexOf('}');
			}
			if (close < open + 2) {
				break;
			}
			String value = rawResult.substring(open + 2, close);
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("memo".equals(key)) {
				memo = value;
			} else if ("result".equals(key)) {
				result = value;
			}
			pos = close + 2;
		}
	}
}
