/*
 * Robolectric tests that open the consume page through a TestHost backed by a fake wallet server.
 * Each test publishes module, ad and banner content in the server's store, then checks which
 * screen a tap starts by reading the fragment class name and arguments in the next started intent.
 * The helpers find a grid cell by its text, tap it and return the started intent. They also read
 * the point service's request log to learn whether a visit was made signed in and under which qid.
 * Each test builds its own TestHost, so no store content or request log is shared between tests.
 */
package com.valvifen.wallet.consume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.wallet.server.Account;
import com.example.wallet.server.Store;
import com.example.wallet.server.WalletServer;
import com.qihoo.wallet.plugin.Host;
import com.qihoo.wallet.plugin.HostActivity;
import com.qihoo360.wallet.liangla.LianglaChargeFragment;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.account.bankcard.ManageBankCardFragment;
import com.valvifen.wallet.account.pwd.ManagePayPasswordFragment;
import com.valvifen.wallet.account.trade.TradeListFragment;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.common.BroadcastActions;
import com.valvifen.wallet.common.BroadcastExtras;
import com.valvifen.wallet.common.QPWalletWebInterface;
import com.valvifen.wallet.consume.scrollbanner.AutoScrollViewPager;
import com.valvifen.wallet.pay.QPWalletPayFragment;

import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The consume page as the host opens it, with the content the operator published. */
@RunWith(RobolectricTestRunner.class)
public class ConsumePageTest {

    /**
     * Builds an enabled entry with status 1. A test can override status afterwards, because put
     * replaces the key; status 2 is used for an entry the page must hide.
     */
    static JSONObject action(String appId, String target, String url) throws Exception {
        return new JSONObject().put("status", 1).put("app_id", appId).put("target", target).put("url", url);
    }

    static JSONObject module(String name, JSONObject action) throws Exception {
        // The logo URL is derived from the module name, so each module gets a distinct image URL.
        return new JSONObject().put("name", name).put("logo", "https://content.wallet.example/img/" + name + ".png").put("action", action);
    }

    static HostActivity openPage(TestHost host) {
        return host.open(ConsumePageFragment.class.getName(), null);
    }

    /** The cell of the module grids that shows the name. */
    static View cell(HostActivity page, String name) {
        // Searches the basic-service grid first, then the additional grid, and returns the first
        // match or null.
        View found = find(page.findViewById(WalletIds.grid_basic_service), name);
        return found != null ? found : find(page.findViewById(WalletIds.grid_additional_service), name);
    }

