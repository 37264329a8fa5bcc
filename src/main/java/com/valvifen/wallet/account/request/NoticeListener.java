package com.valvifen.wallet.account.request;

import com.valvifen.wallet.account.model.AccountNoticeList;

/**
 * Called only with a AccountNoticeList that parsed and is valid. Failures produce no call.
 */
public interface NoticeListener {
    
    void onNotices(final AccountNoticeList notices);
    
}
