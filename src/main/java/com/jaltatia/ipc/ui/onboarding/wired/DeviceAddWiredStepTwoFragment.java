/*
 * Checks through the app context whether the wired device is reachable, then routes the user on.
 * Tapping OK resets the button and sends a device-status request, keeping the returned id. The
 * event handler, registered in onCreate and removed in onDestroy, uses that id to pick out the
 * matching reply. With result code 0 the reply's status and type are written into the shared
 * BaseAddDeviceProducer device bean. Online state 0 or a non-zero result code only marks the page
 * connected. Any other online state reports the tracker, launches the adding or the already-added
 * activity depending on the bind state, and closes the page.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddAlreadyActivity;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboarding.base.SmartConfigAddingActivity;
import com.jaltatia.vigi.R;

public class DeviceAddWiredStepTwoFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    private static final String TAG = DeviceAddWiredStepTwoFragment.class.getSimpleName();

    private AddDeviceBySmartConfigActivity activity;
    private int taskId;
    private TitleBar titleBar;

    private ImageView wiredMethodOneImage;
    private ImageView wiredMethodTwoImage;

    private Button okButton;
    private boolean isConnected;

    private boolean isNvr;


    /**
     * Id of the latest status request. It is set by requestDeviceStatus and compared with each
     * incoming event id.
     */
    private int requestId;
    private String responseBuffer;
    private int resultCode;
    /**
     * Replies whose id is not the latest requestId are dropped. A matching reply clears the
     * loading indicator before it is handled.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (requestId != event.id) {
                return;
            }
            dismissLoading();
            handleDeviceStatus(event);


        }

    };
    private IPCAppContext appContext;


    private void handleDeviceStatus(IPCAppEvent.AppEvent event) {
        // event.buffer must be non-null, since new String throws on a null array. It is decoded
        // with the platform default charset.
        responseBuffer = new String(event.buffer);
        resultCode = event.param0;
        if (resultCode == 0) {
            // The status array is read by position: online state, bind state, a type where -1
            // means none, and a candidate device type.
            int[] result = appContext.onboardOnGetDeviceStatus();
            int onlineState = result[0];
            int bindState = result[1];
            int deviceTypeFromSdk = result[2];
            int deviceType = result[3];

            int deviceTypeFromModel = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
            // Example: result {1, 0, -1, 5} with a bean devType of 2 gives deviceType 2, because
            // the -1 lets the model's type win. Online state 1 and bind state 0 then set directAdd
            // and launch SmartConfigAddingActivity.
            if (deviceTypeFromSdk == -1) {
                deviceType = deviceTypeFromModel;
            }
            // These fields are written before the branch on online state, so the bean carries the
            // new status on every path that has result code 0.
            BaseAddDeviceProducer.getInstance().setDeviceType(deviceType);
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState = onlineState;
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState = bindState;
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType = deviceType;
            if (onlineState == 0) {
                onConnectSuccess();
            } else {
                TrackerRegistry.getAddTracker(taskId).report();
                if (bindState == 0) {
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
                    SmartConfigAddingActivity.launchWithListType(getActivity(), taskId);
                } else {
                    DeviceAddAlreadyActivity.launch(getActivity(), taskId);
                }
                // The host page is closed only after the next activity has been launched.
                if (activity !=null){
                    activity.closePage();
                }
            }
        } else {
            // A non-zero result code takes the same path as online state 0: the page is only
            // marked connected.
            onConnectSuccess();
        }
    }

    public static DeviceAddWiredStepTwoFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddWiredStepTwoFragment fragment = new DeviceAddWiredStepTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void restartConnect() {
        resetOkButton();
        requestDeviceStatus();
    }

    private void requestDeviceStatus() {
        // A positive id shows the loading indicator until the matching event arrives. Any other
        // value is passed to getErrorMessage and shown as a toast, with no loading indicator.
        requestId = appContext.onboardReqGetDeviceStatus(taskId);
        if (requestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    /**
     * Sets isConnected and calls the activity's doNothing hook. The page itself stays as it is.
     */
    public void onConnectSuccess() {
        isConnected = true;
        activity.doNothing();
    }

    /**
     * Restores the idle look of the OK button and clears isConnected. It runs once when the view
     * is built and again before each new request.
     */
    public void resetOkButton() {
        isConnected = false;
        okButton.setText(getString(R.string.onboarding_device_add_connect_wired_device_guide_positive));
        okButton.setTextColor(getResources().getColor(R.color.white));
        okButton.setBackground(getResources().getDrawable(R.drawable.selector_common_long_btn_normal));
    }

    @Override
    public void initData() {
        activity = (AddDeviceBySmartConfigActivity) getActivity();
        appContext = IPCApplication.instance.getAppContext();
        // Registered here and removed in onDestroy. The handler therefore stays attached from
        // create to destroy, even while the view does not exist.
        appContext.registerEventListener(eventHandler);
        taskId = activity.getAddMethod();
        isConnected = false;
        int state = activity.getOnboardingState();
        // onboarding states 6 and 601 are the NVR flows
        isNvr = (state == 6 ) || (state == 601);
        responseBuffer = "";
        resultCode = 0;
    }

    @Override
    public void initView(View view) {
        titleBar = activity.getTitleBar();
        activity.setupTitleBar(titleBar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);

        okButton = (Button) view.findViewById(R.id.device_add_wired_step_two_ok_btn);
        okButton.setOnClickListener(this);
        wiredMethodOneImage = (ImageView) view.findViewById(R.id.device_add_wired_two_normal_method_one);
        // NVR shows one NVR image and hides the second method image. IPC shows two IPC images.
        if (isNvr) {
            wiredMethodOneImage.setImageResource(R.drawable.device_add_wired_nvr_s1);
        } else {
            wiredMethodOneImage.setImageResource(R.drawable.device_add_wired_ipc_s1);
        }
        wiredMethodTwoImage = (ImageView) view.findViewById(R.id.device_add_wired_two_normal_method_two);
        if (isNvr) {
            wiredMethodTwoImage.setVisibility(View.GONE);
        } else {
            wiredMethodTwoImage.setVisibility(View.VISIBLE);
            wiredMethodTwoImage.setImageResource(R.drawable.device_add_wired_ipc_s2);
        }

        TextView guideTitle = (TextView) view.findViewById(R.id.device_add_wired_two_guide_title);
        TextView guideContent = (TextView) view.findViewById(R.id.device_add_wired_two_guide_content);
        if (isNvr) {
            guideTitle.setText(R.string.device_add_wired_nvr_guide_title);
            guideContent.setText(R.string.device_add_wired_nvr_guide_content);
        } else {
            guideTitle.setText(R.string.device_add_wired_ipc_guide_title);
            // The IPC guide joins two formatted strings with a newline. Each is filled with its
            // own help-tip string.
            guideContent.setText(getString(R.string.device_add_wired_ipc_guide_content_1,
                    getString(R.string.device_add_offline_help_tip_start_1)) + "\n" +
                                 getString(R.string.device_add_wired_ipc_guide_content_2,
                                           getString(R.string.device_add_offline_help_tip_start_2)));
        }

        resetOkButton();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.device_add_wired_step_two_ok_btn:
                // Each tap sends a new request and replaces requestId, so a late reply to an
                // earlier tap is ignored.
                restartConnect();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_add_wired_step_two, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    protected void onMyResume() {
        // Here the base resume hook runs before the step name changes to "WiredTwo".
        super.onMyResume();
        TrackerRegistry.stepName = "WiredTwo";
    }
}
