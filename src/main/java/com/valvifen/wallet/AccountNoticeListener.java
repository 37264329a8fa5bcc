/*
 * Receives notice results for a fragment and mirrors them onto its notice bar: the model is stored
 * on the fragment, then the bar is hidden for an empty list or shown with the list.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.account.model.NoticeListModel;
import com.valvifen.wallet.account.request.NoticeListener;
import com.valvifen.wallet.view.NoticeBar;

final class AccountNoticeListener implements NoticeListener {
    final BaseFragment fragment;

    AccountNoticeListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final void onNotices(NoticeListModel notice) {
        // Results that arrive after the fragment is detached or removing are dropped.
        if (this.fragment.isActive()) {
            this.fragment.notice = notice;
            NoticeBar noticeBar = this.fragment.getNoticeBar();
            if (noticeBar != null) {
                if (notice.mNoticeList.isEmpty()) {
                    noticeBar.hide();
                } else {
                    noticeBar.show();
                    noticeBar.setNoticeList(this.fragment.notice.mNoticeList);
                }
            }
        }
    }
}
