/*
 * SecurePayRequest with a card phone; it sends whatever pairs the caller passes to send.
 */
package com.valvifen.wallet.pay.request;

import com.valvifen.wallet.pay.TradeStepFragment;

/**
 * 免密支付：不带支付密码提交.
 */
public final class DirectPayRequest extends SecurePayRequest {
    public DirectPayRequest(TradeStepFragment fragment, String phone) {
        super(fragment, phone);
    }
}
