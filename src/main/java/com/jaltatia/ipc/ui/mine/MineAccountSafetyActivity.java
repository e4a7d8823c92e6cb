/*
 * Shows the account security screen: the fingerprint login switch, the two-step login switch, the
 * recovery-method rows, the trusted-device count and the link to login activity. onCreate reads
 * the stored biometric flag, builds the views and sends an asynchronous MFA status request. Each
 * response comes back through appEventHandler to onAppEvent, which matches event.id against the
 * stored request ids. When two-step login is on, a trusted-terminal request follows. Account
 * verification runs in MineAccountSafetyVerifyAccountActivity, started for a result, and
 * onActivityResult flips twoStepEnabled and redraws. Fingerprint authentication shares one
 * cancellationSignal, which onPause and the verify dialog's cancel both trigger.
 */
package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MFAInfoBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.TPFingerprintManager;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.service.NotificationUtils;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

/**
 * Handles row and switch taps from the SettingItemViews it registers in initViews, and the cancel
 * callback from VerifyFingerprintDialog.
 */
public class MineAccountSafetyActivity extends BaseActivity implements VerifyFingerprintDialog.FingerprintCancelListener, SettingItemView.OnSettingItemClickListener {

    private static final String TAG = "MineAccountSafetyActivity";
    /**
     * Filled from cloud2GetTerminalTotalNumber after a trusted-terminal list response and shown on
     * the trusted devices row; it stays 0 until such a response arrives.
     */
    private int trustedTerminalCount = 0;

    private View defaultMethodLayout, alternativeMethodLayout, alternativeMethodArrow, manageLoginTextView;
    private SettingItemView fingerprintSettingItem, twoStepLoginItem, defaultMethodItem, alternativeMethodItem, trustedDevicesItem, loginActivityItem;
    private TPFingerprintManager fingerprintManager;
    /**
     * A new signal is made for each verifyFingerprint call and replaces the last one; it stays
     * null until the first verification, so callers check for null before cancelling.
     */
    private CancellationSignal cancellationSignal;
    /**
     * True only when the hardware exists, the stored per-username biometric flag is on and
     * fingerprints are enrolled; onResume turns it off again if enrollment disappears.
     */
    private boolean fingerprintEnabled;
    /**
     * Starts false and is set from the server's MFA status or toggled locally after verification;
     * updateLayoutVisibility reads it to show or hide the recovery and trusted-device sections.
     */
    private boolean twoStepEnabled;
    private MFAInfoBean mfaInfo;

    /**
     * Ids returned by the asynchronous cloud requests; onAppEvent compares event.id with each in
     * turn to tell which response arrived, and a negative id means the request was not sent.
     */
    private int mfaStatusRefreshRequestId;
    private int terminalListRefreshRequestId;
    private int trustedTerminalRequestId;
    private int mfaStatusRequestId;

    /**
     * Tags under which dialogs are added to the fragment manager; dismissVerifyDialog finds the
     * fingerprint dialog again by VERIFY_FRAGMENT_TAG.
     */
    private static final String VERIFY_FRAGMENT_TAG = "VERIFY";
    private static final String UNAVAILABLE_FRAGMENT_TAG = "UNAVAILABLE";
    private static final String ENROLL_FRAGMENT_TAG = "ENROLL";
    private static final String DISABLE_FRAGMENT_TAG = "DISABLE";

