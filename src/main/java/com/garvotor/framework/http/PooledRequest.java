/*
 * Runs request tasks on a five-thread scheduled pool that is shared by every PooledRequest created
 * with the same Context and kept in a static weakly keyed map. execute submits the task, registers
 * a RequestHandle with TaskRegistry so TaskRegistry.cancelAll can reach it, and returns that
 * handle. createResult supplies a DetachedTask. shutdown stops a context's pool and drops it, so
 * the next PooledRequest for that context creates a new one.
 */
package com.garvotor.framework.http;

import android.content.Context;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class PooledRequest extends BaseRequest {

    private static final String TAG = PooledRequest.class.getSimpleName();

    /**
     * Weak keys let a Context's entry disappear once the Context is collected; removing the entry
     * does not shut the pool down.
     */
    private static final WeakHashMap executors= new WeakHashMap();

    private ExecutorService executor;

    @Override
    final Object execute(RequestTask requestTask, ResponseHandler responseHandle) {
        return submit(requestTask, responseHandle);
    }

    @Override
    final Object createResult() {
        return new DetachedTask();
    }

    public PooledRequest(Context context) {
        super(context);

        try {
            // Keyed by the context passed in, not its application context, so two different
            // Activity objects get separate pools.
            if (executors.get(this.context) != null) {
                executor = (ExecutorService) executors.get(this.context);
            } else {
                ScheduledExecutorService executorService = Executors.newScheduledThreadPool(5);
                executors.put(this.context, executorService);
                executor = executorService;
            }
        } catch (Exception e) {
            // Do nothing
        }
    }

    public static synchronized void shutdown(Context context) {
        try {
            ExecutorService executorService = (ExecutorService) executors.get(context);
            // shutdownNow interrupts running tasks. Existing instances still hold the stopped
            // pool, so their later submissions are rejected and BaseRequest returns createResult.
            // A context without a pool throws NullPointerException here, which is swallowed.
            executorService.shutdownNow();
            executors.remove(context);
        } catch (Exception e2) {
            // Do nothing
        }
    }

    /**
     * bindToMainLooper runs outside the try, so calling this off the main thread throws. If the
     * request cannot be submitted, an IllegalStateException is thrown and no handle is returned.
     */
    private Cancellable submit(RequestTask request, ResponseHandler responseHandle) {
        RequestHandle handle = new RequestHandle(request);

        //为Response绑定mainLooper， 回调在主线程，可以直接执行
        responseHandle.bindToMainLooper();

        try {
            // Binding happened first so the handler exists before the worker thread can call
            // onStart.
            executor.execute(request);
            // Registered only after a successful execute, so a rejected task leaves no handle in
            // the registry.
            TaskRegistry.getInstance().getTasks(context).add(handle);
        } catch (Exception e) {
            throw new IllegalStateException("Request could not be submitted", e);
        }

        return handle;
    }

}
