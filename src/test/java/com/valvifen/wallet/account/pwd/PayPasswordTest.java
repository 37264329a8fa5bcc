/*
 * Drives the pay password manager that the consume page's menu opens. It covers setting the
 * password during a card bind when the account has none, changing it after the old one is checked,
 * and recovering it through an SMS code sent to the account's mobile. It reuses BankCardTest's
 * helpers for typing, dialogs and started activities. Results are checked against
 * host.account.payPassword, which holds PasswordHasher.hash of the digits, and against the fake
 * server's request log.
 */
package com.valvifen.wallet.account.pwd;

import static com.valvifen.wallet.account.bankcard.BankCardTest.clickText;
import static com.valvifen.wallet.account.bankcard.BankCardTest.dialogWith;
import static com.valvifen.wallet.account.bankcard.BankCardTest.fragmentOf;
import static com.valvifen.wallet.account.bankcard.BankCardTest.type;
import static com.valvifen.wallet.account.bankcard.BankCardTest.waitFor;
import static com.valvifen.wallet.account.bankcard.BankCardTest.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.account.bankcard.BankCardTest;
import com.valvifen.wallet.consume.ConsumePageFragment;
import com.valvifen.wallet.util.PasswordHasher;
import com.valvifen.wallet.view.PasswordInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pay password: its manager as the consume page's menu opens it, changing it, recovering it. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    /** The consume page's menu, then its pay password entry. */
    static HostActivity openManager(final TestHost host) throws Exception {
        // The menu is used only after the user info request has gone out and the looper clock has
        // run once.
        final HostActivity consume = host.open(ConsumePageFragment.class.getName(), null);
        TestHost.waitUntil("the account", () -> host.server.requestsTo("/mpack/getUserInfo").size() > 0);
        waitFor("the account", () -> true);
        // The clickable menu button is the image view itself or its nearest ancestor with a click
        // listener, found by walking up the parents.
        View more = consume.findViewById(WalletIds.image_view);
        while (!more.hasOnClickListeners()) {
            more = (View) more.getParent();
        }
        more.performClick();
        consume.findViewById(WalletIds.consume_overlay_passwordmanager).performClick();
        final HostActivity manager = TestHost.next(consume);
        assertEquals(ManagePayPasswordFragment.class.getName(), fragmentOf(manager));
        // The manager is ready once its retrieve row has a listener, which it gets after learning
        // whether a password is set.
        waitFor("the password's state", () -> manager.findViewById(WalletIds.rl_pwdmanage_retrieve).hasOnClickListeners());
        return manager;
    }

    /**
     * Enters one full password, then lets the main looper's clock run at least one 100 ms step, so
     * the page's delayed reaction happens before the caller checks.
     */
    static void enter(HostActivity a, String pwd) throws Exception {
        ((PasswordInputView) a.findViewById(WalletIds.piv_password)).setText(pwd);
        waitFor("idle", () -> true);
    }

    @Test
    public void anAccountWithoutOneSetsItWhileBindingACard() throws Exception {
        TestHost host = TestHost.signedIn(100);
        HostActivity manager = openManager(host);
        // Without a password, the manager offers "点击设置支付密码" on the retrieve row and hides the
        // modify row; that row leads into the card bind chain.
        assertTrue(TestHost.texts(manager.getWindow().getDecorView()).contains("点击设置支付密码"));
        assertEquals(View.GONE, manager.findViewById(WalletIds.rl_pwdmanage_modify).getVisibility());
        manager.findViewById(WalletIds.rl_pwdmanage_retrieve).performClick();
        HostActivity setPwd = BankCardTest.toThePasswordPage(host, TestHost.next(manager), "王五", "13800004444");
        // The confirmation differs, so the page asks again with a toast, and no bind request is
        // sent until a matching pair is entered.
        enter(setPwd, "246801");
        enter(setPwd, "246810");
        assertEquals("两次输入的密码不一致，请重新设置", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.server.requestsTo("/mpack/bindCard").isEmpty());
        // A fresh matching pair completes the bind; the account gets one card and the hash of
        // "246801".
        enter(setPwd, "246801");
        enter(setPwd, "246801");
        waitFor("the password", () -> host.account.payPassword != null);
        assertEquals(PasswordHasher.hash("246801"), host.account.payPassword);
        assertEquals(1, host.account.cards.size());
    }

    @Test
    public void changesThePasswordSetWhileBindingACardAfterTheOldOne() throws Exception {
        TestHost host = TestHost.signedIn(100);
        BankCardTest.bindCardSettingPassword(host, "135790");
        HostActivity manager = openManager(host);
        // Once a password is set, the modify row is shown and opens ModifyPayPasswordFragment,
        // which first asks for the old password.
        assertTrue(TestHost.texts(manager.getWindow().getDecorView()).contains("修改支付密码"));
        manager.findViewById(WalletIds.rl_pwdmanage_modify).performClick();
        HostActivity modify = TestHost.next(manager);
        assertEquals(ModifyPayPasswordFragment.class.getName(), fragmentOf(modify));
        assertTrue(TestHost.texts(modify.getWindow().getDecorView()).contains("请输入原支付密码"));

        // A wrong old password brings a "支付密码错误" dialog with retry; the right one moves the same
        // activity on to the new password step.
        enter(modify, "135791");
        clickText(dialogWith("支付密码错误"), "重试");
        enter(modify, "135790");
        waitFor("the new password's page", () -> !TestHost.texts(modify.getWindow().getDecorView()).contains("请输入原支付密码"));

        // "123456" is refused as too simple when it is first entered, before any confirmation.
        enter(modify, "123456");
        assertEquals("密码过于简单，请重新设置", String.valueOf(ShadowToast.getTextOfLatestToast()));
        enter(modify, "246801");
        // A mismatched confirmation is refused, and the stored hash is still the old password's.
        enter(modify, "246802");
        assertEquals("两次输入的密码不一致，请重新设置", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(PasswordHasher.hash("135790"), host.account.payPassword);
        enter(modify, "246801");
        enter(modify, "246801");
        // A matching pair changes the stored hash, closes the page, and shows "支付密码修改成功".
        waitFor("the change", () -> modify.isFinishing());
        assertEquals(PasswordHasher.hash("246801"), host.account.payPassword);
        assertEquals("支付密码修改成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // the new password is the one that the check takes
        manager.findViewById(WalletIds.rl_pwdmanage_modify).performClick();
        HostActivity again = TestHost.next(manager);
        enter(again, "246801");
        waitFor("the new password's page", () -> !TestHost.texts(again.getWindow().getDecorView()).contains("请输入原支付密码"));
    }

    @Test
    public void recoveryChecksTheSmsCodeSentToTheAccountsMobile() throws Exception {
        TestHost host = TestHost.signedIn(100);
        // A stored password makes the manager offer recovery ("找回支付密码"); the code goes to the
        // account's mobile, set here.
        host.payPasswordSet("135790");
        host.account.mobile = "13900003333";
        HostActivity manager = openManager(host);
        assertTrue(TestHost.texts(manager.getWindow().getDecorView()).contains("找回支付密码"));
        manager.findViewById(WalletIds.rl_pwdmanage_retrieve).performClick();
        HostActivity captcha = waitForNext(manager, "the SMS page");
        assertEquals(FindPayPasswordCaptchaFragment.class.getName(), fragmentOf(captcha));
        // the service stores the code before it answers: wait for the wallet to have the answer
        TestHost.waitUntil("the code to be sent", () -> !captcha.findViewById(WalletIds.btn_captcha_send).isEnabled());
        // The page shows the mobile masked, keeping the first three and last four digits.
        assertTrue(TestHost.texts(captcha.getWindow().getDecorView()).contains("139****3333"));
        assertTrue(host.server.store.sms.containsKey("13900003333"));
        String code = host.server.store.sms.get("13900003333");

        // A five-digit code is refused by the page itself, so the toast is read right after the
        // click.
        type(captcha, WalletIds.let_captcha, "12345");
        captcha.findViewById(WalletIds.btn_captcha_verify).performClick();
        assertEquals("请输入正确的验证码", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // A wrong six-digit code, "000000" or "111111" whichever is not the real one, is refused
        // by the server; no token request follows.
        type(captcha, WalletIds.let_captcha, code.equals("000000") ? "111111" : "000000");
        captcha.findViewById(WalletIds.btn_captcha_verify).performClick();
        waitFor("the refusal", () -> "校验码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(host.server.requestsTo("/mpack/charge").isEmpty());

        type(captcha, WalletIds.let_captcha, code);
        captcha.findViewById(WalletIds.btn_captcha_verify).performClick();
        // the next step asks the service for a verification token (/mpack/charge)
        waitFor("the token request", () -> !host.server.requestsTo("/mpack/charge").isEmpty());
    }
}
