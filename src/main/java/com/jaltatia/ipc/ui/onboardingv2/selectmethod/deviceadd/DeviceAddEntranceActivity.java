/*
 * Hosts the device-adding flow as one activity whose frame layout swaps among five pages: scan
 * preparation, automatic discovery, discovery error, detail entry and manual-add error. Callers
 * start it through the static start methods, all with request code 501. Each one passes its
 * choices as intent extras, which parseIntent reads in onCreate before the first page is chosen.
 * Each show method finds its fragment in a field, then by tag, and only then creates it;
 * switchFragment hides the current page and shows the new one. fragmentState tracks the visible
 * page. deviceAdded decides whether finishing returns result 1.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

public class DeviceAddEntranceActivity extends DeviceAddBaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "DeviceAddEntranceActivity";
    /**
     * Set in onCreate and cleared in onDestroy; if two instances are alive, destroying either one
     * leaves it null.
     */
    public static DeviceAddEntranceActivity instance;

    public static final int STATE_INIT = 0;//初始阶段
    public static final int STATE_DETAIL_INPUT = 1;//填写设备详细信息中
    public static final int STATE_AUTO_DISCOVER = 2;//扫描设备界面
    public static final int STATE_PREPARE_SCAN = 3;//准备自动扫描界面
    public static final int STATE_AUTO_DISCOVER_ERROR = 6;//扫描设备失败界面
    public static final int STATE_MANUAL_ERROR = 7;//手动添加设备失败界面

    /**
     * Written by parseIntent, by most show methods and by the error pages' onResume; the 502
     * result branch reads it.
     */
    private int fragmentState;
    /**
     * When true, both back paths set result 1 before finishing; it is set from a 502 result or
     * through setDeviceAdded.
     */
    private boolean deviceAdded;
    public boolean pendingAutoDiscover;
    public boolean wiredFailed;

    private FragmentManager fragmentManager = getSupportFragmentManager();

    private DeviceAddByDeviceDetailInputFragment detailInputFragment;
    private PrepareAutoScanFragment prepareAutoScanFragment;
    private DeviceAddByAutomaticallyDiscoverFragment automaticDiscoverFragment;
    private DeviceAddAutoDiscoverErrorFragment autoDiscoverErrorFragment;
    private DeviceAddManuallyErrorFragment manuallyErrorFragment;

    private View statusBarView;
    /**
     * Starts at 80 and changes only through setStatusBarHeight or onPortSelected; setupViews sizes
     * the status bar view directly and does not write it.
     */
    private int statusBarHeight = 80;

    public boolean prepared = false;
    public int retryCount = 0;
    public boolean scanning = false;

    public boolean autoRefresh = true;

    public boolean bindToAnotherId;
    public String wiredQrcode;
    public DeviceBeanFromOnvif onvifDevice;
    public boolean addByInputDetail = false;
    public boolean showPrepareScan = true;
    private DeviceAddByDeviceDetailInputFragment.DeviceInputInfo detailInputListener;
    private HeightChangeListener heightListener;

    /**
     * Comparing with the fragment now in the frame makes a call for the page already showing do
     * nothing. A fragment is added only once and afterwards is just hidden or shown, so a page
     * that comes back keeps its state. Every switch is put on the back stack, but onBackPressed
     * here finishes the activity rather than popping it.
     */
    private void switchFragment(Fragment to, String cacheTag) {
        Fragment from = fragmentManager.findFragmentById(R.id.device_add_entrance_framelayout);
        if (from != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (from != null)
                transaction.hide(from);
            if (!to.isAdded()) {
                transaction.add(R.id.device_add_entrance_framelayout, to, cacheTag);
            }
            transaction.show(to);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public static void startForListType(Activity activity, int listType) {
        Intent intent = new Intent(activity, DeviceAddEntranceActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an instance already in the task is brought
        // forward with the activities above it cleared. It then gets the intent through
        // onNewIntent instead of onCreate, so parseIntent does not run again for it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_list_type", listType);
        activity.startActivityForResult(intent, 501);
    }

    public static void startForDetailInput(Activity activity, int listType, boolean addByInputDetail) {
        Intent intent = new Intent(activity, DeviceAddEntranceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_list_add_by_input_detail", addByInputDetail);
        activity.startActivityForResult(intent, 501);
    }

    /**
     * No list type extra is put, so parseIntent falls back to add method 1; the wired-failed flag
     * and QR code are the only inputs.
     */
    public static void startForWiredFailed(Activity activity, String wiredQrcode) {
        Intent intent = new Intent(activity, DeviceAddEntranceActivity.class);
        intent.putExtra("extra_onboarding_wired_for_qrcode", wiredQrcode);
        intent.putExtra("is_wired_failed", true);
        activity.startActivityForResult(intent, 501);
    }

    /**
     * Passing showPrepareScan false makes onCreate go straight to discovery with refresh, skipping
     * the preparation page.
     */
    public static void startForWiredFailed(Activity activity, String wiredQrcode, boolean showPrepareScan, int addMethod) {
        Intent intent = new Intent(activity, DeviceAddEntranceActivity.class);
        intent.putExtra("extra_onboarding_wired_for_qrcode", wiredQrcode);
        intent.putExtra("is_wired_failed", true);
        intent.putExtra("scan_show_prepare", showPrepareScan);
        intent.putExtra("extra_list_type", addMethod);
        activity.startActivityForResult(intent, 501);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DeviceAddEntranceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // List type 0 with the other extras absent leads onCreate to the preparation page, because
        // autoRefresh and showPrepareScan both default to true.
        intent.putExtra("extra_list_type", 0);
        activity.startActivityForResult(intent, 501);
    }

    /**
     * The device bean travels as a Parcelable extra and comes back through getParcelableExtra in
     * parseIntent; no list type is put, so add method falls back to 1.
     */
    public static void startForOnvifBind(Activity activity, DeviceBeanFromOnvif onvifDevice) {
        Intent intent = new Intent(activity, DeviceAddEntranceActivity.class);
        intent.putExtra("bundle_onvif_device_bean", onvifDevice);
        intent.putExtra("bind_to_another_ID", true);
        activity.startActivityForResult(intent, 501);
    }

    public static void startForWiredQrcodeBind(Activity activity, String qrcode) {
        Intent intent = new Intent(activity, DeviceAddEntranceActivity.class);
        intent.putExtra("extra_onboarding_wired_for_qrcode", qrcode);
        intent.putExtra("bind_to_another_ID", true);
        activity.startActivityForResult(intent, 501);
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getFragmentState() {
        return fragmentState;
    }

    public View getStatusBarView() {
        return statusBarView;
    }

    public boolean isDeviceAdded() {
        return deviceAdded;
    }

    /**
     * Missing extras fall back to add method 1, autoRefresh and showPrepareScan true,
     * addByInputDetail, wiredFailed and bindToAnotherId false, and the QR code and device null. It
     * also resets fragmentState to STATE_INIT and clears deviceAdded and pendingAutoDiscover.
     * addMethod is a field inherited from the base activity.
     */
    protected void parseIntent() {
        addMethod = getIntent().getIntExtra("extra_list_type", 1);
        autoRefresh = getIntent().getBooleanExtra("extra_list_auto_refresh", true);
        showPrepareScan = getIntent().getBooleanExtra("scan_show_prepare", true);
        addByInputDetail = getIntent().getBooleanExtra("extra_list_add_by_input_detail", false);
        fragmentState = STATE_INIT;
        deviceAdded = false;
        pendingAutoDiscover = false;
        wiredFailed = getIntent().getBooleanExtra("is_wired_failed", false);
        bindToAnotherId = getIntent().getBooleanExtra("bind_to_another_ID", false);
        wiredQrcode = getIntent().getStringExtra("extra_onboarding_wired_for_qrcode");
        onvifDevice = getIntent().getParcelableExtra("bundle_onvif_device_bean");
    }

    /**
     * Registers the title bar with the base activity so pages can reach it through getTitleBar. It
     * then sets the status bar view's height to the measured status bar height by editing its
     * layout params in place during onCreate.
     */
    protected void setupViews() {
        TitleBar titleBar = findViewById(R.id.device_add_entrance_titlebar);
        setTitleBar(titleBar);
        getTitleBar().setDividerVisibility(View.INVISIBLE);
        // titlebar 状态栏设置
        statusBarView = findViewById(R.id.device_add_status_bar);
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = DeviceUtils.getStatusBarHeightFromActivity(this);
        Logger.a(LOG_TAG, "status bar height" + DeviceUtils.getStatusBarHeightFromActivity(this));
    }

    public void setDetailInputListener(DeviceAddByDeviceDetailInputFragment.DeviceInputInfo detailInputListener) {
        this.detailInputListener = detailInputListener;
    }

    public void setHeightListener(HeightChangeListener heightListener) {
        this.heightListener = heightListener;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setFragmentState(int state) {
        this.fragmentState = state;
    }

    /**
     * addMethod and detailInputListener matter only when a new fragment is created; a cached or
     * restored fragment keeps the values it was made with. setDetailInputListener therefore has to
     * be called before the first call here.
     */
    public void showDetailInput(int addMethod) {
        this.fragmentState = STATE_DETAIL_INPUT;
        //填写设备信息界面
        if (detailInputFragment == null) {
            detailInputFragment = (DeviceAddByDeviceDetailInputFragment) fragmentManager.findFragmentByTag(DeviceAddByDeviceDetailInputFragment.TAG);
            if (detailInputFragment == null)
                detailInputFragment = DeviceAddByDeviceDetailInputFragment.newInstance(addMethod, detailInputListener);
        }
        switchFragment(detailInputFragment, DeviceAddByDeviceDetailInputFragment.TAG);
    }

    /**
     * Unlike the other show methods, this one does not set fragmentState; the error page records
     * STATE_AUTO_DISCOVER_ERROR in its own onResume. The fragment is looked up and added under
     * BaseFragment.TAG.
     */
    public void showAutoDiscoverError(int addMethod) {
        if (autoDiscoverErrorFragment == null) {
            autoDiscoverErrorFragment = (DeviceAddAutoDiscoverErrorFragment) fragmentManager.findFragmentByTag(BaseFragment.TAG);
            if (autoDiscoverErrorFragment == null)
                autoDiscoverErrorFragment = DeviceAddAutoDiscoverErrorFragment.newInstance(addMethod);
        }
        switchFragment(autoDiscoverErrorFragment, BaseFragment.TAG);
    }

    /**
     * isRefresh is used only when the fragment is first made, so a later call with a different
     * value reuses the existing page unchanged.
     */
    public void showAutoDiscover(int addMethod, boolean isRefresh) {
        this.fragmentState = STATE_AUTO_DISCOVER;
        if (automaticDiscoverFragment == null) {
            automaticDiscoverFragment = (DeviceAddByAutomaticallyDiscoverFragment) fragmentManager.findFragmentByTag(DeviceAddByAutomaticallyDiscoverFragment.TAG);
            if (automaticDiscoverFragment == null) {
                automaticDiscoverFragment = DeviceAddByAutomaticallyDiscoverFragment.newInstance(addMethod, isRefresh);
            }
        }
        //扫描设备
        switchFragment(automaticDiscoverFragment, DeviceAddByAutomaticallyDiscoverFragment.TAG);
    }

    public void showAutoDiscoverWithIp(int addMethod, boolean isRefresh, String onvifIp) {
        this.fragmentState = STATE_AUTO_DISCOVER;
        if (automaticDiscoverFragment == null) {
            automaticDiscoverFragment = (DeviceAddByAutomaticallyDiscoverFragment) fragmentManager.findFragmentByTag(DeviceAddByAutomaticallyDiscoverFragment.TAG);
        }
        // A list found before gives way to a search for the camera with this code, which goes on
        // to add it once found.
        if (automaticDiscoverFragment != null) {
            fragmentManager.beginTransaction().remove(automaticDiscoverFragment).commit();
        }
        // After the removal, switchFragment adds the new fragment under the same tag.
        automaticDiscoverFragment = DeviceAddByAutomaticallyDiscoverFragment.newInstanceWithQrcode(addMethod, isRefresh, onvifIp);
        //扫描设备
        switchFragment(automaticDiscoverFragment, DeviceAddByAutomaticallyDiscoverFragment.TAG);
    }

    public void showManuallyError() {
        this.fragmentState = STATE_MANUAL_ERROR;
        //手动添加错误界面
        if (manuallyErrorFragment == null) {
            manuallyErrorFragment = (DeviceAddManuallyErrorFragment) fragmentManager.findFragmentByTag(DeviceAddManuallyErrorFragment.class.getSimpleName());
            if (manuallyErrorFragment == null)
                manuallyErrorFragment = DeviceAddManuallyErrorFragment.newInstance();
        }
        // The page is tagged with the class's simple name, and the same tag is used for the lookup
        // above.
        switchFragment(manuallyErrorFragment, DeviceAddManuallyErrorFragment.class.getSimpleName());
    }

    public void showPrepareScan() {
        this.fragmentState = STATE_PREPARE_SCAN;
        if (prepareAutoScanFragment == null) {
            prepareAutoScanFragment = (PrepareAutoScanFragment) fragmentManager.findFragmentByTag(PrepareAutoScanFragment.TAG);
            if (prepareAutoScanFragment == null)
                prepareAutoScanFragment = PrepareAutoScanFragment.newInstance(wiredQrcode, addMethod);
        }
        switchFragment(prepareAutoScanFragment, PrepareAutoScanFragment.TAG);
    }

    public void setDeviceAdded(boolean added) {
        this.deviceAdded = added;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 502:
                // Example: result 1 under 502 while fragmentState is STATE_MANUAL_ERROR leaves
                // deviceAdded false, and back then returns no result 1.
                if (resultCode == 1 && fragmentState == STATE_AUTO_DISCOVER) {
                    deviceAdded = true;
                }
                break;
            case 504:
                if (resultCode == 1) {
                    // Result 1 under 504 brings back discovery with refresh; other results leave
                    // the current page.
                    showAutoDiscover(addMethod, true);
                }
                break;
            case 2106:
                // Forwarded to the discover fragment only if it exists; otherwise the result is
                // ignored.
                if (automaticDiscoverFragment == null) {
                    automaticDiscoverFragment = (DeviceAddByAutomaticallyDiscoverFragment) fragmentManager.findFragmentByTag(DeviceAddByAutomaticallyDiscoverFragment.TAG);
                }
                if (automaticDiscoverFragment != null) {
                    automaticDiscoverFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back finishes the whole flow from any page. Without deviceAdded no result is set, so the
     * caller gets the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        Log.d(LOG_TAG, "fragment name: " + fragmentState);
        if (deviceAdded) {
            setResult(1);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                // This is the same as the back key: result 1 only if a device was added, then
                // finish.
                if (deviceAdded) {
                    setResult(1);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is published before the layout and the intent are processed.
        instance = this;
        setContentView(R.layout.activity_device_add_entrance);
        parseIntent();
        setupViews();
        // A screen made again, after a turn of the phone for example, keeps the page restored
        // with it.
        if (savedInstanceState != null) {
            return;
        }
        // Example: start(activity) gives list type 0 with autoRefresh and showPrepareScan both
        // true, so the preparation page opens. startForWiredFailed with showPrepareScan false
        // leads to showAutoDiscover(addMethod, true). startForDetailInput with true opens the
        // detail page.
        if (!addByInputDetail) {
            if (pendingAutoDiscover) {
                showAutoDiscover(addMethod, true);
            } else {
                if (autoRefresh && showPrepareScan) {
                    showPrepareScan();
                } else {
                    showAutoDiscover(addMethod, autoRefresh);
                }
            }

        } else {
            addByInputDetail = true;
            showDetailInput(addMethod);
        }
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    /**
     * heightListener is called without a null check, so setHeightListener must have run first. The
     * selected port value then also becomes statusBarHeight.
     */
    @Override
    public void onPortSelected(int portSelected) {
        super.onPortSelected(portSelected);
        heightListener.onHeightChanged(portSelected);
        statusBarHeight = portSelected;
    }

    /**
     * Implemented by a page that needs the value passed to onPortSelected.
     */
    public interface HeightChangeListener {
        void onHeightChanged(int port);
    }
}
