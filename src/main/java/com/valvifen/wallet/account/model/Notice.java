package com.valvifen.wallet.account.model;

/**
 * Plain holder filled by NoticeListModel. isUrl keeps the raw text as sent.
 */
public final class Notice {
    
    public String subject;
    
    public String content;
    
    public String isUrl;
}
