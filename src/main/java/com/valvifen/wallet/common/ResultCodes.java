/*
 * Holds the default result code, which closes every wallet page that receives it in a result
 * broadcast.
 */
package com.valvifen.wallet.common;

/**
 * 结果广播（BroadcastActions.ACTION_RESULT）的结果码.
 */
public final class ResultCodes {

    /**
     * 默认结果码：收到它的钱包页面都会关闭。页面自己的 resultCode 为 0 时也按它处理。
     */
    public static final int DEFAULT = -1;

    private ResultCodes() {
    }
}
