/*
 * Fragment for a device that is already bound. initData runs from onCreate and copies the bind
 * state, onboarding state, device type and QR code from the shared add-device producer's bean. It
 * also copies the list type, unbind error code and ONVIF bean from the host activity's intent,
 * then picks image and text resources. onCreateView inflates the layout, and initView uses those
 * fields to choose the message and which buttons show. onClick sends each button to home, another
 * add flow, a bind flow or the preview. initData must run before initView because initView reads
 * tips.
 */
package com.jaltatia.ipc.ui.onboardingv2.alreadyadd;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.DeviceAddByQrcodeActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.vigi.R;

public class DeviceAlreadyAddedFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private static final String TAG = "DeviceAlreadyAddedFragment";
    private TextView alreadyAddedBtn;

    private int bindState;

    private int onboardingState;
    private int devType;
    private int unbindErrorCode;
    private TextView holderBtn;
    private TextView localAddTv;
    public DeviceBeanFromOnvif onvifDeviceBean;
    private int addDevType;
    private String qrcode;


    /**
     * Holds resource ids for the main image, the optional hint image and the type text. A
     * hintImageRes of 0 means there is no hint image, and initView hides that view.
     */
    class TipsHolder {
        int imageRes;
        int hintImageRes;
        int textRes;
    }

    private TipsHolder tips;

    /**
     * Fills the fallback IPC tips when the producer's device type has no case of its own. It
     * expects tips to exist already, which setupTipsByDevType ensures. Example: onboardingState 4
     * gets the wireless hint and text, while 3 falls to default with no hint image.
     */
    private void applyOnboardingTips() {
        tips.imageRes = R.drawable.device_add_tips_ipc;
        switch (onboardingState) {
            case 1:
            case 4:
                tips.hintImageRes = R.drawable.device_add_smartconfig_one_wireless;
                tips.textRes = R.string.device_add_type_wireless_ipc;
                break;
            case 2:
                tips.hintImageRes = R.drawable.device_add_smartconfig_one_wired;
                tips.textRes = R.string.device_add_type_camera;
                break;
            default:
                tips.hintImageRes = 0;
                tips.textRes = R.string.device_add_type_ipc;
                break;
        }
    }

    /**
     * Creates a fresh holder on each call, so values from an earlier device do not carry over.
     * Device types 1, 3, 4 and 5 set all three fields here. Any other type, such as 0 or 2, is
     * handled by applyOnboardingTips based on onboardingState.
     */
    private void setupTipsByDevType() {
        tips = new TipsHolder();
        switch (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType) {
            case 1:
                tips.imageRes = R.drawable.device_add_nvr_by_qrcode;
                tips.hintImageRes = 0;
                tips.textRes = R.string.device_add_type_nvr2;
                break;
            case 3:
                tips.imageRes = R.drawable.device_add_camera_display;
                tips.hintImageRes = 0;
                tips.textRes = R.string.device_add_type_camera_display;
                break;
            case 4:
                tips.imageRes = R.drawable.door_ipc;
                tips.hintImageRes = R.drawable.device_add_smartconfig_one_wireless;
                tips.textRes = R.string.device_add_type_doorbell;
                break;
            case 5:
                tips.imageRes = R.drawable.solar_small;
                tips.hintImageRes = 0;
                tips.textRes = R.string.device_add_type_solar;
                break;
            default:
                applyOnboardingTips();
        }

    }

    private void showUnbindDialog() {
        // The dialog only informs. Its listener dismisses it whichever button is pressed, so
        // nothing else happens.
        final TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.nvr_cannot_unbind_alert),
                null, true, false);
        tipsDialog.setButtonText(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        tipsDialog.dismiss();
                    }
                })
                .show(getActivity().getSupportFragmentManager(), "this activity");
    }

    @Override
    public void initData() {
        bindState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        onboardingState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
        devType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        // deviceId holds the list type extra and stays -1 when the extra is absent. A value of 0
        // changes both the layout and the click routing.
        deviceId = getActivity().getIntent().getIntExtra("extra_list_type", -1);
        qrcode = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().qrcode;

        unbindErrorCode = getActivity().getIntent().getIntExtra("unbind_error_code", -1);
        addDevType = OnboardingDeviceDataManager.INSTANCE.getAddDevType();
        appContext = IPCApplication.instance.getAppContext();
        onvifDeviceBean = getActivity().getIntent().getParcelableExtra("bundle_onvif_device_bean");

        // Runs last, so tips is ready before onCreateView calls initView.
        setupTipsByDevType();
    }

    @Override
    public void initView(View rootView) {


        TextView txtAlreadyAdded = rootView.findViewById(R.id.device_already_added_tv);
        ImageView imgNormalLayout = rootView.findViewById(R.id.device_add_already_layout_iv);

        TextView txtNormalLayout = rootView.findViewById(R.id.device_add_already_layout_tv);
        TextView txtAlreadyAddedHint = rootView.findViewById(R.id.device_add_already_others_tv);
        ImageView ivAlreadyAdded = rootView.findViewById(R.id.device_already_added_iv);
        ivAlreadyAdded.setImageResource(tips.imageRes);

        TextView addMoreDevice = rootView.findViewById(R.id.device_already_bottom_tv);
        String addMoreDevice_1 = getString(R.string.add_more_device);
        SpannableString s = new SpannableString(addMoreDevice_1);
        addMoreDevice.setText(s);

        addMoreDevice.setOnClickListener(this);

        alreadyAddedBtn = rootView.findViewById(R.id.device_already_added_btn);
        alreadyAddedBtn.setOnClickListener(this);

        holderBtn = rootView.findViewById(R.id.device_already_holder_btn);
        holderBtn.setOnClickListener(this);

        localAddTv = rootView.findViewById(R.id.add_as_local_tv);
        localAddTv.setOnClickListener(this);
        // List type 0 hides the add-as-local link.
        if (deviceId == 0) {
            localAddTv.setVisibility(View.GONE);
        }
        // With a system-type-0 login and list type 0, only the return-home button stays visible.
        // The message follows bindState: 4 and 3 each have their own text, and any other value
        // uses the generic already-added text.
        if (AppLoginInfo.getInstance().isSysType0LoggedIn() && deviceId == 0) {
            holderBtn.setVisibility(View.GONE);
            alreadyAddedBtn.setVisibility(View.VISIBLE);
            addMoreDevice.setVisibility(View.GONE);

            if (bindState == 4) {
                txtAlreadyAdded.setText(getString(R.string.bound_by_self));
            } else if (bindState == 3) {
                txtAlreadyAdded.setText(getString(R.string.onboarding_auto_scan_bound_to_other_detail_for_same_tplinkid));

            } else {
                txtAlreadyAdded.setText(getString(R.string.device_already_added_others));
            }
        } else {
            // bindState -1 offers binding to another ID, except for device type 5. Any other
            // bindState shows the preview action, which is visible only for device type 0.
            if (bindState == -1) {
                txtAlreadyAdded.setText(getString(R.string.device_already_added_others));

                if (devType == 5) {
                    holderBtn.setVisibility(View.GONE);
                } else {
                    holderBtn.setVisibility(View.VISIBLE);
                    holderBtn.setText(getString(R.string.bind_to_another_ID));
                }
            } else {
                txtAlreadyAdded.setText(getString(R.string.bound_by_self));
                holderBtn.setText(getString(R.string.preview_btn));
                if (devType == 0) {
                    holderBtn.setVisibility(View.VISIBLE);
                } else {
                    holderBtn.setVisibility(View.GONE);
                }
            }

            // The unbind error codes are checked after the bind-state text, so their message
            // replaces it and the holder button is hidden. Example: bindState -1, devType 0 and
            // error 7 ends with the unbind-failed title and no holder button.
            if (unbindErrorCode == 11) {
                txtAlreadyAdded.setText(getString(R.string.unbind_fail_the_device_not_support));
                holderBtn.setVisibility(View.GONE);
            } else if (unbindErrorCode == 7) {
                txtAlreadyAdded.setText(getString(R.string.unbind_failed_title));
                holderBtn.setVisibility(View.GONE);
            }
        }

        // A zero hint image id hides the view instead of loading resource 0.
        imgNormalLayout.setVisibility(
                tips.hintImageRes == 0 ? View.GONE : View.VISIBLE);
        if (tips.hintImageRes != 0) {
            imgNormalLayout.setImageResource(tips.hintImageRes);
        }

        txtNormalLayout.setText(tips.textRes);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_already_added_btn:
                // Reports through the tracker for the list type, then goes home.
                TrackerRegistry.getAddTracker(deviceId).report();
                MainActivity.startHome(this.getActivity());
                break;
            case R.id.device_already_bottom_tv:
                // The add-more link returns through whichever entry screen is alive, checking the
                // entrance activity first. If neither static instance is set, the click does
                // nothing.
                if (DeviceAddEntranceActivity.instance != null) {
                    // activity type
                    DeviceAddEntranceActivity.startForListType(getActivity(), deviceId);
                } else if (DeviceAddByQrcodeActivity.currentInstance != null) {
                    // fragment type
                    DeviceAddByQrcodeActivity.launchFromActivity(getActivity(), 0);

                }

                break;
            case R.id.device_already_holder_btn:
                // bindState -1 means the button reads bind-to-another-ID. Device type 1 only gets
                // the explanatory dialog. addDevType 4 with a non-null bean goes to the ONVIF bind
                // flow. Anything else goes to the wired QR code bind flow with the stored code.
                if (bindState == -1) {
                    if (devType == 1) {
                        showUnbindDialog();
                    } else if (addDevType == 4 && onvifDeviceBean != null) {
                        DeviceAddEntranceActivity.startForOnvifBind(getActivity(), onvifDeviceBean);
                    } else {
                        DeviceAddEntranceActivity.startForWiredQrcodeBind(getActivity(), qrcode);
                    }
                } else {
                    // Otherwise the button is preview, and the QR code is read fresh from the
                    // producer instead of using the copy from initData.
                    String qrcodeIn = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().qrcode;
                    MainActivity.startWithQrCode(getActivity(), qrcodeIn);
                }
                break;
            case R.id.add_as_local_tv:
                DeviceAddEntranceActivity.startForWiredFailed(getActivity(), qrcode);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is loaded here, before onCreateView, because initView depends on tips and the
        // copied state.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_already_added, container, false);
        initView(view);

        return view;
    }
}
