/*
 * Drives the wallet's bank card screens under Robolectric against the test host's fake server. The
 * screens covered are the card manager opened from the consume page, binding a card through the
 * number, holder, SMS code and pay password pages, verifying a card that waits for verification,
 * and unbinding with the pay password. The static helpers chain activities: each step clicks, then
 * waitForNext waits until that activity has started the next screen and takes it, so screens must
 * be taken in the order they were started. Tests share nothing but the TestHost they create:
 * host.account holds cards, realName and payPassword, and host.server logs requests and stores
 * each SMS code by phone. PayPasswordTest reuses these helpers.
 */
package com.valvifen.wallet.account.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.wallet.server.Account;
import com.qihoo.wallet.plugin.Host;
import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.bind.BindCardFragment;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.bind.WithdrawAuthFragment;
import com.valvifen.wallet.consume.ConsumePageFragment;
import com.valvifen.wallet.pay.PayCaptchaFragment;
import com.valvifen.wallet.pay.SetPayPasswordFragment;
import com.valvifen.wallet.util.PasswordHasher;
import com.valvifen.wallet.view.LabelEditText;
import com.valvifen.wallet.view.ContentState;
import com.valvifen.wallet.view.PasswordInputView;
import com.valvifen.wallet.view.StateViewLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bank cards: the list, binding a card and its form rules, verifying a waiting card, unbinding. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    /**
     * The debit card number used across the tests; the list shows it as "尾号6781", and the number
     * page groups its 19 digits as 4+4+4+4+3.
     */
    public static final String DEBIT = "6222021000123456781";
    /**
     * A credit card number, card type "1"; the list shows it as "尾号7898", and its holder form also
     * asks for expiry and CVV2.
     */
    static final String CREDIT = "6225881234567898";
    /**
     * The holder ID number typed into every holder form; a value that differs from it only in the
     * last character is refused with "身份证号码有误".
     */
    public static final String ID = "11010519491231002X";

    /**
     * Tells which fragment a HostActivity hosts, as the class name carried in its intent's
     * Host.EXTRA_FRAGMENT extra, so it can be compared against SomeFragment.class.getName().
     */
    public static String fragmentOf(Activity a) {
        return a.getIntent().getStringExtra(Host.EXTRA_FRAGMENT);
    }

    /** The card manager as the consume page opens it (the consume page's bank card entry). */
    static HostActivity openCards(TestHost host) throws Exception {
        // Clicks the entry only after the user info request has gone out and one extra always-true
        // wait has given TestHost.waitUntil a pass to run pending work.
        final HostActivity consume = host.open(ConsumePageFragment.class.getName(), null);
        TestHost.waitUntil("the account", () -> host.server.requestsTo("/mpack/getUserInfo").size() > 0);
        TestHost.waitUntil("idle", () -> true);
        consume.findViewById(WalletIds.bankcard_view_container).performClick();
        // The entry opens the manager in a new activity, taken from those the consume page
        // started.
        HostActivity cards = TestHost.next(consume);
        assertEquals(ManageBankCardFragment.class.getName(), fragmentOf(cards));
        return cards;
    }

    /**
     * Waits until the text appears anywhere among the activity's decor view texts; callers pass
     * "尾号" plus a card's last four digits to know that card's row has been drawn.
     */
    public static void waitForList(final HostActivity cards, final String text) throws Exception {
        TestHost.waitUntil(text, () -> TestHost.texts(cards.getWindow().getDecorView()).contains(text));
    }

    /**
     * Sets the EditText inside the LabelEditText with this id, which fires the field's own
     * watchers; for example, the card number field regroups the digits as it is typed. The id must
     * belong to a LabelEditText, or the cast fails.
     */
    public static void type(Activity a, int id, String text) {
        ((LabelEditText) a.findViewById(id)).getEditText().setText(text);
    }

    /** The screen that activity starts once the server has answered, opened. */
    public static HostActivity waitForNext(final Activity from, String what) throws Exception {
        // peekNextStartedActivity leaves the started intent in place, so TestHost.next can still
        // take it once the wait ends.
        TestHost.waitUntil(what, () -> shadowOf(from).peekNextStartedActivity() != null);
        return TestHost.next(from);
    }

    /**
     * Fails with "no " plus the text when no shown TextView has exactly that text.
     */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        v.performClick();
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals the wanted one
     * and that is shown, so a hidden view with the same label is never clicked. Returns null when
     * nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Like TestHost.waitUntil, but lets the main looper's clock run too (the wallet's delayed steps). */
    public static void waitFor(String what, final java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each poll first advances the main looper's clock by 100 ms, so a step posted with, for
        // example, a 1 s delay runs within about ten polls.
        TestHost.waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** The showing dialog's view once a dialog that shows the text is up. */
    public static View dialogWith(final String text) throws Exception {
        // The latest dialog must exist, be showing and contain the text; the view returned is that
        // same latest dialog's decor view.
        waitFor(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** From the card number page: a debit card's number, the holder and the card's phone, the SMS code that the
     *  phone received; the pay password page that follows. */
    public static HostActivity toThePasswordPage(TestHost host, HostActivity number, String name, String phone)
            throws Exception {
        // Same chain with the DEBIT number, so the holder form shows no expiry or CVV2 fields.
        return toThePasswordPage(host, number, DEBIT, name, phone);
    }

    static HostActivity toThePasswordPage(TestHost host, HostActivity number, String cardNo, String name, String phone)
            throws Exception {
        // number must be the card number page; each later page is asserted or waited for before it
        // is filled in.
        assertEquals(InputCardNumberFragment.class.getName(), fragmentOf(number));
        type(number, WalletIds.bcet_bank_card, cardNo);
        number.findViewById(WalletIds.btn_next).performClick();
        HostActivity auth = waitForNext(number, "the holder's form");
        type(auth, WalletIds.let_name, name);
        type(auth, WalletIds.let_id_number, ID);
        type(auth, WalletIds.let_mobile_number, phone);
        auth.findViewById(WalletIds.btn_pay).performClick();
        HostActivity captcha = waitForNext(auth, "the SMS page");
        // Enters the code the fake server generated for this phone, read from its SMS store.
        type(captcha, WalletIds.let_captcha, host.server.store.sms.get(phone));
        captcha.findViewById(WalletIds.btn_captcha_verify).performClick();
        // A correct code leads to the set-password page, from which the caller enters the
        // password.
        HostActivity setPwd = waitForNext(captcha, "the pay password page");
        assertEquals(SetPayPasswordFragment.class.getName(), fragmentOf(setPwd));
        return setPwd;
    }

    /** A new user binds a debit card from the consume page's bank card entry, setting the pay password on the
     *  way; the page then opens the card manager. */
    public static HostActivity bindCardSettingPassword(final TestHost host, String password) throws Exception {
        final HostActivity consume = host.open(ConsumePageFragment.class.getName(), null);
        // Clicks the entry only once the page shows a card count; for a user without cards the
        // entry starts the card number page directly.
        TestHost.waitUntil("the card count", () -> ((TextView) consume.findViewById(WalletIds.card_count)).length() > 0);
        consume.findViewById(WalletIds.bankcard_view_container).performClick();
        HostActivity setPwd = toThePasswordPage(host, TestHost.next(consume), "张三", "13800001111");
        ((PasswordInputView) setPwd.findViewById(WalletIds.piv_password)).setText(password);
        ((PasswordInputView) setPwd.findViewById(WalletIds.piv_password)).setText(password);
        // The password is entered twice, the second time as the confirmation, and only then does
        // the server record the card; afterwards the consume page starts the card manager.
        TestHost.waitUntil("the card", () -> host.account.cards.size() == 1);
        HostActivity cards = waitForNext(consume, "the card manager");
        assertEquals(ManageBankCardFragment.class.getName(), fragmentOf(cards));
        return cards;
    }

    @Test
    public void theConsumePageOpensTheListOfBoundCards() throws Exception {
        // Card type "2" is shown as 储蓄卡 and "1" as 信用卡, next to each bank name and the tail of
        // each number.
        TestHost host = TestHost.signedIn(0);
        host.account.cards.add(new Account.Card(1001, "中国工商银行", "ICBC", DEBIT, "2", "13800001111"));
        host.account.cards.add(new Account.Card(1002, "招商银行", "CMB", CREDIT, "1", "13800001111"));
        HostActivity cards = openCards(host);
        // Waits for the debit card's row before reading all the texts at once.
        waitForList(cards, "尾号6781");
        String shown = TestHost.texts(cards.getWindow().getDecorView());
        assertTrue(shown, shown.contains("储蓄卡") && shown.contains("中国工商银行")
                && shown.contains("信用卡") && shown.contains("招商银行") && shown.contains("尾号7898"));
    }

    @Test
    public void theListRetriesThenBindsADebitCardThroughTheSmsCode() throws Exception {
        TestHost host = TestHost.signedIn(0);
        // The first user info load fails, so the manager shows its error state; the retry button
        // loads again.
        host.server.failNext("/mpack/getUserInfo");
        HostActivity cards = host.open(ManageBankCardFragment.class.getName(), new Bundle());
        final StateViewLayout state = (StateViewLayout) cards.findViewById(WalletIds.state_view);
        TestHost.waitUntil("the error state", () -> state.getState() == ContentState.ERROR);
        cards.findViewById(WalletIds.btn_state_retry).performClick();
        // The list is ready once the bind entry has a click listener; the empty account shows no
        // debit row yet.
        TestHost.waitUntil("the list", () -> cards.findViewById(WalletIds.ll_bind_bank_card).hasOnClickListeners());
        assertFalse(TestHost.texts(cards.getWindow().getDecorView()).contains("储蓄卡"));
        cards.findViewById(WalletIds.ll_bind_bank_card).performClick();
        HostActivity number = TestHost.next(cards);
        assertEquals(InputCardNumberFragment.class.getName(), fragmentOf(number));
        type(number, WalletIds.bcet_bank_card, DEBIT);
        // 19 digits are shown in groups of four with the last three left over.
        assertEquals("6222 0210 0012 3456 781",
                ((LabelEditText) number.findViewById(WalletIds.bcet_bank_card)).getEditText().getText().toString());
        number.findViewById(WalletIds.btn_next).performClick();
        HostActivity auth = waitForNext(number, "the holder's form");
        assertEquals(WithdrawAuthFragment.class.getName(), fragmentOf(auth));
        // The holder form names the bank and the card's last four digits, separated by two spaces.
        assertTrue(TestHost.texts(auth.getWindow().getDecorView()).contains("中国工商银行  6781"));
        // A debit card's form hides the CVV2 field; the credit card in the next test shows it.
        assertEquals(View.GONE, auth.findViewById(WalletIds.let_cvv2).getVisibility());
        type(auth, WalletIds.let_name, "张三");
        type(auth, WalletIds.let_id_number, ID);
        type(auth, WalletIds.let_mobile_number, "13800001111");
        auth.findViewById(WalletIds.btn_pay).performClick();

        HostActivity captcha = waitForNext(auth, "the SMS page");
        assertEquals(PayCaptchaFragment.class.getName(), fragmentOf(captcha));
        String code = host.server.store.sms.get("13800001111");
        // Enters a six-digit code that is surely wrong: "000000", or "111111" when the real code
        // happens to be "000000".
        type(captcha, WalletIds.let_captcha, code.equals("000000") ? "111111" : "000000");
        captcha.findViewById(WalletIds.btn_captcha_verify).performClick();
        TestHost.waitUntil("the refusal", () -> "校验码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the refusal the same page accepts the real code.
        type(captcha, WalletIds.let_captcha, code);
        captcha.findViewById(WalletIds.btn_captcha_verify).performClick();

        HostActivity setPwd = waitForNext(captcha, "the pay password page");
        assertEquals(SetPayPasswordFragment.class.getName(), fragmentOf(setPwd));
        PasswordInputView pwd = (PasswordInputView) setPwd.findViewById(WalletIds.piv_password);
        pwd.setText("135790");
        pwd.setText("135790");
        TestHost.waitUntil("the card", () -> host.account.cards.size() == 1);
        waitForList(cards, "尾号6781");
        Account.Card card = host.account.cards.get(0);
        assertEquals(DEBIT, card.cardNo);
        // The server records the debit card as type "2", takes the holder name as the account's
        // real name, and stores the pay password as PasswordHasher.hash of the digits.
        assertEquals("2", card.cardType);
        assertEquals("张三", host.account.realName);
        assertEquals(PasswordHasher.hash("135790"), host.account.payPassword);
    }

    @Test
    public void theFormRefusesWhatItsRulesRefuse() throws Exception {
        TestHost host = TestHost.signedIn(0);
        // BindCardFragment starts the card number page at once and stays open until the bind ends.
        HostActivity start = host.open(BindCardFragment.class.getName(), null);
        HostActivity number = TestHost.next(start);
        // The number differs from DEBIT only in its last digit; the page refuses it with a toast
        // right away, before any page is started.
        type(number, WalletIds.bcet_bank_card, "6222021000123456782");
        number.findViewById(WalletIds.btn_next).performClick();
        assertEquals("银行卡号有误", String.valueOf(ShadowToast.getTextOfLatestToast()));
        type(number, WalletIds.bcet_bank_card, CREDIT);
        number.findViewById(WalletIds.btn_next).performClick();
        HostActivity auth = waitForNext(number, "the holder's form");
        // A credit card's form shows all five fields, including expiry and CVV2.
        for (int id : new int[] {WalletIds.let_name, WalletIds.let_id_number, WalletIds.let_mobile_number,
                WalletIds.let_valid_date, WalletIds.let_cvv2}) {
            assertEquals(View.VISIBLE, auth.findViewById(id).getVisibility());
        }
        type(auth, WalletIds.let_name, "李四");
        ((LabelEditText) auth.findViewById(WalletIds.let_valid_date)).getEditText().performClick();
        // Tapping the expiry field opens a DatePickerDialog. Its month is zero-based, so
        // updateDate(2030, 2, 1) is March 2030, which the field shows as "03/30".
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitUntil("the date", () -> true);
        assertEquals("03/30", ((LabelEditText) auth.findViewById(WalletIds.let_valid_date)).getText());
        // Each row leaves one field wrong: the ID's last character, a 10-digit mobile, month 13,
        // or a 2-digit CVV2. The other fields stay valid, so the toast names that field.
        String[][] wrong = { // ID number, mobile, expiry, CVV2, what the form says
                {"110105194912310021", "13800002222", "03/30", "123", "身份证号码有误"},
                {ID, "1380000222", "03/30", "123", "手机号码有误"},
                {ID, "13800002222", "13/30", "123", "有效期有误"},
                {ID, "13800002222", "03/30", "12", "安全码有误"},
        };
        for (String[] w : wrong) {
            type(auth, WalletIds.let_id_number, w[0]);
            type(auth, WalletIds.let_mobile_number, w[1]);
            type(auth, WalletIds.let_valid_date, w[2]);
            type(auth, WalletIds.let_cvv2, w[3]);
            auth.findViewById(WalletIds.btn_pay).performClick();
            // Each refusal is read right after the click, since no request is made for it.
            assertEquals(w[4], String.valueOf(ShadowToast.getTextOfLatestToast()));
        }
        // None of the refused submissions reached the server.
        assertTrue(host.server.requestsTo("/mpack/submitBindCardInput").isEmpty());
        // Valid values are restored before the real submission; the expiry goes to the server as
        // "0330", without the slash.
        type(auth, WalletIds.let_cvv2, "123");
        type(auth, WalletIds.let_valid_date, "03/30");
        auth.findViewById(WalletIds.btn_pay).performClick();
        TestHost.waitUntil("the SMS", () -> host.server.store.sms.containsKey("13800002222"));
        assertEquals("0330", host.server.requestsTo("/mpack/submitBindCardInput").get(0).param("cardexpire"));

        // the bind ends as BindCardFragment waits for it: it opens the card manager and closes
        HostActivity captcha = waitForNext(auth, "the SMS page");
        // The fixed bank names and last digits on the list and form come from the server's card
        // records, so the rest of the bind runs as in the debit test.
        type(captcha, WalletIds.let_captcha, host.server.store.sms.get("13800002222"));
        captcha.findViewById(WalletIds.btn_captcha_verify).performClick();
        HostActivity setPwd = waitForNext(captcha, "the pay password page");
        ((PasswordInputView) setPwd.findViewById(WalletIds.piv_password)).setText("135790");
        ((PasswordInputView) setPwd.findViewById(WalletIds.piv_password)).setText("135790");
        // Waits with the looper clock running until BindCardFragment finishes. It then starts the
        // card manager, which lists the credit card by its tail.
        waitFor("the result", () -> start.isFinishing());
        assertEquals("1", host.account.cards.get(0).cardType);
        HostActivity cards = TestHost.next(start);
        assertEquals(ManageBankCardFragment.class.getName(), fragmentOf(cards));
        waitForList(cards, "尾号7898");
    }

    @Test
    public void verifiesACardThatAwaitsVerification() throws Exception {
        TestHost host = TestHost.signedIn(0);
        // A card with waitVerify "Y" is listed as "未验证"; tapping its row asks the server for the
        // bind input with bind_type "5".
        Account.Card waiting = new Account.Card(1003, "中国农业银行", "ABC", "6228480000111122224", "2", "13800005555");
        waiting.waitVerify = "Y";
        host.account.cards.add(waiting);
        HostActivity cards = host.open(ManageBankCardFragment.class.getName(), new Bundle());
        waitForList(cards, "未验证");
        ((ViewGroup) cards.findViewById(WalletIds.ll_debit_list)).getChildAt(0).performClick();
        HostActivity auth = waitForNext(cards, "the holder's form");
        assertEquals(WithdrawAuthFragment.class.getName(), fragmentOf(auth));
        assertEquals("5", host.server.requestsTo("/mpack/getBindCardInput").get(0).param("bind_type"));
        type(auth, WalletIds.let_name, "赵六");
        type(auth, WalletIds.let_id_number, ID);
        type(auth, WalletIds.let_mobile_number, "13800005555");
        auth.findViewById(WalletIds.btn_pay).performClick();
        HostActivity captcha = waitForNext(auth, "the SMS page");
        type(captcha, WalletIds.let_captcha, host.server.store.sms.get("13800005555"));
        captcha.findViewById(WalletIds.btn_captcha_verify).performClick();
        // A correct code makes the server set waitVerify to "N" on the same card. No second card
        // is added, and the holder name becomes the account's real name.
        waitFor("the verification", () -> "N".equals(waiting.waitVerify));
        assertEquals(1, host.account.cards.size());
        assertEquals("赵六", host.account.realName);
    }

    @Test
    public void unbindsACardAfterThePayPasswordSetWhileBindingIt() throws Exception {
        TestHost host = TestHost.signedIn(0);
        // The card and the pay password "135790" both come from the bind.
        HostActivity cards = bindCardSettingPassword(host, "135790");
        waitForList(cards, "尾号6781");
        ((ViewGroup) cards.findViewById(WalletIds.ll_debit_list)).getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "确认解绑");
        assertEquals(View.VISIBLE, cards.findViewById(WalletIds.fl_pwd_layout).getVisibility());
        PasswordInputView pwd = (PasswordInputView) cards.findViewById(WalletIds.piv_password);
        // A wrong password opens a dialog with "支付密码错误" and a retry button, and the card stays
        // bound.
        pwd.setText("135791");
        clickText(dialogWith("支付密码错误"), "重试");
        assertEquals(1, host.account.cards.size());
        // The right password removes the card. The list empties, a toast reports success, and the
        // password layout is hidden again.
        pwd.setText("135790");
        waitFor("the unbind", () -> host.account.cards.isEmpty());
        TestHost.waitUntil("the list", () -> ((ViewGroup) cards.findViewById(WalletIds.ll_debit_list)).getChildCount() == 0);
        assertEquals("解绑成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, cards.findViewById(WalletIds.fl_pwd_layout).getVisibility());
    }

    @Test
    public void aSecondCardBoundWithANewPasswordMakesTheNewOneTheOneChecked() throws Exception {
        TestHost host = TestHost.signedIn(0);
        HostActivity cards = bindCardSettingPassword(host, "135790");
        waitForList(cards, "尾号6781");
        cards.findViewById(WalletIds.ll_bind_bank_card).performClick();
        // With a card already bound, the bind entry still starts the card number page, and a
        // second card is bound with the new password "246801".
        HostActivity setPwd = toThePasswordPage(host, TestHost.next(cards), "6228480000111122222", "张三", "13800002222");
        ((PasswordInputView) setPwd.findViewById(WalletIds.piv_password)).setText("246801");
        ((PasswordInputView) setPwd.findViewById(WalletIds.piv_password)).setText("246801");
        TestHost.waitUntil("the second card", () -> host.account.cards.size() == 2);
        // Once the second card's row is shown, unbinding the first debit row checks the pay
        // password.
        waitForList(cards, "尾号2222");
        ((ViewGroup) cards.findViewById(WalletIds.ll_debit_list)).getChildAt(0).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认解绑");
        PasswordInputView pwd = (PasswordInputView) cards.findViewById(WalletIds.piv_password);
        // The first password, "135790", is now refused; only "246801", set during the second bind,
        // unbinds a card and leaves one.
        pwd.setText("135790");
        clickText(dialogWith("支付密码错误"), "重试");
        pwd.setText("246801");
        waitFor("the unbind", () -> host.account.cards.size() == 1);
    }
}
