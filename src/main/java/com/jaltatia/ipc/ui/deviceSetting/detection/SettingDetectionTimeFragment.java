/*
 * Lets the user set how many seconds a detection region's time threshold lasts, for detection
 * types 2, 7, 11, 12 and 13, using a seek bar. onCreate registers an app-event listener and reads
 * the region's stored threshold. initView turns that threshold into seek bar progress, using a
 * different offset and range for each type. Releasing the bar sends a set request and keeps its
 * id. The listener matches the reply by that id: on failure it reloads the stored value and moves
 * the bar back, and on success it closes the screen with a refresh.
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

import java.util.List;

public class SettingDetectionTimeFragment extends BaseModifyDeviceSettingInfoFragment {

    /**
     * Upper bound in seconds: it is the seek bar maximum for type 2 and the right-hand label for
     * types 2 and 7.
     */
    private static final int MAX_TIME = 10;
    /**
     * Used when the fragment arguments carry no detection type.
     */
    private static final int DEFAULT_DETECTION_TYPE = 1;

    private TextView timeTitleView;
    private TextView moreView;
    private TextView descriptionView;
    private AppCompatSeekBar seekBar;
    private TextView minProgressView;
    private TextView maxProgressView;

    /**
     * Id returned by the last set request. A negative value means the request was not issued and
     * is an error code. Otherwise handleSetResult compares it with incoming event ids.
     */
    private int requestId;
    /**
     * Threshold in seconds as the device stores it. This is not the seek bar progress, which is
     * offset by each type's minimum.
     */
    private int threshold;

    private IPCAppEvent.AppEventHandler eventHandler;
    private int detectionType;
    private int regionNumber;
    private DetectRegionInfo regionInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered here and unregistered in onDestroy, so it lives exactly as
        // long as the fragment. Events arrive on the main thread, so the handler can change views
        // directly.
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                handleSetResult(event);
            }
        };
        appContext.registerEventListener(eventHandler);
        initData();
    }

    private void handleSetResult(IPCAppEvent.AppEvent event) {
        // The listener gets every app event, so anything other than the reply to the latest
        // request is ignored.
        if (event.id != requestId) {
            return;
        }
        dismissLoading();
        // A nonzero param0 marks a failed set, and param1 carries the error code shown in the
        // toast.
        if (event.param0 != 0) {
            // Reads the value the device still holds so the bar goes back to it. It uses the same
            // offsets as initView; for example, a type 13 threshold of 8 gives progress 3.
            loadRegionThreshold();
            seekBar.setProgress(detectionType == 2 ? threshold : detectionType == 7 ? threshold - 1 : threshold - 5);
            descriptionView.setText(getString(R.string.setting_time_seconds, threshold));
            showToast(appContext.getErrorMessage(event.param1));
        } else {
            finishWithRefresh();
        }
    }

    /**
     * Only these region-based types read a threshold; for any other type threshold keeps its
     * previous value, 0 when first created.
     */
    private void loadRegionThreshold() {
        if (detectionType == 2
                || detectionType == 13
                || detectionType == 11
                || detectionType == 12
                || detectionType == 7) {
            // Picks the entry whose id equals regionNumber from the region list for this device,
            // type, list and channel.
            List<DetectRegionInfo> regionInfoList = appContext.devNewGetDetectionRegionInfo(deviceBean.getDeviceID(), detectionType, listType, channelId);
            for (DetectRegionInfo info : regionInfoList) {
                if (info.getId() == regionNumber) {
                    regionInfo = info;
                    break;
                }
            }
            threshold = regionInfo.getThreshold();
        }
    }

    private void initData() {
        // regionNumber defaults to 0 here, so region 0 is used when the caller passes none.
        detectionType = getArguments().getInt("setting_detection_type", DEFAULT_DETECTION_TYPE);
        activity = (DeviceSettingModifyActivity) getActivity();
        regionNumber = getArguments().getInt("setting_region_number", 0);
        loadRegionThreshold();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_setting_percentage_choose, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        timeTitleView = rootView.findViewById(R.id.setting_detection_percentage_title);
        moreView = rootView.findViewById(R.id.setting_percentage_more_tv);
        descriptionView = rootView.findViewById(R.id.setting_detection_percentage_show_tv);
        seekBar = rootView.findViewById(R.id.seek_bar);
        minProgressView = rootView.findViewById(R.id.tv_min_progress);
        maxProgressView = rootView.findViewById(R.id.tv_max_progress);
        // Done before the per-type setup so the text shows the loaded threshold even for types
        // with no matching branch.
        descriptionView.setText(getString(R.string.setting_time_seconds, threshold));
        // Each type gets its own range: type 2 uses 0–10 s with progress equal to seconds, types
        // 11–13 use 5–20 s on a 0–15 bar, and type 7 uses 1–10 s on a 0–9 bar.
        if (detectionType == 2) {
            timeTitleView.setText(getString(R.string.setting_intrusion_time_item));
            moreView.setText(R.string.setting_intrusion_time_more);
            seekBar.setMax(MAX_TIME);
            minProgressView.setText(getString(R.string.setting_time_s, 0));
            maxProgressView.setText(getString(R.string.setting_time_s, MAX_TIME));
            seekBar.setProgress(threshold);
        } else if (detectionType == 13
                || detectionType == 11
                || detectionType == 12) {
            timeTitleView.setText(getString(R.string.setting_time_threshold_item));
            moreView.setText(R.string.setting_delay_time_more);
            seekBar.setMax(15);
            minProgressView.setText(getString(R.string.setting_time_s, 5));
            maxProgressView.setText(getString(R.string.setting_time_s, 20));
            // Shifts by the 5-second minimum; a stored 12 s threshold sits at progress 7.
            seekBar.setProgress(threshold - 5);
        } else if (detectionType == 7) {
            timeTitleView.setText(getString(R.string.setting_time_threshold_item));
            moreView.setText(R.string.setting_loitering_time_more);
            seekBar.setMax(9);
            minProgressView.setText(getString(R.string.setting_time_s, 1));
            maxProgressView.setText(getString(R.string.setting_time_s, MAX_TIME));
            // Shifts by the 1-second minimum; a stored 4 s threshold sits at progress 3.
            seekBar.setProgress(threshold - 1);
        }
        seekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps progress inside 0..max before any seconds are derived from it.
                if (progress < 0 || progress > seekBar.getMax()) {
                    progress = progress < 0 ? 0 : seekBar.getMax();
                    seekBar.setProgress(progress);
                }

                // Progress is offset from the threshold by the minimum of each range
                if (detectionType != 2) {
                    // Example: at progress 4, type 7 gives 5 s and types 11–13 give 9 s.
                    threshold = detectionType == 7 ? progress + 1 : progress + 5;
                } else {
                    threshold = progress;
                }
                descriptionView.setText(getString(R.string.setting_time_seconds, threshold));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The request is sent only when the finger lifts, so dragging the bar does not
                // send a request for every step.
                requestId = appContext.devReqSetThreshold(deviceBean.getDeviceID(), detectionType, threshold, regionNumber, listType, channelId);
                showRequestStatus();
            }
        });
    }

    private void showRequestStatus() {
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading("");
        }
    }

    @Override
    protected void onViewInit() {
        // The toolbar title matches the title text that initView picks for the same type.
        if (detectionType == 2) {
            setupToolbar(getString(R.string.setting_intrusion_time_item));
        } else if (detectionType == 13
                || detectionType == 11
                || detectionType == 12
                || detectionType == 7) {
            setupToolbar(getString(R.string.setting_time_threshold_item));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }
}
