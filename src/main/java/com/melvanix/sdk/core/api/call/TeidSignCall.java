package com.melvanix.sdk.core.api.call;

import com.melvanix.sdk.core.api.base.TeidBase;
import com.melvanix.sdk.core.client.TeidClient;
import com.alverio.model.CertInfo;
import com.b.a.a.d.model.TeidUsage;

public final class TeidSignCall extends TeidBase
{
	/**
	 * 签名数据
	 * 
	 * @param input
	 *            [in]
	 * @param usage
	 *            [in]
	 * @param info
	 *            [in]
	 * @return 0 接口调用成功
	 */
	public static long sign(final byte[] input, final TeidUsage usage, final CertInfo info)
	{
		final TeidClient instance = shared.client;
		long status = instance.sign(input, usage, info);
		return (status);
	}
}
