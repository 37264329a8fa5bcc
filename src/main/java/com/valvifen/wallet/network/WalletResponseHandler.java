package com.valvifen.wallet.network;

import android.text.TextUtils;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.common.ResultCodeMessages;
import com.valvifen.wallet.common.ResultExtras;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.handler.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class WalletResponseHandler
  extends JsonResponseHandler
{
  private static final String TAG = WalletResponseHandler.class.getSimpleName();
  public BaseFragment fragment;

  public void onBusinessResult(String paramString1, String paramString2, String paramString3)
  {
  }

  public void onSuccessData(JSONObject paramJSONObject)
  {
  }

  @Override
  public final void handleStatusCode(int paramInt)
  {
    onBusinessResult(ResultCodeMessages.getCode(paramInt), ResultCodeMessages.getMessage(paramInt), "1");
    Logger.debug(TAG, "wallet_network onFailed *** *** *** *** *** *** *** *** *** End *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***");
  }

  @Override
  public final void onJsonSuccess(Header[] paramArrayOfHeader, JSONObject paramJSONObject)
  {
    Logger.debug(TAG, paramJSONObject.toString());
    String str1 = paramJSONObject.optString("result_code");
    String str2 = paramJSONObject.optString("result_msg");
    if (("-1017".equals(str1)) || ("1008".equals(str1)) || ("8903".equals(str1))){
      this.fragment.showMessageRes(WalletStringIds.qp_wallet_error_account_invalid);
    } else if (("-1047".equals(str1)) || ("2005".equals(str1))){
       this.fragment.showAlert(str2);
    } else {
      if (TextUtils.equals(str1, "0000")){
           onSuccessData(paramJSONObject);
      } else {
            onBusinessResult(str1, TextUtils.isEmpty(str2)?"":str2, ResultExtras.getExtras(paramJSONObject));
         }
      Logger.debug(TAG, "wallet_network onSuccess *** *** *** *** *** *** *** *** *** End *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***");
    }
  }
}
