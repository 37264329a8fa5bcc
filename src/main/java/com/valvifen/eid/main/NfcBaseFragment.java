/*
 * Base fragment that routes NFC tag taps back to its own activity while it is in the foreground.
 * onCreate prepares the pending intent, filters and tech list, onResume turns foreground dispatch
 * on and onPause turns it off. It also holds the order token and key read by subclasses. It
 * provides the abandon-payment confirmation and finishWithResult, which broadcasts the result
 * under a token-derived action and closes the screen.
 */
package com.valvifen.eid.main;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;

import com.valvifen.eid.base.QPEidBaseFragment;

public abstract class NfcBaseFragment extends QPEidBaseFragment {
    /**
     * Static fields are shared by every instance; each onCreate overwrites them, so the most
     * recently created fragment's activity is the dispatch target.
     */
    protected static NfcAdapter nfcAdapter;
    private static PendingIntent pendingIntent;
    private static IntentFilter[] intentFilters;
    private static String[][] techLists;

    public String token;
    public String seckey;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without an adapter nothing else is prepared, and the null check in onResume and onPause
        // skips dispatch.
        if ((nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity())) == null) {
            return;
        }
        // The intent targets the same activity class, so a tapped tag is delivered back to the
        // activity showing this fragment.
        pendingIntent = PendingIntent.getActivity(getActivity(), 0, new Intent(getActivity().getApplicationContext(), getActivity().getClass()).addFlags(536870912), 0);
        IntentFilter filter = new IntentFilter("android.nfc.action.TECH_DISCOVERED");
        IntentFilter filter2 = new IntentFilter("android.nfc.action.NDEF_DISCOVERED");
        IntentFilter filter3 = new IntentFilter("android.nfc.action.TAG_DISCOVERED");
        try {
            // addDataType can reject a malformed MIME type; that checked exception is rethrown
            // unchecked, which would fail onCreate.
            filter2.addDataType("*/*");
            intentFilters = new IntentFilter[]{filter, filter2, filter3};
            // Under Android's tech list rules a tag matches this entry only if it supports both
            // IsoDep and NfcA.
            techLists = new String[][]{new String[]{IsoDep.class.getName(), NfcA.class.getName()}};
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        super.onPause();
        // Android requires foreground dispatch to be disabled before the activity pauses; an
        // adapter switched off is skipped.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(getActivity());
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(getActivity(), pendingIntent, intentFilters, techLists);
        }
    }

    public final void showAbandonDialog() {
        new AbandonDialogHelper(this);
        // The null key listener leaves Back in this dialog to the default handling.
        showConfirmDialog(null);
    }

    public final void showConfirmDialog(DialogInterface.OnKeyListener l) {
        showKeyDialog("eID支付", "是否放弃此次支付？", "确定", new AbandonConfirmListener(this), "取消", new AbandonCancelListener(this), l);
    }

    /**
     * The broadcast is sent only while attached, but dismissAndFinish always runs.
     */
    public final void finishWithResult(int payState, String resultCode, String resultMsg) {
        if (isAdded() && !isRemoving()) {
            Bundle data = new Bundle();
            data.putInt("pay_state", payState);
            try {
                // A resultCode that does not parse as an integer is reported as -2.
                data.putInt("result_code", Integer.valueOf(resultCode));
            } catch (Exception e) {
                data.putInt("result_code", Integer.valueOf("-2"));
            }
            data.putString("result_msg", resultMsg);
            // The action is the token followed by a fixed suffix, so only a receiver registered
            // for this order's token gets it; a null token yields the prefix "null".
            Intent intent = new Intent(new StringBuilder(String.valueOf(token)).append("com.garvotor.result").toString());
            intent.putExtras(data);
            getActivity().sendBroadcast(intent);
        }
        dismissAndFinish();
    }
}
