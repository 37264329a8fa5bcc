/*
 * Hands a TeidBuffer to the shared channel's getInfo once checkReady returns 0. A nonzero
 * checkReady status is returned as is, and a null buffer yields the fixed argument error code.
 */
package com.melvanix.sdk.core.api.call;

import com.melvanix.sdk.core.api.base.TeidBase;
import com.melvanix.sdk.core.client.TeidClient;
import com.b.a.a.d.model.TeidBuffer;

public final class TeidInfoCall extends TeidBase
{
	/**
	 * @param rrv
	 *            [in][out]
	 * @return 0 接口调用成功
	 */
	public static long getInfo(final TeidBuffer rrv)
	{
		final TeidClient instance = shared.client;
		long status = instance.checkReady();
		if (0 == status)
		{
			// 参数为空时返回错误码
			status = (rrv == null ? 3759276037L : instance.channel.getInfo(rrv));
		}
		return (status);
	}
}
