/*
 * Describes the action behind an ad or module and opens the screen it leads to. fromJson turns an
 * action object into an ActionEntry. dispatch opens a web page for an empty or web target and
 * otherwise hands off to openTarget, which maps a target string to a fragment class and arguments.
 * launchByCode reaches the same mapping from a numeric service code, after checking the module and
 * the sign-in state. Nothing here looks at status or tipType; dispatch reads only target and url.
 */
package com.valvifen.wallet.consume.promo;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.wallet.liangla.LianglaChargeFragment;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.account.QPWalletIndexFragment;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.broadband.FixedBroadBandQueryFragment;
import com.valvifen.wallet.consume.fuel.FuelCardChargeFragment;
import com.valvifen.wallet.consume.gamecoin.GameCoinListFragment;
import com.valvifen.wallet.consume.mobilecharge.FlowChargeFragment;
import com.valvifen.wallet.consume.mobilecharge.MobileChargeFragment;
import com.valvifen.wallet.consume.qcoin.QCoinChargeFragment;

import org.json.JSONObject;

/**
 * What an ad opens. status 1 shows the ad, 2 hides it, any other value shows it without
 * opening anything; appId is the ad's id for the point page (and the key of its "tip once"
 * preference).
 * <p>
 * target names the screen: a service code of {@link ConsumeConstants} (1 话费, 2 流量, 3 固话,
 * 4 宽带, 5 加油卡, 6 Q币, 23 游戏币), {@link #TARGET_LIANGLA}, {@link #TARGET_WALLET} or
 * {@link #TARGET_WEB}; an action without a target opens its url, when it has one.
 * <p>
 * JSON: {"status": 1, "app_id": "...", "target": "1", "url": "...", "tip_type": "0",
 * "tip_message": "..."}; tip_type 0 (or empty) opens at once, 1 asks once, any other value asks
 * each time.
 */
public final class ActionEntry {
    /** 靓啦充值. */
    public static final String TARGET_LIANGLA = "liangla";

    /** 钱包首页. */
    public static final String TARGET_WALLET = "wallet";

    /** 网页：打开 url. */
    public static final String TARGET_WEB = "web";

    /**
     * Holds 0 when the key is missing, because optInt falls back to 0.
     */
    public int status;

    /**
     * Holds an empty string, never null, when read by fromJson without an "app_id" key.
     */
    public String appId;

    /** The screen the action opens. */
    public String target;

    /** The page the ad opens. */
    public String url;

    /** 0/empty: no tip; 1: tip the first time only; else: tip each time. */
    public String tipType;

    /** The tip shown before opening. */
    public String tipMessage;

    /** Reads an action object; null for null. */
    public static ActionEntry fromJson(JSONObject json) {
        // A missing action object gives null, which dispatch then ignores.
        if (json == null) {
            return null;
        }
        ActionEntry action = new ActionEntry();
        // The opt getters never throw: a missing or mistyped key gives 0 or "". Every String field
        // is therefore non-null after fromJson.
        action.status = json.optInt("status");
        action.appId = json.optString("app_id");
        action.target = json.optString("target");
        action.url = json.optString("url");
        action.tipType = json.optString("tip_type");
        action.tipMessage = json.optString("tip_message");
        return action;
    }

    /**
     * Opens the action's screen; a web page gets the given title. An action that leads nowhere
     * does nothing.
     */
    public static void dispatch(BaseFragment fragment, ActionEntry action, String title) {
        // A detached or removing fragment has no activity to launch from, so the action is dropped
        // silently.
        if (action == null || fragment == null || !fragment.isAdded() || fragment.isRemoving()) {
            return;
        }
        String target = action.target;
        // An empty target counts the same as "web". For example, {"url": "u"} with no target opens
        // u in a WebFragment titled by the caller's title.
        if (TextUtils.isEmpty(target) || TARGET_WEB.equals(target)) {
            if (!TextUtils.isEmpty(action.url)) {
                PluginLauncher.launch(fragment.getActivity(), WebFragment.class.getName(),
                        WebFragment.buildArguments(title, action.url));
            }
            // Returns even when there is no url, so an empty-target, empty-url action opens
            // nothing rather than falling into openTarget.
            return;
        }
        // The boolean from openTarget is dropped, so an unknown target just does nothing.
        openTarget(fragment, target);
    }

    /**
     * Opens a service of the consume page by its code (a default module); a signed-out user signs
     * in first, and the page opens the service again with the request code minus one when that
     * succeeded. A disabled module opens nothing.
     */
    public static void launchByCode(BaseFragment fragment, int code, boolean enabled) {
        // A code of 0 or less opens nothing; 0 is the code of a configured module or placeholder
        // in AdState.
        if (fragment == null || !enabled || code <= 0) {
            return;
        }
        // A signed-out user is sent to sign in with the code shifted up by one. Code 1 goes out as
        // request code 2, and the page maps 2 back to 1 after sign-in.
        if (!fragment.isLoggedIn()) {
            fragment.login(code + 1);
            return;
        }
        // The code becomes its decimal string, so 4 becomes "4" and is matched against the
        // ConsumeConstants codes in openTarget.
        openTarget(fragment, String.valueOf(code));
    }

    /** Returns false when the target is unknown. */
    static boolean openTarget(BaseFragment fragment, String target) {
        // Maps a target string to a fragment class. A null or unrecognised string matches no
        // branch and returns false before anything is launched.
        String className;
        // Most screens take no arguments and get this empty Bundle; only the two broadband
        // branches replace it.
        Bundle args = new Bundle();
        if (TARGET_LIANGLA.equals(target)) {
            className = LianglaChargeFragment.class.getName();
        } else if (TARGET_WALLET.equals(target)) {
            className = QPWalletIndexFragment.class.getName();
        } else if (ConsumeConstants.TYPE_1.equals(target)) {
            className = MobileChargeFragment.class.getName();
        } else if (ConsumeConstants.TYPE_2.equals(target)) {
            className = FlowChargeFragment.class.getName();
        } else if (ConsumeConstants.TYPE_3.equals(target)) {
            className = FixedBroadBandQueryFragment.class.getName();
            // Codes 3 and 4 open the same query fragment, told apart only by the argument 1 or 2
            // passed to createArguments.
            args = FixedBroadBandQueryFragment.createArguments(1);
        } else if (ConsumeConstants.TYPE_4.equals(target)) {
            className = FixedBroadBandQueryFragment.class.getName();
            args = FixedBroadBandQueryFragment.createArguments(2);
        } else if (ConsumeConstants.TYPE_5.equals(target)) {
            className = FuelCardChargeFragment.class.getName();
        } else if (ConsumeConstants.TYPE_6.equals(target)) {
            className = QCoinChargeFragment.class.getName();
        } else if (ConsumeConstants.TYPE_23.equals(target)) {
            className = GameCoinListFragment.class.getName();
        } else {
            return false;
        }
        // Launches from the fragment itself, unlike the web path in dispatch, which launches from
        // the fragment's activity.
        PluginLauncher.launchFromFragment(fragment, className, args);
        return true;
    }
}
