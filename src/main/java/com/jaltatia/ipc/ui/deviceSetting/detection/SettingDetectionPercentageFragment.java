/*
 * Lets the user pick a detection percentage from 1 to 100 for one detection region with a seek
 * bar, and sends it to the device when the drag ends. onCreate registers an app event listener and
 * loads the stored percentage, and onCreateView builds the views from it. Each release of the seek
 * bar issues a request whose id is kept in requestId. A matching event either closes the screen
 * with a refresh on success, or restores the stored value and shows the error. The listener stays
 * registered until onDestroy.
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

import com.jaltatia.ipc.bean.DetectRegionInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

public class SettingDetectionPercentageFragment extends BaseModifyDeviceSettingInfoFragment {

    private DetectRegionInfo regionInfo;
    private int percentage;
    private TextView percentageTitleView;
    private TextView progressText;
    private AppCompatSeekBar seekBar;
    private TextView minProgressView;
    private TextView maxProgressView;
    private int detectionType;
    private int regionNumber;
    /**
     * Id of the latest set request. A negative value is passed to getErrorMessage as an error
     * code.
     */
    private int requestId;

    private IPCAppEvent.AppEventHandler appEventHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_device_setting_percentage_choose, container, false);
        initView(contentView);
        return contentView;
    }

    @Override
    protected void onViewInit() {
        // Back finishes with a refresh, then closes the host activity.
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithRefresh();
                activity.finish();
            }
        });
        titleBar.setCenterTitle(getString(R.string.setting_percentage_item));
    }

    private void handleRequestResult() {
        // A negative id is treated as an error: its message is shown and no loading indicator is
        // started.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
                onSetPercentageResult(appEvent);
            }
        };
        // Registered in onCreate, before any view exists, and unregistered in onDestroy, so the
        // registration spans view recreation.
        appContext.registerEventListener(appEventHandler);
        initData();
    }

    private void onSetPercentageResult(IPCAppEvent.AppEvent appEvent) {
        // Events for any other id, including those of earlier requests, are ignored.
        if (appEvent.id == requestId) {
            dismissLoading();
            // A non-zero param0 is a failure. The stored percentage is reloaded, the seek bar and
            // label are set back to it, and param1 supplies the error code for the toast.
            if (appEvent.param0 != 0) {
                loadRegionPercentage();
                seekBar.setProgress(percentage - 1);
                progressText.setText(getString(R.string.sdcard_format_progress, percentage));
                showToast(appContext.getErrorMessage(appEvent.param1));
            } else {
                finishWithRefresh();
            }
        }
    }

    private void loadRegionPercentage() {
        // Only type 2 loads a stored region percentage here. For other types percentage keeps its
        // current value, which is 0 before any change.
        if (detectionType == 2) {
            for (DetectRegionInfo region : appContext.devNewGetDetectionRegionInfo(deviceBean.getDeviceID(), detectionType, listType, channelId)) {
                // The region whose id equals regionNumber supplies the percentage. If none
                // matches, regionInfo keeps whatever it held before.
                if (region.getId() == regionNumber) {
                    regionInfo = region;
                    break;
                }
            }
            percentage = regionInfo.getPercentage();
        }
    }

    private void initData() {
        // Defaults are type 1 and region 0 when the arguments lack these keys; getArguments must
        // not be null.
        detectionType = getArguments().getInt("setting_detection_type", 1);
        activity = (DeviceSettingModifyActivity) getActivity();

        regionNumber = getArguments().getInt("setting_region_number", 0);

        loadRegionPercentage();
    }

    private void initView(View contentView) {
        percentageTitleView = (TextView) contentView.findViewById(R.id.setting_detection_percentage_title);
        percentageTitleView.setText(getString(R.string.setting_percentage_item));
        progressText = (TextView) contentView.findViewById(R.id.setting_detection_percentage_show_tv);
        seekBar = (AppCompatSeekBar) contentView.findViewById(R.id.seek_bar);
        minProgressView = (TextView) contentView.findViewById(R.id.tv_min_progress);
        maxProgressView = (TextView) contentView.findViewById(R.id.tv_max_progress);

        progressText.setText(getString(R.string.sdcard_format_progress, percentage));

        // Progress 0..99 maps to percentage 1..100
        seekBar.setMax(99);
        // A stored percentage of 50 gives progress 49.
        seekBar.setProgress(percentage - 1);
        minProgressView.setText(getString(R.string.sdcard_format_progress, 1));
        maxProgressView.setText(getString(R.string.sdcard_format_progress, 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps progress within 0..max before it is turned into a percentage; setProgress
                // re-enters this callback with the clamped value.
                if (progress < 0 || progress > seekBar.getMax()) {
                    if (progress < 0) {
                        progress = 0;
                    } else {
                        progress = seekBar.getMax();
                    }
                    seekBar.setProgress(progress);
                }
                percentage = progress + 1;
                progressText.setText(getString(R.string.sdcard_format_progress, percentage));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only on release, so dragging does not issue a request per step. The region
                // number, percentage and detection type go along with the device, list type and
                // channel.
                requestId = appContext.devReqSetPercentage(deviceBean.getDeviceID(), listType, channelId, regionNumber, percentage, detectionType);
                handleRequestResult();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        appContext.unregisterEventListener(appEventHandler);
    }
}
