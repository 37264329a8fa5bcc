/*
 * Drives the wallet cashier, the top-up and the pay-password screens in a simulated host against a
 * test server that creates and settles orders. Each test makes an order on the server and often
 * registers a broadcast receiver for its token to collect the results sent back to the caller. It
 * opens a pay fragment with the order's token and secret key, then types passwords, fills card
 * forms and presses dialog buttons. Helpers wait for views, dialogs and started screens to appear,
 * because requests and UI updates run asynchronously. Assertions check the logged server requests,
 * the order's recorded pay type and parts, the account balance and the result codes.
 */
package com.valvifen.wallet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.wallet.server.Account;
import com.example.wallet.server.Store;
import com.example.wallet.server.WalletServer;
import com.qihoo.wallet.plugin.Host;
import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.bind.UpdateAuthFragment;
import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.pay.model.OrderTokenModel;
import com.valvifen.wallet.util.PasswordHasher;
import com.valvifen.wallet.view.LabelEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cashier as the host opens it with an order that the server made. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** The results that the screen that asked receives for the order. */
    private static List<Bundle> listenForResults(Store.Order order) {
        // Results are appended on the main looper as broadcasts arrive, so tests wait for the list
        // to fill before reading it.
        final List<Bundle> results = new ArrayList<Bundle>();
        // The receiver is registered on the application and never unregistered, so results from
        // several cashier openings for the same order accumulate in order: index 0 for the first,
        // index 1 for the second.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getExtras());
            }
        }, new IntentFilter(order.token + "com.garvotor.result"));
        return results;
    }

    /** What the host hands a pay screen for an order: 0 pay, 2 top-up. */
    private static Bundle orderArgs(Store.Order order, int payType) {
        // The arguments carry the pay type, the order token and the secret key; the same bundle
        // opens the cashier, the top-up screen and the pay-for-password screen.
        Bundle args = new Bundle();
        args.putInt("paytype", payType);
        args.putString("token", order.token);
        args.putString("seckey", order.secKey);
        return args;
    }

    private static HostActivity openCashier(TestHost host, Store.Order order) {
        return host.open(QPWalletPayFragment.class.getName(), orderArgs(order, 0));
    }

    /** The user types the pay password in the cashier that the host opened for the order; the screen it opens next. */
    public static Intent payWithThePassword(TestHost host, Store.Order order, String password) throws Exception {
        // No pay button is pressed: setting the whole password in one step is what submits it, and
        // the returned intent is the screen the cashier starts after the server answers.
        HostActivity cashier = openCashier(host, order);
        ((TextView) shown(cashier, WalletIds.piv_password)).setText(password);
        return nextScreen(cashier);
    }

    private static View shown(final HostActivity cashier, final int id) throws Exception {
        // Polls until the view exists and is shown, since the cashier builds its content only
        // after loading the order.
        TestHost.waitUntil("view " + id, () -> {
            View v = cashier.findViewById(id);
            return v != null && v.isShown();
        });
        return cashier.findViewById(id);
    }

    private static Intent nextScreen(final HostActivity from) throws Exception {
        // A one-element array lets the lambda keep the intent it popped; getNextStartedActivity
        // removes the intent from the queue, so it must be kept from the poll that found it.
        final Intent[] next = new Intent[1];
        TestHost.waitUntil("the next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The new card's page that the cashier opened: the card's number, then the holder and the card's phone filled
     *  in on the page that follows, which is returned. */
    private static HostActivity newCardDetails(HostActivity cashier) throws Exception {
        // Follows the card-number screen the cashier started, enters the number and moves on to
        // the details screen.
        HostActivity number = TestHost.follow(nextScreen(cashier));
        ((LabelEditText) number.findViewById(WalletIds.bcet_bank_card)).getEditText().setText("6222021000123456781");
        number.findViewById(WalletIds.btn_next).performClick();
        HostActivity details = TestHost.follow(nextScreen(number));
        ((LabelEditText) details.findViewById(WalletIds.let_name)).getEditText().setText("张三");
        ((LabelEditText) details.findViewById(WalletIds.let_id_number)).getEditText().setText("11010519491231002X");
        ((LabelEditText) details.findViewById(WalletIds.let_mobile_number)).getEditText().setText("13800138000");
        // The details screen is returned unsubmitted, so each test decides when to mark the order
        // paid and press pay.
        return details;
    }

    /** The dialog that shows the text, once it shows. */
    private static Dialog message(final String text) throws Exception {
        final Dialog[] found = new Dialog[1];
        TestHost.waitUntil("a dialog saying " + text, () -> {
            // Checks every dialog shown so far and keeps the last one that is still showing and
            // contains the text; once found, the result stays set across later polls.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && TestHost.texts(d.getWindow().getDecorView()).contains(text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the button of the dialog that shows the label. */
    private static void press(Dialog dialog, String label) {
        // Tries the confirm button before the cancel button and presses only one that is shown
        // with exactly the given label.
        for (int id : new int[] {WalletIds.btn_dialog_confirm, WalletIds.btn_dialog_cancel}) {
            TextView button = (TextView) dialog.findViewById(id);
            if (button.isShown() && label.equals(button.getText().toString())) {
                button.performClick();
                return;
            }
        }
        // Fails the test when neither button shows the label.
        throw new AssertionError("no button " + label);
    }

    @Test
    public void paysFromTheBalanceWithThePayPasswordAndReportsTheResult() throws Exception {
        // Amounts are in fen: a balance of 10000 and an order of 2500 show as "25.00元" and leave
        // 7500 after paying.
        TestHost host = TestHost.signedIn(10000);
        host.payPasswordSet("123456");
        Store.Order order = host.server.store.newOrder(host.account, 2500, "测试商品", "merchant");
        List<Bundle> results = listenForResults(order);
        HostActivity cashier = openCashier(host, order);

        TextView password = (TextView) shown(cashier, WalletIds.piv_password);
        assertTrue(TestHost.texts(cashier.getWindow().getDecorView()).contains("测试商品"));
        // The order is marked paid on the server before the password is typed, so the single
        // status query after submission reports success.
        host.server.store.markPaid(order.token);
        password.setText("123456");

        Intent next = nextScreen(cashier);
        assertEquals(TradeResultFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        assertEquals("balance", order.payType);
        // Exactly one status query is expected for a paid order.
        assertEquals(1, host.server.requestsTo("/securePay/tranQry").size());
        HostActivity result = TestHost.follow(next);
        assertTrue(TestHost.texts(result.getWindow().getDecorView()).contains("25.00元"));
        // The caller's result is broadcast only after the result screen's button is pressed;
        // pay_state 100 reports success.
        result.findViewById(WalletIds.btn_pay_result).performClick();
        TestHost.waitUntil("the result", () -> !results.isEmpty());
        assertEquals(100, results.get(0).getInt("pay_state"));
        assertEquals(10000 - 2500, host.account.balance);
        // The account's newest trade is the one the server recorded for this order.
        assertEquals(order.tradeId, host.account.trades.get(0).id);
    }

    @Test
    public void aWrongPasswordCanBeRetypedAndAnUnpaidOrderEndsThePayment() throws Exception {
        TestHost host = TestHost.signedIn(10000);
        host.payPasswordSet("123456");
        Store.Order order = host.server.store.newOrder(host.account, 2500, "测试商品", "merchant");
        List<Bundle> results = listenForResults(order);
        final HostActivity cashier = openCashier(host, order);

        TextView password = (TextView) shown(cashier, WalletIds.piv_password);
        // A wrong password raises a refusal dialog and no trade id is assigned to the order.
        password.setText("654321");
        Dialog refusal = message("支付密码错误");
        assertEquals(null, order.tradeId);
        press(refusal, "确定");
        assertTrue(results.isEmpty());

        // The field is cleared before retyping, so the second entry is a fresh six-digit value
        // rather than appended text.
        password.setText("");
        password.setText("123456");
        // The order was never marked paid, so the server answers unpaid; confirming the dialog
        // sends pay_state 200 with the message and closes the cashier.
        press(message("订单未支付"), "确定");
        TestHost.waitUntil("the result", () -> !results.isEmpty());
        assertEquals(200, results.get(0).getInt("pay_state"));
        assertEquals("订单未支付", results.get(0).getString("result_msg"));
        TestHost.waitUntil("the cashier to close", cashier::isFinishing);
        assertEquals(false, order.paid);
    }

    @Test
    public void givingUpByTheCloseButtonOrTheBackKeyReportsACancel() throws Exception {
        TestHost host = TestHost.signedIn(10000);
        host.payPasswordSet("123456");
        Store.Order order = host.server.store.newOrder(host.account, 2500, "测试商品", "merchant");
        List<Bundle> results = listenForResults(order);
        final HostActivity first = openCashier(host, order);
        // The dialog's back button gives up the payment with pay_state 300.
        shown(first, WalletIds.ll_dialog_back).performClick();
        TestHost.waitUntil("the cashier to close", first::isFinishing);
        assertEquals(300, results.get(0).getInt("pay_state"));

        final HostActivity second = openCashier(host, order);
        shown(second, WalletIds.piv_password);
        // The back key gives up the same way and adds result_code -1; neither path sends a payment
        // request to the server.
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestHost.waitUntil("the cashier to close", second::isFinishing);
        assertEquals(300, results.get(1).getInt("pay_state"));
        assertEquals(-1, results.get(1).getInt("result_code"));
        assertTrue(host.server.requestsTo("/mpack/securePay").isEmpty());
    }

    @Test
    public void withItsBackButtonShownTheDialogShowsItsContentUnderTheHeaderWithinTheWindow() throws Exception {
        TestHost host = TestHost.signedIn(10000);
        host.payPasswordSet("123456");
        Store.Order order = host.server.store.newOrder(host.account, 2500, "测试商品", "merchant");
        HostActivity cashier = openCashier(host, order);
        // The header is the parent of the back button, measured after layout has settled.
        View header = (View) shown(cashier, WalletIds.ll_dialog_back).getParent();
        View password = shown(cashier, WalletIds.piv_password);
        TestHost.waitUntil("the layout", () -> !cashier.getWindow().getDecorView().isLayoutRequested());
        int[] headerAt = new int[2];
        int[] contentAt = new int[2];
        int[] passwordAt = new int[2];
        header.getLocationInWindow(headerAt);
        cashier.findViewById(WalletIds.ll_dialog_content_view).getLocationInWindow(contentAt);
        password.getLocationInWindow(passwordAt);
        // The content must start at or below the header's bottom edge, and the password field's
        // bottom must fit inside the window's height.
        assertTrue(contentAt[1] >= headerAt[1] + header.getHeight());
        assertTrue(passwordAt[1] + password.getHeight() <= cashier.getWindow().getDecorView().getHeight());
    }

    @Test
    public void anAccountWithMoneyAndNoPayPasswordSetsOneWithANewCardPaymentThenPaysWithIt() throws Exception {
        TestHost host = TestHost.signedIn(10000);
        // No pay password is set, so opening the cashier asks to set one before any payment.
        Store.Order order = host.server.store.newOrder(host.account, 2500, "测试商品", "merchant");
        List<Bundle> results = listenForResults(order);
        final HostActivity first = openCashier(host, order);
        // Cancelling that prompt ends the payment with pay_state 300 and sends no payment request.
        press(message("为了您的资金安全，请设置支付密码"), "取消");
        TestHost.waitUntil("the cashier to close", first::isFinishing);
        assertEquals(300, results.get(0).getInt("pay_state"));
        assertTrue(host.server.requestsTo("/mpack/securePay").isEmpty());

        HostActivity cashier = openCashier(host, order);
        // Choosing to set the password leads into the new-card flow, where the card payment also
        // sets the password.
        press(message("为了您的资金安全，请设置支付密码"), "设置支付密码");
        // the way is a payment with a new card that sets the password
        HostActivity details = newCardDetails(cashier);
        host.server.store.markPaid(order.token);
        details.findViewById(WalletIds.btn_pay).performClick();
        // The new password is typed twice in the set-password dialog, the entry and its
        // confirmation, and must match.
        TextView newPassword = (TextView) message("设置支付密码").findViewById(WalletIds.dlg_set_pay_pwd_view);
        newPassword.setText("135790");
        newPassword.setText("135790");
        assertEquals(TradeResultFragment.class.getName(), nextScreen(details).getStringExtra(Host.EXTRA_FRAGMENT));
        // The order was paid with a card not yet bound, recorded as unbindpay, so the balance of
        // 10000 is untouched.
        assertEquals("unbindpay", order.payType);

        // the next order is paid from the balance with it
        Store.Order next = host.server.store.newOrder(host.account, 1000, "测试商品", "merchant");
        host.server.store.markPaid(next.token);
        assertEquals(TradeResultFragment.class.getName(),
                payWithThePassword(host, next, "135790").getStringExtra(Host.EXTRA_FRAGMENT));
        assertEquals(10000 - 1000, host.account.balance);
    }

    @Test
    public void withoutCardsOrBalanceTheOrderIsPaidWithANewCard() throws Exception {
        TestHost host = TestHost.signedIn(0);
        host.payPasswordSet("123456");
        Store.Order order = host.server.store.newOrder(host.account, 2500, "测试商品", "merchant");
        final HostActivity cashier = openCashier(host, order);
        // With a zero balance and no cards, the cashier goes straight to card binding, handing the
        // order token over in the fragment arguments, and then closes itself.
        Intent next = nextScreen(cashier);
        assertEquals(InputCardNumberFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        OrderTokenModel handed = next.getBundleExtra("key.args").getParcelable("key.order.token");
        assertEquals(order.token, handed.token);
        TestHost.waitUntil("the cashier to close", cashier::isFinishing);

        // The pay-for-password screen also starts card binding, with mixed payment allowed.
        HostActivity forPassword = host.open(BindCardPayForPwdFragment.class.getName(), orderArgs(order, 0));
        next = nextScreen(forPassword);
        assertEquals(InputCardNumberFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        assertTrue(next.getBundleExtra("key.args").getBoolean("key.can.mix.pay"));
    }

    @Test
    public void aNewPayPasswordMustBeStrongAndTypedTwiceAlike() throws Exception {
        TestHost host = TestHost.signedIn(0);
        Store.Order order = host.server.store.newOrder(host.account, 100, "绑卡", "bind");
        // The bind model is built from an empty JSON object and filled by hand with bind type 1
        // and the order token.
        BindBankCardModel card = new BindBankCardModel(new JSONObject());
        card.bindType = 1;
        card.token = order.token;
        HostActivity page = host.open(SetPayPasswordFragment.class.getName(), SetPayPasswordFragment.createArguments(card));
        TextView password = (TextView) page.findViewById(WalletIds.piv_password);
        // Each repeated or sequential password is refused with a toast and the field is emptied;
        // the toast is reset so the next wait sees only a fresh refusal.
        for (String weak : new String[] {"111111", "123456", "987654"}) {
            password.setText(weak);
            TestHost.waitUntil("the refusal", () -> page.getString(WalletStringIds.qp_wallet_password_too_simple)
                    .equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            assertEquals("", password.getText().toString());
        }
        // Two entries that differ are refused with the mismatch toast.
        password.setText("135790");
        password.setText("135791");
        TestHost.waitUntil("the mismatch", () -> page.getString(WalletStringIds.qp_wallet_password_not_match)
                .equals(ShadowToast.getTextOfLatestToast()));
        password.setText("135790");
        password.setText("135790");
        // Two matching entries submit the bind request carrying the hashed password, the set type
        // and the order token.
        TestHost.waitUntil("the submission", () -> !host.server.requestsTo("/mpack/bindCard").isEmpty());
        WalletServer.Request sent = host.server.requestsTo("/mpack/bindCard").get(0);
        assertEquals(PasswordHasher.hash("135790"), sent.param("phonepwd_orig"));
        assertEquals("set", sent.param("phonepwd_type"));
        assertEquals(order.token, sent.param("token"));
    }

    @Test
    public void aShortBalanceIsOfferedMixedWithTheBoundCardOrANewCard() throws Exception {
        // A balance of 1000 cannot cover 2500, so the cashier offers a bound card and shows the
        // 10.00 balance part.
        TestHost host = TestHost.signedIn(1000);
        host.payPasswordSet("123456");
        host.account.realName = "张三";
        host.account.cards.add(new Account.Card(7, "招商银行", "CMB", "6225880012341234", "2", "13800138000"));
        Store.Order order = host.server.store.newOrder(host.account, 2500, "测试商品", "merchant");
        HostActivity cashier = openCashier(host, order);

        shown(cashier, WalletIds.selected_bank_card_view);
        String pay = TestHost.texts(cashier.getWindow().getDecorView());
        assertTrue(pay, pay.contains("测试商品") && pay.contains("10.00") && pay.contains("招商银行") && pay.contains("1234)"));
        ((CheckBox) cashier.findViewById(WalletIds.cb_check_button)).setChecked(true);
        assertTrue(TestHost.texts(cashier.getWindow().getDecorView()).contains("25.00"));

        // The card chooser lists the balance and the bound card; adding a card opens binding with
        // mixed payment allowed.
        cashier.findViewById(WalletIds.selected_bank_card_view).performClick();
        String choices = TestHost.texts(shown(cashier, WalletIds.ll_bank_card_list));
        assertTrue(choices, choices.contains("余额") && choices.contains("招商银行"));
        cashier.findViewById(WalletIds.ll_add_bank_card).performClick();
        Intent next = nextScreen(cashier);
        assertEquals(InputCardNumberFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        assertTrue(next.getBundleExtra("key.args").getBoolean("key.can.mix.pay"));
    }

    @Test
    public void aCardAwaitingVerificationPaysOnceItsDetailsAreCompleted() throws Exception {
        TestHost host = TestHost.signedIn(1000);
        host.payPasswordSet("123456");
        Account.Card card = new Account.Card(7, "招商银行", "CMB", "6225880012341234", "2", "13800138000");
        // A card awaiting verification that needs its phone is shown as not yet verified.
        card.waitVerify = "Y";
        card.needInputs = "cardphone";
        host.account.cards.add(card);
        Store.Order order = host.server.store.newOrder(host.account, 2500, "测试商品", "merchant");
        HostActivity cashier = openCashier(host, order);

        TestHost.waitUntil("the card list", () -> TestHost.texts(cashier.getWindow().getDecorView()).contains("未验证"));
        View cardRow = null;
        // Takes the last touchable view whose text contains the card's bank name as the card row.
        for (View v : cashier.getWindow().getDecorView().getTouchables()) {
            if (TestHost.texts(v).contains("招商银行")) {
                cardRow = v;
            }
        }
        // Tapping an unverified card opens the update-details screen instead of paying.
        cardRow.performClick();
        Intent next = nextScreen(cashier);
        assertEquals(UpdateAuthFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        HostActivity details = TestHost.follow(next);
        ((LabelEditText) details.findViewById(WalletIds.let_name)).getEditText().setText("张三");
        ((LabelEditText) details.findViewById(WalletIds.let_id_number)).getEditText().setText("11010519491231002X");
        ((LabelEditText) details.findViewById(WalletIds.let_mobile_number)).getEditText().setText("13800138000");
        host.server.store.markPaid(order.token);
        details.findViewById(WalletIds.btn_pay).performClick();

        next = nextScreen(details);
        assertEquals(TradeResultFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        // After the details are filled and the order marked paid, the payment is recorded as
        // bindpay with the card's id 7, and the secure-pay request carries the entered phone in
        // page_inputs.
        assertEquals("bindpay", order.payType);
        assertEquals(7, order.bindId);
        assertTrue(host.server.requestsTo("/mpack/securePay").get(0).param("page_inputs").contains("13800138000"));
    }

    @Test
    public void aTopUpIsGivenUpOnlyWhenTheUserConfirms() throws Exception {
        TestHost host = TestHost.signedIn(0);
        host.payPasswordSet("123456");
        host.account.cards.add(new Account.Card(7, "招商银行", "CMB", "6225880012341234", "2", "13800138000"));
        Store.Order order = host.server.store.newOrder(host.account, 5000, "充值", "charge");
        List<Bundle> results = listenForResults(order);
        // Paytype 2 opens the top-up screen, which shows the bound card.
        final HostActivity charge = host.open(ChargePayFragment.class.getName(), orderArgs(order, 2));
        View chargeView = shown(charge, WalletIds.charge_pay_view);
        assertTrue(TestHost.texts(chargeView).contains("招商银行"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back asks before giving up; cancelling keeps the screen and sends no result.
        charge.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        press(message("确定放弃本次充值吗？"), "取消");
        shown(charge, WalletIds.charge_pay_view);
        assertTrue(results.isEmpty());

        charge.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Confirming gives up the top-up, closes the screen and reports pay_state 300.
        press(message("确定放弃本次充值吗？"), "确定");
        TestHost.waitUntil("the top-up to close", charge::isFinishing);
        assertEquals(300, results.get(0).getInt("pay_state"));
    }

    @Test
    public void aLargePaymentIsConfirmedWithTheSmsCode() throws Exception {
        TestHost host = TestHost.signedIn(200000);
        host.payPasswordSet("123456");
        host.account.mobile = "13912345678";
        // An order of 150000 against a balance of 200000 needs an SMS code after the password.
        Store.Order order = host.server.store.newOrder(host.account, 150000, "大额商品", "merchant");
        HostActivity cashier = openCashier(host, order);
        ((TextView) shown(cashier, WalletIds.piv_password)).setText("123456");

        // The captcha dialog shows the mobile's last four digits and its prefix, not the full
        // number.
        Dialog captcha = message("5678");
        assertTrue(TestHost.texts(captcha.getWindow().getDecorView()).contains("139"));
        // The send button is disabled once the code has been sent.
        TestHost.waitUntil("the code to be sent", () -> !captcha.findViewById(WalletIds.btn_captcha_send).isEnabled());
        TextView code = ((LabelEditText) captcha.findViewById(WalletIds.let_captcha)).getEditText();
        // Dropping the first character leaves the code one character short; it is rejected locally
        // with a toast and no check request reaches the server.
        code.setText(order.smsCode.substring(1));
        captcha.findViewById(WalletIds.btn_captcha_verify).performClick();
        assertEquals(cashier.getString(WalletStringIds.qp_wallet_captcha_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.requestsTo("/mpack/checkPaySms").isEmpty());

        // With the full code and the order marked paid, verification opens the result screen and
        // the check request carries the order's trade id.
        host.server.store.markPaid(order.token);
        code.setText(order.smsCode);
        captcha.findViewById(WalletIds.btn_captcha_verify).performClick();
        Intent next = nextScreen(cashier);
        assertEquals(TradeResultFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        assertEquals(order.tradeId, host.server.requestsTo("/mpack/checkPaySms").get(0).param("trade_id"));
    }

    @Test
    public void aNewCardMixedWithTheBalanceIsSubmittedAndAnsweredUnpaid() throws Exception {
        TestHost host = TestHost.signedIn(1000);
        host.payPasswordSet("123456");
        Store.Order order = host.server.store.newOrder(host.account, 2500, "测试商品", "merchant");
        List<Bundle> results = listenForResults(order);
        HostActivity cashier = openCashier(host, order);
        ((CheckBox) shown(cashier, WalletIds.cb_check_button)).setChecked(true);
        cashier.findViewById(WalletIds.btn_pay).performClick();
        HostActivity details = newCardDetails(cashier);
        // The details screen shows the bank and card type for the entered number.
        assertTrue(TestHost.texts(details.getWindow().getDecorView()).contains("中国工商银行  储蓄卡"));
        details.findViewById(WalletIds.btn_pay).performClick();

        // The order was not marked paid, so the server answers unpaid and the caller gets
        // pay_state 200.
        press(message("订单未支付"), "确定");
        TestHost.waitUntil("the result", () -> !results.isEmpty());
        assertEquals(200, results.get(0).getInt("pay_state"));
        assertEquals("unbindpay", order.payType);
        // The balance part of 1000 is recorded on the order, yet the account balance stays 1000
        // because the payment did not complete.
        assertEquals(1000, order.balancePart);
        assertEquals(1000, host.account.balance);
    }
}
