package com.b.a.a.d.model;

import java.util.Arrays;

public final class TeidBuffer
{
	public short keyLength;
	public short dataLength;
	public final byte[] header = new byte[2];
	public final byte[] keyData = new byte[8];
	public final byte[] body = new byte[38];

	public short tag;
	public short mode;
	public int offset;
	public short flags;
	public short type;
	public int size;
	public int count;

	public TeidBuffer()
	{
		Arrays.fill(header, (byte) 0);
		Arrays.fill(keyData, (byte) 0);

		this.tag = 0;
		this.mode = 0;
		this.offset = 0;
		this.flags = 0;
		this.type = 0;
		this.size = 0;
		this.count = 0;
	}
}
