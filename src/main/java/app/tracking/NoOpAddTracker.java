/*
 * Implements every AddTracker method with an empty body, so callers can run the whole tracking
 * sequence without any event reaching DataRecordUtils. TrackerRegistry hands out one shared
 * instance for each device type other than 0, so call sites need no type checks.
 */
package app.tracking;

public class NoOpAddTracker implements AddTracker {
    @Override
    public void start() {

    }

    @Override
    public void finish(int resultCode) {

    }

    @Override
    public void setUsername(String username) {

    }

    @Override
    public void markDeviceAdded() {

    }

    @Override
    public void markNetConnected() {

    }

    @Override
    public void markProbationClicked(String isClicked) {

    }

    @Override
    public void setSource(String source) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void markProbationSucceeded(String isSucceeded) {

    }

    @Override
    public void setDeviceModel(String deviceModel) {

    }

    @Override
    public void markProbationStart() {

    }

    @Override
    public void markEnterSmartConfig() {

    }

    @Override
    public void report() {

    }

    @Override
    public void setProbationState(String probationState) {

    }
}
