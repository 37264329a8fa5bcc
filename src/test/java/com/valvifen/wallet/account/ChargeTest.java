/*
 * Robolectric tests for the charge screen reached from the wallet home. openCharge opens the home,
 * waits for its startup requests, taps charge and returns the screen that started. Amounts are
 * typed with the on-screen keyboard helper from WithdrawTest. A submitted charge always ends in
 * the server's decryption error, so the tests check the fields of the recorded request, how the
 * amount field reacts to keys, and that the balance never changes.
 */
package com.valvifen.wallet.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.wallet.server.WalletServer;
import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.view.AmountEditText;
import com.valvifen.wallet.withdraw.WithdrawTest;

import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Topping up the balance from the wallet home. The wallet sends the charge's per-request key
 * RSA-encrypted with the maker's public key and reads the answer only with that key; without the
 * maker's private key the stand-in server can't read it, so no charge order can reach the cashier
 * here: these tests go as far as the request that the server receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    private static HostActivity openCharge(final TestHost host) throws Exception {
        // Any non-null pay password keeps the home's reminder dialog from appearing over the page.
        host.account.payPassword = "set";
        final HostActivity home = host.open(QPWalletIndexFragment.class.getName(), null);
        TestHost.waitUntil("the balance", () -> ((TextView) home.findViewById(WalletIds.tv_index_balance)).length() > 0);
        // the home's last request, so that none arrives in a later test
        TestHost.waitUntil("the notices", () -> !host.server.requestsTo("/mpack/getNoticeInfo").isEmpty());
        // The charge screen is started by the home activity, so TestHost.next reads it from that
        // activity's shadow.
        home.findViewById(WalletIds.btn_index_charge).performClick();
        return TestHost.next(home);
    }

    private static TextView field(HostActivity charge) {
        // AmountEditText wraps the inner EditText that holds the typed amount.
        return ((AmountEditText) charge.findViewById(WalletIds.aet_amount)).getEditText();
    }

    private static void type(HostActivity charge, String keys) {
        WithdrawTest.type(charge.findViewById(WalletIds.keyboard_view), keys);
    }

    @Test
    public void aChargeSendsTheAmountInFenWithAFreshRsaEncryptedKey() throws Exception {
        TestHost host = TestHost.signedIn(10000);
        HostActivity charge = openCharge(host);
        TextView hint = (TextView) charge.findViewById(WalletIds.tv_charge_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("充值免手续费，即时到账", hint.getText().toString());

        // 100.5 yuan is sent as 10050 fen.
        type(charge, "100.5");
        charge.findViewById(WalletIds.btn_charge).performClick();
        // The server's decryption failure comes back as this toast. The next wait expects exactly
        // one toast before it, so the second click's toast makes the count 2.
        TestHost.waitUntil("the answer", () -> "无法解密encrypt_key".equals(ShadowToast.getTextOfLatestToast()));
        charge.findViewById(WalletIds.btn_charge).performClick();
        TestHost.waitUntil("the second answer", () -> ShadowToast.shownToastCount() == 2);

        List<WalletServer.Request> sent = host.server.requestsTo("/mpack/charge");
        assertEquals("10050", sent.get(0).param("amount"));
        assertEquals("person", sent.get(0).param("charge_type"));
        // one RSA-1024 block (the public key's modulus size), a new one for each request
        assertEquals(128, Base64.getMimeDecoder().decode(sent.get(0).param("encrypt_key")).length);
        // The two requests carry different encrypt_key values.
        assertNotEquals(sent.get(0).param("encrypt_key"), sent.get(1).param("encrypt_key"));
        // The balance is still 10000 fen because no charge completed.
        assertEquals(10000, host.account.balance);
    }

    @Test
    public void theAmountFieldKeepsAnAmountOfYuanAndFenAndRefusesAnEmptyOrZeroOne() throws Exception {
        TestHost host = TestHost.signedIn(0);
        HostActivity charge = openCharge(host);
        TextView field = field(charge);

        // An empty field is refused with a toast and no request.
        charge.findViewById(WalletIds.btn_charge).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(charge, "0");
        // A leading 0 can only start a decimal, so the field adds the point itself and shows 0.
        assertEquals("0.", field.getText().toString());
        charge.findViewById(WalletIds.btn_charge).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        // One backspace on 0. clears the field, not just the point.
        type(charge, "<");
        assertEquals("", field.getText().toString());

        type(charge, "5.2.39");
        // Trace of 5.2.39: 5, point, 2, a second point ignored, 3, then 9 dropped past two
        // decimals, which gives 5.23.
        assertEquals("5.23", field.getText().toString());
        type(charge, "<<<<.");
        // Four backspaces empty 5.23. A point typed into an empty field becomes 0., as in the zero
        // case above.
        assertEquals("0.", field.getText().toString());
        // None of these attempts sent a charge.
        assertTrue(host.server.requestsTo("/mpack/charge").isEmpty());
    }
}
