/*
 * Splits the bindpay_cards array of an account JSON object into separate debit and credit lists of
 * BankCardModel. It can then report the combined count or remove cards by bind id.
 */
package com.valvifen.wallet.account.model;

import com.valvifen.wallet.common.model.BaseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindedCardListModel extends BaseModel {

	private static final long serialVersionUID = 174099710534313932L;
	
	public ArrayList mDebitCardList;
	public ArrayList mCreditCardList;

	public BindedCardListModel(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public boolean parse(JSONObject jsonObject) {
		boolean success = false;
		// Both lists are recreated on every parse. They are therefore non-null and empty even when
		// the array is missing and parse returns false.
		mDebitCardList = new ArrayList();
		mCreditCardList = new ArrayList();
		JSONArray cardArray = jsonObject.optJSONArray("bindpay_cards");
		if (cardArray != null) {
			int size = cardArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject cardJson = cardArray.optJSONObject(i);
				// Non-object entries are skipped. Every card whose type is not "2", including an
				// empty or unknown type, lands in the credit list.
				if (cardJson != null) {
					BankCardModel bank = new BankCardModel(cardJson);
					if(BankCardModel.DEBIT_CARD.equals(bank.mCardType)){
						mDebitCardList.add(bank);
					}else{
						mCreditCardList.add(bank);
					}
				}
			}
			success = true;
		}
		return success;
	}
	
	public int getBankCardCount() {
		return mDebitCardList.size() + mCreditCardList.size();
	}
	
    /**
     * For each id, at most one card is removed: the first credit card with that bind id, otherwise
     * the first debit card with it. Each inner loop is left right after remove, so the iterator is
     * not used again on the changed list. A null array does nothing.
     */
    public void removeUnbindCards(Integer... bindids) {
        if (bindids != null) {
        	nextId:
        	for(int bindid:bindids){
            	for(Object o: mCreditCardList){//删除信用卡
            		if(bindid ==  ((BankCardModel)o).mBindId){
            			mCreditCardList.remove(o);
            			continue nextId;
            		}
            	}
            	for(Object o: mDebitCardList){//删除借记卡
            		if(bindid ==  ((BankCardModel)o).mBindId){
            			mDebitCardList.remove(o);
            			break;
            		}
            	}
            }
        }
    }
    

}
