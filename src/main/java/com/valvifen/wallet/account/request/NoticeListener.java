package com.valvifen.wallet.account.request;

import com.valvifen.wallet.account.model.NoticeListModel;

/**
 * Called only with a NoticeListModel that parsed and is valid. Failures produce no call.
 */
public interface NoticeListener {
    
    void onNotices(final NoticeListModel notices);
    
}
