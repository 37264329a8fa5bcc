/*
 * Gives subclasses one static TeidHolder, shared by all of them, through which they reach a single
 * client.
 */
package com.melvanix.sdk.core.api.base;

public abstract class TeidBase
{
	public static TeidHolder shared = new TeidHolder();
}
