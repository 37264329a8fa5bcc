/*
 * A manual entry point run as a Robolectric test. It signs in an account with ￥1234.56 and the pay
 * password 123456, then opens the screen named by the fragment system property. It lets the looper
 * settle, prints the visible texts, and writes a PNG of the window with any showing dialog on top.
 * Native graphics and the fixed 360×720 dp qualifiers make the screenshot real pixels at a
 * phone-like size. Nothing is asserted beyond the screen starting and some request reaching the
 * server.
 */
package com.valvifen.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.example.wallet.server.Store;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.account.QPWalletIndexFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the host's part. It signs an account in, starts the stand-in server, opens the wallet
 * home (or the screen that -Dfragment=<class name> names: ConsumePageFragment, or QPWalletPayFragment and
 * EidNfcScanFragment with an order of 25.00 that a merchant made) in HostActivity, prints the texts on the
 * screen and saves a screenshot as target/wallet-start.png.
 * Run: mvn -B test -Dtest=WalletStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class WalletStart {

    @Test
    public void start() throws Exception {
        TestHost host = TestHost.signedIn(123456);
        // a user who has set the pay password 123456 before
        host.payPasswordSet("123456");
        // The default is the wallet home. Any other value must be a fully qualified fragment class
        // name, since open loads it by name.
        String fragment = System.getProperty("fragment", QPWalletIndexFragment.class.getName());
        Bundle args = null;
        // Matched by the simple-name suffix, so the package part of the property isn't checked.
        if (fragment.endsWith(".QPWalletPayFragment") || fragment.endsWith(".EidNfcScanFragment")) {
            // the host hands these screens an order that a merchant made on the server
            Store.Order order = host.server.store.newOrder(host.account, 2500, "测试商品", "merchant");
            // The order is for 2500 fen, or 25.00. Its token and secKey go into the same bundle
            // keys the host uses, with paytype 0.
            args = new Bundle();
            args.putInt("paytype", 0);
            args.putString("token", order.token);
            args.putString("seckey", order.secKey);
            // NFC is reported present before the screen opens, so any feature check the screen
            // makes at startup already sees it.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setSystemFeature(PackageManager.FEATURE_NFC, true);
        }
        final HostActivity activity = host.open(fragment, args);
        // the screen settles once the server has answered what it asked at the start
        TestHost.waitUntil("the screen's first requests", () -> !host.server.requests.isEmpty());
        // answers arrive on the main looper; its clock moves on so that animations end too
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of 20 ms move the looper clock one second in all, and also give real
            // time to whatever answers outside the looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + fragment + " ==\n" + TestHost.texts(decor));
        // Clamped to at least 1 because createBitmap throws on a zero width or height, which a
        // decor that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Only the most recent dialog is drawn; earlier ones are skipped even if they are still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // what the screen shows in a window of its own, drawn over it
            View window = dialog.getWindow().getDecorView();
            System.out.println("== dialog ==\n" + TestHost.texts(window));
            window.draw(canvas);
        }
        File out = new File("target/wallet-start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
