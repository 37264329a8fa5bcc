/*
 * Card-binding data built from a bind response record and passed between screens as a Parcelable.
 * The JSON constructor fills the card fields and needInputs; bindType, hasPayPassword,
 * withdrawAmount and smsToken are left for callers to set. parseInputs is shared with
 * RebindBankCardModel. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package com.valvifen.wallet.bind.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 绑卡信息：绑卡接口返回的 record（卡的银行、卡类型、需要填写的验证项、后续请求所用的 token），
 * 以及发起绑卡的页面补上的绑卡类型、提现金额等.
 */
public class BindBankCardModel implements Parcelable {

    /** 绑卡类型：1 绑卡，2 提现（见 InputCardNumberFragment.buildWithdrawArgs）. */
    public int bindType;
    /** 是否已设支付密码. */
    public boolean hasPayPassword;
    /** 提现金额（分）. */
    public long withdrawAmount;
    /** 是否新卡；待验证的已绑卡为 false. */
    public boolean isNewCard;
    /** 卡号. */
    public String cardNo;
    /** 卡类型：借记卡、贷记卡. */
    public String cardType;
    public String bankName;
    public String cardLastNo;
    public String bankCode;
    public String bindId;
    public String waitVerify;
    /** 后续提交所用的令牌. */
    public String token;
    /** 短信校验通过后的令牌. */
    public String smsToken;
    /** 需要用户填写的验证项（cardno、accname、idno、cardphone、cardexpire、cvv2）. */
    public ArrayList<String> needInputs;

    public BindBankCardModel(JSONObject json) {
        // These defaults hold even for null JSON, so needInputs is never null after construction
        // and a card counts as new unless a caller changes it.
        isNewCard = true;
        needInputs = new ArrayList<String>();
        if (json == null) {
            return;
        }
        cardNo = json.optString("cardno");
        cardType = json.optString("card_type");
        bankName = json.optString("bank");
        // Falls back to bank_name when bank is missing or empty.
        if (TextUtils.isEmpty(bankName)) {
            bankName = json.optString("bank_name");
        }
        cardLastNo = json.optString("cardlastno");
        bankCode = json.optString("bank_code");
        bindId = json.optString("bindid");
        waitVerify = json.optString("wait_verify");
        token = json.optString("token");
        // parseInputs accepts either an array or comma-separated text under need_inputs.
        needInputs = parseInputs(json, "need_inputs");
    }

    /**
     * 验证项：JSON 数组，或以逗号分隔的串；user_pwd 不在页面上填写，去掉.
     */
    static ArrayList<String> parseInputs(JSONObject json, String key) {
        // Example: the text "cardno, idno,,user_pwd" gives [cardno, idno], because items are
        // trimmed, blanks dropped and user_pwd removed. An array goes through the same filtering.
        ArrayList<String> list = new ArrayList<String>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                addInput(list, array.optString(i));
            }
        } else {
            String text = json.optString(key);
            // A missing key reads as an empty string, and a literal "null" is also treated as no
            // inputs, so both return an empty list.
            if (!TextUtils.isEmpty(text) && !"null".equalsIgnoreCase(text)) {
                for (String item : text.split(",")) {
                    addInput(list, item);
                }
            }
        }
        return list;
    }

    private static void addInput(ArrayList<String> list, String item) {
        if (item != null) {
            item = item.trim();
            if (item.length() > 0 && !"user_pwd".equals(item)) {
                list.add(item);
            }
        }
    }

    /**
     * Booleans travel as the ints 1 or 0, and the read order mirrors writeToParcel field by field.
     * Changing one side alone corrupts every later field.
     */
    protected BindBankCardModel(Parcel in) {
        bindType = in.readInt();
        hasPayPassword = in.readInt() != 0;
        withdrawAmount = in.readLong();
        isNewCard = in.readInt() != 0;
        cardNo = in.readString();
        cardType = in.readString();
        bankName = in.readString();
        cardLastNo = in.readString();
        bankCode = in.readString();
        bindId = in.readString();
        waitVerify = in.readString();
        token = in.readString();
        smsToken = in.readString();
        needInputs = new ArrayList<String>();
        // readStringList fills the fresh list, so needInputs is also non-null after unparceling.
        in.readStringList(needInputs);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bindType);
        dest.writeInt(hasPayPassword ? 1 : 0);
        dest.writeLong(withdrawAmount);
        dest.writeInt(isNewCard ? 1 : 0);
        dest.writeString(cardNo);
        dest.writeString(cardType);
        dest.writeString(bankName);
        dest.writeString(cardLastNo);
        dest.writeString(bankCode);
        dest.writeString(bindId);
        dest.writeString(waitVerify);
        dest.writeString(token);
        dest.writeString(smsToken);
        dest.writeStringList(needInputs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so Android can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BindBankCardModel> CREATOR = new Creator<BindBankCardModel>() {
        @Override
        public BindBankCardModel createFromParcel(Parcel in) {
            return new BindBankCardModel(in);
        }

        @Override
        public BindBankCardModel[] newArray(int size) {
            return new BindBankCardModel[size];
        }
    };
}
