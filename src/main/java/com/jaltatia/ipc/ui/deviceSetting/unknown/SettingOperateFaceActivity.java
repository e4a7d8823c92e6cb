/*
 * A screen lets the user tick faces on a five-column grid and then either add them to a device's
 * alarm comparison group or remove them from it, with device-stored faces and cloud visitors
 * handled as two separate sources. initData reads the launch extras and loads the candidate list.
 * initViews binds that list to FaceListOperateAdapter, whose item clicks flip each bean's checked
 * flag and refresh the title count. The confirm button sends the matching device or cloud request
 * and stores its request id. handleAppEvent matches incoming events against those ids to finish
 * with result 1 or show an error, and sends any other event on to the per-cell photo updates.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FaceComparisonFaceInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.common.RoundImageView;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * The page runs in one of two modes, add or remove, and one of two face sources, device faces or
 * visitors. Every request goes through IPCApplication's app context, and the answer comes back
 * later as an event rather than as a return value.
 */
public class SettingOperateFaceActivity extends BaseActivity {
    private final String TAG = SettingOperateFaceActivity.class.getSimpleName();

    private static final int OPERATION_TYPE_ADD = 1;
    private static final int OPERATION_TYPE_REMOVE = 2;
    public static final String EXTRA_OPERATION_TYPE = "operation_type";

    private static final int GROUP_MODE_ON = 10;
    private static final int GROUP_MODE_OFF = 11;
    public static final String EXTRA_GROUP_MODE = "group_mode";

    private static final int PARAM_IMAGE_LOADED = 5;
    /**
     * The value is 0x03FFFFFF, so its top byte is 3. View.setTag(int, Object) rejects keys whose
     * top byte is below 2, so this key passes that check; it holds the photo request id on each
     * item view.
     */
    private static final int VIEW_TAG_KEY = (1 << 26) - 1;

    private long deviceId;
    private int channelId;
    private int listType;
    private boolean isVisitHistory;
    private boolean isGroupMode;
    private int operationType; // 此页面有两种模式，一种是添加报警人到对比组，另一种是从对比组移除报警人
    /**
     * Each of these request id fields keeps the id of the last request of its kind, and
     * handleAppEvent compares incoming event ids against them.
     */
    private int deleteFacesRequestId;
    private int addFacesRequestId;
    private int addUnfollowedRequestId;
    private int addVisitorsRequestId;
    private int deleteVisitorsRequestId;

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private FaceListOperateAdapter faceAdapter;

    /**
     * In add mode this list is filled and shown; comparisonPersonList is used instead in remove
     * mode.
     */
    private ArrayList<FollowedPersonBean> followedPersonList = new ArrayList<>(); // 所有联动人脸信息
    private ArrayList<FollowedPersonBean> comparisonPersonList = new ArrayList<>(); // 已经在对比列表中的联动人脸信息

    /**
     * Every event the app context delivers is routed here, both request results and photo download
     * progress.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    // 将选中的联动人脸从报警对比组中删除
    private void deleteFacesFromComparison() {
        // The array is sized by the adapter's checked count, but it is filled from
        // comparisonPersonList, so in remove mode both must hold the same checked beans. The
        // confirm button is only enabled when that count is above zero.
        int count = faceAdapter.countCheckedItems();
        int[] idList = new int[count];
        int j = 0;

        for (int i = 0; i < comparisonPersonList.size(); i++) {
            if (comparisonPersonList.get(i).isChecked()) {
                idList[j++] = comparisonPersonList.get(i).getOperationId();
            }
        }

        // A positive return means the request was issued and its result will come back as an
        // event; any other value is an error code, which is turned into a toast message.
        deleteFacesRequestId = IPCApplication.instance.getAppContext().devReqDeleteComparisonFace(deviceId, listType, isGroupMode, idList, count);
        if (deleteFacesRequestId > 0) showLoading("");
        else showToast(IPCApplication.instance.getAppContext().getErrorMessage(deleteFacesRequestId));
    }

    // 将选中的访客从报警对比组中删除
    private void deleteVisitorsFromComparison() {
        ArrayList<String> visitorIds = new ArrayList<>();
        for (int i = 0; i < comparisonPersonList.size(); i++) {
            if (comparisonPersonList.get(i).isChecked()) {
                visitorIds.add(comparisonPersonList.get(i).getVisitorId());
            }
        }
        // If nothing is ticked, no request is sent and no loading dialog appears.
        if (visitorIds.isEmpty()) return;

        String[] idList = new String[visitorIds.size()];
        for (int i = 0; i < visitorIds.size(); i++)
            idList[i] = visitorIds.get(i);

        DeviceBean deviceBean = IPCApplication.instance.getAppContext().devGetDeviceBeanById(deviceId, listType, channelId);
        // The cloud call takes the group flag as an int: 0 when isGroupMode is true and 1
        // otherwise. addVisitorsToComparison uses the same mapping.
        deleteVisitorsRequestId = IPCApplication.instance.getAppContext().cloudReqDeleteVisitorsFromComparison(deviceBean.getCloudDeviceID(), channelId, idList, isGroupMode ? 0 : 1);
        if (deleteVisitorsRequestId > 0) showLoading("");
        else showToast(IPCApplication.instance.getAppContext().getErrorMessage(deleteVisitorsRequestId));
    }

    /**
     * Enabling and recolouring go together, so a disabled confirm button also looks disabled.
     */
    private void updateConfirmButton(boolean enable) {
        TextView confirmTextView = (TextView) titleBar.getRightText();
        ViewUtils.setViewsEnabled(enable, confirmTextView);
        ViewUtils.setTextColorIfPresent(confirmTextView, enable ? getResources().getColor(R.color.devicelist_group_select_device_finish_btn)
                : getResources().getColor(R.color.text_black_28));
    }

