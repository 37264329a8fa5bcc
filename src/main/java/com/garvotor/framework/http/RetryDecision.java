/*
 * Holds the RetryPolicy.decide result that RequestTask uses after a failed attempt.
 */
package com.garvotor.framework.http;

final class RetryDecision {
    int state;
    boolean shouldRetry;
    int errorCode; // for ResponseListener.onRetry(errorCode, ex);
}
