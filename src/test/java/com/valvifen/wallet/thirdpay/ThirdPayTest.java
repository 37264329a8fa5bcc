/*
 * Robolectric tests of paying a merchant's order through the pay-type choice and the third-party
 * pay screen. Each test creates an order in the fake server's store, listens for broadcasts whose
 * action is the order's token, and opens ThirdSelectFragment with the token and key. It then
 * checks the broadcast pay_state and result_msg, toasts, screen finishing and the server request
 * log. As the assertions pair them, pay_state 100 means paid, 200 failed, 300 cancelled, and 400
 * is sent when a signed-out user does not sign in.
 */
package com.valvifen.wallet.thirdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.example.wallet.server.Account;
import com.example.wallet.server.Store;
import com.qihoo.wallet.QPWalletPlugin;
import com.qihoo.wallet.plugin.Host;
import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.pay.QPWalletPayFragment;
import com.valvifen.wallet.view.ContentState;
import com.valvifen.wallet.view.StateViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Third-party pay of a merchant's order, as the host opens its pay-type choice. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPayTest {

    /** The pay results the wallet broadcasts for an order's token, as the host listens for them. */
    static final class Results extends BroadcastReceiver {
        /**
         * The last result received. Tests reset it to null before another attempt so that
         * waitForResult waits for a fresh broadcast.
         */
        Intent last;

        Results(String token) {
            // The filter matches the token as the exact action, so a receiver sees only the
            // results for its own order.
            RuntimeEnvironment.getApplication().registerReceiver(this, new IntentFilter(token));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            last = intent;
        }
    }

    /** What the host hands the choice: the order's token and key. */
    private static Bundle args(Store.Order order) {
        Bundle args = new Bundle();
        args.putString("third_token", order.token);
        args.putString("third_seckey", order.secKey);
        return args;
    }

    private static HostActivity openChoice(TestHost host, Store.Order order) throws Exception {
        final HostActivity choice = host.open(ThirdSelectFragment.class.getName(), args(order));
        // Returns when pay-type rows appear or the state view shows ERROR, so a refused order does
        // not make the wait hang.
        TestHost.waitUntil("the pay types", () -> ((ViewGroup) choice.findViewById(WalletIds.third_ly_select)).getChildCount() > 0
                || ((StateViewLayout) choice.findViewById(WalletIds.state_view)).getState() == ContentState.ERROR);
        return choice;
    }

    /** The pay types whose boxes are checked, joined. */
    private static String checked(HostActivity choice) {
        // Each row's tag is its type code, such as "WALLET" or "MOBILE_ZFB". The codes are joined
        // without a separator, so a single checked row yields exactly its code.
        ViewGroup types = (ViewGroup) choice.findViewById(WalletIds.third_ly_select);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < types.getChildCount(); i++) {
            if (((CheckBox) types.getChildAt(i).findViewById(WalletIds.third_cb)).isChecked()) {
                sb.append(types.getChildAt(i).getTag());
            }
        }
        return sb.toString();
    }

    private static void choose(HostActivity choice, String type) {
        ViewGroup types = (ViewGroup) choice.findViewById(WalletIds.third_ly_select);
        for (int i = 0; i < types.getChildCount(); i++) {
            // Clicks every row whose tag equals the type.
            if (type.equals(types.getChildAt(i).getTag())) {
                types.getChildAt(i).performClick();
            }
        }
    }

    /** Chooses the type, pays, and opens the third-party pay screen that the choice started. */
    private static HostActivity pay(HostActivity choice, String type) {
        choose(choice, type);
        choice.findViewById(WalletIds.third_btn_charge).performClick();
        // Paying finishes the choice screen; the next started activity is then followed and
        // returned.
        assertTrue(choice.isFinishing());
        return TestHost.next(choice);
    }

    private static Intent waitForResult(final Results results) throws Exception {
        TestHost.waitUntil("the pay result", () -> results.last != null);
        return results.last;
    }

    @Test
    public void alipayWithoutItsSdkEndsUnpaidWithTheCodesOwnFailure() throws Exception {
        TestHost host = TestHost.signedIn(500);
        // Amounts are in cents: 1250 shows as 12.50. A balance of 500, which is 5.00, is below
        // that, so the wallet row is marked as having too little balance.
        Store.Order order = host.server.store.newOrder(host.account, 1250, "会员月卡", "merchant");
        Results results = new Results(order.token);
        HostActivity choice = openChoice(host, order);

        String shown = TestHost.texts(choice.getWindow().getDecorView());
        assertTrue(shown, shown.contains("会员月卡\n12.50元\n"));
        assertTrue(shown, shown.contains("360钱包支付\n(余额不足)\n银行卡支付\n支付宝\n微信支付\n"));

        // The wallet type is checked by default. Choosing another type unchecks it, so only one
        // type is checked at a time.
        assertEquals("WALLET", checked(choice));
        choose(choice, "MOBILE_ZFB");
        assertEquals("MOBILE_ZFB", checked(choice));
        HostActivity paying = pay(choice, "MOBILE_ZFB");
        assertEquals(ThirdPartyPayFragment.class.getName(), paying.getIntent().getStringExtra(Host.EXTRA_FRAGMENT));
        Intent result = waitForResult(results);
        assertEquals(200, result.getIntExtra("pay_state", 0));
        assertEquals("请先打开支付宝", result.getStringExtra("result_msg"));
        TestHost.waitUntil("the pay screen to close", paying::isFinishing);
        // The pay request reaches the server with the chosen type as bank_code, yet the order
        // stays unpaid.
        assertEquals("MOBILE_ZFB", host.server.requestsTo("/mpack/mobilePay").get(0).param("bank_code"));
        assertFalse(order.paid);
    }

    @Test
    public void wxPayNeedsWeChatAndReportsWhatTheUserDidThere() throws Exception {
        TestHost host = TestHost.signedIn(500);
        Store.Order order = host.server.store.newOrder(host.account, 300, "会员月卡", "merchant");
        Results results = new Results(order.token);
        pay(openChoice(host, order), "MOBILE_WEIXIN");
        // Without the WeChat package installed, the payment fails with 200 before WeChat is asked.
        assertEquals(200, waitForResult(results).getIntExtra("pay_state", 0));
        assertEquals("您未安装微信，请使用其他方式支付", results.last.getStringExtra("result_msg"));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        results.last = null;
        pay(openChoice(host, order), "MOBILE_WEIXIN");
        // Once the package is installed, an unpaid attempt reports 300 cancelled. The request
        // handed to WeChat carries the order's trade id.
        assertEquals(300, waitForResult(results).getIntExtra("pay_state", 0));
        assertEquals("支付已取消", results.last.getStringExtra("result_msg"));
        assertEquals("IPAY:transid=" + order.tradeId + "&appid=3000000001", QPWalletPlugin.lastWXPayRequest);

        // The plugin is set so that the next WeChat payment succeeds, and the result becomes 100.
        QPWalletPlugin.payNextWXPay();
        results.last = null;
        pay(openChoice(host, order), "MOBILE_WEIXIN");
        assertEquals(100, waitForResult(results).getIntExtra("pay_state", 0));
    }

    @Test
    public void walletPayGoesToTheCashierAndBackCancels() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        Store.Order order = host.server.store.newOrder(host.account, 300, "会员月卡", "merchant");
        Results results = new Results(order.token);
        HostActivity choice = openChoice(host, order);
        // A balance of 5000 shows as 50.00, enough for 300, so the default wallet type starts the
        // cashier.
        assertTrue(TestHost.texts(choice.getWindow().getDecorView()).contains("(余额50.00元)"));
        choice.findViewById(WalletIds.third_btn_charge).performClick();
        assertEquals(QPWalletPayFragment.class.getName(),
                shadowOf(choice).getNextStartedActivity().getStringExtra(Host.EXTRA_FRAGMENT));

        // Backing out of the choice broadcasts 300 cancelled and finishes the screen.
        choice.findViewById(WalletIds.btn_back).performClick();
        assertEquals(300, waitForResult(results).getIntExtra("pay_state", 0));
        assertTrue(choice.isFinishing());
    }

    @Test
    public void someoneElsesOrderShowsTheRefusalAndRetryAsksAgain() throws Exception {
        TestHost host = TestHost.signedIn(500);
        Account stranger = host.server.store.open("20002", "t-cookie-20002", "q-cookie-20002", "");
        // The order belongs to another account, so the server refuses it. The refusal is shown as
        // a toast and the charge button stays disabled.
        Store.Order order = host.server.store.newOrder(stranger, 300, "会员月卡", "merchant");
        HostActivity choice = openChoice(host, order);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.findViewById(WalletIds.third_btn_charge).isEnabled());
        choice.findViewById(WalletIds.btn_state_retry).performClick();
        // Retry asks the server for the pay types a second time.
        TestHost.waitUntil("the second ask", () -> host.server.requestsTo("/mpack/getPayType").size() == 2);
    }

    @Test
    public void aPaidOrderIsRefusedAndThePayScreenCloses() throws Exception {
        TestHost host = TestHost.signedIn(500);
        Store.Order order = host.server.store.newOrder(host.account, 300, "会员月卡", "merchant");
        Results results = new Results(order.token);
        HostActivity choice = openChoice(host, order);
        // The order is marked paid after the choice has loaded, so the refusal comes at pay time.
        // It shows a toast, closes the pay screen and sends no broadcast.
        host.server.store.markPaid(order.token);
        HostActivity paying = pay(choice, "MOBILE_ZFB");
        TestHost.waitUntil("the pay screen to close", paying::isFinishing);
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
        assertEquals(null, results.last);
    }

    @Test
    public void anOrderAnswerThatTheKeyCannotOpenIsShownAndThePayScreenCloses() throws Exception {
        TestHost host = TestHost.signedIn(500);
        Store.Order order = host.server.store.newOrder(host.account, 300, "会员月卡", "merchant");
        Store.Order other = host.server.store.newOrder(host.account, 300, "会员月卡", "merchant");
        Bundle args = args(order);
        // The token of one order is paired with the key of another, and the pay screen is opened
        // directly with a preset type. The key cannot open the server's answer.
        args.putString("third_seckey", other.secKey);
        args.putString("third_type", "MOBILE_ZFB");
        HostActivity paying = host.open(ThirdPartyPayFragment.class.getName(), args);
        TestHost.waitUntil("the pay screen to close", paying::isFinishing);
        assertEquals("数据异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedOutUserWhoDoesNotSignInCancelsThePayment() throws Exception {
        TestHost host = TestHost.signedOut();
        // With the user signed out the choice asks once for sign-in. It then reports 400 without
        // sending any server request.
        Store.Order order = host.server.store.newOrder(null, 300, "会员月卡", "merchant");
        Results results = new Results(order.token);
        HostActivity choice = host.open(ThirdSelectFragment.class.getName(), args(order));
        assertEquals(400, waitForResult(results).getIntExtra("pay_state", 0));
        TestHost.waitUntil("the choice to close", choice::isFinishing);
        assertEquals(1, host.callback.loginRequests);
        assertTrue(host.server.requests.isEmpty());
    }
}
