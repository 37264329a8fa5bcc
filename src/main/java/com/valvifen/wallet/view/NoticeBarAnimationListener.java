/*
 * Once a NoticeBar animation ends, puts the subject of the notice at the bar's current position
 * into its text view and plays the bottom-in animation on that text.
 */
package com.valvifen.wallet.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valvifen.wallet.AnimRes;
import com.valvifen.wallet.account.model.Notice;

final class NoticeBarAnimationListener implements Animation.AnimationListener {
    final NoticeBar noticeBar;

    NoticeBarAnimationListener(NoticeBar bar) {
        noticeBar = bar;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The position is only read here, not advanced. A null notice leaves the old text and
        // starts nothing.
        Notice notice = noticeBar.getNotice(noticeBar.position);
        if (notice != null) {
            noticeBar.noticeText.setText(notice.subject);
            animation = AnimationUtils.loadAnimation(noticeBar.getContext(), AnimRes.qp_wallet_bottom_in);
            noticeBar.noticeText.clearAnimation();
            noticeBar.noticeText.startAnimation(animation);
        }
    }
}
