/*
 * Collects string attributes for one device-add event in params and sends them to DataRecordUtils
 * when the event ends. start opens the event for the app user and seeds five keys with "false" or
 * "0". The mark and set methods overwrite keys, and each returns at once until start has built
 * params. Network timing chains through netConnectStartTime: markEnterSmartConfig sets it,
 * markNetConnected measures from it and restarts it, and markDeviceAdded measures from that
 * restart. report logs a separate phase, timed from markProbationStart, using values staged in
 * TrackerRegistry's static fields.
 */
package app.tracking;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.HashMap;

public class DeviceAddTracker implements AddTracker {


    private int recordId = 0;
    /**
     * Zero means no probation start is held; markProbationStart sets it only while it is zero, and
     * report clears it.
     */
    private long probationStartTime = 0;
    private long netConnectStartTime = 0;

    /**
     * Neither finish nor cancel clears this map, so it stays non-null once start has run, until
     * the next start replaces it.
     */
    private HashMap<String, String> params = null;

    private IPCAppContext appContext = IPCApplication.instance.getAppContext();

    @Override
    public void start() {
        if (recordId == 0) {
            recordId = DataRecordUtils.beginTrackEvent("Kernel.DeviceAdd", appContext.getUsername());


            // Each event gets a fresh map, so keys such as deviceModel from the previous event are
            // not carried over.
            params = new HashMap<>();
            params.put("isEnterSmartConfig", "false");
            params.put("isNetConnected", "false");
            params.put("isDeviceAdded", "false");
            params.put("netConnectTime", String.valueOf(0));
            params.put("deviceAddTime", String.valueOf(0));
        }
    }

    @Override
    public void finish(int resultCode) {
        // The event reaches endTrackEvent only if start ran. recordId is cleared either way, so
        // the next start opens a new event.
        if (params != null && recordId != 0) {
            DataRecordUtils.endTrackEvent(recordId, resultCode, params);
        }

        recordId = 0;
    }

    @Override
    public void setUsername(String username) {

    }

    @Override
    public void markDeviceAdded() {
        if (params == null){
            return;
        }

        // All three flags are set here, so a skipped markNetConnected still reports the earlier
        // milestones as reached.
        params.put("isEnterSmartConfig", "true");
        params.put("isNetConnected", "true");
        params.put("isDeviceAdded", "true");
        // Example: markEnterSmartConfig at 1000 ms and markNetConnected at 4000 give
        // netConnectTime 3000 and restart the clock at 4000; markDeviceAdded at 9000 then gives
        // deviceAddTime 5000.
        params.put("deviceAddTime", String.valueOf(System.currentTimeMillis() - netConnectStartTime));
    }

    @Override
    public void markNetConnected() {
        if (params != null){
            params.put("isEnterSmartConfig", "true");
            params.put("isNetConnected", "true");
            params.put("netConnectTime", String.valueOf(System.currentTimeMillis() - netConnectStartTime));

            netConnectStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void markProbationClicked(String probationClicked) {
        if (params == null){
            return;
        }

        params.put("isProbationClicked", probationClicked);
    }

    @Override
    public void setSource(String source) {

    }

    @Override
    public void cancel() {
        // Only positive ids are cancelled.
        if (recordId > 0) {
            DataRecordUtils.cancelTrackEvents(recordId);
            this.recordId = 0;
        }
    }

    @Override
    public void markProbationSucceeded(String isProbationSucceeded) {
        if (params == null){
            return;
        }

        params.put("isProbationSucceeded", isProbationSucceeded);
    }

    @Override
    public void setDeviceModel(String deviceModel) {
        if (params == null){
            return;
        }

        params.put("deviceModel", deviceModel);
    }

    @Override
    public void markProbationStart() {
        // Repeated calls keep the first time until report resets it to zero.
        if (probationStartTime == 0) {
            probationStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void markEnterSmartConfig() {
        if (params != null) {
            params.put("isEnterSmartConfig", "true");

            netConnectStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void report() {
        // No recordId or start-time check is made: if markProbationStart never ran, the duration
        // is the raw current time. The staged TrackerRegistry values are cleared afterwards, so
        // each one is sent at most once.
        DataRecordUtils.trackEventPhase(recordId, true, TrackerRegistry.stepName, System.currentTimeMillis() - probationStartTime, TrackerRegistry.resultCode, TrackerRegistry.resultMessage, new HashMap<String, String>());
        probationStartTime = 0;
        TrackerRegistry.resultCode = 0;
        TrackerRegistry.resultMessage = "";
        TrackerRegistry.stepName = "";
    }

    @Override
    public void setProbationState(String probationState) {
        if (params == null){
            return;
        }

        params.put("csProbationState", probationState);
    }
}
