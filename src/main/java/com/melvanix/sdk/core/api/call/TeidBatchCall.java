/*
 * Passes a tag array to the shared channel's readTags once checkReady returns 0; a null array
 * returns the argument error code instead.
 */
package com.melvanix.sdk.core.api.call;

import com.melvanix.sdk.core.api.base.TeidBase;
import com.melvanix.sdk.core.client.TeidClient;

public final class TeidBatchCall extends TeidBase
{
	/**
	 * @param tags
	 *            [in][out]
	 * @return 0 接口调用成功
	 */
	public static long batch(final byte[][] tags)
	{
		final TeidClient instance = shared.client;
		long status = instance.checkReady();
		if (0 == status)
		{
			// 参数为空时返回错误码
			status = (tags == null ? 3759276037L : instance.channel.readTags(tags));
		}
		return (status);
	}
}
