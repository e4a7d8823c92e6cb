/*
 * Lets the user choose which events one detection region reports: items taken, items left, or
 * both. It sends the choice to the device. onCreateView reads the detection type and region number
 * from the arguments, loads that region's current event type and checks the matching row. It then
 * registers the event handler, which onDestroyView unregisters. Each click records the previous
 * value, checks the new row and sends a request whose id is kept in requestResult. When the result
 * event with that id reports a nonzero param0, the previous value is restored and the rows are
 * redrawn.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.ipc.bean.DetectRegionInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingTakenOrLeftDetectionTypeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    public static final String TAG = "SettingTakenOrLeftDetectionTypeFragment";

    public static final int TYPE_TAKEN = 2;
    public static final int TYPE_LEFT = 4;
    /**
     * Bitwise OR of the two flags, 4 | 2 = 6.
     */
    public static final int TYPE_ALL = TYPE_LEFT | TYPE_TAKEN;

    private View rootView;

    /**
     * Id returned by the latest set request, or an error code when that value is zero or below;
     * onAppEvent uses it to pick out its own result.
     */
    private int requestResult;

    private TPSingleLineItemView allItemView;
    private TPSingleLineItemView leftItemView;
    private TPSingleLineItemView takenItemView;

    private ArrayList<DetectRegionInfo> detectRegionInfos;
    private DetectRegionInfo regionInfo;

    /**
     * Value in force before the latest click, restored when the device rejects the change.
     */
    private int lastEventType;
    /**
     * Kept when no region in the loaded list has the requested id.
     */
    private int eventType = TYPE_ALL;  // default all type

    private int detectionType;

    private int regionNumber;

    protected int channelId;

    private void initData() {
        // Bundle.getInt returns 0 when this argument is absent.
        detectionType = getArguments().getInt("setting_detection_type");
        // Falls back to region 1 when no region number is passed.
        regionNumber = getArguments().getInt("setting_region_number", 1);
        activity = ((DeviceSettingModifyActivity) getActivity());
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        channelId = deviceBean.getChannelID();

        // Runs before eventType is read, since regionInfo stays null until a region with the
        // matching id is found.
        loadRegionInfo();
        if (regionInfo != null) {
            eventType = regionInfo.getEventType();
        }
    }


    private void initView(View view) {
        allItemView = (TPSingleLineItemView) view.findViewById(R.id.detection_type_all);
        leftItemView = (TPSingleLineItemView) view.findViewById(R.id.detection_type_item_left_layout);
        takenItemView = (TPSingleLineItemView) view.findViewById(R.id.detection_type_item_taken_layout);
        updateSelection();
        ViewUtils.setOnClickListeners(this, allItemView, leftItemView, takenItemView);
    }

    private void selectAllItem() {
        allItemView.setEndIconVisible(true);
        leftItemView.setEndIconVisible(false);
        takenItemView.setEndIconVisible(false);
    }

    private void loadRegionInfo() {
        detectRegionInfos = appContext.devNewGetDetectionRegionInfo(deviceBean.getDeviceID(), detectionType, listType, channelId);
        // Linear search, and the first region whose id equals regionNumber wins; with no match
        // regionInfo remains null.
        for (int i = 0; i < detectRegionInfos.size(); i++) {
            if (detectRegionInfos.get(i).getId() == (regionNumber)) {
                regionInfo = detectRegionInfos.get(i);
                break;
            }
        }
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        // Events for other request ids are ignored, so only the latest request can dismiss loading
        // or roll back.
        if (requestResult == event.id) {
            dismissLoading();
            // A nonzero param0 counts as failure, and the rows go back to lastEventType without a
            // toast.
            if (event.param0 != 0) {
                eventType = lastEventType;
                updateSelection();
            }
        }

    }

    private void selectLeftItem() {
        allItemView.setEndIconVisible(false);
        leftItemView.setEndIconVisible(true);
        takenItemView.setEndIconVisible(false);
    }

    private void selectTakenItem() {
        allItemView.setEndIconVisible(false);
        leftItemView.setEndIconVisible(false);
        takenItemView.setEndIconVisible(true);
    }


    private void handleRequestResult() {
        // A positive id means the request was issued and loading stays up until the result event;
        // otherwise the value is an error code passed to getErrorMessage.
        if (requestResult > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestResult));
        }
    }

    private void updateSelection() {
        // Only the exact values 2 and 4 pick a single row; 6 or any other value checks the "all"
        // row.
        if (eventType == TYPE_TAKEN) {
            selectTakenItem();
        } else if (eventType == TYPE_LEFT) {
            selectLeftItem();
        } else {
            selectAllItem();
        }
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_advanced_detection_type_title));
    }

    @Override
    public void onClick(View v) {
        lastEventType = eventType;
        // The row is checked before the request is sent, so the UI updates optimistically.
        // eventType is set to the picked value here, so a later rollback restores the last
        // accepted value.
        switch (v.getId()) {
            case R.id.detection_type_all:
                selectAllItem();
                eventType = TYPE_ALL;
                // regionNumber goes with every request, so the change applies only to the region
                // this screen was opened for.
                requestResult = appContext.devReqSetAbandonandtakenDetectEventType(deviceBean.getDeviceID(), listType, channelId, TYPE_ALL, regionNumber);
                handleRequestResult();
                break;
            case R.id.detection_type_item_left_layout:
                selectLeftItem();
                eventType = TYPE_LEFT;
                requestResult = appContext.devReqSetAbandonandtakenDetectEventType(deviceBean.getDeviceID(), listType, channelId, TYPE_LEFT, regionNumber);
                handleRequestResult();
                break;
            case R.id.detection_type_item_taken_layout:
                selectTakenItem();
                eventType = TYPE_TAKEN;
                requestResult = appContext.devReqSetAbandonandtakenDetectEventType(deviceBean.getDeviceID(), listType, channelId, TYPE_TAKEN, regionNumber);
                handleRequestResult();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_taken_or_left_detection_type_select, container, false);
        // initData must run before initView, because updateSelection there reads the eventType
        // that initData sets.
        initData();
        initView(rootView);
        // Registered for the lifetime of the view and paired with the unregister in onDestroyView.
        appContext.registerEventListener(eventHandler);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(eventHandler);
    }
}
