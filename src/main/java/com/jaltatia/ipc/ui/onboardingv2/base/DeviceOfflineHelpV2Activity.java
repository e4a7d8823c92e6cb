/*
 * Shows troubleshooting steps for a device that appears offline and lets the user send a new local
 * HTTP port to it. onCreate reads the launch extras and looks up the device (initData,
 * loadDevice), then initViews picks one of three tip sets (NVR, Wi-Fi-capable IPC or other camera)
 * and numbers the steps from isNvr, the device type and addMethod. Tapping the link in the
 * local-device tip opens a port dialog, and confirming it sends a modify-port request.
 * appEventHandler, registered in initData and removed in onDestroy, matches replies by request id
 * and closes the screen when the port reply arrives. Three static helpers build the launch intent.
 */
package com.jaltatia.ipc.ui.onboardingv2.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

public class DeviceOfflineHelpV2Activity extends DeviceAddBaseActivity implements View.OnClickListener {

    /**
     * Holds the most recently created activity; onDestroy of any instance sets it back to null.
     */
    public static DeviceOfflineHelpV2Activity instance;

    /**
     * Also used as the fragment tag when the port dialog is shown.
     */
    public static final String TAG = "DeviceOfflineHelpV2Activity";
    private DeviceBean deviceBean;
    private long deviceId;
    private String qrCode;
    /**
     * True only for an NVR that is not shown as a camera; it decides which tip set initViews
     * builds and how the steps are numbered.
     */
    private Boolean isNvr = false;
    /**
     * Ids returned by the app context for outstanding requests; appEventHandler compares incoming
     * event ids against them to route replies.
     */
    private int modifyPortRequestId;
    private int qrCodeRequestId;
    /**
     * Read from the launch extra; 1 makes an empty port field default to 443, any other value to
     * 80.
     */
    private int httpsVersion;

    /**
     * Uses addMethod, so it must run after initData has read "list_type". When no device matches,
     * isNvr keeps its false default and the camera tips are shown.
     */
    private void loadDevice() {
        this.deviceBean = appContext.devGetDeviceBeanById(this.deviceId, addMethod);
        if (deviceBean != null) {
            // For example, an NVR whose isCameraDisplay is true counts as a camera here and gets
            // the camera tips.
            isNvr = deviceBean.isNVR() && !deviceBean.isCameraDisplay();
            qrCode = deviceBean.getQRCode();
        }
    }

