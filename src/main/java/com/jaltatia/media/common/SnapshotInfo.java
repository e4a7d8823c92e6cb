/*
 * Four volatile fields, each read and written on its own without a lock. A poller that sees
 * snapshotFinish true also sees every value the writing thread set before it, so the writer should
 * set the uri, extra info and result before the finish flag.
 */
package com.jaltatia.media.common;

/**
 * State of a snapshot taken from the GL thread: the file it goes to, the caller's id for it, the
 * result (0 done, -1 failed) and whether it has finished, polled by the render component.
 */
public class SnapshotInfo {
    private volatile String snapshotUri = "";
    private volatile long snapshotExtraInfo;
    private volatile int snapshotResult;
    private volatile boolean snapshotFinish;

    public String getSnapshotUri() {
        return snapshotUri;
    }

    public void setSnapshotUri(String uri) {
        // null is stored as "", so getSnapshotUri never returns null.
        snapshotUri = uri == null ? "" : uri;
    }

    public long getSnapshotExtraInfo() {
        return snapshotExtraInfo;
    }

    public void setSnapshotExtraInfo(long extraInfo) {
        snapshotExtraInfo = extraInfo;
    }

    public int getSnapshotResult() {
        return snapshotResult;
    }

    public void setSnapshotResult(int result) {
        snapshotResult = result;
    }

    public boolean isSnapshotFinish() {
        return snapshotFinish;
    }

    public void setSnapshotFinish(boolean finish) {
        snapshotFinish = finish;
    }
}