    private static View find(View view, String name) {
        // Matches a clickable view whose collected texts are exactly the name plus one newline,
        // that is, a cell showing only that name. The search is depth-first, so the outermost
        // matching clickable view wins.
        if (view.hasOnClickListeners() && TestHost.texts(view).equals(name + "\n")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitForCell(final HostActivity page, final String name) throws Exception {
        // Content arrives asynchronously, so the test polls until the cell exists.
        TestHost.waitUntil(name, () -> cell(page, name) != null);
    }

    static Intent tap(HostActivity page, String name) {
        cell(page, name).performClick();
        // Returns null if the tap started no activity, which is the case when a tip dialog appears
        // first.
        return shadowOf(page).getNextStartedActivity();
    }

    static String fragmentOf(Intent intent) {
        return intent.getStringExtra(Host.EXTRA_FRAGMENT);
    }

    static Bundle argsOf(Intent intent) {
        return intent.getBundleExtra(Host.EXTRA_ARGUMENTS);
    }

    /** The point service's visit for the entry: signed in or not, and whose qid. */
    static String pointVisit(TestHost host, String which) throws Exception {
        // The visit is reported asynchronously, so the helper waits for it first. The result is
        // "islogin|decoded q". A signed-in visit gives "true|10001"; a signed-out one gives
        // "false|" because q decodes to nothing.
        TestHost.waitUntil("the point visit " + which, () -> visit(host, which) != null);
        WalletServer.Request r = visit(host, which);
        return r.param("islogin") + "|" + new String(Base64.getDecoder().decode(r.param("q")), "UTF-8");
    }

    private static WalletServer.Request visit(TestHost host, String which) {
        // Returns the first logged request to /point/index whose "which" parameter equals the
        // entry's app id.
        for (WalletServer.Request r : host.server.requestsTo("/point/index")) {
            if (r.param("which").equals(which)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void theHostOpensThePageAndATappedModuleOpensItsScreen() throws Exception {
        // The balance argument is in cents: 123456 is later shown as ￥1234.56.
        TestHost host = TestHost.signedIn(123456);
        host.server.store.pageContent
                .put("qft_items", new JSONArray()
                        .put(module("我的钱包", action("m-wallet", "wallet", "")))
                        .put(module("生活缴费", action("m-life", "web", "https://wallet.example/life")))
                        .put(module("已下线", action("m-off", "web", "https://wallet.example/off").put("status", 2))))
                .put("partner_items", new JSONArray()
                        .put(module("靓啦充值", action("m-liangla", "liangla", ""))));
        HostActivity page = openPage(host);
        waitForCell(page, "我的钱包");
        // The module published with status 2 gets no cell.
        assertEquals(null, cell(page, "已下线"));

        Intent web = tap(page, "生活缴费");
        assertEquals(WebFragment.class.getName(), fragmentOf(web));
        assertEquals("https://wallet.example/life", argsOf(web).getString("url"));
        // A web module opens WebFragment with its url and also records a signed-in visit under its
        // app id.
        assertEquals("true|10001", pointVisit(host, "m-life"));
        assertEquals(LianglaChargeFragment.class.getName(), fragmentOf(tap(page, "靓啦充值")));

        // The wallet target starts its own screen, which the test follows with TestHost.next to
        // read the balance there.
        cell(page, "我的钱包").performClick();
        final HostActivity home = TestHost.next(page);
        final TextView balance = (TextView) home.findViewById(WalletIds.tv_index_balance);
        TestHost.waitUntil("the balance", () -> balance.getText().length() > 0);
        assertEquals("￥1234.56", balance.getText().toString());
        assertEquals("true|10001", pointVisit(host, "m-wallet"));
    }

    @Test
    public void theModulesPageCanPayAnOrderButASiteItLinksToCannot() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        host.server.store.pageContent.put("qft_items", new JSONArray()
                .put(module("生活缴费", action("m-life", "web", "https://wallet.example/life"))));
        HostActivity page = openPage(host);
        waitForCell(page, "生活缴费");
        HostActivity web = TestHost.follow(tap(page, "生活缴费"));
        WebView view = (WebView) web.findViewById(WalletIds.web_view);
        QPWalletWebInterface bridge = (QPWalletWebInterface) shadowOf(view).getJavascriptInterface("QPWalletInterface");
        Store.Order order = host.server.store.newOrder(host.account, 300, "电费", "merchant");

        // Called from the page's own site, the bridge starts the wallet cashier.
        bridge.paymentByOrderInfo(order.token, order.secKey, "WALLET");
        TestHost.waitUntil("idle", () -> true);
        assertEquals(QPWalletPayFragment.class.getName(), fragmentOf(shadowOf(web).getNextStartedActivity()));

        // After moving to another host the authority differs, so neither payment nor login may
        // start anything.
        view.loadUrl("https://other.example/page");
        bridge.paymentByOrderInfo(order.token, order.secKey, "WALLET");
        bridge.login();
        TestHost.waitUntil("idle", () -> true);
        assertEquals(null, shadowOf(web).getNextStartedActivity());
        // The dropped login call must not reach the host's sign-in callback.
        assertEquals(0, host.callback.loginRequests);
    }

    @Test
    public void aModuleWithATipAsksOnceBeforeOpening() throws Exception {
        TestHost host = TestHost.signedIn(0);
        // The module has tip_type "1" and an empty target, yet it still opens its url as a web
        // page once the tip is confirmed.
        host.server.store.pageContent.put("qft_items", new JSONArray().put(module("火车票",
                action("m-train", "", "https://wallet.example/train").put("tip_type", "1")
                        .put("tip_message", "将跳转到第三方页面"))));
        HostActivity page = openPage(host);
        waitForCell(page, "火车票");
        // The first tap only shows the tip dialog; nothing starts until the user confirms.
        assertEquals(null, tap(page, "火车票"));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.texts(tip.getWindow().getDecorView()).contains("将跳转到第三方页面"));
        tip.findViewById(WalletIds.btn_dialog_confirm).performClick();
        assertEquals("https://wallet.example/train", argsOf(shadowOf(page).getNextStartedActivity()).getString("url"));
        // asked once: the second tap opens at once
        assertEquals("https://wallet.example/train", argsOf(tap(page, "火车票")).getString("url"));
        // No new dialog was shown on the second tap: the latest dialog is still the first tip.
        assertEquals(tip, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theTopAdAndTheBannersOpenTheirPages() throws Exception {
        TestHost host = TestHost.signedIn(0);
        host.server.store.pageContent
                .put("top_ad", new JSONObject().put("label", "小银罐").put("hint", "年化4%").put("name", "小银罐理财")
                        .put("logo", "https://content.wallet.example/img/top.png")
                        .put("action", action("ad-top", "web", "https://wallet.example/xyg")))
                .put("banner_items", new JSONArray().put(new JSONObject().put("name", "新人礼").put("image",
                        "https://content.wallet.example/img/b1.png").put("action",
                                action("ad-b1", "web", "https://wallet.example/gift"))));
        final HostActivity page = openPage(host);
        final View top = page.findViewById(WalletIds.xyg_view_container);
        TestHost.waitUntil("the top ad", () -> top.getVisibility() == View.VISIBLE);
        // The top ad shows its label and hint, one per line. Its name becomes the web page title.
        assertEquals("小银罐\n年化4%\n", TestHost.texts(top));
        top.performClick();
        Bundle args = argsOf(shadowOf(page).getNextStartedActivity());
        assertEquals("小银罐理财|https://wallet.example/xyg", args.getString("title") + "|" + args.getString("url"));
        assertEquals("true|10001", pointVisit(host, "ad-top"));

        AutoScrollViewPager banner = (AutoScrollViewPager) page.findViewById(WalletIds.banner);
        // One banner item gives one pager page, which opens its own url and records a visit under
        // ad-b1.
        assertEquals(1, banner.getPageCount());
        banner.getChildAt(0).performClick();
        assertEquals("https://wallet.example/gift", argsOf(shadowOf(page).getNextStartedActivity()).getString("url"));
        assertEquals("true|10001", pointVisit(host, "ad-b1"));
    }

    @Test
    public void theMenuOpensTheBillThePayPasswordAndTheFaq() throws Exception {
        TestHost host = TestHost.signedIn(0);
        HostActivity page = openPage(host);
        String[] expected = {TradeListFragment.class.getName(), ManagePayPasswordFragment.class.getName(),
                WebFragment.class.getName()};
        int[] entries = {WalletIds.consume_overlay_bill, WalletIds.consume_overlay_passwordmanager,
                WalletIds.consume_overlay_faq};
        // The menu is reopened through btn_right on each pass, because tapping an entry hides it,
        // as the isShown check confirms.
        for (int i = 0; i < entries.length; i++) {
            page.findViewById(WalletIds.btn_right).performClick();
            View entry = page.findViewById(entries[i]);
            assertTrue(entry.isShown());
            entry.performClick();
            assertFalse(entry.isShown());
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(expected[i], fragmentOf(next));
            // Only the FAQ entry carries a url, the built-in help page over http.
            if (i == 2) {
                assertEquals("http://wallet.example/help/index", argsOf(next).getString("url"));
            }
        }
    }

    @Test
    public void aSignedOutUserTappingAServiceIsSentToSignIn() throws Exception {
        TestHost host = TestHost.signedOut();
        HostActivity page = openPage(host);
        // Signed out, the page shows the login area in place of the balance.
        assertTrue(page.findViewById(WalletIds.login).isShown());
        assertFalse(page.findViewById(WalletIds.balance).isShown());
        // nothing published: the built-in services, the first one 话费 (code 1)
        ViewGroup grid = (ViewGroup) page.findViewById(WalletIds.grid_basic_service);
        // With no published content the grid holds built-in services. The tap still records a
        // visit, signed out and with an empty qid, before asking for sign-in.
        firstClickable(grid).performClick();
        assertEquals("false|", pointVisit(host, "1"));
        TestHost.waitUntil("the sign-in", () -> host.callback.loginRequests == 1);
        // Sign-in is requested instead of opening the service.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        page.findViewById(WalletIds.bankcard_view_container).performClick();
        // The bank-card area also requires sign-in, so the count rises to 2.
        assertEquals(2, host.callback.loginRequests);
    }

    /**
     * Depth-first search that checks a view before its children, returning the first one with a
     * click listener.
     */
    private static View firstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theBankCardAreaBindsAFirstCardAndThenManagesTheCards() throws Exception {
        TestHost host = TestHost.signedIn(0);
        HostActivity page = openPage(host);
        final TextView count = (TextView) page.findViewById(WalletIds.card_count);
        TestHost.waitUntil("the card count", () -> count.getText().length() > 0);
        // With no cards the count shows "0", and tapping the area starts card binding instead of
        // the card manager.
        assertEquals("0", count.getText().toString());
        page.findViewById(WalletIds.bankcard_view_container).performClick();
        assertEquals(InputCardNumberFragment.class.getName(), fragmentOf(shadowOf(page).getNextStartedActivity()));
        // the bind screen reports the new card: the page opens the card manager
        page.sendBroadcast(new Intent(BroadcastActions.ACTION_BIND_CARD_RESULT)
                .putExtra(BroadcastExtras.EXTRA_SUCCESS, true));
        TestHost.waitUntil("idle", () -> true);
        assertEquals(ManageBankCardFragment.class.getName(), fragmentOf(shadowOf(page).getNextStartedActivity()));

        // With one card added, a freshly opened page shows "1" and goes straight to the card
        // manager.
        host.account.cards.add(new Account.Card(1, "招商银行", "CMB", "6225880012341234", "2", "13800138000"));
        HostActivity again = openPage(host);
        final TextView count2 = (TextView) again.findViewById(WalletIds.card_count);
        TestHost.waitUntil("the card count", () -> "1".equals(count2.getText().toString()));
        again.findViewById(WalletIds.bankcard_view_container).performClick();
        assertEquals(ManageBankCardFragment.class.getName(), fragmentOf(shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void theLastContentStaysWhenTheServerFails() throws Exception {
        TestHost host = TestHost.signedIn(0);
        host.server.store.pageContent.put("qft_items", new JSONArray()
                .put(module("生活缴费", action("m-life", "web", "https://wallet.example/life"))));
        waitForCell(openPage(host), "生活缴费");
        // Only the second content request fails. The page must keep showing the cell loaded by the
        // first request.
        host.server.failNext("/index/pageContent");
        HostActivity again = openPage(host);
        // Two logged requests confirm that the failed fetch actually happened before the cell is
        // checked.
        TestHost.waitUntil("the failed request", () -> host.server.requestsTo("/index/pageContent").size() == 2);
        assertTrue(cell(again, "生活缴费") != null);
    }

    @Test
    public void theCardManagerOpenedAfterBindingGoesBackToThePage() throws Exception {
        TestHost host = TestHost.signedIn(0);
        Bundle args = new Bundle();
        // The consume_page flag marks the card manager as opened from the page after binding.
        args.putBoolean("consume_page", true);
        HostActivity cards = host.open(ManageBankCardFragment.class.getName(), args);
        cards.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cards.isFinishing());
        // Going back finishes the manager and starts the translucent host activity, which shows
        // the consume page again with its card count.
        Intent intent = shadowOf(cards).getNextStartedActivity();
        assertEquals(HostActivity.Translucent.class.getName(), intent.getComponent().getClassName());
        HostActivity page = TestHost.follow(intent);
        final TextView count = (TextView) page.findViewById(WalletIds.card_count);
        TestHost.waitUntil("the card count", () -> "0".equals(count.getText().toString()));
    }
}
