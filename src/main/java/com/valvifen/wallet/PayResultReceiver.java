/*
 * Receives a broadcast that carries a payment outcome and logs its state, code and message. It
 * then passes the code and message to the owning WebFragment, along with the text of a new empty
 * JSON object. Finally it asks the fragment to unregister this receiver, so each registration
 * handles a single result.
 */
package com.valvifen.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvotor.framework.Logger;

import org.json.JSONObject;

final class PayResultReceiver
  extends BroadcastReceiver
{
  final WebFragment fragment;
  
  private PayResultReceiver(WebFragment paramWebFragment)
  {
    this.fragment = paramWebFragment;
  }

  // Package-visible entry point; the byte argument is ignored.
  PayResultReceiver(WebFragment paramWebFragment, byte paramByte)
  {
    this(paramWebFragment);
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    Bundle extras = paramIntent.getExtras();
    // getInt returns 0 for a missing key, so an absent state or code is logged and passed on as 0.
    int i = extras.getInt("pay_state");
    int j = extras.getInt("result_code");
    String resultMsg = extras.getString("result_msg");
    Logger.error(WebFragment.TAG, i + "--" + j + "--" + resultMsg);
    JSONObject result = new JSONObject();
    this.fragment.callPaymentResult(j, resultMsg, result.toString());
    this.fragment.unregisterPayReceiver();
  }
}
