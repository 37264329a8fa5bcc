package com.garvotor.framework.http;

/**
 * 可取消的
 */
public interface Cancellable {

    /**
     * Cancel.
     */
    void cancel();

    /**
     * Checks if is cancelled.
     *
     * @return true, if is cancelled
     */
    boolean isCancelled();
}
