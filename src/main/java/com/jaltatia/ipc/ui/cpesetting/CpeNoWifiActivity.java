/*
 * Guides the user onto the device's own Wi-Fi network and, once the phone is on it, starts the
 * onboarding request chain. The page shows a tip whose highlighted link opens the system Wi-Fi
 * settings. A bottom text swaps the page into a numbered help view, and back closes that view
 * before it leaves the page. Each time the page resumes on a network whose SSID starts with the
 * onboarding prefix string, it starts a discovery request. The event handler then passes each
 * finished request to CpeOnboardingHelper, which returns the id of the next request to wait for.
 */
package com.jaltatia.ipc.ui.cpesetting;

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

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.vigi.R;

public class CpeNoWifiActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = CpeNoWifiActivity.class.getSimpleName();

    private TextView tipTitleTv;
    private TextView titleContentTv;
    private ImageView tipImageView;
    private TextView tipBottomTv;
    private LinearLayout tipLayout;

    /**
     * Link span placed on part of the title content. It must exist before initViews runs, because
     * updateTipState(false) builds the clickable string from it.
     */
    private ClickableSpan helpSpan;

    private int pendingLoginReqId;
    private int pendingConnectReqId;
    private int pendingCheckReqId;

    /**
     * Registration here is paired with the unregister in onDestroy. Events therefore reach this
     * page for its whole lifetime, including while it is paused behind the Wi-Fi settings.
     */
    private void initListenerAndSpan() {
        appContext.registerEventListener(appEventHandler);

        helpSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                DeviceUtils.openWifiSettings(CpeNoWifiActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default underline, so the link is marked only by the highlight colour
                // passed in updateTipState.
                ds.setUnderlineText(false);
            }
        };
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.cpe_no_wifi_titlebar);
        titleBar.setLeftBackThemed(this);
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.s3_mine_outdoor_bridge));
        tipTitleTv = findViewById(R.id.cpe_no_wifi_tip_title);
        titleContentTv = findViewById(R.id.cpe_no_wifi_title_content);
        tipImageView = findViewById(R.id.cpe_no_wifi_tip_iv);
        tipBottomTv = findViewById(R.id.cpe_no_wifi_tip_bottom_tv);
        tipLayout = findViewById(R.id.cpe_no_wifi_tip_layout);
        // Fills the two numbered help rows in the help view. Each row layout holds its own index
        // and text views, which are looked up inside the row found by layoutId.
        setHelpTip(1, R.id.cpe_no_wifi_help_tip1, R.string.cpe_no_wifi_tip_help1);
        setHelpTip(2, R.id.cpe_no_wifi_help_tip2, R.string.cpe_no_wifi_tip_help2);

        tipBottomTv.setOnClickListener(this);

        // Starts in the plain tip state: help view hidden and link active.
        updateTipState(false);
    }

    private void setHelpTip(int index, int layoutId, int tipContentId) {
        TextView helpTextIndex = findViewById(layoutId).findViewById(R.id.number_index_tv);
        helpTextIndex.setText(String.valueOf(index));
        TextView helpTextContent = findViewById(layoutId).findViewById(R.id.device_add_offline_help_tv);
        helpTextContent.setText(tipContentId);
    }

    /**
     * True shows the help layout with a plain heading and hides the image and bottom text. False
     * shows the tip image, the bottom text and the clickable link text.
     */
    private void updateTipState(boolean isTipVisible) {
        ViewUtils.setVisibilities(isTipVisible ? View.GONE : View.VISIBLE, tipBottomTv, tipImageView);
        ViewUtils.setVisibilities(isTipVisible ? View.VISIBLE : View.GONE, tipLayout);
        tipTitleTv.setText(isTipVisible ? R.string.device_add_help : R.string.cpe_no_wifi_tip_title);
        titleContentTv.setText(isTipVisible ?
                        getString(R.string.cpe_no_wifi_tip_help_title_content) :
                        DeviceUtils.getClickableColoredString(
                                helpSpan, R.string.cpe_no_wifi_tip_title_content,
                                R.string.cpe_no_wifi_tip_click,
                                this, R.color.theme_highlight_on_bright_bg));
        // LinkMovementMethod is what lets the ClickableSpan receive taps. It is removed in the
        // help state, where the content is plain text.
        titleContentTv.setMovementMethod(isTipVisible ? null : LinkMovementMethod.getInstance());
    }

    /**
     * Follows the onboarding chain by request id. A connect event yields the login request id, a
     * login event yields the check request id, and a check event ends the chain and dismisses the
     * loading dialog. A negative id from the helper means no next request is pending, so the
     * dialog is dismissed at that point. Because the connect branch runs after the login branch, a
     * login id set in this call is matched only by a later event.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == pendingLoginReqId) {
                pendingCheckReqId = CpeOnboardingHelper.handlePasswordEvent(event, appContext, CpeNoWifiActivity.this);
                if (pendingCheckReqId < 0) {
                    dismissLoadingDialog();
                }
            }

            if (event.id == pendingConnectReqId) {
                pendingLoginReqId = CpeOnboardingHelper.handleDeviceScanEvent(event, appContext, CpeNoWifiActivity.this);
                if (pendingLoginReqId < 0) {
                    dismissLoadingDialog();
                }
            }

            if (event.id == pendingCheckReqId) {
                dismissLoadingDialog();
                CpeOnboardingHelper.handleLoginEvent(event, appContext, CpeNoWifiActivity.this);
            }
        }
    };

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CpeNoWifiActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the help view; only in the tip state does it leave the page.
        if (tipLayout.getVisibility() == View.VISIBLE) {
            updateTipState(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.cpe_no_wifi_tip_bottom_tv:
                updateTipState(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_no_wifi);
        initListenerAndSpan();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    /**
     * Runs on every return to the page, including after the user comes back from the Wi-Fi
     * settings opened by the link, so a network change made there is picked up. The SSID must be
     * non-null and start with the onboarding_select_wifi string. It is then handed to the helper
     * as the secret before discovery starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (WifiConnectionManager.getInstance(getApplicationContext()).isWifiConnected() && DeviceUtils.getWifiSsid(this) != null
                && DeviceUtils.getWifiSsid(this).startsWith(getString(R.string.onboarding_select_wifi))) {
            CpeOnboardingHelper.setSecret(DeviceUtils.getWifiSsid(this));
            pendingConnectReqId = CpeOnboardingHelper.discoverDevices(appContext, this);
            // The loading dialog is shown only for a positive request id; a zero or negative id
            // shows nothing.
            if (pendingConnectReqId > 0) {
                showLoadingDialog(null);
            }
        }

    }
}
