package com.valvifen.wallet.consume.mobilecharge.ui;

/**
 * 用于监听List.Filter过滤的结果.
 */
public interface FilterResultListener {

	/**
	 * 当输入完成后的回调.
	 */
	void onFilterFinished();
}
