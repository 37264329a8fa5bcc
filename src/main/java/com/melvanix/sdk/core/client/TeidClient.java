package com.melvanix.sdk.core.client;

import com.alverio.apdu.CardReader;
import com.alverio.apdu.CardSession;
import com.alverio.model.CertInfo;
import com.b.a.a.d.model.TeidText;
import com.b.a.a.d.model.TeidUsage;

/**
 * eID读卡客户端：持有当前卡的会话，读卡号与证书交给CardReader
 */
public final class TeidClient
{
	/** 当前卡的读卡会话，TeidSession.init创建 */
	public CardSession channel;
	/** 创建会话的provider */
	public ChannelProvider provider;

	private final CardReader reader = new CardReader();

	private CardReader reader()
	{
		reader.channel = channel;
		reader.session = provider;
		return reader;
	}

	/**
	 * 会话是否已创建
	 * 
	 * @return 0 已创建
	 */
	public long checkOpen()
	{
		return reader().checkSession();
	}

	/**
	 * 会话已创建，且卡上的eID应用可用
	 * 
	 * @return 0 可用
	 */
	public long checkReady()
	{
		return reader().authenticate();
	}

	/**
	 * 读取卡号
	 * 
	 * @param data
	 *            [out]
	 * @return 0 接口调用成功
	 */
	public long readText(final TeidText data)
	{
		if (data == null)
		{
			return 3759276037L;
		}
		return reader().readPan(data);
	}

	/**
	 * 读取容器中的证书信息
	 * 
	 * @param container
	 *            [in] 容器名
	 * @param usage
	 *            [in] 证书用途
	 * @param info
	 *            [out]
	 * @return 0 接口调用成功
	 */
	public long sign(final byte[] container, final TeidUsage usage, final CertInfo info)
	{
		return reader().readCertInfo(container, usage, info);
	}
}
