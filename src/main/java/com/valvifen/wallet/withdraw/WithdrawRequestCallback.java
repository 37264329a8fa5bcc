/*
 * Handles the server reply to a withdraw request for WithdrawFragment. Every path first hides the
 * loading indicator. On success data it builds a WithdrawRecord and, if valid, opens
 * WithdrawResultFragment with that record and closes the withdraw screen; an invalid record goes
 * to handleStatusCode instead. A business result shows its message as a toast and ignores the code
 * and record.
 */
package com.valvifen.wallet.withdraw;

import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.wallet.QPWalletPlugin;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.withdraw.model.WithdrawRecord;

import org.json.JSONObject;

final class WithdrawRequestCallback extends WalletResponseHandler {
	
	final WithdrawFragment fragment;
    
    WithdrawRequestCallback(WithdrawFragment fragment) {
		this.fragment = fragment;
	}

	/**
     * 提现申请成功。跳转提现结果页
     */
    @Override
    public final void onSuccessData(JSONObject data) {
        fragment.dismissLoading();
        
        WithdrawRecord record = new WithdrawRecord(data);
        if(record.getValid()) {
            try {
                // A failure here is caught and ignored, so the result page still opens.
                fragment.unregisterResultReceiver();
            } catch (Exception e) {
                e.getStackTrace();
            }
            Bundle bundle = WithdrawResultFragment.buildArguments(record);
            PluginLauncher.launchFromFragment(fragment, WithdrawResultFragment.class.getName(), bundle);
            // The result page is launched before this fragment finishes.
            fragment.dismissAndFinish();
        } else {
            handleStatusCode(5);
        }
    }

    @Override
    public final void onBusinessResult(String code, String message, String record) {
        fragment.dismissLoading();
        // Duration 0 is Toast.LENGTH_SHORT, and the application context is used rather than the
        // fragment's.
        Toast.makeText(QPWalletPlugin.getApplicationContext(), message,
                0).show();
    }
}
