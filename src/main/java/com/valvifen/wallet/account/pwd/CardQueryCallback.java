/*
 * Decides the next find-password step from the account info fetched by
 * FindPwdNavigator.queryBindCards. Valid bound cards lead to card selection, and an unverified
 * user with a mobile number goes to the SMS captcha. Everyone else goes straight to the
 * charge-token request.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.request.AccountInfoListener;

final class CardQueryCallback implements AccountInfoListener {
	private final BaseFragment fragment;
	/**
	 * Closes the fragment when the query fails, and is also passed on as startVerify's finish
	 * flag.
	 */
	private final boolean dismissOnError;

	CardQueryCallback(BaseFragment fragment, boolean dismissOnError) {
		this.fragment = fragment;
		this.dismissOnError = dismissOnError;
	}

	@Override
	public final void onError(String errorMessage) {
		fragment.dismissLoading();
		if (dismissOnError)
			fragment.dismissAndFinish();
		Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onAccountInfo(AccountInfo account) {
			fragment.dismissLoading();
		// Stores the real-name info in the static field shared by all BaseFragments, before any
		// branch, so later screens can read it.
		BaseFragment.accountCenter = account.realNameInfo;
		if (account.bankCards.getValid() && account.bankCards.getCount() > 0) {
			Bundle args = new Bundle();
			args.putSerializable("key.binded.card.list", account.bankCards);
			PluginLauncher.launch(fragment.getActivity(), FindPayPasswordFragment.class.getName(), args);
		} else if (!account.realNameInfo.verified && !TextUtils.isEmpty(account.realNameInfo.qucMobile)) {
			// 跳转到手机验证码界面
			Bundle args = FindPayPasswordCaptchaFragment.createArguments(account.realNameInfo.qucMobile);
			PluginLauncher.launch(fragment.getActivity(), FindPayPasswordCaptchaFragment.class.getName(), args);
		} else {
			FindPwdNavigator.startVerify(fragment, null, account.realNameInfo.verified, dismissOnError);
		}
	}
}
