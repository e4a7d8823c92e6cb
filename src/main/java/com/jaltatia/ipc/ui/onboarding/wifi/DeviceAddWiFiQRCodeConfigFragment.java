/*
 * Shows the Wi-Fi QR code while asking the app context to start SmartConfig with the same network
 * details. On creation it registers an event listener and keeps the id returned by
 * onboardReqSmartConfig. When the event with that id reports param0 of 0, the listener sets result
 * 50502 and finishes the host. The view step builds the QR text from the host's getters, renders
 * it to a bitmap, and makes the image as tall as it is wide after layout. The finish button moves
 * on to SmartConfigAddingActivity, and onDestroy removes the listener.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboarding.base.SmartConfigAddingActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

public class DeviceAddWiFiQRCodeConfigFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = DeviceAddWiFiQRCodeConfigFragment.class.getSimpleName();
    
    /**
     * Passed to onboardReqSmartConfig as its timeout argument. The unit is whatever that call
     * expects.
     */
    private final int smartConfigTimeout = 90;
    /**
     * Size passed to createQrCodeBitmap for the bitmap. The on-screen size comes from the layout
     * and the post block in initView.
     */
    private final int qrWidth = 800;
    private final int qrHeight = 800;

    // context
    private DeviceAddGenerateWiFiQRCodeActivity activity;
    private IPCAppContext appContext;

    // view
    private LinearLayout qrCodeLayout;
    private ImageView qrCodeImage;
    private TextView finishButton;
    private TitleBar titleBar;

    /**
     * Id of the SmartConfig request, used to pick its reply out of all app events.
     */
    private int requestId;

    public DeviceAddWiFiQRCodeConfigFragment() {
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // SmartConfig请求成功后结束页面并返回结果
            if (requestId == event.id && event.param0 == 0) {
                // The activity that started the host gets this result code in onActivityResult for
                // request 505.
                getActivity().setResult(50502);
                getActivity().finish();
            }
        }
    };

    /**
     * 二维码内容：SSID\r\nPassword
     */
    private String buildWifiQrContent(String ssid, String password) {
        // Example: ssid HomeNet and password abc123 give HomeNet, then CR LF, then abc123.
        return ssid + "\r\n" + password;
    }

    /**
     * 二维码内容：SSID\r\nPassword\r\nWLAN_BSSID\r\nWLAN_AUTH
     */
    private String buildWifiQrContentFull(String ssid, String password, String bssid, String auth) {
        // Fields are joined in order with CR LF between them. A null bssid becomes the four
        // letters null through string concatenation.
        return ssid + "\r\n" + password + "\r\n" + bssid + "\r\n" + auth;
    }

    public static DeviceAddWiFiQRCodeConfigFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddWiFiQRCodeConfigFragment fragment = new DeviceAddWiFiQRCodeConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The cast fails under any other host. That activity supplies every network detail used
        // here.
        activity = (DeviceAddGenerateWiFiQRCodeActivity) getActivity();
        appContext = IPCApplication.instance.getAppContext();

        // Paired with the unregister in onDestroy, so the listener lives as long as this fragment
        // instance.
        appContext.registerEventListener(eventHandler);

        // 开启SmartConfig模式
        requestId = appContext.onboardReqSmartConfig(activity.getWifiSsid(), activity.getWifiPassword(), smartConfigTimeout, activity.getAddMethod());
    }

    @Override
    public void initView(View rootView) {
        // The title bar belongs to the activity and is shared with the tip fragment, which hides
        // it. Here it is made visible again and given this fragment's back and tip icons.
        titleBar = ((DeviceAddGenerateWiFiQRCodeActivity) getActivity()).getTitleBar();
        titleBar.setVisibility(View.VISIBLE);
        ((DeviceAddGenerateWiFiQRCodeActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        titleBar.setRightImage(R.drawable.device_add_tips_light, this);

        qrCodeLayout = rootView.findViewById(R.id.wifi_qrcode_image_layout);
        qrCodeImage = rootView.findViewById(R.id.device_add_wifi_generate_qrcode_iv);
        String qrContentStr;
        // Checks the phone's current Wi-Fi. On 5 GHz the code carries only SSID and password;
        // otherwise it also carries the BSSID and the auth number as text.
        if (DeviceUtils.is5GhzWifi(getActivity())) {
            qrContentStr = buildWifiQrContent(activity.getWifiSsid(), activity.getWifiPassword());
        } else {
            qrContentStr = buildWifiQrContentFull(activity.getWifiSsid(), activity.getWifiPassword(), activity.getWifiBssid(), String.valueOf(activity.getWifiAuth()));
        }
        // Example: with the HomeNet text above, this renders an 800 by 800 bitmap passing
        // Color.WHITE.
        Bitmap qrBitmap = IpcCommonUtils.createQrCodeBitmap(qrContentStr, qrWidth, qrHeight, Color.WHITE);
        qrCodeImage.setImageBitmap(qrBitmap);

        finishButton = rootView.findViewById(R.id.device_add_wifi_config_finish_btn);
        finishButton.setOnClickListener(this);

        // The two arrays are matched by index: each tip view holds a text view with the same id,
        // which gets the string at that position.
        int[] tipViewId = new int[]{
                R.id.device_add_qrcode_config_tip1_view,
                R.id.device_add_qrcode_config_tip2_view,
                R.id.device_add_qrcode_config_tip3_view,
                R.id.device_add_qrcode_config_tip4_view,
        };
        int[] tipTextId = new int[]{
                R.string.device_add_wifi_qrcode_config_tip1,
                R.string.device_add_wifi_qrcode_config_tip2,
                R.string.device_add_wifi_qrcode_config_tip3,
                R.string.device_add_wifi_qrcode_config_tip4,
        };
        // The bound 4 must match both array lengths, or the loop skips tips or goes past the
        // arrays.
        for (int i = 0; i < 4; i++) {
            View tipView = rootView.findViewById(tipViewId[i]);
            TextView tipText = tipView.findViewById(R.id.device_add_wifi_qrcode_config_tip_tv);
            tipText.setText(tipTextId[i]);
        }

        // 二维码图片高度与宽度保持一致
        rootView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams qrLayoutParams = (LinearLayout.LayoutParams) qrCodeImage.getLayoutParams();
                qrLayoutParams.height = qrCodeImage.getMeasuredWidth();
                qrCodeImage.setLayoutParams(qrLayoutParams);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The title bar icons were given this same listener, so one switch handles ids from both
        // the fragment layout and the activity's title bar.
        switch (v.getId()) {
            case R.id.device_add_wifi_config_finish_btn:
                // smartConfig模式保持，直接跳转到等待添加的页面
                SmartConfigAddingActivity.launchClearTop(getActivity());
                break;

            case R.id.title_bar_left_back_iv:
                // Finishes the host directly; the listener is still removed later in onDestroy.
                getActivity().finish();
                break;

            // Replacing with a back-stack entry destroys only this fragment's view, not the
            // fragment. The SmartConfig listener therefore stays registered while the tips are
            // shown.
            case R.id.title_bar_right_iv:
                ((DeviceAddGenerateWiFiQRCodeActivity) getActivity()).showTipFragment();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, so the SmartConfig request is sent once per fragment instance.
        // initView relies on the activity field set here.
        initData();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_qrcode_config, container, false);

        initView(root);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here, not when the view is destroyed, keeps the request's reply handled
        // while the tip fragment covers this one.
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator = null;
        // Only entering fades in, from alpha 0 to 1 over 300 ms. On exit null is returned, so no
        // custom animation runs.
        if (enter) {
            animator = ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(300);
        }
        return animator;
    }
}
