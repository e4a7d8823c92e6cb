/*
 * Hosts one device-setting edit screen chosen by an integer modify tag taken from the launching
 * intent, and runs the device requests that screen's fragment asks for. onCreate loads the device
 * bean, cover snapshot and view-model subscriptions, then puts the matching fragment in the
 * container and registers an app-event handler. Request methods store the id returned by the app
 * context, and the handler reacts only to the event with that id. On success, finishWithResult
 * sets a result intent and either closes the activity or leaves it open, depending on the tag.
 */
package com.jaltatia.ipc.ui.deviceSetting.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.MaterialToolbar;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.ModifyPasswordAndPortDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.device.model.DeviceCoreViewModel;
import com.jaltatia.ipc.ui.deviceSetting.about.SettingAboutDeviceFragment;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.pwd.RemoteDevicePwdSetActivity;
import com.jaltatia.vigi.R;

import io.reactivex.disposables.CompositeDisposable;

public class DeviceSettingModifyActivity extends BaseSettingActivity implements View.OnClickListener {
    private final String tag = this.getClass().getSimpleName();
    private DeviceCoreViewModel viewModel;

    /**
     * Static reference set in onCreate and never cleared in the shown code, so it points to the
     * most recently created instance.
     */
    public static DeviceSettingModifyActivity instance;
    private IPCAppContext ipcAppContext;
    private ModifyPasswordAndPortDialog passwordDialog;
    private DeviceBean deviceBean;

    private String snapshotUri = null;

    private TitleBar pageTitleBar;

    /**
     * Id of the last request started here; the event handler ignores every event whose id differs,
     * and a new request overwrites it.
     */
    private int requestId;
    /**
     * Read in showModifyFragment, then used by the event handler and finishWithResult to choose
     * toasts, result extras and whether to finish.
     */
    private int modifyTag;

    private CompositeDisposable disposables = new CompositeDisposable();

    private IPCAppEvent.AppEventHandler eventHandler;

