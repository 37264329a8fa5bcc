/*
 * The identity-check step of recovering the phone payment password. Arguments come from
 * buildBindCardArgs or buildRebindCardArgs. The overridden unregisterResultReceiver reads
 * whichever card model is present and sets cardType, the input field list and, for a bind card,
 * cardNo. initOverlay then shows those fields, and requestWithPassword sends them with the card
 * number to FindPhonePwd.resetPhonePwd, so fieldNames must be set before initOverlay.
 */
package com.valvifen.wallet.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.account.pwd.findphonepwd.FindPhonePwd;
import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.bind.model.RebindBankCardModel;
import com.valvifen.wallet.common.QPWalletStringPair;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回手机支付密码-身份验证页
 * 
 */
public class FindPwdAuthFragment extends InputAuthFragment {
    
    /** 绑定银行卡 */
    protected BindBankCardModel bindCardModel;
    
    /** 重绑银行卡 */
    protected RebindBankCardModel rebindCardModel;
    
    private String cardNo = "";
    
    private List fieldNames;

    /**
     * bindArgs
     * 
     * @param model 数据
     * @param payType 是否已认证
     * @return Bundle
     */
    public static Bundle buildBindCardArgs(BindBankCardModel model, boolean payType) {
        // Both builders set the same flags and differ only in the key holding the model, which is
        // how unregisterResultReceiver tells bind from rebind.
        final Bundle args = new Bundle();
        args.putParcelable("key.bind.card", model);
        args.putBoolean("key.can.back", true);
        args.putBoolean("key.is.authed", payType);
        args.putBoolean("key.can.mix.pay", false);
        return args;
    }

    /**
     * rebindArgs
     * 
     * @param model 数据
     * @param payType 是否已认证
     * @return Bundle
     */
    public static Bundle buildRebindCardArgs(RebindBankCardModel model, boolean payType) {
        final Bundle args = new Bundle();
        args.putParcelable("key.rebind.card", model);
        args.putBoolean("key.can.back", true);
        args.putBoolean("key.is.authed", payType);
        args.putBoolean("key.can.mix.pay", false);
        return args;
    }
    
    @Override
    protected final void unregisterResultReceiver() {
        final Bundle args = getArguments();
        if (args != null) {
            super.unregisterResultReceiver();
            String type;
            String card;
            bindCardModel = args.getParcelable("key.bind.card");
            // The bind model wins when both keys are present; otherwise the arguments are expected
            // to carry a rebind model.
            if (bindCardModel != null) {
                type = bindCardModel.cardType;
                card = bindCardModel.bankName;
                fieldNames = bindCardModel.needInputs;
                // Only the bind path sets cardNo. For a rebind it stays empty and is taken at
                // submit time from the rebind card.
                cardNo = bindCardModel.cardNo;
            } else {
                rebindCardModel = args.getParcelable("key.rebind.card");
                // The rebind path maps isDebitCard onto the same two labels the bind model uses,
                // so both paths reach the branches below.
                type = (rebindCardModel.isDebitCard()) ? "借记卡" : "贷记卡";
                card = rebindCardModel.bankName;
                fieldNames = rebindCardModel.requiredFields;
            }
            // Example: bank name B with type 借记卡 gives "B  储蓄卡", and 贷记卡 gives "B  信用卡". Any other
            // type is appended unchanged.
            cardType = card + "  ";
            if ("借记卡".equals(type)) {
                cardType += "储蓄卡";
            } else if ("贷记卡".equals(type)) {
                cardType += "信用卡";
            } else {
                cardType += type;
            }
        }
    }

    @Override
    protected final void initOverlay() {
        // Account name and ID number are always requested in addition to the card's own required
        // fields.
        fieldNames.add("accname");
        fieldNames.add("idno");
        showInputFields(fieldNames);
        isSheetShowing();
            
        findView(WalletIds.btn_pay).setOnClickListener(new FindPwdSubmitListener(this));
    }
    
    @Override
    protected final void requestWithPassword(String pwd, String extra, ArrayList others) {
        // Both token and secKey must be non-empty; otherwise nothing is sent and only an error
        // toast is shown.
        if (orderToken != null && !TextUtils.isEmpty(orderToken.token) && !TextUtils.isEmpty(orderToken.secKey)) {
            // For a rebind, cardNo is still empty here, so it is taken from the rebind model. With
            // neither model present, it stays empty.
            if (TextUtils.isEmpty(cardNo)) {
                cardNo = rebindCardModel != null ? rebindCardModel.cardNo : "";
            }
            others.add(new QPWalletStringPair("cardno", cardNo));
            showLoading();
            FindPhonePwd.resetPhonePwd(this, others, pwd, orderToken.token, orderToken.secKey, new FindPwdRequestCallback(this));
        } else {
            Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT).show();
        }
    }
}
