/*
 * Shows the first smart-config step: a device-type label and icon, plus a guide animation, guide
 * text and button labels taken from the producer's resource map. Once both location permissions
 * are held, it moves on to step two. initData runs in onCreate and copies device type, onboarding
 * state and add method from the host, which must be AddDeviceBySmartConfigActivity, and initView
 * relies on those copies. Resources are looked up first by onboarding state and otherwise by the
 * pending device's LED support. OK, error-text and tips clicks each report the add tracker before
 * navigating through the host.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.AddDeviceProducer;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.vigi.R;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AddDeviceBySmartConfigStepOneFragment extends DeviceAddBaseFragment implements View.OnClickListener, PermissionUtils.PermissionCallback {

    public static final String TAG = "AddDeviceBySmartConfigStepOneFragment";
    /**
     * Cast from getActivity in initData, so the fragment only works inside
     * AddDeviceBySmartConfigActivity.
     */
    private AddDeviceBySmartConfigActivity activity;
    private TitleBar titleBar;
    private Button okButton;
    private TextView errorView;
    private GifImageView gifImage;
    private TextView guideContentView;
    private int deviceType;
    private int onboardingState;
    private DeviceTypeInfo deviceTypeInfo;
    /**
     * Starts true, is set false when the host has a device id or after the tips page is opened,
     * and is read only in initView.
     */
    private Boolean showTips;

    private AddDeviceProducer producer;

    /**
     * Resource ids for the device-type row; iconRes 0 means no icon, and initView then hides the
     * icon view.
     */
    class DeviceTypeInfo {
        int iconRes;
        int titleRes;
    }

    private void initDeviceTypeInfo() {
        deviceTypeInfo = new DeviceTypeInfo();
        // Types 1 and 3 get a title but no icon; any other unlisted type leaves both ids at 0.
        switch (deviceType) {
            case 0:
                deviceTypeInfo.iconRes = R.drawable.device_add_smart_wireless;
                deviceTypeInfo.titleRes = R.string.device_add_type_wireless_ipc;
                break;
            case 1:
                deviceTypeInfo.iconRes = 0;
                deviceTypeInfo.titleRes = R.string.device_add_type_nvr2;
                break;
            case 3:
                deviceTypeInfo.iconRes = 0;
                deviceTypeInfo.titleRes = R.string.device_add_type_camera_display;
                break;
            case 4:
                deviceTypeInfo.iconRes = R.drawable.device_add_smart_wireless;
                deviceTypeInfo.titleRes = R.string.device_add_type_doorbell;
                break;
            default:
                break;
        }
    }

    /**
     * The argument bundle stays empty because all state is pulled from the host activity in
     * initData.
     */
    public static AddDeviceBySmartConfigStepOneFragment newInstance() {
        Bundle args = new Bundle();

        AddDeviceBySmartConfigStepOneFragment fragment = new AddDeviceBySmartConfigStepOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the fields that initView reads are already filled.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device_add_smartconfig_step_one, container, false);
        initView(v);
        return v;
    }

    @Override
    public void initData() {
        producer = BaseAddDeviceProducer.getInstance();
        activity = (AddDeviceBySmartConfigActivity) getActivity();
        deviceType = activity.getDeviceType();
        onboardingState = activity.getOnboardingState();
        // The inherited listType is the key for every tracker report in onClick.
        listType = activity.getAddMethod();
        showTips = true;
        // A launch with a device id forces type 0, which gives the wireless label and icon
        // whatever the stored type is, and hides the tips icon.
        if (activity.getOnboardDeviceId() != -1) {
            deviceType = 0;
            showTips = false;
        }
        initDeviceTypeInfo();
    }

    @Override
    public void initView(View rootview) {
        titleBar = activity.getTitleBar();
        // The host owns the title bar; this fragment becomes the listener for its back and right
        // icons, so those clicks arrive in onClick.
        activity.setupTitleBar(titleBar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        okButton = rootview.findViewById(R.id.device_add_smartconfig_one_ok_btn);
        okButton.setOnClickListener(this);
        errorView = rootview.findViewById(R.id.device_add_smartconfig_one_error_tv);
        errorView.setOnClickListener(this);
        gifImage = rootview.findViewById(R.id.device_add_smartconfig_one_iv);
        guideContentView = rootview.findViewById(R.id.device_add_smartconfig_one_guide_content);
        // Resource id 0 is passed when tips are hidden.
        titleBar.setRightImage(showTips ? R.drawable.device_add_tips_light : 0, this);
        // The map is keyed by device type; with no entry for the type, none of the type,
        // animation, guide or button views are set here.
        BaseAddDeviceProducer.ResourceMap resourceMap = (BaseAddDeviceProducer.ResourceMap) producer.getResourceMap().get(deviceType);
        if (resourceMap != null) {
            TextView deviceType = (TextView)rootview.findViewById(R.id.device_add_smartconfig_one_device_type_tv);
            deviceType.setText(deviceTypeInfo.titleRes);
            ImageView typeIconView = rootview.findViewById(R.id.device_add_smartconfig_step_one_device_type_iv);
            if(deviceTypeInfo.iconRes != 0){
                typeIconView.setVisibility(View.VISIBLE);
                typeIconView.setImageResource(deviceTypeInfo.iconRes);
            }else{
                typeIconView.setVisibility(View.GONE);
            }

            SparseArray<BaseAddDeviceProducer.SmartConfigStepOneResource> resourceNewMap = resourceMap.getSmartConfigStepOneOnboardMap();
            if (resourceNewMap != null) {
                // The state-specific entry wins. For example, state 1000 from a device-id launch
                // looks up key 1000.
                BaseAddDeviceProducer.SmartConfigStepOneResource resource = resourceNewMap.get(onboardingState);
                if (resource != null) {
                    gifImage.setImageResource(resource.drawable);
                    guideContentView.setText(DeviceUtils.getColoredString(resource.guideContent, R.string.device_add_smartconfig_one_time, getActivity(), R.color.theme_highlight_on_bright_bg));
                    okButton.setText(resource.okContent);
                    // -1 marks that there is no error link, so the text view is hidden.
                    if (resource.notOkContent == -1) {
                        errorView.setVisibility(View.GONE);
                    } else {
                        errorView.setText(resource.notOkContent);
                    }
                    // Returning skips the LED-based lookup below.
                    return;
                }
            }
            // No resource for the onboarding state: fall back to the LED-based resources
            SparseArray<BaseAddDeviceProducer.SmartConfigStepOneResource> resourceNewLedMap = resourceMap.getSmartConfigStepOneLedMap();
            if (resourceNewLedMap != null) {
                // The key is the pending bean's ledSupport value. The image goes through
                // showStepOneResource, which can decode GIFs, whereas the state branch always uses
                // setImageResource.
                BaseAddDeviceProducer.SmartConfigStepOneResource resource = resourceNewLedMap.get(BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().ledSupport);
                showStepOneResource(resource);
                guideContentView.setText(DeviceUtils.getColoredString(resource.guideContent, R.string.device_add_smartconfig_one_time, getActivity(), R.color.theme_highlight_on_bright_bg));
                okButton.setText(resource.okContent);
                errorView.setText(resource.notOkContent);
            }
        }
    }

    private void showStepOneResource(BaseAddDeviceProducer.SmartConfigStepOneResource resource) {
        // Type 0 sets the drawable as a plain resource and type 1 decodes it as an animated GIF.
        // An IOException is logged and leaves the image unchanged; other types set nothing.
        switch (resource.drawableType) {
            case 0:
                gifImage.setImageResource(resource.drawable);
                break;
            case 1:
                try {
                    GifDrawable drawable = new GifDrawable(getResources(), resource.drawable);
                    gifImage.setImageDrawable(drawable);
                } catch (IOException e) {
                    Logger.error(TAG, getString(R.string.device_add_find_gif_error));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.device_add_smartconfig_one_ok_btn:
                TrackerRegistry.getAddTracker(listType).report();
                // Step two opens only when both location permissions are held; otherwise they are
                // requested, and onPermissionGranted continues the flow.
                if (PermissionUtils.hasFragmentPermissions(this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
                    activity.showStepTwoPage();
                } else {
                    PermissionUtils.requestFragmentPermissions(this, this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
                }
                break;
            case R.id.device_add_smartconfig_one_error_tv:
                TrackerRegistry.getAddTracker(listType).report();
                activity.showResetPage();
                break;
            case R.id.title_bar_right_iv:
                TrackerRegistry.getAddTracker(listType).report();
                // The tips page is pushed onto the back stack, so initView runs again on return
                // and this flag then hides the tips icon.
                showTips = false;
                activity.showTipPage();
                break;

        }
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        // Set on each resume so that later tracker reports carry this step's name.
        TrackerRegistry.stepName = "SmartConfigPrepare";
    }

    @Override
    public void onPermissionGranted(List<String> list) {
        // Both permissions are rechecked before moving on instead of relying on the granted list.
        if (PermissionUtils.hasFragmentPermissions(this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
            activity.showStepTwoPage();
        }
    }

    @Override
    public void onPermissionDenied(List<String> list, boolean b) {
        // Any denial shows a dialog pointing to settings with the location text; the boolean flag
        // is not used.
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_location));
    }
}
