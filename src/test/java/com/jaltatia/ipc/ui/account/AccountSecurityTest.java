/*
 * Follows the account-security screens after a log-in through LoginActivity, using AccountTestBase
 * to build each started screen from its intent. The first test turns two-step log-in on by passing
 * a password check and then a mailed-code check, trying a wrong value at each step before the
 * right one, and then closes the trusted-device list. The second checks that only the first row of
 * the log-in activity list, named after this phone's model, is marked as current. Progress is
 * checked on visible texts and on the MFA status and candidate terminals that IPCAppContext
 * reports.
 */
package com.jaltatia.ipc.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.mine.MineAccountManageTrustedDevicesAfterOpen2FAActivity;
import com.jaltatia.ipc.ui.mine.MineAccountSafetyLoginActActivity;
import com.jaltatia.ipc.ui.mine.MineAccountSafetyActivity;
import com.jaltatia.ipc.ui.mine.MineAccountSafetyVerifyAccountActivity;
import com.jaltatia.ipc.ui.mine.MineAccountVerifyEmailActivity;
import com.jaltatia.vigi.R;

import org.junit.Test;

/** Account security: two-step on after the password and a mailed code (wrong ones refused), then trusted devices. */
public class AccountSecurityTest extends AccountTestBase {

    @Test
    public void turnOnTwoStepThenTrustAPhone() throws Exception {
        logIn("demo.user@example.com", "Demo#Pass2024");
        // Removes the screen started by the log-in from the queue, so that the later startNext
        // calls read the screens started after it.
        next();
        MineAccountSafetyActivity security = start(new Intent(app, MineAccountSafetyActivity.class));
        View twoStep = security.findViewById(R.id.setting_two_step_login_item);
        assertTrue(twoStep.isShown());
        // The trusted-devices item stays hidden while two-step log-in is off.
        assertFalse(security.findViewById(R.id.setting_trusted_devices_item).isShown());
        twoStep.findViewById(R.id.item_right_switch).performClick();

        MineAccountSafetyVerifyAccountActivity verify = startNext();
        TPCommonEditTextCombine password = verify.findViewById(R.id.verify_account_email_password_tv);
        password.setText("Wrong#Pass1");
        // A wrong password keeps this screen and puts the incorrect-password text under the field;
        // the same click with the right password moves on to the code page.
        verify.findViewById(R.id.two_step_verify_account_close_btn).performClick();
        idle();
        assertEquals(app.getString(R.string.account_pwd_incorrect), password.getUnderHintTv().getText().toString());
        password.setText("Demo#Pass2024");
        verify.findViewById(R.id.two_step_verify_account_close_btn).performClick();
        idle();

        MineAccountVerifyEmailActivity code = startNext();
        ((TextView) code.findViewById(R.id.code_input_tv)).setText("000000");
        // Submits the code; the wrong one shows the error text for code 20615 and leaves MFA off.
        code.findViewById(R.id.two_step_verify_email_close_btn).performClick();
        idle();
        assertEquals(app.getString(R.string.tpwcommcloud2msg4ipc_errorcode_20615),
                ((TextView) code.findViewById(R.id.veri_code_error_msg)).getText().toString());
        assertFalse(IPCApplication.instance.getAppContext().cloud2GetMFAStatus().isEnable());
        ((TextView) code.findViewById(R.id.code_input_tv)).setText("135790");
        code.findViewById(R.id.two_step_verify_email_close_btn).performClick();
        idle();
        // The right code switches MFA on, as the app context reports.
        assertTrue(IPCApplication.instance.getAppContext().cloud2GetMFAStatus().isEnable());

        MineAccountManageTrustedDevicesAfterOpen2FAActivity trust = startNext();
        RecyclerView phones = trust.findViewById(R.id.trusted_device_list_rv);
        // The first candidate row is named "iPad Air".
        assertEquals("iPad Air", ((TextView) phones.getChildAt(0).findViewById(R.id.manage_device_name_tv)).getText().toString());
        trust.findViewById(R.id.trusted_device_list_close_btn).performClick();
        idle();
        // Closing the trusted-device screen leaves the app context with no candidate terminals.
        assertTrue(IPCApplication.instance.getAppContext().cloud2GetCandidateTerminalInfoList().isEmpty());
    }

    @Test
    public void logInActivityCallsOnlyThisPhoneThisDevice() throws Exception {
        logIn("demo.user@example.com", "Demo#Pass2024");
        next();
        MineAccountSafetyActivity security = start(new Intent(app, MineAccountSafetyActivity.class));
        security.findViewById(R.id.setting_login_activity_item).performClick();
        MineAccountSafetyLoginActActivity logins = startNext();
        RecyclerView rows = logins.findViewById(R.id.login_device_act_rv);
        // Lays the list out at a fixed size so its first two rows are bound before getChildAt
        // reads them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The first row is this phone, named by Build.MODEL, and its time column shows the
        // current-device text in place of a time.
        assertEquals(android.os.Build.MODEL, ((TextView) rows.getChildAt(0).findViewById(R.id.login_device_name_tv)).getText().toString());
        assertEquals(app.getString(R.string.account_login_device_current), ((TextView) rows.getChildAt(0).findViewById(R.id.manage_device_login_time_tv)).getText().toString());
        assertEquals("Pixel 7", ((TextView) rows.getChildAt(1).findViewById(R.id.login_device_name_tv)).getText().toString());
        // The second row, "Pixel 7", shows something other than the current-device text.
        assertFalse(app.getString(R.string.account_login_device_current).equals(((TextView) rows.getChildAt(1).findViewById(R.id.manage_device_login_time_tv)).getText().toString()));
    }
}
