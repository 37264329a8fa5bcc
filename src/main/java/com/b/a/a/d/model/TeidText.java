/*
 * Holds one mutable text string, which readText fills as an output holder.
 */
package com.b.a.a.d.model;

/**
 * 数据文本
 * 
 */
public final class TeidText
{
	public String text;
}
