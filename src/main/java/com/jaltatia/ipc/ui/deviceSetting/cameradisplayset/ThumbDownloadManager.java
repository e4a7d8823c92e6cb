/*
 * Queues thumbnail downloads for one device and list type and runs them one at a time, passing
 * each finished result to registered listeners. enqueue adds a pending task and calls
 * downloadNext, which starts a request only while no other task is active. The app event handler
 * matches incoming events to the active task by request id; for param0 5 or 6 it notifies every
 * listener with the task's index, drops the task and starts the next one. One shared instance
 * lives from obtain until release, which clears it, unregisters the event handler and drops all
 * listeners.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.database.Observable;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

public class ThumbDownloadManager {
    private static final String TAG = "a";
    /**
     * With a limit of one, downloadNext starts a request only when activeTasks is empty, so
     * downloads run strictly in queue order.
     */
    private static final int MAX_ACTIVE_TASKS = 1;
    private static ThumbDownloadManager instance;
    private long deviceId;
    private int listType;
    private IPCAppContext appContext;
    private Queue<DownloadTask> pendingTasks;
    private ArrayList<DownloadTask> activeTasks;
    private ListenerSet listeners;
    /**
     * Events whose id matches no active task, or whose param0 is other than 5 or 6, are ignored
     * and leave the queue stalled on the current task.
     */
    private IPCAppEvent.AppEventHandler appEventListener = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent msg) {
            for (DownloadTask task: activeTasks) {
                if (task.requestId == msg.id) {
                    switch (msg.param0) {
                        case 5:
                        case 6:
                            for (PhotoDeleteListener listener: listeners.getListeners()) {
                               listener.onPhotoDeleted(msg, task.index);
                            }
                            // Returning right after the removal stops the for-each loop before it
                            // touches the modified ArrayList, which would otherwise throw
                            // ConcurrentModificationException.
                            activeTasks.remove(task);
                            downloadNext();
                            return;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Exposes Observable's protected mObservers list so the event handler can walk the listeners
     * directly.
     */
    private class ListenerSet extends Observable<PhotoDeleteListener> {
        private ArrayList<PhotoDeleteListener> getListeners() {
            return mObservers;
        }
    }

    /**
     * requestId stays 0 while the task is pending and holds the downloader's request id once
     * started.
     */
    class DownloadTask {
        int requestId;
        int index;

        DownloadTask(int requestId, int index) {
            this.requestId = requestId;
            this.index = index;
        }
    }


    private ThumbDownloadManager(long devId, int listType) {
        pendingTasks = new LinkedList<>();
        activeTasks = new ArrayList<>();
        listeners = new ListenerSet();
        deviceId = devId;
        this.listType = listType;
        appContext = IPCApplication.INSTANCE.getAppContext();
        appContext.registerEventListener(appEventListener);
    }

    public static ThumbDownloadManager getInstance() {
        return instance;
    }

    /**
     * The first call fixes the device id and list type; later calls return that same instance
     * whatever arguments they pass, until release sets it back to null.
     */
    public static ThumbDownloadManager obtain(long devId, int listType) {
        if (instance == null) {
            instance = new ThumbDownloadManager(devId, listType);
        }
        return instance;
    }

    // Starts the next queued download once no other download is running
    private void downloadNext() {
        if (activeTasks.size() < MAX_ACTIVE_TASKS) {
            try{
                // remove throws NoSuchElementException on an empty queue; it is caught below, so
                // calling this with nothing pending only logs.
                DownloadTask task = pendingTasks.remove();
                // For index 3 the file path is the display config's picture path followed by
                // "/3.png".
                String path = appContext.devGetDisplayConfig(deviceId, listType).getPicPath() + "/" + task.index + ".png";
                int requestId = appContext.downloaderReqThumbnailPhoto(deviceId, -1, (task.index + this.hashCode()),path, listType);
                task.requestId = requestId;
                // The active list gets a fresh task carrying the new request id and the same
                // index, which is what the event handler matches against.
                activeTasks.add(new DownloadTask(requestId, task.index));
            } catch (NoSuchElementException e) {
                Logger.d(TAG, "all pic has download finish");
            }
        }
    }

    /**
     * After this, getInstance returns null, so later retry taps in the fragment do nothing, while
     * the next obtain builds a new manager.
     */
    public void release() {
        instance = null;
        appContext.unregisterEventListener(appEventListener);
        listeners.unregisterAll();
    }

    public void registerListener(PhotoDeleteListener observer) {
        listeners.registerObserver(observer);
    }

    /**
     * If nothing is active the task starts at once; otherwise it waits until the event handler
     * finishes the current one.
     */
    public void enqueue(int index) {
        DownloadTask task = new DownloadTask(0, index);
        pendingTasks.add(task);
        downloadNext();
    }

    public void unregisterListener(PhotoDeleteListener observer) {
        listeners.unregisterObserver(observer);
    }


    interface PhotoDeleteListener {
        void onPhotoDeleted(IPCAppEvent.AppEvent msg, int index);
    }
}
