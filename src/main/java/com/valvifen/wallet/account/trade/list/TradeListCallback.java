package com.valvifen.wallet.account.trade.list;

/**
 * 交易流水列表回调
 * 
 */
public interface TradeListCallback {
    
    /**
     * 有页数据被加载
     * 
     * @param page 页数
     */
    void onPageLoaded(int page);

    /**
     * 页加载出错
     * 
     * @param page 页数
     * @param message 消息
     */
    void onPageError(int page, String message);

    /**
     * 无更多数据
     * 
     * @param page 页数
     */
    void onNoMoreData(int page);
}
