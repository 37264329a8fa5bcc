/*
 * Cancellable view of a RequestTask held through a weak reference, so a handle kept in
 * TaskRegistry does not keep the task alive.
 */
package com.garvotor.framework.http;

import java.lang.ref.WeakReference;

public class RequestHandle implements Cancellable {

    private static final String TAG = RequestHandle.class.getSimpleName();

    private WeakReference taskRef;

    RequestHandle(RequestTask requestTask) {
        taskRef = new WeakReference(requestTask);
    }

    @Override
    public final void cancel() {
        RequestTask requestTask = (RequestTask) taskRef.get();
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    @Override
    public final boolean isCancelled() {
        RequestTask requestTask = (RequestTask) taskRef.get();
        // A collected or absent task counts as cancelled, and cancel then does nothing.
        return (requestTask != null ? requestTask.isStopped() : true);
    }

}
