/*
 * Does nothing for every AddRequestTracker call; getRecordId always returns 0, the value the
 * recording tracker uses for no open event.
 */
package app.tracking;

public class NoOpAddRequestTracker implements AddRequestTracker {
    @Override
    public void start() {

    }

    @Override
    public void finish(int resultCode, String token) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void recordStep(int resultCode, String phaseName) {

    }

    @Override
    public void reset() {

    }

    @Override
    public int getRecordId() {
        return 0;
    }
}
