package com.valvifen.wallet.consume.promo;

import android.text.TextUtils;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WebFragment;

/**
 * What an ad opens. status 1 shows the ad, 2 hides it; appId is the ad's id for the point page.
 */
public final class ActionEntry {
    public int status;

    public String appId;

    /** The page the ad opens. */
    public String url;

    /**
     * Opens the action's page in a WebFragment with the given title. An action without a page
     * does nothing.
     */
    public static void dispatch(BaseFragment fragment, ActionEntry action, String title) {
        if (action != null && !TextUtils.isEmpty(action.url)
                && fragment.isAdded() && !fragment.isRemoving()) {
            PluginLauncher.launch(fragment.getActivity(), WebFragment.class.getName(),
                    WebFragment.buildArguments(title, action.url));
        }
    }
}
