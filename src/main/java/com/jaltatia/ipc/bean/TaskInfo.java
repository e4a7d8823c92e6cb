/*
 * A mutable holder with public fields, so code tracking a task writes status and lastEvent
 * directly instead of through setters.
 */
package com.jaltatia.ipc.bean;

/**
 * State of a running app task (e.g. a firmware upgrade): its status and the last event it sent.
 */
public class TaskInfo {
    public int status;
    public IPCAppEvent.AppEvent lastEvent;

    public TaskInfo(int status, IPCAppEvent.AppEvent lastEvent) {
        this.status = status;
        this.lastEvent = lastEvent;
    }
}
