/*
 * Lists hash algorithm choices, each carrying a distinct power-of-two code.
 */
package com.b.a.a.d.model;

public enum TeidHashAlg
{
	TEID_ALG_SM3(1), TEID_ALG_SHA1(2), TEID_ALG_SHA256(4), TEID_ALG_MD5(8);

	private final int code;

	private TeidHashAlg(final int code)
	{
		this.code = code;
	}
}
