/*
 * Decides, after each failed attempt of a request, whether to try again and which RequestResult
 * state to report. The exception sets are static and shared by every policy, each guarded by
 * locking the set itself; the attempt counter belongs to one instance and is cleared by reset at
 * the start of each request. decide sleeps on the calling thread before returning a retry
 * decision.
 */
package com.garvotor.framework.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;

/**
 * 请求异常时的重试策略：决定是否重试，并给出失败时的状态码（见 RequestResult）。
 * <p>
 * 重试次数未用完时，可重试异常（默认：无响应、域名解析失败、Socket异常）重试，
 * 忽略异常（默认：中断/超时、SSL异常）不重试，其余IO异常重试。重试前等待重试间隔。
 */
public final class RetryPolicy {

    /**
     * Raw sets of Class objects; membership is tested with isInstance, so a listed class also
     * covers its subclasses.
     */
    private static final HashSet retryExceptions = new HashSet();

    private static final HashSet ignoreExceptions = new HashSet();

    static {
        retryExceptions.add(NoHttpResponseException.class);
        retryExceptions.add(UnknownHostException.class);
        retryExceptions.add(SocketException.class);

        ignoreExceptions.add(InterruptedIOException.class);
        ignoreExceptions.add(SSLException.class);
    }

    /**
     * 添加需要重试的异常类型（含其子类）
     */
    public static void addRetryException(Class cls) {
        synchronized (retryExceptions) {
            retryExceptions.add(cls);
        }
    }

    /**
     * 添加不重试的异常类型（含其子类）
     */
    public static void addIgnoreException(Class cls) {
        synchronized (ignoreExceptions) {
            ignoreExceptions.add(cls);
        }
    }

    private static boolean matches(HashSet classes, Exception e) {
        // Iteration holds the set's lock so it cannot overlap an add from another thread.
        synchronized (classes) {
            for (Object cls : classes) {
                if (((Class) cls).isInstance(e)) {
                    return true;
                }
            }
        }
        return false;
    }

    private final int maxRetries;

    private final int retryDelay;

    /**
     * Attempts seen since the last reset; it both limits retries and becomes errorCode.
     */
    private int executionCount;

    /**
     * @param maxRetries 最多重试次数
     * @param retryDelay 重试间隔（毫秒）
     */
    RetryPolicy(int maxRetries, int retryDelay) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
    }

    /**
     * 开始新的请求，重试次数清零
     */
    void reset() {
        executionCount = 0;
    }

    /**
     * state (see RequestResult): 3 for an interrupted or timed-out read, 7 for any other
     * IOException (network unavailable or no response, a failed SSL handshake too), 5 for
     * anything else. errorCode is the
     * number of the coming retry.
     */
    RetryDecision decide(Exception e) {
        executionCount++;
        RetryDecision decision = new RetryDecision();
        // The state depends only on the exception type and is set even when no retry follows; e.g.
        // SocketTimeoutException is an InterruptedIOException, so it reports 3.
        if (e instanceof InterruptedIOException) {
            decision.state = 3;
        } else if (e instanceof IOException) {
            decision.state = 7;
        } else {
            decision.state = 5;
        }
        boolean retry;
        // The limit is checked first, so no set can force an extra retry: with maxRetries 2, the
        // third failure gives executionCount 3 and no retry.
        if (executionCount > maxRetries) {
            retry = false;
        } else if (matches(retryExceptions, e)) {
            retry = true;
        } else if (matches(ignoreExceptions, e)) {
            retry = false;
        } else {
            // IOExceptions in neither set are retried; other exceptions in neither set are not.
            retry = e instanceof IOException;
        }
        if (retry) {
            // The delay blocks the thread that called decide, before the decision is returned.
            SystemClock.sleep(retryDelay);
        }
        decision.shouldRetry = retry;
        decision.errorCode = executionCount;
        return decision;
    }
}
