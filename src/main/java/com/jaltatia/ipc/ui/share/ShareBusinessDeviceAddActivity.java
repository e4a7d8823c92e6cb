/*
 * Lets the user choose devices from a candidate list and submit them to the company share
 * cloud-storage service, with disabled devices shown in a second, read-only list. onCreate loads
 * the intent extras and the three device lists from appContext in initData, then initViews picks a
 * layout state from which lists are empty. Selection changes come back from the add adapter
 * through the ItemSelectionListener callbacks and update the title bar toggle and the
 * selected-count banner. Submitting stores the returned request id, and the registered event
 * handler matches later events against that id to close the screen with result 1 on success or
 * show an error message.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class ShareBusinessDeviceAddActivity extends BaseActivity implements ShareBusinessDeviceAdapter.ItemSelectionListener {


    /**
     * Used as the fragment manager tag for every TipsDialog this screen shows.
     */
    private static final String TAG = ShareBusinessDeviceAddActivity.class.getName();

    private TitleBar mTitleBar;

    private RecyclerView mAddRecyclerView;
    private ShareBusinessDeviceAdapter mAddAdapter;

    private RecyclerView mInvalidRecyclerView;
    private ShareBusinessDeviceAdapter mInvalidAdapter;

    private Button mAddButton;
    private View mAddCountLayout;
    private TextView mAddCountText;

    private TextView mInvalidText;

    private ScrollView mScrollView;
    private View mNoDeviceLayout;

    /**
     * Device and channel passed in by start(); the add adapter receives them, and
     * moveDeviceToFront uses them on the candidate list.
     */
    private long mDeviceId;
    private int mChannelId;
    /**
     * Handed to the add adapter as its selection limit; it is 0 when the extra is missing.
     */
    private int mServiceDeviceNum;

    /**
     * Used only to decide whether the go-home prompt appears after the views are set up.
     */
    private ArrayList<DeviceBean> mUnsharedDevices;
    private ArrayList<BusinessShareDeviceBean> mCandidateDevices;
    private ArrayList<BusinessShareDeviceBean> mInvalidDeviceList;

    /**
     * Value returned by the last submit call. A negative value is an error code; otherwise
     * appEventHandler reacts only to events whose id equals it.
     */
    private int mRequestId;

    /**
     * Sends all currently selected candidates in one request, passing the list together with its
     * size. A negative return is shown at once as an error toast. Otherwise the loading dialog
     * stays up until appEventHandler gets the event with the matching id.
     */
    private void submitDevices() {
        ArrayList<BusinessShareDeviceBean> selectedDeviceList = mAddAdapter.getSelectedItems();
        int ret = appContext.cloudStorageReqAddValidDevicesInCompanyShare(selectedDeviceList, selectedDeviceList.size());
        mRequestId = ret;
        if (ret < 0) {
            showWarningToast(appContext.getErrorMessage(ret));
        } else {
            showLoadingDialog(null);
        }
    }

    /**
     * Builds the selectable candidate list in edit mode, capped at mServiceDeviceNum selections.
     * It must run after initData because it reads the device id, the channel and the candidate
     * list loaded there.
     */
    private void initAddList() {
        mAddRecyclerView = (RecyclerView) findViewById(R.id.share_business_device_add_rv);
        mAddRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAddRecyclerView.setNestedScrollingEnabled(false);
        mAddAdapter = new ShareBusinessDeviceAdapter(this, R.layout.listitem_business_share_device);
        mAddAdapter.setDisplayMode(3);
        mAddAdapter.setDeviceAndChannel(mDeviceId, mChannelId);
        // Check changes and limit hits come back to onItemCheckChanged and onSelectLimitReached.
        mAddAdapter.setSelectionListener(this);
        mAddAdapter.setEditMode(true);
        mAddAdapter.setMaxSelectCount(mServiceDeviceNum);

        mAddRecyclerView.setAdapter(mAddAdapter);


        mAddAdapter.setItems(mCandidateDevices);

    }

    /**
     * Reads the extras written by start(), falling back to device 0, channel -1 and a limit of 0,
     * and loads the three lists from appContext. The listener registered here is removed in
     * onDestroy.
     */
    private void initData() {
        mDeviceId = getIntent().getLongExtra("extra_device_id", 0L);
        mChannelId = getIntent().getIntExtra("extra_channel_id", -1);
        mServiceDeviceNum = getIntent().getIntExtra("extra_service_device_num", 0);
        appContext.registerEventListener(appEventHandler);
        mUnsharedDevices = appContext.devGetDeviceListWithoutShare(0);
        mCandidateDevices = appContext.devGetBusinessCandidateDeviceList();
        // The return value is not used, so any reordering has to happen on mCandidateDevices
        // itself, before initAddList hands that list to the adapter.
        ShareHintUtils.moveDeviceToFront(mCandidateDevices, mDeviceId, mChannelId);
        mInvalidDeviceList = appContext.devGetBusinessDisabledDeviceList();
    }

    /**
     * Builds the disabled-device list with edit mode off and no selection listener, so its rows
     * never report checks back to this activity.
     */
    private void initInvalidList() {
        mInvalidRecyclerView = (RecyclerView) findViewById(R.id.share_business_device_invalid_rv);
        mInvalidRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mInvalidRecyclerView.setNestedScrollingEnabled(false);
        mInvalidAdapter = new ShareBusinessDeviceAdapter(this, R.layout.listitem_business_share_device);
        mInvalidAdapter.setEditMode(false);
        mInvalidAdapter.setDisplayMode(3);
        mInvalidRecyclerView.setAdapter(mInvalidAdapter);

        mInvalidAdapter.setItems(mInvalidDeviceList);
    }

    /**
     * Cancel and Select all are text buttons whose clicks come to onClick through this activity.
     * The right text is later swapped between Select all and Deselect all, and onClick reads that
     * label back to decide what to do.
     */
    private void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.share_business_device_add_titlebar);
        mTitleBar.setCenterTitleStyled(getString(R.string.share_service_device_add), true,
                0, null)
                .setLeftText(getString(R.string.common_cancel), this)
                .setRightText(getString(R.string.common_select_all), this);

        mTitleBar.getLeftIv().setVisibility(View.GONE);

    }

    /**
     * Must run after initData. It picks one of three states. With no devices at all, only the
     * empty layout shows. With only disabled devices, the scroll view shows just the disabled
     * list, plus a toast. With any candidates, the add list shows, and the disabled list shows as
     * well when it is non-empty. The selected-count banner starts hidden in every state and only
     * updateSelectedCount reveals it.
     */
    private void initViews() {
        initTitleBar();
        mScrollView = (ScrollView) findViewById(R.id.share_business_device_layout);
        mAddCountLayout = findViewById(R.id.share_business_device_add_count_layout);
        mNoDeviceLayout = findViewById(R.id.share_business_device_no_device_layout);
        mAddCountText = (TextView) findViewById(R.id.share_business_device_add_count_tv);
        mAddButton = (Button) findViewById(R.id.share_business_device_add_btn);
        mInvalidText = (TextView) findViewById(R.id.share_business_device_invalid_tv);

        ViewUtils.setOnClickListeners(this, mAddButton);

        //状态管理
        if (mCandidateDevices == null || mCandidateDevices.isEmpty()) {
            if (mInvalidDeviceList == null || mInvalidDeviceList.isEmpty()) {
                //当前无设备
                ViewUtils.setVisibilities(View.VISIBLE, mNoDeviceLayout);
                ViewUtils.setVisibilities(View.GONE, mScrollView, mAddCountLayout);
                // With nothing to pick, Select all is disabled, which also keeps onClick from
                // reaching mAddAdapter while it is still null.
                mTitleBar.setRightTextEnable(false);
            } else {
                //仅有无效设备
                ViewUtils.setVisibilities(View.VISIBLE, mScrollView);
                ViewUtils.setVisibilities(View.GONE, mNoDeviceLayout, mAddCountLayout);
                showWarningToast(getString(R.string.business_share_device_add_no_device));
                mTitleBar.setRightTextEnable(false);
                ViewUtils.setVisibilities(View.GONE, mAddRecyclerView);
                initInvalidList();
            }

        } else {
            ViewUtils.setVisibilities(View.VISIBLE, mScrollView);
            ViewUtils.setVisibilities(View.GONE, mNoDeviceLayout, mAddCountLayout);
            // In this branch the candidate list is already known to be non-empty, so the test
            // comes down to whether the disabled list is empty. If it is, that list and its
            // heading are hidden.
            if (mCandidateDevices == null || mCandidateDevices.isEmpty() ||
                    mInvalidDeviceList == null || mInvalidDeviceList.isEmpty()) {
                ViewUtils.setVisibilities(View.GONE, mInvalidRecyclerView, mInvalidText);
                initAddList();
            } else {
                initAddList();
                initInvalidList();
            }
        }

        // Checked separately from the layout state, so the prompt can appear over any of the three
        // states.
        if (mUnsharedDevices == null || mUnsharedDevices.isEmpty()) {
            //无未共享设备, 提示
            showNoDeviceDialog();
        }
    }

    /**
     * Button 1 only closes the dialog. Button 2 opens the home screen with the slide-down exit
     * animation. The dialog is dismissed after any button.
     */
    private void showNoDeviceDialog() {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.business_share_no_device_content),
                null,
                false,
                false)
                .setButtonText(1,
                        getString(R.string.common_cancel))
                .setButtonTextColor(2, getString(R.string.business_share_go_homepage), R.color.theme_highlight_on_bright_bg)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonClick, TipsDialog tipsDialog) {
                        if (buttonClick == 2) {
                            MainActivity.startHome(ShareBusinessDeviceAddActivity.this);
                            overridePendingTransition(0, R.anim.view_bottom_out);
                        }
                        tipsDialog.dismiss();
                    }
                });

        tipsDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Launches with request code 821; on success the screen sets result code 1 before finishing.
     * On Android O and later the slide-in comes from the scene transition set up in onCreate.
     * Earlier versions use a bottom-in override animation instead.
     */
    public static void start(Activity parent, long deviceId, int channelId, int serviceDeviceNum) {

        Intent intent = new Intent(parent, ShareBusinessDeviceAddActivity.class);
        intent.putExtra("extra_device_id", deviceId)
                .putExtra("extra_channel_id", channelId)
                .putExtra("extra_service_device_num", serviceDeviceNum);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            parent.startActivityForResult(intent, 821,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(parent).toBundle());
        } else {
            parent.startActivityForResult(intent, 821);
            parent.overridePendingTransition(R.anim.view_bottom_in, 0);
        }

    }

    /**
     * At least one selection shows the banner with the count formatted into the string resource;
     * for example, three selected rows put 3 into it. Zero selections hide the banner.
     */
    private void updateSelectedCount() {
        int selectedCount = mAddAdapter.getSelectedCount();
        if (selectedCount > 0) {
            mAddCountLayout.setVisibility(View.VISIBLE);
            mAddCountText.setText(getString(R.string.business_share_device_add_count_middle, mAddAdapter.getSelectedCount()));
        } else {
            mAddCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Goes back, but first asks for confirmation when appContext reports no valid company-share
     * devices, whether as null or as an empty list. In that dialog, button 2 goes back with the
     * slide-down animation and button 1 only closes it.
     */
    private void handleCancel() {
        ArrayList<BusinessShareDeviceBean> businessShareDeviceBeanArrayList = appContext.devGetBusinessValidDeviceList();
        if (businessShareDeviceBeanArrayList == null || businessShareDeviceBeanArrayList.isEmpty()) {
            TipsDialog.newInstance(getString(R.string.business_share_device_not_choose), null, false, false)
                    .setButtonText(1,
                            getString(R.string.common_cancel))
                    .setButtonTextColor(2,
                            getString(R.string.common_confirm),
                            R.color.theme_highlight_on_bright_bg)
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int buttonClick, TipsDialog tipsDialog) {
                            if (buttonClick == 2) {
                                onBackPressed();
                                overridePendingTransition(0, R.anim.view_bottom_out);
                            }
                            tipsDialog.dismiss();
                        }
                    }).show(getSupportFragmentManager(), TAG);
        } else {
            onBackPressed();
            overridePendingTransition(0, R.anim.view_bottom_out);
        }

    }

    @Override
    public void onDeleteItemRequested(int position) {
        //do nothing
    }

    /**
     * Keeps the title toggle in step with the adapter, since onClick relies on its label. For
     * example, with 4 rows and 4 selected it offers Deselect all, and unchecking one brings back
     * Select all.
     */
    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
        if (mAddAdapter.getSelectedCount() == mAddAdapter.getItemCount()) {
            mTitleBar.setRightText(getString(R.string.common_deselect_all), this);
        } else {
            mTitleBar.setRightText(getString(R.string.common_select_all), this);
        }
        updateSelectedCount();
    }

    /**
     * Adapter callback that shows a notice with a single acknowledge button, which only dismisses
     * it.
     */
    @Override
    public void onSelectLimitReached() {
        TipsDialog.newInstance(getString(R.string.business_share_device_max_count), null, false, false)
                .setButtonTextColor(2,
                        getString(R.string.common_known),
                        R.color.theme_highlight_on_bright_bg)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonClick, TipsDialog tipsDialog) {
                        tipsDialog.dismiss();
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    /**
     * Handles the add button and the two title bar texts. The current toggle state is not kept in
     * a field; the right text view's label is compared with the Select all string.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_business_device_add_btn:
                submitDevices();
                break;

            case R.id.title_bar_left_tv:
                handleCancel();
                break;

            case R.id.title_bar_right_tv:
                String rightText = ((TextView) findViewById(R.id.title_bar_right_tv)).getText().toString();
                if (TextUtils.equals(rightText, getString(R.string.common_select_all))) {
                    mAddAdapter.selectAll();
                    mTitleBar.setRightText(getString(R.string.common_deselect_all), this);
                } else {
                    mAddAdapter.clearSelection();
                    mTitleBar.setRightText(getString(R.string.common_select_all), this);
                }
                // Refreshes the count banner after a bulk select or clear.
                updateSelectedCount();
            default:
        }
    }


    /**
     * The window feature is requested before setContentView, which content transitions require.
     * The slide-from-bottom enter transition pairs with the scene-transition launch in start() on
     * O and later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition slideTransition = TransitionInflater.from(this).inflateTransition(android.R.transition.slide_bottom);
            getWindow().setEnterTransition(slideTransition);
        }
        setContentView(R.layout.activity_share_business_device_add);
        // initData must come before initViews, which reads the lists it loads.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the handler registered in initData so that it receives no events after the
        // activity is destroyed.
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    /**
     * Ignores events whose id differs from mRequestId. A param0 of 0 means success: a toast,
     * result 1 for the caller of start(), and finish with the slide-down animation. Any other
     * param0 shows the message for the error code in param1, and the screen stays open.
     */
    IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == mRequestId) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    showWarningToast(getString(R.string.business_share_device_add_success));
                    setResult(1);
                    finish();
                    overridePendingTransition(0, R.anim.view_bottom_out);
                } else {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

}
