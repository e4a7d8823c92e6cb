/*
 * Shows one ViewPager page per device group, or a single offline page with a login entry when
 * there are no groups. Each page is inflated once, cached by position in pageViews, and reused.
 * The page's recycler view tag holds its live device list, which the list adapter also holds, and
 * the page root's tag holds a DeviceListItemController that draws the sticky header. refreshPage
 * refills that list in place and builds the adapter class chosen by viewType. Most public methods
 * act on currentPosition, which only onPageSelected changes, and the bulk setters also touch the
 * pages on either side of it.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.ipc.util.AppComponentProvider;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DeviceListViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private static final String TAG = "DeviceListFragment";
    /**
     * Keyed by pager position, not by group id. destroyItem only detaches a page from the
     * container, so an entry stays here and is re-attached by instantiateItem.
     */
    private SparseArray<View> pageViews;   // cache views
    /**
     * refreshPage writes the freshly fetched list here when a group is not loading. While the
     * group is loading, it reads this list back so the page keeps showing the last known devices.
     */
    private SparseArray<List<DeviceBean>> pageDeviceCache;   // 各页设备列表缓存
    private IPCAppContext appContext;
    private DeviceListDataSource deviceManager;

    private List<GroupBean> groups;
    /**
     * 1 makes refreshPage build a DeviceListAdapter2 and 2 a DeviceListAdapter. Any other value
     * leaves the page with no adapter.
     */
    private int viewType;
    private Fragment fragment;
    private Context context;

    private DeviceListAdapter.DeviceItemListener itemActionListener;
    private DeviceListAdapter2.DeviceItemListener itemListener;
    private TaskIdListener taskIdListener;
    private ViewProducer footProducer;
    private ViewProducer headerProducer;

    /**
     * Set to true when a pull refresh or autoRefresh starts. Only setRefreshing clears it. While
     * true it blocks new refreshes and keeps the spinner on empty pages.
     */
    private boolean refreshing = false;
    private boolean loadMoreEnabled = true;
    /**
     * setupRefreshLayout sets this to the group id of the most recently inflated page, which need
     * not be the selected page. autoRefresh does nothing while it is null.
     */
    private String currentGroupId = null;
    /**
     * A pull refresh finishes at once unless this is true. The pull handler clears it when it
     * requests a load task.
     */
    private boolean canRefresh = false;

    private int currentPosition;

    /**
     * updateNvrRegion, resetFactoryDefault, reloadCurrentDevices and findDeviceByQRCode declare
     * locals with the same name that shadow this field.
     */
    private List<DeviceBean> deviceList;

    private PageSelectedListener pageSelectedListener;

    public DeviceListViewPagerAdapter(List<GroupBean> groups, Fragment fragment) {
        this.groups = groups;
        this.fragment = fragment;
        // The context comes from the fragment's activity at construction time, so the fragment
        // must already be attached.
        this.context = fragment.getActivity();
        this.deviceManager = AppComponentProvider.getDeviceListAppContext();
        pageViews = new SparseArray<>();
        pageDeviceCache = new SparseArray<>();
        appContext = IPCApplication.INSTANCE.getAppContext();
        currentPosition = 0;
        // The producers are created once here, so every adapter built later shares the same foot
        // and header producers.
        initProducers();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached. Its pageViews entry is kept and reused on the next
        // instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        // A null group list still yields one page, the offline page built in instantiateItem.
        return groups == null ? 1 : groups.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // With POSITION_NONE, notifyDataSetChanged makes the ViewPager drop and re-instantiate
        // every page. That is how setGroups re-runs refreshPage with the new groups and viewType.
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // no groups: show the offline view with a login entry
        if (groups == null) {
            // The offline page is not cached in pageViews, so it is inflated again each time it is
            // instantiated.
            View offlineView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_devicelist_empty_view_offline, container, false);
            offlineView.findViewById(R.id.devicelist_empty_view_offline_login_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startForResult(fragment.getActivity(), 1011);
                }
            });
            container.addView(offlineView);
            return offlineView;
        }
        View resView;
        // A cached page skips setup, so its scroll listener, refresh listener and sticky-header
        // controller are installed once per position.
        if (pageViews.get(position) != null) {
            resView = pageViews.get(position);
        } else {
            resView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_device_list_view_pager_item, container, false);
            pageViews.put(position, resView);
            // setupRecyclerView stores the controller as the page root's tag, and refreshPage
            // reads that tag at its end, so setup must come before refreshPage.
            setupRefreshLayout(resView, groups.get(position).getId());
            setupRecyclerView(resView, position);
        }
        Logger.debug(TAG, "instantiateItem : " + refreshing + "-" + position + "-" + groups.get(position));
        // This runs for reused pages too, so a re-attached page always reloads its list and its
        // adapter type.
        refreshPage(viewType, resView, position);
        container.addView(resView);
        return resView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.debug(TAG, "onPageSelected:" + position);
        // Only this method and the constructor set currentPosition. If the adapter is not
        // registered as a page change listener, every current-page operation stays on page 0.
        currentPosition = position;
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(position);
        }
    }

    /**
     * Finds the device by id in the current page's live list, sets its region on the bean and
     * redraws that row. For example, a matching device at list index 2 leads to
     * notifyItemChanged(2).
     */
    public void updateNvrRegion(long deviceId, String region) {
        // When the current page is not cached this is a new empty list, and the recycler view
        // check below then returns.
        List<DeviceBean> deviceList = getCurrentDeviceList();
        RecyclerView recyclerView = getRecyclerView(currentPosition);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (deviceList != null && deviceList.size() > 0) {
            DeviceBean deviceBean = null;
            int position = -1;
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceBean deviceBean1 = deviceList.get(i);
                // This returns the first device with a matching id. deviceList is the list of
                // the page whose adapter is notified.
                if (deviceBean1.getDeviceID() == deviceId) {
                    deviceBean = deviceBean1;
                    position = i;
                    break;
                }
            }
            if (deviceBean != null) {
                deviceBean.setNvrRegion(region);
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Uses the same id lookup as updateNvrRegion and marks the matching bean's factory-default
     * value as "no". In refreshPage, a bean with a non-empty factory-default value is not marked
     * loading.
     */
    public void resetFactoryDefault(long deviceId) {
        List<DeviceBean> deviceList = getCurrentDeviceList();
        RecyclerView recyclerView = getRecyclerView(currentPosition);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (deviceList != null && deviceList.size() > 0) {
            DeviceBean deviceBean = null;
            int position = -1;
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceBean deviceBean1 = deviceList.get(i);
                if (deviceBean1.getDeviceID() == deviceId) {
                    deviceBean = deviceBean1;
                    position = i;
                    break;
                }
            }
            if (deviceBean != null) {
                deviceBean.setFactoryDefault("no");
                adapter.notifyItemChanged(position);
            }
        }
    }

    public void autoRefresh() {
        // detect if already in refreshing state
        if (refreshing || currentGroupId == null) {
            return;
        }
        if (!appContext.appIsLogin()) {
            return;
        }
        GroupBean currentGroup = null;
        // Finds the group by id and skips the request while that group is still loading.
        for (GroupBean group : groups) {
            if (group.getId().equals(currentGroupId)) {
                currentGroup = group;
                break;
            }
        }
        if (currentGroup != null && currentGroup.isLoading()) {
            return;
        }
        // The flag is set before the request so that a second call, or a pull refresh, returns
        // early. Nothing here clears it; the caller must call setRefreshing(false).
        refreshing = true;
        int taskId = deviceManager.devReqLoadRemoteAndLocalList(true);
        if (taskIdListener != null) {
            // The task id is passed to the listener as soon as the request returns it.
            taskIdListener.onTaskIdReady(taskId);
        }
    }

    public void setGroups(List<GroupBean> groups, int viewType) {
        this.groups = groups;
        // Unlike setViewType, this stores viewType without comparing. The notifyDataSetChanged
        // below rebuilds all pages anyway.
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setItemActionListener(DeviceListAdapter.DeviceItemListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setItemListener(DeviceListAdapter2.DeviceItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setPageSelectedListener(PageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    public void setTaskIdListener(TaskIdListener taskIdListener) {
        this.taskIdListener = taskIdListener;
    }

    /**
     * Setting true only records the flag. Setting false also ends the pull-refresh animation on
     * the current page and on the pages on either side of it that are cached.
     */
    public void setRefreshing(boolean value) {
        if (groups == null) {
            return;
        }
        refreshing = value;
        SmartRefreshLayout refreshLayout = getRefreshLayout(currentPosition);
        if (refreshLayout != null && !refreshing) {
            refreshLayout.finishRefresh();
        }
        // The bounds checks keep the window inside the groups. For example, with currentPosition 0
        // and 3 groups only pages 0 and 1 are touched.
        if (currentPosition - 1 >= 0) {
            refreshLayout = getRefreshLayout(currentPosition - 1);
            if (refreshLayout != null && !refreshing) {
                refreshLayout.finishRefresh();
            }
        }
        if (currentPosition + 1 < groups.size()) {
            refreshLayout = getRefreshLayout(currentPosition + 1);
            if (refreshLayout != null && !refreshing) {
                refreshLayout.finishRefresh();
            }
        }
    }

    // update page visualization by viewType
    public void setViewType(int viewType) {
        if (groups == null) {
            return;
        }
        // Does nothing when the type is unchanged. Otherwise refreshPage sees a mismatched adapter
        // and builds one of the new type for each cached page in the window.
        if (this.viewType != viewType) {
            this.viewType = viewType;
            refreshPage(viewType, pageViews.get(currentPosition), currentPosition);
            if (currentPosition - 1 >= 0) {
                refreshPage(viewType, pageViews.get(currentPosition - 1), currentPosition - 1);
            }
            if (currentPosition + 1 < groups.size()) {
                refreshPage(this.viewType, pageViews.get(currentPosition + 1), currentPosition + 1);
            }
        }
    }

    public void setLoadMoreEnabled(boolean value) {
        if (groups == null) {
            return;
        }
        // The flag is stored for adapters built later, because refreshPage reads it for viewType
        // 2. updateLoadMore then applies it to the adapters that already exist.
        loadMoreEnabled = value;
        updateLoadMore(value, getRecyclerView(currentPosition));
        if (currentPosition - 1 >= 0) {
            updateLoadMore(value, getRecyclerView(currentPosition - 1));
        }
        if (currentPosition + 1 < groups.size()) {
            updateLoadMore(value, getRecyclerView(currentPosition + 1));
        }
    }

    public void reloadCurrentDevices() {
        // Reloads only when no load task id is active (the id is 0 or less) and the current group
        // is not loading. A position beyond the group list counts as not loading.
        if (appContext.devGetLoadRemoteAndLocalDeviceTaskID() <= 0 && (groups.size() <= currentPosition || !groups.get(currentPosition).isLoading())) {
            RecyclerView recyclerView = getRecyclerView(currentPosition);
            if (recyclerView == null) {
                return;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            List<DeviceBean> deviceList = getCurrentDeviceList();
            // The list is cleared and refilled in place because the adapter and the sticky-header
            // controller hold this same list object. Unlike refreshPage, this path sets no loading
            // flags and leaves pageDeviceCache unchanged.
            deviceList.clear();
            deviceList.addAll(deviceManager.devGetGroupDeviceListForMainActivity(groups.get(currentPosition).getId()));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateStickyHeaders(boolean shouldInsert) {
        if (groups == null) {
            return;
        }
        // Recomputes the pinned header on the current page and on its neighbours.
        updateStickyHeader(shouldInsert, currentPosition);
        if (currentPosition - 1 >= 0) {
            updateStickyHeader(shouldInsert, currentPosition - 1);
        }
        if (currentPosition + 1 < groups.size()) {
            updateStickyHeader(shouldInsert, currentPosition + 1);
        }
    }

    public void refreshCurrentPage() {
        refreshPage(viewType, pageViews.get(currentPosition), currentPosition);
    }

    /**
     * Refills the page's live list, either from the cache while its group loads or from
     * deviceManager otherwise. It then shows a spinner for an empty loading page, or builds or
     * keeps the adapter and reconfigures the sticky header. A null container, meaning the position
     * has no cached page, does nothing.
     */
    private void refreshPage(int viewType, View container, int position) {
        if (container == null) {
            return;
        }
        RecyclerView recyclerView = container.findViewById(R.id.fragment_devicelist_recyclerview);
        List<DeviceBean> realDeviceList;
        // The tag list is created once and then cleared and refilled, so an adapter built earlier
        // with this list stays bound to the new contents.
        if (recyclerView.getTag() == null) {
            realDeviceList = new ArrayList<>();
            recyclerView.setTag(realDeviceList);
        } else {
            realDeviceList = (List<DeviceBean>) recyclerView.getTag();
            realDeviceList.clear();
        }
        long s = System.currentTimeMillis();
        // While the group loads, nothing is fetched and the page shows the cached list. With no
        // cache entry the list stays empty.
        if (groups.get(position).isLoading()) {
            Logger.debug(TAG, "onDeviceListViewChange loading:" + position);
            if (pageDeviceCache.get(position) != null) {
                realDeviceList.addAll(pageDeviceCache.get(position));
            }
        } else {
            Logger.debug(TAG, "devGetGroupDeviceListForMainActivity:" + position);
            List<DeviceBean> deviceList = deviceManager.devGetGroupDeviceListForMainActivity(groups.get(position).getId());
            Logger.debug(TAG, "onDeviceListViewChange native cost:" + (System.currentTimeMillis() - s));
            // The cached list is the fetched list itself, so the loading flags set below are
            // stored in the cache as well.
            pageDeviceCache.put(position, deviceList);
            for (DeviceBean bean :
                    deviceList) {
                // An online device with an empty factory-default value is shown as loading. Every
                // other device is cleared to not loading.
                if (bean.isOnline() && TextUtils.isEmpty(bean.getFactoryDefault())) {
                    bean.setIsLoading(true);
                } else {
                    bean.setIsLoading(false);
                }
            }
            // The group's loading ids force loading on the first bean with each id. For example,
            // ids [5, null, 9] mark the beans with ids 5 and 9, and the null id is skipped.
            List<Long> loadingItems = groups.get(position).getLoadingItems();
            if (loadingItems != null && !loadingItems.isEmpty()) {
                for (Long id : loadingItems) {
                    if (id == null) {
                        continue;
                    }
                    for (DeviceBean bean :
                            deviceList) {
                        if (bean.getDeviceID() == id) {
                            bean.setIsLoading(true);
                            break;
                        }
                    }
                }
            }
            realDeviceList.addAll(deviceList);
        }
        Logger.debug(TAG, "onDeviceListViewChange cost:" + (System.currentTimeMillis() - s));
        Logger.debug(TAG, "onDeviceListViewChange " + position + " size:" + realDeviceList.size());

        // An existing adapter is notified before the code below may replace it, so a kept adapter
        // redraws the refilled list.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        ImageView loading = container.findViewById(R.id.fragment_devicelist_loading);
        // The spinner appears only when a refresh or a group load is in progress and the list is
        // empty. The early return then skips adapter creation and the sticky-header update.
        if (refreshing || groups.get(position).isLoading()) {
            if (realDeviceList.isEmpty()) {
                loading.setVisibility(View.VISIBLE);
                Animation rotate = AnimationUtils.loadAnimation(container.getContext(), R.anim.device_list_loading);
                rotate.setInterpolator(new LinearInterpolator());
                loading.setAnimation(rotate);
                rotate.start();
                return;
            }
        }
        // canceling the loading animation
        Animation rotate = loading.getAnimation();
        // The animation is detached as well as cancelled, so a later loading pass attaches a new
        // one.
        if (rotate != null) {
            rotate.cancel();
            loading.setAnimation(null);
        }
        loading.setVisibility(View.GONE);
        // initialize or reset recyclerView
        if (adapter == null || isAdapterTypeMismatch(viewType, adapter)) {
            // This runs only when the page has no adapter or its class does not match viewType.
            // Otherwise the existing adapter is kept.
            switch (viewType) {
                case 1: {
                    // deviceList points at the list of the page whose adapter was built most
                    // recently.
                    deviceList = realDeviceList;
                    DeviceListAdapter2 deviceListAdapter = new DeviceListAdapter2(realDeviceList, context, itemListener, itemActionListener);
                    adapter = deviceListAdapter;        // CHECKSTYLE:IGNORE
                    // Each adapter gets its own empty-view producer carrying the page position.
                    // The foot producer is shared.
                    deviceListAdapter.setEmptyProducer(createEmptyProducer(position));
                    deviceListAdapter.setFootProducer(footProducer);
                    break;
                }
                case 2: {
                    deviceList = realDeviceList;
                    DeviceListAdapter deviceListAdapter = new DeviceListAdapter(realDeviceList, context, itemActionListener);
                    deviceListAdapter.setEmptyView(createEmptyProducer(position));
                    deviceListAdapter.setFootView(footProducer);
                    // The header is attached only when load-more is off. For viewType 1 the header
                    // is set only through updateLoadMore.
                    deviceListAdapter.setHeaderView(loadMoreEnabled ? null : headerProducer);
                    adapter = deviceListAdapter;    // CHECKSTYLE:IGNORE
                    break;
                }
                default:
                    // For any other viewType, the setAdapter(null) below removes the page's
                    // adapter.
                    adapter = null;
                    break;
            }
            Logger.debug(TAG, "onDeviceListViewChange setAdapter");
            recyclerView.setAdapter(adapter);
        }
        // refresh stick view
        View tag = container;
        if (tag.getTag() != null) {
            ((DeviceListItemController) pageViews.get(position).getTag()).configure(viewType, realDeviceList, adapter, itemListener, itemActionListener);
        }
    }

    /**
     * Swaps the header producer on an existing adapter and asks that adapter to rebuild its rows.
     * The casts rely on refreshPage having built the adapter class that matches the current
     * viewType.
     */
    private void updateLoadMore(boolean enabled, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        switch (viewType) {
            case 1: {
                DeviceListAdapter2 deviceListAdapter = (DeviceListAdapter2) adapter;
                deviceListAdapter.setHeaderProducer(enabled ? null : headerProducer);
                deviceListAdapter.refreshList();
                break;
            }
            case 2: {
                DeviceListAdapter deviceListAdapter = (DeviceListAdapter) adapter;
                deviceListAdapter.setHeaderView(enabled ? null : headerProducer);
                deviceListAdapter.refreshData();
                break;
            }
        }
        if (!enabled) {
            // Disabling load-more scrolls to the top so the newly added header row is in view.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Pins the device whose rows are at the top of the list into the header container and pushes
     * it upward as the next device's row arrives. It is called on scroll with shouldInsert false
     * and from updateStickyHeaders with the caller's value.
     */
    private void updateStickyHeader(boolean shouldInsert, int position) {
        long start = System.currentTimeMillis();
        RecyclerView recyclerView = getRecyclerView(position);
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (manager == null || adapter == null) {
            return;
        }

        int firstVisiblePos = manager.findFirstVisibleItemPosition();
        int lastVisiblePos = manager.findLastVisibleItemPosition();

        // This is non-null here, because a recycler view is found only for cached pages, and each
        // cached page got a controller in setupRecyclerView.
        DeviceListItemController pageTag = getPageTag(position);
        List<DeviceBean> realDeviceList = pageTag.getDevices();
        switch (viewType) {
            case 1: {
                DeviceListAdapter2 deviceListAdapter2 = (DeviceListAdapter2) adapter;
                // Maps the first visible adapter row to a device index. The target view is the
                // last row of that device's block: its group row plus its child rows. If that row
                // is off screen, the last visible row is used instead.
                int deviceIndex = deviceListAdapter2.getGroupPosition(firstVisiblePos);
                int childCount = 0;
                View targetTopView = null;
                if (deviceIndex >= 0 && deviceIndex < deviceListAdapter2.getGroupCount()) {
                    DeviceBean bean = deviceListAdapter2.getGroupItem(deviceIndex);
                    childCount = bean != null ? bean.getChildCount() : 0;
                    targetTopView = manager.findViewByPosition(deviceListAdapter2.getGroupAdapterPosition(deviceIndex) + childCount);
                }
                if (targetTopView == null) {
                    targetTopView = manager.findViewByPosition(lastVisiblePos);
                }
                // The header is hidden when the index is out of range, there is no view or
                // container, or the target row's bottom is above the header's bottom.
                if (deviceIndex < 0 || deviceIndex >= realDeviceList.size() || targetTopView == null
                        || pageTag.getContainer() == null || targetTopView.getBottom() < pageTag.getContainer().getBottom()) {
                    pageTag.bindDevice(null, shouldInsert);
                    return;
                }
                pageTag.bindDevice(realDeviceList.get(deviceIndex), shouldInsert);

                if (lastVisiblePos != firstVisiblePos) {
                    // When the next row belongs to a different device, the header is pushed up by
                    // that row's top minus the header height, capped at 0. For example, with a
                    // header of height 120, a row top at 80 gives -40 (shifted up 40), while a row
                    // top at 200 gives 0.
                    int secondDeviceIndex = deviceListAdapter2.getGroupPosition(firstVisiblePos + 1);
                    if (secondDeviceIndex != deviceIndex) {
                        // item move up process
                        View secondTopView = manager.findViewByPosition(firstVisiblePos + 1);
                        if (secondTopView != null) {
                            int offset = secondTopView.getTop() - pageTag.getContainer().getHeight();
                            pageTag.getContainer().setTranslationY(Math.min(0, offset));
                        }
                    } else {
                        // text fixed process
                        pageTag.getContainer().setTranslationY(0);
                    }
                } else {
                    pageTag.getContainer().setTranslationY(0);
                }

                break;
            }
            case 2: {
                DeviceListAdapter deviceListAdapter = (DeviceListAdapter) adapter;
                // In this layout each device is one row, so the first visible row itself is the
                // target, mapped to a list index by getAdjustedPosition.
                int deviceIndex = deviceListAdapter.getAdjustedPosition(firstVisiblePos);
                View targetTopView = manager.findViewByPosition(firstVisiblePos);
                if (deviceIndex < 0 || deviceIndex >= realDeviceList.size() || targetTopView == null
                        || pageTag.getContainer() == null || targetTopView.getBottom() < pageTag.getContainer().getBottom()) {
                    pageTag.bindDevice(null, shouldInsert);
                    return;
                }
                pageTag.bindDevice(realDeviceList.get(deviceIndex), shouldInsert);
                // animation process
                if (lastVisiblePos != firstVisiblePos) {
                    View secondTopView = manager.findViewByPosition(firstVisiblePos + 1);
                    if (secondTopView != null && recyclerView.getItemDecorationCount() != 0) {
                        // The first item decoration is taken to be a DeviceListItemDecoration, and
                        // its divider height is also subtracted. For example, a row top of 130, a
                        // divider of 10 and a header of 120 give 0, and the header stays in place.
                        int dividerHeight = ((DeviceListItemDecoration) recyclerView.getItemDecorationAt(0)).getDividerHeight();
                        int offset = secondTopView.getTop() - dividerHeight - pageTag.getContainer().getHeight();
                        pageTag.getContainer().setTranslationY(Math.min(0, offset));
                    }
                } else {
                    pageTag.getContainer().setTranslationY(0);
                }
            }
        }
        Logger.debug(TAG, "updateStickyView cost:" + (System.currentTimeMillis() - start));
    }

    private ViewProducer createEmptyProducer(int position) {
        return new EmptyViewProducer(position);
    }

    private RecyclerView getRecyclerView(int position) {
        // Returns null for positions whose page has not been inflated yet.
        return pageViews.get(position) == null ? null : (RecyclerView) pageViews.get(position).findViewById(R.id.fragment_devicelist_recyclerview);
    }

    private SmartRefreshLayout getRefreshLayout(int position) {
        if (pageViews.get(position) == null) {
            Logger.debug(TAG, "getRefreshLayout " + position + " null");
            return null;
        } else {
            Logger.debug(TAG, "getRefreshLayout " + position + " successfully");
            return (SmartRefreshLayout) pageViews.get(position).findViewById(R.id.fragment_devicelist_refresh_layout);
        }
    }

    private DeviceListItemController getPageTag(int position) {
        // Returns the controller that setupRecyclerView stored as the page root's tag, or null
        // when the page is not cached.
        return pageViews.get(position) == null ? null : (DeviceListItemController) pageViews.get(position).getTag();
    }

    // encapsulating for init options
    private void setupRecyclerView(View container, int position) {
        RecyclerView recyclerView = container.findViewById(R.id.fragment_devicelist_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener captures this page's position, so every scroll recomputes the sticky header
        // for that page only.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // update sticky header on scrolled
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateStickyHeader(false, position);
            }
        });

        // The controller wraps the page's stick-header view. It is stored on the page root, while
        // the recycler view's own tag holds the device list.
        DeviceListItemController controller = new DeviceListItemController(container.findViewById(R.id.fragment_devicelist_recyclerview_stick_header));
        controller.setClickListener(new DeviceListItemController.ItemActionListener() {
            @Override
            public void onGridItemToggled() {
                // Toggling the grid changes row heights, so the pinned header is recomputed.
                updateStickyHeader(false, position);
            }

            @Override
            public void onItemClicked(final DeviceBean item) {
                //noinspection ConstantConditions
                if (fragment instanceof DeviceListFragment) {
                    ((DeviceListFragment) fragment).startPreview(item, null);
                }
            }
        });
        container.setTag(controller);
    }

    private void setupRefreshLayout(View container, final String id) {
        // The group id is captured per page by the listener below, while the shared currentGroupId
        // is overwritten by each page set up.
        currentGroupId = id;
        SmartRefreshLayout refreshView = container.findViewById(R.id.fragment_devicelist_refresh_layout);
        refreshView.setRefreshHeader(new DeviceListRefreshHeader(container.getContext()));
        refreshView.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                SmartRefreshLayout swipe = (SmartRefreshLayout) refreshLayout;
                // detect if already in refreshing state
                if (refreshing) {
                    return;
                }
                // detect if could do refresh
                if (!canRefresh || !appContext.appIsLogin()) {
                    // Ends the pull animation so it does not stay shown when a refresh is not
                    // allowed.
                    swipe.finishRefresh();
                    return;
                }
                GroupBean currentGroup = null;
                for (GroupBean group : groups) {
                    if (group.getId().equals(id)) {
                        currentGroup = group;
                        break;
                    }
                }
                // Returns without finishRefresh while the group loads, so the animation stays
                // until setRefreshing(false).
                if (currentGroup != null && currentGroup.isLoading()) {
                    return;
                }
                // The flag is set even when a load task is already running, in which case no new
                // request is made. When a request is made, canRefresh is cleared, so later pulls
                // end at once until setCanRefresh(true).
                refreshing = true;
                if (appContext.devGetLoadRemoteAndLocalDeviceTaskID() <= 0) {
                    canRefresh = false;
                    int taskId = deviceManager.devReqLoadRemoteAndLocalList(true);
                    if (taskIdListener != null) {
                        taskIdListener.onTaskIdReady(taskId);
                    }
                }
            }
        });
    }

    /**
     * Both producers bind nothing and are shared by every page's adapters. The header appears only
     * when load-more is off.
     */
    private void initProducers() {
        footProducer = new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new DefaultFootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devicelist_foot_view, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {

            }
        };
        headerProducer = new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new DefaultHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devicelist_header_view, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {

            }
        };
    }

    private boolean isAdapterTypeMismatch(int viewType, RecyclerView.Adapter adapter) {
        // For example, viewType 2 with a DeviceListAdapter2 is a mismatch. Any viewType other than
        // 1 or 2 mismatches both classes, so refreshPage reaches its default case.
        return (viewType != 1 && adapter instanceof DeviceListAdapter2) || (viewType != 2 && adapter instanceof DeviceListAdapter);
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    private class EmptyViewProducer implements ViewProducer {

        int position;

        EmptyViewProducer(int position) {
            this.position = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_devicelist_empty_view, parent, false);
            // MATCH_PARENT makes the empty view fill the list area.
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View onlineEmptyDeviceView = emptyView.findViewById(R.id.devicelist_empty_view_online_default_only);
            if (onlineEmptyDeviceView != null) {
                onlineEmptyDeviceView.setBackgroundColor(onlineEmptyDeviceView.getResources().getColor(R.color.common_menu_bg));
            }
            return new DefaultEmptyViewHolder(emptyView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {
            View onlineEmptyDeviceView = holder.itemView.findViewById(R.id.devicelist_empty_view_online_default_only);
            // The online-default-only section is made visible when appContext.devGetDeviceList(0)
            // returns an empty list.
            List<DeviceBean> onlineList = appContext.devGetDeviceList(0);
            if (onlineList.size() <= 0) {
                onlineEmptyDeviceView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface TaskIdListener {
        /**
         * Receives the id that devReqLoadRemoteAndLocalList returned, from either autoRefresh or a
         * pull refresh.
         */
        void onTaskIdReady(int taskId);
    }

    public interface PageSelectedListener {
        /**
         * Called from onPageSelected after currentPosition has been updated.
         */
        void onPageSelected(int currentPosition);
    }

    // 清空缓存的设备列表
    public void clearDeviceCache() {
        // After this, a group that is still loading shows an empty list with the spinner on its
        // next refreshPage.
        pageDeviceCache.clear();
    }

    /**
     * Asks the current page's adapter to rebuild its rows, using the method for its viewType.
     * Other viewType values do nothing.
     */
    public void refreshAdapter() {
        RecyclerView recyclerView = getRecyclerView(currentPosition);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        switch (viewType) {
            case 1:
                DeviceListAdapter2 deviceListAdapter2 = (DeviceListAdapter2) adapter;
                deviceListAdapter2.refreshList();
                break;
            case 2:
                DeviceListAdapter deviceListAdapter = (DeviceListAdapter) adapter;
                deviceListAdapter.refreshData();
                break;
            default:
        }
    }

    /**
     * Returns the first device on the current page whose QR code matches, ignoring case. The code
     * must be non-null because it is the receiver of equalsIgnoreCase, and a bean with a null QR
     * code never matches.
     */
    public DeviceBean findDeviceByQRCode(String code) {
        List<DeviceBean> deviceList = getCurrentDeviceList();
        if (deviceList != null) {
            for (DeviceBean bean : deviceList) {
                if (code.equalsIgnoreCase(bean.getQRCode())) {
                    return bean;
                }
            }
        }
        return null;
    }

    public List<DeviceBean> getCurrentDeviceList() {
        View view = getRecyclerView(currentPosition);
        if (view == null) {
            return new ArrayList<>();
        }
        // This is the live list that the adapter holds, so changes to it show up on the next
        // notify.
        return (List<DeviceBean>) view.getTag();
    }

    /**
     * Flips the device's push flag, updates the adapter's popups and redraws the device's row. It
     * converts the list index to an adapter row with each adapter's own mapping. A device not in
     * the list gives index -1, so only the popups change.
     */
    public void togglePushForDevice(DeviceBean device) {
        RecyclerView recyclerView = getRecyclerView(currentPosition);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        List<DeviceBean> realDeviceList = (List<DeviceBean>) recyclerView.getTag();
        if (device != null) {
            device.setMessagePushOn(!device.isMessagePushOn());
            int pos = realDeviceList.indexOf(device);
            switch (viewType) {
                case 1:
                    DeviceListAdapter2 deviceListAdapter2 = (DeviceListAdapter2) adapter;
                    deviceListAdapter2.refreshPopups(device.isMessagePushOn());
                    if (pos >= 0) {
                        deviceListAdapter2.notifyItemChanged(deviceListAdapter2.getGroupAdapterPosition(pos));
                    }
                    break;
                case 2:
                    DeviceListAdapter deviceListAdapter = (DeviceListAdapter) adapter;
                    deviceListAdapter.updateMorePopupAlarm(device.isMessagePushOn());
                    if (pos >= 0) {
                        deviceListAdapter.notifyItemChanged(deviceListAdapter.toAdapterPosition(pos));
                    }
                    break;
            }
        } else {
            Logger.error(TAG, "Error!Could not find related DeviceBean.");
        }
    }

    /**
     * Flips the channel's push status. For viewType 1 it redraws the channel row at the device's
     * group row plus the channel index plus 1. For example, a group row of 4 and channel index 2
     * give row 7. For other view types only the status changes.
     */
    public void toggleChannelPush(ChannelBean channel) {
        RecyclerView recyclerView = getRecyclerView(currentPosition);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        List<DeviceBean> realDeviceList = (List<DeviceBean>) recyclerView.getTag();

        if (channel != null) {
            boolean push = !channel.getChannelMessagePushStatus();
            channel.setChannelMessagePushStatus(push);
            if (viewType == 1) {
                DeviceListAdapter2 deviceListAdapter2 = (DeviceListAdapter2) adapter;
                int pos = realDeviceList.indexOf(channel.getRelatedDevice());
                if (pos >= 0) {
                    deviceListAdapter2.notifyItemChanged(deviceListAdapter2.getGroupAdapterPosition(pos) + channel.getRelatedDevice().getChannelList().indexOf(channel) + 1);
                }
                deviceListAdapter2.refreshPopups(push);
            }
        } else {
            Logger.error(TAG, "Error!Could not find related ChannelBean.");
        }
    }

    public void notifyItemsChanged(Object payload) {
        RecyclerView recyclerView = getRecyclerView(currentPosition);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Sends the payload for every row, so each bound row can update partially instead of
        // rebinding fully.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
    }
}
