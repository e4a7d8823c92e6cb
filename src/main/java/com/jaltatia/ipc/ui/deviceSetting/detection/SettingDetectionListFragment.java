/*
 * Shows the detection features a camera or channel supports as a list of rows, each with its
 * on/off state, and opens the settings screen for a row when it is tapped. Creating the view reads
 * the device, channel and loading result, then builds a list of detection type ids from the
 * device's detection info. The adapter maps each id to its strings, icons and a position in the
 * loading result string. The list is rebuilt when a LoadSettingEvent arrives on the RxBus or when
 * a modify screen returns. The event listener is released in onDestroyView and the RxBus
 * subscription in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting.detection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LoadSettingEvent;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.LinkedList;
import java.util.List;

public class SettingDetectionListFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private ChannelBean channelBean;
    private boolean online;
    /**
     * Holds the type of the row last tapped, written by startModifyActivity.
     */
    private int detectionType;
	/**
	 * Holds the RxBus subscription made in initObserve. It is disposed only in onDestroy, so it
	 * can fire while no view exists; refreshList then works on the adapter from the last view, or
	 * does nothing if none was created.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Digit string read from the "setting_loading_result" argument. The character at each row's
     * index decides whether that detection can be edited; see isDetectionEnabled.
     */
    private String loadingResult;

    /**
     * Stays null when initListView is never reached or hides the list, which makes refreshList do
     * nothing.
     */
    private DetectionListAdapter adapter;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    @Override
    public void onClick(View v) {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_setting_detection_list, container, false);
        // This listener is unregistered in onDestroyView, so each view creation holds one
        // registration.
        appContext.registerEventListener(appEventHandler);
        // Order matters: initData sets channelBean, online and loadingResult, and initView and the
        // list building read them.
        initData();
        initView(contentView);
        // initObserve runs on every view creation and adds a new subscription to the same
        // composite each time.
        initObserve();
        return contentView;
    }

    private void onAppEvent(IPCAppEvent appEvent) {

    }

    private void initData() {
        // The host activity and its device, list type and channel id are re-read only when the
        // activity field is already set. Otherwise the values already held by the base class are
        // used.
        if (activity != null) {
            activity = (DeviceSettingModifyActivity) getActivity();
            deviceBean = activity.getDeviceBean();
            listType = activity.getListType();
            channelId = activity.getChannelId();
        }
        if (deviceBean != null) {
            // With channel id -1 no channel bean is looked up and channelBean stays null;
            // buildDetectionList then uses the device-level multi-sensor flag instead.
            if (channelId != -1) {
                channelBean = deviceBean.getChannelBeanByID(channelId);
            }
            // online is captured once here. refreshList and onActivityResult reuse it without
            // re-reading the device.
            online = deviceBean.isOnline();
        }

        if (getArguments() != null) {
            loadingResult = getArguments().getString("setting_loading_result");
        }
    }

    private void initObserve() {
		// Every LoadSettingEvent posted on the RxBus rebuilds the list through refreshList.
		disposables.add(RxBus.get().toObservable(LoadSettingEvent.class).subscribe(deviceSettingEvent -> onLoadSettingEvent(deviceSettingEvent)));
    }

    private void initView(View contentView) {
        // For a device of type 1 viewed through a channel, the list is set up only if that channel
        // is both active and online; in every other case it is set up directly. When it is not set
        // up, the views keep the visibility the layout gives them and adapter stays null.
        if (channelId != -1 && deviceBean.getType() == 1) {
            if (deviceBean.getChannelBeanByID(channelId).isActive() && deviceBean.getChannelBeanByID(channelId).isOnline()) {
                initListView(contentView);
            }
        } else {
            initListView(contentView);
        }
    }

    private void initListView(View contentView) {
        List<Integer> dataList = buildDetectionList();
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.detection_list_rv);
        TPConstraintCardView cardInfo = (TPConstraintCardView) contentView.findViewById(R.id.cv_detection_list);
        // An empty list, which is what an offline device yields, hides both the card and the list.
        // A device with sub type 4 hides them too.
        if (!dataList.isEmpty() && deviceBean.getSubType() != 4) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new DetectionListAdapter(getActivity(), R.layout.listitem_ipcsetting_detection);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            adapter.setItems(dataList);
        } else {
            cardInfo.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    private List<Integer> buildDetectionList() {
        // Detection type ids in display order
        List<Integer> mDataList = new LinkedList<>();
        // Offline devices get an empty list, so initListView hides the card and refreshList leaves
        // the adapter untouched.
        if (online) {
            // The detection info is requested on each call, so a rebuild after an event or a
            // returned modify screen asks for the current support flags.
            DetectionInfoBean detectionInfoBean = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelId);
            if (detectionInfoBean.isSupportPeopleDet()) {
                mDataList.add(3);
            }
            if(detectionInfoBean.isSupportCd()){
                mDataList.add(18);
            }
            if(detectionInfoBean.isSupportFd()){
                mDataList.add(17);
            }

            // Id 0 additionally needs isTpProduct for this channel.
            if (detectionInfoBean.isSupportMd() && deviceBean.isTpProduct(channelId)) {
                mDataList.add(0);
            }
            // Id 100 is decided by the device bean alone, not by the detection info, and bindItem
            // also takes its on state from the device bean.
            if (deviceBean.isSupportFaceComparison()) {
                mDataList.add(100);
            }
            if (detectionInfoBean.isSupportOd()) {
                mDataList.add(1);
            }
            if(detectionInfoBean.isSupportSc()){
                mDataList.add(15);
            }
            // Id 4 also needs a single-sensor source: either a found channel bean without
            // multi-sensor support, or channel id -1 on a device without it. A channel id other
            // than -1 whose bean was not found excludes it, as does channel 2 with a multi-sensor
            // channel bean.
            if (detectionInfoBean.isSupportLcd() && ((channelBean != null && !channelBean.isSupportMultiSensor())
                    || (channelId == -1 && !deviceBean.isSupportMultiSensor()))) {
                mDataList.add(4);
            }
            if (detectionInfoBean.isSupportId()) {
                mDataList.add(2);
            }
            if (detectionInfoBean.isSupportWd()) {
                mDataList.add(7);
            }
            if (detectionInfoBean.isSupportEr()) {
                mDataList.add(5);
            }
            if (detectionInfoBean.isSupportLr()) {
                mDataList.add(6);
            }
            if (detectionInfoBean.isSupportPg()) {
                mDataList.add(8);
            }
            if (detectionInfoBean.isSupportFm()) {
                mDataList.add(9);
            }
            if (detectionInfoBean.isSupportPd()) {
                mDataList.add(10);
            }
            if (detectionInfoBean.isSupportTlt()) {
                mDataList.add(13);
            }
            if (detectionInfoBean.isSupportTl()) {
                mDataList.add(11);
            }
            if (detectionInfoBean.isSupportTt()) {
                mDataList.add(12);
            }
            if (detectionInfoBean.isSupportAe()) {
                mDataList.add(16);
            }
            if (detectionInfoBean.isSupportWfd()) {
                mDataList.add(14);
            }
        }
        return mDataList;
    }

    /**
     * Reads the digit at the given position of the loading result; 0 means enabled.
     * Without a loading result every item counts as enabled.
     * @param index position in the loading result
     */
    public boolean isDetectionEnabled(int index) {
        // Starts as true, so a missing or empty loading result leaves every row editable.
        boolean result = true;

        if (loadingResult == null || loadingResult.isEmpty()) {
            return result;
        }

        // Reset to false, so a character that is not a digit makes parseInt throw and counts as
        // disabled after logging. For "0100", index 0 gives true and index 1 gives false. The
        // index must be below the string length; charAt throws otherwise, and only
        // NumberFormatException is caught here.
        result = false;
        try {
            result = (Integer.parseInt(String.valueOf(loadingResult.charAt(index))) == 0);
        } catch (NumberFormatException e) {
            Logger.log(className, "parse string to integer failed");
        }

        return result;
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_detection));
    }

    /**
     * Binds detection type ids to rows. As an inner class it reads the fragment's device bean,
     * list type and channel id directly.
     */
    public class DetectionListAdapter extends BaseRecyclerAdapter<Integer> {
        public DetectionListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder holder, int position) {
            int detectionType = items.get(position);
            // Detection info is requested again for every bound row, so each row shows the on
            // state current at bind time.
            DetectionInfoBean detectionInfoBean = appContext.devGetDetectionInfo(deviceBean.getDeviceID(), listType, channelId);
            View itemView = holder.itemView;

            TPTwoLineItemView line2ItemView = (TPTwoLineItemView) holder.findViewCached(R.id.setting_detection_line2);
            // Hides the divider only under the last row.
            line2ItemView.setDividerVisible(position != items.size() - 1);

            // Each case passes the row's title, the operands string kept as the view tag, the on
            // state, the on/off icons and the index of the row's digit in the loading result. For
            // example, id 0 reads digit 10 and id 18 reads digit 34.
            switch (detectionType) {
                case 0:
                    boolean isMdOn = detectionInfoBean.isMdOn();
                    bindDetectionItem(holder, R.string.setting_movement_detecting, R.string.operands_motion_detection,
                            isMdOn, R.drawable.ic_small_detection_type_motion_quick,
                            R.drawable.ic_small_detection_type_motion_quick_off, 10);
                    break;
                case 18:
                    bindDetectionItem(holder, R.string.setting_car_detect, R.string.operands_car_detection,
                            detectionInfoBean.isCdOn(), R.drawable.ic_small_detection_type_car_detect,
                            R.drawable.ic_small_detection_type_car_detect_off, 34);
                    break;
                case 3:
                    bindDetectionItem(holder, R.string.setting_human_shape_detection, R.string.operands_human_recognition,
                            detectionInfoBean.isPeopleDetOn(),
                            R.drawable.ic_small_detection_type_people,
                            R.drawable.ic_small_detection_type_people_off, 12);
                    break;
                case 2:
                    bindDetectionItem(holder, R.string.setting_regional_invasion_detection, R.string.operands_region_intrusion,
                            detectionInfoBean.isIdOn(),
                            R.drawable.ic_small_detection_type_regional_invasion,
                            R.drawable.ic_small_detection_type_regional_invasion_off, 11);
                    break;
                case 1:
                    bindDetectionItem(holder, R.string.message_type_tamper, R.string.operands_occlusion_detection,
                            detectionInfoBean.isOdOn(),
                            R.drawable.ic_small_detection_type_shelter,
                            R.drawable.ic_small_detection_type_shelter_off, 36);
                    break;
                case 17:
                    bindDetectionItem(holder, R.string.setting_face_detect, R.string.operands_face_detection,
                            detectionInfoBean.isFdOn(),
                            R.drawable.face_detect,
                            R.drawable.face_detect_off, 30);
                    break;
                case 15:
                    bindDetectionItem(holder, R.string.setting_scene_change, R.string.operands_scene_change,
                            detectionInfoBean.isScOn(),
                            R.drawable.ic_small_detection_type_scene_change,
                            R.drawable.ic_small_detection_type_scene_change_off, 31);
                    break;
                case 4:
                    bindDetectionItem(holder, R.string.setting_line_crossing_detection, R.string.operands_line_crossing,
                            detectionInfoBean.isLcdOn(),
                            R.drawable.ic_small_detection_type_line_crossing,
                            R.drawable.ic_small_detection_type_line_crossing_off, 13);
                    break;
                case 100:
                    bindDetectionItem(holder, R.string.setting_face_compare, R.string.operands_face_compare, deviceBean.isFaceComparisonEnabled(),
                            R.drawable.face_comparison_on,
                            R.drawable.face_comparison_off,
                            20);
                    break;
                case 7:
                    bindDetectionItem(holder, R.string.setting_wander_detect, R.string.operands_wander_detection,
                            detectionInfoBean.isWdOn(),
                            R.drawable.ic_small_detection_type_human_hovering,
                            R.drawable.ic_small_detection_type_human_hovering_off, 23);
                    break;
                case 5:
                    bindDetectionItem(holder, R.string.setting_region_entrance_detection, R.string.operands_enter_region,
                            detectionInfoBean.isErOn(),
                            R.drawable.ic_small_detection_type_region_enter,
                            R.drawable.ic_small_detection_type_region_enter_off, 21);
                    break;
                case 6:
                    bindDetectionItem(holder, R.string.setting_region_exiting_detection, R.string.operands_leave_region,
                            detectionInfoBean.isLrOn(),
                            R.drawable.ic_small_detection_type_region_exit,
                            R.drawable.ic_small_detection_type_region_exit_off, 22);
                    break;
                case 8:
                    bindDetectionItem(holder, R.string.setting_people_gather, R.string.operands_people_gather,
                            detectionInfoBean.isPgOn(), R.drawable.human_crowd,
                            R.drawable.human_crowd_off, 24);
                    break;
                case 9:
                    bindDetectionItem(holder, R.string.setting_fast_move, R.string.operands_fast_move,
                            detectionInfoBean.isFmOn(), R.drawable.ic_small_detection_type_motion_quick,
                            R.drawable.ic_small_detection_type_motion_quick_off, 25);
                    break;
                case 10:
                    bindDetectionItem(holder, R.string.setting_park_detect, R.string.operands_park_detection,
                            detectionInfoBean.isPdOn(), R.drawable.car_park,
                            R.drawable.car_park_off, 26);
                    break;
                case 11:
                    bindDetectionItem(holder, R.string.setting_things_leave, R.string.operands_things_leave,
                            detectionInfoBean.isTlOn(), R.drawable.ic_small_detection_type_thing_left,
                            R.drawable.ic_small_detection_type_thing_left_off, 27);
                    break;
                case 12:
                    bindDetectionItem(holder, R.string.setting_things_take, R.string.operands_things_take,
                            detectionInfoBean.isTtOn(), R.drawable.ic_small_detection_type_thing_take,
                            R.drawable.ic_small_detection_type_thing_take_off, 29);
                    break;
                case 13:
                    bindDetectionItem(holder, R.string.setting_object_left_and_removal_detection, R.string.operands_things_leave_take,
                            detectionInfoBean.isTltOn(), R.drawable.ic_small_detection_type_thing_lefttake,
                            R.drawable.ic_small_detection_type_thing_lefttake_off, 28);
                    break;
                case 14:
                    bindDetectionItem(holder, R.string.setting_weak_focus_detect, R.string.operands_weak_focus_detection,
                            detectionInfoBean.isWfdOn(), R.drawable.lens_blur,
                            R.drawable.lens_blur_off, 32);
                    break;
                case 16:
                    bindDetectionItem(holder, R.string.setting_audio_exception, R.string.operands_audio_exception,
                            detectionInfoBean.isAeOn(), R.drawable.ic_small_detection_type_sounderror,
                            R.drawable.ic_small_detection_type_sounderror_off, 33);
                    break;
                default:
                    break;
            }

            // The listener captures this row's detectionType, so a recycled holder gets a new
            // listener carrying its new item's id on each bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Share users limited to video playback only get a toast. Every other user
                    // opens the modify screen for this type.
                    if (deviceBean.isShareUserAndOnlySupportVideoPlay()) {
                        showToast(getString(R.string.device_share_no_permission_tip));
                    } else {
                        startModifyActivity(detectionType);
                    }
                }
            });
        }

    }

    /**
     * Applies one row's state. The whole row is drawn at half opacity for video-only share users.
     * It is enabled when its loading-result digit is 0 or the device is an NVR, and the disable
     * overlay is shown exactly when it is not enabled.
     */
    private void bindDetectionItem(BaseRecyclerViewHolder holder, @StringRes int titleId, @StringRes int levelId,
                                   boolean isOn, @DrawableRes int smallDetectImgId,
                                   @DrawableRes int smallDetectOffImgId, int index) {
        View itemView = holder.itemView;
        itemView.setAlpha((deviceBean.isShareUserAndOnlySupportVideoPlay() ? 0.5f : 1f));
        TPTwoLineItemView twoLineItemView = (TPTwoLineItemView) holder.findViewCached(R.id.setting_detection_line2);
        View disableView = holder.findViewCached(R.id.ipcsetting_detect_disable_view);
        boolean detectionEnabled = isDetectionEnabled(index) || deviceBean.isNVR();
        itemView.setEnabled(detectionEnabled);
        // The operands string is stored as the row's tag rather than shown.
        itemView.setTag(getString(levelId));
        twoLineItemView.setTitleText(titleId);
        twoLineItemView.setStartIcon(isOn ? smallDetectImgId : smallDetectOffImgId);
        disableView.setVisibility(detectionEnabled ? View.GONE : View.VISIBLE);
        twoLineItemView.setContentText(isOn ? R.string.common_on : R.string.common_off);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 reloads the device bean before the list is rebuilt; any other result
        // rebuilds from the existing bean. online is not re-read, so a change of online state does
        // not show here.
        if (resultCode == 1) {
            deviceBean = appContext.devGetDeviceBeanById(deviceBean.getDeviceID(), listType, channelId);
        }
        refreshList();
    }

    /**
     * Declared to throw Exception because it serves as the RxBus consumer lambda in initObserve.
     */
    private void onLoadSettingEvent(LoadSettingEvent event) throws Exception {
        refreshList();
    }

    private void startModifyActivity(int detectionType) {
        // Remembers the tapped type, then passes it under "setting_detection_type", the key
        // SettingDetectionPercentageFragment reads its type from. The host activity's snapshot uri
        // goes with it.
        this.detectionType = detectionType;
        Bundle bundle = new Bundle();
        bundle.putInt("setting_detection_type", detectionType);
        bundle.putString("setting_snapshot_uri", activity.getSnapshotUri());
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, DETECTION, bundle);
    }

    private void refreshList() {
        List<Integer> dataList = buildDetectionList();
        // Mirrors the visibility test in initListView but only swaps adapter items. If the rebuilt
        // list is empty or the sub type is 4, the adapter keeps its old rows and no views are
        // hidden.
        if (!dataList.isEmpty() && deviceBean.getSubType() != 4) {
            if (adapter != null) {
                adapter.setItems(dataList);
            }
        }
    }

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView.
		appContext.unregisterEventListener(appEventHandler);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposing here ends the RxBus subscription, so no refresh runs once the fragment is
		// destroyed.
		disposables.dispose();
	}
}
