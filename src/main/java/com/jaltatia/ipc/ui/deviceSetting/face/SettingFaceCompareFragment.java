/*
 * Shows and edits face-comparison settings in one of two modes, picked by a fragment argument: a
 * device mode that talks to the camera and a visit mode that uses cloud requests and a cloud alarm
 * config. initData must run before initView, because initView reads the groupInfo,
 * visitAlarmConfig, personList and listCollapsed values that loadPersonList and initData fill in.
 * Each user action sends a request through appContext and keeps its returned id. handleAppEvent
 * matches incoming event ids against those stored ids, then refreshes the cached data and the
 * views. Events that match none of them are treated as photo-download results for the visible grid
 * cells.
 */
package com.jaltatia.ipc.ui.deviceSetting.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FaceComparisonFaceInfo;
import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.VisitAlarmConfigBean;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.FaceListGridAdapter;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.unknown.SettingOperateFaceActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * 人脸比对设置界面
 */
public class SettingFaceCompareFragment extends BaseModifyDeviceSettingInfoFragment
        implements SettingItemView.OnSettingItemClickListener, View.OnClickListener {
    public static final String TAG = "SettingFaceCompareFragment";

    /**
     * Used with INITIAL_COLUMN_COUNT to set the truncation limit of 4 * 5 - 2 = 18 faces, which
     * the code writes out in full in several places.
     */
    private static final int SPAN_COUNT = 5;
    private static final int INITIAL_COLUMN_COUNT = 4;
    /**
     * Key under which each grid item view stores the id of its latest photo-download request, so
     * updateFaceItemsForEvent can send a download event to the matching cell.
     */
    private static final int VIEW_TAG_KEY = 0x03FFFFFF;

    private SettingItemView switchItem;
    private LinearLayout detailConfigLayout;
    private SettingItemView msgPushItem;
    private SettingItemView msgAlarmItem;
    private TextView listTitleText;
    private ImageView whiteListCheckIv;
    private ImageView blackListCheckIv;
    private TextView faceNumText;
    private TextView noFaceTipText;
    private RecyclerView faceListRecyclerView;
    private TextView loadMoreText;
    private FaceListGridAdapter faceAdapter;
    /**
     * In device mode this list is cleared and refilled in place; in visit mode loadPersonList
     * replaces it with the list returned by appContext. When nothing is truncated,
     * getDisplayedPersons hands this same reference to the adapter.
     */
    private ArrayList<FollowedPersonBean> personList = new ArrayList<>();

    /**
     * Each of these ids stores the value returned by its latest request and is compared with
     * event.id in handleAppEvent. A value above zero means the request was sent; any other value
     * is an error code.
     */
    private int switchRequestId;
    private int groupInfoRequestId;
    private int comparisonTypeRequestId;
    private int groupConfigRequestId;
    private int familyFaceRequestId;
    private int strangeFaceRequestId;
    private int visitorListRequestId;

    /**
     * Loaded only in device mode, by loadPersonList, so code that reads it assumes isVisitMode is
     * false.
     */
    private FaceComparisonGroupInfo groupInfo;
    /**
     * Loaded only in visit mode, by loadPersonList or fetchVisitAlarmConfig. Comparison type 0 is
     * read as the white list and 1 as the black list.
     */
    private VisitAlarmConfigBean visitAlarmConfig;
    private boolean isVisitMode;
    /**
     * When false and more than 18 faces exist, only the first 18 are shown and the load-more text
     * is visible. When true, the whole personList is shown.
     */
    private boolean listCollapsed;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData comes first so the cached config and list exist before initView binds them to
        // the views.
        View root = inflater.inflate(R.layout.fragment_setting_face_compare, container, false);
        initData();
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData, so events stop reaching this fragment once it is
        // destroyed.
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    protected void onViewInit() {
        // The title depends only on the mode, which initData has already set from the arguments.
        String title = getString(isVisitMode ? R.string.setting_visitor_coming_remind : R.string.setting_face_compare);
        titleBar.setCenterTitle(title);
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>> Click Events <<<<<<<<<<<<<<<<<<<<<<<<<

    @Override
    public void onSwitchClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.setting_face_compare_switch_item: {
                // Reads the current state from the config of the active mode and sends its
                // inverse. The switch itself is only updated after the success event arrives.
                boolean currentEnabled = isVisitMode ? visitAlarmConfig.isEnabled() : deviceBean.isFaceComparisonEnabled();
                setFaceComparisonEnabled(!currentEnabled);
                break;
            }
            case R.id.setting_face_comparison_msg_push_item:
                // groupInfo is loaded only in device mode, and initView hides this item in visit
                // mode.
                setMsgPushEnabled(!groupInfo.isMsgPushEnabled());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(SettingItemView item) {
        // Opens the alarm-mode setting screen; the result comes back through onActivityResult with
        // DETECTION_MSG_ALARM_MODE.
        if (item.getId() == R.id.setting_face_comparison_msg_alarm_item) {
            startAlarmSettingActivity();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_face_compare_white_list_layout:
                setComparisonMode(true);
                break;
            case R.id.setting_face_compare_black_list_layout:
                setComparisonMode(false);
                break;
            case R.id.face_list_load_more:
                // Sets listCollapsed to true, which makes getDisplayedPersons return the whole
                // list instead of the first 18, and hides the load-more text.
                listCollapsed = true;
                ViewUtils.setVisibilities(View.GONE, loadMoreText);
                faceAdapter.replaceItems(getDisplayedPersons());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the alarm-mode screen: reload the cached group info, then redraw the push
        // switch and the warning-mode text.
        if (requestCode == DETECTION_MSG_ALARM_MODE) {
            loadPersonList();
            updateAlarmItems();
        }
        // In visit mode the server is asked for fresh group info, and the groupInfoRequestId
        // branch of handleAppEvent redraws the views. In device mode the views are redrawn at once
        // from the cached data.
        if (requestCode == 408 && resultCode == 1) {
            loadPersonList();
            if (isVisitMode) {
                requestComparisonGroupInfo();
            } else {
                updateAlarmItems();
                // If the list was already expanded it stays expanded. Otherwise truncation is
                // worked out again for the new size; for example, 20 faces leaves it false and
                // shows the load-more text, while 18 or fewer sets it true.
                if (!listCollapsed) {
                    listCollapsed = personList.size() <= INITIAL_COLUMN_COUNT * SPAN_COUNT - 2;
                    ViewUtils.setVisibilities(listCollapsed ? View.GONE : View.VISIBLE, loadMoreText);
                }
                faceAdapter.replaceItems(getDisplayedPersons());
                updateListHeader();
            }
        }
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>> Navigation Events <<<<<<<<<<<<<<<<<<<<<

    private void startAlarmSettingActivity() {
        // The request code DETECTION_MSG_ALARM_MODE is what lets onActivityResult spot the return
        // from this screen.
        Bundle bundle = new Bundle();
        bundle.putInt("setting_detection_type", 100);
        DeviceSettingModifyActivity.launchWithBundleFromFragment(activity, this, deviceBean.getDeviceID(),
                channelId, listType, DETECTION_MSG_ALARM_MODE, bundle);
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>> Request Methods <<<<<<<<<<<<<<<<<<<<<<<

    private void requestFamilyFaceList() {
        // First step of the add flow in device mode. On success the familyFaceRequestId event
        // starts the strange-face request, and its event opens the add screen; the loading shown
        // here stays up across that chain.
        familyFaceRequestId = appContext.devReqGetFamilyFaceList(deviceBean.getDeviceID(), listType);
        if (familyFaceRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(familyFaceRequestId));
        }
    }

    private void requestStrangeFaceList() {
        // Shows no loading of its own because it is only started from the family-face success
        // branch, while that loading is still on screen. On failure it dismisses that loading.
        strangeFaceRequestId = appContext.devReqGetStrangeFaceList(deviceBean.getDeviceID(), listType, 0, 0);
        if (strangeFaceRequestId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(strangeFaceRequestId));
        }
    }

    private void requestComparisonGroupInfo() {
        // Visit mode re-reads the cloud config to learn the active comparison type. Device mode
        // refreshes the device bean to read its current white/black mode.
        if (isVisitMode) {
            VisitAlarmConfigBean config = fetchVisitAlarmConfig();
            groupInfoRequestId = appContext.cloudReqGetVisitorsForComparisonType(
                    deviceBean.getCloudDeviceID(), channelId, config.getActiveComparisonType());
        } else {
            groupInfoRequestId = appContext.devReqGetFaceComparisonCurrentModeGroupInfo(
                    deviceBean.getDeviceID(), listType,
                    activity.refreshDeviceBean().isFaceComparisonWhiteMode());
        }
        // Dismisses loading on failure because this can run from the comparisonTypeRequestId
        // success branch, which leaves its loading on screen.
        if (groupInfoRequestId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(groupInfoRequestId));
        }
    }

    private void requestVisitorList() {
        // Only the visit-mode add flow uses this; its success event opens the add screen with the
        // visit flag set to true.
        visitorListRequestId = appContext.cloudReqGetVisitorList(deviceBean.getCloudDeviceID(), channelId, false, true);
        if (visitorListRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(visitorListRequestId));
        }
    }

    private void setFaceComparisonEnabled(boolean enabled) {
        if (isVisitMode) {
            switchRequestId = appContext.cloudReqSetVisitAlarmEnabled(deviceBean.getCloudDeviceID(), channelId, enabled);
        } else {
            // Passes the device's current white/black mode, so only the enabled flag changes.
            switchRequestId = appContext.devReqSetFaceComparisonStatus(
                    deviceBean.getDeviceID(), listType, true, enabled,
                    deviceBean.isFaceComparisonWhiteMode());
        }
        if (switchRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(switchRequestId));
        }
    }

    private void setComparisonMode(boolean whiteMode) {
        if (isVisitMode) {
            // Maps the chosen list to the cloud comparison type: white becomes 0 and black becomes
            // 1.
            comparisonTypeRequestId = appContext.cloudReqSetVisitAlarmComparisonType(
                    deviceBean.getCloudDeviceID(), channelId, whiteMode ? 0 : 1);
        } else {
            // Keeps the current enabled flag and sends the new mode. On success, handleAppEvent
            // reloads the group info for that mode.
            comparisonTypeRequestId = appContext.devReqSetFaceComparisonStatus(
                    deviceBean.getDeviceID(), listType, false,
                    deviceBean.isFaceComparisonEnabled(), whiteMode);
        }
        if (comparisonTypeRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(comparisonTypeRequestId));
        }
    }

    private void setMsgPushEnabled(boolean enabled) {
        // Sends the cached sound and light alarm flags from groupInfo together with the new push
        // flag, so only the push setting changes.
        groupConfigRequestId = appContext.devReqSetFaceComparisonGroupConfig(
                deviceBean.getDeviceID(), listType,
                deviceBean.isFaceComparisonWhiteMode(), true, enabled,
                groupInfo.isSoundAlarmEnabled(), groupInfo.isLightAlarmEnabled());
        if (groupConfigRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(groupConfigRequestId));
        }
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>> Data Conversion Methods <<<<<<<<<<<<<<<

    private void loadPersonList() {
        // Visit mode takes the visitors of the active comparison type from the app's cached cloud
        // data.
        if (isVisitMode) {
            visitAlarmConfig = appContext.cloudGetVisitAlarmConfig();
            personList = appContext.cloudGetVisitorListOfComparisonType(
                    visitAlarmConfig.getActiveComparisonType());
        } else {
            groupInfo = appContext.devGetFaceComparisonCurrentModeGroupInfo(
                    deviceBean.getDeviceID(), listType, deviceBean.isFaceComparisonWhiteMode());
            // Device mode turns each face of the group for the current mode into a list entry. The
            // face path goes into the entry, and the face ID becomes its operation id.
            personList.clear();
            for (FaceComparisonFaceInfo faceInfo : groupInfo.getFaceInfoList()) {
                FollowedPersonBean personBean = new FollowedPersonBean(
                        faceInfo.getName(), false, faceInfo.getPath(), 0L, "");
                personBean.setOperationId(faceInfo.getID());
                personList.add(personBean);
            }
        }
    }

    private ArrayList<FollowedPersonBean> getDisplayedPersons() {
        // Returns a new list holding the first 18 entries only when the list is not expanded and
        // is longer than 18. For example, 25 faces not expanded gives 18 entries; otherwise it
        // returns personList itself. The shown entries are always a prefix of personList, so
        // adapter positions index personList directly.
        if (!listCollapsed && personList.size() > INITIAL_COLUMN_COUNT * SPAN_COUNT - 2) {
            ArrayList<FollowedPersonBean> subList = new ArrayList<>();
            for (int i = 0; i < INITIAL_COLUMN_COUNT * SPAN_COUNT - 2; i++) {
                subList.add(personList.get(i));
            }
            return subList;
        } else {
            // This is the live field, not a copy, so a later in-place rebuild in device mode
            // changes what this reference holds.
            return personList;
        }
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>> UI Update Methods <<<<<<<<<<<<<<<<<<<<

    private void updateListHeader() {
        int count = personList.size();
        // In visit mode comparison type 0 counts as the white list; any other type picks the
        // black-list strings.
        boolean isWhiteMode = isVisitMode
                ? visitAlarmConfig.getActiveComparisonType() == 0
                : deviceBean.isFaceComparisonWhiteMode();
        int headerResId = isWhiteMode
                ? R.string.setting_face_compare_face_white_list
                : R.string.setting_face_compare_face_black_list;
        ViewUtils.setTextIfPresent(faceNumText, getString(headerResId, count));
        // The empty-list tip is visible only when the list has no faces.
        ViewUtils.setVisibilities(count > 0 ? View.GONE : View.VISIBLE, noFaceTipText);
        int emptyTipResId;
        // The tip text is picked from four strings: visit or device mode, crossed with white or
        // black list.
        if (isVisitMode) {
            emptyTipResId = isWhiteMode
                    ? R.string.setting_people_visit_white_list_empty_hint
                    : R.string.setting_people_visit_black_list_empty_hint;
        } else {
            emptyTipResId = isWhiteMode
                    ? R.string.setting_face_compare_face_white_list_no_face_tip
                    : R.string.setting_face_compare_face_black_list_no_face_tip;
        }
        ViewUtils.setTextIfPresent(noFaceTipText, getString(emptyTipResId));
    }

    private String getWarningModeText() {
        // Besides building the text, this refreshes deviceBean and reloads groupInfo and
        // personList, so callers get data for the current mode.
        DeviceBean freshDeviceBean = activity.refreshDeviceBean();
        deviceBean = freshDeviceBean;
        loadPersonList();
        // Both flags on gives sound-and-light, one flag on gives that single mode, and neither
        // gives the none string.
        if (groupInfo.isSoundAlarmEnabled() && groupInfo.isLightAlarmEnabled()) {
            return getString(R.string.setting_ipc_warning_mode_sound_and_light);
        } else if (groupInfo.isSoundAlarmEnabled()) {
            return getString(R.string.setting_ipc_warning_mode_sound);
        } else if (groupInfo.isLightAlarmEnabled()) {
            return getString(R.string.setting_ipc_warning_mode_light);
        }
        return getString(R.string.setting_ipc_warning_mode_none);
    }

    private void updateAlarmItems() {
        // Refreshes the device bean first so loadPersonList reads the group of the current
        // white/black mode.
        deviceBean = activity.refreshDeviceBean();
        loadPersonList();
        msgPushItem.setRightSwitchChecked(groupInfo.isMsgPushEnabled());
        msgAlarmItem.setRightText(getWarningModeText());
    }

    private VisitAlarmConfigBean fetchVisitAlarmConfig() {
        // Also updates the visitAlarmConfig field, so later reads of the active comparison type
        // see the fresh value.
        visitAlarmConfig = appContext.cloudGetVisitAlarmConfig();
        return visitAlarmConfig;
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>> Initialization Methods <<<<<<<<<<<<<<<<

    private void initData() {
        Bundle arguments = getArguments();
        // Missing arguments, or a missing flag, mean device mode.
        isVisitMode = arguments != null && arguments.getBoolean("setting_is_visit_history", false);

        // Registered before any request is sent, so no result event is missed; it is removed in
        // onDestroy.
        appContext.registerEventListener(eventHandler);
        loadPersonList();
        // A list of 18 or fewer needs no truncation, so it starts as expanded and the load-more
        // text stays hidden.
        listCollapsed = personList.size() <= INITIAL_COLUMN_COUNT * SPAN_COUNT - 2;
        // Visit mode asks the cloud for the active group's visitors at once. initView first draws
        // from the cached config, and the result event redraws it.
        if (isVisitMode) {
            requestComparisonGroupInfo();
        }
    }

    private void initView(View root) {
        // Face comparison outer switch
        switchItem = root.findViewById(R.id.setting_face_compare_switch_item);
        // Visit mode gives the outer switch a notification title and the cloud enabled flag.
        // Device mode keeps the layout title and adds an icon.
        if (isVisitMode) {
            switchItem.setTitleAndSwitch(getString(R.string.setting_msg_notification), visitAlarmConfig.isEnabled())
                    .setOnSettingItemClickListener(this);
        } else {
            switchItem.setSwitchKeepTitle(deviceBean.isFaceComparisonEnabled())
                    .setLeftIconRes(R.drawable.face_comparison_on)
                    .setOnSettingItemClickListener(this);
        }

        // Detail config layout (visibility depends on switch state)
        detailConfigLayout = root.findViewById(R.id.setting_face_compare_detail_config_layout);
        // The detail settings are shown only while the feature is enabled; handleAppEvent
        // re-applies this after each switch change.
        boolean isEnabled = isVisitMode
                ? visitAlarmConfig.isEnabled()
                : deviceBean.isFaceComparisonEnabled();
        ViewUtils.setVisibilities(isEnabled ? View.VISIBLE : View.GONE, detailConfigLayout);

        // Alarm settings layout (push and alarm)
        msgPushItem = root.findViewById(R.id.setting_face_comparison_msg_push_item);
        msgAlarmItem = root.findViewById(R.id.setting_face_comparison_msg_alarm_item);
        if (isVisitMode) {
            ViewUtils.setVisibilities(View.GONE, msgPushItem, msgAlarmItem);
        } else {
            // Device mode shows the push item only if the device supports face-comparison push,
            // and the alarm item only if it supports a sound or light alarm.
            LinkageCapabilityBean linkageCap = appContext.devGetLinkageCapabilityBean(
                    deviceBean.getDeviceID(), listType, channelId);
            msgPushItem.setSwitchKeepTitle(groupInfo.isMsgPushEnabled())
                    .setOnSettingItemClickListener(this)
                    .setVisibility(linkageCap.isSupportFcMsgPush() ? View.VISIBLE : View.GONE);
            msgAlarmItem.setRightText(getWarningModeText())
                    .setOnSettingItemClickListener(this)
                    .setVisibility(linkageCap.isSupportFcSoundAlarm()
                            || linkageCap.isSupportFcLightAlarm()
                            ? View.VISIBLE : View.GONE);
        }
        // Hides the shared container when neither the push item nor the alarm item is visible, so
        // no empty section is left.
        ViewUtils.setVisibilities(
                (msgPushItem.getVisibility() == View.VISIBLE || msgAlarmItem.getVisibility() == View.VISIBLE)
                        ? View.VISIBLE : View.GONE,
                root.findViewById(R.id.setting_detection_push_and_alarm_layout));

        // White/Black list selection
        listTitleText = root.findViewById(R.id.setting_white_and_black_list_title);
        whiteListCheckIv = root.findViewById(R.id.white_list_check_iv);
        blackListCheckIv = root.findViewById(R.id.black_list_check_iv);
        if (isVisitMode) {
            ViewUtils.setTextIfPresent(listTitleText, getString(R.string.setting_face_black_and_white_list_mode));
            // Each check icon appears only for its exact type, 0 or 1, so any other type hides
            // both.
            ViewUtils.setVisibilities(
                    visitAlarmConfig.getActiveComparisonType() == 0 ? View.VISIBLE : View.GONE,
                    whiteListCheckIv);
            ViewUtils.setVisibilities(
                    visitAlarmConfig.getActiveComparisonType() == 1 ? View.VISIBLE : View.GONE,
                    blackListCheckIv);
            ViewUtils.setVisibilities(View.GONE, root.findViewById(R.id.setting_whole_list_mode_layout));
        } else {
            // In device mode exactly one check icon is visible, chosen by the device's white-mode
            // flag.
            ViewUtils.setVisibilities(View.VISIBLE, root.findViewById(R.id.setting_whole_list_mode_layout));
            ViewUtils.setTextIfPresent(listTitleText, getString(R.string.setting_face_compare_mode));
            ViewUtils.setVisibilities(
                    deviceBean.isFaceComparisonWhiteMode() ? View.VISIBLE : View.GONE,
                    whiteListCheckIv);
            ViewUtils.setVisibilities(
                    deviceBean.isFaceComparisonWhiteMode() ? View.GONE : View.VISIBLE,
                    blackListCheckIv);
        }

        // White/Black list descriptions
        if (isVisitMode) {
            ViewUtils.setTextIfPresent(
                    root.findViewById(R.id.white_list_description_tv),
                    getString(R.string.setting_people_visit_white_list_description));
            ViewUtils.setTextIfPresent(
                    root.findViewById(R.id.black_list_description_tv),
                    getString(R.string.setting_people_visit_black_list_description));
        } else {
            ViewUtils.setTextIfPresent(
                    root.findViewById(R.id.white_list_description_tv),
                    getString(R.string.setting_face_compare_white_list_description));
            ViewUtils.setTextIfPresent(
                    root.findViewById(R.id.black_list_description_tv),
                    getString(R.string.setting_face_compare_black_list_description));
        }

        // Click listeners
        ViewUtils.setOnClickListeners(this, root.findViewById(R.id.setting_face_compare_white_list_layout));
        ViewUtils.setOnClickListeners(this, root.findViewById(R.id.setting_face_compare_black_list_layout));
        loadMoreText = root.findViewById(R.id.face_list_load_more);
        ViewUtils.setOnClickListeners(this, loadMoreText);
        // Follows the truncation state that initData worked out.
        ViewUtils.setVisibilities(listCollapsed ? View.GONE : View.VISIBLE, loadMoreText);

        // Face list header
        faceNumText = root.findViewById(R.id.face_list_num_tv);
        noFaceTipText = root.findViewById(R.id.face_list_no_face_tip_tv);
        // Needs faceNumText and noFaceTipText to be assigned just above, because it writes into
        // both.
        updateListHeader();

        // Face list RecyclerView
        faceListRecyclerView = root.findViewById(R.id.face_list_rv);
        // Disabling nested scrolling and vertical scrolling in the layout manager makes the grid
        // lay out every row and leave scrolling to its parent.
        faceListRecyclerView.setNestedScrollingEnabled(false);
        faceListRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        faceListRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with the possibly truncated list; the listener below handles photo
        // loading, removal and adding.
        faceAdapter = new FaceListGridAdapter(getDisplayedPersons(), isVisitMode,
                new FaceListGridAdapter.FaceActionListener() {
                    @Override
                    public void onBindFaceItem(RecyclerView.ViewHolder holder, int position) {
                        // Clears the old request id while a new download is started for this cell,
                        // then stores the new id below; recycled cells therefore only answer their
                        // latest request.
                        holder.itemView.setTag(VIEW_TAG_KEY, null);
                        int requestId = isVisitMode
                                ? appContext.downloaderReqGetCallLogPhoto(
                                personList.get(position).getPath(), -1L)
                                : appContext.downloaderReqFacePhoto(
                                deviceBean.getDeviceID(), channelId,
                                personList.get(position).getPath(), listType);
                        // Stores the id even if it is not positive; such a value matches no
                        // successful download event.
                        holder.itemView.setTag(VIEW_TAG_KEY, requestId);
                    }

                    @Override
                    public void onRemoveClick() {
                        // Passes whether the current list is the white one, read from the
                        // comparison type in visit mode or from the device in device mode. The
                        // result comes back through onActivityResult.
                        SettingOperateFaceActivity.launchRemoveFaces(
                                getActivity(), SettingFaceCompareFragment.this,
                                deviceBean.getDeviceID(), channelId, listType,
                                isVisitMode
                                        ? visitAlarmConfig.getActiveComparisonType() == 0
                                        : deviceBean.isFaceComparisonWhiteMode(),
                                isVisitMode);
                    }

                    @Override
                    public void onAddClick() {
                        // Both add paths end in handleAppEvent branches that open the add screen
                        // once the needed lists have loaded.
                        if (isVisitMode) {
                            requestVisitorList();
                        } else {
                            requestFamilyFaceList();
                        }
                    }
                });
        faceListRecyclerView.setAdapter(faceAdapter);
        faceAdapter.notifyDataSetChanged();
    }

    // >>>>>>>>>>>>>>>>>>>>>>>>> Event Handling <<<<<<<<<<<<<<<<<<<<<<<

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        // Passes every app event to handleAppEvent, which sorts them by request id.
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // For each stored id, param0 of 0 means success, and on failure param1 holds the error
        // code shown in the toast.
        if (event.id == switchRequestId) {
            dismissLoading();
            // Reads the enabled state back from the refreshed source instead of trusting the value
            // that was requested.
            if (event.param0 == 0) {
                deviceBean = activity.refreshDeviceBean();
                boolean isEnabled = isVisitMode
                        ? fetchVisitAlarmConfig().isEnabled()
                        : deviceBean.isFaceComparisonEnabled();
                switchItem.setRightSwitchChecked(isEnabled);
                ViewUtils.setVisibilities(isEnabled ? View.VISIBLE : View.GONE, detailConfigLayout);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == comparisonTypeRequestId) {
            // Keeps the loading on screen and goes straight on to fetch the group for the new
            // mode; requestComparisonGroupInfo or its event dismisses it.
            if (event.param0 == 0) {
                requestComparisonGroupInfo();
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == groupInfoRequestId) {
            // This event also ends the mode-change chain, so it dismisses the loading started in
            // setComparisonMode.
            dismissLoading();
            if (event.param0 == 0) {
                deviceBean = activity.refreshDeviceBean();
                loadPersonList();
                boolean isWhiteMode = isVisitMode
                        ? fetchVisitAlarmConfig().getActiveComparisonType() == 0
                        : deviceBean.isFaceComparisonWhiteMode();
                ViewUtils.setVisibilities(isWhiteMode ? View.VISIBLE : View.GONE, whiteListCheckIv);
                ViewUtils.setVisibilities(isWhiteMode ? View.GONE : View.VISIBLE, blackListCheckIv);
                if (!isVisitMode) {
                    updateAlarmItems();
                }
                updateListHeader();
                // Resets expansion whenever new group info arrives, so a list longer than 18
                // starts truncated again.
                listCollapsed = personList.size() <= INITIAL_COLUMN_COUNT * SPAN_COUNT - 2;
                ViewUtils.setVisibilities(listCollapsed ? View.GONE : View.VISIBLE, loadMoreText);
                faceAdapter.replaceItems(getDisplayedPersons());
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == groupConfigRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                updateAlarmItems();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == familyFaceRequestId) {
            // Success goes on to the strange-face request and keeps the loading on screen; failure
            // ends the add chain here.
            if (event.param0 == 0) {
                requestStrangeFaceList();
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == strangeFaceRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // Last step of the device-mode add chain, launched with the device's white mode
                // and the visit flag set to false.
                SettingOperateFaceActivity.launchAddFaces(getActivity(),
                        SettingFaceCompareFragment.this, deviceBean.getDeviceID(),
                        channelId, listType, deviceBean.isFaceComparisonWhiteMode(), false);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == visitorListRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // The visit-mode add screen gets a white-list flag taken from the freshly read
                // comparison type.
                SettingOperateFaceActivity.launchAddFaces(getActivity(),
                        SettingFaceCompareFragment.this, deviceBean.getDeviceID(),
                        channelId, listType,
                        fetchVisitAlarmConfig().getActiveComparisonType() == 0, true);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else {
            updateFaceItemsForEvent(event);
        }
    }

    private void updateFaceItemsForEvent(IPCAppEvent.AppEvent event) {
        // Reached for every event that matched no stored request id, including events meant for
        // other screens; only cells whose tagged id equals event.id react.
        LinearLayoutManager layoutManager = (GridLayoutManager) faceListRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Works out how many cells are visible and walks that many attached children from index 0.
        // For example, first 3 and last 12 gives 10, so children 0 to 9 are visited.
        int visibleRange = layoutManager.findLastVisibleItemPosition()
                - layoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i <= visibleRange; i++) {
            // Stops at the first child whose holder is not a face cell, so cells after it in this
            // pass are not checked.
            View view = faceListRecyclerView.getChildAt(i);
            if (faceListRecyclerView.getChildViewHolder(view) == null
                    || !(faceListRecyclerView.getChildViewHolder(view) instanceof FaceListGridAdapter.FaceViewHolder)) {
                break;
            }
            FaceListGridAdapter.FaceViewHolder holder = (FaceListGridAdapter.FaceViewHolder)
                    faceListRecyclerView.getChildViewHolder(view);
            // Cells with no tag are read as id 0.
            int requestId = holder.itemView.getTag(VIEW_TAG_KEY) != null
                    ? (Integer) holder.itemView.getTag(VIEW_TAG_KEY)
                    : 0;
            // A download event carries its result kind in param0. On a downloaded photo, its
            // buffer bytes become the picture id passed to the adapter.
            if (event.id == requestId) {
                // 5: photo downloaded, 6: download failed
                switch (event.param0) {
                    case 5: {
                        String picId = new String(event.buffer);
                        faceAdapter.loadFaceImage(holder, picId);
                        break;
                    }
                    case 6:
                        holder.coverLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
