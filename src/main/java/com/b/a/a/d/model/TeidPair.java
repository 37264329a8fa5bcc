/*
 * Holds a mutable code and length pair, both starting at zero.
 */
package com.b.a.a.d.model;

public final class TeidPair
{
	public int code = 0;
	public int length = 0;
}
