package com.b.a.a.d.model;

/**
 * 占位
 * 
 */
public final class TeidEmpty
{
}
