/*
 * Stand-in for the host's plug-in activity (the host's plug-in API can't be had): it creates the
 * fragment named in the intent, hands it its arguments, shows it and forwards keys and new intents
 * to it.
 */
package com.qihoo.wallet.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.qihoo.wallet.support.v4.app.Fragment;
import com.qihoo.wallet.support.v4.app.FragmentActivity;

public class HostActivity extends FragmentActivity {
    private ActivityFragment fragment;

    /** The same host, with a see-through window. */
    public static class Translucent extends HostActivity {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.primary);
        setContentView(content);
        String name = getIntent().getStringExtra(Host.EXTRA_FRAGMENT);
        try {
            fragment = (ActivityFragment) Class.forName(name).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("no fragment " + name, e);
        }
        Bundle args = getIntent().getBundleExtra(Host.EXTRA_ARGUMENTS);
        if (args != null) {
            args.setClassLoader(fragment.getClass().getClassLoader());
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.primary, fragment).commit();
        onContentReady();
    }

    /** The fragment that this activity shows. */
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment != null && fragment.isAdded() && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragment != null && fragment.isAdded()) {
            fragment.onNewIntent(intent);
        }
    }
}
