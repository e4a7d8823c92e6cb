/*
 * Records a device-add request as one DataRecordUtils event for the app's current user, and logs
 * each step as a timed phase. recordId also acts as the open flag: zero means no event is open. So
 * start opens an event only when none is open, and recordStep and finish do nothing until one is.
 * stepStartTime holds the end of the last phase, so each phase's duration runs from start or from
 * the previous step.
 */
package app.tracking;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.HashMap;

public class DeviceAddRequestTracker implements AddRequestTracker {
    private int recordId = 0;
    private long stepStartTime = 0;

    private IPCAppContext appContext = IPCApplication.instance.getAppContext();

    @Override
    public void start() {
        if (recordId == 0) {
            recordId = DataRecordUtils.beginTrackEvent("Kernel.DeviceAddRequest", appContext.getUsername());
            stepStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void finish(int resultCode, String serverIp) {
        if (recordId == 0) {
            return;
        }

        // finish logs a closing phase through recordStep, passing serverIp as the phase name,
        // before it ends the event.
        recordStep(resultCode, serverIp);

        DataRecordUtils.endTrackEvent(recordId, resultCode, new HashMap<String, String>());
        recordId = 0;
    }

    @Override
    public void cancel() {
        if (recordId != 0) {
            DataRecordUtils.cancelTrackEvents(recordId);
            recordId = 0;
        }
    }

    @Override
    public void recordStep(int resultCode, String phaseName) {
        if (recordId == 0) {
            return;
        }

        DataRecordUtils.trackEventPhase(recordId, false, "SendSmartconfig", System.currentTimeMillis() - stepStartTime, resultCode, phaseName, new HashMap<String, String>());
        stepStartTime = System.currentTimeMillis();
    }

    @Override
    public void reset() {
        // reset only forgets the id and makes no DataRecordUtils call.
        recordId = 0;
    }

    @Override
    public int getRecordId() {
        return recordId;
    }
}
