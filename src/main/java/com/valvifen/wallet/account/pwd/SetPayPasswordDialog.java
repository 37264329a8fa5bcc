/*
 * Dialog that collects a new pay password twice. The confirm button stays hidden, PwdInputListener
 * clicks it when input is complete, and SetPwdConfirmClick checks strength and matching before
 * passing the password to the PwdSetListener. The back button only dismisses it.
 */
package com.valvifen.wallet.account.pwd;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.pay.SetPayPasswordFragment;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.view.PasswordInputView;
import com.valvifen.wallet.view.WalletDialog;
import com.garvotor.framework.ui.DialogListener;

public final class SetPayPasswordDialog extends WalletDialog {
	protected Context context;
	/**
	 * Null while the first entry is expected; holds the first strong password while the user
	 * repeats it.
	 */
	protected String firstPassword;
	protected DialogListener confirmListener;
	/**
	 * Receives the confirmed password; when it is null, the dialog just closes.
	 */
	PwdSetListener resultListener;
	protected TextView hintText;
	protected PasswordInputView passwordInput;
	protected Button confirmButton;
	protected View contentView;

	public SetPayPasswordDialog(BaseFragment fragment, PwdSetListener listener) {
		super(fragment.getActivity());
		confirmListener = new SetPwdConfirmClick(this);
		resultListener = listener;
		context = fragment.getActivity();
		setLeftGravity();
		setDialogTitle("设置支付密码");
		showDividerLine();
		setBackButtonVisible(true);
		setOnBackListener(new DismissClick(this));
		contentView = View.inflate(getContext(), WalletLayoutIds.qp_wallet_set_pay_password_dialog, null);
		setContentView(contentView);
		hintText = (TextView)contentView.findViewById(WalletIds.tv_set_pwd_hint);
		SetPayPasswordFragment.showHint(fragment.getActivity(), hintText);
		passwordInput = (PasswordInputView)contentView.findViewById(WalletIds.dlg_set_pay_pwd_view);
		passwordInput.bindFragment(fragment);
		AmountFormatter.attach(fragment.getActivity(), passwordInput);
		passwordInput.refreshDelayed();
		confirmButton = (Button)contentView.findViewById(WalletIds.btn_verify_pay_password);
		confirmButton.setOnClickListener(confirmListener);
		passwordInput.setInputListener(new PwdInputListener(this));
		// Hiding the button last is what lets PwdInputListener auto-confirm, since it only clicks
		// while the button is GONE.
		confirmButton.setVisibility(View.GONE);
	}
}
