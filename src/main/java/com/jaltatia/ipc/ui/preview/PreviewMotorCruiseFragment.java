/*
 * Shows and changes a camera's cruise state inside the preview screen: an on/off switch, a choice
 * between scan cruise and preset (multi-point) cruise, and links to the screens that set each one
 * up. newInstance stores the arguments, initData reads them and registers the event handler,
 * initView then binds the views, and onDestroy unregisters the handler. For fisheye devices,
 * cruise requests are forwarded to the hosting PreviewActivity. For other devices, a tour-info
 * request goes to the app context, and local state changes only when the matching event reports
 * success. updateCruiseViews redraws the choice rows from multiPointPlans, the cruise type and the
 * fisheye flag, and may send a deferred preset cruise request.
 */
package com.jaltatia.ipc.ui.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCTourInfo;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.preview.panorama.PanoramaCruiseActivity;
import com.jaltatia.ipc.ui.preview.panorama.PanoramaMultiPointActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class PreviewMotorCruiseFragment extends BaseFragment implements View.OnClickListener{

    public static final String TAG = PreviewMotorCruiseFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in initData; the switch status and cruise
     * type keys are read only for fisheye devices.
     */
    public static final String KEY_LIST_TYPE = "bundle_list_type";
    public static final String KEY_DEVICE_ID = "bundle_device_id";
    public static final String KEY_CHANNEL_ID = "bundle_channel_id";
    public static final String KEY_IS_SUPPORT_FISHEYE = "bundle_is_support_fisheye";
    public static final String KEY_CRUISE_SWITCH_STATUS = "bundle_cruise_switch_status";
    public static final String KEY_CRUISE_TYPE = "bundle_cruise_type";

    private static final int LIST_TYPE_FIRST = 0;
    private static final int LIST_TYPE_SECOND = 1;

    /**
     * The values 0 to 2 are compared with cruiseType and tourInfo.mTourType as tour types, and are
     * also passed to requestCruiseMode as the request kind, where OFF is used for a cruise-type
     * change and SCAN for a switch toggle.
     */
    private static final int CRUISE_MODE_OFF = 0;
    private static final int CRUISE_MODE_SCAN = 1;
    private static final int CRUISE_MODE_PRESET = 2;

    private long deviceId;
    private int channelId;
    private int listType;
    private boolean isSupportFisheye;
    /**
     * Set when the user opened the preset setting screen from the preset row while no plans
     * existed; the next updateCruiseViews call that finds plans sends the preset cruise request,
     * and every call clears it.
     */
    private boolean pendingPresetCruise;

    private View multiCruiseTvLayout;
    private ImageView scanCruiseIv;
    private ImageView multiCruiseIv;
    private TextView multiCruiseUnsetTv;

    private AnimationSwitch animationSwitch;

    private boolean cruiseEnabled;
    private int cruiseType;
    /**
     * Kind of the request awaiting a reply, read by the event handler to decide between flipping
     * the switch and applying requestedCruiseType.
     */
    private int requestType;
    /**
     * Cruise type asked for by requestMultiPointCruise; it becomes cruiseType only after a
     * successful reply.
     */
    private int requestedCruiseType;
    private IPCTourInfo tourInfo;
    /**
     * An empty list for fisheye devices, so the layout checks test isSupportFisheye alongside its
     * size.
     */
    private ArrayList<PanoramaMultiPointRecordBean> multiPointPlans;

    IPCAppContext appContext;
    /**
     * Id returned by devReqSetTourInfo; events with any other id are ignored, and a negative value
     * is an error code rather than an id.
     */
    private int pendingRequestId;
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Every app event reaches this handler, so only the reply to the latest request is
            // acted on; param0 of zero means success, and on failure param1 carries the error
            // code.
            if (pendingRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    if (requestType == CRUISE_MODE_SCAN) {
                        // The switch flips here rather than on tap, so it changes only once the
                        // device has accepted the request.
                        cruiseEnabled = !cruiseEnabled;
                        animationSwitch.animateToState(cruiseEnabled);
                    } else {
                        cruiseType = requestedCruiseType;
                        updateCruiseViews(cruiseType);
                    }
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * True only inside PreviewActivity when fewer than two presets exist and the skip flag is
     * unset; the cancel button of showFisheyePresetCruiseDialog writes that same flag.
     */
    private boolean canShowPresetCruiseNotice() {
        return (getActivity() instanceof  PreviewActivity
                && ((PreviewActivity)getActivity()).getPresetList().size() < 2
                && !PreferenceUtils.getBoolean(getActivity(), "spk_fish_eye_preset_cruise_notice", false));
    }

    private void goToPresetCruiseSetting() {
        // With no presets on the channel, only an explanatory dialog is shown; otherwise the host
        // is marked as motor-cruising and the preset cruise setting screen opens.
        if (appContext.devOnGetAllPreset(deviceId, channelId, listType).size() == 0) {
            TipsDialog mPresetEmptyDialog = TipsDialog.newInstance(getString(R.string.panorama_multi_preset_no_preset_title),
                    getString(R.string.panorama_multi_preset_no_preset_content), false, false)
                    .setButtonText(2, getString(R.string.common_confirm))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int which, TipsDialog dialog) {
                            dialog.dismiss();

                        }
                    });
            mPresetEmptyDialog.show(requireFragmentManager(), TipsDialog.TAG);
        } else {
            if (getActivity() instanceof PreviewActivity) {
                ((PreviewActivity) getActivity()).setMotorCruising(true);
            }
            PanoramaMultiPointActivity.start(getActivity(), deviceId, channelId, listType);
        }
    }

    public PreviewMotorCruiseFragment() {

    }

    /**
     * The Bundle keeps the arguments across fragment recreation; non-fisheye devices ignore the
     * switch status and cruise type and reload them from the app context.
     */
    public static PreviewMotorCruiseFragment newInstance(long deviceId, int listType, int channelId, boolean isSupportFisheye,
                                                         boolean cruiseSwitchStatus, int cruiseType) {
        PreviewMotorCruiseFragment panoramaMainFragment = new PreviewMotorCruiseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_DEVICE_ID, deviceId);
        bundle.putInt(KEY_CHANNEL_ID, channelId);
        bundle.putInt(KEY_LIST_TYPE, listType);
        bundle.putBoolean(KEY_IS_SUPPORT_FISHEYE, isSupportFisheye);
        bundle.putBoolean(KEY_CRUISE_SWITCH_STATUS, cruiseSwitchStatus);
        bundle.putInt(KEY_CRUISE_TYPE, cruiseType);
        panoramaMainFragment.setArguments(bundle);
        return panoramaMainFragment;
    }

    /**
     * Fisheye: OFF sets fish-eye mode to tourType, SCAN sets display mode 0 when enabling and 1
     * when disabling, and no local field changes. Others: a negative result is shown as an error
     * toast with no loading, otherwise loading stays up until the event handler dismisses it.
     */
    private void requestCruiseMode(int requestType, boolean enabled, int tourType) {
        if (isSupportFisheye) {
            if (requestType == CRUISE_MODE_OFF) {
                if (getActivity() instanceof PreviewActivity) {
                    ((PreviewActivity) getActivity()).setFishEyeMode(tourType);
                }
            } else if (requestType == CRUISE_MODE_SCAN) {
                if (getActivity() instanceof PreviewActivity) {
                    ((PreviewActivity) getActivity()).setFishEyeDisplayMode(enabled ? 0 : 1);
                }
            }
        } else {
            // Saved before the request goes out so the reply updates the right state.
            this.requestType = requestType;
            int result = appContext.devReqSetTourInfo(deviceId, enabled, tourType, listType, channelId);
            pendingRequestId = result;
            if (pendingRequestId < 0) {
                showToast(appContext.getErrorMessage(pendingRequestId));
            } else {
                showLoading(null);
            }
        }
    }

    /**
     * Keeps the current switch state and asks only for the new tour type, using the
     * CRUISE_MODE_OFF request kind.
     */
    private void requestMultiPointCruise(int cruiseType) {
        // already in the requested mode
        if (cruiseType == this.cruiseType) {
            return;
        }
        requestedCruiseType = cruiseType;
        requestCruiseMode(CRUISE_MODE_OFF, cruiseEnabled, cruiseType);
    }

    /**
     * Button 2 dismisses the dialog and moves the host to tab 1, so the notice can appear again
     * next time; button 1 dismisses it and stores the flag, so canShowPresetCruiseNotice returns
     * false from then on.
     */
    private void showFisheyePresetCruiseDialog() {
        TipsDialog mFisheyePresetCruiseDialog = TipsDialog.newInstance(getString(R.string.panorama_multi_preset_no_preset_title),
                getString(R.string.dialog_fish_eye_preset_cruise_dialog_content), false, false)
                .setButtonText(2, getString(R.string.dialog_fish_eye_preset_cruise_dialog_confirm_button))
                .setButtonText(1, getString(R.string.dialog_fish_eye_preset_cruise_dialog_cancel_button))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            case 2:
                                dialog.dismiss();
                                if (getActivity() instanceof PreviewActivity) {
                                    ((PreviewActivity)getActivity()).setActiveTab(1, true);
                                }
                                break;
                            case 1:
                                dialog.dismiss();
                                PreferenceUtils.putBoolean(getActivity(), "spk_fish_eye_preset_cruise_notice", true);
                                break;
                        }
                    }
                });
        mFisheyePresetCruiseDialog.show(requireFragmentManager(), TipsDialog.TAG);
    }

    /**
     * The first block sets the rows by plan availability; the switch then marks the chosen type.
     * Example: a non-fisheye device with no plans and cruiseType 2 gets both icons hidden and the
     * unset text shown, and the PRESET case fails its plan check, so no mark appears.
     */
    private void updateCruiseViews(int cruiseType) {
        if (multiPointPlans.size() == 0 && !isSupportFisheye) {
            multiCruiseTvLayout.setVisibility(View.GONE);
            multiCruiseUnsetTv.setVisibility(View.VISIBLE);
            scanCruiseIv.setVisibility(View.GONE);
            multiCruiseIv.setVisibility(View.GONE);
        } else {
            if (!isSupportFisheye) {
                multiCruiseTvLayout.setVisibility(View.VISIBLE);
                multiCruiseUnsetTv.setVisibility(View.GONE);
                scanCruiseIv.setVisibility(View.GONE);
                multiCruiseIv.setVisibility(View.GONE);
                // Plans exist now that the user has returned from the setting screen, so the
                // deferred request is sent; requestMultiPointCruise returns early if preset is
                // already the current type.
                if (pendingPresetCruise) {
                    requestMultiPointCruise(CRUISE_MODE_PRESET);
                }
            }
        }
        // Cleared on every call, so a deferred request is attempted at most once, even when plans
        // are still missing.
        pendingPresetCruise = false;
        switch (cruiseType) {
            case CRUISE_MODE_OFF:
                scanCruiseIv.setVisibility(View.VISIBLE);
                multiCruiseIv.setVisibility(View.GONE);
                break;
            case CRUISE_MODE_SCAN:
                scanCruiseIv.setVisibility(View.VISIBLE);
                multiCruiseIv.setVisibility(View.GONE);
                break;
            case CRUISE_MODE_PRESET:
                // Non-fisheye channels without plans keep both icons hidden from the first block.
                if (multiPointPlans.size() != 0 || isSupportFisheye) {
                    if (!isSupportFisheye) {
                        multiCruiseTvLayout.setVisibility(View.VISIBLE);
                    }
                    multiCruiseUnsetTv.setVisibility(View.GONE);
                    scanCruiseIv.setVisibility(View.GONE);
                    multiCruiseIv.setVisibility(View.VISIBLE);
                    break;
                }
        }
    }

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);

        // The casts unbox the stored values, so the arguments must come from newInstance; a
        // missing key makes the cast throw NullPointerException.
        deviceId = (long)getArguments().get(KEY_DEVICE_ID);
        channelId = (int)getArguments().get(KEY_CHANNEL_ID);
        listType = (int)getArguments().get(KEY_LIST_TYPE);
        isSupportFisheye = (boolean)getArguments().get(KEY_IS_SUPPORT_FISHEYE);
        pendingPresetCruise = false;

        // Fisheye state comes from the arguments and a locally built IPCTourInfo; other devices
        // read the plans and tour info held by the app context.
        if (isSupportFisheye) {
            cruiseEnabled = getArguments().getBoolean(KEY_CRUISE_SWITCH_STATUS);
            cruiseType = getArguments().getInt(KEY_CRUISE_TYPE);
            tourInfo = new IPCTourInfo(cruiseEnabled, cruiseType);
            multiPointPlans = new ArrayList<PanoramaMultiPointRecordBean>();
        } else {
            multiPointPlans = appContext.devGetMultiPointPlanList(deviceId, listType);
            tourInfo = appContext.devGetTourInfo(deviceId, listType);
            cruiseEnabled = tourInfo.mEnabled;
            cruiseType = tourInfo.mTourType;
        }
    }

    private void initView(View mainView) {
        animationSwitch = mainView.findViewById(R.id.preview_panorama_switch);
        scanCruiseIv = mainView.findViewById(R.id.preview_panorama_scan_cruise_iv);
        multiCruiseIv = mainView.findViewById(R.id.preview_panorama_multi_cruise_iv);
        multiCruiseUnsetTv = mainView.findViewById(R.id.preview_panorama_multi_cruise_unset_tv);
        multiCruiseTvLayout = mainView.findViewById(R.id.preview_panorama_multi_cruise_tv_layout);

        // For fisheye devices, both setup links are hidden and the notice and title texts get
        // fisheye wording.
        if (isSupportFisheye) {
            ViewUtils.setVisibilities(View.GONE, mainView.findViewById(R.id.preview_panorama_scan_cruise_tv_layout),
                    mainView.findViewById(R.id.preview_panorama_multi_cruise_tv_layout));
            ViewUtils.setTextIfPresent((TextView)mainView.findViewById(R.id.preview_panorama_scan_cruise_notice_tv),
                    getResources().getString(R.string.panorama_scan_cruise_tip_for_fish_eye));
            ViewUtils.setTextIfPresent((TextView)mainView.findViewById(R.id.preview_panorama_multi_cruise_title_tv),
                    getResources().getString(R.string.panorama_preset_cruise));
            ViewUtils.setTextIfPresent((TextView)mainView.findViewById(R.id.preview_panorama_multi_cruise_notice_tv),
                    getResources().getString(R.string.panorama_preset_cruise_tip));
        }

        ViewUtils.setOnClickListeners(this, animationSwitch,
                mainView.findViewById(R.id.preview_panorama_scan_cruise_tv),
                mainView.findViewById(R.id.preview_panorama_multi_cruise_tv),
                mainView.findViewById(R.id.preview_panorama_scan_cruise_choose_layout),
                mainView.findViewById(R.id.preview_panorama_multi_cruise_choose_layout));
        // tourInfo.mTourType equals cruiseType here, because initData copied one from the other.
        animationSwitch.setCheckedDelayed(cruiseEnabled);
        updateCruiseViews(tourInfo.mTourType);
    }


    /**
     * Only non-fisheye devices reload here; fisheye state is left to setCruiseEnabled and
     * setCruiseType.
     */
    public void refreshData() {
        if (!isSupportFisheye) {
            multiPointPlans = appContext.devGetMultiPointPlanList(deviceId, listType);
            tourInfo = appContext.devGetTourInfo(deviceId, listType);
            cruiseEnabled = tourInfo.mEnabled;
            cruiseType = tourInfo.mTourType;
            updateCruiseViews(cruiseType);
        }
    }

    /**
     * Uses animationSwitch, so this must be called after onCreateView.
     */
    public void setCruiseEnabled(boolean cruiseEnabled) {
        this.cruiseEnabled = cruiseEnabled;
        animationSwitch.animateToState(cruiseEnabled);
    }

    public void setCruiseType(int cruiseType) {
        this.cruiseType = cruiseType;
        updateCruiseViews(cruiseType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            ///////// switch & tv /////////
            case R.id.preview_panorama_switch:
                // Example: cruiseType 0 sends tour type 1, and cruiseType 2 keeps 2, so a toggle
                // never sends tour type 0.
                boolean enabled = !cruiseEnabled;
                int tourType = cruiseType == 0 ? 1 : cruiseType;
                requestCruiseMode(CRUISE_MODE_SCAN, enabled, tourType);
                break;
            // Marks the host as motor-cruising before opening the scan cruise setting screen, as
            // goToPresetCruiseSetting does for presets.
            case R.id.preview_panorama_scan_cruise_tv:
                if (getActivity() instanceof PreviewActivity) {
                    ((PreviewActivity) getActivity()).setMotorCruising(true);
                }
                PanoramaCruiseActivity.launch(getActivity(), deviceId, listType);
                break;
            case R.id.preview_panorama_multi_cruise_tv:
                goToPresetCruiseSetting();
                break;
            ///////// layout /////////
            case R.id.preview_panorama_scan_cruise_choose_layout:
                requestMultiPointCruise(CRUISE_MODE_SCAN);
                break;
            case R.id.preview_panorama_multi_cruise_choose_layout:
                // For fisheye devices, the notice dialog may appear, but the preset request is
                // sent either way.
                if (isSupportFisheye) {
                    if (canShowPresetCruiseNotice()) {
                        showFisheyePresetCruiseDialog();
                    }
                    requestMultiPointCruise(CRUISE_MODE_PRESET);
                } else {
                    if (multiPointPlans.size() == 0) {
                        goToPresetCruiseSetting();
                        // This repeats the preset query from goToPresetCruiseSetting, so the flag
                        // is set only when the setting screen was launched, not when the
                        // empty-preset dialog was shown.
                        if (appContext.devOnGetAllPreset(deviceId, channelId, listType).size() != 0) {
                            pendingPresetCruise = true;
                        }
                    } else {
                        requestMultiPointCruise(CRUISE_MODE_PRESET);
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preview_panorama, container, false);
        // initData must run first, because initView reads isSupportFisheye, cruiseEnabled and
        // tourInfo.
        initData();
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initData.
        appContext.unregisterEventListener(eventHandler);
    }
}
