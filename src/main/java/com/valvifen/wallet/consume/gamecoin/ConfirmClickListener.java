/*
 * Submits the input form: on confirm it gathers the fragment's key/value pairs, logs each one at
 * debug level and passes the list to GameConfirmChargeFragment.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.view.View;

import com.valvifen.wallet.common.QPWalletStringPair;
import com.garvotor.framework.Logger;

import java.util.ArrayList;

final class ConfirmClickListener implements View.OnClickListener {

    final GameItemsInputFragment fragment;

    ConfirmClickListener(GameItemsInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ArrayList list = fragment.unregisterResultReceiver();
        // A null list means a row was empty or reading it failed; the fragment has already shown
        // any message, so the click does nothing more.
        if (list != null) {
            for (Object object : list) {
                QPWalletStringPair pair = (QPWalletStringPair) object;
                Logger.debug(fragment.logTag, "param key = " + pair.key + " value = " + pair.value + " label = " + pair.label + " code = " + pair.code);
            }

            try {
                GameConfirmChargeFragment.launch(fragment, list);
            } catch (Exception e) {
                // 跳转失败时忽略
            }
        }
    }
}