    /**
     * Registered in onCreate and unregistered in onDestroy, so responses are only handled while
     * the activity exists; it forwards each event to onAppEvent.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    protected static final int STATE_NONE = 0;
    protected static final int STATE_ACTIVE = 1;
    protected static final int STATE_PENDING = 2;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MineAccountSafetyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_safety);
        // The manager must exist before loadFingerprintSettings and initViews, because both query
        // it for hardware and enrollment.
        fingerprintManager = TPFingerprintManager.create(this);
        // The listener is registered before the MFA request is sent, so the response event can
        // reach onAppEvent.
        appContext.registerEventListener(appEventHandler);

        // This has to run before initViews, which sets the fingerprint switch from
        // fingerprintEnabled.
        loadFingerprintSettings();
        initViews();
        mfaStatusRequestId = appContext.cloud2ReqGetMFAStatus();
        // A negative id means the request never started, so the error text is shown and no loading
        // dialog is opened; otherwise onAppEvent dismisses the loading dialog when the response
        // arrives.
        if (mfaStatusRequestId < 0) {
            showToast(appContext.getErrorMessage(mfaStatusRequestId));
        } else {
            showLoading(null);
        }
    }

    @Override
    protected void onDestroy() {
        if (appEventHandler != null){
            appContext.unregisterEventListener(appEventHandler);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any running authentication, and the signal's cancel listener
        // then closes the verify dialog.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    /**
     * With no fingerprint hardware, fingerprintEnabled keeps its default false. With hardware, a
     * stored flag of true but no enrolled fingerprints also gives false.
     */
    private void loadFingerprintSettings() {
        boolean hardwareDetected = fingerprintManager.isHardwareDetected();
        if (hardwareDetected) {
            fingerprintEnabled = appContext.AppConfigGetBiometricSetting(appContext.getUsername())
                    && fingerprintManager.hasEnrolledFingerprints();
        }
        twoStepEnabled = false;
    }

    private void initViews() {
        TitleBar toolbar = (TitleBar) findViewById(R.id.mine_account_safety_toolbar);
        toolbar.setCenterTitle(getString(R.string.mine_menu_account_safety))
                .setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setDividerVisibility(View.GONE);
        ViewUtils.setOnClickListeners(this, findViewById(R.id.title_bar_left_back_iv));

        // The fingerprint row is only looked up when hardware exists, so fingerprintSettingItem
        // stays null on devices without it.
        boolean hardwareDetected = fingerprintManager.isHardwareDetected();
        if (hardwareDetected) {
            findViewById(R.id.mine_fingerprint_login_layout).setVisibility(View.VISIBLE);
            fingerprintSettingItem = (SettingItemView) findViewById(R.id.setting_fingerprint_login_item);
            fingerprintSettingItem.setSwitchKeepTitle(fingerprintEnabled)
                    .setOnSettingItemClickListener(this);
        }else {
            findViewById(R.id.mine_fingerprint_login_layout).setVisibility(View.GONE);
        }

        twoStepLoginItem = (SettingItemView) findViewById(R.id.setting_two_step_login_item);
        twoStepLoginItem.setOnSettingItemClickListener(this);

        defaultMethodItem = (SettingItemView) findViewById(R.id.setting_default_method_item);
        defaultMethodItem.setRightNextIcon(R.drawable.selector_expandablelist_more_light)
                .setOnSettingItemClickListener(this);
        defaultMethodLayout = findViewById(R.id.mine_default_method_layout);

        alternativeMethodItem = (SettingItemView) findViewById(R.id.setting_alternative_method_login_item);
        alternativeMethodItem.setRightNextIcon(R.drawable.selector_expandablelist_more_light)
                .setRightTextColor(getResources().getColor(R.color.blue_dark))
                .setOnSettingItemClickListener(this);
        // The arrow and the row's bottom-left text get plain click listeners; onClick opens the
        // binding verification for the bottom-left text.
        alternativeMethodArrow = alternativeMethodItem.getRightNextIv();
        ViewUtils.setOnClickListeners(this, alternativeMethodArrow, alternativeMethodItem.findViewById(R.id.item_left_bottom_tv));
        alternativeMethodLayout = findViewById(R.id.mine_alternative_method_login_layout);

        manageLoginTextView = findViewById(R.id.mine_manage_login_tv);

        trustedDevicesItem = (SettingItemView) findViewById(R.id.setting_trusted_devices_item);
        trustedDevicesItem.setOnSettingItemClickListener(this);

        loginActivityItem = (SettingItemView) findViewById(R.id.setting_login_activity_item);
        loginActivityItem.setOnSettingItemClickListener(this);

        // twoStepEnabled is still false at this point, so the two-step sections start hidden until
        // the MFA status response arrives.
        updateLayoutVisibility();
    }

