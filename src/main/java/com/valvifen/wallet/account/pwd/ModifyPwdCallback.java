/*
 * Handles the reply to a pay-password change on ModifyPayPasswordFragment, notifying the password
 * monitor and closing the fragment on success.
 */
package com.valvifen.wallet.account.pwd;

import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class ModifyPwdCallback extends WalletResponseHandler {
	final ModifyPayPasswordFragment fragment;

	ModifyPwdCallback(ModifyPayPasswordFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onBusinessResult(String resultCode, String resultMessage, String payResultStatus) {
			fragment.dismissLoading();
			// Status "2" also notifies the monitor, with the server message, and finishes. Any
			// other status returns the set-password child to step 1 so the password can be entered
			// again, then shows the message.
			if ("2".equals(payResultStatus)) {
				ModifyPayPasswordFragment.notifyPasswordMonitor(fragment, resultMessage);
				fragment.dismissAndFinish();
			} else {
				if (fragment.setPasswordFragment != null) {
					fragment.setPasswordFragment.showStep(1);
				}
				Toast.makeText(fragment.getActivity(), resultMessage, Toast.LENGTH_SHORT).show();
			}
	}

	@Override
	public final void onSuccessData(JSONObject param2) {
			// 修改密码成功
			fragment.dismissLoading();
			ModifyPayPasswordFragment.notifyPasswordMonitor(fragment, fragment.getString(WalletStringIds.qp_wallet_modify_pay_password_success));
			fragment.dismissAndFinish();
	}
}
