/*
 * Checked exception type with only a private constructor, registered with RetryPolicy by
 * BaseResponseHandler.
 */
package com.valvifen.eid.base;

class EidException extends Exception {
	private static final long serialVersionUID = 5297911755433849404L;

	private EidException() {
	}
}
