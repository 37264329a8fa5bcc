/*
 * Handles the unbind reply. Success dismisses loading, shows a toast, drops the card from the
 * cached list by its bind id and rebuilds the lists without another server request.
 */
package com.valvifen.wallet.account.bankcard;

import android.widget.Toast;

import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class UnbindCallback extends WalletResponseHandler {
    @Override
    public final void onSuccessData(JSONObject response) {
        cardsFragment.dismissLoading();
        Toast.makeText(cardsFragment.getActivity(), "解绑成功", Toast.LENGTH_SHORT).show();
        // 删除该卡项，并刷新列表
        cardsFragment.accountInfo.bankCards.removeCards(Integer.valueOf(card.bindId));
        cardsFragment.refreshCardLists();
    }

    /**
     * On a business failure the list stays unchanged; only loading is dismissed and the message is
     * shown.
     */
    @Override
    public final void onBusinessResult(String code, String message, String data) {
        cardsFragment.dismissLoading();
        Toast.makeText(cardsFragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * card is captured when the request is made, so a later change to selectedCard does not change
     * which card is removed from the list.
     */
    UnbindCallback(ManageBankCardFragment fragment, BankCard card) {
        cardsFragment = fragment;
        this.card = card;
    }

    final ManageBankCardFragment cardsFragment;
    private final BankCard card;
}
