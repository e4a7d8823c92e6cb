/*
 * Shows reset instructions with a link to a technical support page and a reset button that asks
 * QueryStatusViewModel to query the device status. onCreate gets the view model first, because
 * readIntentExtras writes the list type into it. It then subscribes to the view model's two event
 * streams before building the views. The loading stream shows or hides the loading dialog. The
 * result stream either continues onboarding or shows a warning toast. Each event is handled at
 * most once.
 */
package com.jaltatia.ipc.ui.onboardingv2.alreadyadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.event.Event;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.QueryStatusViewModel;
import com.jaltatia.vigi.R;

public class DeviceResetTipActivity extends DeviceAddBaseActivity implements View.OnClickListener {


    public static final String TAG = "DeviceResetTipActivity";
    private IPCAppContext appContext;
    private Button resetButton;
    private QueryStatusViewModel viewModel;
    private boolean isWirelessAdd;
    TextView resetTitleTv;

    private void readIntentExtras() {
        addMethod = getIntent().getIntExtra("extra_list_type", -1);
        isWirelessAdd = getIntent().getBooleanExtra("extra_dev_add_wireless", false);
        // Needs viewModel to exist, which is why onCreate creates it before calling this method.
        viewModel.deviceIndex = addMethod;
        appContext = IPCApplication.instance.getAppContext();
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.reset_tips_titlebar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterTitle("");
        titleBar.setDividerVisibility(View.GONE);
    }

    private void openTechSupport() {
        // Opens the in-app web screen with the tech support title and a fixed support page
        // address.
        Intent intent = new Intent(this, AboutWebActivity.class);
        intent.putExtra("extra_toolbar_title",
                getString(R.string.tech_support));
        intent.putExtra("extra_web_url",
                "https://support.vendor.example/en/support/contact-technical-support/");
        startActivity(intent);
    }

    private void initViews() {

        initTitleBar();
        TextView resetHint = findViewById(R.id.device_reset_hint_2);
        resetTitleTv = findViewById(R.id.onboarding_wireless_reset_title);

        // The clickable part is the tech support string inside reset_hint_2, drawn in the
        // highlight colour and without an underline. The LinkMovementMethod set below is what lets
        // the span receive taps.
        resetHint.setText(DeviceUtils.getClickableColoredString(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openTechSupport();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                },
                R.string.reset_hint_2,
                R.string.tech_support,
                this,
                R.color.theme_highlight_on_bright_bg));
        resetHint.setMovementMethod(LinkMovementMethod.getInstance());

        resetButton = findViewById(R.id.reset_device_btn);
        resetButton.setOnClickListener(this);

        // Wireless adds replace the title with the LED status text. Other adds keep the layout's
        // title.
        if (isWirelessAdd) {
            resetTitleTv.setText(R.string.led_status_other);
        }
    }


    private void handleLoadingState(Event<Boolean> show) {
        // An event that was already consumed returns null and is ignored. So a value the LiveData
        // delivers again to a new observer does not toggle the dialog a second time.
        Boolean isLoading = show.getContentIfNotHandled();
        if (isLoading == null) {
            return;
        }
        if (isLoading) {
            showLoading();
        }else {
            hideLoading();
        }
    }

    private void handleResetResult(Event<Boolean> event) {
        Boolean isSuccess = event.getContentIfNotHandled();
        if (isSuccess == null) return;

        if (isSuccess) {
            onResetSuccess();
        } else {
            // The event only carries the success flag, so the error code and last status come from
            // the view model.
            showResetError(viewModel.errorCode, viewModel.lastStatus);
        }
        // Runs after either branch, so the loading dialog closes even when the loading stream
        // sends nothing more.
        hideLoading();
    }

    /**
     * start current activity
     */
    public static void start(Activity activity, int deviceId) {
        Intent intent = new Intent(activity, DeviceResetTipActivity.class);
        intent.putExtra("extra_list_type", deviceId);
        activity.startActivity(intent);
    }

    public static void startWireless(Activity activity, int deviceId) {
        Intent intent = new Intent(activity, DeviceResetTipActivity.class);
        intent.putExtra("extra_list_type", deviceId);
        intent.putExtra("extra_dev_add_wireless", true);
        activity.startActivity(intent);
    }

    @Override
    protected boolean shouldFitSystemWindows() {
        return true;
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void showResetError(int errorCode, int status) {
        // Status -2 gets the disconnected message. Any other status turns errorCode into text
        // through the app context.
        if (status == -2) {
            showWarningToast(getString(R.string.device_pwd_tip_disconnected_new));
        } else {
            showWarningToast(appContext.getErrorMessage(errorCode));
        }
    }

    public void onResetSuccess() {
        startOnboarding();
    }

    private void observeViewModel() {
        viewModel.requestSuccess.observe(this, this::handleLoadingState);
        viewModel.statusResult.observe(this, this::handleResetResult);
    }

    public static DeviceResetTipActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(QueryStatusViewModel.class);
        instance = this;
        setContentView(R.layout.activity_device_reset_tips);
        readIntentExtras();
        observeViewModel();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
        } else if (v.getId() == R.id.reset_device_btn) {
            // Starts the status query. Its progress and result come back through the observers
            // registered in observeViewModel.
            viewModel.queryDeviceStatus();
        }
    }

    public void showLoading() {
        showLoadingDialog("");
    }
}
