/*
 * Declares two int constants named after animations, given as consecutive literal values.
 */
package com.valvifen.wallet;

/**
 * Res declare
 * 
 */
public final class AnimRes {

	public static final int qp_wallet_bottom_in = 2130968576;
	public static final int qp_wallet_up_out = 2130968577;

}
