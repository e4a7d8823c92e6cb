/*
 * Searches a device list by keyword and opens the matching camera, channel or recorder from the
 * results. The source list depends on the list type extra: the local list for type 1, an initially
 * empty list filled page by page by DeviceSearchViewModel in site mode (type 0 with a VMS login),
 * otherwise the full or local list. buildSearchList filters that list into cameras first, then
 * recorder entries, and refills mCategoryPositions, which the item decoration reads. Clicks that
 * need a password first store a pending action and a weak reference to the clicked entry, and
 * onActivityResult resumes that action.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceSearchBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseSearchActivity;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.feature.device.model.DeviceSearchViewModel;
import com.jaltatia.ipc.feature.device.model.SiteDataManager;
import com.jaltatia.ipc.feature.solar.ui.SolarDetailActivity;
import com.jaltatia.ipc.ui.deviceSetting.unknown.NVROverviewActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.preview.PreviewSyncActivity;
import com.jaltatia.ipc.ui.pwd.DevicePwdAuthActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.ipc.util.AppComponentProvider;
import com.jaltatia.ipc.util.StringUtils;
import com.jaltatia.vigi.R;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceListSearchActivity extends BaseSearchActivity implements DeviceListSearchAdapter.OnSearchItemListener {
    private static final String TAG = DeviceListSearchActivity.class.getSimpleName();
    private DeviceListSearchAdapter mAdapter;

    /**
     * Source list that every search filters; in site mode it holds the pages loaded so far, with
     * the first page replacing earlier contents.
     */
    private List<DeviceBean> mDeviceList;
    private List<GroupBean> mGroupList;
    private List<DeviceSearchBean> mSearchList;

    /**
     * The category item decoration holds this same instance, so buildSearchList clears and refills
     * it in place instead of assigning a new list.
     */
    private List<Integer> mCategoryPositions;

    /**
     * Request code given to RemoteDevicePwdSetActivity; onActivityResult matches on it to mark the
     * device and resume the pending action.
     */
    private static final int REQUEST_DEVICE_PWD_SET = 4097;
    // Actions resumed once the password flow has finished
    private static final int ACTION_PREVIEW = 1;
    private static final int ACTION_PREVIEW_SYNC = 2;
    private static final int ACTION_PREVIEW_MULTI_SENSOR = 3;
    private static final int ACTION_NVR_OVERVIEW = 4;

    /**
     * Current keyword, reused by list rebuilds, page loads and the site click record; starts
     * empty.
     */
    private String mSearchContent = "";

    /**
     * Read from the launch extra: 1 selects the local list, and 0 with a VMS login turns on site
     * mode.
     */
    private int mLastListType;
    /**
     * -1 means no pending action; handlePendingAction falls to its default branch for it.
     */
    private int pendingAction = -1;
    /**
     * Weak, so a collected entry makes handlePendingAction do nothing rather than keep the entry
     * alive.
     */
    private WeakReference<DeviceSearchBean> pendingDeviceSearchBeanRef = new WeakReference<>(null);

    /**
     * Holds both view model subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable mComposite = new CompositeDisposable();
    private DeviceSearchViewModel mSearchViewModel;

    /**
     * Launches for a result with request code 826, passing the list type read back in
     * registerAppEvents.
     */
    public static void start(Activity activity, int listType) {
        Intent intent = new Intent(activity, DeviceListSearchActivity.class);
        intent.putExtra("extra_list_type", listType);
        activity.startActivityForResult(intent, 826);
    }

    @Override
    protected void registerAppEvents() {
        mLastListType = getIntent().getIntExtra("extra_list_type", 0);
        mSearchViewModel = new ViewModelProvider(this).get(DeviceSearchViewModel.class);
        DeviceListDataSource deviceListAppContext = AppComponentProvider.getDeviceListAppContext();
        mCategoryPositions = new ArrayList<>();
        // Type 1 always searches local devices; other types use an empty list in site mode, which
        // the view model fills, or else the full list when logged in and the local list when not.
        if (mLastListType == 1) {
            mDeviceList = deviceListAppContext.devGetLocalDeviceList();
        } else {
            if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
                mDeviceList = new ArrayList<>();
            } else {
                mDeviceList = appContext.appIsLogin() ? deviceListAppContext.devGetAllDeviceList() : deviceListAppContext.devGetLocalDeviceList();
            }
        }
        // Builds the unfiltered-keyword list now because createAdapter hands mSearchList to the
        // adapter.
        mSearchList = buildSearchList("");
        // Page results and errors arrive through these subjects; both callbacks close the loading
        // dialog shown by the search action.
        mComposite.add(mSearchViewModel.getDeviceListSubject().subscribe(this::onDeviceListLoaded));
        mComposite.add(mSearchViewModel.getErrorSubject().subscribe(this::onDeviceListError));
    }

    /**
     * A first page replaces the accumulated devices and later pages are appended, then the
     * filtered list is rebuilt with the current keyword.
     */
    private void onDeviceListLoaded(List<DeviceBean> deviceList) throws Exception {
        dismissLoadingDialog();
        if (mSearchViewModel.firstPage()) {
            mDeviceList.clear();
        }
        mDeviceList.addAll(deviceList);
        refreshModel();
    }

    /**
     * Only closes the dialog; the devices already loaded stay on screen.
     */
    private void onDeviceListError(String error) throws Exception {
        dismissLoadingDialog();
    }

    private void onSearchAction(TextView textView, int id, KeyEvent event) {
        DeviceUtils.hideSoftKeyboard(this);
        // In site mode the keyboard action asks for the keyword's devices again, with a loading
        // dialog; every text change also asks (onSearchTextChanged).
        if (isSiteMode()) {
            showLoading("");
            mSearchViewModel.refreshDeviceList(mSearchContent);
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {

    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // The decoration receives the pixel size and the shared category positions, so it sees
        // each rebuild's positions without being recreated.
        searchRecyclerView.addItemDecoration(new DeviceListSearchCategoryItemDecoration(
                this,
                getResources().getDimensionPixelSize(R.dimen.devicelist_search_item_decoration),
                mCategoryPositions));
        // Drives paging; onDestroy removes it again.
        searchRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        mAdapter = new DeviceListSearchAdapter(this, mSearchList);
        mAdapter.setOnSearchItemListener(this);
        // The empty view fills the whole list area instead of wrapping its content.
        mAdapter.setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_empty_common_view, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                return new ViewProducer.DefaultEmptyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {

            }
        });

        mAdapter.setFootViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new DefaultFootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devicelist_search_foot_view, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {

            }
        });


        return mAdapter;
    }

    @Override
    protected void initSearchEditText() {
        super.initSearchEditText();

        // Sets the local search hint and routes the keyboard action to onSearchAction.
        searchEditText.setHintText(R.string.devicelist_search_hint_local);
        searchEditText.setEditorActionListener(this::onSearchAction);
    }

    @Override
    protected void onSearchTextChanged(String content) {
        mSearchContent = content;
        // Site results come filtered for the submitted keyword, so each change asks for them again
        // (as the local modes refilter on every change).
        if (!isSiteMode()) {
            refreshModel();
        } else {
            mSearchViewModel.refreshDeviceList(content);
        }
    }

    /**
     * Rebuilds from mDeviceList with the current keyword and hands the adapter both the new items
     * and the keyword.
     */
    private void refreshModel() {
        mSearchList = buildSearchList(mSearchContent);
        mAdapter.updateItems(mSearchList, mSearchContent);
    }

    /**
     * Site mode needs both list type 0 and a VMS login; it decides whether a search filters
     * locally or asks the view model.
     */
    private boolean isSiteMode() {
        return mLastListType == 0 && AppLoginInfo.getInstance().isVmsLoggedIn();
    }

    /**
     * Returns all matching cameras followed by all matching recorder entries. A recorder with no
     * channels yields one NVRONLY entry when its alias matches; otherwise each visible channel is
     * kept when either the recorder or the channel alias matches. The first entry per recorder ID
     * gets a title, and so does the first camera. Example: camera A, recorder N with channels c1
     * and c2, camera B, all matching, gives [A, B, c1, c2], with titles on A and c1 and category
     * positions [2].
     */
    private List<DeviceSearchBean> buildSearchList(String search) {
        List<DeviceSearchBean> list = new ArrayList<>();
        List<DeviceSearchBean> ipcList = new ArrayList<>();
        List<DeviceSearchBean> nvrChannelList = new ArrayList<>();
        List<DeviceSearchBean> showTitleDeviceSearchBeanList = new ArrayList<>();
        List<Long> nvrDeviceIdList = new ArrayList<>();
        // Recorders go to nvrChannelList and everything else to ipcList, so the final order groups
        // cameras first whatever the source order.
        for (DeviceBean bean : mDeviceList) {
            if (bean.isNVR()) {
                if (bean.getChildCount() == 0) {
                    if (StringUtils.matchesKeyword(bean.getAlias(), search)) {
                        DeviceSearchBean deviceSearchBean = new DeviceSearchBean(bean, DeviceSearchBean.Type.NVRONLY);
                        // The ID list makes only the first entry for each recorder a title; the
                        // isEmpty test adds nothing beyond contains.
                        if (nvrDeviceIdList.isEmpty() || !nvrDeviceIdList.contains(bean.getDeviceID())) {
                            nvrDeviceIdList.add(bean.getDeviceID());
                            deviceSearchBean.setIsShowTitle(true);
                            showTitleDeviceSearchBeanList.add(deviceSearchBean);
                        }
                        nvrChannelList.add(deviceSearchBean);
                    }
                } else {
                    for (ChannelBean channelBean : bean.getChannelList()) {
                        if (!StringUtils.matchesKeyword(bean.getAlias(), search) && !StringUtils.matchesKeyword(channelBean.getAlias(), search)) {
                            continue;
                        }
                        // Hidden channels are dropped even when their names match.
                        if (channelBean.isHidden()) {
                            continue;
                        }
                        DeviceSearchBean deviceSearchBean = new DeviceSearchBean(channelBean);
                        if (nvrDeviceIdList.isEmpty() || !nvrDeviceIdList.contains(channelBean.getDeviceId())) {
                            nvrDeviceIdList.add(channelBean.getDeviceId());
                            deviceSearchBean.setIsShowTitle(true);
                            showTitleDeviceSearchBeanList.add(deviceSearchBean);
                        }
                        nvrChannelList.add(deviceSearchBean);
                    }
                }
            } else {
                if (StringUtils.matchesKeyword(bean.getAlias(), search)) {
                    DeviceSearchBean deviceSearchBean = new DeviceSearchBean(bean, DeviceSearchBean.Type.IPC);
                    // Only the first matching camera gets a title, and it is not added to the
                    // category positions.
                    if (ipcList.isEmpty()) {
                        deviceSearchBean.setIsShowTitle(true);
                    }
                    ipcList.add(deviceSearchBean);
                }
            }
        }
        list.addAll(ipcList);
        list.addAll(nvrChannelList);

        // Positions are looked up in the combined list, so each recorder title's index is shifted
        // by the number of cameras before it.
        mCategoryPositions.clear();
        for (DeviceSearchBean deviceSearchBean : showTitleDeviceSearchBeanList) {
            mCategoryPositions.add(list.indexOf(deviceSearchBean));
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful password set marks the matching device as not at factory default in this
        // list, rebuilds the results, and then resumes the stored action.
        if (requestCode == REQUEST_DEVICE_PWD_SET && resultCode == RESULT_OK
                && data != null) {
            long deviceID = data.getLongExtra("extra_device_id", -1L);
            if (deviceID != -1L && mDeviceList != null) {
                for (DeviceBean device : mDeviceList) {
                    if (device.getDeviceID() == deviceID) {
                        device.setFactoryDefault("no");
                        break;
                    }
                }
                mSearchList = buildSearchList(mSearchContent);
                mAdapter.updateItems(mSearchList, mSearchContent);
            }
            handlePendingAction();
        } else if (requestCode == 1903 && resultCode == RESULT_OK) {
            handlePendingAction();
        }
    }

    /**
     * Replays the action stored by a click before a password screen; a null entry or an unknown
     * action does nothing.
     */
    private void handlePendingAction() {
        DeviceSearchBean bean = pendingDeviceSearchBeanRef.get();
        switch (pendingAction) {
            case ACTION_PREVIEW:
                if (bean != null) {
                    previewDevice(bean);
                }
                break;
            case ACTION_PREVIEW_SYNC:
                if (bean != null) {
                    previewSyncDevice(bean);
                }
                break;
            // Opens the first channel of the multi-sensor camera in the regular preview, disabling
            // sharing for list type 1 and storing the list type as onItemClick does.
            case ACTION_PREVIEW_MULTI_SENSOR:
                if (bean != null) {
                    VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
                    if (bean.getListType() == 1) {
                        videoConfigureBean.setSupportShare(false);
                    }
                    SharedPreferences sp = getSharedPreferences("last_list_type_sp", 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("last_preview_list_type", bean.getListType());
                    editor.apply();
                    PreviewActivity.startPreview(this, new long[]{bean.getDeviceBean().getDeviceID()}, new int[]{bean.getDeviceBean().getChannelList().get(0).getChannelID()}, bean.getListType(), 0, videoConfigureBean);
                }
                break;
            case ACTION_NVR_OVERVIEW:
                if (bean != null) {
                    // A channel entry opens the overview of its parent device ID, any other entry
                    // that of its own device.
                    NVROverviewActivity.startForResult(this, bean.getType() == DeviceSearchBean.Type.CHANNEL ? bean.getChannelBean().getDeviceId() : bean.getDeviceBean().getDeviceID(), bean.getListType());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops view model callbacks from reaching the finished screen.
        mComposite.dispose();
        searchRecyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onTitleClick(DeviceSearchBean bean) {
        // getDeviceOf returns null for a non-camera entry without a channel, and the click is then
        // ignored.
        if (getDeviceOf(bean) == null) {
            return;
        }
        DeviceBean deviceBean = getDeviceOf(bean);
        if (deviceBean.needSetPassword()) {
            pendingAction = ACTION_NVR_OVERVIEW;
            pendingDeviceSearchBeanRef = new WeakReference<>(bean);
            gotoRemotePasswordSet(deviceBean);
        } else if (appContext != null && appContext.devGetIsPasswordInvalid(deviceBean.getDeviceID())) {
            pendingAction = ACTION_NVR_OVERVIEW;
            pendingDeviceSearchBeanRef = new WeakReference<>(bean);
            gotoPasswordAuth(deviceBean);
        } else {
            NVROverviewActivity.startForResult(this, bean.getType() == DeviceSearchBean.Type.CHANNEL ? bean.getChannelBean().getDeviceId() : bean.getDeviceBean().getDeviceID(), bean.getListType());
        }
    }

    /**
     * Group entries open the main screen for that group, multi-sensor cameras use their own
     * branch, and every other entry goes through the password checks before previewDevice.
     */
    @Override
    public void onItemClick(DeviceSearchBean bean) {
        if (bean.getType() == DeviceSearchBean.Type.GROUP) {
            MainActivity.startWithGroupId(this, bean.getGroupBean().getId());
        } else if (bean.getType() == DeviceSearchBean.Type.IPC && bean.getDeviceBean().isSupportMultiSensor()) {
            // An offline multi-sensor camera ignores the click.
            if (!bean.getDeviceBean().isOnline()) {
                return;
            }
            if (bean.getDeviceBean().needSetPassword()) {
                pendingAction = ACTION_PREVIEW_MULTI_SENSOR;
                pendingDeviceSearchBeanRef = new WeakReference<>(bean);
                gotoRemotePasswordSet(bean.getDeviceBean());
            } else if (appContext != null && appContext.devGetIsPasswordInvalid(bean.getDeviceBean().getDeviceID())) {
                pendingAction = ACTION_PREVIEW_MULTI_SENSOR;
                pendingDeviceSearchBeanRef = new WeakReference<>(bean);
                gotoPasswordAuth(bean.getDeviceBean());
            } else {
                // Devices flagged isOthers open the regular preview on their first channel; all
                // others open the synchronized multi-sensor preview.
                if (bean.getDeviceBean().isOthers()) {
                    VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
                    if (bean.getListType() == 1) {
                        videoConfigureBean.setSupportShare(false);
                    }
                    SharedPreferences sp = getSharedPreferences("last_list_type_sp", 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("last_preview_list_type", bean.getListType());
                    editor.apply();
                    PreviewActivity.startPreview(this, new long[]{bean.getDeviceBean().getDeviceID()}, new int[]{bean.getDeviceBean().getChannelList().get(0).getChannelID()}, bean.getListType(), 0, videoConfigureBean);
                } else {
                    previewSyncDevice(bean);
                }
            }
        } else {
            if (getDeviceOf(bean) == null) {
                return;
            }
            DeviceBean deviceBean = getDeviceOf(bean);
            if (deviceBean.needSetPassword()) {
                pendingAction = ACTION_PREVIEW;
                pendingDeviceSearchBeanRef = new WeakReference<>(bean);
                gotoRemotePasswordSet(deviceBean);
            } else if (appContext != null && appContext.devGetIsPasswordInvalid(deviceBean.getDeviceID())) {
                pendingAction = ACTION_PREVIEW;
                pendingDeviceSearchBeanRef = new WeakReference<>(bean);
                gotoPasswordAuth(deviceBean);
            } else {
                previewDevice(bean);
            }
        }
    }

    /**
     * Opens the synchronized preview locked to one window with multi-sensor support; settings are
     * offered only when the device is not isOthers, and sharing is off for list type 1.
     */
    private void previewSyncDevice(DeviceSearchBean bean) {
        DeviceBean deviceBean = bean.getDeviceBean();
        VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        videoConfigureBean.setSupportSwitchWindowNum(false);
        videoConfigureBean.setLockInSinglePage(true);
        videoConfigureBean.setDefaultSingleWindow(true);
        videoConfigureBean.setSupportMultiSensor(true);
        videoConfigureBean.setSupportSetting(!deviceBean.isOthers());
        if (bean.getListType() == 1) {
            videoConfigureBean.setSupportShare(false);
        }
        PreviewSyncActivity.launch(this, deviceBean.getDeviceID(), bean.getListType(), 0, videoConfigureBean);
    }

    private void previewDevice(DeviceSearchBean bean) {
        // Solar devices open their detail screen instead of a video preview.
        if (bean.getDeviceBean() != null && bean.getDeviceBean().isSolar()) {
            DeviceBean deviceBean = bean.getDeviceBean();
            SolarDetailActivity.start(this, deviceBean.getDeviceID(), deviceBean.getChannelID(),
                    deviceBean.getListType(), deviceBean.getAlias());
            return;
        }
        // A camera entry uses its own device and channel ID; a channel entry uses the channel's
        // related device and the channel's own ID.
        boolean isIPC = bean.getType() == DeviceSearchBean.Type.IPC;
        DeviceBean deviceBean = isIPC ? bean.getDeviceBean() : bean.getChannelBean().getRelatedDevice();
        ChannelBean channelBean = isIPC ? null : bean.getChannelBean();
        int channelId = channelBean == null ? deviceBean.getChannelID() : channelBean.getChannelID();
        if (isIPC && !deviceBean.isOnline()) {
            return;
        }

        boolean isLicenseNotActivated = deviceBean.isLicenseNotActive();
        // For a channel, the license message appears only when the channel is active and its
        // license is not; a camera uses its device's license flag.
        boolean isChildLicenseNotActivated = channelBean != null ? (channelBean.isActive() && channelBean.isLicenseNotActive()) : isLicenseNotActivated;
        if (isChildLicenseNotActivated) {
            showDialogWithMessage(getString(R.string.device_vms_license_detail), R.string.common_known);
            return;
        }

        final VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        // An inactive channel opens in a locked single page without updating the database.
        if (channelBean != null && !channelBean.isActive()) {
            videoConfigureBean.setLockInSinglePage(true);
            videoConfigureBean.setSupportSwitchWindowNum(false);
            videoConfigureBean.setUpdateDatabase(false);
        }
        if (bean.getListType() == 1) {
            videoConfigureBean.setSupportShare(false);
        }
        // The list type of the opened entry is stored under last_preview_list_type in
        // last_list_type_sp.
        SharedPreferences sp = getSharedPreferences("last_list_type_sp", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("last_preview_list_type", bean.getListType());
        editor.apply();
        // With a VMS login, the site data manager gets the current list and a click key built from
        // "0_" and the keyword, e.g. "0_cam" for the keyword cam; its return value becomes
        // mSiteChange.
        if (AppLoginInfo.getInstance().isVmsLoggedIn() && mDeviceList != null) {
            SiteDataManager siteDataManager = SiteDataManager.INSTANCE;
            siteDataManager.updateCurDeviceList(mDeviceList);
            boolean changed = siteDataManager.recordClickSiteId("0" + "_" + mSearchContent);
            videoConfigureBean.mSiteChange = changed;
        }
        PreviewActivity.startPreview(this, new long[]{deviceBean.getDeviceID()}, new int[]{channelId}, bean.getListType(), 0, videoConfigureBean);
    }

    private void gotoPasswordAuth(DeviceBean deviceBean) {
        DevicePwdAuthActivity.start(this, deviceBean, 0);
    }

    private void gotoRemotePasswordSet(DeviceBean deviceBean) {
        // The result returns through REQUEST_DEVICE_PWD_SET, which onActivityResult uses to clear
        // the factory default mark.
        RemoteDevicePwdSetActivity.launchForRequestCode(this, false, deviceBean.getDeviceID(), deviceBean.getType(), 0, REQUEST_DEVICE_PWD_SET);
    }

    /**
     * Maps an entry to the device whose password state is checked: the camera itself, or the
     * related device of a channel; null when a non-camera entry has no channel.
     */
    private DeviceBean getDeviceOf(DeviceSearchBean deviceSearchBean) {
        boolean isIPC = deviceSearchBean.getType() == DeviceSearchBean.Type.IPC;
        if (isIPC) {
            return deviceSearchBean.getDeviceBean();
        } else {
            if (deviceSearchBean.getChannelBean() != null)
                return deviceSearchBean.getChannelBean().getRelatedDevice();
            return null;
        }
    }

    /**
     * Checks for another page when a drag starts and on every scroll that moves the list.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                loadMoreIfNeeded(recyclerView);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            boolean scrolled = !(dx == 0 && dy == 0);
            if (scrolled) {
                loadMoreIfNeeded(recyclerView);
            }
        }
    };

    // Requests the next page once the last visible item is within five items of the end
    private void loadMoreIfNeeded(@NonNull RecyclerView recyclerView) {
        // Example: with 20 items, a last visible position of 14 is below 15 and returns, while 15
        // or more asks for a page.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Nothing is loaded while no rows are laid out or the adapter has no data items.
        if (layoutManager.getChildCount() > 0 && mAdapter.getDataItemCount() > 0) {
            int itemCount = layoutManager.getItemCount();
            View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            if (lastChild == null) {
                return;
            }
            int lastPosition = recyclerView.getChildAdapterPosition(lastChild);
            if (lastPosition < itemCount - 5) {
                return;
            }
        } else {
            return;
        }
        // Loads only when the view model reports another page, using the current keyword so later
        // pages match the first.
        if (mSearchViewModel.hasNextPage()) {
            mSearchViewModel.loadDeviceList(mSearchContent);
        }
    }
}
