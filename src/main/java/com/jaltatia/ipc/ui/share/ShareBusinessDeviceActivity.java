/*
 * Shows the devices attached to a business cloud-storage sharing service and lets the user add
 * more or remove some. The launcher passes the viewed device, channel and service details as
 * extras. onCreate reads them and builds the title bar and list, and refreshDeviceList reloads the
 * list from the app context whenever it may have changed. Removal always passes through one
 * confirm dialog, fed either by a long-press on a single row or by the edit-mode selection. It
 * then starts an asynchronous request whose id is kept in deleteRequestId, so the registered event
 * handler can match the reply by that id.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * Acts as the adapter's selection listener, so check changes, limit hits and long-press delete
 * requests all come back to this activity.
 */
public class ShareBusinessDeviceActivity extends BaseActivity implements ShareBusinessDeviceAdapter.ItemSelectionListener {

    private static final String TAG = ShareBusinessDeviceActivity.class.getName();

    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    private static final String EXTRA_SERVICE_STATUS = "extra_service_status";
    private static final String EXTRA_SERVICE_DEVICE_NUM = "extra_service_device_num";
    private static final String EXTRA_SERVICE_NAME = "extra_service_name";

    private TitleBar titleBar;
    private Button addButton;
    private View removeLayout;
    private TextView removeCountText;
    private Button removeButton;
    private View noDeviceLayout;
    private RecyclerView recyclerView;

    private ShareBusinessDeviceAdapter adapter;
    /**
     * Last list loaded by refreshDeviceList; onDeleteItemRequested indexes into it by adapter
     * position, so it must match what the adapter shows.
     */
    private ArrayList<BusinessShareDeviceBean> deviceList;

    /**
     * Id returned by the last delete request; eventHandler ignores any event whose id differs.
     */
    private int deleteRequestId;
    /**
     * Tracks the current mode so the single right title action can flip between Edit and Cancel.
     */
    private boolean editMode;

    private long deviceId;
    private int channelId;
    private int serviceStatus;
    /**
     * Total device slots the service allows; the add button subtracts the listed count from it to
     * get the free slots.
     */
    private int serviceDeviceNum;
    private String serviceName;

