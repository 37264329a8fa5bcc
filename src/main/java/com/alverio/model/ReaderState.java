/*
 * Holds reader readiness, a retry limit, a label and a private error text; the constructor calls
 * reset, so new and reset objects share the same defaults.
 */
package com.alverio.model;

/**
 * 读卡器控制对象
 */
public final class ReaderState {
	/** true=准备就绪 */
	public boolean ready = false;
	/** 错误描述 */
	private String lastError = "";

	/** 最大重试次数 */
	public int maxRetries = 5;
	/** 读卡器描述 */
	public String label = "";

	public ReaderState() {
		reset();
	}

	/** 恢复为默认值 */
	public final void reset() {
		ready = false;
		maxRetries = 5;
		lastError = "";

		label = "";
	}
}
