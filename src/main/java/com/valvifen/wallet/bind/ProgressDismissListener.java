/*
 * Closes the fragment's password dialog when the progress status is "1" or "3" and the dialog is
 * showing, unless the activity is finishing.
 */
package com.valvifen.wallet.bind;

import com.valvifen.wallet.pay.request.ProgressListener;

final class ProgressDismissListener implements ProgressListener {
    final InputAuthFragment fragment;

    ProgressDismissListener(InputAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStatus(String text) {
        // Exceptions are swallowed, so a missing activity or dialog just leaves the status
        // ignored.
        try {
            if (("3".equals(text) || "1".equals(text)) && fragment.passwordDialog != null && fragment.passwordDialog.isShowing()) {
                if (fragment.getActivity().isFinishing()) {
                    return;
                }
                fragment.passwordDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