    /**
     * Runs on the main thread, so it may touch views directly; only the reply to the pending
     * delete request is handled.
     */
    IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == deleteRequestId) {
                dismissLoadingDialog();
                // Both success and failure leave edit mode, which also clears the adapter's
                // selection.
                setEditMode(false);
                // param0 of 0 means success; otherwise param1 carries the error code turned into
                // the warning text.
                if (event.param0 == 0) {
                    showWarningToast(getString(R.string.business_share_device_remove_success));
                    refreshDeviceList();
                } else {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * Copies the service state, slot count and product name into extras so this screen needs no
     * service object; the caller gets its result under request code 822.
     */
    public static void start(Activity activity, long deviceId, int channelId, CloudStorageServiceInfo serviceInfo) {
        Intent intent = new Intent(activity, ShareBusinessDeviceActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(EXTRA_SERVICE_STATUS, serviceInfo.getState());
        intent.putExtra(EXTRA_SERVICE_DEVICE_NUM, serviceInfo.getDeviceNum());
        intent.putExtra(EXTRA_SERVICE_NAME, serviceInfo.getProductName());
        activity.startActivityForResult(intent, 822);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_business_device);
        // Extras must be read before initViews, which needs deviceId and channelId for the adapter
        // and the service state for the expiry dialog.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, 0);
        channelId = getIntent().getIntExtra(EXTRA_CHANNEL_ID, -1);
        serviceStatus = getIntent().getIntExtra(EXTRA_SERVICE_STATUS, -1);
        serviceDeviceNum = getIntent().getIntExtra(EXTRA_SERVICE_DEVICE_NUM, 0);
        serviceName = getIntent().getStringExtra(EXTRA_SERVICE_NAME);
        // Paired with the unregister call in onDestroy so the handler stops receiving events once
        // the activity is gone.
        appContext.registerEventListener(eventHandler);
    }

    private void initViews() {
        // The title bar is set up first because initRecyclerView calls refreshDeviceList, which
        // writes the title bar's right text.
        initTitleBar();
        addButton = findViewById(R.id.share_business_device_add_btn);
        removeLayout = findViewById(R.id.share_business_device_remove_layout);
        removeCountText = findViewById(R.id.share_business_device_remove_count_tv);
        removeButton = findViewById(R.id.share_business_device_remove_btn);
        noDeviceLayout = findViewById(R.id.share_business_device_no_device_layout);
        recyclerView = findViewById(R.id.share_business_device_rv);
        // Both buttons report to onClick, which switches on the view id.
        ViewUtils.setOnClickListeners(this, addButton, removeButton);
        initRecyclerView();

        // Service has expired
        if (serviceStatus == 3) {
            // The dialog only informs the user; its single button just dismisses it.
            TipsDialog.newInstance(getString(R.string.business_share_expired_content, serviceName.substring(3)), null, false, false)
                    .setButtonTextColor(2, getString(R.string.common_known), R.color.theme_highlight_on_bright_bg)
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int which, TipsDialog tipsDialog) {
                            tipsDialog.dismiss();
                        }
                    })
                    .show(getSupportFragmentManager(), TAG);
        }
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.share_business_device_titlebar);
        // Back and Edit are wired to this activity, so their taps also arrive in onClick.
        titleBar.setCenterTitleStyled(getString(R.string.share_service_device_manage), true, 0, null)
                .setLeftBackThemed(this)
                .setRightText(getString(R.string.common_edit), this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShareBusinessDeviceAdapter(this, R.layout.listitem_business_share_device);
        adapter.setDeviceAndChannel(deviceId, channelId);
        // Long-press mode lets one row be removed through a popup while edit mode is off.
        adapter.setDisplayMode(ShareBusinessDeviceAdapter.MODE_LONG_PRESS);
        adapter.setSelectionListener(this);
        recyclerView.setAdapter(adapter);
        refreshDeviceList();
    }

    private void refreshDeviceList() {
        // The list is fetched again on every refresh rather than patched, so it reflects removals
        // and additions made elsewhere.
        deviceList = appContext.devGetBusinessValidDeviceList();
        // Puts the viewed device and channel first so it sits at the top of the list.
        ShareHintUtils.moveDeviceToFront(deviceList, deviceId, channelId);
        // With no devices the Edit action is removed, so edit mode cannot be entered from the
        // title bar.
        if (deviceList == null || deviceList.isEmpty()) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleBar.setRightText(null);
            return;
        }
        noDeviceLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setItems(deviceList);
        titleBar.setRightText(getString(R.string.common_edit), this);
    }

    /**
     * The remove bar shows only while at least one row is selected, and its label carries the
     * selected count.
     */
    private void updateSelectionCount() {
        if (adapter.getSelectedCount() == 0) {
            removeLayout.setVisibility(View.GONE);
            return;
        }
        removeLayout.setVisibility(View.VISIBLE);
        removeCountText.setText(getString(R.string.business_share_device_choose_count, adapter.getSelectedCount()));
    }

    @Override
    public void onItemCheckChanged(int position, boolean isChecked) {
        // The left title text doubles as state: onClick reads it to choose between select all and
        // clear, so it must read Deselect all exactly when every row is checked.
        if (adapter.getSelectedCount() == adapter.getItemCount()) {
            titleBar.setLeftText(getString(R.string.common_deselect_all), this);
        } else {
            titleBar.setLeftText(getString(R.string.common_select_all), this);
        }
        updateSelectionCount();
    }

    @Override
    public void onSelectLimitReached() {

    }

    @Override
    public void onDeleteItemRequested(int position) {
        ArrayList<BusinessShareDeviceBean> items = new ArrayList<>();
        // A single row goes through the same confirm dialog as a batch by wrapping it in a
        // one-item list.
        items.add(deviceList.get(position));
        showRemoveConfirmDialog(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 821 returning result code 1 reloads the list; any other result leaves
        // it unchanged.
        if (requestCode == 821 && resultCode == 1) {
            refreshDeviceList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.share_business_device_add_btn: {
                // Free slots are the service limit minus listed devices, e.g. 5 allowed and 3
                // listed leaves 2, which is passed to the add screen; at 5 of 5 the limit dialog
                // shows instead.
                int listedCount = deviceList == null ? 0 : deviceList.size();
                if (serviceDeviceNum - listedCount <= 0) {
                    TipsDialog.newInstance(getString(R.string.business_share_device_max_count), null, false, false)
                            .setButtonTextColor(2, getString(R.string.common_known), R.color.theme_highlight_on_bright_bg)
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int which, TipsDialog tipsDialog) {
                                    tipsDialog.dismiss();
                                }
                            }).show(getSupportFragmentManager(), TAG);
                    return;
                }
                ShareBusinessDeviceAddActivity.start(this, deviceId, channelId, serviceDeviceNum - listedCount);
                break;
            }
            case R.id.title_bar_right_tv:
                // The right text reads Edit or Cancel, so the same tap enters or leaves edit mode.
                setEditMode(!editMode);
                break;
            case R.id.title_bar_left_tv: {
                TextView leftTv = findViewById(R.id.title_bar_left_tv);
                // The label shown decides the action: Select all checks every row and switches the
                // label, otherwise the selection is cleared.
                if (TextUtils.equals(leftTv.getText().toString(), getString(R.string.common_select_all))) {
                    adapter.selectAll();
                    titleBar.setLeftText(getString(R.string.common_deselect_all), this);
                } else {
                    adapter.clearSelection();
                    titleBar.setLeftText(getString(R.string.common_select_all), this);
                }
                updateSelectionCount();
                break;
            }
            case R.id.share_business_device_remove_btn:
                // Passes the adapter's own selected list, so the request uses whatever rows are
                // checked when Remove is confirmed.
                showRemoveConfirmDialog(adapter.getSelectedItems());
                break;
        }
    }

    /**
     * Entering edit mode swaps the back icon for Select all, Edit for Cancel and hides the add
     * button; leaving restores them and hides the remove bar.
     */
    private void setEditMode(boolean enable) {
        editMode = enable;
        if (enable) {
            titleBar.setLeftText(getString(R.string.common_select_all), this);
            titleBar.getLeftIv().setVisibility(View.GONE);
            titleBar.setRightText(getString(R.string.common_cancel), this);
            addButton.setVisibility(View.GONE);
            updateSelectionCount();
        } else {
            titleBar.setLeftBackThemed(this)
                    .setLeftText(null);
            titleBar.setRightText(getString(R.string.common_edit), this);
            addButton.setVisibility(View.VISIBLE);
            removeLayout.setVisibility(View.GONE);
        }
        // The selection is cleared on every switch so checked rows never carry across modes.
        adapter.clearSelection();
        adapter.setEditMode(enable);
    }

    private void showRemoveConfirmDialog(final ArrayList<BusinessShareDeviceBean> needDeletedDeviceList) {
        TipsDialog.newInstance(getString(R.string.business_share_device_remove_content), null, false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonTextColor(2, getString(R.string.common_remove), R.color.cancel_share_confirm_text_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog tipsDialog) {
                        // Button 2 is the remove button
                        if (which == 2) {
                            requestRemoveDevices(needDeletedDeviceList);
                        }
                        // The dialog closes whichever button was pressed.
                        tipsDialog.dismiss();
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    private void requestRemoveDevices(ArrayList<BusinessShareDeviceBean> deviceList) {
        // eventHandler matches the reply by this id; a negative value means the request failed at
        // once and is itself the error code shown.
        deleteRequestId = appContext.cloudStorageReqDeleteValidDevicesInCompanyShare(deviceList, deviceList.size());
        if (deleteRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(deleteRequestId));
            return;
        }
        // The loading dialog stays up until eventHandler receives the matching reply.
        showLoadingDialog(null);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }
}
