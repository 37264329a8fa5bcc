/*
 * Builds the parameters of one payment submission through the balance or bankCard factories.
 * toPairs flattens them into ordered string pairs for the pay request, and getPhone gives the
 * card's phone for the SMS step.
 */
package com.valvifen.wallet.pay.model;

import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.common.QPWalletStringPair;

import java.util.ArrayList;

/**
 * 一次支付提交的参数：余额支付（pay_type balance）或已绑银行卡支付（pay_type bindpay），
 * 以及是否与余额混合支付.
 */
public class PayParams {
    public static final String PAY_TYPE_BALANCE = "balance";
    public static final String PAY_TYPE_BINDPAY = "bindpay";

    public String payType;
    public BankCard card;
    public boolean balanceMix;

    public static PayParams balance() {
        PayParams params = new PayParams();
        params.payType = PAY_TYPE_BALANCE;
        return params;
    }

    public static PayParams bankCard(BankCard card, boolean balanceMix) {
        PayParams params = new PayParams();
        params.payType = PAY_TYPE_BINDPAY;
        params.card = card;
        params.balanceMix = balanceMix;
        return params;
    }

    /**
     * Pairs come out in a fixed order: pay_type, then bindid, cardphone and bank_code only when a
     * card is set, then is_balance_mix as Y or N. Example: balance() gives pay_type=balance and
     * is_balance_mix=N; bankCard(card, true) gives five pairs ending with is_balance_mix=Y.
     */
    public final ArrayList<QPWalletStringPair> toPairs() {
        ArrayList<QPWalletStringPair> pairs = new ArrayList<QPWalletStringPair>();
        pairs.add(new QPWalletStringPair("pay_type", payType));
        if (card != null) {
            pairs.add(new QPWalletStringPair("bindid", String.valueOf(card.bindId)));
            pairs.add(new QPWalletStringPair("cardphone", card.cardPhone));
            pairs.add(new QPWalletStringPair("bank_code", card.bankCode));
        }
        pairs.add(new QPWalletStringPair("is_balance_mix", balanceMix ? "Y" : "N"));
        return pairs;
    }

    /**
     * Null for a balance payment, since only bankCard sets card.
     */
    public final String getPhone() {
        return card != null ? card.cardPhone : null;
    }
}
