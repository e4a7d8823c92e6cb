/*
 * Shows the recorded videos a LAN device holds for one channel within a time window, and lets the
 * user pick some to download. onCreate reads the extras written by start, registers an album event
 * handler and sends a media-list request. The handler matches the reply by requestId, trims the
 * list to the window, and builds one to three tabs (all, timing, motion) of list fragments. Picks
 * from any fragment go into the shared selectedSet and are copied into the other fragments.
 * refreshSelectionUi keeps the title, the select-all icon and the download button in step with
 * that set.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.material.tabs.TabLayout;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.AppConstants2;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DstInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class LANVideoListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, LANVideoListFragment.SelectListener {
    public static final String TAG = LANVideoListActivity.class.getSimpleName();
    private static final String DEVICE_ID_EXTRA = "device_id";
    private static final String CHANNEL_ID_EXTRA = "channel_id";
    private static final String START_TIME_EXTRA = "start_time";
    private static final String END_TIME_EXTRA = "end_time";

    private static final String DST_INFO_EXTRA = "dst_info";
    private static final String EXIT_DST_EXTRA = "exit_dst";
    /**
     * Values for setLoadState; failed and empty share one layout and differ only in its text.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_EMPTY = 3;

    private long deviceId;
    private int channelId;
    // 时间戳，单位毫秒
    private long startTime;
    private long endTime;

    /**
     * Id returned by albumReqInquireMediaList; the handler ignores events with any other id, so a
     * reply to an earlier request is dropped after a retry.
     */
    private int requestId;

    /**
     * Free bytes in the external files directory, read once in onCreate; download is enabled only
     * while the selected total stays below it.
     */
    private long freeSpace = 0L;
    private long selectedSize;

    private ImageView backIv;
    private TextView centerTv;
    private ImageView rightIv;
    private TabLayout tabLayout;
    private RtlViewPager viewPager;
    private TextView downloadTv;

    private View loadingLayout;
    private View loadFailLayout;
    private TextView loadFailTv;
    private View loadSuccessLayout;
    private View downloadLayout;

    /**
     * Replaced by the list from appContext on each successful reply, then trimmed in place by
     * filterMediaListByTime.
     */
    private List<PlaybackSearchVideoItemInfo> mediaList = new ArrayList<>();
    private boolean exitDst = false;
    private List<PlaybackSearchVideoItemInfo> timingList = new ArrayList<>();
    private List<PlaybackSearchVideoItemInfo> motionList = new ArrayList<>();

    /**
     * One selection shared by all fragments, so an item picked in the all tab and in a type tab
     * counts once, going by the item's equals and hashCode.
     */
    private Set<PlaybackSearchVideoItemInfo> selectedSet = new HashSet<>();

    /**
     * Kept in tab order; when the all tab exists it sits at index 0.
     */
    private List<LANVideoListFragment> fragments = new ArrayList<>();

    private int listType;

    private int fishInstallMode;
    private int fishEyeMode;

    private DstInfoBean dstInfo;
    private IPCAppEvent.AlbumEventHandler albumEventHandler = new IPCAppEvent.AlbumEventHandler(){
        @Override
        public void onEventMainThread(IPCAppEvent.AlbumEvent albumEvent) {
            if (requestId == albumEvent.id) {
                // Both 0 and -2 count as a usable reply; any other param0 shows the failure view.
                if (albumEvent.param0 != 0 && albumEvent.param0 != -2) {
                    // Failed
                    setLoadState(STATE_FAILED);
                } else {
                    // A negative channel maps to 0, the same as in the request.
                    mediaList = appContext.albumGetMediaListForChannel(deviceId, listType, channelId < 0 ? 0 : channelId);
                    if (mediaList.size() > 0) {
                        filterMediaListByTime();
                        setLoadState(STATE_SUCCESS);
                        setupTabsAndPages();
                    } else {
                        setLoadState(STATE_EMPTY);
                    }
                }
                // Runs for every outcome so the title and buttons match the current data.
                refreshSelectionUi();
            }
        }
    };

    /**
     * Drops items outside [startTime, endTime], bounds included.
     */
    private void filterMediaListByTime() {
        ListIterator<PlaybackSearchVideoItemInfo> iterator = mediaList.listIterator();
        PlaybackSearchVideoItemInfo item;
        while (iterator.hasNext()) {
            item = iterator.next();
            // Item times are in seconds and the window in milliseconds; for example, 1,700,000,000
            // s becomes 1,700,000,000,000 ms before the compare.
            long startTime = item.getStartTime() * 1000L;    // time in seconds
            if (startTime < this.startTime || startTime > this.endTime) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }
    }

    /**
     * Clearing here matters because setupTabsAndPages only appends to timingList and motionList;
     * without it a retry would duplicate entries.
     */
    private void requestMediaList() {
        mediaList.clear();
        motionList.clear();
        timingList.clear();
        // Milliseconds become seconds by integer division, so 1,700,000,000,999 ms is sent as
        // 1,700,000,000; the types {1, 2} are the same timing and motion values that
        // setupTabsAndPages checks.
        requestId = appContext.albumReqInquireMediaList(deviceId, listType,
                startTime / 1000, endTime / 1000,
                new int[]{channelId < 0 ? 0 : channelId}, new int[]{1, 2}, new int[]{0});
    }

    private void setupTabsAndPages() {
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType);
        for (PlaybackSearchVideoItemInfo itemInfo : mediaList) {
            // For an NVR the type is tested as bit flags, so type 3 goes into both lists; other
            // devices need exactly 1 or 2, so a non-NVR item of type 3 appears only in the all
            // list.
            if (itemInfo.getType() == 1 || (deviceBean.isNVR() && (1 & itemInfo.getType()) > 0)) timingList.add(itemInfo);
            if (itemInfo.getType() == 2 || (deviceBean.isNVR() && (itemInfo.getType() & 2) > 0)) motionList.add(itemInfo);
        }
        tabLayout.removeAllTabs();
        fragments.clear();
        if (timingList.size() > 0) {
            tabLayout.addTab(tabLayout.newTab());
            fragments.add(LANVideoListFragment
                    .newInstance((ArrayList<PlaybackSearchVideoItemInfo>) timingList, 1, dstInfo, exitDst)
                    .setLabel(getString(R.string.video_download_type_timing))
                    .setOnSelectListener(this));
        }
        if (motionList.size() > 0) {
            tabLayout.addTab(tabLayout.newTab());
            fragments.add(LANVideoListFragment
                    .newInstance((ArrayList<PlaybackSearchVideoItemInfo>) motionList, 2, dstInfo, exitDst)
                    .setLabel(getString(R.string.video_download_type_motion))
                    .setOnSelectListener(this));
        }
        // With only one type there is a single tab, so the bar is hidden and no all tab is added;
        // with both types an all tab holding mediaList is put in front, giving three tabs.
        if (tabLayout.getTabCount() < 2) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.addTab(tabLayout.newTab(), 0);
            fragments.add(0, LANVideoListFragment
                    .newInstance((ArrayList<PlaybackSearchVideoItemInfo>) mediaList, 0, dstInfo, exitDst)
                    .setLabel(getString(R.string.video_download_type_all))
                    .setOnSelectListener(this));
        }
        // A limit of 2 keeps up to two pages on each side of the current one, so none of the three
        // pages is dropped while swiping.
        viewPager.setOffscreenPageLimit(2);
        // The adapter reads fragments directly, so that list must not change after this without
        // the adapter being told.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return fragments.get(position).getLabel();
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter, taking their titles from
        // getPageTitle, so the labels come from setLabel and the blank tabs added above are
        // replaced.
        tabLayout.setupWithViewPager(viewPager, false);
        tabLayout.addOnTabSelectedListener(this);
        // Called after setupWithViewPager so the spacing lands on the final tab views.
        setTabSpacing(tabLayout, 12, 12);
    }

    private void initViews() {
        com.jaltatia.ipc.common.TitleBar titleBar = findViewById(R.id.title_bar);
        centerTv = findViewById(R.id.title_bar_center_tv);
        centerTv.setText(getString(R.string.LAN_video_download));
        backIv = findViewById(R.id.title_bar_left_back_iv);
        backIv.setImageResource(R.drawable.close_page_nor);
        rightIv = findViewById(R.id.title_bar_right_iv);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.message_do_not_select_all);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.video_view_pager);
        downloadTv = findViewById(R.id.download_tv);
        loadingLayout = findViewById(R.id.loading_layout);
        loadFailLayout = findViewById(R.id.load_fail_layout);
        loadSuccessLayout = findViewById(R.id.load_success_layout);
        loadFailTv = findViewById(R.id.load_fail_tv);
        downloadLayout = findViewById(R.id.download_layout);
        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        downloadTv.setOnClickListener(this);

        loadFailLayout.setOnClickListener(this);

        // Both stay disabled until a list loads; setLoadState and refreshSelectionUi enable them.
        rightIv.setEnabled(false);
        downloadTv.setEnabled(false);

    }

    public static void setTabSpacing(TabLayout tabLayout, int dpInLeft, int dpInRight) {
        // Converts dp to pixels with the system display metrics; 12 dp at density 2.0 gives 24 px,
        // and the int cast drops any fraction.
        int leftDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpInLeft, Resources.getSystem().getDisplayMetrics());
        int rightDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpInRight, Resources.getSystem().getDisplayMetrics());
        int tabTotalCount = tabLayout.getTabCount();
        for (int tabCurrentIndex = 0; tabCurrentIndex < tabTotalCount; tabCurrentIndex++) {
            TabLayout.Tab tabAtIndex = tabLayout.getTabAt(tabCurrentIndex);
            if (tabAtIndex != null) {
                View tabView = tabAtIndex.view;
                tabView.setPadding(0, 0, 0, 0);
                //设置最小宽度为0，可设置weight生效
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = leftDp;
                params.rightMargin = rightDp;
                tabView.setLayoutParams(params);
            }
        }
        tabLayout.invalidate();
    }

    private void setLoadState(int loadState) {
        loadSuccessLayout.setVisibility(loadState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(loadState == STATE_LOADING ? View.VISIBLE: View.GONE);
        loadFailLayout.setVisibility(loadState == STATE_FAILED || loadState == STATE_EMPTY ? View.VISIBLE : View.GONE);
        // Select-all works only once a list has loaded and is not empty.
        rightIv.setEnabled(loadState == STATE_SUCCESS && mediaList.size() > 0);
        // The text is set in every state but shows only in the failed and empty states.
        loadFailTv.setText(loadState == STATE_EMPTY ? R.string.LAN_video_empty_files : R.string.LAN_video_get_files_failed);
    }

    public static void start(Activity context, long devId, int channel, long startTime, long endTime, int listType, int fishInstallMode, int fishEyeMode, DstInfoBean dstInfo, boolean exitDst) {
        Intent intent = new Intent(context, LANVideoListActivity.class);
        intent.putExtra(DEVICE_ID_EXTRA, devId);
        intent.putExtra(CHANNEL_ID_EXTRA, channel);
        intent.putExtra(START_TIME_EXTRA, startTime);
        intent.putExtra(END_TIME_EXTRA, endTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_fish_install_mode", fishInstallMode);
        intent.putExtra("extra_fish_eye_mode", fishEyeMode);
        // The dst info goes in only when present; otherwise onCreate reads null for it.
        if (dstInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(DST_INFO_EXTRA, dstInfo);
            intent.putExtras(bundle);
        }
        intent.putExtra(EXIT_DST_EXTRA, exitDst);
        context.startActivity(intent);
        // Enter animation that pairs with the exit animation in finish.
        context.overridePendingTransition(R.anim.lan_video_activity_bottom_in, 0);
    }

    private void refreshSelectionUi() {
        // The all-selected icon shows whenever the counts match, including 0 and 0 before anything
        // has loaded.
        rightIv.setImageResource(selectedSet.size() == mediaList.size() ?
                R.drawable.message_do_select_all: R.drawable.message_do_not_select_all);
        centerTv.setText(selectedSet.size() == 0 ? getString(R.string.LAN_video_download) :
                getString(R.string.message_event_list_selected, selectedSet.size()));
        // selectedSize is a long sum of the item sizes, so many large items cannot overflow it.
        selectedSize = 0;
        for (PlaybackSearchVideoItemInfo item : selectedSet) {
            selectedSize += item.getSize();
        }
        // formatFileSize takes bits, so the byte total is multiplied by 8.
        downloadTv.setText(selectedSize == 0 ? getString(R.string.download) :
                getString(R.string.local_device_record_download, DeviceUtils.formatFileSize(selectedSize * 8L)));
        // Both bounds are strict: an empty selection, or a total equal to or above freeSpace,
        // disables the button.
        downloadTv.setEnabled(selectedSize > 0 && selectedSize < freeSpace);
    }

    @Override
    public void onItemSelected(PlaybackSearchVideoItemInfo itemInfo, boolean selected, int dataType) {
        if (selected) {
            selectedSet.add(itemInfo);
        } else {
            selectedSet.remove(itemInfo);
        }
        boolean isNVR = appContext.devGetDeviceBeanById(deviceId, listType).isNVR();
        for (LANVideoListFragment fragment : fragments) {
            boolean typeMatches = itemInfo.getType() == fragment.getDataType()
                    || (isNVR && (itemInfo.getType() & fragment.getDataType()) > 0);
            // Skips the fragment the event came from (same dataType) and fragments of another
            // type, but never skips the all fragment (type 0) on type grounds. Example on an NVR:
            // picking a type-3 item in the timing tab (1) updates the all tab and the motion tab,
            // because 3 & 2 = 2, and skips the timing tab.
            if ((!typeMatches && fragment.getDataType() != 0) || dataType == fragment.getDataType()) {
                continue;
            }
            fragment.setVideoItemChecked(itemInfo, selected);
        }
        refreshSelectionUi();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation that pairs with the enter animation set in start.
        overridePendingTransition(0, R.anim.lan_video_activity_bottom_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_tv:
                // Copied into a list and sorted in the items' natural order, since the set has no
                // order; the copy is not affected by the clear below.
                ArrayList<PlaybackSearchVideoItemInfo> videoItemInfos = new ArrayList<>(selectedSet);
                Collections.sort(videoItemInfos);
                LANVideoDownloadActivity.startWithOptions(this, deviceId, channelId, videoItemInfos, 0, listType, fishInstallMode, fishEyeMode);
                // The selection is reset right after the download screen is launched, both here
                // and in each fragment.
                selectedSet.clear();
                refreshSelectionUi();
                for (LANVideoListFragment fragment : fragments) {
                    fragment.clearSelection();
                }
                break;
            case R.id.load_fail_layout:
                // Reached from both the failed and the empty state, so tapping either retries the
                // request.
                setLoadState(STATE_LOADING);
                requestMediaList();
                break;
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.title_bar_right_iv:
                // Compares counts only: if fewer are selected than loaded, everything is selected;
                // otherwise the selection is cleared.
                if (selectedSet.size() < mediaList.size()) {
                    for (LANVideoListFragment fragment : fragments) {
                        fragment.selectAll();
                    }
                    selectedSet.addAll(mediaList);
                } else {
                    for (LANVideoListFragment fragment : fragments) {
                        fragment.clearSelection();
                    }
                    selectedSet.clear();
                }
                refreshSelectionUi();
                break;
            default:
                Log.e(TAG, "default process");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_video_list);
        // Registered before requestMediaList so the reply can reach the handler.
        appContext.registerEventListener(albumEventHandler);
        deviceId = getIntent().getLongExtra(DEVICE_ID_EXTRA, 0);
        channelId = getIntent().getIntExtra(CHANNEL_ID_EXTRA, 0);
        startTime = getIntent().getLongExtra(START_TIME_EXTRA, 0);
        endTime = getIntent().getLongExtra(END_TIME_EXTRA, 0);
        // Defaults used when the launcher omits these extras.
        listType = getIntent().getIntExtra("extra_list_type", -1);
        fishEyeMode = getIntent().getIntExtra("extra_fish_eye_mode", 4);
        fishInstallMode = getIntent().getIntExtra("extra_fish_install_mode", 0);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dstInfo = bundle.getParcelable(DST_INFO_EXTRA);
        }
        exitDst = getIntent().getBooleanExtra(EXIT_DST_EXTRA, false);
        // getFreeSpace returns bytes, the unit refreshSelectionUi compares the selected total
        // against.
        freeSpace = new File(AppConstants2.EXTERNAL_FILES_DIR).getFreeSpace();

        initViews();

        requestMediaList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops album events reaching this screen after it is destroyed.
        appContext.unregisterEventListener(albumEventHandler);
    }

}
