/*
 * Turns the charge index response into fragment state. It parses the JSON into a ChargeIndexModel
 * and stores it. It then applies contacts and the notice, may fill a default number, updates
 * switch visibility and finally calls onIndexReady.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.ChargeIndexModel;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

/**
 * Handles the index response. Loading is dismissed on every outcome, and autoQuery is cleared on
 * success, parse failure and business error alike.
 */
final class ChargeIndexCallback extends MobileResponseHandler {
    final BaseChargeFragment fragment;

    ChargeIndexCallback(BaseChargeFragment core) {
        fragment = core;
    }

    @Override
    public final void onRecordReceived(Object data) {
        JSONObject json = (JSONObject) data;

        Logger.debug(BaseChargeFragment.TAG, "MobileIndex:" + json.toString());

        fragment.dismissLoading();
        ChargeIndexModel index = new ChargeIndexModel();
        index.tryParse(json);
        if (!index.getParsed()) {
            // A parse failure goes to this handler's own status-code handling with code 8. The
            // fragment's previous indexModel is kept.
            handleStatusCode(8);
        } else {
            fragment.indexModel = index;
            BaseChargeFragment.applyContacts(fragment, index);
            BaseChargeFragment.updateNotice(fragment, index);
            // The default number is filled only on an automatic query. This is why autoQuery must
            // be cleared after this check, not before.
            if (fragment.autoQuery) {
                BaseChargeFragment.fillDefaultNumber(fragment, index);
            }
            BaseChargeFragment.updateSwitchVisibility(fragment);
            fragment.onIndexReady();
        }
        fragment.autoQuery = false;
    }

    @Override
    public final void onBusinessError(String errno, String errmsg, String data) {
        fragment.dismissLoading();
        // On an automatic query the server's errmsg is shown as a toast. Otherwise the error is
        // silent here, apart from the dismissed loading.
        if (fragment.autoQuery) {
            Toast.makeText(fragment.getActivity(), errmsg, Toast.LENGTH_SHORT).show();
        }
        fragment.autoQuery = false;
    }
}
