/*
 * Stand-in for the host's copy of the support fragment library (the host's plug-in API can't be
 * had): it keeps an activity's or a fragment's fragments, puts their views into their containers
 * and moves them along their host's lifecycle.
 */
package com.qihoo.wallet.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class FragmentManager {
    private final FragmentActivity activity;
    private final Fragment parent;
    final List<Fragment> fragments = new ArrayList<Fragment>();
    private boolean viewCreated;
    private boolean resumed;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void replaceFragment(int containerId, Fragment fragment) {
        for (Fragment f : new ArrayList<Fragment>(fragments)) {
            if (f.mContainerId == containerId) {
                removeFragment(f);
            }
        }
        fragment.mActivity = activity;
        fragment.mParentFragment = parent;
        fragment.mContainerId = containerId;
        fragment.mAdded = true;
        fragment.mRemoving = false;
        fragments.add(fragment);
        fragment.onAttach(activity);
        // The support library hands restored state here after recreation; this stub always passes
        // null.
        fragment.onCreate(null);
        if (viewCreated) {
            createView(fragment);
        }
        if (resumed) {
            resume(fragment);
        }
    }

    void removeFragment(Fragment fragment) {
        if (!fragments.remove(fragment)) {
            return;
        }
        fragment.mRemoving = true;
        if (fragment.mResumed) {
            fragment.mResumed = false;
            fragment.onPause();
        }
        if (fragment.mChildFragmentManager != null) {
            fragment.mChildFragmentManager.dispatchDestroy();
        }
        if (fragment.mView != null) {
            if (fragment.mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.mView.getParent()).removeView(fragment.mView);
            }
            fragment.onDestroyView();
            fragment.mView = null;
        }
        fragment.onDestroy();
        fragment.onDetach();
        fragment.mAdded = false;
        fragment.mActivity = null;
    }

    private void createView(Fragment fragment) {
        ViewGroup container = findContainer(fragment.mContainerId);
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        fragment.mView = view;
        if (view != null && container != null) {
            container.addView(view);
        }
        fragment.onActivityCreated(null);
        fragment.getChildFragmentManager().dispatchViewCreated();
    }

    private ViewGroup findContainer(int containerId) {
        View found;
        if (parent != null) {
            found = parent.mView == null ? null : parent.mView.findViewById(containerId);
        } else {
            found = activity.findViewById(containerId);
        }
        return found instanceof ViewGroup ? (ViewGroup) found : null;
    }

    private void resume(Fragment fragment) {
        if (!fragment.mResumed && fragment.mAdded) {
            fragment.mResumed = true;
            // The support library calls onStart when the activity starts and onStop when it stops;
            // here onStart comes only with onResume, and onStop never.
            fragment.onStart();
            fragment.onResume();
            fragment.getChildFragmentManager().dispatchResume();
        }
    }

    void dispatchViewCreated() {
        viewCreated = true;
        for (Fragment f : new ArrayList<Fragment>(fragments)) {
            if (f.mView == null) {
                createView(f);
            }
        }
    }

    void dispatchResume() {
        resumed = true;
        for (Fragment f : new ArrayList<Fragment>(fragments)) {
            resume(f);
        }
    }

    void dispatchPause() {
        resumed = false;
        for (Fragment f : new ArrayList<Fragment>(fragments)) {
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchPause();
            }
            if (f.mResumed) {
                f.mResumed = false;
                f.onPause();
            }
        }
    }

    void dispatchDestroy() {
        for (Fragment f : new ArrayList<Fragment>(fragments)) {
            removeFragment(f);
        }
        viewCreated = false;
    }
}
