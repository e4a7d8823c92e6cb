/*
 * Two requests run through one app-event listener: one asks for an e-mail code, the other resets
 * the password with that code. Each request id is kept in its own field and compared with incoming
 * events, which is how the listener tells the replies apart. A main-thread Handler ticks a
 * one-second countdown that disables the resend label until it runs out or a send fails.
 */
package com.jaltatia.ipc.ui.onboardingv2.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.databinding.ActivityForgetPasswordBinding;
import com.jaltatia.vigi.R;

/**
 * Resets a device's local password through the email bound to it: the recovery info read from the
 * device ("id:key:mac") asks for a code by email; the code entered here, with a new password,
 * resets the password. Resend unlocks after a minute.
 */
public class VerifyEmailActivity extends BaseActivity {
    public static final String TAG = VerifyEmailActivity.class.getSimpleName();
    private static final String EXTRA_RECOVERY_INFO = "extra_recovery_info";
    /**
     * The label shows 60 down to 1, then turns back into the enabled resend text one second later.
     */
    private static final int RESEND_SECONDS = 60;

    private ActivityForgetPasswordBinding binding;
    private String recoveryInfo;
    private DeviceBean device;
    private int listType;
    /**
     * Ids returned by the request calls; a negative value is an error code shown as a toast, not a
     * pending request.
     */
    private int sendCodeRequestId;
    private int resetRequestId;
    /**
     * Decremented after each display, so the runnable sees 0 on the tick after it shows 1.
     */
    private int secondsLeft;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // At zero the label is enabled with the plain resend text and no further tick is
            // posted, which ends the chain.
            if (secondsLeft <= 0) {
                binding.resendSecondsTv.setEnabled(true);
                binding.resendSecondsTv.setText(R.string.resend_code_nor);
            } else {
                binding.resendSecondsTv.setEnabled(false);
                binding.resendSecondsTv.setText(DateFormatUtils.format2(getString(R.string.resend_code), secondsLeft));
                secondsLeft--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // A failed send stops the countdown at once so the user can ask again; param1 carries
            // the error code for the message.
            if (event.id == sendCodeRequestId) {
                dismissLoadingDialog();
                if (event.param0 != 0) {
                    stopCountdown();
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == resetRequestId) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    // Success returns RESULT_OK and closes the page; after a failure the page
                    // stays open for another try.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * The bean and list type are used later by the reset call; recoveryInfo must not be null,
     * because onCreate splits it straight away.
     */
    public static void startWithDeviceBean(Activity activity, String recoveryInfo, DeviceBean device, int listType) {
        Intent intent = new Intent(activity, VerifyEmailActivity.class);
        intent.putExtra(EXTRA_RECOVERY_INFO, recoveryInfo);
        intent.putExtra("extra_to_device_list_device_bean", device);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        recoveryInfo = getIntent().getStringExtra(EXTRA_RECOVERY_INFO);
        device = getIntent().getParcelableExtra("extra_to_device_list_device_bean");
        listType = getIntent().getIntExtra("extra_list_type", -1);
        appContext.registerEventListener(appEventHandler);
        initViews();
        // A code is requested as soon as the page opens, after the listener is registered so the
        // reply can be matched.
        requestCode();
    }

    private void initViews() {
        binding.titleBar.setLeftBackThemed(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.forgetTitleTv.setText(R.string.device_pwd_tip_forgot_pwd);
        binding.contentTv.setText(R.string.verify_email_content);
        binding.noEmailTipsTv.setText(R.string.verify_email_no_email);
        binding.noEmailTipsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceForgetPasswordNoEmailTipsFragment.Factory.newInstance(recoveryInfo)
                        .show(getSupportFragmentManager(), TAG);
            }
        });
        binding.resendSecondsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the countdown runs the label is disabled, so taps on it do nothing until
                // the countdown ends.
                requestCode();
            }
        });
        binding.nextBtn.setText(R.string.verify_email_next);
        binding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = binding.verifyInput.getText().toString().trim();
                // An empty or blank code does nothing; the new password is asked for only once a
                // code has been typed.
                if (!TextUtils.isEmpty(code)) {
                    askNewPassword(code);
                }
            }
        });
    }

    /** The recovery info is "device id:recovery key:mac"; the id and key ask for the code. */
    private void requestCode() {
        // Example: "A:B:C" gives A and B for the request, and the third part is not used here.
        // Info without a colon makes parts[1] throw.
        String[] parts = recoveryInfo.split(":");
        sendCodeRequestId = appContext.reqIPCForgetPwdAndResetVC(parts[0], parts[1]);
        // A negative id is an immediate refusal: the toast shows its message, and neither the
        // loading dialog nor the countdown starts.
        if (sendCodeRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(sendCodeRequestId));
            return;
        }
        showLoadingDialog(null);
        secondsLeft = RESEND_SECONDS;
        // Removing before posting keeps a resend from starting a second chain that would tick
        // twice per second.
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }

    private void stopCountdown() {
        secondsLeft = 0;
        handler.removeCallbacks(countdownRunnable);
        // Runs once with 0, which enables the resend label straight away instead of waiting up to
        // a second.
        countdownRunnable.run();
    }

    private void askNewPassword(final String code) {
        CommonWithPicEditTextDialog.newTitleTypeInstance(getString(R.string.device_pwd_title_reset_pwd), true, false,
                CommonWithPicEditTextDialog.TYPE_PASSWORD)
                .setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(CommonWithPicEditTextDialog dialog) {
                        dialog.dismiss();
                        resetPassword(code, dialog.getValueEdit().getText());
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    private void resetPassword(String code, String newPassword) {
        // The account name is fixed to "admin", and the device id comes from the bean passed at
        // start.
        resetRequestId = appContext.devResetPassword(device.getDeviceID(), listType, "admin", newPassword, code);
        if (resetRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(resetRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so that none touch the views after destroy, and drops the listener
        // registered in onCreate.
        handler.removeCallbacks(countdownRunnable);
        appContext.unregisterEventListener(appEventHandler);
    }
}
