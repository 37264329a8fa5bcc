/*
 * Stand-in for the host's copy of the support fragment library (the host's plug-in API can't be
 * had): the operations are run in order when the transaction is committed.
 */
package com.qihoo.wallet.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<Runnable>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(final int containerId, final Fragment fragment) {
        ops.add(new Runnable() {
            public void run() {
                manager.replaceFragment(containerId, fragment);
            }
        });
        return this;
    }

    public FragmentTransaction remove(final Fragment fragment) {
        ops.add(new Runnable() {
            public void run() {
                manager.removeFragment(fragment);
            }
        });
        return this;
    }

    /**
     * Runs the steps at once, returning 0; the support library defers commit and returns negative
     * without addToBackStack.
     */
    public int commit() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return 0;
    }
}
