/*
 * Selects between two ways of showing something: a toast or a dialog.
 */
package com.valvifen.wallet;

public enum DisplayStyle {

	/**
	 * 吐司
	 */
	TYPE_TOAST,

	/**
	 * 对话框
	 */
	TYPE_DIALOG
}
