/*
 * Abstract base that stores an opaque handle given at construction; subclasses implement open,
 * exchange and close, each returning a long status.
 */
package com.b.a.a.transport;

import com.alverio.model.DataBuffer;

public abstract class CardTransport {
	public byte [] response = null;
	private Object handle = 0;
	public CardTransport(Object _handle){
		handle = _handle;
	}
	
	public abstract long open();
	public abstract long exchange(byte[] request, DataBuffer requestBuffer, DataBuffer responseBuffer);
	public abstract long close();
}
