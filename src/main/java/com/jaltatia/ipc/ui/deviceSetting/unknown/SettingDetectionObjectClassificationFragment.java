/*
 * Shows person and vehicle enhancement switches for one detection type and region, reading their
 * current state from region info held by appContext and sending an enhancement request when one is
 * tapped. onCreate registers the event handler and runs initData, which reads the arguments, loads
 * the current flags and decides which switches are supported. onCreateView then builds the views
 * from those fields. A tap sends the request, flips the switch at once and shows loading. The
 * matching event either closes the page with a refresh or reloads the stored state and shows an
 * error.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DetectRegionInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LineCrossingDetectPolylineRegionInfo;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.PolygonRegionInfo;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 人车增强界面
 */
@Deprecated
public class SettingDetectionObjectClassificationFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener {
    public static final String TAG = "SettingDetectionObjectClassificationFragment";

    /**
     * Read from the arguments with default 1. Values 0, 2, 4, 5, 6 and 7 select the region data
     * source, the tip text and the request flag.
     */
    private int detectionType;
    /**
     * Region id matched against the ids of the loaded region lists, default -1. Motion detection
     * (type 0) ignores it when loading, but it is still sent with every request.
     */
    private int regionNumber;

    private boolean personEnhanceEnabled;
    private boolean personEnhanceSupported;
    private boolean vehicleEnhanceSupported;
    private boolean vehicleEnhanceEnabled;
    /**
     * Id returned by the person request and compared with event.id in handleAppEvent. A negative
     * value is passed to getErrorMessage as an error code.
     */
    private int personRequestId;
    private int vehicleRequestId;

    //UI
    private SettingItemView personSwitchItem;
    private SettingItemView vehicleSwitchItem;
    private TextView moreTextView;

    private ChannelBean channelBean;
    private IPCAppEvent.AppEventHandler appEventHandler;

    private DetectRegionInfo detectRegionInfo;
    private LineCrossingDetectRegionInfo lineCrossingRegionInfo;
    private LineCrossingDetectPolylineRegionInfo polylineRegionInfo;
    private View rootView;

    /**
     * Must run before initView, because initView reads the enabled and supported flags that this
     * method sets.
     */
    private void initData() {
        Bundle arg = getArguments();
        detectionType = arg.getInt("setting_detection_type", 1);
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        // channelBean is only looked up for NVR devices, and its only reader is the NVR-only
        // branch below.
        if (deviceBean.isNVR()) {
            channelBean = deviceBean.getChannelBeanByID(channelId);
        }
        this.regionNumber = arg.getInt("setting_region_number", -1);
        // Loads the enabled flags before the support checks, so both are ready when the views are
        // built.
        loadRegionInfo();
        // NVR motion detection on a product for which isTpProduct is false takes person support
        // from the channel bean. vehicleEnhanceSupported is not assigned on this path, so it keeps
        // its default of false.
        if (deviceBean.isNVR() && detectionType == 0 && !deviceBean.isTpProduct(channelId)) {
            personEnhanceSupported = channelBean.getPeopleEnhanceSupport();
        } else {
            personEnhanceSupported = appContext.isDetectionSupportPeopleEnhance(deviceBean.getDeviceID(), listType, channelId, detectionType);
            vehicleEnhanceSupported = appContext.isDetectionSupportVehicleEnhance(deviceBean.getDeviceID(), listType, channelId, detectionType);
        }
    }

    private void initView(View rootView) {
        setupTitleBar(getString(R.string.setting_object_classification_title));

        personSwitchItem = rootView.findViewById(R.id.setting_object_classification_person_switch_item);
        // The switch starts in the loaded state. Visibility is only ever set to VISIBLE here, so
        // an unsupported item keeps whatever visibility the layout gives it.
        personSwitchItem.setSwitchKeepTitle(personEnhanceEnabled).setOnSettingItemClickListener(this);
        personSwitchItem.setLeftIconRes(R.drawable.enhance_people_icon);
        if (personEnhanceSupported) {
            personSwitchItem.setVisibility(View.VISIBLE);
        }

        vehicleSwitchItem = rootView.findViewById(R.id.setting_object_classification_vehicle_switch_item);
        vehicleSwitchItem.setSwitchKeepTitle(vehicleEnhanceEnabled).setOnSettingItemClickListener(this);
        vehicleSwitchItem.setLeftIconRes(R.drawable.enhance_car_icon);
        if (vehicleEnhanceSupported) {
            vehicleSwitchItem.setVisibility(View.VISIBLE);
        }
        moreTextView = rootView.findViewById(R.id.detection_list_more_tv);
        // Types 1 and 3 have no case, so the tip keeps the layout's text for them.
        switch (detectionType) {
            case 0:
                moreTextView.setText(R.string.setting_md_objection_classification_item_switch_tip);
                break;
            case 4:
                moreTextView.setText(R.string.setting_lcd_objection_classification_item_switch_tip);
                break;
            case 2:
                moreTextView.setText(R.string.setting_ai_objection_classification_item_switch_tip);
                break;
            case 5:
                moreTextView.setText(R.string.setting_enter_objection_classification_item_switch_tip);
                break;
            case 6:
                moreTextView.setText(R.string.setting_exit_objection_classification_item_switch_tip);
                break;
            case 7:
                moreTextView.setText(R.string.setting_loitering_objection_classification_item_switch_tip);
                break;
        }
    }

