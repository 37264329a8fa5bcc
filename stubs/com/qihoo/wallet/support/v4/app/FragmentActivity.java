/*
 * Stand-in for the host's copy of the support fragment library (the host's plug-in API can't be
 * had): an activity that drives its fragments' lifecycle and hands results to the fragment that
 * asked for them.
 */
package com.qihoo.wallet.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this, null);
    private final SparseArray<Fragment> resultFragments = new SparseArray<Fragment>();

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /** Called once the activity's content view holds the fragments' containers. */
    protected void onContentReady() {
        fragmentManager.dispatchViewCreated();
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        // The support library rejects request codes beyond 16 bits and encodes the fragment above
        // them; this stub stores raw codes.
        if (requestCode >= 0) {
            resultFragments.put(requestCode, fragment);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        fragmentManager.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment target = resultFragments.get(requestCode);
        resultFragments.remove(requestCode);
        if (target != null && target.isAdded()) {
            target.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The support library never broadcasts an unclaimed result to every fragment like this.
        for (Fragment f : new ArrayList<Fragment>(fragmentManager.fragments)) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
