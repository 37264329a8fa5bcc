package com.qihoo360.wallet.liangla;

/**
 * 交易状态视图的状态
 */
enum TradeState {
    /** 正常显示内容 */
    NORMAL,
    /** 加载中 */
    LOADING,
    /** 出错 */
    ERROR,
    /** 无数据 */
    EMPTY
}
