/*
 * Runs background work on one named worker thread whose life is tied to a LifecycleOwner. Tasks
 * submitted with a tag are deduplicated: a second task with the same tag is logged and skipped
 * while the earlier one is still queued or running. When the owner reaches ON_DESTROY, the
 * executor is shut down and the tag map is cleared.
 */
package com.jaltatia.ipc.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.jaltatia.foundation.Logger;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 消息快照管理器
 */
public class MsgSnapshotManager implements LifecycleObserver {
    private String tag;
    private final ExecutorService executor;
    private final HashMap<String, Future<String>> pendingTasks = new HashMap<>();

    public MsgSnapshotManager(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        // The tag must be set before the executor is built, because the thread factory names its
        // thread with it, for example "MsgSnapshotManager in " followed by the owner's class name.
        tag = getClass().getSimpleName() + " in " + owner.getClass().getSimpleName();

        executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(tag);
                return thread;
            }
        });
    }

    public void execute(Runnable runnable) {
        executor.submit(runnable);
    }

    public void submitTask(Runnable runnable, String taskTag) {
        Future<String> future = pendingTasks.get(taskTag);
        // A finished task no longer blocks its tag, and the new future replaces the old entry in
        // the map.
        if (future == null || future.isDone()) {
            // The future's result is the tag itself, which is why it can be stored as a Future of
            // String.
            Future<?> task = executor.submit(runnable, taskTag);
            pendingTasks.put(taskTag, (Future) task);
        } else {
            Logger.log(tag, "task(" + taskTag + ") is existed");
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // shutdownNow interrupts the running task and drops queued ones; after this, the executor
        // rejects any further execute or submitTask call with RejectedExecutionException.
        executor.shutdownNow();
        pendingTasks.clear();
    }
}
