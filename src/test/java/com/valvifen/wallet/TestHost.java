/*
 * Plays the host app for tests. It starts a WalletServer, clears the statics an earlier test left,
 * opens a seeded account and installs a HostCallback through QPWalletPlugin.init. Tests then
 * launch wallet screens and drive Robolectric's main looper. An instance carries the server,
 * callback and account that tests change directly, and it exists only after signedIn or signedOut
 * has run init. The static helpers turn intents the wallet started into running HostActivity
 * instances, wait on the looper, and read back visible text.
 */
package com.valvifen.wallet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.wallet.server.Account;
import com.example.wallet.server.WalletServer;
import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.QPWalletPlugin;
import com.qihoo.wallet.plugin.HostActivity;
import com.qihoo.wallet.plugin.HostCallback;
import com.valvifen.wallet.util.PasswordHasher;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The host's part for tests and the start: signs in, opens screens, waits, reads what they show. */
public final class TestHost {
    /**
     * Public so tests can seed store data and inspect the requests the server recorded.
     */
    public final WalletServer server;
    public final HostCallback callback;
    /**
     * Null when the instance comes from signedOut.
     */
    public final Account account;

    private TestHost(WalletServer server, HostCallback callback, Account account) {
        this.server = server;
        this.callback = callback;
        this.account = account;
    }

    /** Starts the stand-in server and installs the host callback with a signed-in account. */
    public static TestHost signedIn(long balanceFen) throws Exception {
        WalletServer server = WalletServer.start();
        // Must run before QPWalletPlugin.init and before any screen opens, or a screen could still
        // see the account an earlier test in the same sandbox cached.
        freshProcess();
        Account account = server.store.open("10001", "t-cookie-10001", "q-cookie-10001", "");
        // The balance is in fen: 123456 is shown on the home as ￥1234.56.
        account.balance = balanceFen;
        HostCallback callback = new HostCallback(
                new QPAccountInfo(account.qid, account.token, account.tCookie, account.qCookie));
        QPWalletPlugin.init(RuntimeEnvironment.getApplication(), callback);
        return new TestHost(server, callback, account);
    }

    /** The account set the pay password through the app before: the stand-in holds the two hashes that
     *  the app's set path (SetPayPasswordFragment) sends. */
    public void payPasswordSet(String password) {
        // Both forms are stored so the account looks as if the set path had run. Tests that only
        // need the home to stop reminding set payPassword to any non-null string instead.
        account.payPassword = PasswordHasher.hash(password);
        account.payPasswordSalted = PasswordHasher.hash("SALT_PLACEHOLDER" + password);
    }

    /** Starts the stand-in server and installs the host callback with nobody signed in. */
    public static TestHost signedOut() throws Exception {
        WalletServer server = WalletServer.start();
        freshProcess();
        // A null account info means nobody is signed in. HomeTest expects the home to ask the
        // callback for a login once and then close.
        HostCallback callback = new HostCallback(null);
        QPWalletPlugin.init(RuntimeEnvironment.getApplication(), callback);
        return new TestHost(server, callback, null);
    }

    /** Robolectric keeps the app's statics between the tests of a sandbox: clears what an earlier
     *  test's account left there, as a new start of the host's process would. */
    private static void freshProcess() {
        BaseFragment.accountCenter = null;
    }

    /** Opens a fragment in HostActivity as PluginLauncher does. */
    public HostActivity open(String fragmentClassName, Bundle args) {
        PluginLauncher.launch(RuntimeEnvironment.getApplication(), fragmentClassName, args);
        // PluginLauncher starts the screen from the application context, so the intent is read
        // from the application's shadow rather than an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return follow(intent);
    }

    /** Starts the activity of an intent that the wallet started. */
    public static HostActivity follow(Intent intent) {
        // fail throws, so a null intent never reaches classOf.
        if (intent == null) {
            fail("no screen was started");
        }
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                (Class<? extends Activity>) classOf(intent), intent);
        // setup creates, starts, resumes and shows the activity, so its views have a window and a
        // layout before tests touch them.
        controller.setup();
        // This cast expects every started screen to be a HostActivity; any other class throws
        // ClassCastException here.
        return (HostActivity) controller.get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // An unknown component class becomes an AssertionError, so the test reports a failure
            // and not an error.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that activity started next, opened. */
    public static HostActivity next(Activity from) {
        // Reads the intent from the given activity's shadow, for screens an activity started
        // rather than the application.
        return follow(shadowOf(from).getNextStartedActivity());
    }

    /** Runs the main looper until the condition holds (the wallet's requests answer on it). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds of wall-clock time. Sleeping 20 ms between rounds lets work
        // outside the looper make progress before the next idle.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Boolean.TRUE.equals treats a null result as not yet true.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The texts that the view tree shows, in order, one per line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that isn't VISIBLE skips its whole subtree, so text inside a hidden container
        // never shows up.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. The depth-first walk gives parent-before-children,
        // left-to-right order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
