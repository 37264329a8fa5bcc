/*
 * Dismisses the picker on the back key's down event. It returns false, leaving the event
 * unconsumed for the dialog's default handling.
 */
package com.valvifen.wallet.consume.broadband;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

	final CityPickerDialog dialog;

	DialogKeyListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dg, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			dialog.dismiss();
		}
		return false;
	}

}
