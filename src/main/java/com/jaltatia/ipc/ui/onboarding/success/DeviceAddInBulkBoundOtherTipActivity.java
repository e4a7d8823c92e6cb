/*
 * Takes a batch of discovered devices and moves those with bound status 4096 into
 * mDeviceBoundOthersList, leaving the rest in mDeviceList. It titles and lists them, and the
 * adapter calls back onUnbindClick. An unbind attempt calls connectDevice, which sends
 * onboardReqTestFactoryDefault and stores the returned requestId. appEventHandler, registered in
 * onCreate and removed in onDestroy, handles only events carrying that id and routes them by
 * lparam to a password-set page, a password-entry page or an error toast. The complete button goes
 * home when every device is in the bound list. Otherwise it carries the remaining devices on to
 * password setup, password entry or the result page.
 */
package com.jaltatia.ipc.ui.onboarding.success;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboardingv2.password.AutoDiscoverPwdActivity;
import com.jaltatia.ipc.ui.pwd.LocalDevicePwdSetActivity;
import com.jaltatia.ipc.ui.pwd.WiredDevicePwdSetInBulkActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * 批量添加设备时，已被他人绑定的设备提示页面
 */
public class DeviceAddInBulkBoundOtherTipActivity extends BaseActivity implements DeviceAddInBulkResultAdapter.OnUnbindClickListener {

    /**
     * Intent keys shared by the two starters and initData. A missing flag reads as false.
     */
    private static final String KEY_NEED_SET_PWD = "need_set_pwd";
    private static final String KEY_NEED_ENTER_PWD = "need_enter_pwd";
    private static final String KEY_AUTO_UNBIND = "auto_unbind";


    private Activity mActivity;

    private ArrayList<DeviceBeanFromOnvif> mDeviceList;
    private ArrayList<DeviceBeanFromOnvif> mDeviceBoundOthersList;
    private DeviceAddInBulkResultAdapter mAdapter;

    private TextView mFailTitleTv;
    private TextView mFailTipTv;

    private TextView mCompleteBtn;

    private boolean mNeedSetPwd;
    private boolean mNeedEnterPwd;


    private boolean autoUnbind = false;

    /**
     * Id of the last request sent by connectDevice. appEventHandler drops any event whose id
     * differs. It starts at 0.
     */
    private int requestId;
    /**
     * Always set to 1 in initData and passed as the page argument to AutoDiscoverPwdActivity.
     */
    private int pageIndex;
    private int totalDeviceCount;
    /**
     * Index into mDeviceBoundOthersList, set by onUnbindClick and read by the event routing. On
     * the auto-unbind path it keeps its default 0, which is the single bound device.
     */
    private int selectedIndex;
    private Boolean allBoundFlag = false;

    protected IPCAppContext appContext = IPCApplication.instance.getAppContext();


    public static void startForBoundTip(Activity act, @NonNull ArrayList<DeviceBeanFromOnvif> list, boolean needSetPwd, boolean needEnterPwd) {
        Intent intent = new Intent(act, DeviceAddInBulkBoundOtherTipActivity.class);
        intent.putExtra("extra_device_add_list", list);
        intent.putExtra(KEY_NEED_SET_PWD, needSetPwd);
        intent.putExtra(KEY_NEED_ENTER_PWD, needEnterPwd);
        act.startActivity(intent);
    }

