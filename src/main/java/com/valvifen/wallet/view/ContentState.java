package com.valvifen.wallet.view;

/**
 * 内容区域的状态定义
 */
public enum ContentState {

    /**
     * 正常
     */
    NORMAL,
    /**
     * 错误
     */
    ERROR,
    /**
     * 为空
     */
    EMPTY,
    /**
     * 加载中
     */
    LOADING
}
