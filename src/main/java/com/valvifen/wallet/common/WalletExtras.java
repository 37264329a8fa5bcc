/*
 * Reuses the BroadcastExtras key strings, so password-flow broadcasts can be read with either
 * class's names.
 */
package com.valvifen.wallet.common;

/**
 * WalletActions 各广播所带 extra 的键，与 BroadcastExtras 相同.
 */
public final class WalletExtras {

    /** boolean：是否成功. */
    public static final String EXTRA_SUCCESS = BroadcastExtras.EXTRA_SUCCESS;

    /** String：提示信息. */
    public static final String EXTRA_MESSAGE = BroadcastExtras.EXTRA_MESSAGE;

    private WalletExtras() {
    }
}
