/*
 * Receives the account-info response for the withdraw screen and turns it into UI state on
 * WithdrawFragment. On success it stores the account and drops cards still waiting for
 * verification. It then copies the withdraw settings and card list into the fragment and fills the
 * deposit tip, balance hint, withdraw button, protocol checkbox, card row and protocol link. On
 * error it shows the state view's error page, whose refresh click calls loadAccount again, so a
 * retry comes back through this same callback.
 */
package com.valvifen.wallet.withdraw;

import java.util.ArrayList;
import java.util.Iterator;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.account.request.AccountInfoListener;
import com.valvifen.wallet.util.AmountFormatter;

final class AccountCallback implements AccountInfoListener {
    final WithdrawFragment fragment;

    AccountCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(String message) {
        // RefreshClick keeps this callback so that a retry reaches fragment.loadAccount, which
        // shows the loading state and requests again.
        fragment.stateView.showError(new RefreshClick(this));
    }

    @Override
    public final void onAccountInfo(AccountInfo info) {
        // Content is shown even when info is null; the fragment then keeps whatever withdrawInfo
        // and cardList it already had.
        fragment.stateView.showContent();
        if (info != null) {
            fragment.account = info;
            // Stored in a static field of BaseFragment, so the real-name info is reachable from
            // other fragments after this load.
            BaseFragment.accountCenter = info.realNameInfo;

            // cards still waiting for verification cannot be used for withdrawal
            ArrayList<BankCard> cardList = info.bankCards.typeTwoCards;
            if (cardList != null && cardList.size() != 0) {
                // Iterator.remove drops entries during traversal without a
                // ConcurrentModificationException; the list is edited in place, so
                // fragment.cardList, taken from the same account below, sees the filtered cards.
                Iterator<BankCard> iter = cardList.iterator();
                while (iter.hasNext()) {
                    BankCard card = iter.next();
                    if ("Y".equals(card.waitVerify)) {
                        iter.remove();
                    }
                }
            }

            fragment.withdrawInfo = fragment.account.withdrawInfo;
            fragment.cardList = fragment.account.bankCards;

        }

        // Starts empty so that a missing withdrawInfo hides the tip view below.
        String tip = "";
        if (fragment.withdrawInfo != null) {
            tip = fragment.withdrawInfo.depositTip;
        }

        TextView depositTip = (TextView) fragment.findView(WalletIds.tv_withdraw_hint_bind);
        if (TextUtils.isEmpty(tip)) {
            depositTip.setVisibility(View.GONE);
        } else {
            depositTip.setText(tip);
            if(!TextUtils.isEmpty(fragment.withdrawInfo.depositHintColor)){
                // An unparsable colour string makes Color.parseColor throw; the tip then keeps its
                // layout colour.
                try {
                    depositTip.setTextColor(Color.parseColor(fragment.withdrawInfo.depositHintColor));
                } catch (Exception e) {
                }
            }
        }
        fragment.amountInput.setLabel(WalletStringIds.qp_wallet_amount_hint);

        if (fragment.withdrawInfo != null) {
            // The value held in the deadline field is shown as the balance; WithdrawClick checks
            // the entered amount against the same value.
            String deadline = "余额：" + AmountFormatter.format(fragment.withdrawInfo.deadline) + "元";
            fragment.amountInput.getEditText().setHint(deadline);
        }

        fragment.amountInput.requestFocus();

        Button btn = (Button) fragment.findView(WalletIds.btn_withdraw);
        btn.setOnClickListener(fragment.withdrawClickListener);
        // Each toggle of the protocol checkbox enables or disables the withdraw button through
        // CheckedListener.
        fragment.protocolCheck.setOnCheckedChangeListener(new CheckedListener(fragment, btn));

        try {
            // With no usable card left after filtering, the row offers a new card and shows the
            // account's bind-card tip in a fixed colour, or hides the hint when there is no tip.
            if (fragment.cardList.typeTwoCards == null || fragment.cardList.typeTwoCards.isEmpty()) {
                fragment.cardNameText.setText(WalletStringIds.qp_wallet_withdraw_new_card);
                
                if(fragment.account != null && !TextUtils.isEmpty(fragment.account.bindCardTip)){
                    SpannableStringBuilder style = new SpannableStringBuilder(fragment.account.bindCardTip);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(229, 46, 39));
                    style.setSpan(span, 0, fragment.account.bindCardTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    fragment.hintText.setVisibility(View.VISIBLE);
                    fragment.hintText.setText(style);
                } else {
                    fragment.hintText.setVisibility(View.GONE);
                }
            
            } else {
                fragment.cardLayout.setVisibility(View.VISIBLE);
                // The first remaining card is preselected; showCard stores it as the row's tag,
                // and submitDeposit later reads the bind id from that tag.
                fragment.showCard((BankCard) fragment.cardList.typeTwoCards.get(0));
                fragment.cardLayout.setOnClickListener(fragment.cardClickListener);
            }
            
            // Set after either branch, so in both cases the final click listener on the card row
            // opens the card chooser through initOverlay.
            fragment.cardLayout.setOnClickListener(new OpenDialogClick(fragment));
        } catch (Exception e) {
            e.getStackTrace();
            // Any failure while filling the card row, such as a cardList that was never loaded,
            // shows a short error toast and closes the screen.
            Toast.makeText(fragment.getActivity(), "提现出错，请重试 1", Toast.LENGTH_SHORT).show();
            fragment.dismissAndFinish();
        }
        
        TextView protocolView = (TextView) fragment.findView(WalletIds.tv_protocol);
        protocolView.setOnClickListener(new ProtocolClick(fragment));
        
        try {
            // If the protocol text has fewer than two characters, the second setSpan throws and
            // the catch leaves the text unstyled.
            SpannableStringBuilder style = new SpannableStringBuilder(protocolView.getText());
            style.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(ColorRes.qp_wallet_theme)), 0, protocolView.getText().length(),
                          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // the first two characters keep the hint color
            style.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(ColorRes.qp_wallet_font_hint)), 0, 2,
                          Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            protocolView.setText(style);
        } catch (Exception e) {
        }
    }
}
