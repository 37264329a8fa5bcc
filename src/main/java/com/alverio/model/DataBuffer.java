package com.alverio.model;

/**
 * Buffer
 */
public final class DataBuffer {
	/** 数据 */
	public byte[] data;
}
