/*
 * Maps one bound bank card's JSON object to fields: ids, last card digits and full card number,
 * card type, bank identity and logo, payment channel, limits, risk level, deposit hint and
 * verification state. Every key is read with an opt call, so missing numbers become 0 and missing
 * strings become empty, and parse always returns true. isDebit then classifies the card from
 * mCardType.
 */
package com.valvifen.wallet.account.model;

import android.text.TextUtils;

import com.valvifen.wallet.common.model.BaseModel;
import com.garvotor.framework.util.Utils;

import org.json.JSONObject;

public class BankCardModel extends BaseModel {

	private static final long serialVersionUID = -1979351087798079148L;
	
	public static final String CREDIT_CARD = "1";//信用卡
	public static final String DEBIT_CARD = "2";//借记卡(储蓄卡)
	
	public int mQid;
	public int mBindId;
	public String mCardLastNumber;
	public String mMobileNumber;
	public String mCardType;//cardtype(1:信用卡,2:借记卡)
	public String mBankName;//bank
	public String mBankLogo;//bank_logo_url
	public String mBankType;
	public String mBankCode;
	public String mChannelType;//channel_type（支付渠道）
	
	public int mLimit;//单笔限制json中的limit
	public int mDayLimit;//单日限额
	public int mMonthLimit;//单月限额
	public int mRiskLevel;
	
	public String mDepositHint;//充值提示文案
	public String mWait_verify;//是否为未通过验证
	
	public String mCardNo;         //完整卡号
	public String mWaitVerifyIdNo4;//身份证尾号4位
	public String mNeedInputs;//需要输入的项（已去掉user_pwd）

	public BankCardModel(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public boolean parse(JSONObject jsonObject) {
		mQid = jsonObject.optInt("qihoo_id");
		mBindId = jsonObject.optInt("bindid");
		mCardLastNumber = jsonObject.optString("cardlastno");
		mMobileNumber = jsonObject.optString("cardphone");
		mCardType = jsonObject.optString("cardtype");
		mBankName = jsonObject.optString("bank");
		// The bank name falls back to bank_name only when bank is missing or empty.
		if(TextUtils.isEmpty(mBankName)){
			mBankName = jsonObject.optString("bank_name");
		}
		mBankLogo = jsonObject.optString("bank_logo_url");
		mBankType = jsonObject.optString("banktype");
		mBankCode = jsonObject.optString("bank_code");
		mChannelType = jsonObject.optString("channel_type");
		// A missing or non-numeric limit reads as 0.
		mLimit = jsonObject.optInt("limit");
		mDayLimit = jsonObject.optInt("daylimit");//单日限额
		mMonthLimit = jsonObject.optInt("monthlimit");//月限额
		mRiskLevel = jsonObject.optInt("risklevel");
		mDepositHint = jsonObject.optString("bank_deposit_tip");
		mWait_verify = jsonObject.optString("wait_verify");
		mCardNo = jsonObject.optString("cardno");
		mWaitVerifyIdNo4 = jsonObject.optString("wait_verify_idno4");
		String needInputs = jsonObject.optString("need_inputs");
		// Skips both an empty value and the literal text "null", which optString yields for a JSON
		// null. In those cases mNeedInputs is not assigned.
		if(!TextUtils.isEmpty(needInputs) && !"null".equalsIgnoreCase(needInputs)){
			try {
				// Removes user_pwd from the value, with "," passed as the separator. If this
				// throws, the error is ignored and mNeedInputs keeps its earlier value, which is
				// null on a new object.
				mNeedInputs = Utils.removeSubString(needInputs, "user_pwd", ",");
			} catch (Exception e) {}
		}
		
		return true;
	}

	/**
	 * Only the exact value "2" counts as debit. "1", an empty string or any other type returns
	 * false.
	 */
	public boolean isDebit(){
		return TextUtils.equals(DEBIT_CARD, this.mCardType);
	}
}
