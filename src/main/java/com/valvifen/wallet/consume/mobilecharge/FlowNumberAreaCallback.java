/*
 * Handles the lookup of an entered phone number on the flow-charge screen, and dismisses loading
 * before anything else. A parsed response hides the keyboard, shows the number's area description
 * and renders an optional coloured hint. It then passes the product list to the amount list. A
 * parse failure goes to status code 8. A business error shows the server message as an invalid
 * number.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.MobileNumberArea;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

final class FlowNumberAreaCallback extends MobileResponseHandler {
    final FlowChargeFragment fragment;

    FlowNumberAreaCallback(FlowChargeFragment core) {
        fragment = core;
    }

    @Override
    public final void onRecordReceived(Object data) {
        JSONObject json = (JSONObject) data;

        Logger.debug(FlowChargeFragment.TAG, json.toString());

        fragment.dismissLoading();

        MobileNumberArea area = new MobileNumberArea(2);
        area.tryParse(json);
        // On a parse failure the screen keeps its previous area text, hint and amount list.
        if (!area.getParsed()) {
            handleStatusCode(8);
            return;
        }

        // The keyboard view may not exist, so it is hidden only if present.
        if (fragment.keyboardView != null) {
            fragment.keyboardView.setVisibility(View.GONE);
        }
        fragment.numberArea = area.description;
        fragment.showNumberName(area.description);

        // If the segment lengths add up past the end of hintText, setSpan throws. The outer catch
        // then skips showing the hint, and the amount list below is still updated.
        try {
            if (!TextUtils.isEmpty(area.hintText)) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(area.hintText);
                // Each hint segment is followed by one separator character and may carry its own colour.
                for (int i = 0, strnum = 0, len = area.hints.size(); i < len; i ++) {
                    QPWalletStringPair pair = (QPWalletStringPair) area.hints.get(i);
                    String hout = pair.key;
                    String hin = pair.value;
                    int hintlen = hout.length() + 1;

                    if (!TextUtils.isEmpty(hin)) {
                        try {
                            // An unparsable colour string makes Color.parseColor throw. Only that
                            // segment stays uncoloured, and the loop goes on to the next one.
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(hin));
                            spannableString.setSpan(colorSpan, strnum, strnum + hintlen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception ignored) {
                        }
                    }
                    strnum += hintlen;
                }
                fragment.hintText.setText(spannableString);
                fragment.hintText.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
        // This runs even when the hint is empty or its rendering failed.
        fragment.updateAmountList(area.productList);
    }

    @Override
    public final void onBusinessError(String errno, String errmsg, String data) {
        fragment.dismissLoading();
        fragment.showInvalidNumber(errmsg);
    }
}
