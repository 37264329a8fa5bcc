/*
 * Final step of a successful eID payment. It closes any code-input dialog, opens
 * EidPayResultFragment with the payment record as JSON text, and finishes with code 100, "0" and
 * the record's pay_status.
 */
package com.valvifen.eid.main;

import android.os.Bundle;

import com.valvifen.wallet.PluginLauncher;

import org.json.JSONObject;

/**
 * 支付成功：打开支付结果页，并通知调用方
 */
final class PayCallbackListener implements PayCallback {
    final EidNfcScanFragment fragment;

    PayCallbackListener(EidNfcScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPaySuccess(JSONObject record) {
        // Stops when the fragment is detached or leaving, since the launch needs its activity.
        if (!fragment.isAdded() || fragment.isRemoving()) {
            return;
        }
        if (fragment.dialogHelper != null && fragment.dialogHelper.inputDialog != null) {
            fragment.dialogHelper.inputDialog.dismiss();
        }
        Bundle args = new Bundle();
        // A null record is sent as "{}", so the result page always gets parseable JSON.
        args.putString("paydata", record == null ? "{}" : record.toString());
        PluginLauncher.launch(fragment.getActivity(), EidPayResultFragment.class.getName(), args);
        String msg = record == null ? "" : record.optString("pay_status");
        fragment.finishWithResult(100, "0", msg);
    }
}
