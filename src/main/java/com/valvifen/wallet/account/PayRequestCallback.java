/*
 * Reports on a charge order request started through ChargeFragment.startChargeWithResult. When the
 * order token arrives it may finish the calling fragment, notifies the listener and launches the
 * payment screen with the given pay type. On error it finishes the fragment the same way and
 * passes the message to the listener, or shows it as a toast when there is none.
 */
package com.valvifen.wallet.account;

import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.account.request.ChargeListener;
import com.valvifen.wallet.pay.ChargePayFragment;
import com.valvifen.wallet.pay.request.ResultListener;

final class PayRequestCallback implements ChargeListener {
    private final ResultListener callback;
    /**
     * Holds the constructor's keepOpen argument. When it is false, the calling fragment is
     * finished as soon as the order request returns, on success and on error alike.
     */
    private final boolean shouldHideProgressOnFinish;
    private final BaseFragment fragment;
    private final int payType;

    PayRequestCallback(boolean keepOpen, BaseFragment fragment, ResultListener listener, int pt) {
        this.shouldHideProgressOnFinish = keepOpen;
        this.fragment = fragment;
        this.callback = listener;
        this.payType = pt;
    }

    @Override
    public final void onChargeToken(String orderId, String payId,
                                    String payToken) {
        if (!shouldHideProgressOnFinish) {
            fragment.dismissAndFinish();
        }
        if (callback != null) {
            callback.onStart();
        }
        ChargePayFragment
                .launchChargeWithExtra(fragment.getActivity(), orderId, payId, payType,
                        payToken);
    }

    @Override
    public final void onError(String message) {
        if (!shouldHideProgressOnFinish) {
            fragment.dismissAndFinish();
        }
        if (callback != null) {
            callback.onFailed(message);
        } else {
            Toast.makeText(fragment.getActivity(), message,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
