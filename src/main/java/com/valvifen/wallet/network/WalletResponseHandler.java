/*
 * Turns HTTP and JSON results into two callbacks that do nothing here and can be overridden. A
 * result_code of 0000 goes to onSuccessData. Any other code goes to onBusinessResult with extras
 * built from the response, except that three codes show an account error and two show the server
 * message in an alert. HTTP status failures also reach onBusinessResult, with the code and message
 * looked up from the status.
 */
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
  /**
   * Must be set before a special-case response arrives, because those branches call it directly.
   * WalletRequest.get and post set it.
   */
  public BaseFragment fragment;

  public void onBusinessResult(String code, String message, String data)
  {
  }

  public void onSuccessData(JSONObject response)
  {
  }

  @Override
  public final void handleStatusCode(int statusCode)
  {
    // The data argument is the fixed string "1" for status failures.
    onBusinessResult(ResultCodeMessages.getCode(statusCode), ResultCodeMessages.getMessage(statusCode), "1");
    Logger.debug(TAG, "wallet_network onFailed *** *** *** *** *** *** *** *** *** End *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***");
  }

  @Override
  public final void onJsonSuccess(Header[] headers, JSONObject response)
  {
    Logger.debug(TAG, response.toString());
    String resultCode = response.optString("result_code");
    String resultMsg = response.optString("result_msg");
    // For these five codes handling stops after the message: neither callback runs and the end log
    // line is skipped.
    if (("-1017".equals(resultCode)) || ("1008".equals(resultCode)) || ("8903".equals(resultCode))){
      this.fragment.showMessageRes(WalletStringIds.qp_wallet_error_account_invalid);
    } else if (("-1047".equals(resultCode)) || ("2005".equals(resultCode))){
       this.fragment.showAlert(resultMsg);
    } else {
      if (TextUtils.equals(resultCode, "0000")){
           onSuccessData(response);
      } else {
            // A missing or empty result_msg is passed on as empty text rather than null.
            onBusinessResult(resultCode, TextUtils.isEmpty(resultMsg)?"":resultMsg, ResultExtras.getExtras(response));
         }
      Logger.debug(TAG, "wallet_network onSuccess *** *** *** *** *** *** *** *** *** End *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***");
    }
  }
}
