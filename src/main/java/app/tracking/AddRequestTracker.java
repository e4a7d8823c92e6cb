/*
 * Lifecycle contract for one tracked event: start it, record steps, then finish, cancel or reset
 * it.
 */
package app.tracking;

public interface AddRequestTracker {
    void start();

    void finish(int resultCode, String serverIp);

    void cancel();

    void recordStep(int resultCode, String phaseName);

    void reset();

    int getRecordId();
}
