/*
 * Shows troubleshooting help for a device that is offline during adding, choosing between a
 * two-step layout for addMethod 2 and a three-tip layout whose texts and images depend on the
 * device sub type and on whether it is a camera display. onCreate reads the intent extras and
 * loads the DeviceBean by id and addMethod, then builds the views from those fields. Two clickable
 * spans lead to a local port dialog or to reonboarding with a QR code. The requests those actions
 * make return ids kept in httpPortResult and qrCodeResult, and appEventHandler matches incoming
 * events against them: a port reply closes the screen, and a QR code reply continues to
 * AddDeviceBySmartConfigActivity. The handler is registered in initIntent and unregistered in
 * onDestroy.
 */
package com.jaltatia.ipc.ui.onboarding.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.wired.AddDeviceBySmartConfigActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * @ClassName DeviceAddOfflineHelpActivity
 * @Description 设备离线帮助界面
 */
public class DeviceAddOfflineHelpActivity extends DeviceAddBaseActivity implements View.OnClickListener {
    public static final String TAG = "DeviceAddOfflineHelpActivity";
    /**
     * Static reference to the running screen, set in onCreate and cleared in onDestroy, so it
     * points at the most recently created instance until that one is destroyed.
     */
    public static DeviceAddOfflineHelpActivity instance;
    