    /**
     * Must run before initView and before the listener is registered in onCreate, because it
     * creates the view model, the context and the event handler they use.
     */
    private void initData() {
        viewModel = new ViewModelProvider(this).get(DeviceCoreViewModel.class);

        this.ipcAppContext = IPCApplication.instance.getAppContext();
        reservedParam = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        reservedRequestId = getIntent().getIntExtra("extra_channel_id", -1);

        // Events arrive on the main thread. A success (param0 == 0) closes the flow through
        // finishWithResult, and any other param0 only shows the error text for param1, leaving the
        // screen open so the user can retry.
        this.eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // only react to the request started by this activity
                if (requestId != event.id) {
                    return;
                }
                dismissLoadingDialog();
                Logger.log(tag, event.toString());
                if (event.param0 == 0) {
                    // For tag 12 the message for param1 is shown even on success, before the
                    // result is set.
                    if (modifyTag == 12) {
                        showWarningToast(ipcAppContext.getErrorMessage(event.param1));
                    }
                    finishWithResult();
                } else {
                    showWarningToast(ipcAppContext.getErrorMessage(event.param1));
                }
            }
        };
        // Loaded before the snapshot fallback below, which reads the cover URI from this bean.
        this.deviceBean = refreshDeviceBean();

        // Snapshot source, first non-empty wins: a direct extra, then the same key inside the
        // bundle extra, then the cover of the channel when a channel id (>= 0) was passed, else
        // the device cover.
        this.snapshotUri = getIntent().getStringExtra("setting_snapshot_uri");
        if (snapshotUri == null || snapshotUri.isEmpty()) {
            Bundle bundle = getIntent().getBundleExtra("setting_device_bundle");
            if (bundle != null) {
                snapshotUri = bundle.getString("setting_snapshot_uri");
            }
        }

        if (snapshotUri == null || snapshotUri.isEmpty()) {
            if (reservedRequestId >= 0) {
                snapshotUri = deviceBean.getChannelBeanByID(reservedRequestId).getCoverUri();
            } else {
                snapshotUri = deviceBean.getCoverUri();
            }
        }
        requestDeviceData();
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    /**
     * Reads modifyTag before the early return so it is also set when the fragment already exists,
     * for example one restored after recreation, since the handler and finishWithResult depend on
     * it.
     */
    private void showModifyFragment() {
        FragmentManager fm = getSupportFragmentManager();
        BaseModifyDeviceSettingInfoFragment fragment = getModifyFragment();
        modifyTag = getIntent().getIntExtra("setting_device_modify_tag", -1);
        if (fragment != null) {
            return;
        }
        // Same extra that initData reads with getBundleExtra; it may be null when the activity was
        // started by launch or launchForResultFromFragment.
        Bundle bundle = getIntent().getParcelableExtra("setting_device_bundle");
        // only known modify tags get a settings fragment
        switch (modifyTag) {
            case 81:
            case 1301:
            case 401:
            case 402:
            case 901:
            case 902:
            case 1401:
            case 1402:
            case 2401:
            case 2402:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 5:
            case 14:
            case 15:
            case 36:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 23:
            case 24:
            case 41:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 37:
            case 38:
            case 39:
            case 40:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
                break;
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
                break;
            case 1501:
            case 1502:
            case 1503:
            case 1504:
            case 1505:
            case 1506:
            case 1507:
            case 1508:
            case 1509:
                break;
            default:
                Logger.log(tag, "I'm afraid this is a bug");
                return;
        }
        // The fragment is added under the activity's simple class name, which is the tag
        // getModifyFragment uses to find it again.
        fm.beginTransaction().replace(R.id.modify_device_setting_container,
                BaseModifyDeviceSettingInfoFragment.createFragment(modifyTag, bundle), tag)
                .commit();
    }

    /**
     * A solar device only gets a fresh bean lookup, with no network fetch and no subscriptions.
     * Other devices fetch the factory-default state and the push plan, and each result reloads the
     * bean through the handlers at the end of the class.
     */
    private void requestDeviceData() {
        if (this.deviceBean.isSolar()) {
            deviceBean = ipcAppContext.devGetDeviceBeanById(deviceId, reservedParam, reservedRequestId);
            return;
        }
        viewModel.fetchFactoryDefault(deviceId, reservedParam);
        // Subscriptions are held in disposables, which onDestroy disposes so the handlers stop
        // running after the activity is gone.
        disposables.add(viewModel.getDeviceFactoryDefaultSubject().subscribe(result -> handleFactoryDefault(result)));
        viewModel.fetchMessagePushPlan(deviceId, reservedParam, reservedRequestId);
        disposables.add(viewModel.getDeviceUpdateSubject().subscribe(result -> handleDeviceUpdate(result)));
    }

    private void initView() {
        this.pageTitleBar = findViewById(R.id.title_bar);
        pageTitleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
        pageTitleBar.getLeftIv().setTag(getString(R.string.operands_back));
        // Clears the title bar's left image; the base toolbar created next is hidden, so the
        // fragment manages titles through the getters below.
        pageTitleBar.setLeftImage(0, null);
        pageTitleBar.setDividerVisibility(View.GONE);
        initToolbar("");
        if (this.toolBar != null) {
            this.toolBar.setVisibility(View.GONE);
        }
        showModifyFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_modify_device_setting);
        initData();
        initView();
        // Registered last because the handler is only created in initData; onDestroy unregisters
        // this same instance.
        this.ipcAppContext.registerEventListener(eventHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        BaseModifyDeviceSettingInfoFragment fragment = getModifyFragment();
        // The fragment may consume back, for example to undo an edit step, before the default
        // finish.
        if (fragment != null && fragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.ipcAppContext.unregisterEventListener(this.eventHandler);
        disposables.dispose();
    }

    /**
     * With a non-zero tag, it builds a result with setting_need_refresh plus one tag-specific flag
     * and code 1. For tag 3 that gives the sensibility-changed flag, and then the activity
     * finishes. Tags 7, 901, 14, 12, 5, 36 and 902 set the result but stay open, leaving closing
     * to their fragment.
     */
    public void finishWithResult() {
        if (this.modifyTag != 0) {
            Intent result = new Intent();
            if (this.modifyTag == 5) {
                result.putExtra("setting_voice_call_mode_changed", true);
            } else if (this.modifyTag == 12) {
                // For tag 12 the fragment is cast to SettingAboutDeviceFragment. With no pending
                // port (0), the port text is refilled from a freshly loaded bean, and the stored
                // password dialog is dismissed.
                if (((SettingAboutDeviceFragment) getModifyFragment()).getPendingPort() == 0) {
                    ((SettingAboutDeviceFragment) getModifyFragment())
                            .setPortNumberText(String.valueOf(refreshDeviceBean().getHttpPort()));
                }
                getPasswordDialog().dismiss();
                result.putExtra("setting_device_port_changed", true);
            } else if (this.modifyTag == 3) {
                result.putExtra("setting_movement_detecting_sensibility_changed", true);
            }
            result.putExtra("setting_need_refresh", true);
            setResult(1, result);
        }

        if (modifyTag != 7
                && modifyTag != 901
                && modifyTag != 14
                && modifyTag != 12
                && modifyTag != 5
                && modifyTag != 36
                && modifyTag != 902) {
            finish();
        }
    }

    public int getChannelId() {
        return this.reservedRequestId;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    /**
     * Returns null before the fragment is committed or when the tag was unknown, so callers check
     * for null.
     */
    public BaseModifyDeviceSettingInfoFragment getModifyFragment() {
        return (BaseModifyDeviceSettingInfoFragment) getSupportFragmentManager().findFragmentByTag(this.tag);
    }

    public int getListType() {
        return this.reservedParam;
    }

    public ModifyPasswordAndPortDialog getPasswordDialog() {
        return this.passwordDialog;
    }

    public String getSnapshotUri() {
        return this.snapshotUri;
    }

    public TitleBar getTitleBar() {
        return this.pageTitleBar;
    }

    public MaterialToolbar getToolbar() {
        return this.toolBar;
    }

    public TextView getTitleTextView() {
        return this.toolbarTitle;
    }

    /**
     * In this and the other request methods, a positive id means the request was accepted and the
     * loading dialog waits for the matching event. A zero or negative value is instead treated as
     * an error code for getErrorMessage.
     */
    public void modifyDeviceAlias(String name) {
        this.requestId = IPCApplication.instance.getAppContext()
                .devReqModifyDeviceAlias(this.deviceId, name, this.reservedParam, this.reservedRequestId,
                        this.deviceBean.getType());
        if (this.requestId > 0) {
            showLoadingDialog("");
        } else {
            showWarningToast(this.ipcAppContext.getErrorMessage(this.requestId));
        }
    }

    /**
     * The dialog is stored so finishWithResult can dismiss it later; if the request is refused at
     * once, it is dismissed here.
     */
    public void modifyDevicePassword(DeviceBean device, String password, ModifyPasswordAndPortDialog dialog) {
        setPasswordDialog(dialog);
        this.requestId = IPCApplication.instance.getAppContext()
                .devReqModifyDevicePassword(device.getDeviceID(), password, this.reservedParam);
        if (this.requestId > 0) {
            showLoadingDialog("");
        } else {
            dialog.dismiss();
            showWarningToast(this.ipcAppContext.getErrorMessage(this.requestId));
        }
    }

    /**
     * Unlike modifyDevicePassword, a refused request leaves the dialog open.
     */
    public void modifyHttpPort(long deviceId, int port, ModifyPasswordAndPortDialog dialog) {
        setPasswordDialog(dialog);
        this.requestId = IPCApplication.instance.getAppContext()
                .devReqChangeDeviceHttpPort(deviceId, port, this.reservedParam);
        if (this.requestId > 0) {
            showLoadingDialog("");
        } else {
            showWarningToast(this.ipcAppContext.getErrorMessage(this.requestId));
        }
    }

    public void setRecordPlan(DeviceBean device, int playMode) {
        this.requestId = IPCApplication.instance.getAppContext()
                .devReqSetRecordPlan(device.getDeviceID(), 0, playMode, this.reservedParam);
        if (this.requestId > 0) {
            showLoadingDialog("");
        } else {
            showWarningToast(this.ipcAppContext.getErrorMessage(this.requestId));
        }
    }

    /**
     * The only request here that also passes the channel id.
     */
    public void setVoiceCallMode(DeviceBean device, int videoCalllMode) {
        this.requestId = IPCApplication.instance.getAppContext()
                .devReqSetVoiceCallMode(device.getDeviceID(), this.reservedRequestId, videoCalllMode, this.reservedParam);
        if (this.requestId > 0) {
            this.showLoadingDialog("");
            return;
        }
        this.showWarningToast(this.ipcAppContext.getErrorMessage(this.requestId));
    }

    /**
     * The modify tag doubles as the request code, so the caller's onActivityResult can tell which
     * setting returned, and a result of 1 comes from finishWithResult.
     */
    public static void launch(Activity activity, long deviceId, int listType, int modifyTag, int channelId) {
        Intent intent = new Intent(activity, DeviceSettingModifyActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_device_modify_tag", modifyTag);
        intent.putExtra("extra_channel_id", channelId);
        activity.startActivityForResult(intent, modifyTag);
    }

    public static void launchWithBundle(Activity activity, long deviceId, int listType, int modifyTag, int channelId, Bundle bundle) {
        Intent intent = new Intent(activity, DeviceSettingModifyActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_device_modify_tag", modifyTag);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("setting_device_bundle", bundle);
        activity.startActivityForResult(intent, modifyTag);
    }

    /**
     * Forwards the calling screen's snapshot URI, when it is one of these two activities, so
     * initData can skip its fallback lookup. The result is delivered to the fragment.
     */
    public static void launchForResultFromFragment(Activity activity, Fragment fragment, long deviceId, int listType, int modifyTag, int channelId) {
        Intent intent = new Intent(activity, DeviceSettingModifyActivity.class);
        if (activity instanceof DeviceSettingActivity) {
            String snapshotUri = ((DeviceSettingActivity) activity).getSnapshotUri();
            if (snapshotUri != null) {
                intent.putExtra("setting_snapshot_uri", snapshotUri);
            }
        } else if (activity instanceof DeviceSettingModifyActivity) {
            String snapshotUri = ((DeviceSettingModifyActivity) activity).getSnapshotUri();
            if (snapshotUri != null) {
                intent.putExtra("setting_snapshot_uri", snapshotUri);
            }
        }
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_device_modify_tag", modifyTag);
        intent.putExtra("extra_channel_id", channelId);
        fragment.startActivityForResult(intent, modifyTag);
    }


    /**
     * Parameter order is channelId then listType, unlike the other launchers, so callers must pass
     * them in this order.
     */
    public static void launchWithBundleFromFragment(Activity activity, Fragment fragment, long deviceId, int channelId, int listType, int modifyTag, Bundle bundle) {
        Intent intent = new Intent(activity, DeviceSettingModifyActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_device_modify_tag", modifyTag);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("setting_device_bundle", bundle);
        fragment.startActivityForResult(intent, modifyTag);
    }

    public void setPasswordDialog(ModifyPasswordAndPortDialog dialog) {
        this.passwordDialog = dialog;
    }

    public void setSnapshotUri(String snapshotUri) {
        this.snapshotUri = snapshotUri;
    }

    /**
     * If the app context is missing, this restarts the app at the main screen's first tab by
     * finishing every activity. It still returns the freshly looked-up bean for the stored device,
     * list type and channel, and replaces the cached one.
     */
    public DeviceBean refreshDeviceBean() {
        if (ipcAppContext == null) {
            ipcAppContext = IPCApplication.instance.getAppContext();
            IPCApplication.instance.finishAllActivities();
            MainActivity.startWithTab(this, 0);
        }
        deviceBean = ipcAppContext.devGetDeviceBeanById(deviceId, reservedParam, reservedRequestId);
        return deviceBean;
    }

    /**
     * The Boolean from the subject is not used. The bean is reloaded and its own needSetPassword
     * flag decides whether to open the password-setting screen.
     */
    private void handleFactoryDefault(Boolean needToSetPassword) throws Exception {
        deviceBean = ipcAppContext.devGetDeviceBeanById(deviceId, reservedParam, reservedRequestId);
        if (deviceBean != null && deviceBean.needSetPassword()) {
            RemoteDevicePwdSetActivity.launch(this, deviceBean.getDeviceID(), deviceBean.getType(), deviceBean.getListType());
        }
    }

    /**
     * Only refreshes the cached bean; the flag from the update subject is not read.
     */
    private void handleDeviceUpdate(Boolean data) throws Exception {
        deviceBean = ipcAppContext.devGetDeviceBeanById(deviceId, reservedParam, reservedRequestId);
    }
}
