/*
 * Lists display devices discovered for the device given by the intent extras and lets the user
 * pick some to add. Setup registers an app event listener, then a posted refresh clears the list
 * and asks appContext for a discovery task. Every reply arrives in appEventHandler and is routed
 * by comparing its id with the three stored task ids. Selection lives in selectedDevices, keyed by
 * IP, and is mirrored by the adapter's checkboxes and the select-all icon. Adding runs two tasks
 * in order: a simple-mode query, then, unless that reports mode 1, an add-probe request whose
 * per-device results choose the next screen.
 */
package com.jaltatia.ipc.ui.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean;
import com.jaltatia.ipc.bean.ChmAddingDeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.unknown.NVROverviewActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboarding.password.DeviceAddChannelEnterPwdActivity;
import com.jaltatia.ipc.ui.onboarding.success.DeviceAddChannelSuccessActivity;
import com.jaltatia.ipc.ui.onboarding.wired.DeviceAddListAdapter;
import com.jaltatia.ipc.ui.pwd.LocalDevicePwdSetActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DisplayDevDiscoverActivity extends BaseActivity implements DeviceAddListAdapter.DeviceActionListener, SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Also used as the fragment tag for the exit confirmation dialog.
     */
    private static final String TAG = "DisplayDevDiscoverActivity";
    /**
     * Delay in milliseconds before the rediscovery scheduled by startDiscoverTimeout runs.
     */
    private static final long SCAN_TIMEOUT_MS = 5000;
    private DeviceAddListAdapter deviceAdapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout noDeviceLayout;
    private TextView guideContentView, cannotFindView;
    private ImageView selectAllIcon;
    private TextView selectAllText;
    private TextView addDeviceButton;
    private View dividerView;
    /**
     * Task ids returned by appContext. A negative value means the request failed at once;
     * otherwise each is compared against incoming event ids.
     */
    private int discoverTaskId;
    private int addProbeTaskId;
    private int simpleModeTaskId;
    private Handler handler;
    /**
     * Filled from intent extras in initData and defaulting to -1 when absent.
     */
    private long listDeviceId;
    private int listType;
    /**
     * Upper bound on how many devices may be selected, checked only when the launching intent
     * carried the extra.
     */
    private int addNum;
    /**
     * Backing list shared with deviceAdapter, so every change here must be followed by a notify
     * call on the adapter.
     */
    private ArrayList<DeviceBeanFromOnvif> devices;
    private boolean allSelected = false;
    /**
     * Keyed by IP, so selecting the same IP twice keeps one entry; its size drives the add button
     * count.
     */
    private HashMap<String, DeviceBeanFromOnvif> selectedDevices;
    /**
     * True while a delayed rediscovery is scheduled; it also stops requestDiscoverDisplayDevs from
     * clearing the list.
     */
    private boolean discoverPending = false;
    /**
     * Runs the rediscovery before clearing discoverPending, so requestDiscoverDisplayDevs still
     * sees the flag set and skips setRefreshing(true); the current list is kept and new results
     * are merged through the IP check in loadDiscoveredDevices.
     */
    private Runnable discoverTimeoutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            requestDiscoverDisplayDevs();
            discoverPending = false;
        }
    };

    /**
     * Handles the add-probe reply. On success it reads the per-device results and picks one
     * outcome in priority order: all succeeded opens the success screen with the selected count,
     * any factory-default device opens password setup, any result matched by
     * containsErrorCode71554 opens the password entry list, and otherwise the first other failure
     * is shown.
     */
    private void handleAddProbeEvent(IPCAppEvent.AppEvent event)
    {
        dismissLoadingDialog();
        if (event.param0 == 0)
        {
            ArrayList<ChmAddingDeviceBean> chmAddingDevs = appContext.devGetChmAddingDevices(listDeviceId, listType);
            for (ChmAddingDeviceBean bean : chmAddingDevs)
            {
                // Marks each bean added exactly when its error code is 0, before the beans are
                // handed to the next screen.
                bean.setAdded(bean.getErrorCode() == 0);
            }
            if (IpcCommonUtils.allSucceeded(chmAddingDevs))
            {
                DeviceAddChannelSuccessActivity.startForChannelWithCount(DisplayDevDiscoverActivity.this, listDeviceId, listType, -1, selectedDevices.size());
            }
            else if (IpcCommonUtils.hasFactoryDefault(chmAddingDevs))
            {
                LocalDevicePwdSetActivity.startNvrAdd(DisplayDevDiscoverActivity.this, listDeviceId, listType);
            }
            else if (IpcCommonUtils.containsErrorCode71554(chmAddingDevs))
            {
                DeviceAddChannelEnterPwdActivity.launchWithList(DisplayDevDiscoverActivity.this, listDeviceId, listType, chmAddingDevs);
            }
            else
            {
                // show the first error that is neither success nor -71554
                for (ChmAddingDeviceBean bean : chmAddingDevs)
                {
                    // The -71554 code is skipped just as in the branch above, so only a different
                    // failure is reported; if none exists, no toast appears.
                    if (bean.getErrorCode() != 0 && bean.getErrorCode() != -71554)
                    {
                        showWarningToast(appContext.replaceErrorMsg(bean.getErrorMessage()));
                        break;
                    }
                }
            }

        }
        else
        {
            // param1 carries the error code when param0 is non-zero.
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Failure only changes the screen when nothing is listed yet; with devices already shown, the
     * old list stays and no toast appears.
     */
    private void handleDiscoverEvent(IPCAppEvent.AppEvent event)
    {
        setRefreshing(false);
        if (event.param0 == 0)
        {
            loadDiscoveredDevices();
        }
        else
        {
            if (devices.size() == 0)
            {
                guideContentView.setVisibility(View.INVISIBLE);
                // Shows the no-device layout, hides the select-all row and turns the add button
                // into the enabled retry button.
                updateViewVisibility(true, false, true, false);
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * The loading dialog from handleAddDevices stays up across this step and is dismissed by
     * whichever handler ends the flow.
     */
    private void handleSimpleModeEvent(IPCAppEvent.AppEvent event)
    {
        if (event.param0 == 0)
        {
            // When param1 is 1, the adapter's own selection goes straight to
            // NVRAddingDeviceActivity and the add-probe step is not run.
            if (event.param1 == 1)
            {
                dismissLoadingDialog();
                NVRAddingDeviceActivity.startForOnvifDevices(this, listDeviceId, listType, deviceAdapter.getSelectedDevices(), true);
            }
            else
            {
                // IPs come from the selectedDevices keys, so each selected address is sent once.
                ArrayList<String> ips = new ArrayList<String>();
                for (String ip : selectedDevices.keySet())
                {
                    ips.add(ip);
                }
                addProbeTaskId = appContext.devReqDisplayAddProbeDevList(listDeviceId, listType, ips, ips.size(),
                        "admin", "", false);
                if (addProbeTaskId < 0)
                {
                    dismissLoadingDialog();
                    showWarningToast(appContext.getErrorMessage(addProbeTaskId));
                }
                else
                {
                    showLoadingDialog(null);
                }
            }
        }
        else
        {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Events whose id matches none of the three stored task ids fall through every check and are
     * ignored.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler()
    {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event)
        {
            if (event.id == discoverTaskId)
            {
                handleDiscoverEvent(event);
            }
            else if (event.id == addProbeTaskId)
            {
                handleAddProbeEvent(event);
            }
            else if (event.id == simpleModeTaskId)
            {
                handleSimpleModeEvent(event);
            }
        }
    };

    private void initRecyclerView()
    {
        RecyclerView deviceRecyclerView = findViewById(R.id.display_discover_dev_recyclerview);
        deviceRecyclerView.setAdapter(deviceAdapter);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Registration of the event listener happens here, before initViews posts the first discovery
     * request.
     */
    private void initData()
    {
        // Each extra defaults when absent. addNum defaults to 0 for callers using start(), and
        // handleAddDevices applies the limit only when the extra was passed.
        listType = getIntent().getIntExtra("extra_list_type", -1);
        listDeviceId = getIntent().getLongExtra("extra_device_id", -1);
        addNum = getIntent().getIntExtra("extra_device_add_num", 0);
        devices = new ArrayList<DeviceBeanFromOnvif>();
        selectedDevices = new HashMap<>();
        appContext = IPCApplication.INSTANCE.getAppContext();
        appContext.registerEventListener(appEventHandler);
        deviceAdapter = new DeviceAddListAdapter(this, devices, this);
        handler = new Handler();
    }

    /**
     * The select-all views and divider are looked up after initSwipeRefresh; this works because
     * the refresh runnable is posted and runs only after onCreate returns.
     */
    private void initViews()
    {
        initTitleBar();
        initGuideViews();
        initRecyclerView();
        initSwipeRefresh();
        initNoDeviceLayout();
        initAddButton();

        selectAllIcon = (ImageView) findViewById(R.id.iv_device_all_select);
        selectAllText = findViewById(R.id.tv_device_all_select);
        dividerView = findViewById(R.id.line_view);
        cannotFindView = findViewById(R.id.tv_cannot_find_device);
        selectAllIcon.setOnClickListener(this);
        cannotFindView.setOnClickListener(this);
    }

    private void initTitleBar()
    {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setLeftBackThemed(this);
    }

    private void initGuideViews()
    {
        TextView guideTitleView = (TextView) findViewById(R.id.display_add_channel_discover_guide_title);
        guideTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        guideContentView = (TextView) findViewById(R.id.display_add_channel_discover_guide_content);
    }

    private void initSwipeRefresh()
    {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.display_discover_dev_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        refreshLayout.setOnRefreshListener(this);

        // Posting defers the first discovery until after setup; the list is cleared, the spinner
        // shown and the add button hidden until a reply arrives.
        refreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                setRefreshing(true);
                requestDiscoverDisplayDevs();
                updateBottomState(false, false);
            }
        });
    }

    private void initNoDeviceLayout()
    {
        noDeviceLayout = findViewById(R.id.device_add_discover_no_dev_layout);
        noDeviceLayout.setVisibility(View.GONE);
    }

    private void initAddButton()
    {
        addDeviceButton = (TextView) findViewById(R.id.add_device_btn);
        addDeviceButton.setText(getString(R.string.nvr_add_camera_with_num, 0, addNum));
        addDeviceButton.setOnClickListener(this);
    }

    /**
     * Starts a discovery task and stores its id for matching. A negative id is an immediate
     * failure shown as a toast; otherwise the list is cleared and the spinner shown, unless a
     * scheduled rediscovery is in progress.
     */
    private void requestDiscoverDisplayDevs()
    {
        discoverTaskId = appContext.devReqDiscoverDisplayDevs(listDeviceId, listType);
        if (discoverTaskId < 0)
        {
            showWarningToast(appContext.getErrorMessage(discoverTaskId));
        }
        else if (!discoverPending)
        {
            setRefreshing(true);
        }
    }

    // schedules a new discovery after the timeout
    private void startDiscoverTimeout()
    {
        // Replaces the old id so a late reply to the previous task matches nothing, and so
        // onDestroy does not cancel it.
        discoverTaskId = Integer.MIN_VALUE;
        discoverPending = true;
        handler.postDelayed(discoverTimeoutRunnable, SCAN_TIMEOUT_MS);
    }

    /**
     * Example: with 2 devices selected and addNum 4, the label is formatted with 2 and 4 and the
     * button is enabled; with none selected it is disabled.
     */
    private void updateAddButton()
    {
        int size = selectedDevices.size();
        addDeviceButton.setText(getString(R.string.nvr_add_camera_with_num, size, addNum));
        addDeviceButton.setEnabled(size != 0);
    }

    /**
     * With isShow false the button is hidden. When shown, enable picks count mode, with label and
     * enabled state taken from the selection, or retry mode, whose label onClick compares to tell
     * the two modes apart.
     */
    private void updateBottomState(boolean isShow, boolean enable)
    {
        if (isShow)
        {
            addDeviceButton.setVisibility(View.VISIBLE);
            if (enable)
            {
                addDeviceButton.setText(getString(R.string.nvr_add_camera_with_num, 0, addNum));
                updateAddButton();
            }
            else
            {
                addDeviceButton.setText(getString(R.string.onboarding_wireless_device_not_found_try_again));
                addDeviceButton.setEnabled(true);
            }
        }
        else
        {
            addDeviceButton.setVisibility(View.GONE);
        }
    }

    private void setSelectAllVisible(boolean visible)
    {
        selectAllIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        selectAllText.setVisibility(visible ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The second flag shows or hides the select-all row, the third shows the add button, and the
     * fourth is passed to updateBottomState as its count-or-retry choice.
     */
    private void updateViewVisibility(boolean isNoDevViewVisible, boolean isInvisible, boolean isVisible, boolean isEnable)
    {
        noDeviceLayout.setVisibility(isNoDevViewVisible ? View.VISIBLE : View.GONE);
        setSelectAllVisible(isInvisible);
        updateBottomState(isVisible, isEnable);
    }

    public static void start(Activity context, long deviceId, int listType)
    {
        Intent intent = new Intent(context, DisplayDevDiscoverActivity.class);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * Passing the extra makes handleAddDevices enforce addNum; start omits it, so no limit applies
     * there.
     */
    public static void startWithAddNum(Activity context, long deviceId, int listType, int addNum)
    {
        Intent intent = new Intent(context, DisplayDevDiscoverActivity.class);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_device_add_num", addNum);
        context.startActivity(intent);
    }

    /**
     * Appends probe results whose IP is not listed yet, then notifies only the new range. Example:
     * 2 listed devices and 5 results of which 2 repeat give notifyItemRangeInserted(2, 3), and the
     * guide text reports 5.
     */
    private void loadDiscoveredDevices()
    {
        int lastCount = devices.size();
        ArrayList<CameraDisplayProbeDeviceBean> beans = appContext.devGetDisplayDiscoverProbeDevices(listDeviceId, listType);
        for (int i = 0; i < beans.size(); i++)
        {
            if (containsIp(beans.get(i).getIp())) continue;
            devices.add(new DeviceBeanFromOnvif(beans.get(i).getIp(), beans.get(i).getStrMac(), -1, 80, beans.get(i).getName(), false));
        }
        deviceAdapter.notifyItemRangeInserted(lastCount, devices.size() - lastCount);
        if (devices.size() == 0)
        {
            guideContentView.setVisibility(View.INVISIBLE);
            updateViewVisibility(true, false, true, false);
        }
        else
        {
            guideContentView.setVisibility(View.VISIBLE);
            guideContentView.setText(getString(R.string.onboarding_pull_down_to_refresh_cameras_found, devices.size()));
            updateViewVisibility(false, true, true, true);
        }
    }

    /**
     * Turning refreshing on also empties the list and resets the adapter. In both directions the
     * guide text returns to the discovering message, which loadDiscoveredDevices replaces on
     * success.
     */
    private void setRefreshing(boolean refreshing)
    {
        refreshLayout.setRefreshing(refreshing);
        if (refreshing)
        {
            devices.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        guideContentView.setVisibility(View.VISIBLE);
        guideContentView.setText(R.string.camera_display_discover_channel);
    }

    /**
     * Linear scan comparing IPs with equals; this is what keeps one row per IP.
     */
    private boolean containsIp(String ip)
    {
        for (DeviceBeanFromOnvif dev : devices)
        {
            if (dev.getIp().equals(ip))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: launched with addNum 4 and 5 devices selected, a max tip is shown and nothing is
     * sent; launched through start, any count proceeds. A negative task id is reported at once;
     * otherwise the loading dialog waits for the simple-mode reply.
     */
    private void handleAddDevices()
    {
        if (getIntent().hasExtra("extra_device_add_num") && selectedDevices.size() > addNum)
        {
            showWarningToast(getString(R.string.nvr_add_device_num_max_tip, addNum));
            return;
        }
        simpleModeTaskId = appContext.devReqGetSimpleMode(listDeviceId, listType);
        if (simpleModeTaskId < 0)
        {
            showWarningToast(appContext.getErrorMessage(simpleModeTaskId));
        }
        else
        {
            showLoadingDialog(null);
        }
    }

    @Override
    public void onSelect(int position)
    {
        // Once every listed device is in the map, the select-all icon switches to checked, so a
        // later tap on it clears everything.
        selectedDevices.put(devices.get(position).getIp(), devices.get(position));
        if (selectedDevices.size() == devices.size())
        {
            selectAllIcon.setImageResource(R.drawable.checkbox_normal);
            allSelected = true;
        }
        updateAddButton();
    }

    @Override
    public void onDeselect(int position)
    {
        // Any deselection means not all devices are selected, so the select-all state is reset
        // unconditionally.
        selectedDevices.remove(devices.get(position).getIp());
        selectAllIcon.setImageResource(R.drawable.checkbox_share_unselect_channel);
        allSelected = false;
        updateAddButton();
    }

    @Override
    public void onAdd(int position)
    {

    }

    /**
     * Flips between selecting every listed device and none, keeping the adapter, the icon,
     * allSelected and selectedDevices in step before refreshing the add button.
     */
    public void toggleSelectAll()
    {
        if (allSelected)
        {
            deviceAdapter.selectAll(false);
            selectAllIcon.setImageResource(R.drawable.checkbox_share_unselect_channel);
            allSelected = false;
            selectedDevices.clear();
        }
        else
        {
            deviceAdapter.selectAll(true);
            selectAllIcon.setImageResource(R.drawable.checkbox_normal);
            allSelected = true;
            for (DeviceBeanFromOnvif device : devices)
            {
                selectedDevices.put(device.getIp(), device);
            }
        }
        updateAddButton();
    }

    /**
     * If the NVROverviewActivity flag is set, returns there reporting success; otherwise asks for
     * confirmation, where button 2 goes to the home screen and either button dismisses the dialog.
     */
    @Override
    public void onBackPressed()
    {
        if (NVROverviewActivity.sActive)
        {
            NVROverviewActivity.startWithAddSuccess(this, true);
        }
        else
        {
            TipsDialog.newInstance(getString(R.string.device_add_display_success_no_dev_exit), "", false, false)
                    .setButtonText(1, getString(R.string.common_cancel))
                    .setButtonTextColor(2, getString(R.string.common_exit), R.color.cancel_share_confirm_text_color)
                    .setButtonClickListener(new TipsDialog.ButtonClickListener()
                    {
                        @Override
                        public void onButtonClickListener(int btnType, TipsDialog tipsDialog)
                        {
                            tipsDialog.dismiss();
                            if (btnType == 2)
                            {
                                MainActivity.startHome(DisplayDevDiscoverActivity.this);
                            }
                        }
                    }).show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_device_all_select:
                toggleSelectAll();
                break;
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.add_device_btn:
                // The button label is the only state that tells retry mode from add mode, so this
                // comparison must use the same string as updateBottomState.
                if (getString(R.string.onboarding_wireless_device_not_found_try_again).equals(addDeviceButton.getText().toString()))
                {
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                }
                else
                {
                    handleAddDevices();
                }
                break;
            case R.id.tv_cannot_find_device:
                startActivity(new Intent(this, FindDeviceTipActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_dev_discover);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Only positive ids are cancelled; failed requests and the MIN_VALUE marker set by
        // startDiscoverTimeout are skipped.
        if (discoverTaskId > 0)
        {
            appContext.appCancelTask(discoverTaskId);
        }

        // Removes the scheduled rediscovery so it cannot run after the activity is destroyed.
        if (discoverPending)
        {
            handler.removeCallbacks(discoverTimeoutRunnable);
        }

        appContext.unregisterEventListener(appEventHandler);
    }

    /**
     * Cancels any scheduled rediscovery and clears discoverPending first, so the new request
     * clears the list. It then resets all selection state and hides the no-device layout,
     * select-all row and add button until the reply arrives.
     */
    @Override
    public void onRefresh()
    {
        if (discoverPending)
        {
            handler.removeCallbacks(discoverTimeoutRunnable);
        }
        discoverPending = false;
        requestDiscoverDisplayDevs();
        allSelected = false;
        deviceAdapter.selectAll(false);
        selectAllIcon.setImageResource(R.drawable.checkbox_share_unselect_channel);
        selectedDevices.clear();
        updateViewVisibility(false, false, false, false);
    }
}
