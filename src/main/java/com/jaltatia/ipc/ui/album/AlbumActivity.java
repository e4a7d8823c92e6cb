/*
 * Hosts three tab lists (a downloaded album grid, a downloading list and a cloud records list) in
 * one container and switches among them by showing and hiding fragments that are found by tag. Tab
 * clicks, launch intents and saved state all go through switchTab, which restyles the tab headers
 * and keeps currentTab as the only record of which fragment is active. The title bar doubles as
 * the edit-mode control: its left and right taps go to onClick, which forwards them to the current
 * fragment. The public setters let callers keep the title bar in step. A download badge on the
 * downloaded tab follows broadcast events received between onResume and onPause.
 */
package com.jaltatia.ipc.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.cloudStorage.CloudStorageDownloadingListFragment;
import com.jaltatia.ipc.ui.cloudStorage.CloudStorageRecordsListFragment;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AlbumActivity extends BaseActivity {

    public static final String TAG = AlbumActivity.class.getSimpleName();

    /**
     * Serves both as the launch intent extra and as the saved-instance-state key, so onCreate can
     * read either source with the same name.
     */
    public static final String EXTRA_TAB_INDEX = "tab_index";

    /**
     * Tags under which each tab's fragment is added, so it can be found again through
     * FragmentManager; getTabTag maps each TAB_ value to one of them.
     */
    public static final String TAG_DOWNLOADED = "downloaded";
    public static final String TAG_DOWNLOADING = "downloading";
    public static final String TAG_CLOUD_RECORDS = "cloud_records";

    /**
     * Tab indexes; currentTab also uses -1 to mean that no tab has been shown yet.
     */
    public static final int TAB_DOWNLOADED = 0;
    public static final int TAB_DOWNLOADING = 1;
    public static final int TAB_CLOUD_RECORDS = 2;

    /**
     * The IntDef only guides lint; at runtime any int can arrive through an intent or a bundle,
     * which is why normalizeTabIndex exists.
     */
    @IntDef({TAB_DOWNLOADED, TAB_DOWNLOADING, TAB_CLOUD_RECORDS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {
    }

    private TitleBar titleBar;
    private View updateLayout;
    private ImageView badgeView;
    private View downloadedTabLayout;
    private TextView downloadedTabTv;
    private View downloadingTabLayout;
    private TextView downloadingTabTv;
    private View cloudRecordsTabLayout;
    private TextView cloudRecordsTabTv;

    /**
     * Starts at -1 from initState, so the first switchTab call never matches it and always
     * attaches a fragment.
     */
    private int currentTab;
    /**
     * Mirrors the title bar mode; isAllSelected picks between the select-all and deselect-all
     * labels.
     */
    private boolean isEditMode;
    private boolean isAllSelected;

    /**
     * Registered in onResume and unregistered in onPause, so badge updates only happen while the
     * screen is in the foreground.
     */
    private IPCAppEvent.AppBroadcastEventHandler broadcastEventHandler = new IPCAppEvent.AppBroadcastEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
            handleAppBroadcastEvent(event);
        }
    };

    /**
     * Registered in initState and unregistered in onDestroy; its handler body is empty.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
        }
    };

    /**
     * Runs before setContentView in onCreate, so no views are touched here.
     */
    private void initState() {
        currentTab = -1;
        isEditMode = false;
        isAllSelected = false;
        appContext.registerEventListener(eventHandler);
    }

    /**
     * Must run after setContentView and before any switchTab, because updateTabStyle and
     * updateTitleBar write to the views found here; the tab layouts send their clicks to onClick.
     */
    private void initView() {
        titleBar = findViewById(R.id.album_title_bar);
        titleBar.setLeftBackThemed(this);

        updateLayout = findViewById(R.id.album_update_layout);
        badgeView = findViewById(R.id.badge_view_iv);
        updateTitleBar(false);

        downloadedTabLayout = findViewById(R.id.downloaded_tab_layout);
        downloadedTabLayout.setOnClickListener(this);

        downloadingTabLayout = findViewById(R.id.downloading_tab_layout);
        downloadingTabLayout.setOnClickListener(this);

        cloudRecordsTabLayout = findViewById(R.id.cloud_records_tab_layout);
        cloudRecordsTabLayout.setOnClickListener(this);

        downloadedTabTv = findViewById(R.id.downloaded_tab_tv);
        downloadingTabTv = findViewById(R.id.downloading_tab_tv);
        cloudRecordsTabTv = findViewById(R.id.cloud_records_tab_tv);
    }

    /**
     * The downloading list receives the new flag explicitly, while the album grid's selectAll
     * takes no argument.
     */
    private void notifyFragmentSelectAll(boolean isAllSelected) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getTabTag(currentTab));
        if (fragment != null) {
            if (fragment instanceof CloudStorageDownloadingListFragment) {
                ((CloudStorageDownloadingListFragment) fragment).setAllChecked(isAllSelected);
            } else if (fragment instanceof AlbumGridListFragment) {
                ((AlbumGridListFragment) fragment).selectAll();
            }
        }
    }

    /**
     * Any value other than the downloaded or cloud records index, including -1 or 7, falls back to
     * the downloading tab.
     */
    private int normalizeTabIndex(int tabIndex) {
        switch (tabIndex) {
            case TAB_DOWNLOADED:
                return TAB_DOWNLOADED;
            case TAB_CLOUD_RECORDS:
                return TAB_CLOUD_RECORDS;
            default:
                return TAB_DOWNLOADING;
        }
    }

    /**
     * Returns null for -1 and other unknown values; switchTab relies on that to reject a target or
     * to skip hiding a previous fragment.
     */
    @Nullable
    private String getTabTag(@TabType int tabType) {
        switch (tabType) {
            case TAB_DOWNLOADED:
                return TAG_DOWNLOADED;
            case TAB_DOWNLOADING:
                return TAG_DOWNLOADING;
            case TAB_CLOUD_RECORDS:
                return TAG_CLOUD_RECORDS;
            default:
                break;
        }
        return null;
    }

    @Nullable
    private Fragment createTabFragment(@TabType int tabType) {
        switch (tabType) {
            case TAB_DOWNLOADED:
                return new AlbumGridListFragment();
            case TAB_DOWNLOADING:
                return new CloudStorageDownloadingListFragment();
            case TAB_CLOUD_RECORDS:
                return new CloudStorageRecordsListFragment();
            default:
                break;
        }
        return null;
    }

    /**
     * The selected tab gets white text and its own background shape (left, right or center); the
     * others get the highlight color and no background. The right title text is made visible first
     * and hidden again only for cloud records, so leaving that tab brings the select button back.
     */
    private void updateTabStyle(@TabType int tabType) {
        titleBar.getRightText().setVisibility(View.VISIBLE);
        if (tabType == TAB_DOWNLOADED) {
            downloadedTabTv.setTextColor(getResources().getColor(R.color.white));
            downloadingTabTv.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
            cloudRecordsTabTv.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
            downloadedTabLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_switch_tab_bg_left));
            downloadingTabLayout.setBackground(null);
            cloudRecordsTabLayout.setBackground(null);
        } else if (tabType == TAB_DOWNLOADING) {
            downloadedTabTv.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
            downloadingTabTv.setTextColor(getResources().getColor(R.color.white));
            cloudRecordsTabTv.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
            downloadedTabLayout.setBackground(null);
            downloadingTabLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_switch_tab_bg_right));
            cloudRecordsTabLayout.setBackground(null);
        } else {
            downloadedTabTv.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
            downloadingTabTv.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
            cloudRecordsTabTv.setTextColor(getResources().getColor(R.color.white));
            downloadedTabLayout.setBackground(null);
            downloadingTabLayout.setBackground(null);
            cloudRecordsTabLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_switch_tab_bg_center));
            // 云存储记录页面不提供多选入口
            titleBar.getRightText().setVisibility(View.GONE);
        }
    }

    /**
     * Invalid targets are logged and ignored. Styling is applied before the same-tab check, so
     * clicking the current tab re-applies styles without touching fragments.
     */
    private void switchTab(int targetTab) {
        String targetTag = getTabTag(targetTab);
        if (targetTab < 0 || TextUtils.isEmpty(targetTag)) {
            Logger.d(TAG, "Invalid set active tab " + targetTab + " , current mode is " + currentTab);
            return;
        }

        updateTabStyle(targetTab);
        if (currentTab == targetTab) {
            return;
        }

        int preTab = currentTab;
        // currentTab is updated before createTabFragment, which receives it as the tab to build.
        currentTab = targetTab;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment targetFragment = fragmentManager.findFragmentByTag(targetTag);

        // 如果对应的fragment为空就创建新的，否则显示该fragment
        if (targetFragment == null) {
            // New fragments are added with add and their tab tag, and later visits find them
            // by tag and only show them. This keeps each tab's fragment, and its list state, alive
            // across switches.
            targetFragment = createTabFragment(currentTab);
            fragmentTransaction.add(R.id.album_fragment_container, targetFragment, targetTag);
        } else {
            fragmentTransaction.show(targetFragment);
        }

        // 如果之前有显示过 fragment，则隐藏
        String preTag = getTabTag(preTab);
        // On the first switch preTab is -1, getTabTag gives null and nothing is hidden.
        if (!TextUtils.isEmpty(preTag) && null != fragmentManager.findFragmentByTag(preTag)) {
            fragmentTransaction.hide(fragmentManager.findFragmentByTag(preTag));
        }

        // commit schedules the transaction rather than running it at once.
        fragmentTransaction.commit();
    }

    /**
     * Opens the album on the downloaded tab.
     */
    public static void start(Activity act) {
        startWithTab(act, TAB_DOWNLOADED);
    }

    /**
     * 以指定的起始 Tab 启动相册主页
     */
    public static void startWithTab(Activity act, @TabType int tabType) {
        Intent intent = new Intent(act, AlbumActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already at the top of the stack receives
        // onNewIntent instead of a new copy being created, which is where the requested tab gets
        // applied.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_TAB_INDEX, tabType);
        act.startActivity(intent);
    }

    /**
     * isAllSelected is stored before updateTitleBar so the right-hand label reflects it.
     */
    public void setEditMode(boolean isEdit, boolean isAllSelected) {
        this.isEditMode = isEdit;
        this.isAllSelected = isAllSelected;
        updateTitleBar(isEdit);
    }

    /**
     * Both modes pass this as the click listener, so title bar taps reach onClick by view id. Edit
     * mode shows a close icon, a select-all or deselect-all toggle and a "please select" title.
     * Normal mode shows the back icon, the select button and the album title.
     */
    public void updateTitleBar(boolean isEditMode) {
        this.isEditMode = isEditMode;
        if (isEditMode) {
            titleBar.setLeftImage(R.drawable.close_page_nor, this);
            titleBar.setLeftText("");
            String selectStr = isAllSelected ? getString(R.string.common_deselect_all) : getString(R.string.common_select_all);
            titleBar.setRightText(selectStr, getResources().getColor(R.color.blue_dark), this);
            titleBar.setCenterTitle(getString(R.string.please_select));
        } else {
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
            titleBar.setLeftText("");
            titleBar.setRightText(getString(R.string.general_select), getResources().getColor(R.color.blue_dark), this);
            titleBar.setCenterTitle(getString(R.string.account_mine_my_photo));
        }
    }

    /**
     * Only acts in normal mode. The disabled state greys the text and passes a null listener, so
     * taps do nothing until it is enabled again.
     */
    public void updateSelectButton(boolean isSelectBtnEnable) {
        if (!isEditMode) {
            if (!isSelectBtnEnable) {
                titleBar.setRightText(getString(R.string.general_select), getResources().getColor(R.color.black_28), null);
            } else {
                titleBar.setRightText(getString(R.string.general_select), getResources().getColor(R.color.blue_dark), this);
            }
        }
    }

    /**
     * Only the album grid may consume back: when handleBackPressed returns true the activity
     * stays. Every other case, including no fragment found, falls through to the default
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getTabTag(currentTab));
        if (fragment != null) {
            if (fragment instanceof CloudStorageDownloadingListFragment) {
                super.onBackPressed();
            } else if (fragment instanceof AlbumGridListFragment) {
                if (!((AlbumGridListFragment) fragment).handleBackPressed()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the downloaded tab clears the stored download-success reminder and hides the
            // badge before switching.
            case R.id.downloaded_tab_layout:
                appContext.AppConfigUpdateDownloadSuccessRemind(false);
                setBadgeVisible(false);
                switchTab(TAB_DOWNLOADED);
                break;
            case R.id.downloading_tab_layout:
                switchTab(TAB_DOWNLOADING);
                break;
            case R.id.cloud_records_tab_layout:
                switchTab(TAB_CLOUD_RECORDS);
                break;
            // In edit mode the left icon leaves edit mode instead of closing. For the downloading
            // list the activity flips its own mode and passes the new value on; the grid toggles
            // its own select mode and the title bar is not changed here.
            case R.id.title_bar_left_back_iv:
                if (isEditMode) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(getTabTag(currentTab));
                    if (fragment != null) {
                        if (fragment instanceof CloudStorageDownloadingListFragment) {
                            setEditMode(!isEditMode, false);
                            ((CloudStorageDownloadingListFragment) fragment).setEditMode(isEditMode);
                        } else if (fragment instanceof AlbumGridListFragment) {
                            ((AlbumGridListFragment) fragment).toggleSelectMode();
                        }
                    }
                } else {
                    finish();
                }
                break;
            // In normal mode the right text enters edit mode the same way as the left icon leaves
            // it. In edit mode it toggles select-all: false becomes true, the fragment is told,
            // and the label becomes deselect all.
            case R.id.title_bar_right_tv:
                if (!isEditMode) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(getTabTag(currentTab));
                    if (fragment != null) {
                        if (fragment instanceof CloudStorageDownloadingListFragment) {
                            setEditMode(!isEditMode, false);
                            ((CloudStorageDownloadingListFragment) fragment).setEditMode(isEditMode);
                        } else if (fragment instanceof AlbumGridListFragment) {
                            ((AlbumGridListFragment) fragment).toggleSelectMode();
                        }
                    }
                } else {
                    isAllSelected = !isAllSelected;
                    notifyFragmentSelectAll(isAllSelected);
                    updateTitleBar(isEditMode);
                }
                break;
        }
    }

    /**
     * The call order matters: state first, then the layout, then the views, and only then
     * switchTab, which writes to those views. A saved tab index takes precedence over the
     * intent's.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();
        setContentView(R.layout.activity_album);
        initView();
        int tabIndex = getIntent().getIntExtra(EXTRA_TAB_INDEX, TAB_DOWNLOADED);
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt(EXTRA_TAB_INDEX, tabIndex);
        }
        switchTab(normalizeTabIndex(tabIndex));
        // 0 is TAB_DOWNLOADED. The reminder flag is cleared before it is read back below, so the
        // badge stays hidden when the activity opens on that tab.
        if (currentTab == 0) {
            appContext.AppConfigUpdateDownloadSuccessRemind(false);
        }
        setBadgeVisible(appContext.AppConfigGetDownloadSuccessRemind());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    /**
     * setIntent makes later getIntent calls see the new extra; a missing extra falls back to the
     * downloaded tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        switchTab(normalizeTabIndex(intent.getIntExtra(EXTRA_TAB_INDEX, TAB_DOWNLOADED)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        appContext.unregisterEventListener(broadcastEventHandler);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appContext.registerEventListener(broadcastEventHandler);
    }

    /**
     * After recreation currentTab is -1 again, so switchTab in onCreate finds the fragment
     * FragmentManager restored under this tab's tag and shows it instead of adding a second one.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_TAB_INDEX, currentTab);
    }

    /**
     * Acts only when param0 is 15 and the badge is currently hidden; an already visible badge is
     * left as it is. On the downloaded tab the reminder is cleared and the grid reloads. On other
     * tabs the badge follows the stored reminder flag.
     */
    protected void handleAppBroadcastEvent(IPCAppEvent.AppBroadcastEvent event) {
        if (event.param0 == 15) {
            if (badgeView.getVisibility() == View.GONE) {
                if (currentTab == TAB_DOWNLOADED) {
                    appContext.AppConfigUpdateDownloadSuccessRemind(false);
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(getTabTag(currentTab));
                    if (fragment instanceof AlbumGridListFragment) {
                        ((AlbumGridListFragment) fragment).loadAlbum();
                    }
                } else {
                    setBadgeVisible(appContext.AppConfigGetDownloadSuccessRemind());
                }
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, which is the state handleAppBroadcastEvent checks for.
     */
    private void setBadgeVisible(boolean visible) {
        badgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * While the update layout is shown, the title and right text are blanked. Hiding it restores
     * the normal-mode title and select button whatever isEditMode holds.
     */
    public void setUpdateLayoutVisible(boolean isVisible) {
        if (isVisible) {
            updateLayout.setVisibility(View.VISIBLE);
            titleBar.setCenterTitle("");
            titleBar.setRightText("", null);
        } else {
            updateLayout.setVisibility(View.GONE);
            titleBar.setCenterTitle(getString(R.string.account_mine_my_photo));
            titleBar.setRightText(getString(R.string.general_select), getResources().getColor(R.color.blue_dark), this);
        }
    }

    /**
     * Only stores the flag; the label changes on the next updateTitleBar call.
     */
    public void setAllSelected(boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
    }
}
