package com.valvifen.wallet.account.bankcard;

import android.widget.Toast;

import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

/**
 * Result of the unbind request for one card.
 */
final class UnbindCallback extends WalletResponseHandler {
    @Override
    public final void onSuccessData(JSONObject response) {
        fragment5.dismissLoading();
        Toast.makeText(fragment5.getActivity(), "解绑成功", Toast.LENGTH_SHORT).show();
        // 删除该卡项，并刷新列表
        fragment5.accountInfo.bankCards.removeCards(Integer.valueOf(card.bindId));
        fragment5.refreshCardLists();
    }

    /**
     * On a business failure the list stays unchanged; only loading is dismissed and the message is
     * shown.
     */
    @Override
    public final void onBusinessResult(String code, String message, String data) {
        fragment5.dismissLoading();
        Toast.makeText(fragment5.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    UnbindCallback(ManageBankCardFragment fragment, BankCard card) {
        fragment5 = fragment;
        this.card = card;
    }

    final ManageBankCardFragment fragment5;
    private final BankCard card;
}
