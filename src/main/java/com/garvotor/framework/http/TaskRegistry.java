/*
 * Process-wide registry of request handles grouped by Context. PooledRequest fills it after each
 * submission, and cancelAll empties it per context. Contexts are weak keys, so a collected
 * Context's list disappears with it.
 */
package com.garvotor.framework.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class TaskRegistry {

    private static TaskRegistry instance;

    private WeakHashMap tasksByContext;

    /**
     * Created lazily under the class lock.
     */
    static synchronized TaskRegistry getInstance() {
        if (instance == null) {
            instance = new TaskRegistry();
        }
        return instance;
    }

    private TaskRegistry() {
        tasksByContext = new WeakHashMap();
    }

    // 取消Context所关联的所有请求任务。
    public static void cancelAll(Context context) {
        TaskRegistry taskRegistery = TaskRegistry.getInstance();
        List<RequestHandle> requests = taskRegistery.getTasks(context);
        // Each still-running handle is cancelled; handles whose task was already collected report
        // cancelled and are skipped.
        for (RequestHandle requestHandle : requests) {
            if (!requestHandle.isCancelled()) {
                requestHandle.cancel();
            }
        }
        // The list is dropped afterwards, so later requests for the context start a new one. For
        // an unknown context, getTasks creates an empty list that is removed here.
        taskRegistery.tasksByContext.remove(context);
    }

    // 获取Context所关联的任务列表
    final List getTasks(Context context) {
        // Always returns a list stored in the map, so callers can add to it directly.
        List<RequestHandle> tasks = (List) tasksByContext.get(context);
        if (tasks == null) {
            tasks = new ArrayList<RequestHandle>();
            tasksByContext.put(context, tasks);
        }
        return tasks;
    }

}
