/*
 * Receives the result of the wallet index fragment's account-info request and updates that
 * fragment. On failure it hides loading and shows an error state whose retry button reruns
 * initOverlay. On success it stores the AccountInfo on the fragment and shows the balance. It then
 * shows or hides the promotion hint from the cached consumeInfo, loads notices once, and may open
 * the set-pay-password dialog. Both paths do nothing once the fragment is no longer active, so a
 * late response cannot touch a closed screen.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.qihoo.wallet.QPWalletPlugin;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.request.AccountInfoListener;
import com.valvifen.wallet.util.AmountFormatter;
import com.garvotor.framework.image.ImageConfig;
import com.garvotor.framework.util.PreferenceUtil;

final class AccountInfoCallback implements AccountInfoListener {
    final QPWalletIndexFragment walletFragment;

    AccountInfoCallback(QPWalletIndexFragment fragment) {
        walletFragment = fragment;
    }

    @Override
    public final void onError(String errorMessage) {
        if (walletFragment.isActive()) {
            walletFragment.dismissLoading();
            walletFragment.stateView.showError(new RetryClickListener(this));
        }
    }

    @Override
    public final void onAccountInfo(AccountInfo accountInfo) {
        if (walletFragment.isActive()) {
            walletFragment.dismissLoading();
            walletFragment.stateView.showContent();
            walletFragment.accountInfo = accountInfo;
            // The real-name info is published through a static field of BaseFragment, so other
            // fragments see the latest value after every successful refresh.
            BaseFragment.accountCenter = accountInfo.realNameInfo;
            walletFragment.balanceView.setText("￥" + AmountFormatter.format(walletFragment.accountInfo.balance));
            // If consumeInfo was never loaded from the cached config, or has no action, the
            // exception is swallowed and the hint view keeps its current visibility.
            try {
                if (walletFragment.consumeInfo.action.status == 1) {
                    walletFragment.consumeHintView.setText(walletFragment.consumeInfo.adText);
                    // The logo bitmap comes back through BitmapCallback, which hands it to
                    // iconHandler to be set beside the hint text.
                    ImageConfig.display(null, new BitmapCallback(this), walletFragment.consumeInfo.logo);
                    walletFragment.consumeHintView.setOnClickListener(new ConsumeClickListener(this));
                    walletFragment.consumeHintView.setVisibility(View.VISIBLE);
                } else {
                    walletFragment.consumeHintView.setVisibility(View.GONE);
                }
            } catch (Exception igone) {
            }
            if (walletFragment.notice == null) {
                walletFragment.loadNotices("1");
            }
            // suggest setting a pay password when there is money but no password and no bound card
            if (walletFragment.accountInfo.balance > 0
                    && !walletFragment.accountInfo.hasMobilePassword
                    && (walletFragment.accountInfo.bankCards == null || walletFragment.accountInfo.bankCards.getCount() == 0)
                    && ("SET_CHARGE".equals(walletFragment.accountInfo.setPayPasswdType)
                    || "SET_BINDCARD".equals(walletFragment.accountInfo.setPayPasswdType))) {
                // The stored value is the time until which the user chose to hide this reminder,
                // kept per user id by PasswordReminderListener. The dialog returns once that
                // moment has passed and no other common dialog is open.
                Long hideTime = PreferenceUtil.getLong(walletFragment.getActivity(),
                        QPWalletPlugin.getWalletCallback().getAccountInfo(walletFragment.getActivity()).mQid);
                if ((hideTime <= System.currentTimeMillis()
                        || hideTime == 0) && !walletFragment.isCommonDialogShowing()) {
                    walletFragment.showSetPayPasswordDialog();
                }
            }
        }
    }
}
