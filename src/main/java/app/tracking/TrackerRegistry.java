/*
 * Lazily creates and caches one tracker of each kind. It hands out the recording implementations
 * for device type 0 and the no-op ones for any other type. Because each getter returns the same
 * cached object, all callers for a type share one tracker and its open event. The three public
 * static fields stage the step name, result code and message that DeviceAddTracker.report reads
 * and then resets.
 */
package app.tracking;

public class TrackerRegistry {
    private static AddTracker idleAddTracker;
    private static AddTracker deviceAddTracker;
    private static AddRequestTracker idleAddRequestTracker;
    private static AddRequestTracker deviceAddRequestTracker;

    /**
     * Set these before report is called; report sends them and then sets them back to "" and 0.
     */
    public static String resultMessage = "";
    public static int resultCode = 0;
    public static String stepName = "";

    private static AddTracker getIdleAddTracker(){
        if (idleAddTracker == null){
            idleAddTracker = new NoOpAddTracker();
        }

        return idleAddTracker;
    }

    private static AddRequestTracker getIdleAddRequestTracker(){
        if (idleAddRequestTracker == null){
            idleAddRequestTracker = new NoOpAddRequestTracker();
        }

        return idleAddRequestTracker;
    }

    private static AddTracker getDeviceAddTracker(){
        if (deviceAddTracker == null){
            deviceAddTracker = new DeviceAddTracker();
        }

        return deviceAddTracker;
    }

    private static AddRequestTracker getDeviceAddRequestTracker(){
        if (deviceAddRequestTracker == null){
            deviceAddRequestTracker = new DeviceAddRequestTracker();
        }

        return deviceAddRequestTracker;
    }

    // Type 0 gets the recording tracker, any other type a no-op one.
    public static AddTracker getAddTracker(int devType){
        if (devType == 0){
            return getDeviceAddTracker();
        }else {
            return getIdleAddTracker();
        }
    }

    /**
     * Same rule as getAddTracker: type 0 gets the shared recording tracker and any other type the
     * shared no-op one.
     */
    public static AddRequestTracker getAddRequestTracker(int devType){
        if (devType == 0){
            return getDeviceAddRequestTracker();
        }else {
            return getIdleAddRequestTracker();
        }
    }
}
