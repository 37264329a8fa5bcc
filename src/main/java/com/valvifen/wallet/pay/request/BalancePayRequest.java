/*
 * Submits a balance payment through SecurePayRequest, passing no card phone.
 */
package com.valvifen.wallet.pay.request;

import com.valvifen.wallet.pay.TradeStepFragment;
import com.valvifen.wallet.pay.model.MpackPayModel;
import com.valvifen.wallet.pay.model.PayParams;

/**
 * 以余额支付整单.
 */
public final class BalancePayRequest extends SecurePayRequest {
    public BalancePayRequest(TradeStepFragment fragment) {
        super(fragment, null);
    }

    public final void send(MpackPayModel balance, ProgressListener listener) {
        // Sends only pay_type=balance and is_balance_mix=N; the null target means any SMS prompt
        // goes to the requesting fragment.
        send(PayParams.balance().toPairs(), listener, null);
    }
}
