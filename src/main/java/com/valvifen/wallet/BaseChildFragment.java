/*
 * Resolves the hosting fragment: the parent cast to BaseFragment, else this one.
 */
package com.valvifen.wallet;

public class BaseChildFragment extends BaseFragment {
    public final BaseFragment getHostFragment() {
        BaseFragment target = getParentFragment() == null ? this : (BaseFragment) getParentFragment();
        return target;
    }
}