    /**
     * Handles a reply to qrCodeRequestId: a param0 of 0 takes the success branch, where the QR
     * code is read again from the device bean and handed to onboarding; any other param0 turns
     * param1 into an error toast.
     */
    private void onQrCodeEvent(IPCAppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            DeviceBean deviceBean = appContext.devGetDeviceBeanById(this.deviceId, addMethod);
            qrCode = deviceBean.getQRCode();
            appContext.onboardSetQRCode(qrCode, false);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initData() {
        // Registered before any request can be issued from this screen; onDestroy removes it.
        appContext.registerEventListener(appEventHandler);
        // addMethod is set before loadDevice because the device lookup, and later every visibility
        // choice in initViews, depend on it; missing extras give addMethod 0 and deviceId -1.
        addMethod = getIntent().getIntExtra("list_type", 0);
        qrCode = null;
        deviceId = getIntent().getLongExtra("device_add_device_id", -1L);
        httpsVersion = getIntent().getIntExtra("extra_https_version", 0);
        loadDevice();
    }

    private void initViews() {
        setTitleBar((TitleBar) findViewById(R.id.device_add_offline_help_titlebar));
        getTitleBar().setLeftImage(R.drawable.selector_titlebar_back_light, this);
        getTitleBar().setDividerVisibility(View.INVISIBLE);
        getTitleBar().setCenterTitle(getString(R.string.video_status_fail_device_offline));

        TextView tipTitle1Tv = findViewById(R.id.tip_title_1_tv);
        TextView tipTitle2Tv = findViewById(R.id.tip_title_2_tv);
        TextView tipTitle3Tv = findViewById(R.id.tip_title_3_tv);
        TextView tipTitle4Tv = findViewById(R.id.tip_title_4_tv);

        TextView tipContent1Tv = findViewById(R.id.tip_content_1_tv);
        TextView tipContent2Tv = findViewById(R.id.tip_content_2_tv);
        TextView tipContent3Tv = findViewById(R.id.tip_content_3_tv);


        ImageView tip1GivS1 = findViewById(R.id.tip_1_giv_s1);
        ImageView tip1GivS2 = findViewById(R.id.tip_1_giv_s2);

        TextView tip1GivS1Tv = findViewById(R.id.tip_1_giv_s1_tv);
        TextView tip1GivS2Tv = findViewById(R.id.tip_1_giv_s2_tv);

        ImageView tip2Iv = findViewById(R.id.tip_2_iv);

        LinearLayout tipLayout3 = findViewById(R.id.tip_layout_3);
        LinearLayout tipLayoutDetail3 = findViewById(R.id.tip_layout_detail_3);

        LinearLayout nvrTipLayout3 = findViewById(R.id.nvr_tip_layout_3);
        TextView nvrTipTitle3 = findViewById(R.id.tip_title_nvr_3_tv);


        View tip2Detail = findViewById(R.id.tip_2_detail);
        // Both detail views contain views with the same ids, so each lookup is scoped to its
        // container to reach separate TextViews.
        TextView tip2_1 = tip2Detail.findViewById(R.id.tip_1_tv);
        TextView tip2_2 = tip2Detail.findViewById(R.id.tip_2_tv);
        TextView tip2_3 = tip2Detail.findViewById(R.id.tip_3_tv);
        View tip3Detail = findViewById(R.id.tip_3_detail);
        TextView tip3_1 = tip3Detail.findViewById(R.id.tip_1_tv);
        TextView tip3_2 = tip3Detail.findViewById(R.id.tip_2_tv);
        TextView tip3_3 = tip3Detail.findViewById(R.id.tip_3_tv);

        LinearLayout localTipLayout3 = findViewById(R.id.local_tip_layout_3);// 本地视频设备
        TextView localTipTitle3 = findViewById(R.id.local_tip_title_3);
        TextView localTipContent3 = findViewById(R.id.local_tip_content_3);


        // Three variants: an NVR gets one tip-1 image without captions and an extra NVR-settings
        // step numbered 3, which pushes the remote tip to 4; a Wi-Fi-capable IPC shows only the
        // second tip-1 image with its caption; any other device, including one that was not found,
        // shows both images with captions.
        if (isNvr) {
            tip1GivS1.setImageResource(R.drawable.device_offline_tips_one_nvr);
            tip1GivS2.setVisibility(View.GONE);

            tip1GivS1Tv.setVisibility(View.GONE);
            tip1GivS2Tv.setVisibility(View.GONE);

            tip2Iv.setImageResource(R.drawable.device_offline_tips_two_nvr);

            tipTitle1Tv.setText("1. " + getString(R.string.device_offline_nvr_tip_1_title));
            tipContent1Tv.setText(R.string.device_offline_nvr_tip_1_content);

            tipTitle2Tv.setText("2. " + getString(R.string.device_offline_nvr_tip_2_title));
            tipContent2Tv.setText(R.string.device_offline_nvr_tip_2_content);

            tipTitle3Tv.setText("4. " + getString(R.string.device_offline_remote_device_tip_3_title));
            tipContent3Tv.setText(R.string.device_offline_remote_nvr_tip_3_content);

            nvrTipLayout3.setVisibility(View.VISIBLE);
            nvrTipTitle3.setText("3. " + getString(R.string.device_offline_check_nvr_setting_title));
        } else {
            if (deviceBean != null && deviceBean.isIPC() && deviceBean.isSupportConnectWifi()) {
                tip1GivS2.setImageResource(R.drawable.device_offline_tips_one_s2_wireless_ipc);
                tip1GivS1.setVisibility(View.GONE);
                tip1GivS2.setVisibility(View.VISIBLE);
                tip1GivS1Tv.setVisibility(View.GONE);
                tip1GivS2Tv.setVisibility(View.VISIBLE);
                tip2Iv.setImageResource(R.drawable.device_offline_tips_two_wireless_ipc);

                tipTitle1Tv.setText("1. " + getString(R.string.device_offline_wireless_camera_tip_1_title));
                tipContent1Tv.setText(R.string.device_offline_wireless_camera_tip_1_content);

                tipTitle2Tv.setText("2. " + getString(R.string.device_offline_wireless_camera_tip_2_title));
                tipContent2Tv.setText(R.string.device_offline_wireless_camera_tip_2_content);

                tipTitle3Tv.setText("3. " + getString(R.string.device_offline_wireless_camera_tip_3_title));
                tipContent3Tv.setText(R.string.device_offline_wireless_camera_tip_3_content);
                nvrTipLayout3.setVisibility(View.GONE);
            } else {
                tip1GivS1.setImageResource(R.drawable.device_offline_tips_one_s1_ipc);
                tip1GivS2.setImageResource(R.drawable.device_offline_tips_one_s2_ipc);
                tip1GivS2.setVisibility(View.VISIBLE);
                tip1GivS1Tv.setVisibility(View.VISIBLE);
                tip1GivS2Tv.setVisibility(View.VISIBLE);
                tip2Iv.setImageResource(R.drawable.device_offline_tips_two_ipc);

                tipTitle1Tv.setText("1. " + getString(R.string.device_offline_camera_tip_1_title));
                tipContent1Tv.setText(R.string.device_offline_camera_tip_1_content);

                tipTitle2Tv.setText("2. " + getString(R.string.device_offline_camera_tip_2_title));
                tipContent2Tv.setText(R.string.device_offline_camera_tip_2_content);

                tipTitle3Tv.setText("3. " + getString(R.string.device_offline_remote_device_tip_3_title));
                tipContent3Tv.setText(R.string.device_offline_remote_ipc_tip_3_content);
                nvrTipLayout3.setVisibility(View.GONE);
            }
        }

        // tip3Detail is always shown while tip2Detail appears only for NVRs; in each detail block
        // the third line is hidden, so just two lines are used.
        tip3Detail.setVisibility(View.VISIBLE);
        tip2Detail.setVisibility(isNvr ? View.VISIBLE : View.GONE);

        tip2_1.setVisibility(View.VISIBLE);
        tip2_1.setText(DeviceUtils.getBoldString(R.string.device_add_offline_help_nvr_1_1, R.string.device_add_offline_help_tip_start_1, this));

        tip2_2.setVisibility(View.VISIBLE);
        tip2_2.setText(DeviceUtils.getBoldString(R.string.device_offline_help_nvr_1_2, R.string.device_add_offline_help_tip_start_2, this));

        tip2_3.setVisibility(View.GONE);

        tip3_1.setVisibility(View.VISIBLE);
        tip3_1.setText(DeviceUtils.getBoldString(isNvr ? R.string.device_add_offline_help_nvr_3_1 : R.string.device_add_offline_help_ipc_3_1, R.string.device_add_offline_help_tip_start_1, this));

        tip3_2.setVisibility(View.VISIBLE);
        tip3_2.setText(DeviceUtils.getBoldString(isNvr ? R.string.device_offline_help_nvr_3_2 : R.string.device_offline_help_ipc_3_2, R.string.device_add_offline_help_tip_start_2, this));

        tip3_3.setVisibility(View.GONE);

        // addMethod 0 shows the remote tip, its detail and the last tip; 1 shows only the local
        // tip instead; any other value hides all of them.
        tipLayout3.setVisibility(addMethod == 0 ? View.VISIBLE : View.GONE);
        tipLayoutDetail3.setVisibility(addMethod == 0 ? View.VISIBLE : View.GONE);
        tipTitle4Tv.setVisibility(addMethod == 0 ? View.VISIBLE : View.GONE);
        localTipLayout3.setVisibility(addMethod == 1 ? View.VISIBLE : View.GONE);
        // The clickable part of the local tip opens the port dialog; updateDrawState drops the
        // underline the span would otherwise draw.
        localTipContent3.setText(DeviceUtils.getClickableColoredString(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showModifyPortDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, R.string.device_offline_local_device_content, R.string.device_add_offline_help_local_content_3_click, this, R.color.theme_highlight_on_bright_bg));
        // Without LinkMovementMethod, taps on the TextView are not passed to the ClickableSpan.
        localTipContent3.setMovementMethod(LinkMovementMethod.getInstance());

        // Numbers follow what is visible: an NVR with addMethod 0 reads 1, 2, 3 (NVR settings), 4
        // (remote), 5, and with addMethod 1 it reads 1, 2, 3, 4 (local); a camera reads 1, 2, 3
        // (remote), 4 with addMethod 0 and 1, 2, 3 (local) with 1, the local entry reusing the
        // number given to tipTitle3Tv.
        if (isNvr) {
            localTipTitle3.setText("4. " + getString(R.string.device_offline_local_nvr_device_title));
            tipTitle4Tv.setText("5. " + getString(R.string.device_offline_check_internet_setting_title));
        } else {
            localTipTitle3.setText("3. " + getString(R.string.device_offline_local_camera_device_title));
            // Wireless IPCs get a Wi-Fi-specific last tip in place of the internet-settings one.
            if (deviceBean != null && deviceBean.isIPC() && deviceBean.isSupportConnectWifi()) {
                tipTitle4Tv.setText("4. " + getString(R.string.device_offline_wireless_camera_tip_4_title));
            } else {
                tipTitle4Tv.setText("4. " + getString(R.string.device_offline_check_internet_setting_title));
            }

        }
    }

    /**
     * Offers a single edit field for the new port and sends it with the current deviceId and
     * addMethod.
     */
    private void showModifyPortDialog() {
        final CommonWithPicEditTextDialog commonDialog = CommonWithPicEditTextDialog.newTitleTypeInstance(getString(R.string.device_add_offline_modify_local_port), true, false, 1);
        commonDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                // The dialog is closed before parsing, so bad input leaves it dismissed with no
                // request sent.
                dialog.dismiss();
                // an empty input falls back to the default port of the device's protocol
                int defaultPort = httpsVersion == 1 ? 443 : 80;
                String portStr = dialog.getValueEdit().getClearEditText().getText().toString();
                // Text that is not a number changes nothing.
                int port;
                try {
                    // With httpsVersion 1, an empty field sends 443 and "8080" sends 8080; with
                    // httpsVersion 0 an empty field sends 80.
                    port = portStr.equals("") ? defaultPort : Integer.parseInt(portStr);
                } catch (NumberFormatException e) {
                    return;
                }
                modifyPortRequestId = appContext.devReqModifyDeviceHttpPort(deviceId, port, addMethod);
                // A positive id is kept and its reply awaited under a loading dialog; zero or a
                // negative value is treated as an error code and shown as a toast.
                if (modifyPortRequestId > 0) {
                    showLoadingDialog(null);
                } else {
                    showToast(appContext.getErrorMessage(modifyPortRequestId));
                }
            }
        });

        commonDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Launches for a result with request code 503, passing the add-list type, device id and HTTPS
     * version that initData reads back.
     */
    public static void startFromFragment(Fragment fragment, int deviceAddListtype, long deviceId, int httpsVersion) {
        Intent intent = new Intent(fragment.getActivity(), DeviceOfflineHelpV2Activity.class);
        intent.putExtra("list_type", deviceAddListtype);
        intent.putExtra("device_add_device_id", deviceId);
        intent.putExtra("extra_https_version", httpsVersion);
        fragment.startActivityForResult(intent, 503);
    }

    /**
     * Passes only the HTTPS version, so initData falls back to addMethod 0 and deviceId -1;
     * CLEAR_TOP with SINGLE_TOP brings an existing instance forward, clearing activities above it,
     * instead of creating another.
     */
    public static void startNewTask(Activity activity, int httpsVersion) {
        Intent intent = new Intent(activity, DeviceOfflineHelpV2Activity.class);
        intent.putExtra("extra_https_version", httpsVersion);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Same extras and request code as startFromFragment, but the result returns to the calling
     * activity.
     */
    public static void startFromActivity(Activity activity, int deviceAddListtype, long deviceId, int httpsVersion) {
        Intent intent = new Intent(activity, DeviceOfflineHelpV2Activity.class);
        intent.putExtra("list_type", deviceAddListtype);
        intent.putExtra("device_add_device_id", deviceId);
        intent.putExtra("extra_https_version", httpsVersion);
        activity.startActivityForResult(intent, 503);
    }

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * Runs on the main thread; any event carrying modifyPortRequestId closes the loading dialog
     * and finishes the screen whatever its result, while one carrying qrCodeRequestId goes to
     * onQrCodeEvent.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (modifyPortRequestId == event.id) {
                dismissLoadingDialog();
                finish();
            } else if (qrCodeRequestId == event.id) {
                onQrCodeEvent(event);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The base class sees every click first; this class itself reacts only to the title-bar
        // back icon, set as its listener in initViews.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The layout must be set before initViews looks up views, and initData must run before
        // initViews because it fills the state they read.
        setContentView(R.layout.activity_device_add_offline_help_v2);
        initData();
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Without this, replies arriving after destruction would still reach this activity's
        // handler.
        appContext.unregisterEventListener(appEventHandler);
    }


}
