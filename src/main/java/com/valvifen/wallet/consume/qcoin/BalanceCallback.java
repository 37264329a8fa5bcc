/*
 * Handles the balance reply requested in QCoinChargeFragment.onResume. It hides the loading
 * indicator and, if the record holds a non-empty "balance", shows it in the balance view through a
 * formatted string resource. Failures, including a record that cannot be read, hide the balance
 * view.
 */
package com.valvifen.wallet.consume.qcoin;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.WalletStringIds;

import org.json.JSONObject;

final class BalanceCallback extends JsonResponseCallback {


    BalanceCallback(final QCoinChargeFragment qCoinChargeFragment) {
        this.fragment = qCoinChargeFragment;
    }

    @Override
    public final void handleSuccess(final Object object) {
        final JSONObject json = (JSONObject) object;
        fragment.dismissLoading();

        try {
            String result = json.toString();
            // The record is re-parsed from its string form; a null record makes toString throw
            // here, which routes through handleStatusCode to handleFailure. An empty balance
            // leaves the view as it was.
            JSONObject jsonObject = new JSONObject(result);
            String balanceValue = jsonObject.optString("balance");
            if (!TextUtils.isEmpty(balanceValue) && fragment.balanceView != null) {
                fragment.balanceView.setVisibility(View.VISIBLE);
                fragment.balanceView.setText(
                        String.format(fragment.getString(WalletStringIds.qp_wallet_q_coin_balance), balanceValue));
            }

            return;
        } catch (Exception e) {
            handleStatusCode(8);
        }
    }

    @Override
    public final void handleFailure(String errorMessage) {
        fragment.dismissLoading();
        if (fragment.balanceView != null) {
            fragment.balanceView.setVisibility(View.INVISIBLE);
        }
    }

    private final QCoinChargeFragment fragment;
}
