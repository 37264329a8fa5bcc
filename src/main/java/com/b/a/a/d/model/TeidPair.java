package com.b.a.a.d.model;

public final class TeidPair
{
	public int first = 0;
	public int second = 0;
}
