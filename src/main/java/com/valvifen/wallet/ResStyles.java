/*
 * Holds style resource ids as named int constants, so callers refer to styles by name rather than
 * by raw numbers.
 */
package com.valvifen.wallet;

public final class ResStyles {
	
	public static final int QPWalletLine = 2131230721;
	public static final int QPWalletLine_Horizontal = 2131230722;
	public static final int QPWalletLine_Vertical = 2131230723;


	public static final int QPWalletCustomDialog = 2131230720;

	public static final int LetterIndexTextViewStyle = 2131230724;
	public static final int Dialog_Fullscreen = 2131230725;
	public static final int GarvoTorCustomDialogTheme = 2131230726;
	
	
}
