/*
 * Applies the consume page content reply. On result code "0000", the record is parsed into an
 * AdConfig, saved under pre_consume_content and set as the fragment's config. The new content is
 * then pushed into the basic grid, the banner pager and the additional grid. Finally a popup ad is
 * shown when it exists and its action status is 1.
 */
package com.valvifen.wallet.consume;

import com.valvifen.wallet.consume.promo.AdConfig;
import com.valvifen.wallet.consume.promo.AdConfigParser;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.handler.JsonResponseHandler;
import com.garvotor.framework.util.PreferenceUtil;

import org.apache.http.Header;
import org.json.JSONObject;

final class PageContentResponseHandler extends JsonResponseHandler {
    final ConsumePageFragment fragment;

    PageContentResponseHandler(ConsumePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onJsonSuccess(Header[] headers, JSONObject json) {
        if (json != null) {
            String resultCode = json.optString("result_code");
            // Any other result code is passed to handleStatusCode with -1, which only logs it.
            if (!"0000".equals(resultCode)) {
                json.optString("result_msg");
                handleStatusCode(-1);
                return;
            }
            JSONObject record = json.optJSONObject("record");
            Logger.debug(ConsumePageFragment.TAG, "page content = " + record.toString());
            AdConfig consumeData = AdConfigParser.parse(record);
            // Nothing is saved or shown unless parsing returns a config and the fragment is still
            // attached.
            if (consumeData != null && fragment.getActivity() != null) {
                PreferenceUtil.saveString(fragment.getActivity(), "pre_consume_content", record.toString());
                fragment.config = consumeData;
                // The adapters and the banner pager are refreshed only after config has been
                // replaced and refreshData has run.
                fragment.refreshData();

                fragment.basicAdapter.notifyDataSetChanged();
                // The pager may be absent, so it is updated only when present.
                if (fragment.bannerPager != null) {
                    fragment.bannerPager.setPagerData(fragment.bannerItems);
                }

                fragment.additionalAdapter.notifyDataSetChanged();

                if (fragment.config.popupAd != null
                        && fragment.config.popupAd.action != null
                        && fragment.config.popupAd.action.status == 1) {
                    ConsumePageFragment.showPopupAd(fragment, fragment.config.popupAd);
                }
            }
        }
    }

    @Override
    public final void handleStatusCode(int errorCode) {
        Logger.debug(ConsumePageFragment.TAG, "requestPageContent onFailed errorCode = " + errorCode);
    }
}
