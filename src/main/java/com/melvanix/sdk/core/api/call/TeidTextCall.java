/*
 * Forwards a TeidText to the shared client's readText and returns its status, with no checkReady
 * or null check, unlike the batch, info and list calls.
 */
package com.melvanix.sdk.core.api.call;

import com.melvanix.sdk.core.api.base.TeidBase;
import com.melvanix.sdk.core.client.TeidClient;
import com.b.a.a.d.model.TeidText;

public final class TeidTextCall extends TeidBase
{
	/**
	 * 获取读取的文本数据
	 * 
	 * @param data
	 *            [out]
	 * @return 0 接口调用成功
	 */
	public static long getText(final TeidText data)
	{
		final TeidClient instance = shared.client;
		long status = instance.readText(data);
		return (status);
	}
}
