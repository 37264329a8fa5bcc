package com.melvanix.sdk.core.client;

import com.alverio.apdu.CardSessionFactory;
import com.b.a.a.transport.CardTransport;

/**
 * 在一个卡通道上创建读卡会话
 */
public final class ChannelProvider extends CardSessionFactory {

	public ChannelProvider(final CardTransport transport)
	{
		super(transport);
	}
}