    /**
     * The activity argument only serves as the Intent's context. The result goes back to the
     * fragment under request code 408, and a successful operation returns result code 1.
     */
    public static void launchAddFaces(Activity activity, Fragment fragment, long deviceId, int channelId,
                                      int listType, boolean isGroupMode, boolean isVisitHistory) {
        Intent intent = new Intent(activity, SettingOperateFaceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_is_visit_history", isVisitHistory);
        intent.putExtra(EXTRA_OPERATION_TYPE, OPERATION_TYPE_ADD);
        intent.putExtra(EXTRA_GROUP_MODE, isGroupMode ? GROUP_MODE_ON : GROUP_MODE_OFF);
        fragment.startActivityForResult(intent, 408);
    }

    public static void launchRemoveFaces(Activity activity, Fragment fragment, long deviceId, int channelId,
                                         int listType, boolean isGroupMode, boolean isVisitHistory) {
        Intent intent = new Intent(activity, SettingOperateFaceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_is_visit_history", isVisitHistory);
        intent.putExtra(EXTRA_OPERATION_TYPE, OPERATION_TYPE_REMOVE);
        intent.putExtra(EXTRA_GROUP_MODE, isGroupMode ? GROUP_MODE_ON : GROUP_MODE_OFF);
        fragment.startActivityForResult(intent, 408);
    }

    /**
     * The checked count is formatted into the mode's title string, for example "3" for three
     * ticks. Confirm is enabled only while the count is at least 1.
     */
    private void updateTitle(int count) {
        String s;
        if (operationType == OPERATION_TYPE_ADD) {
            s = getString(R.string.setting_face_compare_add_face, count);
        } else {
            s = getString(R.string.setting_face_compare_remove_face, count);
        }
        titleBar.setCenterTitle(s);
        updateConfirmButton(count > 0);
    }

    /**
     * Only followedPersonList is scanned, so this count and countCheckedUnfollowed mean something
     * only in add mode.
     */
    private int countCheckedFollowed() {
        int count = 0;
        for (int i = 0; i < followedPersonList.size(); i++) {
            if (followedPersonList.get(i).isChecked()
                    && followedPersonList.get(i).isFollow())
                count++;
        }
        return count;
    }

    private int countCheckedUnfollowed() {
        int count = 0;
        for (int i = 0; i < followedPersonList.size(); i++) {
            if (followedPersonList.get(i).isChecked()
                    && !followedPersonList.get(i).isFollow())
                count++;
        }
        return count;
    }

    /**
     * A param0 of 0 is treated as success. Any event id that matches none of the stored request
     * ids is taken to be a photo download event for a grid cell.
     */
    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (event.id == addFacesRequestId) {
            // Adding is a two-step chain when both kinds are ticked: followed faces go first, and
            // only after they succeed are the unfollowed ones sent. The loading dialog from the
            // first step stays open across the second step.
            if (event.param0 == 0) {
                // 如果勾选的非联动人脸大于0，则重新进行新增的接口以实现非联动人脸的加入
                if (countCheckedUnfollowed() > 0) {
                    addUnfollowedFaces();
                } else {
                    dismissLoadingDialog();
                    setResult(1);
                    finish();
                }
            } else {
                dismissLoadingDialog();
                showToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
            }
        } else if (event.id == addUnfollowedRequestId) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                setResult(1);
                finish();
            } else {
                showToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
            }
        } else if (event.id == deleteFacesRequestId) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                setResult(1);
                finish();
            } else {
                showToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
            }
        } else if (event.id == addVisitorsRequestId || event.id == deleteVisitorsRequestId) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                setResult(1);
                finish();
            } else {
                showToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
            }
        } else {
            updateVisibleFaceViews(event);
        }
    }

    /**
     * The listener is registered before any request can be sent, so no result event is missed;
     * onDestroy removes it again.
     */
    private void initData() {
        IPCApplication.instance.getAppContext().registerEventListener(appEventHandler);
        // Missing extras fall back to add mode and group mode on. The device, channel and list
        // type fall back to -1.
        operationType = getIntent().getIntExtra(EXTRA_OPERATION_TYPE, OPERATION_TYPE_ADD); // 区分添加和删除两种模式
        isVisitHistory = getIntent().getBooleanExtra("setting_is_visit_history", false); // 区分联动人脸和访客两种人脸
        isGroupMode = getIntent().getIntExtra(EXTRA_GROUP_MODE, GROUP_MODE_ON) == GROUP_MODE_ON;
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", -1);

        if (operationType == OPERATION_TYPE_ADD) {
            // 获取所有联动人脸
            if (isVisitHistory) {
                followedPersonList = IPCApplication.instance.getAppContext().cloudGetVisitorList();
            } else {
                ArrayList<FollowedPersonBean> tmpList = IPCApplication.instance.getAppContext().devGetAllFaceListOrderedByStartTimestamp(deviceId, listType);
                for (int i = 0; i < tmpList.size(); i++) {
                    // 将已经加入到当前报警对比组的联动人脸过滤出去
                    if (!tmpList.get(i).isInGroup(isGroupMode)) {
                        followedPersonList.add(tmpList.get(i));
                    }
                }
            }
        } else {
            // 获取已经加在当前对比组内的联动人脸
            if (isVisitHistory) {
                comparisonPersonList = IPCApplication.instance.getAppContext().cloudGetVisitorListOfComparisonType(isGroupMode ? 0 : 1);
            } else {
                // Each FaceComparisonFaceInfo is wrapped as a FollowedPersonBean so the shared
                // adapter can show it. Its ID is kept as the operationId, which
                // deleteFacesFromComparison later sends.
                ArrayList<FaceComparisonFaceInfo> tmpList = IPCApplication.instance.getAppContext().devGetFaceComparisonCurrentModeGroupInfo(deviceId, listType, isGroupMode).getFaceInfoList();
                for (int i = 0; i < tmpList.size(); i++) {
                    FollowedPersonBean bean = new FollowedPersonBean(tmpList.get(i).getName(), false, tmpList.get(i).getPath(), 0, "");
                    bean.setOperationId(tmpList.get(i).getID());
                    comparisonPersonList.add(bean);
                }
            }
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.setting_operate_face_title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.setting_operate_face_list_rv);

        String s;
        if (operationType == OPERATION_TYPE_ADD) {
            s = getString(R.string.setting_face_compare_add_face, 0);
        } else {
            s = getString(R.string.setting_face_compare_remove_face, 0);
        }
        // The title starts at a count of 0 with confirm disabled, to match the fact that nothing
        // is checked on open.
        titleBar.setCenterTitleStyled(s, true, 0, null);
        titleBar.setLeftText(getString(R.string.common_cancel), this);
        titleBar.setRightText(getString(R.string.common_confirm), this);
        titleBar.setDividerVisibility(View.VISIBLE);
        updateConfirmButton(false);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        faceAdapter = new FaceListOperateAdapter(this, R.layout.listitem_face_album_5_raw);
        if (operationType == OPERATION_TYPE_ADD) {
            // The adapter's items must be the same bean list that the request builders later scan
            // for checked entries.
            faceAdapter.setItems(followedPersonList);
        } else {
            faceAdapter.setItems(comparisonPersonList);
        }
        recyclerView.setAdapter(faceAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_tv:
                // Cancel finishes without calling setResult, so the caller sees no success result.
                finish();
                break;
            case R.id.title_bar_right_tv:
                if (operationType == OPERATION_TYPE_ADD) {
                    if (isVisitHistory) {
                        addVisitorsToComparison();
                    } else {
                        // 首先调用相应接口将联动人脸添加到对比组
                        if (countCheckedFollowed() > 0) {
                            addFollowedFaces();
                        } else if (countCheckedUnfollowed() > 0) {
                            addUnfollowedFaces();
                        }
                    }
                } else {
                    if (isVisitHistory) {
                        deleteVisitorsFromComparison();
                    } else {
                        deleteFacesFromComparison();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_operate_face);

        // initData must run before initViews, because initViews reads operationType and the lists
        // that initData fills.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IPCApplication.instance.getAppContext().unregisterEventListener(appEventHandler);
    }

    private void updateVisibleFaceViews(IPCAppEvent.AppEvent event) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // The loop runs from 0 to visibleCount inclusive. For example, positions 5 to 14 give
        // visibleCount 9 and so 10 child views. The loop stops at the first missing child or the
        // first foreign holder; getChildAt returns null past the last child.
        int visibleCount = lastVisiblePosition - firstVisiblePosition;

        for (int i = 0; i <= visibleCount; i++) {
            View itemView = recyclerView.getChildAt(i);

            if (itemView == null || recyclerView.getChildViewHolder(itemView) == null
                    || !(recyclerView.getChildViewHolder(itemView) instanceof BaseRecyclerViewHolder)) {
                break;
            }

            BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) recyclerView.getChildViewHolder(itemView);
            int requestId = 0;
            // Item views that have not yet requested a photo carry no tag, so they compare as
            // request id 0.
            if (viewHolder.itemView.getTag(VIEW_TAG_KEY) != null) {
                requestId = (int) viewHolder.itemView.getTag(VIEW_TAG_KEY);
            }

            if (event.id == requestId) {
                switch (event.param0) {
                    case PARAM_IMAGE_LOADED: {
                        // The event buffer holds the local file path of the downloaded photo as
                        // bytes, decoded with the platform's default charset.
                        String path = new String(event.buffer);
                        faceAdapter.loadFaceImage(viewHolder, path);
                        break;
                    }
                    // For this param0 value the grey placeholder is shown again in place of a
                    // photo.
                    case 6:
                        viewHolder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.VISIBLE);
                        break;

                }
            }
        }
    }

    private void loadFacePhoto(BaseRecyclerViewHolder viewHolder, int position) {
        int requestId;
        // The tag is cleared first, so a recycled holder cannot match an event for the previous
        // item's download.
        viewHolder.itemView.setTag(VIEW_TAG_KEY, null);

        DeviceBean deviceBean = IPCApplication.instance.getAppContext().devGetDeviceBeanById(deviceId, listType, channelId);
        // Visitors fetch their photo through the call-log downloader using only the path. Device
        // faces need the device id, the DeviceBean's channel and the list type. Both read the path
        // from whichever list the current mode shows.
        requestId = isVisitHistory ?
                IPCApplication.instance.getAppContext().downloaderReqGetCallLogPhoto((operationType == OPERATION_TYPE_ADD ?
                        followedPersonList : comparisonPersonList).get(position).getPath(), -1)
                : IPCApplication.instance.getAppContext().downloaderReqFacePhoto(deviceId, deviceBean.getChannelID(),
                (operationType == OPERATION_TYPE_ADD ?
                        followedPersonList : comparisonPersonList).get(position).getPath(), listType
        );
        viewHolder.itemView.setTag(VIEW_TAG_KEY, requestId);
    }

    /**
     * Only ticked followed faces are sent here, each with a follow flag of 1. For example, two
     * followed and three unfollowed ticks send two ids with flags [1,1], and the other three are
     * sent later with flags [0,0,0].
     */
    private void addFollowedFaces() {
        // 获取勾选的联动人脸信息
        int checkedNum = countCheckedFollowed();
        int[] faceIdList = new int[checkedNum];
        int[] isFollowList = new int[checkedNum];
        int j = 0;
        for (int i = 0; i < followedPersonList.size(); i++) {
            if (followedPersonList.get(i).isChecked() && followedPersonList.get(i).isFollow()) {
                faceIdList[j] = followedPersonList.get(i).getID();
                isFollowList[j++] = 1;
            }
        }

        addFacesRequestId = IPCApplication.instance.getAppContext().devReqAddComparisonFace(deviceId, listType, isGroupMode, "", "", "", true, isFollowList, faceIdList, checkedNum);
        if (addFacesRequestId > 0)
            showLoading("");
        else showToast(IPCApplication.instance.getAppContext().getErrorMessage(addFacesRequestId));
    }

    private void addUnfollowedFaces() {
        int checkedNum = countCheckedUnfollowed();
        int[] faceIdList = new int[checkedNum];
        int[] isFollowList = new int[checkedNum];
        int j = 0;
        for (int i = 0; i < followedPersonList.size(); i++) {
            if (followedPersonList.get(i).isChecked() && !followedPersonList.get(i).isFollow()) {
                faceIdList[j] = followedPersonList.get(i).getID();
                isFollowList[j++] = 0;
            }
        }

        // This uses the same add call as addFollowedFaces, with follow flags of 0, and its result
        // is tracked under a separate request id.
        addUnfollowedRequestId = IPCApplication.instance.getAppContext().devReqAddComparisonFace(deviceId, listType, isGroupMode, "", "", "", true, isFollowList, faceIdList, checkedNum);
        if (addUnfollowedRequestId > 0) {
            /*
                如果已经勾选了联动人脸，此时Loading Dialog已经展示，则不再去调用展示接口，避免展示两个Loading Dialog
             */
            if (countCheckedFollowed() <= 0) {
                showLoading("");
            }
        } else {
            // A loading dialog is open only when this call follows a followed-face step, so it is
            // dismissed only in that case.
            if (countCheckedFollowed() > 0) {
                dismissLoadingDialog();
            }
            showToast(IPCApplication.instance.getAppContext().getErrorMessage(addUnfollowedRequestId));
        }
    }

    // 将选中的访客添加到报警对比组
    private void addVisitorsToComparison() {
        ArrayList<String> visitorIds = new ArrayList<>();
        for (int i = 0; i < followedPersonList.size(); i++) {
            if (followedPersonList.get(i).isChecked()) {
                visitorIds.add(followedPersonList.get(i).getVisitorId());
            }
        }
        if (visitorIds.isEmpty()) return;

        String[] idList = new String[visitorIds.size()];
        for (int i = 0; i < visitorIds.size(); i++)
            idList[i] = visitorIds.get(i);

        DeviceBean deviceBean = IPCApplication.instance.getAppContext().devGetDeviceBeanById(deviceId, listType, channelId);
        addVisitorsRequestId = IPCApplication.instance.getAppContext().cloudReqAddVisitorsIntoComparison(deviceBean.getCloudDeviceID(), channelId, idList, isGroupMode ? 0 : 1);
        if (addVisitorsRequestId > 0) showLoading("");
        else showToast(IPCApplication.instance.getAppContext().getErrorMessage(addVisitorsRequestId));
    }

    /**
     * The adapter shows bean names and photos and keeps the checked state on the beans themselves,
     * which the request builders then read.
     */
    public class FaceListOperateAdapter extends BaseRecyclerAdapter<FollowedPersonBean> {

        public FaceListOperateAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(final BaseRecyclerViewHolder viewHolder, int position) {
            final FollowedPersonBean item = items.get(position);

            TextView nameTextView = (TextView) viewHolder.findViewCached(R.id.face_album_item_name_tv);
            final ImageView faceImageView = (RoundImageView) viewHolder.findViewCached(R.id.face_album_item_face_iv);
            final ImageView checkImageView = (ImageView) viewHolder.findViewCached(R.id.face_album_item_check_iv);

            // A recycled cell is reset to the placeholder and grey background before its new
            // download starts, so it never shows the previous item's face.
            viewHolder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.VISIBLE);
            faceImageView.setImageResource(R.drawable.shape_gray1_bg_with_8dp_corner);
            // Every bind starts a new photo request and replaces the cell's tag. Scrolling back to
            // a cell downloads its photo again.
            loadFacePhoto(viewHolder, position);

            if (item.getName() != null && !item.getName().isEmpty()) {
                nameTextView.setText(item.getName());
                nameTextView.setVisibility(View.VISIBLE);
            } else {
                nameTextView.setVisibility(View.GONE);
            }

            checkImageView.setVisibility(View.VISIBLE);
            checkImageView.setImageResource(item.isChecked() ?
                    R.drawable.checkbox_normal : R.drawable.checkbox_uncheck_nor);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the bean and this cell's icon are updated; the adapter is not notified.
                    // The title is refreshed with the full checked count.
                    item.setChecked(!item.isChecked());
                    updateTitle(countCheckedItems());
                    checkImageView.setImageResource(item.isChecked() ? R.drawable.checkbox_normal : R.drawable.checkbox_uncheck_nor);
                }
            });
        }

        /**
         * The count covers the adapter's whole item list, not just the visible cells.
         */
        public int countCheckedItems() {
            int count = 0;
            for (FollowedPersonBean bean : items) {
                if (bean.isChecked()) {
                    count++;
                }
            }
            return count;
        }

        public void loadFaceImage(BaseRecyclerViewHolder holder, String url) {
            holder.findViewCached(R.id.face_album_item_face_default_iv).setVisibility(View.GONE);
            // The path is a local file, so it is wrapped in the file scheme for Universal Image
            // Loader. The loader then puts the image into the round face view over the hidden
            // placeholder.
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(url),
                    (RoundImageView) holder.findViewCached(R.id.face_album_item_face_iv),
                    IpcCommonUtils.getDisplayImageOptions(false, false));
        }
    }

}
