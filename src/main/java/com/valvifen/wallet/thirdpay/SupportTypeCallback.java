/*
 * Handles the response to the pay-type request of ThirdSelectFragment. A business failure
 * dismisses loading, shows the message as a toast and switches the state view to an error with a
 * RetryClickListener. Success unpacks record.data into a ProductInfo and fills the name and price
 * views. It then adds one ThirdPayItemView, wired to a RadioSelectListener, for each supported pay
 * type. Both paths only write a log when the fragment is no longer active.
 */
package com.valvifen.wallet.thirdpay;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valvifen.wallet.common.ResultCodeMessages;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.thirdpay.model.PayType;
import com.valvifen.wallet.thirdpay.model.ProductInfo;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.ThirdPayItemView;
import com.garvotor.framework.Logger;
import com.garvotor.framework.util.Base64Util;
import com.garvotor.framework.util.ZlibUtil;

import org.json.JSONObject;

final class SupportTypeCallback extends WalletResponseHandler {
    final ThirdSelectFragment fragment;

    SupportTypeCallback(ThirdSelectFragment thirdselectfragment) {
        super();
        fragment = thirdselectfragment;
    }

    @Override
    public final void onBusinessResult(String s, String s1, String s2) {
        if(!fragment.isActive()) {
            Log.d(ThirdSelectFragment.TAG, "getSupportType onFailed UI not available");
        } else {
            fragment.dismissLoading();
            Toast.makeText(fragment.getActivity(), s1, Toast.LENGTH_SHORT).show();
            // The retry listener keeps this callback so it can reach the fragment again.
            fragment.stateView.showError(new RetryClickListener(this));
        }
    }

    @Override
    public final void onSuccessData(JSONObject jsonobject) {
        if(!fragment.isActive()) {
            Log.d(ThirdSelectFragment.TAG, "getSupportType onSuccess UI not available");
        } else {
            fragment.dismissLoading();
            fragment.stateView.showContent();
			try {
				// Order matters: Base64 decoding first, then decryption with fragment.secKey, then
				// zlib decompression. Any step that throws lands in the catch below.
				String data = jsonobject.optJSONObject("record").getString("data");
				byte[] decrypted = QPWalletUtil.decrypt(fragment.getActivity(), Base64Util.decode(data), fragment.secKey);
				String json = new String(ZlibUtil.decompress(decrypted));
				Logger.debug(ThirdSelectFragment.TAG, json.toString());
				if(decrypted == null) {
					// Reporting through onBusinessResult replaces the content just shown by
					// showContent with the error state and its retry button.
					onBusinessResult(ResultCodeMessages.CODE_SERVER_ERROR, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38", "1");
				} else {
					JSONObject productJson = new JSONObject(json);
					fragment.payTypes = new ProductInfo(productJson);
					if(fragment.payTypes != null && fragment.payTypes.getValid()) {
						Logger.error(ThirdSelectFragment.TAG, (new StringBuilder(String.valueOf(fragment.payTypes.payTypes.size()))).toString());
						fragment.nameView.setText(fragment.payTypes.productName);
						String amount = AmountFormatter.format(Double.valueOf(fragment.payTypes.productPrice));
						// The formatted price gets a fixed suffix appended before display.
						fragment.moneyView.setText((new StringBuilder(String.valueOf(amount))).append("\u5143").toString());
						if(fragment.payTypes.payTypes != null && fragment.payTypes.payTypes.size() > 0) {
							// The button is enabled as soon as the list is non-empty, even if
							// every entry is later skipped as unsupported.
							fragment.chargeButton.setEnabled(true);
						}
						for(int i = 0; i < fragment.payTypes.payTypes.size(); i++) {
							PayType paytype = (PayType)fragment.payTypes.payTypes.get(i);

							if(paytype == null || !ProductInfo.isSupportedType(paytype.id)) {
								continue;
							}
							ThirdPayItemView thirdpayitemview = new ThirdPayItemView(fragment.getActivity(), paytype.id);
							thirdpayitemview.setTag(paytype.id);
							if(!TextUtils.isEmpty(paytype.bankHint)) {
								thirdpayitemview.setHint(paytype.bankHint);
							}
							// With no pay type chosen yet, the first supported item added is
							// checked and its id stored. For example, ids BANKCARD, OTHER and
							// MOBILE_ZFB give two items, with BANKCARD checked and payType set to
							// "BANKCARD".
							if(TextUtils.isEmpty(fragment.payType)) {
								thirdpayitemview.setCheck(true);
								fragment.payType = paytype.id;
							}
							fragment.selectLayout.addView(thirdpayitemview);
							// RadioSelectListener compares the tag set above against payType.
							thirdpayitemview.setOnClickListener(new RadioSelectListener(this));
						}

					} else {
						onBusinessResult(ResultCodeMessages.CODE_SERVER_ERROR, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38", "1");
					}
				}
			}
			catch (Exception e) {
				// Any exception, such as a missing record or malformed JSON, ends in the same
				// server-error report.
				onBusinessResult(ResultCodeMessages.CODE_SERVER_ERROR, "\u670d\u52a1\u5668\u8fd4\u56de\u5f02\u5e38", "1");
			}
            
        }
    }
}
