/*
 * Sets up and queries the card channel held in the shared client, with statuses returned as longs
 * where 0 means success. A session wraps a CardTransport, and init builds a ChannelProvider on it.
 * It stores the provider and its channel in the shared client, then has the channel initialize.
 * The static open and readInfo work through that stored channel. Each first calls the client's
 * checkOpen and returns any nonzero status unchanged, and a null output argument yields the fixed
 * argument error code.
 */
package com.melvanix.sdk.core.api.base;

import com.melvanix.sdk.core.client.ChannelProvider;
import com.melvanix.sdk.core.client.TeidClient;
import com.alverio.model.AuthResult;
import com.alverio.model.DataBuffer;
import com.alverio.model.ReaderState;
import com.b.a.a.d.model.TeidText;
import com.b.a.a.transport.CardTransport;
import com.alverio.util.ByteUtil;

public final class TeidSession extends TeidBase
{
	/**
	 * The transport init builds the channel on; if it is null, init returns the argument error
	 * code without touching the shared client.
	 */
	private CardTransport reader;

	public TeidSession(final CardTransport r)
	{
		this.reader = r;
	}

	/**
	 * @param rt
	 *            [out]
	 * @return 0 接口调用成功
	 */
	public static long open(final AuthResult rt)
	{
		final TeidClient instance = shared.client;
		long status = instance.checkOpen();
		if (0 == status)
		{
			// 参数为空时返回错误码
			status = (rt == null ? 3759276037L : instance.channel.selectFile(rt));
		}
		return (status);
	}

	/**
	 * init the channel on the current transport
	 */
	public final long init()
	{
		final TeidHolder holder = TeidSession.shared;
		final CardTransport transport = this.reader;
		final TeidClient instance = holder.client;
		Boolean.valueOf(false).booleanValue();
		long status;
		if (transport == null)
		{
			status = 3759276037L;
		}
		else
		{
			// The provider and channel replace whatever the shared client held, so every static
			// call afterwards goes to this session's transport.
			instance.provider = new ChannelProvider(transport);
			instance.channel = instance.provider.createChannel();
			// A null channel gives a distinct creation-failure code, different from the
			// null-argument code used elsewhere.
			if (instance.channel == null)
			{
				// 通道创建失败
				status = 3759276035L;
			}
			else
			{
				status = 0L;
			}
		}
		if (0 == status)
		{
			final TeidClient client = TeidSession.shared.client;
			// checkOpen runs only after the new channel is stored, and initialize is sent only
			// when checkOpen returns 0.
			status = client.checkOpen();
			if (0 == status)
			{
				status = client.channel.initialize();
			}
		}
		return (status);
	}

	/**
	 * @param rr
	 *            [out]
	 * @return 0 接口调用成功
	 */
	public static long readInfo(final ReaderState rr)
	{
		final TeidClient instance = shared.client;
		long status = instance.checkOpen();
		if (0 == status)
		{
			if (rr == null)
			{
				status = 3759276037L;
			}
			else
			{
				// Each entry is a hex string turned into bytes and sent as one APDU; the xhead
				// commands are tried in turn until one of the xinfo commands succeeds.
				final String[] xhead = { "", "" };
				final String[] xinfo = { "", "", "", "" };
				// Suffix appended to a command's hex text for the single retry after a 0x6700
				// reply.
				final String name = "";

				final DataBuffer buf1 = new DataBuffer();
				final DataBuffer buf2 = new DataBuffer();
				boolean done = false;
				rr.reset();
				// The done flag ends this loop once any xinfo command has succeeded, so the later
				// xhead entries are not sent.
				for (int i = 0; i < xhead.length && !done; ++i)
				{
					final byte[] kk = ByteUtil.hexToBytes(xhead[i]);
					status = instance.channel.exchangeApdu(kk, buf1, buf2);
					// 0x6700 时追加后缀重试
					if (status != 0 && (status & 0xFFFF) == 0x6700)
					{
						final byte[] jj = ByteUtil.hexToBytes(xhead[i] + name);
						status = instance.channel.exchangeApdu(jj, buf1, buf2);
					}

					if (status == 0)
					{
						// ready is set as soon as a head command succeeds, even if no info command
						// succeeds afterwards.
						rr.ready = true;

						final TeidText r = new TeidText();
						// A readText failure only leaves the label empty; its status is
						// overwritten by the next exchange.
						status = instance.readText(r);
						if (status == 0)
						{
							rr.label = r.text;
						}
						else
						{
							rr.label = "";
						}

						// Info commands are tried in order, and the first success maps its index
						// to maxRetries (0→2, 1→3, 2→1, 3→4), then ends both loops.
						for (int j = 0; j < xinfo.length; ++j)
						{
							final byte[] kk2 = ByteUtil.hexToBytes(xinfo[j]);
							status = instance.channel.exchangeApdu(kk2, buf1, buf2);
							if (status != 0 && (status & 0xFFFF) == 0x6700)
							{
								final byte[] jj = ByteUtil.hexToBytes(xinfo[j] + name);
								status = instance.channel.exchangeApdu(jj, buf1, buf2);
							}

							if (status == 0)
							{
								done = true;

								if (j == 0)
								{
									rr.maxRetries = 2;
								}
								else if (j == 1)
								{
									rr.maxRetries = 3;
								}
								else if (j == 2)
								{
									rr.maxRetries = 1;
								}
								else if (j == 3)
								{
									rr.maxRetries = 4;
								}

								break;
							}
						}
					}
				}
				// Once checkOpen passed and rr was non-null, the result is always 0 whatever the
				// exchanges returned, so callers must inspect rr's fields to learn what the card
				// answered.
				status = 0;
			}
		}
		return (status);
	}

}
