/*
 * Handles the location lookup reply by parsing the text body as JSON. Its location field is saved
 * to preferences under pre_lat_lng, but only while the fragment is still attached. Failures are
 * only logged with their status code.
 */
package com.valvifen.wallet.consume;

import com.garvotor.framework.Logger;
import com.garvotor.framework.http.handler.TextResponseHandler;
import com.garvotor.framework.util.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class LocationResponseHandler extends TextResponseHandler {
    final ConsumePageFragment fragment;

    LocationResponseHandler(ConsumePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextSuccess(Header[] headers, String responseStr) {
        try {
            final JSONObject record = new JSONObject(responseStr);
            // optString does not fail on a missing key, so a save still happens with its default
            // value. A body that is not JSON ends in the catch.
            String loc = record.optString("location");
            if (fragment.getActivity() != null) {
                PreferenceUtil.saveString(fragment.getActivity(), "pre_lat_lng", loc);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public final void handleStatusCode(int errorCode) {
        Logger.debug("getLocationInfo", "location failed errorCode = " + errorCode);
    }
}
