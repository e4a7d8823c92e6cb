/*
 * Shows the cloud-storage service for one device or channel and lets the user start a free trial,
 * buy a plan or extend one. onCreate reads the extras and the cached service info, registers
 * appEventHandler, builds the views and then either asks for service info or, when autoProbation
 * is set, asks to open the trial at once. Each request returns an id, and appEventHandler matches
 * the returned event id to route the answer to onOpenProbationEvent or onServiceInfoEvent. Both
 * handlers restyle the card and the operate button through updateOperateState. refreshPending
 * chooses between a blocking loading dialog and the card's own loading state, and it tells
 * onServiceInfoEvent to dismiss that dialog.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonServiceCardLayout;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CloudServiceActivity extends BaseActivity implements TPCommonServiceCardLayout.ServiceCardListener {

    /**
     * Fragment tag for the open-failure dialog.
     */
    private static final String tipsDialogTag = CloudServiceActivity.class.getName();

    private DeviceBean device;
    private long deviceId;
    private CloudStorageServiceInfo serviceInfo;

    /**
     * True only while the page opened with a trial request; handleOpenFailure and
     * onOpenProbationEvent clear it, so later failures show a toast instead of the dialog.
     */
    private boolean autoProbation;
    public static final String refreshViewExtra = "refresh_view";
    private static final String autoProbationExtra = "auto_probation";
    private static final String toPayExtra = "extra_to_pay";
    private static final String serveTransExtra = "serve_trans";

    TitleBar titleBar;
    TextView titleRightText;
    ImageView titleRightImage;
    NestedScrollView scrollView;
    TextView illustrateText;
    TextView operateButton;
    TPCommonServiceCardLayout serviceCardLayout;
    TextView nvrTryTip;
    TextView nvrAdTipText;
    ImageView introduceImage1;
    ImageView introduceImage2;
    ImageView introduceImage3;
    ImageView introduceImage4;
    ImageView introduceImage5;
    ImageView introduceImage6;
    ImageView introduceImage7;
    ImageView introduceImage8;
    ImageView introduceImage9;
    ImageView introduceImage10;
    ImageView introduceImage11;
    ImageView introduceImage12;
    ImageView introduceImage13;
    ImageView introduceImage14;
    ImageView introduceImage15;

    /**
     * A channel of -1 means the whole device: cloud calls then send channel 0, the card shows the
     * device alias, and the trial tip stays hidden.
     */
    private int channelId;

    /**
     * These hold the ids returned by the last requests; appEventHandler compares incoming event
     * ids against them.
     */
    private int openProbationRequestId;
    private int serviceInfoRequestId;

    /**
     * Set by updateOperateState for state 0; handleOperateClick uses it to choose between opening
     * the trial and opening plan selection.
     */
    private boolean trialMode;
    private final int stateTry = 0;
    private final int stateContinue = 1;
    private final int stateExtend = 2;

    /**
     * True once a service-info answer has succeeded; onResume then restyles from the cached info.
     */
    private boolean operateButtonShown;
    private boolean loadFlag;
    /**
     * Set from the to-pay extra and cleared after the first onResume opens plan selection.
     */
    private boolean toPayPending;
    /**
     * When true, requests show a blocking loading dialog instead of the card's inline loading
     * state.
     */
    private boolean refreshPending;

    /**
     * Of images 9 to 15, only 9 and 10 are shown; images 1 to 8 keep their layout visibility.
     */
    private void showFirstIntroduceImages(){
        introduceImage9.setVisibility(View.VISIBLE);
        introduceImage10.setVisibility(View.VISIBLE);
        introduceImage11.setVisibility(View.GONE);
        introduceImage12.setVisibility(View.GONE);
        introduceImage13.setVisibility(View.GONE);
        introduceImage14.setVisibility(View.GONE);
        introduceImage15.setVisibility(View.GONE);
    }

    /**
     * In trial mode the trial is opened in place; otherwise plan selection opens for the same
     * device and channel.
     */
    private void handleOperateClick() {
        recordClickEvent();
        if (trialMode) {
            requestOpenProbation();
        } else {
            MealSelectActivity.launch(this, deviceId, channelId, 0);
        }
    }

    /**
     * The event name is built as page name, operand and click action joined by dots, with the
     * operand chosen by trialMode. Nothing is sent when the page name is null or empty. "enid"
     * comes from a stored preference and defaults to "".
     */
    private void recordClickEvent() {
        HashMap<String, String> entryValMaps = new HashMap<>();
        entryValMaps.put("dety", getPageName());
        entryValMaps.put("enid", PreferenceUtils.getString(this, "cloud_storage_entrance_event", ""));
        String eventId = DataRecordUtils.getPageName(this);
        String operands = getString(trialMode ? R.string.operands_probation : R.string.operands_pay);
        if (eventId != null && !eventId.isEmpty()) {
            DataRecordUtils.trackClickEvent(
                    eventId.concat(".").concat(operands).concat(".")
                            .concat(getString(R.string.action_click)),
                    appContext.getUsername(), this, entryValMaps);
        }
    }

    /**
     * A negative id means the request was not sent, and that id is then passed on as the error
     * code. Otherwise the page shows loading until onOpenProbationEvent gets the answer.
     */
    private void requestOpenProbation() {
        openProbationRequestId = appContext.cloudStorageReqOpenProbationService(
                device.getCloudDeviceID(), channelId < 0 ? 0 : channelId, device.getSubType());
        if (openProbationRequestId < 0) {
            handleOpenFailure(openProbationRequestId);
        } else {
            refreshServiceView();
        }
    }

    // The operate button is shown only once the service card has loaded (flag 1)
    private void setOperateVisibility(int loadFlag) {
        // Flags 0 (loading) and 2 (failed) both hide the button.
        operateButton.setVisibility(loadFlag == 1 ? View.VISIBLE : View.GONE);
        operateButtonShown = loadFlag == 1;
    }

    /**
     * This launcher, launchFromFragment and launchToPay all start the page for a result with the
     * same request code, so the caller's onActivityResult sees it either way.
     */
    public static void launch(Activity activity, long devId, int channelId, boolean autoProbation) {
        Intent intent = new Intent(activity, CloudServiceActivity.class);
        intent.putExtra("extra_device_id", devId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra(autoProbationExtra, autoProbation);
        activity.startActivityForResult(intent, 1603);
    }

    public static void launchFromFragment(Activity activity, Fragment fragment,long devId, int chId, boolean autoProbation) {
        Intent intent = new Intent(activity, CloudServiceActivity.class);
        intent.putExtra("extra_device_id", devId);
        intent.putExtra("extra_channel_id", chId);
        intent.putExtra(autoProbationExtra, autoProbation);
        fragment.startActivityForResult(intent, 1603);
    }

    /**
     * SINGLE_TOP with CLEAR_TOP sends the intent to onNewIntent of an instance already in the
     * task. No device or channel id is carried, so the refresh uses the fields that instance
     * already holds.
     */
    public static void launchRefresh(Activity activity, boolean refresh) {
        Intent intent = new Intent(activity, CloudServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(refreshViewExtra, refresh);
        activity.startActivity(intent);
    }

    /**
     * Carries the refresh flag plus serveTransExtra, which onResume turns into a one-time success
     * toast.
     */
    public static void launchServeTrans(Activity activity) {
        Intent intent = new Intent(activity, CloudServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(refreshViewExtra, true);
        intent.putExtra(serveTransExtra, true);
        activity.startActivity(intent);
    }

    public static void launchToPay(Activity activity, long devId, int channelId) {
        Intent intent = new Intent(activity, CloudServiceActivity.class);
        intent.putExtra("extra_device_id", devId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra(toPayExtra, true);
        activity.startActivityForResult(intent, 1603);
    }

    /**
     * During an automatic trial the card shows its own loading state and the button is hidden;
     * otherwise a loading dialog covers the page.
     */
    private void refreshServiceView() {
        if (autoProbation) {
            serviceCardLayout.updateLoadState(0);
            setOperateVisibility(0);
        } else {
            showLoading(null);
        }
    }

    /**
     * An automatic trial that fails sets the card to the trial state and shows a dialog. Its
     * button re-fetches service info with the dialog-style loading. Otherwise a toast shows the
     * message for errCode.
     */
    private void handleOpenFailure(int errCode) {
        if (autoProbation) {
            updateOperateState(stateTry);
            TipsDialog.newInstance(
                    getString(R.string.cloud_storage_open_fail_title),
                    getString(R.string.cloud_storage_open_fail_content), false, false)
                    .setButtonText(2, getString(R.string.common_known))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int action, TipsDialog tipsDialog) {
                            tipsDialog.dismiss();
                            refreshPending = true;
                            requestServiceInfo();
                        }
                    }).show(getSupportFragmentManager(), tipsDialogTag);
            autoProbation = false;
        } else {
            showToast(appContext.getErrorMessage(errCode));
        }
    }

    /**
     * True pins the title text to the left of the right layout and shows the right image. False
     * pins the text to the parent's right edge and hides the image; passing 0 to addRule removes
     * the other rule, so the two rules never both apply.
     */
    private void setTitleRightLayout(boolean showText) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleRightText.getLayoutParams();
        if (showText) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.LEFT_OF, R.id.title_bar_right_layout);
        } else {
            lp.addRule(RelativeLayout.LEFT_OF, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        titleRightImage.setVisibility(showText ? View.VISIBLE : View.GONE);
        titleRightText.setLayoutParams(lp);

    }

    /**
     * The right image's visibility is read before the style chain and restored after it, so
     * restyling keeps whether the setting icon is shown.
     */
    private void setTitleBarStyle(boolean isDayMode) {
        if (isDayMode) {
            int rightImageVisible = titleBar.getRightImage().getVisibility();
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this)
                    .setRightText(getString(R.string.order), getResources().getColor(R.color.text_black_87), this)
                    .setRightImage(R.drawable.selector_titlebar_setting_icon_light, this)
                    .setCenterTitle(getString(R.string.cloud_storage), getResources().getColor(R.color.text_black_87));
            titleBar.getRightImage().setVisibility(rightImageVisible);
            titleBar.setBarBackgroundColor(getResources().getColor(R.color.white));
        } else {
            int rightImageVisible = titleBar.getRightImage().getVisibility();
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_dark, this)
                    .setCenterTitle(getString(R.string.cloud_storage), getResources().getColor(R.color.white))
                    .setRightText(getString(R.string.order), getResources().getColor(R.color.white), this)
                    .setRightImage(R.drawable.selector_titlebar_setting_icon_dark, this);
            titleBar.getRightImage().setVisibility(rightImageVisible);
            titleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    // Updates the card style and the operate button text for the given service state
    private void updateOperateState(int state) {
        // With 7 or fewer days left, states 1 and 2 show "continue pay" (for example 7 days); with
        // 8 or more they show "extend".
        long remainDay = serviceInfo.getRemainDay();
        serviceCardLayout.setCurServiceInfo(serviceInfo);
        setNvrTryTipVisibility(state);
        // The setting icon is hidden for the trial, 3 and 5 states and shown for all others.
        setTitleRightLayout(!(state == stateTry || state == 3 || state == 5));
        // Reset first so only state 0 leaves trial mode on; states outside the cases keep the old
        // button text.
        trialMode = false;
        switch (state) {
            case 0:
                serviceCardLayout.updateStyleByStatus(1);
                operateButton.setText(R.string.cloud_service_try);
                trialMode = true;
                break;
            case 1:
                serviceCardLayout.updateStyleByStatus(0);
                if (remainDay <= 7) {
                    operateButton.setText(R.string.service_operate_continue_pay);
                } else {
                    operateButton.setText(R.string.service_operate_extend);
                }
                break;
            case 2:
                serviceCardLayout.updateStyleByStatus(0);
                if (remainDay <= 7) {
                    operateButton.setText(R.string.service_operate_continue_pay);
                } else {
                    operateButton.setText(R.string.service_operate_extend);
                }
                break;
            case 3:
                serviceCardLayout.updateStyleByStatus(1);
                operateButton.setText(R.string.service_meal_operate_continue);
                break;
            case 5:
                serviceCardLayout.updateStyleByStatus(1);
                operateButton.setText(R.string.service_operate_open);
                break;
            default:
                break;
        }
    }

    private void setNvrTryTipVisibility(int state) {
        // The trial tip needs both the trial state and a real channel; for example channel -1 in
        // state 0 hides it.
        this.nvrTryTip.setVisibility(state == stateTry && channelId != -1 ? View.VISIBLE : View.GONE);
    }

    /**
     * A negative id means the request was not sent, so the card goes straight to its failed state
     * (1) and the button is hidden. Otherwise loading is shown in the style chosen by
     * refreshPending, and the answer arrives in onServiceInfoEvent.
     */
    private void requestServiceInfo() {
        serviceInfoRequestId = appContext.cloudStorageReqGetServiceInfo(
                device.getCloudDeviceID(),
                channelId < 0 ? 0 : channelId);
        if (serviceInfoRequestId < 0) {
            serviceCardLayout.updateLoadState(1);
            setOperateVisibility(2);
        } else {
            if (refreshPending) {
                showLoading(null);
            } else {
                serviceCardLayout.updateLoadState(0);
                setOperateVisibility(0);
            }
        }
    }

    private void onServiceInfoEvent(IPCAppEvent.AppEvent event) {
        // The dialog exists only when refreshPending started it, so only then is it dismissed and
        // the flag cleared.
        if (refreshPending) {
            dismissLoadingDialog();
            refreshPending = false;
        }
        // param0 of 0 is success: the button is shown, the card is marked loaded (2), and the
        // fresh info is read from the cache and applied. Any other value marks the card failed.
        if (event.param0 == 0) {
            setOperateVisibility(1);
            serviceCardLayout.updateLoadState(2);
            serviceInfo = appContext.cloudStorageGetCurServiceInfo(
                    device.getCloudDeviceID(),
                    channelId < 0 ? 0 : channelId);
            updateOperateState(serviceInfo.getState());
        } else {
            serviceCardLayout.updateLoadState(1);
            setOperateVisibility(2);
        }
    }

    private void onOpenProbationEvent(IPCAppEvent.AppEvent event) {
        // After success the info is fetched again with refreshPending set, so the new trial state
        // shows behind a loading dialog. On failure, param1 carries the error code.
        dismissLoadingDialog();
        if (event.param0 == 0) {
            if (autoProbation) {
                autoProbation = false;
            }
            showToast(getString(R.string.cloud_storage_open_success));
            refreshPending = true;
            requestServiceInfo();
        } else {
            handleOpenFailure(event.param1);
        }
    }

    /**
     * Runs before setContentView and sets up only data. The device id defaults to 0 and the
     * channel to -1. The cached info may be null or not yet loaded.
     */
    private void readIntentExtras() {
        deviceId = getIntent().getLongExtra("extra_device_id", 0);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        autoProbation = getIntent().getBooleanExtra(autoProbationExtra, false);
        toPayPending = getIntent().getBooleanExtra(toPayExtra ,false);
        device = appContext.devGetDeviceBeanById(deviceId, 0);
        serviceInfo = appContext.cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), channelId < 0 ? 0 : channelId);
        appContext.registerEventListener(appEventHandler);
        trialMode = false;
        operateButtonShown = false;
        refreshPending = false;
        // When a paid service (state 1 or 2) has 7 or fewer days left and its remind flag is set,
        // opening this page clears that flag.
        if (serviceInfo != null && serviceInfo.hasGetInfo()) {
            if ((serviceInfo.getState() == 1 || serviceInfo.getState() == 2) && serviceInfo.getRemainDay() <= 7) {
                if (appContext.AppConfigGetServiceRemind(serviceInfo.getServiceID()))
                    appContext.AppConfigUpdateServiceRemind(serviceInfo.getServiceID(), false);
            }
        }
    }

    private void initServiceCard() {
        serviceCardLayout = findViewById(R.id.service_card_layout);
        // Channel -1 shows the device alias; any other value shows that channel's display name.
        serviceCardLayout.getDevNameTv().setText(channelId == -1 ? device.getAlias() : IpcCommonUtils.getChannelDisplayName(device, channelId));
        serviceCardLayout.setListener(this);
        serviceCardLayout.setStyle(0);
    }

    /**
     * The right image starts hidden until updateOperateState shows it. The tags give each title
     * control its operand string.
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.cloud_service_activity_titlebar);
        setTitleBarStyle(true);
        titleRightText = (TextView) titleBar.getRightText();
        titleRightImage = (ImageView) titleBar.getRightImage();
        titleRightImage.setVisibility(View.GONE);

        titleBar.getLeftIv().setTag(getString(R.string.operands_back));
        titleRightText.setTag(getString(R.string.operands_order));
        titleRightImage.setTag(getString(R.string.operands_cloud_service_setting));
    }

    private void initViews() {
        initTitleBar();
        initServiceCard();

        LinearLayout adLayout = findViewById(R.id.cloud_storage_ad_layout);
        ((TextView) adLayout.findViewById(R.id.ads_flexible_detail)).setText(device.isNVR() ? R.string.cloud_storage_ads_nvr_detail : R.string.cloud_storage_ads_title2_detail);
        ((TextView) adLayout.findViewById(R.id.ads_secure_detail)).setText(device.isNVR() ? R.string.cloud_storage_ads_nvr_detail2 : R.string.cloud_storage_ads_title3_detail);
        adLayout.findViewById(R.id.paid_share_ad_detail_layout).setVisibility(View.GONE);
        adLayout.findViewById(R.id.cloud_storage_ad_detail_layout).setVisibility(View.VISIBLE);

        operateButton = findViewById(R.id.service_operate_tv);
        scrollView = findViewById(R.id.cloud_service_scrollView);
        illustrateText = findViewById(R.id.service_illustrate_tv);

        // Posted so it runs after layout, when getHeight is real; the text grows by 10 pixels and
        // is drawn underlined.
        illustrateText.post(new Runnable() {
            public void run() {
                illustrateText.setHeight(illustrateText.getHeight() + 10);
                illustrateText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG  | Paint.ANTI_ALIAS_FLAG);
            }
        });

        nvrTryTip = findViewById(R.id.nvr_try_tip);
        TextView tvCloudServicePrivilege = findViewById(R.id.cloud_service_privilege_tv);
        tvCloudServicePrivilege.setText(R.string.cloud_service_privilege);
        tvCloudServicePrivilege.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView tvCloudServiceStorage = findViewById(R.id.cloud_service_storage_scheme_tv);
        tvCloudServiceStorage.setTypeface((Typeface.defaultFromStyle(Typeface.BOLD)));

        // onClick sends the operate button and the illustrate text here, together with the title
        // controls whose listener setTitleBarStyle set.
        operateButton.setOnClickListener(this);
        illustrateText.setOnClickListener(this);

        // Exactly one first request is sent: the trial when autoProbation is set, otherwise
        // service info.
        if (!autoProbation) {
            requestServiceInfo();
        } else {
            requestOpenProbation();
        }

        introduceImage1 = this.findViewById(R.id.introduce_1);
        introduceImage2 = this.findViewById(R.id.introduce_2);
        introduceImage3 = this.findViewById(R.id.introduce_3);
        introduceImage4 = this.findViewById(R.id.introduce_4);
        introduceImage5 = this.findViewById(R.id.introduce_5);
        introduceImage6 = this.findViewById(R.id.introduce_6);
        introduceImage7 = this.findViewById(R.id.introduce_7);
        introduceImage8 = this.findViewById(R.id.introduce_8);
        introduceImage9 = this.findViewById(R.id.introduce_9);
        introduceImage10 = this.findViewById(R.id.introduce_10);
        introduceImage11 = this.findViewById(R.id.introduce_11);
        introduceImage12 = this.findViewById(R.id.introduce_12);
        introduceImage13 = this.findViewById(R.id.introduce_13);
        introduceImage14 = this.findViewById(R.id.introduce_14);
        introduceImage15 = this.findViewById(R.id.introduce_15);

        nvrAdTipText = findViewById(R.id.cloud_storage_nvr_ad_tip_tv);
        // The NVR ad tip is shown only for device type 1.
        nvrAdTipText.setVisibility(device.getType() == 1?View.VISIBLE:View.GONE);
    }

    @Override
    public void onOperateClick() {
        handleOperateClick();
    }

    @Override
    public void onTimeLeftClick() {

    }

    @Override
    public void onUnuseClick() {
        // Tracks the view event with an empty entry map, then opens the plan list with an empty
        // list and this device and channel.
        DataRecordUtils.trackViewEvent(
                getString(R.string.operands_products),
                getString(R.string.action_click),
                appContext.getUsername(),
                this,
                new HashMap<>()
        );
        CloudMealListActivity.start(this, new ArrayList<>(), deviceId, channelId, 0);
    }

    @Override
    public void onRefreshClick() {
        // refreshPending is not set here, so the retry uses the card's inline loading state.
        requestServiceInfo();
    }

    @Override
    public void onEnableClick() {
        VideoUploadTimeSetActivity.start(this, deviceId, channelId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.service_operate_tv:
                handleOperateClick();
                break;
            case R.id.service_illustrate_tv:
                CloudServiceAgreementActivity.launch(this, CloudServiceAgreementActivity.urlTypeService);
                break;
            case R.id.title_bar_right_tv:
                OrderActivity.launch(this, 0, 0);
                break;
            case R.id.title_bar_right_iv:
                VideoUploadTimeSetActivity.start(this, deviceId, channelId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_cloud_service);
        initViews();
        showFirstIntroduceImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets onResume read the new extras, such as serveTransExtra.
        setIntent(intent);
        if (intent.getBooleanExtra(refreshViewExtra, false)) {
            refreshPending = true;
            requestServiceInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (appContext.appIsLogin()){
            String eventId = getPageName();
            HashMap<String, String> entryValMaps = new HashMap<>();
            entryValMaps.put("dety", eventId);
            entryValMaps.put("enid", PreferenceUtils.getString(this, "cloud_storage_entrance_event", ""));
            String pageID = DataRecordUtils.getPageName(this);
            DataRecordUtils.trackPageView(pageID,this,appContext.getUsername(), entryValMaps);
        }

        // After a successful load, info is re-read from the cache on every resume, so changes made
        // on pages opened from here show on return.
        if (operateButtonShown) {
            serviceInfo = appContext.cloudStorageGetCurServiceInfo(
                    device.getCloudDeviceID(),
                    channelId < 0 ? 0 : channelId);
            updateOperateState(serviceInfo.getState());
        }

        if (getIntent().getBooleanExtra(serveTransExtra, false)) {
            // The extra is cleared on the held intent so the toast shows only once.
            getIntent().putExtra(serveTransExtra, false);
            showToast(getString(R.string.serve_transfer_succeed));
        }

        // The to-pay launch opens plan selection once, on the first resume.
        if (toPayPending) {
            MealSelectActivity.launch(this, deviceId, channelId, 0);
            toPayPending = false;
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 32);
        }
    }

    @Override
    protected String getPageName() {
        // Type 0 gives "ipc"; every other type gives "nvr".
        return device.getType() == 0 ? "ipc" : "nvr";
    }


    /**
     * Answers whose id matches neither stored request id are ignored.
     */
    IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == openProbationRequestId) {
                onOpenProbationEvent(event);
            } else if (event.id == serviceInfoRequestId) {
                onServiceInfoEvent(event);
            }
        }
    };
}
