/*
 * Holds the one client that TeidBase subclasses reach through the static shared field.
 */
package com.melvanix.sdk.core.api.base;

import com.melvanix.sdk.core.client.TeidClient;

/**
 * 共享状态
 * 
 */
public final class TeidHolder
{
	public TeidClient client = new TeidClient();
}
