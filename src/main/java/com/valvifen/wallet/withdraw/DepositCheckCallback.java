/*
 * Handles the server's pre-check of a withdraw amount started by WithdrawClick and picks the next
 * step. After hiding the loading indicator it takes one of four paths. It finishes when account
 * data is missing, or shows the payment-password verification pane, or opens the add-card flow, or
 * asks the user to set a payment password, whose result PasswordCallback passes to submitDeposit.
 * Business errors are shown in a dialog.
 */
package com.valvifen.wallet.withdraw;

import org.json.JSONObject;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valvifen.wallet.DisplayStyle;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.account.pwd.SetPayPasswordDialog;
import com.valvifen.wallet.account.pwd.VerifyPayPasswordChildFragment;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.network.WalletResponseHandler;

final class DepositCheckCallback extends WalletResponseHandler {
    private final long amount;
    final WithdrawClick withdrawClick;
    
    DepositCheckCallback(WithdrawClick withdrawClick, long amount) {
        this.withdrawClick = withdrawClick;
        this.amount = amount;
    }
    
    @Override
    public final void onSuccessData(JSONObject jData) {
        WithdrawFragment fragment = withdrawClick.fragment;
        fragment.dismissLoading();
        // None of the later branches can run without account data; the toast and finish are
        // skipped when the fragment is no longer attached to an activity.
        if (fragment.account == null) {
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "获取账户信息失败，请重试", Toast.LENGTH_LONG).show();
                fragment.dismissAndFinish();
            }
        } else if (fragment.account.hasMobilePassword) {
            // Users who already have a payment password verify it in a child fragment placed in
            // verify_pwd_layout; that fragment reports back through the fragment's onVerified,
            // which stores the token and continues.
            fragment.verifyPwdLayout.setVisibility(View.VISIBLE);
            fragment.verifyPwdFragment = VerifyPayPasswordChildFragment.newInstance("deposit_person", null, amount);
            fragment.verifyPwdFragment.setCallback(fragment);
            fragment.getChildFragmentManager().beginTransaction()
                .replace(WalletIds.verify_pwd_layout, fragment.verifyPwdFragment).commit();
        } else if (fragment.cardNameText.getText().toString().equals("使用新卡提现")
            || fragment.cardList.typeTwoCards.isEmpty()) {
            // With no usable card, or with the new-card row chosen, the amount and account flags
            // go to the card-entry screen instead.
            Bundle args = InputCardNumberFragment.buildWithdrawArgs(
                    2, amount,
                    fragment.account.hasMobilePassword, 0, fragment.account.realNameInfo.verified);
            PluginLauncher.launchFromFragment(fragment, InputCardNumberFragment.class.getName(), args);
        } else {
            fragment.passwordDialog = new SetPayPasswordDialog(fragment, new PasswordCallback(fragment));
            fragment.passwordDialog.show();
        }
    }

    @Override
    public final void onBusinessResult(String errno, String message, String data) {
        withdrawClick.fragment.dismissLoading();
        withdrawClick.fragment.showMessage(DisplayStyle.TYPE_DIALOG, message);
    }
}
