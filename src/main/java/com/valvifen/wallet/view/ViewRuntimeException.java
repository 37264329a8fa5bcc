/*
 * Unchecked exception type that adds only a fixed serialVersionUID.
 */
package com.valvifen.wallet.view;

public final class ViewRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 2967404391757464186L;
}
