/*
 * Runs a hash request on the shared channel with the chosen algorithm, returning the channel's
 * status once checkReady passes. A null algorithm or null result buffer returns the argument error
 * code, while a null script is allowed.
 */
package com.melvanix.sdk.core.api.call;

import com.melvanix.sdk.core.api.base.TeidBase;
import com.melvanix.sdk.core.client.TeidClient;
import com.alverio.model.DataBuffer;
import com.b.a.a.d.model.TeidHashAlg;
import com.alverio.util.ByteUtil;

import java.util.ArrayList;

public final class TeidListCall extends TeidBase
{
	/**
	 * @param alg
	 *            [in]
	 * @param script
	 *            [in]
	 * @param rs
	 *            [in][out]
	 * @return 0 接口调用成功
	 */
	public static long request(final TeidHashAlg alg, final byte[] script, final DataBuffer rs)
	{
		final TeidClient instance = shared.client;
		long status = instance.checkReady();
		if (0 == status)
		{
			// 参数为空时返回错误码
			if (alg == null)
			{
				status = 3759276037L;
			}
			else if (rs == null)
			{
				status = 3759276037L;
			}
			else
			{
				// A null script reaches hash as a null list; otherwise ByteUtil.split turns the
				// bytes into a list of byte arrays.
				final ArrayList<byte[]> spec = (script == null ? null : ByteUtil.split(script));
				status = instance.channel.hash(alg, spec, rs);
			}
		}
		return (status);
	}
}
