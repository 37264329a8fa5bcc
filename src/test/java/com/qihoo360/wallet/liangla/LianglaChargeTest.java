/*
 * Opens the charge screen the way a user does, from a partner item the store publishes on the
 * consume page, then checks the face-value cells and the /mpack/charge request. Each test seeds
 * the WalletServer's store before openCharge, because the page reads the published items and face
 * values as it loads.
 */
package com.qihoo360.wallet.liangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.example.wallet.server.WalletServer;
import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.R;
import com.valvifen.wallet.TestHost;
import com.valvifen.wallet.consume.ConsumePageFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Liangla charge, opened from the module that the operator publishes on the consume page. */
@RunWith(RobolectricTestRunner.class)
public class LianglaChargeTest {

    private static ViewGroup amounts(HostActivity page) {
        return (ViewGroup) page.findViewById(R.id.liangla_charge_amount);
    }

    /** Taps the view in root that shows the text. */
    private static void tap(View root, String text) {
        // Takes the first view showing the text and climbs to the nearest ancestor with a click
        // listener, since the text usually sits inside a clickable cell. get(0) throws if nothing
        // shows the text.
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View cell = found.get(0);
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
    }

    private static HostActivity openCharge(TestHost host) throws Exception {
        // Publishes a single partner item whose action targets the charge module; the test then
        // waits for its name and taps it.
        host.server.store.pageContent.put("partner_items", new JSONArray().put(new JSONObject()
                .put("name", "靓啦充值").put("logo", "https://content.wallet.example/img/liangla.png")
                .put("action", new JSONObject().put("status", 1).put("app_id", "m-liangla").put("target", "liangla"))));
        final HostActivity consume = host.open(ConsumePageFragment.class.getName(), null);
        TestHost.waitUntil("the module", () -> TestHost.texts(consume.getWindow().getDecorView()).contains("靓啦充值"));
        tap(consume.getWindow().getDecorView(), "靓啦充值");
        final HostActivity page = TestHost.next(consume);
        // Cells appear only once the face-value answer, or its failure, has been handled.
        TestHost.waitUntil("the face values", () -> amounts(page).getChildCount() > 0);
        return page;
    }

    @Test
    public void showsThePublishedFaceValuesAndOrdersThePickedOne() throws Exception {
        TestHost host = TestHost.signedIn(0);
        host.server.store.faceValues.addAll(Arrays.asList("30", "50", "100"));
        HostActivity page = openCharge(host);
        assertEquals("30元\n50元\n100元\n", TestHost.texts(amounts(page)));

        // With nothing picked, the charge button only toasts.
        page.findViewById(R.id.liangla_btn_charge).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // requestsTo lists what reached the server, so an empty list means no order was placed.
        assertTrue(host.server.requestsTo("/mpack/charge").isEmpty());

        tap(amounts(page), "50元");
        page.findViewById(R.id.liangla_btn_charge).performClick();
        // The order's key travels RSA-encrypted for the maker's server, so the stand-in refuses it.
        TestHost.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null && TestHost.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("无法解密encrypt_key"));
        WalletServer.Request charge = host.server.requestsTo("/mpack/charge").get(0);
        // The picked 50元 is sent as 5000, in cents.
        assertEquals("5000", charge.param("amount"));
        assertEquals("person", charge.param("charge_type"));
    }

    @Test
    public void withoutAnAnswerTheDefaultFaceValueIsOffered() throws Exception {
        TestHost host = TestHost.signedIn(0);
        // With the face-value request failed, the page falls back to a single 20元 cell.
        host.server.failNext("/mpack/getFaceValue");
        HostActivity page = openCharge(host);
        assertEquals("20元\n", TestHost.texts(amounts(page)));
    }

    @Test
    public void aFaceValueThatIsNoWholeYuanIsNotOrdered() throws Exception {
        TestHost host = TestHost.signedIn(0);
        host.server.store.faceValues.add("9.9");
        HostActivity page = openCharge(host);
        // 9.9 is not a whole number of yuan, so the charge stops with a toast before any request.
        tap(amounts(page), "9.9元");
        page.findViewById(R.id.liangla_btn_charge).performClick();
        assertEquals("充值异常", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.requestsTo("/mpack/charge").isEmpty());
    }
}