    public static void startForBoundTipWithUnbind(Activity act, @NonNull ArrayList<DeviceBeanFromOnvif> list, boolean needSetPwd, boolean needEnterPwd, boolean autoUnbind) {
        Intent intent = new Intent(act, DeviceAddInBulkBoundOtherTipActivity.class);
        intent.putExtra("extra_device_add_list", list);
        intent.putExtra(KEY_NEED_SET_PWD, needSetPwd);
        intent.putExtra(KEY_NEED_ENTER_PWD, needEnterPwd);
        intent.putExtra(KEY_AUTO_UNBIND, autoUnbind);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_in_bulk_result);
        // The handler is registered before initData, so it is already listening when the
        // auto-unbind request below is sent.
        appContext.registerEventListener(appEventHandler);
        initData();
        initViews();
        // With autoUnbind set and exactly one bound device, the unbind request is sent without
        // waiting for a tap. With two or more bound devices it waits for onUnbindClick.
        if (autoUnbind && mDeviceBoundOthersList.size() == 1) {
            connectDevice(mDeviceBoundOthersList.get(0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }


    private void initData() {
        mDeviceList = new ArrayList<>();
        mDeviceBoundOthersList = new ArrayList<>();
        // The fresh list above is replaced by the intent's list. The extra must be present, or
        // size() below fails on null.
        mDeviceList = getIntent().getParcelableArrayListExtra("extra_device_add_list");
        // Read before the split, so it counts the devices of both lists.
        totalDeviceCount = mDeviceList.size();
        pageIndex = 1;
        com.jaltatia.foundation.Logger.logInfo("mDeviceList num " + mDeviceList.size());
        mNeedSetPwd = getIntent().getBooleanExtra(KEY_NEED_SET_PWD, false);
        mNeedEnterPwd = getIntent().getBooleanExtra(KEY_NEED_ENTER_PWD, false);
        autoUnbind = getIntent().getBooleanExtra(KEY_AUTO_UNBIND, false);
        for (int i = 0; i < mDeviceList.size(); i++) {
            DeviceBeanFromOnvif device = mDeviceList.get(i);
            // 已被他人绑定的设备移入单独的列表
            if (device.getBoundStatus() == 4096) {
                mDeviceBoundOthersList.add(device);
                // After a removal the next element moves into slot i, and i-- makes the loop check
                // it again. For [A(4096), B(4096), C], A and B are removed at index 0 and C stays.
                mDeviceList.remove(device);
                i--;
            }
        }

        com.jaltatia.foundation.Logger.logInfo("mDeviceBoundOthersList num " + mDeviceBoundOthersList.size());
        // The two constructors differ only in the extra autoUnbind argument. The third argument is
        // true when every device was moved. For example, 3 of 3 gives true and 2 of 3 gives false.
        if (autoUnbind) {
            mAdapter = new DeviceAddInBulkResultAdapter(this, mDeviceBoundOthersList,
                    totalDeviceCount == mDeviceBoundOthersList.size() ? true : false,
                    true, this, autoUnbind, this);
        } else {
            mAdapter = new DeviceAddInBulkResultAdapter(this, mDeviceBoundOthersList,
                    totalDeviceCount == mDeviceBoundOthersList.size() ? true : false,
                    true, this, this);
        }
    }

    private void initViews() {
        initTitleBar();
        initFailViews();
        initRecyclerView();
        initCompleteButton();
    }

    private void initTitleBar() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setDividerVisibility(View.GONE);
        mTitleBar.setLeftImage(R.drawable.close, this);
        mTitleBar.setCenterTitle(getString(R.string.words_batch_result));
    }


    private void initFailViews() {
        mFailTitleTv = findViewById(R.id.nvr_add_camera_fail_title);
        mFailTipTv = findViewById(R.id.nvr_add_camera_fail_tip);
        mFailTipTv.setVisibility(View.GONE);
        // Chooses the title by whether every device was moved. Five devices with two moved gives
        // the "some" text formatted with 2 and 5.
        if (totalDeviceCount == mDeviceBoundOthersList.size()) {
            mFailTitleTv.setText(getString(R.string.add_device_all_bound_other_title, mDeviceBoundOthersList.size()));
        } else {
            mFailTitleTv.setText(getString(R.string.add_device_some_bound_other_title, mDeviceBoundOthersList.size(), totalDeviceCount));
        }
        mFailTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    private void initRecyclerView() {
        RecyclerView resultRecyclerView = findViewById(R.id.nvr_add_camera_result_recyclerview);
        resultRecyclerView.setAdapter(mAdapter);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * Adapter positions are one ahead of list indexes. Position 0 becomes -1 and is ignored, and
     * position n selects entry n-1. Type 0 sends an unbind request, type 1 shows a notice, and any
     * other type does nothing.
     */
    @Override
    public void onUnbindClick(int pos) {
        selectedIndex = pos - 1;
        if (selectedIndex < 0) {
            return;
        }
        if (mDeviceBoundOthersList.get(selectedIndex).getType() == 0) {
            connectDevice(mDeviceBoundOthersList.get(selectedIndex));
        } else if (mDeviceBoundOthersList.get(selectedIndex).getType() == 1) {
            showCannotUnbindTip();
        }
    }

    /**
     * The dialog has a single "known" button, which closes it.
     */
    private void showCannotUnbindTip() {
        TipsDialog dialog = TipsDialog.newInstance(getString(R.string.nvr_cannot_unbind_alert), null, true, false);
        dialog.setButtonText(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog tipsDialog) {
                        dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(),
                        "this activity");
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    @Override
    public void onClick(View v) {
        // The checks run in order. If every device is bound, the user goes home. Otherwise
        // password setup wins over password entry, and the result page comes last. Each later
        // target receives mDeviceList, which no longer holds the bound devices.
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                showExitDialog();
                break;
            case R.id.tv_complete:
                if (totalDeviceCount == mDeviceBoundOthersList.size()) {
                    MainActivity.startHome(this);
                } else if(mNeedSetPwd){
                    WiredDevicePwdSetInBulkActivity.launch(this, true, mDeviceList,  0, mNeedEnterPwd);
                    com.jaltatia.foundation.Logger.logInfo( "进入设置密码");
                } else if (mNeedEnterPwd) {
                    com.jaltatia.foundation.Logger.logInfo( "进入输入密码页");
                    AutoDiscoverPwdActivity.startForDeviceList(this, mDeviceList, pageIndex, 9, false);
                } else  {
                    com.jaltatia.foundation.Logger.logInfo( "进入结果页");
                    DeviceAddInBulkResultActivity.startResultPage(this, mDeviceList);
                }
                break;

        }
    }

    private void initCompleteButton() {
        mCompleteBtn = findViewById(R.id.tv_complete);
        // The label changes to "next step" only when at least one device stayed outside the bound
        // list. Otherwise the layout's own text stays.
        if (totalDeviceCount > mDeviceBoundOthersList.size()) {
            mCompleteBtn.setText(getString(R.string.common_next_step));

        }
        mCompleteBtn.setOnClickListener(this);
    }


    private void goToMainFromDialog(UniversalDialog dialog) {
        MainActivity.startHome(this);
    }

    /**
     * Uses selectedIndex, so it opens password entry for the device whose unbind attempt produced
     * the event.
     */
    private void goToAutoDiscoverPwd() {
        AutoDiscoverPwdActivity.startForDeviceWithUnbind(this, mDeviceBoundOthersList.get(selectedIndex), 1, 9, false, true);
    }


    private void showExitDialog() {
        new UniversalDialog.Builder()
                .setMessage(getString(R.string.onboarding_dialog_exit_hint))
                .setPositiveText(getString(R.string.common_exit))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveListener(mDialog -> goToMainFromDialog(mDialog))
                .build()
                .show(getSupportFragmentManager(), "");
    }

    /**
     * The returned id is stored even when negative, and a negative id is only logged.
     */
    public void connectDevice(DeviceBeanFromOnvif bean) {
        requestId = appContext.onboardReqTestFactoryDefault(bean.getIp(), bean.getPort(), bean.getHttpsVersion(), bean.getType());
        if (requestId < 0) {
            Logger.log("unbind", "login failed");
        }
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {

        // Every event whose id does not match requestId is logged and dropped.
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                handleLoginEvent(event);
            } else {
                Logger.log("auth", "login failed");
            }
        }
    };

    /**
     * All three branches act on the device at selectedIndex. -40405 opens
     * LocalDevicePwdSetActivity, and -40407 or -40401 open password entry. Any other lparam shows
     * a toast whose text is looked up from param1, not from lparam.
     */
    private void handleLoginEvent(IPCAppEvent.AppEvent event) {
        if (event.lparam == -40405) {
            LocalDevicePwdSetActivity.startFromUnbind(this, true, mDeviceBoundOthersList.get(selectedIndex), 1, true, true);
        } else if (event.lparam == -40407 || event.lparam == -40401) {
            goToAutoDiscoverPwd();
        } else {
            Toast.makeText(this, appContext.getErrorMessage(event.param1), Toast.LENGTH_LONG).show();
        }
    }

}
