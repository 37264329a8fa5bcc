/*
 * Robolectric tests for the wallet home opened through TestHost. They cover the balance and the
 * screens its entries open, notices and the hint line the consume page cached, the version dialog,
 * the pay password reminder and both ways it sets a password, the signed-out path, and retry after
 * a failed request. Each test seeds the store or the account before opening the page, then waits
 * on the main looper for views or recorded requests. Tests not about the reminder set payPassword
 * to any value so its dialog stays away.
 */
package com.valvifen.wallet.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.wallet.server.Store;
import com.garvotor.framework.util.PreferenceUtil;

import com.qihoo.wallet.plugin.Host;
import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.account.bankcard.BankCardTest;
import com.valvifen.wallet.account.trade.TradeListFragment;
import com.valvifen.wallet.consume.ConsumePageFragment;
import com.valvifen.wallet.view.ContentState;
import com.valvifen.wallet.view.StateViewLayout;
import com.valvifen.wallet.withdraw.WithdrawFragment;
import com.valvifen.wallet.withdraw.WithdrawTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wallet home as the host opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static HostActivity openHome(TestHost host) {
        return host.open(QPWalletIndexFragment.class.getName(), null);
    }

    private static TextView balance(HostActivity home) {
        return (TextView) home.findViewById(WalletIds.tv_index_balance);
    }

    /**
     * The balance text stays empty until getUserInfo has answered, so non-empty text marks the end
     * of the first load.
     */
    private static void waitForBalance(final HostActivity home) throws Exception {
        TestHost.waitUntil("the balance", () -> balance(home).getText().length() > 0);
    }

    private static String fragmentOf(Intent intent) {
        // A started HostActivity learns its fragment from this extra, which lets a click's target
        // be checked without starting it.
        return intent.getStringExtra(Host.EXTRA_FRAGMENT);
    }

    @Test
    public void showsTheBalanceThatTheServerHoldsAndOpensItsEntries() throws Exception {
        TestHost host = TestHost.signedIn(123456);
        host.account.payPassword = "set";
        HostActivity home = openHome(host);
        waitForBalance(home);
        // 123456 fen is formatted as yuan with two decimals.
        assertEquals("￥1234.56", balance(home).getText().toString());
        assertEquals(1, host.server.requestsTo("/mpack/getUserInfo").size());

        home.findViewById(WalletIds.btn_index_charge).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // its own click started.
        assertEquals(ChargeFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));
        home.findViewById(WalletIds.btn_index_whitdraw).performClick();
        assertEquals(WithdrawFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));
        home.findViewById(WalletIds.btn_faq).performClick();
        assertEquals(WebFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));
        home.findViewById(WalletIds.btn_right).performClick();
        assertEquals(TradeListFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void showsTheNoticesAndTheHintLineThatTheConsumePageCached() throws Exception {
        TestHost host = TestHost.signedIn(100);
        host.account.payPassword = "set";
        host.server.store.notices.add(new Store.Notice("1", "系统维护通知", "https://help.wallet.example/notice", true));
        // The top_ad entry provides the hint text and the web action its tap follows.
        host.server.store.pageContent.put("top_ad", new JSONObject().put("ad_text", "话费充值享9.8折")
                .put("logo", "https://content.wallet.example/img/top.png")
                .put("action", new JSONObject().put("status", 1).put("app_id", "7").put("target", "web")
                        .put("url", "https://content.wallet.example/act")));
        // the user has been on the consume page, which keeps its content for the home
        host.open(ConsumePageFragment.class.getName(), null);
        TestHost.waitUntil("the page content", () -> !host.server.requestsTo("/index/pageContent").isEmpty());
        // Seeing the request isn't enough. The content reaches the pre_consume_content preference
        // only after the answer is handled, and the home reads the hint from there.
        TestHost.waitUntil("the cache", () -> PreferenceUtil.getString(RuntimeEnvironment.getApplication(),
                "pre_consume_content") != null);

        HostActivity home = openHome(host);
        waitForBalance(home);
        final View bar = home.findViewById(WalletIds.notice_bar);
        TestHost.waitUntil("the notice bar", () -> bar.getVisibility() == View.VISIBLE);
        assertTrue(TestHost.texts(bar).contains("系统维护通知"));
        TextView hint = (TextView) home.findViewById(WalletIds.tv_index_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("话费充值享9.8折", hint.getText().toString());
        // The ad's action targets web, so the tap opens WebFragment.
        hint.performClick();
        assertEquals(WebFragment.class.getName(), fragmentOf(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void fiveLogoTapsShowTheVersion() throws Exception {
        TestHost host = TestHost.signedIn(0);
        host.account.payPassword = "set";
        HostActivity home = openHome(host);
        waitForBalance(home);
        // Four taps show no dialog, and the fifth opens one whose text contains 260.
        for (int i = 0; i < 4; i++) {
            home.findViewById(WalletIds.v_wallet_logo).performClick();
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        home.findViewById(WalletIds.v_wallet_logo).performClick();
        Dialog version = ShadowDialog.getLatestDialog();
        assertTrue(version.isShowing());
        assertTrue(TestHost.texts(version.getWindow().getDecorView()).contains("260"));
    }

    @Test
    public void anAccountWithMoneyAndNoPayPasswordIsRemindedToSetOneByAChargeWhereNoCardMayBeBound() throws Exception {
        TestHost host = TestHost.signedIn(500);
        // With card binding disallowed, the reminder's action sets the password through a charge
        // instead of binding a card.
        host.account.allowBindCard = false;
        HostActivity home = openHome(host);
        waitForBalance(home);
        // No pay password and a non-zero balance make the reminder show once the balance has
        // loaded.
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        BankCardTest.clickText(reminder.getWindow().getDecorView(), "去设置");
        TestHost.waitUntil("the 1 fen charge that sets it", () -> !host.server.requestsTo("/mpack/charge").isEmpty());
        // A user's own charge sends person, so SET_CHARGE marks this request as the reminder's.
        assertEquals("SET_CHARGE", host.server.requestsTo("/mpack/charge").get(0).param("charge_type"));
    }

    @Test
    public void theRemindersWayBindsACardSettingThePasswordThatAWithdrawalThenTakes() throws Exception {
        TestHost host = TestHost.signedIn(10000);
        HostActivity home = openHome(host);
        waitForBalance(home);
        BankCardTest.clickText(BankCardTest.dialogWith("去设置"), "去设置");
        // allowBindCard stays as the account began, so the reminder leads to the card-binding flow
        // that BankCardTest walks to the password page. The password is then typed twice, once to
        // set it and once to confirm.
        HostActivity setPwd = BankCardTest.toThePasswordPage(host, TestHost.next(home), "张三", "13800001111");
        ((TextView) setPwd.findViewById(WalletIds.piv_password)).setText("135790");
        ((TextView) setPwd.findViewById(WalletIds.piv_password)).setText("135790");
        // the home loads the account again and reminds no more
        TestHost.waitUntil("the home's reload", () -> host.server.requestsTo("/mpack/getUserInfo").size() == 2);
        // An already-true condition still makes waitUntil idle the looper once, so dialog
        // dismissals that are still pending get to run.
        TestHost.waitUntil("idle", () -> true);
        // Dismissed dialogs can stay in the shown list, so a dialog fails this check only if it is
        // both showing and carries the reminder text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && TestHost.texts(d.getWindow().getDecorView()).contains("去设置"));
        }
        home.findViewById(WalletIds.btn_index_whitdraw).performClick();
        HostActivity withdraw = WithdrawTest.loaded(TestHost.next(home));
        WithdrawTest.submit(withdraw, "40");
        WithdrawTest.enterPassword();
        // Withdrawing 40 yuan with the new password takes 4000 fen off the 10000.
        WithdrawTest.waitFor("the withdrawal", () -> host.account.balance == 10000 - 4000);
    }

    @Test
    public void aSignedOutUserIsSentToSignInAndThePageClosesWhenNobodySignsIn() throws Exception {
        TestHost host = TestHost.signedOut();
        HostActivity home = openHome(host);
        // The home asks the callback for a login exactly once when it opens.
        assertEquals(1, host.callback.loginRequests);
        TestHost.waitUntil("the page to close", home::isFinishing);
        // Without an account the page sends no request at all.
        assertTrue(host.server.requests.isEmpty());
    }

    @Test
    public void aFailedRequestShowsRetryAndRetryLoadsTheBalance() throws Exception {
        TestHost host = TestHost.signedIn(700);
        host.account.payPassword = "set";
        // Only the first getUserInfo fails; the retry's request succeeds, as the final balance
        // shows.
        host.server.failNext("/mpack/getUserInfo");
        HostActivity home = openHome(host);
        final StateViewLayout state = (StateViewLayout) home.findViewById(WalletIds.state_view);
        TestHost.waitUntil("the error state", () -> state.getState() == ContentState.ERROR);
        home.findViewById(WalletIds.btn_state_retry).performClick();
        waitForBalance(home);
        assertEquals(ContentState.NORMAL, state.getState());
        // 700 fen is shown as ￥7.00.
        assertEquals("￥7.00", balance(home).getText().toString());
    }
}
