/*
 * Shows reset or restart instructions for the device being added. Once the user confirms, it makes
 * sure location permission is held before asking the host activity for step two. The image, text
 * and button label come from the shared BaseAddDeviceProducer device bean. Device types 3 and 4
 * get restart wording with their own images, and other types pick reset wording by the bean's LED
 * support value. Confirming reports the add tracker, then proceeds at once or asks for both
 * location permissions. A denial shows a settings dialog.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.vigi.R;

import java.util.List;

public class DeviceResetFragment extends DeviceAddBaseFragment implements View.OnClickListener, PermissionUtils.PermissionCallback {
    public static final String TAG = DeviceResetFragment.class.getSimpleName();

    private AddDeviceBySmartConfigActivity activity;
    private int taskId;
    private TitleBar titleBar;

    private Button resetButton;
    private TextView guideContent;
    private ImageView resetImage;

    private TextView guideTitle;

    /**
     * LED support value copied from the device bean in initView. Values 0, 1 and 2 select the
     * reset wording, and any other value leaves the layout defaults.
     */
    private int ledSupport;

    public static DeviceResetFragment newInstance() {
        Bundle args = new Bundle();
        DeviceResetFragment fragment = new DeviceResetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        activity = (AddDeviceBySmartConfigActivity) getActivity();
        taskId = activity.getAddMethod();
        // The step name is set once, when the fragment is created, not on each resume.
        TrackerRegistry.stepName = "SmartConfigRest";
    }

    @Override
    public void initView(View view) {
        titleBar = activity.getTitleBar();
        activity.setupTitleBar(titleBar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);

        guideContent = (TextView) view.findViewById(R.id.device_add_reset_guide_content);
        resetButton = (Button) view.findViewById(R.id.device_reset_already_btn);
        resetButton.setOnClickListener(this);
        resetImage = (ImageView) view.findViewById(R.id.device_add_reset_common);
        guideTitle = (TextView) view.findViewById(R.id.device_reset_guide_title);
        // Read before updateResetView, which switches on it for device types other than 3 and 4.
        ledSupport = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().ledSupport;

        updateResetView();

    }

    private void updateResetView(){
        // The type is read from the producer at the moment the view is built. Types 3 and 4 differ
        // only in the image shown.
        int deviceType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        if (deviceType == 3) {
            resetImage.setImageResource(R.drawable.device_reset_again);
            guideContent.setText(DeviceUtils.getColoredString(R.string.device_restart_tip,
                    R.string.device_add_smartconfig_reset_time, getActivity(), R.color.theme_highlight_on_bright_bg));
            resetButton.setText(getString(R.string.device_restart_already));
        } else if(deviceType == 4){
            resetImage.setImageResource(R.drawable.reset_dooripc);
            guideContent.setText(DeviceUtils.getColoredString(R.string.device_restart_tip,
                    R.string.device_add_smartconfig_reset_time, getActivity(), R.color.theme_highlight_on_bright_bg));
            resetButton.setText(getString(R.string.device_restart_already));
        } else {
            // A value outside 0 to 2 matches no case, so the image, the text and the button keep
            // whatever the layout defines.
            switch (ledSupport) {
                case 0:
                    resetImage.setImageResource(R.drawable.device_reset_again);
                    guideContent.setText(DeviceUtils.getColoredString(R.string.device_add_smartconfig_reset_guide_content,
                                                                      R.string.device_add_smartconfig_reset_time, getActivity(),
                                                                      R.color.theme_highlight_on_bright_bg));
                    resetButton.setText(getString(R.string.device_reset_already));
                    break;
                case 1:
                    // Cases 1 and 2 use the green and red button labels with matching guide text.
                    // All three cases share the same image.
                    resetButton.setText(getString(R.string.device_add_reset_green));
                    resetImage.setImageResource(R.drawable.device_reset_again);
                    guideContent.setText(DeviceUtils.getColoredString(R.string.device_add_smartconfig_reset_rg_guide_content,
                            R.string.device_add_smartconfig_reset_time, getActivity(), R.color.theme_highlight_on_bright_bg));
                    break;
                case 2:
                    resetButton.setText(R.string.device_add_reset_red);
                    resetImage.setImageResource(R.drawable.device_reset_again);
                    guideContent.setText(DeviceUtils.getColoredString(R.string.device_add_smartconfig_reset_red_guide_content,
                            R.string.device_add_smartconfig_reset_time, getActivity(), R.color.theme_highlight_on_bright_bg));
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.device_reset_already_btn:
                // The tracker is reported before the permission check, so it is reported even if
                // permission is later denied.
                TrackerRegistry.getAddTracker(taskId).report();
                requestLocationPermission();
                break;
            default:
                break;
        }
    }

    private void requestLocationPermission() {
        // Both fine and coarse location must be held for step two to open at once. Otherwise this
        // fragment is passed as the callback, and the outcome arrives in onPermissionGranted or
        // onPermissionDenied.
        if (PermissionUtils.hasFragmentPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            activity.showStepTwoPage();
        } else {
            PermissionUtils.requestFragmentPermissions(this, this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling initData here makes the activity and task id ready before onCreateView calls
        // initView.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_reset, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Both permissions are checked again, rather than relying on the granted list, and the
        // page advances only when both are held.
        if (PermissionUtils.hasFragmentPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            activity.showStepTwoPage();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean dontRemind) {
        // Every denial shows the settings dialog with the location-permission text, whether or not
        // dontRemind is set.
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_location));
    }
}
