/*
 * Contract for one tracked device-add event: start it, mark milestones and set string attributes,
 * then end it with finish or cancel; report logs a separate timed phase.
 */
package app.tracking;

public interface AddTracker {

    void start();

    void finish(int resultCode);

    void setUsername(String username);

    void markDeviceAdded();

    void markNetConnected();

    void markProbationClicked(String probationClicked);

    void setSource(String source);

    void cancel();

    void markProbationSucceeded(String isProbationSucceeded);

    void setDeviceModel(String model);

    void markProbationStart();

    void markEnterSmartConfig();

    void report();

    void setProbationState(String probationState);
}
