/*
 * Runs withdrawals end to end on a TestHost. An account is signed in with a balance in fen, and
 * cards are added straight onto the server's account. The wallet home is opened and its withdraw
 * button followed to the withdraw screen. Amounts and pay passwords go in only through the
 * on-screen safe keyboard, and waits advance the main looper so the screens' delayed steps run.
 * Tests then check the screens started next, the dialogs and toasts shown, the server's recorded
 * requests and the account balance. The public helpers let other tests reach the withdraw flow the
 * same way.
 */
package com.valvifen.wallet.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.wallet.server.Account;
import com.example.wallet.server.WalletServer;
import com.qihoo.wallet.plugin.Host;
import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.account.QPWalletIndexFragment;
import com.valvifen.wallet.account.bankcard.BankCardTest;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.valvifen.wallet.util.PasswordHasher;
import com.valvifen.wallet.view.ContentState;
import com.valvifen.wallet.view.LabelEditText;
import com.valvifen.wallet.view.SafeKeyboardView;
import com.valvifen.wallet.view.StateViewLayout;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing the balance to a bound debit card, from the wallet home. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * The password every keyboard entry types, and the one account() stores on the server.
     */
    private static final String PASSWORD = "135790";
    /**
     * Indexed by digit value, so DIGITS[c - '0'] is the key for character c.
     */
    private static final int[] DIGITS = {WalletIds.kb_key_0, WalletIds.kb_key_1, WalletIds.kb_key_2,
            WalletIds.kb_key_3, WalletIds.kb_key_4, WalletIds.kb_key_5, WalletIds.kb_key_6, WalletIds.kb_key_7,
            WalletIds.kb_key_8, WalletIds.kb_key_9};

    /** Presses the keys of a safe keyboard: digits, '.' (its left key) and '<' (delete). */
    public static void type(View keyboard, String keys) {
        for (char c : keys.toCharArray()) {
            // Any character other than a digit, '.' or '<' gives an index outside 0 to 9 and
            // throws.
            int id = c == '.' ? WalletIds.kb_key_left : c == '<' ? WalletIds.kb_key_right : DIGITS[c - '0'];
            keyboard.findViewById(id).performClick();
        }
    }

    /** Like TestHost.waitUntil, letting the main looper's clock run too (the wallet posts delayed steps). */
    public static void waitFor(String what, final Callable<Boolean> condition) throws Exception {
        TestHost.waitUntil(what, () -> {
            // Each poll advances the looper clock by 100 ms before testing the condition, so a
            // step posted with a delay eventually runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    private static TestHost account(long balance) throws Exception {
        TestHost host = TestHost.signedIn(balance);
        // Most tests need an account that already has this pay password. The tests of a missing or
        // different password sign in without this helper.
        host.payPasswordSet(PASSWORD);
        return host;
    }

    private static Account.Card card(TestHost host, int bindId, String bank, String cardNo, String type) {
        // The card goes straight onto the server's account, so it must be added before the home or
        // withdraw screen loads. The field after the bank is "B" plus the bind id, and the phone
        // is fixed.
        Account.Card card = new Account.Card(bindId, bank, "B" + bindId, cardNo, type, "13800001111");
        host.account.cards.add(card);
        return card;
    }

    private static HostActivity openHome(final TestHost host) throws Exception {
        final HostActivity home = host.open(QPWalletIndexFragment.class.getName(), null);
        // The balance text appearing is the sign that the home's account request has answered.
        TestHost.waitUntil("the balance", () -> ((TextView) home.findViewById(WalletIds.tv_index_balance)).length() > 0);
        // the home's last request, so that none arrives in a later test
        TestHost.waitUntil("the notices", () -> !host.server.requestsTo("/mpack/getNoticeInfo").isEmpty());
        return home;
    }

    /** The home, and from its withdraw button the withdraw screen, loaded. */
    private static HostActivity openWithdraw(TestHost host) throws Exception {
        HostActivity home = openHome(host);
        home.findViewById(WalletIds.btn_index_whitdraw).performClick();
        // TestHost.next gives the screen the home started; loaded then waits on it.
        return loaded(TestHost.next(home));
    }

    /** The withdraw screen once it has loaded the account. */
    public static HostActivity loaded(final HostActivity withdraw) throws Exception {
        final StateViewLayout state = (StateViewLayout) withdraw.findViewById(WalletIds.state_view);
        // Every helper that hands back a withdraw screen goes through this wait before any key is
        // pressed.
        TestHost.waitUntil("the account", () -> state.getState() == ContentState.NORMAL);
        return withdraw;
    }

    /** From the home: withdraws the amount to a new debit card bound on the way (its number, the holder, the SMS
     *  code to the phone, a pay password); the result screen. */
    public static HostActivity withdrawToANewCard(TestHost host, String amount, String phone) throws Exception {
        HostActivity withdraw = openWithdraw(host);
        submit(withdraw, amount);
        // The existing pay password is typed first. Only after that does the screen start the card
        // entry that nextScreen catches and follow opens.
        enterPassword();
        // BankCardTest walks the card number, the holder and the SMS code to the phone, and
        // returns the password page. Its field is then given the password twice before the next
        // screen is awaited.
        HostActivity setPwd = BankCardTest.toThePasswordPage(host, TestHost.follow(nextScreen(withdraw)), "张三", phone);
        ((TextView) setPwd.findViewById(WalletIds.piv_password)).setText(PASSWORD);
        ((TextView) setPwd.findViewById(WalletIds.piv_password)).setText(PASSWORD);
        // follow opens the result screen that the password page started.
        return TestHost.follow(nextScreen(setPwd));
    }

    private static String cardName(Activity withdraw) {
        return ((TextView) withdraw.findViewById(WalletIds.bankcard_name)).getText().toString();
    }

    public static void submit(Activity withdraw, String amount) {
        View keyboard = withdraw.findViewById(WalletIds.keyboard_view);
        TextView field = ((LabelEditText) withdraw.findViewById(WalletIds.qpet_withdraw_amount)).getEditText();
        // Deletes one character per press until the field is empty. Without this, an amount left
        // from an earlier submit would have the new keys appended to it.
        while (field.length() > 0) {
            type(keyboard, "<");
        }
        type(keyboard, amount);
        withdraw.findViewById(WalletIds.btn_withdraw).performClick();
    }

    /** Types the pay password on the keyboard sheet that a password step opens. */
    public static void enterPassword() throws Exception {
        // A one-element array lets the lambda hand the keyboard it found back out.
        final View[] keyboard = new View[1];
        waitFor("the pay password keyboard", () -> {
            // The assignment inside the condition records the keyboard of the first dialog that
            // qualifies.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // a finished screen's dialogs go with it
                if (d.isShowing() && !activityOf(d).isFinishing()
                        && (keyboard[0] = find(d.getWindow().getDecorView(), SafeKeyboardView.class)) != null) {
                    return true;
                }
            }
            return false;
        });
        // Keys are pressed only after the sheet is found, because it appears after a posted step.
        type(keyboard[0], PASSWORD);
    }

    private static Activity activityOf(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps ContextWrapper layers one at a time. A context that is neither an Activity nor a
        // wrapper throws ClassCastException.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private static View find(View view, Class<?> type) {
        // Searches depth-first in child order, checking the view itself first, and returns the
        // first match or null.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the card dialog that stands for the card, or null. */
    private static View row(View view, int bindId) {
        // Dialog rows carry their BankCard as the view tag, so the card's bindId picks out the
        // row.
        if (view.getTag() instanceof BankCard && ((BankCard) view.getTag()).bindId == bindId) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), bindId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextScreen(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // screen is seen only once.
        waitFor("the next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String latestDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Empty when no dialog is showing, so a contains check fails instead of throwing.
        return d == null || !d.isShowing() ? "" : TestHost.texts(d.getWindow().getDecorView());
    }

    @Test
    public void withdrawsToTheDebitCardPickedInTheDialogAfterThePayPassword() throws Exception {
        TestHost host = account(50000);
        card(host, 11, "招商银行", "6225880212345678", "2");
        card(host, 12, "工商银行", "6222020200112233", "2");
        // The type "1" card never appears on the screen or in its dialog. Type "2" cards show as
        // 储蓄卡 with their last four digits.
        card(host, 13, "中信银行", "4033920011112222", "1");
        HostActivity withdraw = openWithdraw(host);
        // The first card added is preselected.
        assertEquals("招商银行储蓄卡(尾号5678)", cardName(withdraw));

        withdraw.findViewById(WalletIds.tv_protocol).performClick();
        Intent protocol = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(WebFragment.class.getName(), protocol.getStringExtra(Host.EXTRA_FRAGMENT));
        assertEquals(ServiceTypeStore.PROTOCOL_URL, protocol.getBundleExtra(Host.EXTRA_ARGUMENTS).getString("url"));

        withdraw.findViewById(WalletIds.qpbbc_withdraw).performClick();
        View cards = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String rows = TestHost.texts(cards);
        assertTrue(rows, rows.contains("工商银行储蓄卡(尾号2233)"));
        assertFalse(rows, rows.contains("中信银行"));
        // Clicking the row for bind id 12 switches the shown card.
        row(cards, 12).performClick();
        assertEquals("工商银行储蓄卡(尾号2233)", cardName(withdraw));

        // The '.' goes through the keyboard's left key, and 123.45 is sent as 12345 fen.
        submit(withdraw, "123.45");
        enterPassword();
        Intent next = nextScreen(withdraw);
        assertEquals(WithdrawResultFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        String result = TestHost.texts(TestHost.follow(next).getWindow().getDecorView());
        assertTrue(result, result.contains("123.45元"));
        assertTrue(result, result.contains("提现至工商银行储蓄卡(尾号2233)"));

        // 50000 − 12345 leaves 37655. The deposit request carries the chosen bind id and the
        // amount in fen.
        assertEquals(50000 - 12345, host.account.balance);
        WalletServer.Request deposit = host.server.requestsTo("/mpack/deposit").get(0);
        assertEquals("12", deposit.param("bindid"));
        assertEquals("12345", deposit.param("amount"));
    }

    @Test
    public void withdrawsToTheCardBoundWithThePasswordSetWhileBindingIt() throws Exception {
        TestHost host = TestHost.signedIn(10000);
        // This binding also sets the pay password, so the account needs no payPasswordSet.
        BankCardTest.bindCardSettingPassword(host, PASSWORD);
        HostActivity withdraw = openWithdraw(host);
        assertEquals("中国工商银行储蓄卡(尾号6781)", cardName(withdraw));
        // "40" is 4000 fen, as the balance check below shows.
        submit(withdraw, "40");
        enterPassword();
        Intent next = nextScreen(withdraw);
        assertEquals(WithdrawResultFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        assertEquals(10000 - 4000, host.account.balance);
    }

    @Test
    public void anAccountWithoutAPayPasswordSetsOneWithItsFirstWithdrawal() throws Exception {
        TestHost host = TestHost.signedIn(10000);
        card(host, 11, "招商银行", "6225880212345678", "2");
        HostActivity withdraw = openWithdraw(host);
        submit(withdraw, "30");
        // With no pay password on the account, this first keyboard sets one.
        enterPassword();
        enterPassword(); // once more to confirm it
        Intent next = nextScreen(withdraw);
        assertEquals(WithdrawResultFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        assertEquals(10000 - 3000, host.account.balance);
        // The server keeps the PasswordHasher hash of the typed password.
        assertEquals(PasswordHasher.hash(PASSWORD), host.account.payPassword);
    }

    @Test
    public void anEmptyOrZeroAmountOrOneOverTheBalanceIsRefused() throws Exception {
        TestHost host = account(10000);
        card(host, 11, "招商银行", "6225880212345678", "2");
        HostActivity withdraw = openWithdraw(host);

        submit(withdraw, "");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assertion see the toast for "0", not the one left
        // over from the empty amount.
        ShadowToast.reset();
        submit(withdraw, "0");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // A balance of 10000 is 100.00, so 100.01 is one fen over. It is refused on the screen
        // before any depositCheck request is sent.
        submit(withdraw, "100.01");
        assertTrue(latestDialogText().contains("余额不足，请重新输入提现金额！"));
        assertTrue(host.server.requestsTo("/mpack/depositCheck").isEmpty());

        // the balance was spent elsewhere after the screen loaded: the server's own check refuses
        ShadowDialog.getLatestDialog().dismiss();
        // The screen still holds the 10000 it loaded, so 60 (6000 fen) passes its own check and
        // reaches the server, which compares it with 5000.
        host.account.balance = 5000;
        submit(withdraw, "60");
        waitFor("the refusal", () -> latestDialogText().contains("可提现余额不足"));
        // No password field appears, and the balance is left unchanged.
        assertNull(withdraw.findViewById(WalletIds.piv_password));
        assertEquals(5000, host.account.balance);
    }

    @Test
    public void theHomeRefusesToOpenWithdrawForABalanceUnderTheAccountsLimit() throws Exception {
        TestHost host = account(500);
        // 1000 fen is 10.00元, which is above the 500 balance, so the home refuses before starting
        // any screen.
        host.account.depositLimit = 1000;
        HostActivity home = openHome(host);
        home.findViewById(WalletIds.btn_index_whitdraw).performClick();
        assertTrue(latestDialogText().contains("您的余额低于10.00元，无法提现"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsWithdrawn() throws Exception {
        TestHost host = TestHost.signedIn(10000);
        // The server's password differs from PASSWORD, which is what enterPassword types.
        host.payPasswordSet("246801");
        card(host, 11, "招商银行", "6225880212345678", "2");
        HostActivity withdraw = openWithdraw(host);
        submit(withdraw, "50");
        enterPassword();
        waitFor("the refusal", () -> latestDialogText().contains("支付密码错误"));
        // The refusal dialog also offers 忘记密码.
        assertTrue(latestDialogText().contains("忘记密码"));
        assertTrue(host.server.requestsTo("/mpack/deposit").isEmpty());
        assertEquals(10000, host.account.balance);
    }

    @Test
    public void aNewCardChosenInTheDialogLeadsToCardEntryWithTheAmount() throws Exception {
        TestHost host = account(10000);
        card(host, 11, "招商银行", "6225880212345678", "2");
        HostActivity withdraw = openWithdraw(host);
        withdraw.findViewById(WalletIds.qpbbc_withdraw).performClick();
        // The add-card check sits inside the clickable row, so the click goes to its parent.
        View addCard = ShadowDialog.getLatestDialog().findViewById(WalletIds.add_bankcard_check);
        ((View) addCard.getParent()).performClick();
        assertEquals("使用新卡提现", cardName(withdraw));
        assertEquals("提现需使用本人的储蓄卡",
                ((TextView) withdraw.findViewById(WalletIds.tv_withdraw_hint)).getText().toString());

        submit(withdraw, "20");
        enterPassword();
        Intent next = nextScreen(withdraw);
        assertEquals(InputCardNumberFragment.class.getName(), next.getStringExtra(Host.EXTRA_FRAGMENT));
        // The amount travels to card entry in fen (20 becomes 2000) under key.withdraw.amount, and
        // no deposit is made yet.
        assertEquals(2000, next.getBundleExtra(Host.EXTRA_ARGUMENTS).getLong("key.withdraw.amount"));
        assertTrue(host.server.requestsTo("/mpack/deposit").isEmpty());
    }

    @Test
    public void withoutACardTheWithdrawalGoesToTheCardBoundOnTheWay() throws Exception {
        TestHost host = TestHost.signedIn(10000);
        // There is no card, so the withdraw screen starts on a new card.
        host.payPasswordSet(PASSWORD);
        HostActivity result = withdrawToANewCard(host, "20", "13800001111");
        String shown = TestHost.texts(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("提现申请已提交") && shown.contains("20.00元")
                && shown.contains("提现至中国工商银行储蓄卡(尾号6781)"));
        assertEquals(10000 - 2000, host.account.balance);
        // The bound card is the one BankCardTest enters, the account's mobile becomes the given
        // phone, and the binding request carries bind_type "2".
        assertEquals(BankCardTest.DEBIT, host.account.cards.get(0).cardNo);
        assertEquals("13800001111", host.account.mobile);
        assertEquals("2", host.server.requestsTo("/mpack/bindCard").get(0).param("bind_type"));
    }

    @Test
    public void withNoUsableCardAndNoBindingAllowedTheWithdrawStops() throws Exception {
        TestHost host = account(10000);
        // With waitVerify "Y" card 11 is not offered, and card 13 is type "1", so the screen shows
        // 使用新卡提现.
        card(host, 11, "招商银行", "6225880212345678", "2").waitVerify = "Y";
        card(host, 13, "中信银行", "4033920011112222", "1");
        // With binding forbidden, submitting shows the maintenance dialog, and no depositCheck
        // request is sent.
        host.account.allowBindCard = false;
        HostActivity withdraw = openWithdraw(host);
        assertEquals("使用新卡提现", cardName(withdraw));
        submit(withdraw, "20");
        assertTrue(latestDialogText().contains("系统维护中，请稍后再试！"));
        assertTrue(host.server.requestsTo("/mpack/depositCheck").isEmpty());
    }
}
