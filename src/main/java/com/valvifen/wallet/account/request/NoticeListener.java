package com.valvifen.wallet.account.request;

import com.valvifen.wallet.account.model.NoticeInfo;

/**
 * Called only with a NoticeInfo that parsed and is valid. Failures produce no call.
 */
public interface NoticeListener {
    
    void onNotices(final NoticeInfo notices);
    
}
