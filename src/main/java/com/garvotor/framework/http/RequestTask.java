/*
 * Runs one HTTP request with retries and reports every stage to a ResponseListener. Each pass of
 * execute builds a new QihooHttpClient with interceptors that receive this task. It accepts only
 * 200 or 206 responses, which it parses through the listener, and it asks RetryPolicy whether an
 * exception earns another attempt. cancel may be called from another thread: it sets the cancelled
 * flag, interrupts the worker and wakes shouldContinue. shouldContinue is checked before the
 * start, after each response and before callbacks, so a cancelled task reports no further error or
 * finish.
 */
package com.garvotor.framework.http;

import android.content.Context;

import java.net.SocketTimeoutException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 请求任务
 */
class RequestTask implements Runnable {

    private static final String LOG_TAG = RequestTask.class.getSimpleName();

    private Context appContext;
    private HttpRequestBase request;
    private ResponseListener listener;
    private int timeout;
    private boolean paused;
    private boolean cancelled;
    private boolean finished;
    private RetryPolicy retryPolicy;
    private Object lock = new Object();
    private Thread worker;
    private boolean httpFallback;

    /**
     * Instantiates a new request task.
     *
     * @param context the context
     * @param request the request
     * @param listener the listener
     * @param timeout the connection and socket timeout in milliseconds
     * @param retries the max retries
     * @param retryDelay the delay between retries in milliseconds
     * @param httpFallback Allow fallback to http scheme when https failed.
     */
    RequestTask(Context context, HttpRequestBase request, ResponseListener listener, int timeout,
                int retries, int retryDelay, boolean httpFallback) {
        this.appContext = context.getApplicationContext();
        this.request = request;
        this.listener = listener;
        this.timeout = timeout;
        this.retryPolicy = new RetryPolicy(retries, retryDelay);
        this.httpFallback = httpFallback;
    }

    /**
     * Becomes true only when execute ends without being cancelled. After that, cancel does nothing
     * and sends no onCancel.
     */
    final boolean isStopped() {
        return finished || cancelled;
    }

    /**
     * Cancel.
     */
    final void cancel() {
        // onCancel runs on the caller's thread. The interrupt is meant to break a blocking worker,
        // and notifyAll wakes a worker waiting in shouldContinue.
        if (cancelled || isStopped()) {
            return;
        }

        cancelled = true;
        listener.onCancel();

        if (worker != null) {
            worker.interrupt();
        }

        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        // An Exception from execute does not leave the thread. The returned RequestResult is
        // discarded, so callers learn the outcome only through the listener.
        try {
            execute();
        } catch (Exception e) {
        }
    }

    /**
     * Execute.
     *
     * @return the request result
     */
    private RequestResult execute() {
        // The thread is recorded so that cancel and the connect-timeout handler can interrupt it.
        worker = Thread.currentThread();

        RequestResult result = new RequestResult();
        if (!shouldContinue()) {
            result.statusCode = -1;
            return result;
        }

        listener.onStart();

        retryPolicy.reset();
        boolean retry = true;
        Object responseBody = null;
        // 1 means success, and every attempt starts from it again.
        int statusCode = 1;

        // 在出现特定的异常时,可以进行重试
        while (retry) {
            QihooHttpClient client = null;
            statusCode = 1;
            try {

                //如果网络未连接，则立即返回。
                client = new QihooHttpClient(appContext, request.getURI().toString(), timeout);


                client.addRequestInterceptor(new RequestInterceptor(this));
                client.addResponseInterceptor(new ResponseInterceptor(this));


                HttpResponse response = null;
                // With no network, or when execute returns no response, the status becomes 7 with
                // no retry. The break still runs the finally block, which shuts down the client
                // and reports onError(7).
                if (!NetworkUtils.isNetworkAvailable(appContext)
                        || (response = client.execute(request)) == null) {
                    statusCode = 7;
                    retry = false;
                    break;
                }

                if (!shouldContinue()) {
                    result.statusCode = -1;
                    break;
                }

                final int responseCode = response.getStatusLine().getStatusCode();
                // Any status other than 200 or 206 ends the request with status 8 and no retry.
                if (responseCode != HttpStatus.SC_OK && responseCode != HttpStatus.SC_PARTIAL_CONTENT) {
                    statusCode = 8;
                    retry = false;
                    break;
                }

                Header[] headers = response.getAllHeaders();
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    result.headers = headers;
                    responseBody = listener.parseResponse(headers, entity);
                }

                // A missing entity or a parser that returns null leaves the body null, which ends
                // the request with status 8.
                if (responseBody != null) {
                    listener.onSuccess(headers, responseBody);
                    break;
                }

                statusCode = 8;
                retry = false;
                break;

            } catch (SocketTimeoutException e) {
                if (!isStopped()) {
                    listener.onError(3);
                    cancelled = true;
                }
                retry = false;
            } catch (ConnectTimeoutException e) {
                if (!isStopped()) {
                    listener.onError(3);
                    cancelled = true;
                    if (worker != null) {
                        worker.interrupt();
                    }
                }
                retry = false;
            } catch (Exception e) {
                // All other exceptions go to the retry policy, and its state becomes the status
                // reported if retrying stops.
                RetryDecision decision = retryPolicy.decide(e);
                statusCode = decision.state;
                retry = decision.shouldRetry;

                if (!retry && httpFallback &&
                        QihooHttpClient.parseScheme(request.getURI().toString()) == HttpScheme.HTTPS) {
                    // https 请求失败且不再重试时，改用 http 重试
                    if (decision.state == 6) {
                        final String url = request.getURI().toString();
                        request.setURI(URI.create("http" + url.substring("https".length())));
                        retry = true;
                    }
                }

                // onRetry is called only when another attempt follows and the task is still
                // running, and it receives the decision's errorCode.
                if (retry && shouldContinue()) {
                    listener.onRetry(decision.errorCode, e);
                }
            } catch (OutOfMemoryError e) {
                statusCode = 5;
                retry = false;
            } finally {
                // A new client is built on every pass, so each one is shut down here, including
                // after break.
                if (client != null) {
                    client.shutdown();
                }

                // 已取得结果时不再重试
                if (retry && responseBody != null) {
                    break;
                }

                // On success, retry stays true, so this reports only an attempt that ends the loop
                // without a body.
                if (!retry && shouldContinue()) {
                    listener.onError(statusCode);
                }
            }
        }

        // A cancel during the loop returns -1 without onFinish, whatever status was reached.
        if (!shouldContinue()) {
            result.statusCode = -1;
            return result;
        }

        // finished is set before onFinish, so a cancel that arrives during or after the callback
        // is ignored.
        finished = true;
        listener.onFinish();
        result.statusCode = statusCode;
        result.body = responseBody;
        return result;
    }

    /**
     * Blocks while paused and not cancelled, checking again every 100 ms or as soon as cancel
     * calls notifyAll. Interrupts are swallowed so the loop keeps checking.
     */
    private boolean shouldContinue() {
        synchronized (lock) {
            while (paused && !cancelled) {
                // Handle pause.
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                }
            }
        }
        return !cancelled;
    }
}
