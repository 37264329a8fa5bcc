/*
 * Lists asymmetric algorithm choices, each carrying a distinct power-of-two code usable as a bit
 * flag.
 */
package com.b.a.a.d.model;

public enum TeidAsymAlg
{

	TEID_ALG_RSA1024(1), TEID_ALG_RSA1280(2), TEID_ALG_RSA2048(4), TEID_ALG_SM2_1(8), TEID_ALG_SM2_2(16), TEID_ALG_SM2_3(
			32);
	private final int code;

	private TeidAsymAlg(final int code)
	{
		this.code = code;
	}

}
