/*
 * Card data for paying with or rebinding a known card. It is built either from a card-check JSON
 * record or from an existing BankCard, and passed between screens as a Parcelable. Both
 * constructors leave requiredFields non-null.
 */
package com.valvifen.wallet.bind.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valvifen.wallet.account.model.BankCard;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 以已知的卡支付或重绑时的卡信息：卡号校验接口返回的 record，或已绑定的银行卡.
 */
public class RebindBankCardModel implements Parcelable {

    public String bindId;
    public String bankName;
    public String bankCode;
    public String channelType;
    /** 卡类型：1 信用卡，2 借记卡. */
    public String cardType;
    public String cardLastNo;
    /** 卡号. */
    public String cardNo;
    /** 需要用户填写的验证项. */
    public ArrayList<String> requiredFields;

    public RebindBankCardModel(JSONObject json) {
        // Set before the null check, so a null record still yields an empty list.
        requiredFields = new ArrayList<String>();
        if (json == null) {
            return;
        }
        bindId = json.optString("bindid");
        bankName = json.optString("bank");
        // Same fallback as BindBankCardModel: bank_name is used when bank is empty or absent.
        if (TextUtils.isEmpty(bankName)) {
            bankName = json.optString("bank_name");
        }
        bankCode = json.optString("bank_code");
        channelType = json.optString("channel_type");
        cardType = json.optString("cardtype");
        cardLastNo = json.optString("cardlastno");
        cardNo = json.optString("cardno");
        // Shares BindBankCardModel's parsing, so user_pwd and blank items are removed.
        requiredFields = BindBankCardModel.parseInputs(json, "need_inputs");
    }

    public RebindBankCardModel(BankCard card) {
        // String.valueOf turns the card's bindId into text for this String field.
        bindId = String.valueOf(card.bindId);
        bankName = card.bankName;
        bankCode = card.bankCode;
        channelType = card.channelType;
        cardType = card.cardType;
        cardLastNo = card.cardLastNo;
        cardNo = card.cardNo;
        requiredFields = new ArrayList<String>();
        // Splits needInputs on commas and trims each item, but unlike parseInputs it keeps
        // user_pwd. For example, "cardno, cvv2 ," gives [cardno, cvv2].
        if (!TextUtils.isEmpty(card.needInputs)) {
            for (String item : card.needInputs.split(",")) {
                if (item.trim().length() > 0) {
                    requiredFields.add(item.trim());
                }
            }
        }
    }

    /** 借记卡（储蓄卡）. */
    public final boolean isDebitCard() {
        // TextUtils.equals is null-safe, so a missing cardType simply returns false.
        return TextUtils.equals("2", cardType);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the two must change together.
     */
    protected RebindBankCardModel(Parcel in) {
        bindId = in.readString();
        bankName = in.readString();
        bankCode = in.readString();
        channelType = in.readString();
        cardType = in.readString();
        cardLastNo = in.readString();
        cardNo = in.readString();
        requiredFields = new ArrayList<String>();
        in.readStringList(requiredFields);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bindId);
        dest.writeString(bankName);
        dest.writeString(bankCode);
        dest.writeString(channelType);
        dest.writeString(cardType);
        dest.writeString(cardLastNo);
        dest.writeString(cardNo);
        dest.writeStringList(requiredFields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RebindBankCardModel> CREATOR = new Creator<RebindBankCardModel>() {
        @Override
        public RebindBankCardModel createFromParcel(Parcel in) {
            return new RebindBankCardModel(in);
        }

        @Override
        public RebindBankCardModel[] newArray(int size) {
            return new RebindBankCardModel[size];
        }
    };
}
