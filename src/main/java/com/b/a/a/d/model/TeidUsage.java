/*
 * Lists two usage choices, TEID_KEYEX and TEID_SIGN, carrying codes 1 and 2.
 */
package com.b.a.a.d.model;

public enum TeidUsage
{

	TEID_KEYEX(1), TEID_SIGN(2);
	private final int code;

	private TeidUsage(final int code)
	{
		this.code = code;
	}

}
