/*
 * Lets the user set detection sensitivity on a 1–100 scale, showing the number and a lower,
 * recommended or higher label. initData reads the current value. For motion detection on a non-TP
 * NVR channel it comes from the channel bean; for other types it comes from the device's detection
 * info or from the selected region's entry. Moving the bar updates sensitivity and the labels.
 * Releasing it sends either a channel motion-detection request or a region sensitivity request,
 * depending on the same NVR test. The reply is matched by request id: a failure reloads and
 * redraws the stored value, and a success closes the screen with a refresh and reports the new
 * value.
 */
package com.jaltatia.ipc.ui.deviceSetting.detection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.ChnMotionDet;
import com.jaltatia.ipc.bean.DetectRegionInfo;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LineCrossingDetectPolylineRegionInfo;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

import app.devicesettings.DeviceSettingReporter;

public class SettingMovementDetectingSensibilityFragment extends BaseModifyDeviceSettingInfoFragment {

    private TextView descriptionTitleView;
    private TextView descriptionView;
    private AppCompatSeekBar seekBar;
    private TextView minProgressView;
    private TextView maxProgressView;

    private IPCAppEvent.AppEventHandler eventHandler;

    private DetectionInfoBean detectionInfo;
    private ChannelBean channelBean;
    private DetectRegionInfo regionInfo;
    private LineCrossingDetectPolylineRegionInfo polylineRegionInfo;
    private LineCrossingDetectRegionInfo lineCrossingRegionInfo;

    private int detectionType;
    private int regionNumber;
    private int requestId;
    private int sensitivity;
    /**
     * Filled in initOptions with 20, 40 and 80, next to the three level names.
     */
    private int[] levelValues = new int[3];


    private ArrayList<String> levelNames = new ArrayList<>();
    /**
     * Labels indexed by the level from getSensitivityLevel, so their order must stay lower,
     * recommended, higher.
     */
    private ArrayList<String> sensitivityNames = new ArrayList<>();

    private void initOptions() {
        levelNames.clear();
        levelNames.add(IPCApplication.instance.getString(R.string.setting_movement_detecting_sensibility_low));
        levelNames.add(IPCApplication.instance.getString(R.string.setting_movement_detecting_sensibility_middle));
        levelNames.add(IPCApplication.instance.getString(R.string.setting_movement_detecting_sensibility_high));
        levelValues[0] = 20;
        levelValues[1] = 40;
        levelValues[2] = 80;

        sensitivityNames.clear();
        sensitivityNames.add(IPCApplication.instance.getString(R.string.setting_detection_sensitivity_lower));
        sensitivityNames.add(IPCApplication.instance.getString(R.string.common_recommended));
        sensitivityNames.add(IPCApplication.instance.getString(R.string.setting_detection_sensitivity_higher));
    }

    /**
     * Maps 1–30 to 0, 31–70 to 1 and 71–100 to 2. Anything else, including 0, also gives 0. For
     * example, 45 gives 1, the recommended label.
     */
    private int getSensitivityLevel(int value) {
        if (1 <= value && value <= 30) {
            return 0;
        } else if (30 < value && value <= 70) {
            return 1;
        } else if (70 < value && value <= 100) {
            return 2;
        }
        return 0;
    }

