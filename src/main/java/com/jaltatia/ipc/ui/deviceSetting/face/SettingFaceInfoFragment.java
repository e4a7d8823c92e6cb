/*
 * Shows one recorded face or cloud visitor for a device and lets the user rename it, toggle
 * following, open comparison or visit-alarm settings, and load that day's events. initData fills
 * the state from the launch arguments and caches, and initView binds the widgets from that state;
 * initView runs again whenever fresh face data arrives. Each server action stores the id returned
 * by an appContext request call, and onAppEvent matches each reply to an action by comparing its
 * id with those stored ids. isVisitHistory chooses between the cloud calls, keyed by visitorId,
 * and the device calls, keyed by faceId and followed.
 */
package com.jaltatia.ipc.ui.deviceSetting.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VisitAlarmConfigBean;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.common.RoundImageView;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.ipc.ui.face.FaceListActivity;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingFaceInfoFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    public static final String TAG = "SettingFaceInfoFragment";
    /**
     * Equals 86,400 × 1000 = 86,400,000 ms, which fits in an int before widening.
     * requestFaceEvents adds it to a day's start to build a one-day window.
     */
    public static final long ONE_DAY_MILLIS = 86400 * 1000;

    private View rootView;
    private TextView recordsButton;
    private RoundImageView faceImageView;
    private SettingItemView commentItem, followItem, comparisonItem;

    /**
     * Each *ReqId holds the id of the latest request of one kind, and onAppEvent uses it to route
     * replies. newFaceId holds the id a device face gets after its follow state changes, and it
     * becomes faceId only once the follow-up detail reply arrives.
     */
    private int faceId, newFaceId, faceListReqId, faceInfoReqId, followReqId, photoReqId, visitorInfoReqId, faceEventReqId, comparisonStatusReqId, comparisonGroupsReqId;
    /**
     * An empty or null cachedPath means no local photo file is known yet, so initView asks for a
     * download.
     */
    private String imagePath, cachedPath, faceName, visitorId;
    private long startTimeMillis;
    /**
     * followed changes only after the server confirms a toggle; it is never changed when the
     * switch is tapped.
     */
    private boolean followed, inGroup, isVisitHistory;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_face_info, container, false);
        // initData runs before initView because initView reads faceName, followed, inGroup and
        // cachedPath.
        initData();
        initView(rootView);
        return rootView;
    }

    private void initData() {
        // The listener is registered here and removed in onDestroy.
        appContext.registerEventListener(appEventHandler);
        faceId = getArguments().getInt("setting_face_info_id", 0);
        visitorId = getArguments().getString("setting_visitor_id");
        followed = getArguments().getBoolean("setting_face_info_follow_status", false);
        faceName = getArguments().getString("setting_face_info_comment");
        imagePath = getArguments().getString("setting_face_info_image_path");
        cachedPath = getArguments().getString("setting_face_info_cached_path");
        isVisitHistory = getArguments().getBoolean("setting_is_visit_history", false);
        // For visits the event window is today in local time. For device faces it is the day that
        // contains the face record's start timestamp.
        if (isVisitHistory) {
            startTimeMillis = IpcCommonUtils.getLocalCalendar().getTimeInMillis();
        } else {
            startTimeMillis = appContext.devGetFaceInfoById(deviceBean.getDeviceID(), listType, faceId, followed).getStartTimeStamp();
        }
        // Runs last because checkInGroup reads isVisitHistory, visitorId and faceId, which are set
        // above.
        inGroup = checkInGroup();
    }

    private void initView(View view) {
        ((DeviceSettingModifyActivity) getActivity()).getTitleBar().getLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((DeviceSettingModifyActivity) getActivity()).getTitleBar().setCenterTitle(getString(R.string.words_face_info));
        faceImageView = view.findViewById(R.id.setting_face_info_iv);
        recordsButton = view.findViewById(R.id.face_info_records_btn);
        commentItem = view.findViewById(R.id.face_info_comment_item);
        followItem = view.findViewById(R.id.face_info_follow_item);
        comparisonItem = view.findViewById(R.id.face_info_comparison_item);
        // A null or empty name is shown as the "unset" text.
        commentItem.setRightText((faceName != null && !faceName.isEmpty()) ? faceName : getString(R.string.common_unset)).setOnSettingItemClickListener(this);
        followItem.setTitleBottomAndSwitch(getString(R.string.face_album_set_follow_title), getString(isVisitHistory ? R.string.visitor_info_set_follow_subtitle
                : R.string.face_album_set_follow_subtitle), followed).setOnSettingItemClickListener(this);
        // The bell icon shows whether the face is in any comparison group. The row is hidden only
        // for device faces on devices without face comparison.
        comparisonItem.setRightText("").setLeftTopText(getString(isVisitHistory ? R.string.visit_history_set_visit_alarm_title : R.string.face_album_set_comparison_title)).setOnSettingItemClickListener(this)
                .setRightDynamicIcon(inGroup ? R.drawable.ipc_notification : R.drawable.face_comparison_notify_off).setRightDynamicIconVisible(true)
                .setVisibility(deviceBean.isSupportFaceComparison() || isVisitHistory ? View.VISIBLE : View.GONE);
        ViewUtils.setOnClickListeners(this, recordsButton);

        // With no cached file a download is requested, and its reply comes back through
        // photoReqId. For visit history downloadFacePhoto sends nothing, so no photo loads.
        if (cachedPath == null || cachedPath.isEmpty()) {
            downloadFacePhoto();
        } else {
            // The local path is wrapped as a file URI so ImageLoader reads it from disk.
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(cachedPath),
                    faceImageView, IpcCommonUtils.getDisplayImageOptions(false, false));
            faceImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        if (event.id == faceListReqId) {// 请求人脸列表
            dismissLoading();
            if (event.param0 == 0) {// 请求成功
                FaceListActivity.start(getActivity(), deviceBean.getDeviceID(), channelId, listType, isVisitHistory);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == followReqId) {// 修改追踪开关
            if (event.param0 == 0) {// 请求成功
                // A cloud visitor keeps its id, so the toggle is complete: flip followed, update
                // the switch and stop.
                if (isVisitHistory) {
                    dismissLoading();
                    followed = !followed;
                    followItem.setRightSwitchChecked(followed);
                    if (followed) {
                        showToast(getString(R.string.door_bell_start_follow));
                    } else {
                        showToast(getString(R.string.door_bell_cancel_follow));
                    }
                    return;
                }
                // A device face moves between the family and stranger lists and gets a new id. The
                // new id is looked up with the old faceId and the not-yet-flipped followed, then
                // its details are fetched while the loading dialog stays up.
                newFaceId = appContext.devGetNewFaceIDByOldFaceId(deviceBean.getDeviceID(), listType, faceId, followed);
                requestNewFaceInfo();
            } else {
                dismissLoading();
                if (event.lparam == -67009L) {// 追踪人列表已满
                    // This error code gets a dialog instead of a toast, and the dialog can open
                    // the followed-person list.
                    showFollowListFullDialog();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        } else if (event.id == faceInfoReqId) {// 修改追踪开关后请求人脸详情
            dismissLoading();
            if (event.param0 == 0) {// 请求成功
                // Both branches adopt newFaceId and flip followed because the toggle itself
                // already succeeded. Only the success branch reloads the name, photo and group
                // state.
                faceId = newFaceId;
                followed = !followed;
                FollowedPersonBean faceInfo = appContext.devGetFaceInfoById(deviceBean.getDeviceID(), listType, faceId, followed);
                faceName = faceInfo.getName();
                imagePath = faceInfo.getPath();
                // Clearing cachedPath makes initView download the photo for the new imagePath.
                cachedPath = "";
                // A face counts as grouped if isInGroup is true for either argument.
                inGroup = faceInfo.isInGroup(true) || faceInfo.isInGroup(false);
                initView(rootView);
                Intent intent = new Intent();
                intent.putExtra("extra_face_album_face_info", faceInfo);
                // The updated bean is returned with result code 90001 so the calling screen can
                // refresh its copy when this activity finishes.
                getActivity().setResult(90001, intent);
            } else {
                faceId = newFaceId;
                followed = !followed;
                followItem.setRightSwitchChecked(followed);
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == visitorInfoReqId) {// 获取陌生人/追踪人详情
            dismissLoading();
            if (event.param0 == 0) {
                FollowedPersonBean faceInfo = isVisitHistory ? appContext.cloudGetVisitorById(visitorId)
                        : appContext.devGetFaceInfoById(deviceBean.getDeviceID(), listType, faceId, followed);
                // The loading dialog is already dismissed, so a visitor missing from the cache
                // just leaves the screen unchanged.
                if (faceInfo == null) {
                    return;
                }
                faceName = faceInfo.getName();
                imagePath = faceInfo.getPath();
                cachedPath = "";
                inGroup = faceInfo.isInGroup(true) || faceInfo.isInGroup(false);
                initView(rootView);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == photoReqId) {// 人脸图片下载
            // Only a param0 of 5 is acted on. The buffer bytes are decoded with the default
            // charset as the local file path, and no loading dialog is involved.
            if (event.param0 == 5) {
                cachedPath = new String(event.buffer);
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(cachedPath),
                        faceImageView, IpcCommonUtils.getDisplayImageOptions(false, false));
                faceImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else if (comparisonStatusReqId == event.id) {
            if (event.param0 == 0) {
                // A successful status fetch chains into the group request, and the loading dialog
                // stays up.
                requestComparisonGroups();
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (comparisonGroupsReqId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("setting_is_visit_history", isVisitHistory);
                // Opens the comparison settings with request code FACE_COMPARE. Returning from it
                // triggers refreshFaceInfo in onActivityResult.
                DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID()
                        , channelId, listType, FACE_COMPARE, bundle);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == faceEventReqId) {// 人脸事件请求结果回调
            dismissLoading();
            if (event.param0 == 0) {// 请求成功
                // On success the screen closes; the loaded events are not shown in this fragment.
                getActivity().finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * Scans the cached visitor or face list linearly and returns true on the first entry that
     * matches the visitorId or faceId and is in either group. An empty list or no match gives
     * false, and TextUtils.equals treats two nulls as equal.
     */
    private boolean checkInGroup() {
        if (isVisitHistory) {
            ArrayList<FollowedPersonBean> allList = appContext.cloudGetVisitorList();
            for (int i = 0; i < allList.size(); i++) {
                if (TextUtils.equals(allList.get(i).getVisitorId(), visitorId)
                        && (allList.get(i).isInGroup(true) || allList.get(i).isInGroup(false))) {
                    return true;
                }
            }
            return false;
        } else {
            ArrayList<FollowedPersonBean> allList = appContext.devGetAllFaceListOrderedByStartTimestamp(deviceBean.getDeviceID(), listType);
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).getID() == faceId
                        && (allList.get(i).isInGroup(true) || allList.get(i).isInGroup(false))) {
                    return true;
                }
            }
            return false;
        }
    }

    private void openFaceNameEdit() {
        FollowedPersonBean faceBean;
        // If the visitor is not in the cache, a bean is built from the current fields so the
        // editor still gets a name, photo path and follow state.
        if (isVisitHistory) {
            faceBean = appContext.cloudGetVisitorById(visitorId);
            if (faceBean == null) {
                faceBean = new FollowedPersonBean(followed, imagePath, faceName, visitorId);
            }
        } else {
            faceBean = appContext.devGetFaceInfoById(deviceBean.getDeviceID(), listType, faceId, followed);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("setting_is_face_name", true);
        bundle.putBoolean("setting_is_visit_history", isVisitHistory);
        bundle.putParcelable("extra_face_album_face_info", faceBean);
        // Uses request code DEVICE_NAME so onActivityResult knows to reload the name.
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID(), channelId, listType, DEVICE_NAME, bundle);
    }

    @Override
    public void onSwitchClick(SettingItemView v) {
        if (v.getId() == R.id.face_info_follow_item) {// 点击了追踪开关
            // Passes the current state: true removes the follow, false adds it. The switch is
            // updated later from the reply, in onAppEvent or through initView.
            requestFollowChange(followed);
        }
    }

    @Override
    public void onItemClick(SettingItemView v) {
        switch (v.getId()) {
            case R.id.face_info_comment_item:
                openFaceNameEdit();
                break;
            case R.id.face_info_comparison_item:
                requestComparisonStatus();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new name is read back from the app cache, not from the result intent, and the
        // resultCode is not checked.
        if (requestCode == DEVICE_NAME) {// 点击了评论/标签
            if (isVisitHistory) {
                // If the visitor is not cached, the old faceName stays.
                if (appContext.cloudGetVisitorById(visitorId) != null) {
                    faceName = appContext.cloudGetVisitorById(visitorId).getName();
                }
            } else {
                faceName = appContext.devGetFaceInfoById(deviceBean.getDeviceID(), listType, faceId, followed).getName();
            }
            commentItem.setRightText((faceName != null && !faceName.isEmpty()) ? faceName : getString(R.string.common_unset));
        } else if (requestCode == FACE_COMPARE) {
            // Returning from comparison settings fetches the details again so the group icon can
            // change.
            refreshFaceInfo();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.face_info_records_btn) {// 点击了事件记录按钮
            String callingActivityName = null;
            // getCallingActivity is non-null only when this activity was started for a result.
            if (getActivity().getCallingActivity() != null) {
                callingActivityName = getActivity().getCallingActivity().getClassName();
            }
            // When the caller is the cloud playback screen, finishing returns there instead of
            // requesting events.
            if (callingActivityName != null &&
                    callingActivityName.equals(PlaybackCloudStorageActivity.class.getName())) {// 从PlaybackCloudStorageActivity跳转到该界面，事件记录按钮直接finish
                getActivity().finish();
            } else {
                requestFaceEvents();
            }
        }
    }


    /**
     * Forwards every app event. onAppEvent ignores those whose id matches no stored request.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without unregistering, replies would still reach this fragment after it is destroyed.
        appContext.unregisterEventListener(appEventHandler);
    }

    private void requestFollowChange(boolean isFollowed) {
        int[] faceIds = {faceId};
        // This local array shadows the visitorId field, and the array is built from
        // this.visitorId.
        String[] visitorId = {this.visitorId};
        if (isFollowed) {
            if (isVisitHistory) {
                followReqId = appContext.cloudReqCancelWatchedVisitors(deviceBean.getCloudDeviceID(), channelId, visitorId);
            } else {
                followReqId = appContext.devReqDeleteFamilyFaceList(deviceBean.getDeviceID(), listType, faceIds);
            }
        } else {
            if (isVisitHistory) {
                followReqId = appContext.cloudReqAddWatchedVistors(deviceBean.getCloudDeviceID(), channelId, visitorId);
            } else {
                followReqId = appContext.devReqAddFamilyFacesFromStrangeFaces(deviceBean.getDeviceID(), listType, faceIds, true);
            }
        }
        // A positive id means the request was sent. Otherwise the returned value is itself passed
        // to getErrorMessage as an error code.
        if (followReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(followReqId));
        }
    }

    /**
     * Also called from the follow-list-full dialog. A successful reply opens FaceListActivity.
     */
    public void requestFaceList() {
        if (isVisitHistory) {
            faceListReqId = appContext.cloudReqGetVisitorList(deviceBean.getCloudDeviceID(), channelId, false, true);
        } else {
            faceListReqId = appContext.devReqGetAllFaceList(deviceBean.getDeviceID(), listType);
        }
        if (faceListReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(faceListReqId));
        }
    }

    private void requestComparisonStatus() {
        if (isVisitHistory) {
            comparisonStatusReqId = appContext.cloudReqGetVisitAlarmConfig(deviceBean.getCloudDeviceID(), channelId);
        } else {
            comparisonStatusReqId = appContext.devReqGetFaceComparisonStatus(deviceBean.getDeviceID(), listType);
        }
        if (comparisonStatusReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(comparisonStatusReqId));
        }
    }

    private void requestComparisonGroups() {
        if (isVisitHistory) {
            // Reads the alarm config that the preceding status request just loaded, and asks for
            // the visitors of its active comparison type.
            VisitAlarmConfigBean config = appContext.cloudGetVisitAlarmConfig();
            comparisonGroupsReqId = appContext.cloudReqGetVisitorsForComparisonType(deviceBean.getCloudDeviceID()
                    , channelId, config.getActiveComparisonType());
        } else {
            comparisonGroupsReqId = appContext.devReqGetFaceComparisonCurrentModeGroupInfo(deviceBean.getDeviceID(), listType, deviceBean.isFaceComparisonWhiteMode());
        }
        // No loading dialog is shown here because the status request already shows one.
        if (comparisonGroupsReqId <= 0) {
            showToast(appContext.getErrorMessage(comparisonGroupsReqId));
        }
    }

    private void requestFaceEvents() {
        // With a day start of T ms, the cloud range is T to T + 86,399,999 ms. The device gets the
        // same range in whole seconds, (int)(T/1000) to (int)((T + 86,399,999)/1000); for T on a
        // whole second that is T/1000 to T/1000 + 86,399.
        long todayMillis = DeviceUtils.getStartOfDayCalendar(startTimeMillis).getTimeInMillis();
        if (isVisitHistory) {
            faceEventReqId = appContext.cloudReqGetVisitHistoriesForSingle(deviceBean.getCloudDeviceID()
                    , channelId, visitorId, todayMillis, todayMillis + ONE_DAY_MILLIS - 1);
        } else {
            faceEventReqId = appContext.devReqGetFaceEvent(deviceBean.getDeviceID(), listType, faceId, followed, (int) (todayMillis / 1000), (int) ((todayMillis + ONE_DAY_MILLIS - 1) / 1000));
        }
        if (faceEventReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(faceEventReqId));
        }
    }

    private void downloadFacePhoto() {
        if (!isVisitHistory) {
            photoReqId = appContext.downloaderReqFacePhoto(deviceBean.getDeviceID(), channelId, imagePath, listType);
        }
    }

    private void requestNewFaceInfo() {
        // followed still holds the state before the toggle. If it is true, the face has just left
        // the followed list, so it is looked up among strangers by its new id; otherwise it is
        // looked up in the family list. The old faceId is passed along with the new id.
        if (followed) {
            faceInfoReqId = appContext.devReqGetStrangerFaceById(deviceBean.getDeviceID(), listType, newFaceId, true, faceId);
        } else {
            faceInfoReqId = appContext.devReqGetFamilyFaceAtIndex(deviceBean.getDeviceID(), listType, newFaceId, true, faceId);
        }
        // The loading dialog is left over from the follow request, so it is dismissed here if the
        // lookup cannot be sent.
        if (faceInfoReqId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(faceInfoReqId));
        }
    }

    private void refreshFaceInfo() {
        // The source matches the current state: the cloud for visitors, the family list for
        // followed faces, and the stranger list otherwise, all keyed by the current id.
        if (isVisitHistory) {
            visitorInfoReqId = appContext.cloudReqGetVisitorInfo(deviceBean.getCloudDeviceID(), channelId, this.visitorId);
        } else if (followed) {
            visitorInfoReqId = appContext.devReqGetFamilyFaceAtIndex(deviceBean.getDeviceID(), listType, faceId, false, faceId);
        } else {
            visitorInfoReqId = appContext.devReqGetStrangerFaceById(deviceBean.getDeviceID(), listType, faceId, false, faceId);
        }
        if (visitorInfoReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(visitorInfoReqId));
        }
    }

    private void showFollowListFullDialog() {
        TipsDialog.newInstance(getString(R.string.face_album_followed_person_list_full), "", false, false)
                .setButtonText(1, getString(R.string.common_ok))
                .setButtonText(2, getString(R.string.face_album_check_followed_person_list))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int type, TipsDialog dialog) {
                        // Button 2 opens the followed-person list through requestFaceList. Every
                        // button dismisses the dialog.
                        if (type == 2) {
                            requestFaceList();
                        }
                        dialog.dismiss();
                    }
                })
                .show(requireFragmentManager(), TAG);
    }
}
