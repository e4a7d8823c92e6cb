/*
 * Drives the screen an NVR shows while it adds cameras, from the intent's device list to the
 * screen that reports the outcome. initData reads the launch extras into deviceId, listType,
 * deviceAddingList and simpleMode and registers appEventHandler. onCreate then sends a probe for
 * the IPs not yet added and keeps its id. The handler matches each reply by id: the probe reply
 * goes to handleAppEvent, and the factory-device config reply goes to navigateToSuccess.
 * handleAppEvent copies results back onto deviceAddingList and picks the next screen.
 * progressAnimator must exist before any reply path calls end() on it.
 */
package com.jaltatia.ipc.ui.onboarding;

import app.click.ProgressListener;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltatia.ipc.bean.ChmAddingDeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.onboarding.success.DeviceAddChannelSuccessActivity;
import com.jaltatia.ipc.ui.onboarding.success.NVRAddDeviceResultActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Screen shown while an NVR adds cameras. It sends one probe request on create and routes to a
 * success or result screen based on the reply. The ProgressListener onStartProgress callback is what
 * starts the progress animation.
 */
public class NVRAddingDeviceActivity extends BaseActivity implements ProgressListener {
    /**
     * Intent key for the list of devices to add; start writes it, and initData reads it only when
     * simple mode is off.
     */
    public static final String EXTRA_DEVICE_ADDING_LIST = "extra_device_adding_list";
    /**
     * The animator runs from 0 to this value, and dividing by ANIMATION_SCALE (also 10) gives
     * updateAnimatedProgress an input from 0 to 1.
     */
    protected static final int MAX_ANIMATION_INPUT = 10;
    protected static final int ANIMATION_SCALE = 10;
    protected static final int PROGRESS_MAX = 100;
    /**
     * Id returned when the probe is sent; appEventHandler compares each event's id with it to
     * recognise the probe reply.
     */
    private int probeRequestId;
    protected TextView loadingText;
    protected ImageView loadingIcon;
    protected RoundProgressBar roundProgressBar;
    private LinearLayout addDeviceLayout;
    private LinearLayout wifiLayout;
    private ArrayList<DeviceBeanFromOnvif> onvifDeviceList;
    private long deviceId;
    private int listType;
    protected GifImageView gifImage;
    private ArrayList<ChmAddingDeviceBean> deviceAddingList;
    protected ProgressBar progressBar;
    private ValueAnimator progressAnimator;
    /**
     * Set only in simple mode when some device is in factory default; any event with this id leads
     * to navigateToSuccess, whatever its result.
     */
    private int configRequestId;
    private String userName;
    private String password;
    /**
     * Runs on the main thread for every app event; events whose id matches neither request are
     * ignored.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == probeRequestId) {
                handleAppEvent(event);
            } else if (event.id == configRequestId) {
                navigateToSuccess();
            }
        }
    };

    private static final String USER_NAME_KEY = "nvr_add_ipc_user_name";
    private static final String PASSWORD_KEY = "nvr_add_ipc_password";
    private static final String OPEN_SIMPLE_MODE_KEY = "nvr_open_simple_mode";

    /**
     * From OPEN_SIMPLE_MODE_KEY, so it is true only when launched through startForOnvifDevices
     * with openSimpleMode set; start never sets it.
     */
    private boolean simpleMode;

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(this);
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.words_nvr_add));
    }

    private void initViews() {
        initTitleBar();
        initGuideTitle();
        initGifImage();
        initProgressBar();
        initWifiLayout();
        initLoadingViews();
    }

    // Eased progress curve (e^x - 1) / (e^x + 1), approaching 100 as the animation runs
    private void updateAnimatedProgress(ValueAnimator animator) {
        // The animated value 0..10 becomes 0..1. Worked values: at 5 s the input is 0.5, e^0.5 ≈
        // 1.649, (0.649 / 2.649) ≈ 0.245, so 24; at the end the input is 1, e ≈ 2.718, 1.718 /
        // 3.718 ≈ 0.462, so 46.
        float value = ((Float) animator.getAnimatedValue()).floatValue() / (float)ANIMATION_SCALE;
        float percent = (float)Math.pow(Math.E, value);
        float result = (percent - 1.0f) / (percent + 1.0f);
        setProgress2(Math.round(result * 100));
    }

    /**
     * Regular launch: the caller supplies the device beans and the credentials used for the probe.
     * No simple-mode extra is written, so initData takes the non-simple path.
     */
    public static void start(Activity parent, long deviceId, int listType, ArrayList<ChmAddingDeviceBean> chmAddingDeviceBeanArrayList, String userName, String password) {
        Intent intent = new Intent(parent, NVRAddingDeviceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra(EXTRA_DEVICE_ADDING_LIST, chmAddingDeviceBeanArrayList);
        intent.putExtra(USER_NAME_KEY, userName);
        intent.putExtra(PASSWORD_KEY, password);
        parent.startActivity(intent);
    }

    /**
     * ONVIF launch: the device list is stored under its own key, and initData turns it into adding
     * beans only when openSimpleMode is true.
     */
    public static void startForOnvifDevices(Activity parent, long deviceId, int listType, ArrayList<DeviceBeanFromOnvif> onvifDeviceList, boolean openSimpleMode) {
        Intent intent = new Intent(parent, NVRAddingDeviceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_device_add_list", onvifDeviceList);
        intent.putExtra(OPEN_SIMPLE_MODE_KEY, openSimpleMode);
        parent.startActivity(intent);
    }

    /**
     * A zero param0 takes the result path; any other value shows the error for param1 and opens
     * the result screen. The result path first fetches the per-device outcome list for this
     * deviceId and listType.
     */
    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            ArrayList<ChmAddingDeviceBean> chmAddingDeviceBeanList = appContext.devGetChmAddingDevices(deviceId, listType);
            if (simpleMode) {
                if (IpcCommonUtils.hasFactoryDefault(chmAddingDeviceBeanList)) {
                    // Factory-default devices need a second config request. A negative id means it
                    // was not sent, so the screen goes straight to success instead of waiting for
                    // a reply.
                    configRequestId = appContext.devReqConfigFactoryDeviceInSimpleMode(deviceId, listType);
                    if (configRequestId < 0) {
                        navigateToSuccess();
                    }
                } else {
                    // The animator is stopped before leaving, as on every exit from the probe
                    // reply except the config-request wait.
                    progressAnimator.end();
                    DeviceAddChannelSuccessActivity.startForChannelWithCount(this, deviceId, listType, -1, deviceAddingList.size());
                }
            } else {
                progressAnimator.end();
                // A device counts as added exactly when its error code is 0.
                for (ChmAddingDeviceBean item : chmAddingDeviceBeanList) {
                    item.setAdded(item.getErrorCode() == 0);
                }
                // Copies each fetched result onto every deviceAddingList entry with the same IP,
                // so the next screen gets the launch list with updated fields. Entries with no
                // matching IP keep their old values.
                for (ChmAddingDeviceBean bean0 : chmAddingDeviceBeanList) {
                    for (ChmAddingDeviceBean bean1 : deviceAddingList) {
                        if(bean1.getDevIP().equals(bean0.getDevIP())){
                            bean1.setFactoryDefault(bean0.getFactoryDefault());
                            bean1.setErrorCode(bean0.getErrorCode());
                            bean1.setErrorMessage(bean0.getErrorMessage());
                            bean1.setChannelID(bean0.getChannelID());
                            bean1.setDevName(bean0.getDevName());
                            bean1.setAdded(bean0.isAdded());
                        }
                    }
                }
                if (IpcCommonUtils.allSucceeded(chmAddingDeviceBeanList)) {
                    DeviceAddChannelSuccessActivity.startForChannelWithCount(this, deviceId, listType, -1, deviceAddingList.size());
                } else {
                    // Devices with error -71554 go to the result screen with no toast.
                    if (IpcCommonUtils.containsErrorCode71554( chmAddingDeviceBeanList)) {
                        NVRAddDeviceResultActivity.start(this, deviceId, listType, deviceAddingList);
                    } else {
                        // Shows the message of the first device whose error is neither 0 nor
                        // -71554, opens the result screen, and stops at that device. If no device
                        // qualifies, nothing is opened here.
                        for (ChmAddingDeviceBean bean : chmAddingDeviceBeanList) {
                            if (bean.getErrorCode() != 0 && bean.getErrorCode() != -71554) {
                                String errorMessage = appContext.replaceErrorMsg(bean.getErrorMessage());
                                showWarningToast(errorMessage);
                                NVRAddDeviceResultActivity.start(this, deviceId, listType, deviceAddingList);
                                return;

                            }
                        }

                    }
                }
            }
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
            NVRAddDeviceResultActivity.start(this, deviceId, listType, deviceAddingList);
        }
    }


    /**
     * Shared exit for the config reply and a failed config send. The count passed is the size of
     * the whole launch list.
     */
    private void navigateToSuccess() {
        progressAnimator.end();
        DeviceAddChannelSuccessActivity.startForChannelWithCount(this, deviceId, listType, -1, deviceAddingList.size());
    }

    private void initLoadingViews() {
        addDeviceLayout = (LinearLayout)findViewById(R.id.device_adding_add_device_layout);
        roundProgressBar = (RoundProgressBar)addDeviceLayout.findViewById(R.id.device_adding_loading_progress_bar);
        loadingIcon = (ImageView)addDeviceLayout.findViewById(R.id.device_adding_connect_wifi_iv);
        loadingText = (TextView)addDeviceLayout.findViewById(R.id.device_adding_connect_wifi_tv);
        addDeviceLayout.setVisibility(View.GONE);

    }

    private void initWifiLayout() {
        wifiLayout = (LinearLayout)findViewById(R.id.device_adding_connect_wifi_layout);
        wifiLayout.setVisibility(View.GONE);
    }

    private void initGuideTitle() {
        TextView guideTitle = (TextView)findViewById(R.id.device_adding_guide_title_tv);
        guideTitle.setText(R.string.nvr_adding_camera_title);

    }

    /**
     * Both lists start empty so the simple-mode loop has something to add to; in non-simple mode
     * deviceAddingList is replaced by the intent's list.
     */
    private void initData() {
        deviceAddingList = new ArrayList<>();
        onvifDeviceList = new ArrayList<>();
        listType = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        simpleMode = getIntent().getBooleanExtra(OPEN_SIMPLE_MODE_KEY, false);
        if (simpleMode) {
            onvifDeviceList = getIntent().getParcelableArrayListExtra("extra_device_add_list");
            for (int i = 0; i < onvifDeviceList.size(); i++) {
                // Each ONVIF entry becomes an unadded bean carrying only its IP and alias, so
                // onCreate will probe every one of them.
                ChmAddingDeviceBean deviceAddingBean = new ChmAddingDeviceBean(false,-1,"",-1,onvifDeviceList.get(i).getIp(),onvifDeviceList.get(i).getAlias());
                deviceAddingBean.setAdded(false);
                deviceAddingList.add(deviceAddingBean);
            }
        } else {
            deviceAddingList = getIntent().getParcelableArrayListExtra(EXTRA_DEVICE_ADDING_LIST);
        }
        userName = getIntent().getStringExtra(USER_NAME_KEY);
        password = getIntent().getStringExtra(PASSWORD_KEY);
        // Registering here, before onCreate sends the probe, means the reply is already handled
        // when it arrives; onDestroy unregisters.
        appContext.registerEventListener(appEventHandler);
    }

    private void initGifImage() {
        gifImage = (GifImageView) findViewById(R.id.device_adding_three_wireless_iv);
        gifImage.setImageResource(R.drawable.device_add_ipc);
    }

    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.device_adding_progressbar);
    }

    public void setProgress2(int progress) {
        // The animated setProgress overload exists only from Android N (API 24); older versions
        // jump to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onStartProgress() {
        // Linear 0..10 over 10 s; updateAnimatedProgress turns each frame into a bar position, and
        // handleAppEvent or navigateToSuccess ends it early.
        progressAnimator = ValueAnimator.ofFloat(0, MAX_ANIMATION_INPUT);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(10000L);
        progressAnimator.addUpdateListener(animation -> updateAnimatedProgress(animation));
        progressAnimator.start();
        // The loading layout, hidden by initLoadingViews, is shown only once the probe has been
        // sent.
        addDeviceLayout.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.nvr_adding_camera_title);
    }

    @Override
    public void onFinish() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_adding);
        initData();
        initViews();
        ArrayList<String> ipList = new ArrayList<>();
        // Only devices not yet marked added are probed, and the list size is passed with the list.
        for (ChmAddingDeviceBean item : deviceAddingList) {
            if (!item.isAdded()) {
                ipList.add(item.getDevIP());
            }
        }
        if (simpleMode) {
            // Simple mode ignores the intent's userName and password and sends fixed credentials
            // from these literals.
            probeRequestId = appContext.devReqDisplayAddProbeDevList(deviceId, listType, ipList, ipList.size(), "admin", "", false);
        } else {
            probeRequestId = appContext.devReqDisplayAddProbeDevList(deviceId, listType, ipList, ipList.size(), userName, password, false);
        }
        // A negative id means the request was not sent. The error is shown and the result screen
        // opens, as when the probe itself fails.
        if (probeRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(probeRequestId));
            NVRAddDeviceResultActivity.start(this, deviceId, listType, deviceAddingList);
            return;
        }
        onStartProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops replies from reaching a destroyed activity.
        appContext.unregisterEventListener(appEventHandler);
    }
}
