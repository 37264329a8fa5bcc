/*
 * Mutable per-trade record that pay requests fill from server replies and result handlers read.
 */
package com.valvifen.wallet.pay.model;

/**
 * 一次交易中服务端报告的状态：交易号，以及支付失败时的错误类型和出错的银行卡.
 * errorType 3 表示银行卡需重新绑定；errorBindId 为需修复信息的银行卡，0 为没有.
 */
public class TradeState {
    public String tradeId;
    public int errorType;
    public int errorBindId;
}
