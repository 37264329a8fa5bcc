/*
 * Placeholder handle over no task: cancel does nothing and isCancelled returns true.
 */
package com.garvotor.framework.http;

/**
 * 请求未能发出时返回的空句柄，不关联任何请求任务。
 */
final class DetachedTask extends RequestHandle {
    DetachedTask() {
        super(null);
    }
}
