/*
 * Stand-in for the host's plug-in activity that is started for a result (the host's plug-in API
 * can't be had): the fragment sets the result with getActivity().setResult before it finishes.
 */
package com.qihoo.wallet.plugin;

public class HostResultActivity extends HostActivity {
    /** The same host, with a see-through window. */
    public static class Translucent extends HostResultActivity {
    }
}
