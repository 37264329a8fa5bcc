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
	public int flags;
	public short type;
	public int size;
	public int count;

	// The 64-byte card info block (file 0x4000) as the card sessions unpack it: bytes 0, 2 and 4
	// (two-byte values), 16 (one byte), 17, 19, 21 (two-byte little-endian lengths), 23 (one byte),
	// 24 (two-byte little-endian). Each session type names the fields after its own card layout.
	public int serialA, serialB, serialC;
	public byte versionByte, flagByte;
	public short lengthField1, lengthField2, lengthField3, lengthField4;

	public int id, limit;
	public short keyLimit, recordSize, recordCount, kind, version;

	public int vendorId, productId, versionCode;
	public short statusFlag, certLength, signatureLength, keyType, maxDataLength;
	/** The same arrays as header, keyData and body. */
	public final byte[] versionBytes = header;
	public final byte[] serialNumber = keyData;
	public final byte[] extraData = body;

	public int magic, sequence;
	public short lengthA, lengthB, lengthC, lengthD, state;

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
