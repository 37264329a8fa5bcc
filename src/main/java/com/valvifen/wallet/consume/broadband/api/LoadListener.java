package com.valvifen.wallet.consume.broadband.api;

/**
 * 页面加载回调监听
 */
public interface LoadListener {
    /**
     * 页面加载成功
     */
    public void onPageLoaded(int page);

    /**
     * 页面加载失败
     */
    public void onPageFailed(int page , String str);

    /**
     * 页面无结果
     */
    public void onPageEmpty(int page);
}
