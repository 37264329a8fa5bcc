package com.valvifen.wallet.account.request;

import com.valvifen.wallet.account.model.NoticeList2;

/**
 * Called only with a NoticeList2 that parsed and is valid. Failures produce no call.
 */
public interface NoticeListener {
    
    void onNotices(final NoticeList2 notices);
    
}