    /**
     * Four sections follow twoStepEnabled: recovery method rows, the manage text and trusted
     * devices. The VMS branch then hides the sections listed there, whatever the flag says.
     */
    private void updateLayoutVisibility() {
        twoStepLoginItem.setSwitchKeepTitle(twoStepEnabled);
        defaultMethodLayout.setVisibility(twoStepEnabled ? View.VISIBLE : View.GONE);
        alternativeMethodLayout.setVisibility(twoStepEnabled ? View.VISIBLE : View.GONE);
        manageLoginTextView.setVisibility(twoStepEnabled ? View.VISIBLE : View.GONE);
        trustedDevicesItem.setVisibility(twoStepEnabled ? View.VISIBLE : View.GONE);
        // 设置vms login不展示
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            findViewById(R.id.mine_two_step_login_layout).setVisibility(View.GONE);
            defaultMethodLayout.setVisibility(View.GONE);
            alternativeMethodLayout.setVisibility(View.GONE);
            findViewById(R.id.mine_manage_login_layout).setVisibility(View.GONE);
        }
    }

    private void updateEmailItem() {
        // mfaInfo must already hold a server response, so this is only called from onAppEvent
        // after a successful status read.
        alternativeMethodItem.setRightText(mfaInfo.getMFAEmail());
    }

    private void updateTrustedDevicesCount() {
        // The count is drawn in gray; with no response yet it reads "0".
        trustedDevicesItem.setRightTextWithColor(String.valueOf(trustedTerminalCount), getResources().getColor(R.color.text_resend_gray));
    }

    /**
     * Stores the flag per username, syncs the switch and toasts the new state. It is called with
     * true after a successful fingerprint match and with false after the disable dialog is
     * confirmed.
     */
    private void setFingerprintLoginEnabled(boolean enabled) {
        this.fingerprintEnabled = enabled;
        appContext.AppConfigUpdateBiometricSetting(appContext.getUsername(), fingerprintEnabled);
        fingerprintSettingItem.setRightSwitchChecked(fingerprintEnabled);
        int resId = enabled ? R.string.mine_fingerprint_login_enabled : R.string.mine_fingerprint_login_disabled;
        showToast(getString(resId));
    }

    /**
     * When two-step login is on, a tap only shows TwoStepHintFragment. When it is off, a tap
     * starts verification with mode 1 and request code 206, and onActivityResult turns the flag on
     * when the result is RESULT_OK.
     */
    private void onTwoStepItemClicked() {
        if (twoStepEnabled) {
            new TwoStepHintFragment().show(getSupportFragmentManager(), TwoStepHintFragment.class.getName());
        } else {
            openVerifyAccountForTwoStep();
        }
    }

    /**
     * The switch tap picks one of three paths from the current state: confirm before disabling,
     * send the user to enroll, or authenticate before enabling.
     */
    private void onFingerprintItemClicked() {
        if (fingerprintEnabled) {
            // Ask before disabling fingerprint login
            showDisableFingerprintDialog();
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            // Tell user to enroll
            showFingerprintNotEnrolledDialog();
        } else {
            // Show fingerprint authentication
            verifyFingerprint();
        }
    }

    /**
     * Button 2 opens the system Settings screen so the user can enroll a fingerprint; button 1
     * only closes the dialog. When the user returns, onResume checks enrollment again.
     */
    private void showFingerprintNotEnrolledDialog() {
        TipsDialog.newInstance(getString(R.string.mine_fingerprint_not_enrolled_dialog_title),
                getString(R.string.mine_fingerprint_not_enrolled_dialog_content), false, false)
                .setButtonText(2, getString(R.string.mine_fingerprint_not_enrolled_dialog_confirm))
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        if (which == 2) {
                            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(settingsIntent);
                        }
                        dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), ENROLL_FRAGMENT_TAG);
    }

    /**
     * Only button 2 turns fingerprint login off; either button closes the dialog.
     */
    private void showDisableFingerprintDialog() {
        TipsDialog.newInstance(getString(R.string.mine_fingerprint_cancel_dialog_content),
                null, false, false)
                .setButtonText(2, getString(R.string.common_disable))
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        if (which == 2) {
                            setFingerprintLoginEnabled(false);
                        }
                        dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), DISABLE_FRAGMENT_TAG);
    }

    /**
     * The verify dialog is shown before authentication starts, so each callback can dismiss it. A
     * failed match keeps it open with a retry hint. An error closes it and toasts the message. A
     * match closes it and enables fingerprint login.
     */
    private void verifyFingerprint() {
        final VerifyFingerprintDialog dialog = VerifyFingerprintDialog.newInstance();
        dialog.show(getSupportFragmentManager(), VERIFY_FRAGMENT_TAG);

        // The cancel listener closes the dialog whether the cancel comes from onPause or from
        // onVerifyCancelled.
        cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                Logger.log(TAG, "mCancellationSignal#onCancel");
                dismissVerifyDialog();
            }
        });

        fingerprintManager.startAuthentication(new TPFingerprintManager.FingerprintCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissVerifyDialog();
                // Error code 5 returns here without a toast; every other error code shows its
                // message.
                if(code == 5) return;
                showToast(msg);
            }

            @Override
            public void onSucceeded() {
                dismissVerifyDialog();
                setFingerprintLoginEnabled(true);
            }

            @Override
            public void onFailed() {
                dialog.showRetryHint();
            }
        }, cancellationSignal);
    }

    /**
     * Routes each response by request id. A param0 of 0 means success, and param1 carries the
     * error code. For example, if the server reports MFA as enabled, twoStepEnabled becomes true,
     * a trusted-terminal request is sent with its own loading dialog, and its response then fills
     * the count.
     */
    private void onAppEvent(IPCAppEvent.AppEvent event) {
        if (mfaStatusRequestId == event.id) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                mfaInfo = appContext.cloud2GetMFAStatus();
                twoStepEnabled = mfaInfo.isEnable();
                // The trusted-terminal request is sent before the layout is redrawn, so the
                // sections appear while the count is still loading.
                if (twoStepEnabled) {
                    requestTrustedTerminals();
                }
                if (mfaInfo != null){
                    updateLayoutVisibility();
                    updateEmailItem();
                }
            } else {
                appContext.getErrorMessage(event.param1);
            }
        } else if (trustedTerminalRequestId == event.id) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                trustedTerminalCount = appContext.cloud2GetTerminalTotalNumber();
                updateTrustedDevicesCount();
            } else {
                int respCode = event.param1;
                appContext.getErrorMessage(respCode);
            }
        } else if (mfaStatusRefreshRequestId == event.id) {
            // The refresh path reloads MFA status without a loading dialog and only requests the
            // terminal list when MFA is enabled.
            if (event.param0 == 0){
                mfaInfo = appContext.cloud2GetMFAStatus();
                if (mfaInfo.isEnable()) {
                    terminalListRefreshRequestId = appContext.cloud2ReqGetTerminalInfoListByPage(1, "Trusted_Devices");
                }
                updateLayoutVisibility();
                updateEmailItem();
            }
        } else if (terminalListRefreshRequestId == event.id) {
            trustedTerminalCount = appContext.cloud2GetTerminalTotalNumber();
            updateTrustedDevicesCount();
        }
    }

    private void dismissVerifyDialog() {
        // dismissAllowingStateLoss lets this run from fingerprint callbacks or a cancel even after
        // the activity has saved its state; when no dialog is under the tag, nothing happens.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(VERIFY_FRAGMENT_TAG);
        if (fragment != null) {
            ((CustomLayoutDialog) fragment).dismissAllowingStateLoss();
        }
    }

    private void requestTrustedTerminals() {
        // Requests page 1 filtered by "Trusted_Devices". A negative id gets a toast; otherwise the
        // loading dialog stays up until onAppEvent handles the response.
        trustedTerminalRequestId =  appContext.cloud2ReqGetTerminalInfoListByPage(1, "Trusted_Devices");
        if (trustedTerminalRequestId < 0) {
            showToast(appContext.getErrorMessage(trustedTerminalRequestId));
        }else {
            showLoading(null);
        }
    }

    @Override
    public void onItemClick(SettingItemView item) {
        // Row taps open a bottom sheet for the default or alternative recovery method, or move to
        // the trusted devices or login activity screens; any other id is ignored.
        switch (item.getId()) {
            case R.id.setting_default_method_item:
                new MineAccountSafetyRecViaAPPFragment().show(getSupportFragmentManager(),
                        MineAccountSafetyRecViaAPPFragment.class.getName());
                break;
            case R.id.setting_alternative_method_login_item:
                new MineAccountSafetyRecViaEmailFragment().show(getSupportFragmentManager(),
                        MineAccountSafetyRecViaEmailFragment.class.getName());
                break;
            case R.id.setting_trusted_devices_item:
                startActivity(new Intent(this, MineAccountManageTrustedDevicesAfterOpen2FAActivity.class));
                break;
            case R.id.setting_login_activity_item:
                Intent intent = new Intent(this, MineAccountSafetyLoginActActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView item) {
        // Only switch taps land here, split between the fingerprint and two-step flows.
        switch (item.getId()) {
            case R.id.setting_fingerprint_login_item:
                onFingerprintItemClicked();
                break;
            case R.id.setting_two_step_login_item:
                onTwoStepItemClicked();
                break;
        }
    }

    @Override
    public void onVerifyCancelled() {
        // The cancel fires the signal's listener, which dismisses the verify dialog and stops
        // authentication.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    /**
     * The three openers start the same verification activity and differ only in the extra and the
     * request code: binding uses 2 and 207, email uses 0 and 205, and two-step uses 1 and 206.
     * onActivityResult tells them apart by request code.
     */
    public void openVerifyAccountForBinding() {
        Intent intent = new Intent(this, MineAccountSafetyVerifyAccountActivity.class);
        intent.putExtra("account_safety_verify_2fa", 2);
        startActivityForResult(intent, 207);
    }

    public void openVerifyAccountForEmail() {
        Intent intent = new Intent(this, MineAccountSafetyVerifyAccountActivity.class);
        intent.putExtra("account_safety_verify_2fa", 0);
        startActivityForResult(intent, 205);
    }

    public void openVerifyAccountForTwoStep() {
        Intent intent = new Intent(this, MineAccountSafetyVerifyAccountActivity.class);
        intent.putExtra("account_safety_verify_2fa", 1);
        startActivityForResult(intent, 206);
    }

    /**
     * Protected so the recovery-via-app sheet can call it through its host activity.
     */
    protected void openNotificationSettings() {
        NotificationUtils.openNotificationSettings(this);
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 205 and 206 both toggle twoStepEnabled on success: for example, false becomes
        // true, the switch is checked and the sections are shown. Code 207 only redraws, and any
        // result other than RESULT_OK changes nothing.
        if (requestCode == 205 && resultCode == RESULT_OK) {
            twoStepEnabled = !twoStepEnabled;
            twoStepLoginItem.setRightSwitchChecked(twoStepEnabled);
            updateLayoutVisibility();
        } else if (requestCode == 206 && resultCode == RESULT_OK) {
            twoStepEnabled = !twoStepEnabled;
            twoStepLoginItem.setRightSwitchChecked(twoStepEnabled);
            updateLayoutVisibility();
        } else if (requestCode == 207 && resultCode == RESULT_OK) {
            updateLayoutVisibility();
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen, and the alternative row's bottom-left text starts
        // binding verification with code 207.
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            finish();
        } else if (id == R.id.item_left_bottom_tv) {
            openVerifyAccountForBinding();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String username = appContext.getUsername();
        // Runs on every resume, including the first. If the stored flag is on but all fingerprints
        // were removed from the device, fingerprint login is turned off, stored and shown
        // unchecked, with a tip dialog explaining why.
        if (appContext.AppConfigGetBiometricSetting(username)
                && !fingerprintManager.hasEnrolledFingerprints()) {
            fingerprintEnabled = false;
            appContext.AppConfigUpdateBiometricSetting(username, fingerprintEnabled);
            fingerprintSettingItem.setRightSwitchChecked(fingerprintEnabled);
            TipsDialog.newInstance(getString(R.string.mine_fingerprint_auto_close), null, false, false)
                    .setButtonText(2, getString(R.string.common_confirm))
                    .show(getSupportFragmentManager(), UNAVAILABLE_FRAGMENT_TAG);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
