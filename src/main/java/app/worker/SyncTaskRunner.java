/*
 * Runs a Task and hands back its value; the interface is annotated for callers on a worker thread.
 */
package app.worker;

import androidx.annotation.WorkerThread;

@WorkerThread
public interface SyncTaskRunner {
    <T> T runTask(Task<T> task);

    interface Task<T> {
        T execute();
    }
}