    private void showRequestStatus() {
        // A negative id is an error code for a request that could not be issued, so no reply will
        // arrive and no loading spinner is shown.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading("");
        }
    }

    private void loadRegionInfo() {
        // 加载区域信息
        if (detectionType == 4) {
            // Line crossing (type 4) keeps its regions in one of two lists, depending on whether
            // the device supports polyline regions. The same choice is made again when
            // loadSensitivity reads the value.
            if (deviceBean.isSupportPolylineRegion()) {
                List<LineCrossingDetectPolylineRegionInfo> polylineRegionInfoList = appContext.devGetLineCrossingDetectPolylineRegionInfos(deviceBean.getDeviceID(), listType, channelId);
                for (LineCrossingDetectPolylineRegionInfo info : polylineRegionInfoList) {
                    if (info.getId() == regionNumber) {
                        polylineRegionInfo = info;
                        break;
                    }
                }
            } else {
                List<LineCrossingDetectRegionInfo> lineCrossingDetectRegionInfoList = appContext.devGetLineCrossingDetectRegionInfos(deviceBean.getDeviceID(), listType, channelId);
                for (LineCrossingDetectRegionInfo info : lineCrossingDetectRegionInfoList) {
                    if (info.getId() == regionNumber) {
                        lineCrossingRegionInfo = info;
                        break;
                    }
                }
            }
        } else {
            // Every other type reads from the generic region list for this type. The entry whose
            // id equals regionNumber is kept.
            List<DetectRegionInfo> regionInfoList = appContext.devNewGetDetectionRegionInfo(deviceBean.getDeviceID(), detectionType, listType, channelId);
            for (DetectRegionInfo info : regionInfoList) {
                if (info.getId() == regionNumber) {
                    regionInfo = info;
                    break;
                }
            }
        }
    }

    private void handleSetResult(IPCAppEvent.AppEvent event) {
        // The listener receives every app event, so only the reply whose id matches the latest
        // request is handled.
        if (event.id != requestId) {
            return;
        }
        dismissLoading();
        if (event.param0 != 0) {
            // On failure the stored value is read again so the bar and labels go back to what the
            // device holds.
            loadSensitivity();
            updateSensitivityViews();
            showToast(appContext.getErrorMessage(event.param1));
        } else {
            finishWithRefresh();
            // The report is sent only after a successful set, with the value that was sent.
            DeviceSettingReporter.reportRegionSensitivity(regionNumber, detectionType, deviceBean.getCloudDeviceID(), channelId, deviceBean.getType(), sensitivity, true);
        }
    }

    private void loadSensitivity() {
        // This test must match the one in onStopTrackingTouch so the value is read from, and
        // written to, the same place. channelBean is set only for NVR devices, and this branch
        // requires isNVR.
        if (deviceBean.isNVR() && detectionType == 0 && !deviceBean.isTpProduct(channelId)) {
            sensitivity = channelBean.getDigitalSensitivity();
        } else {
            // Detection info and region info are both reloaded on each call, so a failed set shows
            // fresh device values.
            detectionInfo = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelId);
            loadRegionInfo();
            if (detectionType == 1) {
                sensitivity = detectionInfo.getTamperDetDigitalSensibility();
            } else if (detectionType == 0) {
                sensitivity = detectionInfo.getMotionDetDigitalSensibility();
            } else if (detectionType == 3) {
                sensitivity = detectionInfo.getPeopleDetDigitalSensibility();
            } else if (detectionType == 18) {
                sensitivity = detectionInfo.getCarDetDigitalSensibility();
            } else if (detectionType == 4) {
                // Uses whichever line-crossing entry loadRegionInfo filled, chosen by the same
                // polyline test.
                sensitivity = deviceBean.isSupportPolylineRegion() ? polylineRegionInfo.getSensitivity() : lineCrossingRegionInfo.getSensitivity();
            } else if (detectionType == 15) {
                sensitivity = detectionInfo.getSceneChangeDetDigitalSensibility();
            } else if (detectionType == 16) {
                sensitivity = detectionInfo.getAudioExceptionDigitalSensibility();
            } else if (detectionType == 2
                    || detectionType == 5
                    || detectionType == 6
                    || detectionType == 13
                    || detectionType == 7) {
                sensitivity = regionInfo.getSensitivity();
            }
        }
    }

    private void updateSensitivityViews() {
        seekBar.setProgress(sensitivity);
        descriptionTitleView.setText(String.valueOf(sensitivity));
        // The guard keeps the list lookup in range, since getSensitivityLevel returns an index up
        // to 2.
        if (sensitivityNames.size() >= 3) {
            descriptionView.setText(sensitivityNames.get(getSensitivityLevel(sensitivity)));
        }
    }

    private void initData() {
        initOptions();
        detectionType = getArguments().getInt("setting_detection_type", 1);
        // Defaults to -1 here when the caller passes no region.
        regionNumber = getArguments().getInt("setting_region_number", -1);
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        if (deviceBean.isNVR()) {
            channelBean = deviceBean.getChannelBeanByID(channelId);
        }
        // deviceBean, channelBean and listType must be set before loadSensitivity, which uses all
        // three.
        listType = activity.getListType();
        loadSensitivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                handleSetResult(event);
            }
        };
        appContext.registerEventListener(eventHandler);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_setting_movement_detecting_sensibility_choose, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        //计算机给用户的提示值
        descriptionTitleView = rootView.findViewById(R.id.movement_detecting_sensibility_description_title_tv);
        descriptionView = rootView.findViewById(R.id.movement_detecting_sensibility_description_sub_title_tv);
        seekBar = rootView.findViewById(R.id.seek_bar);
        minProgressView = rootView.findViewById(R.id.tv_min_progress);
        maxProgressView = rootView.findViewById(R.id.tv_max_progress);
        // The bar runs 0–100, but the listener below lifts 0 to 1 so the value stays within the
        // labelled 1–100 range.
        seekBar.setMax(100);
        minProgressView.setText("1");
        maxProgressView.setText("100");

        seekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps progress between 1 and the bar maximum before it becomes the sensitivity.
                if (progress < 1 || progress > seekBar.getMax()) {
                    progress = progress < 1 ? 1 : seekBar.getMax();
                    seekBar.setProgress(progress);
                }
                sensitivity = progress;
                updateSensitivityViews();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (deviceBean.isNVR() && detectionType == 0 && !deviceBean.isTpProduct(channelId)) {
                    // The NVR channel request carries both the level index and the raw value. Its
                    // other fields are passed as -1.
                    ChnMotionDet chnMotionDet = new ChnMotionDet(-1, getSensitivityLevel(sensitivity), sensitivity, -1, -1);
                    requestId = appContext.devReqSetChnMotionDet(deviceBean.getDeviceID(), chnMotionDet, listType, channelId);
                } else {
                    // All other cases send the raw value with the region number and detection
                    // type.
                    requestId = appContext.devReqSetDetectionSensivility(deviceBean.getDeviceID(), regionNumber, detectionType, sensitivity, listType, channelId);
                }
                showRequestStatus();
            }
        });
        // Views are drawn from the value loaded in onCreate once they have been bound.
        updateSensitivityViews();
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_movement_detecting_sensibility));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }
}
