/*
 * Closes the bank card dialog when the back key is pressed, returning false so the event is not
 * marked as consumed.
 */
package com.valvifen.wallet.withdraw;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    final BankCardDialog dialog;
	DialogKeyListener(BankCardDialog bankCardDialog) {
	    dialog = bankCardDialog;
	}
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Matching only ACTION_DOWN makes one press dismiss once, not again on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.dialog.fragment.cardDialog.dismiss();
        }
        return false;
    }
}