    /**
     * True only for an NVR bean that is not a camera display; it chooses NVR or IPC wording in the
     * non-display tip details.
     */
    private Boolean isNvr;
    private String qrCode;
    /**
     * Request id from cloudReqGetQrcodeByDeviceID, compared with event.id in appEventHandler to
     * recognise the QR code reply.
     */
    private int qrCodeResult;
    private DeviceBean deviceBean;
    private Boolean isCameraDisplay;
    /**
     * Read from the extras, with -1 when the extra is missing; it is the key for every device bean
     * lookup and device request here.
     */
    private long deviceId;
    /**
     * Request id from devReqModifyDeviceHttpPort, compared with event.id in appEventHandler to
     * recognise the port reply.
     */
    private int httpPortResult;
    /**
     * 1 makes the port dialog fall back to 443 on empty input; any other value falls back to 80.
     */
    private int httpsVersion;

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * Receives app events on the main thread and routes them by request id; the port id is checked
     * before the QR code id.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // The port reply is not inspected: success or failure, the loading dialog is dismissed
            // and the screen finishes.
            if (httpPortResult == event.id) {
                dismissLoadingDialog();
                finish();
            } else if (qrCodeResult == event.id) {
                onQrCodeEvent(event);
            }
        }
    };

    /**
     * Returns null until refreshDeviceBean finds a bean or a QR code event succeeds, because
     * initIntent clears the field first.
     */
    public String getQrCode() {
        return qrCode;
    }

    @Override
    public void onClick(View v) {
        // Registered only on the title bar back image in initViews, so any click here closes the
        // screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_device_add_offline_help);
        // initIntent must come first: initViews reads addMethod, deviceBean, isNvr and
        // isCameraDisplay, which initIntent sets.
        initIntent();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the handler would keep receiving events after the screen is gone.
        appContext.unregisterEventListener(appEventHandler);
        instance = null;
    }

    private void refreshDeviceBean() {
        // When no bean matches, the fields below keep their previous values, so qrCode stays null
        // after initIntent.
        deviceBean = appContext.devGetDeviceBeanById(deviceId, addMethod);
        if (deviceBean != null) {
            // Example: an NVR bean that is also a camera display gives isNvr false and
            // isCameraDisplay true, so the display wording is used.
            isNvr = deviceBean.isNVR() && !deviceBean.isCameraDisplay();
            isCameraDisplay = deviceBean.isCameraDisplay();
            qrCode = deviceBean.getQRCode();
        }
    }

    /**
     * A param0 of 0 means success: the QR code is read again from the device bean, handed to the
     * onboarding context and the smart config screen is started. Otherwise param1 is turned into
     * an error message.
     */
    private void onQrCodeEvent(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if(event.param0 == 0) {
            qrCode = appContext.devGetDeviceBeanById(deviceId,addMethod).getQRCode();
            appContext.onboardSetQRCode(qrCode,false);
            AddDeviceBySmartConfigActivity.startForResult(this, addMethod, deviceId);

        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initIntent() {
        appContext.registerEventListener(appEventHandler);
        // Defaults to 0 when the extra is missing; 2 selects the direct layout, 0 shows the third
        // tip and 1 shows the local port tip.
        addMethod = getIntent().getIntExtra("list_type", 0);
        qrCode = null;
        deviceId = getIntent().getLongExtra("device_add_device_id", -1L);
        httpsVersion = getIntent().getIntExtra("extra_https_version", 0);
        // Loads the bean only after deviceId and addMethod are set, because the lookup uses both.
        refreshDeviceBean();
    }

    private void initViews() {
        setTitleBar((TitleBar) findViewById(R.id.device_add_offline_help_titlebar));
        getTitleBar().setLeftImage(R.drawable.selector_titlebar_back_light, this);
        getTitleBar().setDividerVisibility(View.INVISIBLE);
        getTitleBar().setCenterTitle(getString(R.string.video_status_fail_device_offline));

        ScrollView normalHelpLayout = findViewById(R.id.normal_help_layout);
        LinearLayout directHelpLayout = findViewById(R.id.direct_help_layout);
        // Direct mode replaces the scroll layout with two reused step views, each given its number
        // and its own help text.
        if (addMethod == 2) {
            normalHelpLayout.setVisibility(View.GONE);
            directHelpLayout.setVisibility(View.VISIBLE);
            View directHelp1Layout = findViewById(R.id.direct_help_1_layout);
            View directHelp2Layout = findViewById(R.id.direct_help_2_layout);
            directHelp1Layout.setVisibility(View.VISIBLE);
            directHelp2Layout.setVisibility(View.VISIBLE);
            ((TextView)directHelp1Layout.findViewById(R.id.number_index_tv)).setText(String.valueOf(1));
            ((TextView)directHelp2Layout.findViewById(R.id.number_index_tv)).setText(String.valueOf(2));
            ((TextView)directHelp1Layout.findViewById(R.id.device_add_offline_help_tv)).setText(R.string.device_add_wifidirect_offline_help_1);
            ((TextView)directHelp2Layout.findViewById(R.id.device_add_offline_help_tv)).setText(R.string.device_add_wifidirect_offline_help_2);
        } else {
            normalHelpLayout.setVisibility(View.VISIBLE);
            directHelpLayout.setVisibility(View.GONE);
            TextView tv_tip_title_1 = findViewById(R.id.tip_title_1_tv);
            TextView tv_tip_title_2 = findViewById(R.id.tip_title_2_tv);
            TextView tv_tip_title_3 = findViewById(R.id.tip_title_3_tv);

            TextView tv_tip_content_1 = findViewById(R.id.tip_content_1_tv);
            TextView tv_tip_content_2 = findViewById(R.id.tip_content_2_tv);
            TextView tv_tip_content_3 = findViewById(R.id.tip_content_3_tv);

            GifImageView iv_tip_1 = findViewById(R.id.tip_1_giv);
            ImageView iv_tip_2 = findViewById(R.id.tip_2_iv);
            ImageView iv_tip_3 = findViewById(R.id.tip_3_iv);

            LinearLayout layout_detail_1 = findViewById(R.id.tip_layout_1);
            LinearLayout layout_detail_2 = findViewById(R.id.tip_layout_2);
            LinearLayout layout_detail_3 = findViewById(R.id.tip_layout_3);

            View tip_1_detail = findViewById(R.id.tip_1_detail);
            TextView tip_1_tv_1 = tip_1_detail.findViewById(R.id.tip_1_tv);
            TextView tip_1_tv_2 = tip_1_detail.findViewById(R.id.tip_2_tv);
            TextView tip_1_tv_3 = tip_1_detail.findViewById(R.id.tip_3_tv);

            View tip_2_detail = findViewById(R.id.tip_2_detail);
            TextView tip_2_tv_1 = tip_2_detail.findViewById(R.id.tip_1_tv);
            TextView tip_2_tv_2 = tip_2_detail.findViewById(R.id.tip_2_tv);
            TextView tip_2_tv_3 = tip_2_detail.findViewById(R.id.tip_3_tv);

            View tip_3_detail = findViewById(R.id.tip_3_detail);
            TextView tip_3_tv_1 = tip_3_detail.findViewById(R.id.tip_1_tv);
            TextView tip_3_tv_2 = tip_3_detail.findViewById(R.id.tip_2_tv);
            TextView tip_3_tv_3 = tip_3_detail.findViewById(R.id.tip_3_tv);

            View localTipLayout3 = findViewById(R.id.local_tip_layout_3);
            TextView localTipContent3 = findViewById(R.id.local_tip_content_3);
            View devReonboardTip4 = findViewById(R.id.dev_reonboard_tip_4);
            TextView devReonboardTipContent4 = findViewById(R.id.dev_reonboard_tip_content_4);

            CharSequence tipContent1;
            String nvrTipContent1;
            String tipContent2;
            String nvrTipContent2;

            String tipContent3;
            String nvrTipContent3;

            BaseAddDeviceProducer.DrawableResource tip1Res;
            BaseAddDeviceProducer.DrawableResource tip2Res;
            BaseAddDeviceProducer.DrawableResource tip3Res;


            int tipTitle1;
            int tipTitle2;
            int tipTitle3;

            // Sub type 1 takes the NVR titles, texts and pictures, 3 takes display texts for the
            // first tip and IPC ones for the rest, and any other value takes the IPC set with a
            // partly bold first text.
            switch (deviceBean.getSubType()) {
                case 1:
                    nvrTipContent1 = getString(R.string.device_add_offline_help_nvr_content_1);
                    nvrTipContent2 = getString(R.string.device_add_offline_help_nvr_content_2);
                    nvrTipContent3 = getString(R.string.device_add_offline_help_nvr_content_3);
                    tipContent1 = nvrTipContent1;
                    tipContent2 = nvrTipContent2;
                    tipContent3 = nvrTipContent3;
                    // DrawableResource is an inner class of BaseAddDeviceProducer, so it is built
                    // through the singleton instance with the qualified new syntax.
                    tip1Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_nvrrouterconnect,0);
                    tip2Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_nvrinternersetting,0);
                    tip3Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_internet,0);
                    tipTitle1 = R.string.device_add_offline_help_nvr_title_1;
                    tipTitle2 = R.string.device_add_offline_help_nvr_title_2;
                    tipTitle3 = R.string.device_add_offline_help_nvr_title_3;
                    break;
                case 3:
                    String dpTipContent1 = getString(R.string.device_add_offline_help_dp_content_1);
                    tipContent1 = dpTipContent1;
                    tipContent2 = getString(R.string.device_add_offline_help_ipc_content_2);
                    tipContent3 = getString(R.string.device_add_offline_help_ipc_content_3);
                    tip1Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.display_with_power,0);
                    tip2Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_wifi_camera_display,0);
                    tip3Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_internet,0);
                    tipTitle1 = R.string.device_add_offline_help_dp_title_1;
                    tipTitle2 = R.string.device_add_offline_help_ipc_title_2;
                    tipTitle3 = R.string.device_add_offline_help_ipc_title_3;
                    break;
                default:
                    tipContent1 = DeviceUtils.getBoldString(R.string.device_add_offline_help_ipc_content_1,R.string.device_add_offline_help_ipc_bold,this);
                    tipContent2 = getString(R.string.device_add_offline_help_ipc_content_2);
                    tipContent3 = getString(R.string.device_add_offline_help_ipc_content_3);
                    // Only this branch gives the first tip a second value of 1 instead of 0; that
                    // value reaches the view through showDrawableRes below.
                    tip1Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_ipc_light,1);
                    tip2Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_wifi,0);
                    tip3Res = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.check_internet,0);
                    tipTitle1 = R.string.device_add_offline_help_ipc_title_1;
                    tipTitle2 = R.string.device_add_offline_help_ipc_title_2;
                    tipTitle3 = R.string.device_add_offline_help_ipc_title_3;
                    break;
            }
            tv_tip_title_1.setText(tipTitle1);
            tv_tip_title_2.setText(tipTitle2);
            tv_tip_title_3.setText(tipTitle3);
            tv_tip_content_1.setText(tipContent1);
            tv_tip_content_2.setText(tipContent2);
            tv_tip_content_3.setText(tipContent3);
            // The first tip goes through the producer because it is a GifImageView; the second
            // image takes only the res field.
            BaseAddDeviceProducer.getInstance().showDrawableRes(iv_tip_1, tip1Res);
            iv_tip_2.setImageResource(tip2Res.res);
            // For a camera display the first detail block is hidden, the second shows three
            // display or IPC lines and the third shows two NVR lines.
            if(isCameraDisplay){
                layout_detail_1.setVisibility(View.GONE);
                tip_2_tv_1.setVisibility(View.VISIBLE);
                tip_2_tv_1.setText(DeviceUtils.getBoldString(R.string.device_add_offline_help_display_2_1,R.string.device_add_offline_help_tip_start_1,this));
                tip_2_tv_2.setVisibility(View.VISIBLE);
                tip_2_tv_2.setText(DeviceUtils.getBoldString(R.string.device_add_offline_help_ipc_2_2,R.string.device_add_offline_help_tip_start_2,this));
                tip_2_tv_3.setVisibility(View.VISIBLE);
                tip_2_tv_3.setText(DeviceUtils.getBoldString(R.string.device_add_offline_help_ipc_2_3,R.string.device_add_offline_help_tip_start_3,this));
                tip_3_tv_1.setVisibility(View.VISIBLE);
                tip_3_tv_1.setText(DeviceUtils.getBoldString(R.string.device_add_offline_help_nvr_3_1,R.string.device_add_offline_help_tip_start_1,this));
                tip_3_tv_2.setVisibility(View.VISIBLE);
                tip_3_tv_2.setText(DeviceUtils.getBoldString(R.string.device_add_offline_help_nvr_3_2,R.string.device_add_offline_help_tip_start_2,this));
                tip_3_tv_3.setVisibility(View.GONE);
            } else {
                // Example of the line counts: an IPC shows one line in detail 1, three in detail 2
                // and two in detail 3; an NVR shows two, two and two.
                tip_1_tv_1.setVisibility(View.VISIBLE);
                tip_1_tv_1.setText(DeviceUtils.getBoldString(isNvr ? R.string.device_add_offline_help_nvr_1_1 : R.string.device_add_offline_help_ipc_1, R.string.device_add_offline_help_tip_start_1,this));
                tip_1_tv_2.setVisibility(isNvr ? View.VISIBLE : View.GONE);
                tip_1_tv_2.setText(DeviceUtils.getBoldString(R.string.device_add_offline_help_nvr_1_2, R.string.device_add_offline_help_tip_start_2,this));
                tip_1_tv_3.setVisibility(View.GONE);
                tip_2_tv_1.setVisibility(View.VISIBLE);
                tip_2_tv_1.setText(DeviceUtils.getBoldString(isNvr ? R.string.device_add_offline_help_nvr_2_1 : R.string.device_add_offline_help_ipc_2_1,R.string.device_add_offline_help_tip_start_1,this));
                tip_2_tv_2.setVisibility(View.VISIBLE);
                tip_2_tv_2.setText(DeviceUtils.getBoldString(isNvr ? R.string.device_add_offline_help_nvr_2_2 : R.string.device_add_offline_help_ipc_2_2, R.string.device_add_offline_help_tip_start_2,this));
                tip_2_tv_3.setVisibility(isNvr ? View.GONE : View.VISIBLE);
                tip_2_tv_3.setText(DeviceUtils.getBoldString(R.string.device_add_offline_help_ipc_2_3,R.string.device_add_offline_help_tip_start_3,this));
                tip_3_tv_1.setVisibility(View.VISIBLE);
                tip_3_tv_1.setText(DeviceUtils.getBoldString(isNvr ? R.string.device_add_offline_help_nvr_3_1 : R.string.device_add_offline_help_ipc_3_1,R.string.device_add_offline_help_tip_start_1,this));
                tip_3_tv_2.setVisibility(View.VISIBLE);
                tip_3_tv_2.setText(DeviceUtils.getBoldString(isNvr ? R.string.device_add_offline_help_nvr_3_2 : R.string.device_add_offline_help_ipc_3_2,R.string.device_add_offline_help_tip_start_2,this));
                tip_3_tv_3.setVisibility(View.GONE);
            }
            // The third tip and its details appear only for addMethod 0, and the local port tip
            // only for 1, so any other value hides both.
            tv_tip_title_3.setVisibility(addMethod == 0 ? View.VISIBLE : View.GONE);
            tv_tip_content_3.setVisibility(addMethod == 0 ? View.VISIBLE : View.GONE);
            iv_tip_3.setVisibility(addMethod == 0 ? View.VISIBLE : View.GONE);
            layout_detail_3.setVisibility(addMethod == 0 ? View.VISIBLE : View.GONE);
            localTipLayout3.setVisibility(addMethod == 1 ? View.VISIBLE : View.GONE);
            // The reonboarding tip appears only when the bean reports reonboarding support.
            devReonboardTip4.setVisibility(deviceBean.isSupportReonboarding() ? View.VISIBLE : View.GONE);

            // The span keeps the link text free of underline, and a tap on it opens the port
            // dialog.
            ClickableSpan textSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    showEditPortDialog();
                }
            };
            SpannableString spannableString = DeviceUtils.getClickableColoredString(textSpan,
                    R.string.device_add_offline_help_local_content_3,
                    R.string.device_add_offline_help_local_content_3_click,
                    this, R.color.theme_highlight_on_bright_bg);
            localTipContent3.setText(spannableString);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the
            // text would only be coloured.
            localTipContent3.setMovementMethod(LinkMovementMethod.getInstance());

            // The same pattern as the port link, but a tap starts the QR code path through
            // continueWithQrCode.
            ClickableSpan reonboardingSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    continueWithQrCode();
                }
            };
            SpannableString spannableStringReonbarding = DeviceUtils.getClickableColoredString(reonboardingSpan,
                    R.string.device_add_offline_help_reonboard_content_4,
                    R.string.device_add_offline_help_reonboard_content_4_click,
                    this, R.color.devicelist_tab_active);
            devReonboardTipContent4.setText(spannableStringReonbarding);
            devReonboardTipContent4.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Asks for a new local HTTP port and sends it for the current device; a successful request
     * leaves a loading dialog that appEventHandler closes.
     */
    private void showEditPortDialog(){
        CommonWithPicEditTextDialog
                .newTitleTypeInstance(getString(R.string.device_add_offline_modify_local_port), true, false, 1) 
                .setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(CommonWithPicEditTextDialog dialog) {  
                        dialog.dismiss();
                        // Example: with httpsVersion 1 an empty field sends 443; with 0 it sends
                        // 80, and typing 8080 sends 8080.
                        int defaultPort = httpsVersion == 1 ? 443 : 80;
                        String portStr = dialog.getValueEdit().getClearEditText().getText().toString();
                        // Any non-empty text that is not an integer makes Integer.valueOf throw
                        // NumberFormatException; the dialog then closes with no request sent.
                        int port;
                        try {
                            port = !portStr.equals("") ? Integer.valueOf(portStr) : defaultPort;
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The id is stored before the check so the reply can be matched in
                        // appEventHandler.
                        httpPortResult = appContext.devReqModifyDeviceHttpPort(deviceId, port, addMethod);
                        // A positive return value is a request id whose reply arrives through
                        // appEventHandler. A zero or negative value is an error code shown right
                        // away.
                        if(httpPortResult > 0) {
                            showLoadingDialog(null);
                        }else {
                            showWarningToast(appContext.getErrorMessage(httpPortResult));
                        }
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    /**
     * With an empty code it asks the cloud for one by cloud device id and waits for the reply in
     * onQrCodeEvent; with a stored code it skips the request and continues at once.
     */
    private void continueWithQrCode(){
        if(qrCode.equals("")) {
            qrCodeResult = appContext.cloudReqGetQrcodeByDeviceID(deviceBean.getCloudDeviceID());
            // As with the port request, a positive value is a request id and anything else is an
            // error code for the toast.
            if(qrCodeResult > 0) {
                showLoadingDialog(null);
            }else {
                showWarningToast(appContext.getErrorMessage(qrCodeResult));
            }

        }else {
            // Same continuation as a successful onQrCodeEvent: store the code in the onboarding
            // context, then open smart config for this device.
            appContext.onboardSetQRCode(qrCode,false); 
            AddDeviceBySmartConfigActivity.startForResult(this, addMethod, deviceId);
        }
    }


    /**
     * Starts the screen from a fragment with request code 503, so the result returns to that
     * fragment.
     */
    public static void startFromFragment(Fragment fragment,int addMethod,long deviceId,int httpsVersion) {
        Intent intent = new Intent(fragment.getActivity(), DeviceAddOfflineHelpActivity.class);
        intent.putExtra("list_type", addMethod);
        intent.putExtra("device_add_device_id", deviceId);
        intent.putExtra("extra_https_version", httpsVersion);
        fragment.startActivityForResult(intent, 503);
    }

    /**
     * Passes no add method or device id, so a newly created screen reads addMethod 0 and deviceId
     * -1. The flags close activities above an existing instance and hand it the intent instead of
     * creating another.
     */
    public static void startClearTop(Activity activity, int httpsVersion) {
        Intent intent = new Intent(activity, DeviceAddOfflineHelpActivity.class);
        intent.putExtra("extra_https_version", httpsVersion);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Same extras as startFromFragment, but the result with request code 503 returns to the
     * calling activity.
     */
    public static void startForResult(Activity activity, int addMethod, long deviceId,int httpsVersion) {
        Intent intent = new Intent(activity, DeviceAddOfflineHelpActivity.class);
        intent.putExtra("list_type",addMethod);
        intent.putExtra("device_add_device_id", deviceId);
        intent.putExtra("extra_https_version", httpsVersion);
        activity.startActivityForResult(intent,503);
    }
}