    /**
     * Runs after the request call has stored personRequestId. A negative id shows the error and
     * leaves the switch unchanged. Otherwise the flag and switch flip before the reply arrives,
     * and handleAppEvent dismisses the loading indicator.
     */
    private void togglePersonEnhanceState() {
        if (personRequestId < 0) {
            showToast(appContext.getErrorMessage(personRequestId));
            return;
        }
        personEnhanceEnabled = !personEnhanceEnabled;
        personSwitchItem.setRightSwitchChecked(personEnhanceEnabled);
        showLoading("");
    }

    private void toggleVehicleEnhanceState() {
        if (vehicleRequestId < 0) {
            showToast(appContext.getErrorMessage(vehicleRequestId));
            return;
        }
        vehicleEnhanceEnabled = !vehicleEnhanceEnabled;
        vehicleSwitchItem.setRightSwitchChecked(vehicleEnhanceEnabled);
        showLoading("");
    }

    // Maps the detection type to the flag bit sent with the enhance requests
    private int getDetectionTypeFlag(int detectType) {
        // Each result is a single bit. For example, detectionType 5 gives 8, while types 1 and 3
        // give 0, which makes both request methods return without sending anything.
        switch (detectType) {
            case 2:
                return 4;
            case 0:
                return 1;
            case 5:
                return 8;
            case 6:
                return 16;
            case 7:
                return 64;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Chooses the polyline list or the plain line-crossing list depending on device support, keeps
     * the entry whose id equals regionNumber, and copies its two flags. regionNumber must match an
     * entry, because the flags are read from the matched object.
     */
    private void loadPolylineRegionInfo() {
        if (deviceBean.isSupportPolylineRegion()) {
            List<LineCrossingDetectPolylineRegionInfo> infos = appContext.devGetLineCrossingDetectPolylineRegionInfos(deviceBean.getDeviceID(), listType, channelId);
            for (LineCrossingDetectPolylineRegionInfo info : infos) {
                if (info.getId() == regionNumber) {
                    polylineRegionInfo = info;
                    break;
                }
            }
            personEnhanceEnabled = polylineRegionInfo.isPeopleEnhanceEnabled();
            vehicleEnhanceEnabled = polylineRegionInfo.isVehicleEnhanceEnabled();
        } else {
            List<LineCrossingDetectRegionInfo> infos = appContext.devGetLineCrossingDetectRegionInfos(deviceBean.getDeviceID(), listType, channelId);
            for (LineCrossingDetectRegionInfo info : infos) {
                if (info.getId() == regionNumber) {
                    lineCrossingRegionInfo = info;
                    break;
                }
            }
            personEnhanceEnabled = lineCrossingRegionInfo.isPeopleEnhanceEnabled();
            vehicleEnhanceEnabled = lineCrossingRegionInfo.isVehicleEnhanceEnabled();
        }
    }

    /**
     * Each flag becomes true if any region has that enhancement on. For example, with three
     * regions where only the second has people enhancement on, personEnhanceEnabled is true and
     * vehicleEnhanceEnabled stays false. The flags are reset to false first so that a reload after
     * a failed request reflects only the device's data.
     */
    private void loadMotionDetEnhanceFlags() {
        personEnhanceEnabled = false;
        vehicleEnhanceEnabled = false;
        if (deviceBean.isSupportPolygonRegion()) {
            ArrayList<PolygonRegionInfo> polygonRegionInfo = appContext.devGetMotionDetPolygonRegionInfos(deviceBean.getDeviceID(), listType, channelId);
            for (PolygonRegionInfo info : polygonRegionInfo) {
                if (info.isPeopleEnhanceOn()) {
                    personEnhanceEnabled = true;
                    break;
                }
            }

            for (PolygonRegionInfo info : polygonRegionInfo) {
                if (info.isVehicleEnabled()) {
                    vehicleEnhanceEnabled = true;
                    break;
                }
            }
        } else {
            ArrayList<RegionInfo> mdRegionInfos = appContext.devGetMotionDetRegionInfos(deviceBean.getDeviceID(), listType, channelId);
            for (RegionInfo info : mdRegionInfos) {
                if (info.isPeopleEnhanceEnabled()) {
                    personEnhanceEnabled = true;
                    break;
                }
            }

            for (RegionInfo info : mdRegionInfos) {
                if (info.isVehicleEnhanceEnabled()) {
                    vehicleEnhanceEnabled = true;
                    break;
                }
            }
        }
    }

    /**
     * The two checks are independent and keyed on the stored request ids. A nonzero param0 means
     * failure: the flags are reloaded from appContext to put the switch back to the stored state,
     * and param1 supplies the error message. Zero finishes with a refresh.
     */
    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (event.id == personRequestId) {
            dismissLoading();
            if (event.param0 != 0) {
                loadRegionInfo();
                personSwitchItem.setRightSwitchChecked(personEnhanceEnabled);
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                finishWithRefresh();
            }
        }

        if (event.id == vehicleRequestId) {
            dismissLoading();
            if (event.param0 != 0) {
                loadRegionInfo();
                vehicleSwitchItem.setRightSwitchChecked(vehicleEnhanceEnabled);
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                finishWithRefresh();
            }
        }
    }

    /**
     * The back button calls finishWithRefresh and then also finishes the hosting activity.
     */
    private void setupTitleBar(String title) {
        if (titleBar != null) {
            titleBar.setCenterTitle(title);
        }

        if (titleBar != null) {
            titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithRefresh();
                    activity.finish();
                }
            });
        }
    }

    /**
     * The request carries the negated current flag, which is the target state.
     * togglePersonEnhanceState runs only afterwards, so the flag flips only after the request has
     * been sent.
     */
    private void requestPersonEnhance() {
        int type = getDetectionTypeFlag(detectionType);
        if (type <= 0) {
            return;
        }
        personRequestId = appContext.devReqSetAIPeopleEnhanceV2(deviceBean.getDeviceID(), listType, channelId, !personEnhanceEnabled, type, regionNumber);
        togglePersonEnhanceState();
    }

    private void requestVehicleEnhance() {
        int type = getDetectionTypeFlag(detectionType);
        if (type <= 0) {
            return;
        }
        vehicleRequestId = appContext.devReqSetAIVehicleEnhanceV2(deviceBean.getDeviceID(), listType, channelId, !vehicleEnhanceEnabled, type, regionNumber);
        toggleVehicleEnhanceState();
    }

    /**
     * Type 0 combines the flags across all motion regions. Type 4 reads one line-crossing region.
     * Every other type reads one region from the generic detection list, which must contain
     * regionNumber.
     */
    private void loadRegionInfo() {
        if (detectionType == 0) {
            loadMotionDetEnhanceFlags();
        } else if (detectionType == 4) {
            loadPolylineRegionInfo();
        } else {
            List<DetectRegionInfo> regionInfoList;
            regionInfoList = appContext.devNewGetDetectionRegionInfo(deviceBean.getDeviceID(), detectionType, listType, channelId);
            for (DetectRegionInfo info : regionInfoList) {
                if (info.getId() == regionNumber) {
                    detectRegionInfo = info;
                    break;
                }
            }
            personEnhanceEnabled = detectRegionInfo.isPeopleEnabled();
            vehicleEnhanceEnabled = detectRegionInfo.isVehicleEnabled();
        }
    }

    @Override
    public void onItemClick(SettingItemView item) {
        // The clicked item's view id selects the request to send. Other ids do nothing.
        switch (item.getId()) {
            case R.id.setting_object_classification_person_switch_item:
                requestPersonEnhance();
                break;
            case R.id.setting_object_classification_vehicle_switch_item:
                requestVehicleEnhance();
                break;
            default:
                break;
        }
    }

    /**
     * Switch taps are not handled here. Changes go only through onItemClick.
     */
    @Override
    public void onSwitchClick(SettingItemView item) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events reach handleAppEvent through onEventMainThread. The handler is registered here
        // and removed in onDestroy, so it is registered for the fragment's whole lifetime.
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                handleAppEvent(event);
            }
        };
        appContext.registerEventListener(appEventHandler);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView relies on the fields that initData already filled in onCreate.
        rootView = inflater.inflate(R.layout.fragment_intelligent_people_and_vihecle_enhance, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }
}
