/*
 * Drives eID payment end to end in a TestHost. It opens EidNfcScanFragment with an order's token
 * and seckey, works the payment sheet, the pay-password field and NFC tag intents, and checks the
 * account balance, the result broadcast and the commands an EidCard received. The helpers act as
 * the phone: nfc switches the adapter, hold delivers a tag intent as foreground dispatch would,
 * and back sends the key to whatever is on top. settle runs the main looper for a second so posted
 * and delayed work finishes before each assertion.
 */
package com.valvifen.eid.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alverio.util.ByteUtil;
import com.example.eidcard.EidCard;
import com.example.wallet.server.Store;
import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.R;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.account.bankcard.BankCardTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/**
 * eID payment as the host opens it (EidNfcScanFragment with the order's token): the order, the
 * balance row with the pay password, and an eID card held to the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardInField.class)
public class EidPayTest {

    /** The phone's NFC controller, switched on or off. */
    private static ShadowNfcAdapter nfc(boolean on) {
        // Declared first, so the app sees NFC hardware and gets an adapter to switch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()));
        adapter.setEnabled(on);
        return adapter;
    }

    private static HostActivity open(TestHost host, Store.Order order) {
        Bundle args = new Bundle();
        args.putString("token", order.token);
        args.putString("seckey", order.secKey);
        return host.open(EidNfcScanFragment.class.getName(), args);
    }

    private static HostActivity openToThePaymentDialog(TestHost host, Store.Order order) throws Exception {
        // NFC is on before opening, so the screen goes straight to the payment sheet.
        nfc(true);
        HostActivity scan = open(host, order);
        TestHost.waitUntil("the payment dialog", () -> scan.findViewById(R.id.rl_paydialog_balance) != null);
        return scan;
    }

    private static void settle() {
        // Runs everything due within the next second of looper time, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The card held to the phone: Android's intent for its tag, sent to the screen as foreground dispatch does. */
    private static void hold(HostActivity scan, EidCard card, boolean takenAwayAtOnce) {
        // Copies the intent the screen registered for foreground dispatch, then adds the
        // tech-discovered action and the card's tag.
        Intent intent = new Intent(shadowOf(nfc(true).getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag());
        // Taken away before delivery, the card fails every command the screen sends.
        if (takenAwayAtOnce) {
            card.takeAway();
        }
        new Instrumentation().callActivityOnNewIntent(scan, intent);
        settle();
    }

    /** The back key as the phone delivers it: to the dialog on top, else to the screen. */
    private static void back(HostActivity scan) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Both halves go to the dialog only while it shows; a hidden latest dialog lets the screen
        // take the key.
        if (dialog != null && dialog.isShowing()) {
            dialog.dispatchKeyEvent(down);
            dialog.dispatchKeyEvent(up);
        } else {
            scan.dispatchKeyEvent(down);
            scan.dispatchKeyEvent(up);
        }
        settle();
    }

    private static List<String> commands(EidCard card) {
        List<String> hex = new ArrayList<String>();
        for (byte[] c : card.commands) {
            hex.add(ByteUtil.toHex(c, c.length));
        }
        return hex;
    }

    /** What the screen told its caller through the order's result broadcast, or null. */
    private static Bundle resultSent(Store.Order order) {
        // The action is the order's token followed by "com.garvotor.result", so token "abc"
        // listens on "abccom.garvotor.result". The first match is returned.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ((order.token + "com.garvotor.result").equals(i.getAction())) {
                return i.getExtras();
            }
        }
        return null;
    }

    /** The texts of the dialogs on the screen. */
    private static String dialogTexts() {
        StringBuilder texts = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dismissed dialogs too, so only those still showing count.
            if (d.isShowing()) {
                texts.append(TestHost.texts(d.getWindow().getDecorView()));
            }
        }
        return texts.toString();
    }

    /** Taps a button of the dialog that shows this text. */
    private static void tap(String text, int button) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Clicks in the first showing dialog whose texts contain the text, then settles;
            // finding none fails the test.
            if (d.isShowing() && TestHost.texts(d.getWindow().getDecorView()).contains(text)) {
                d.findViewById(button).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** The view with the id that shows (a dialog that was replaced may still hold a hidden one). */
    private static View shown(View view, int id) {
        // Searches depth first, and the first visible match in child order wins. Views under a
        // hidden ancestor fail isShown even when their own id matches.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Store.Order order(TestHost host) {
        // 2500 cents, shown as 25.00元; tests sign in with 5000 or 1000 to have enough balance or
        // not.
        return host.server.store.newOrder(host.account, 2500, "eID测试商品", "eid");
    }

    @Test
    public void paysFromTheBalanceWithThePayPasswordSetWhileBindingACard() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        BankCardTest.bindCardSettingPassword(host, "135790");
        Store.Order order = order(host);
        HostActivity scan = openToThePaymentDialog(host, order);
        String shown = TestHost.texts(scan.getWindow().getDecorView());
        // contains("25.0") accepts both 25.0 and 25.00; the 5000-cent balance reads 50.00.
        assertTrue(shown, shown.contains("25.0") && shown.contains("50.00"));

        scan.findViewById(R.id.rl_paydialog_balance).performClick();
        settle();
        assertTrue(scan.findViewById(R.id.rl_paydialog_pwd).isShown());
        // Marked paid before the password goes in. Setting all six digits is what submits; no
        // button is pressed.
        host.server.store.markPaid(order.token);
        ((EditText) scan.findViewById(R.id.pwdv_paydialog_pwd)).setText("135790");
        TestHost.waitUntil("the result", () -> shadowOf(scan).peekNextStartedActivity() != null);

        HostActivity result = TestHost.next(scan);
        String texts = TestHost.texts(result.getWindow().getDecorView());
        assertTrue(texts, texts.contains("支付成功") && texts.contains("eID测试商品") && texts.contains("25.00元"));
        assertEquals(order.tradeId, ((TextView) result.findViewById(R.id.tv_trade_no)).getText().toString());
        // The balance drops by exactly the order's 2500 cents.
        assertEquals(5000 - 2500, host.account.balance);
        // 100 with result_code 0 is success; the cancel tests expect 300 and the phone without NFC
        // 200.
        assertEquals(100, resultSent(order).getInt("pay_state"));
        assertEquals(0, resultSent(order).getInt("result_code"));
        // The scan screen finishes once the result page is started.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void withoutAPayPasswordTheBalanceRowSetsOneByBindingACardThenPaysWithIt() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        Store.Order order = order(host);
        HostActivity scan = openToThePaymentDialog(host, order);
        View first = scan.findViewById(R.id.rl_paydialog_balance);
        first.performClick();
        settle();
        // On this prompt, btn_dialog_cancel is the button that leads on to binding a card, as the
        // next page shows.
        tap("为了您的资金安全，请设置支付密码", R.id.btn_dialog_cancel);
        // toThePasswordPage walks the card-binding pages, with a holder's name and phone number,
        // up to the password page.
        HostActivity setPwd = BankCardTest.toThePasswordPage(host, TestHost.next(scan), "张三", "13800001111");
        ((TextView) setPwd.findViewById(R.id.piv_password)).setText("135790");
        ((TextView) setPwd.findViewById(R.id.piv_password)).setText("135790");
        // the sheet loads the order again and takes the password
        final View[] row = new View[1];
        // row carries the found view out of the lambda. Requiring a row other than first proves
        // the sheet was built again after the password was set.
        TestHost.waitUntil("the new payment dialog", () -> (row[0] = shown(scan.getWindow().getDecorView(),
                R.id.rl_paydialog_balance)) != null && row[0] != first);
        row[0].performClick();
        settle();
        // As in the first test, the order is paid before the password goes in.
        host.server.store.markPaid(order.token);
        ((EditText) shown(scan.getWindow().getDecorView(), R.id.pwdv_paydialog_pwd)).setText("135790");
        TestHost.waitUntil("the result", () -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals(5000 - 2500, host.account.balance);
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndClearedForAnotherTry() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        host.payPasswordSet("123456");
        Store.Order order = order(host);
        HostActivity scan = openToThePaymentDialog(host, order);
        scan.findViewById(R.id.rl_paydialog_balance).performClick();
        settle();
        EditText password = (EditText) scan.findViewById(R.id.pwdv_paydialog_pwd);
        // A password other than the one set, 123456.
        password.setText("654321");
        TestHost.waitUntil("the refusal", () -> dialogTexts().contains("支付密码错误，请重新输入"));
        // The field is emptied for another try, no result page opens and nothing is broadcast.
        assertEquals("", password.getText().toString());
        assertNull(shadowOf(scan).peekNextStartedActivity());
        assertNull(resultSent(order));
    }

    @Test
    public void theBackKeyLeavesThePasswordThenAsksBeforeAbandoning() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        host.payPasswordSet("123456");
        Store.Order order = order(host);
        HostActivity scan = openToThePaymentDialog(host, order);
        scan.findViewById(R.id.rl_paydialog_balance).performClick();
        settle();
        // A 9 in the dialogs marks the number keypad as up; neither 25.00 nor 50.00 contains one.
        assertTrue(dialogTexts().contains("9"));
        // The first back still leaves the password row up; the second takes the sheet back to the
        // card tips.
        back(scan);
        assertTrue(scan.findViewById(R.id.rl_paydialog_pwd).isShown());
        back(scan);
        assertFalse(scan.findViewById(R.id.rl_paydialog_pwd).isShown());
        assertTrue(scan.findViewById(R.id.ll_eid_payment_tips).isShown());

        // the payment sheet stays on its first page behind the question, with no keypad
        back(scan);
        assertTrue(dialogTexts(), dialogTexts().contains("是否放弃此次支付？") && !dialogTexts().contains("9"));
        // Cancelling the question keeps the payment: the tips stay, there is no password row and
        // nothing is broadcast.
        tap("是否放弃此次支付？", R.id.btn_dialog_cancel);
        assertTrue(scan.findViewById(R.id.ll_eid_payment_tips).isShown());
        assertFalse(scan.findViewById(R.id.rl_paydialog_pwd).isShown());
        assertNull(resultSent(order));

        back(scan);
        tap("是否放弃此次支付？", R.id.btn_dialog_confirm);
        assertEquals(300, resultSent(order).getInt("pay_state"));
        assertEquals("用户取消支付", resultSent(order).getString("result_msg"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aSignedOutUserWhoDoesNotSignInCancelsThePayment() throws Exception {
        TestHost host = TestHost.signedOut();
        // An order with no account, for a user who is not signed in.
        Store.Order order = host.server.store.newOrder(null, 2500, "eID测试商品", "eid");
        nfc(true);
        HostActivity scan = open(host, order);
        TestHost.waitUntil("the cancel", () -> resultSent(order) != null);
        assertEquals(300, resultSent(order).getInt("pay_state"));
        // One login request reached the host callback and was not answered, so the screen cancels
        // without asking the server for the order.
        assertEquals(1, host.callback.loginRequests);
        assertTrue(scan.isFinishing());
        assertEquals(0, host.server.requestsTo("/eIDPay/getOrderInfo").size());
    }

    @Test
    public void aPhoneWithoutNfcEndsThePayment() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        Store.Order order = order(host);
        // Set before open, since the screen checks for NFC while it starts.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        HostActivity scan = open(host, order);
        settle();
        assertTrue(dialogTexts(), dialogTexts().contains("读取失败"));
        // This dialog's cancel button ends the payment with pay_state 200.
        tap("很抱歉，此手机不支持NFC功能", R.id.btn_dialog_cancel);
        assertEquals(200, resultSent(order).getInt("pay_state"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void nfcSwitchedOffOpensItsSettings() throws Exception {
        TestHost host = TestHost.signedIn(5000);
        Store.Order order = order(host);
        nfc(false);
        HostActivity off = open(host, order);
        TestHost.waitUntil("the payment dialog", () -> off.findViewById(R.id.ll_eid_payment_tips) != null);
        tap("请确认是否打开手机的NFC开关，并再次贴卡尝试", R.id.btn_dialog_cancel);
        // Here the cancel button opens the system NFC settings.
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
    }

    @Test
    public void anEidCardIsReadUpToItsCardNumberWhereTheReaderHasNoCommands() throws Exception {
        TestHost host = TestHost.signedIn(0);
        Store.Order order = order(host);
        HostActivity scan = openToThePaymentDialog(host, order);
        byte[] info = new byte[64];
        info[8] = 0x11;
        // These historical bytes start like MARKER_8660 in CardReaderRulesTest.
        EidCard card = new EidCard(new byte[]{(byte) 0x80, 0x31, (byte) 0x86, 0x60, 0x12, 0x22})
                .application(EidCard.EID_APPLICATION).file(0x4000, info);
        // hold delivers the tag and settles. The whole command list is then compared, so both its
        // order and its count are fixed.
        hold(scan, card, false);
        // applet: the info file is not in the master file, so 3F00 and the application by name;
        // applet again, the ready check, then the 64-byte info file; the card number sends nothing
        assertEquals(List.of("00A40000024000", "00A40000023F00", "00A4040008A000000003454944",
                "00A40000024000", "00A40000024000", "00A40000024000", "00B0000040"), commands(card));
        // The card read stops short, so the screen shows this toast and never asks the server to
        // verify a signature.
        assertEquals("银行卡读取出现异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.server.requestsTo("/eIDPay/verifySign").size());
    }

    @Test
    public void aCardWithoutTheEidApplicationShowsTheCardError() throws Exception {
        TestHost host = TestHost.signedIn(0);
        Store.Order order = order(host);
        HostActivity scan = openToThePaymentDialog(host, order);
        EidCard card = new EidCard(new byte[]{(byte) 0x80, 0x73, 0x12});
        hold(scan, card, false);
        // The application is selected twice before the screen gives up on this card.
        assertEquals(List.of("00A40000024000", "00A40000023F00", "00A4040008A000000003454944",
                "00A4040008A000000003454944"), commands(card));
        // Cancelling the read error returns to the card tips, with the balance row hidden.
        tap("读卡失败，请重新贴卡", R.id.btn_dialog_cancel);
        assertFalse(dialogTexts().contains("读卡失败"));
        assertTrue(scan.findViewById(R.id.ll_eid_payment_tips).isShown());
        assertFalse(scan.findViewById(R.id.rl_paydialog_balance).isShown());
    }

    @Test
    public void aBalanceShortOfTheAmountIsATickBoxBesideTheCard() throws Exception {
        // 1000 cents cannot cover the 2500-cent order.
        TestHost host = TestHost.signedIn(1000);
        host.payPasswordSet("123456");
        Store.Order order = order(host);
        HostActivity scan = openToThePaymentDialog(host, order);
        CheckBox tick = (CheckBox) scan.findViewById(R.id.cb_paydialog_balance_check);
        assertTrue(tick.isShown());
        assertFalse(tick.isChecked());
        scan.findViewById(R.id.rl_paydialog_balance).performClick();
        settle();
        // Tapping the row ticks the box instead of asking for a password, and the card tips stay
        // up.
        assertTrue(tick.isChecked());
        assertFalse(scan.findViewById(R.id.rl_paydialog_pwd).isShown());
        assertTrue(scan.findViewById(R.id.ll_eid_payment_tips).isShown());
    }

    @Test
    public void aCardTakenAwayTooSoonAsksToHoldItAgain() throws Exception {
        TestHost host = TestHost.signedIn(0);
        Store.Order order = order(host);
        HostActivity scan = openToThePaymentDialog(host, order);
        EidCard card = new EidCard(new byte[]{(byte) 0x80, 0x31, (byte) 0x86, 0x60, 0x12, 0x22})
                .application(EidCard.EID_APPLICATION).file(0x4000, new byte[64]);
        // true: the card leaves before the first command.
        hold(scan, card, true);
        // Unlike the read error, a card that leaves too soon asks to be held again.
        assertEquals("银行卡读取失败，请重新贴卡", ShadowToast.getTextOfLatestToast());
    }
}
