/*
 * Checks two account flows against the app context that IPCApplication.instance holds. The
 * fingerprint test turns on fingerprint login from the account safety screen. It then relaunches
 * through the boot screen and verifies twice: once with a failing print and once with a passing
 * one. The version test shows the newest-version dialog on the home screen and checks that
 * ignoring it keeps it from showing again. Both tests go through the base class's start, next and
 * idle helpers, pulling each started intent before the screen it names is opened.
 */
package com.jaltatia.ipc.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.ipc.ui.main.AppBootActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.mine.MineAccountSafetyActivity;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Relaunch with a saved session behind a fingerprint; the newest-version dialog and its "ignore". */
public class SessionAndUpgradeTest extends AccountTestBase {

    /**
     * The same account signs in and is later expected as the login screen's account_id extra, so
     * both places use this constant.
     */
    private static final String ACCOUNT = "demo.user@example.com";

    /** Boot -> guide as a relaunch goes; returns the boot screen. */
    private Activity relaunch() throws Exception {
        // Starts from the package's launch intent, so the boot screen runs as on a cold start; the
        // intent it starts next is the guide.
        Activity boot = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent guideIntent = next();
        // the guide, opened for a result, answers 1 ("start") to the boot screen
        shadowOf(boot).receiveResult(guideIntent, 1, null);
        // Lets the boot screen act on the guide's result before the caller pulls the next started
        // intent.
        idle();
        return boot;
    }

    @Test
    public void savedSessionBehindFingerprint() throws Exception {
        // The device reports the fingerprint feature, detected hardware and one enrolled print
        // before the safety screen opens, so its switch can start a verification.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        logIn(ACCOUNT, "Demo#Pass2024");
        // Takes the screen the login started, so later intents pulled with next belong to this
        // test's own steps.
        next();
        MineAccountSafetyActivity security = start(new Intent(app, MineAccountSafetyActivity.class));
        // Flipping the switch shows a verification dialog under the tag VERIFY, which the next
        // line finds by that tag.
        security.findViewById(R.id.setting_fingerprint_login_item).findViewById(R.id.item_right_switch).performClick();
        idle();
        TextView cancel = ((DialogFragment) security.getSupportFragmentManager().findFragmentByTag("VERIFY")).getView().findViewById(R.id.dialog_fingerprint_cancel_tv);
        assertEquals("Cancel", cancel.getText().toString());
        // A passing print closes the dialog and stores the biometric setting for this account,
        // which the next assertion reads back from the context.
        fingerprints.authenticationSucceeds();
        idle();
        IPCAppContext context = IPCApplication.instance.getAppContext();
        assertTrue(context.AppConfigGetBiometricSetting(ACCOUNT));
        // the closed dialog does not tell the screen that this verification was cancelled
        assertFalse(((CancellationSignal) ReflectionHelpers.getField(security, "cancellationSignal")).isCanceled());

        // After the guide, the relaunch opens the fingerprint verification screen; its intent is
        // kept so the screen can be started twice below.
        Activity boot = relaunch();
        Intent verifyIntent = next();
        AccountFingerprintVerifyActivity verify = start(verifyIntent);
        // A failed print leaves the screen open with a retry toast and a text that offers the
        // password; tapping that text opens the login screen with the account filled in.
        fingerprints.authenticationFails();
        idle();
        assertEquals(app.getString(R.string.mine_fingerprint_verify_fingerprint_retry), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.ui2_fingerprint_use_password), ((TextView) verify.findViewById(R.id.ui2_text_page_content_tv)).getText().toString());
        verify.findViewById(R.id.ui2_text_page_content_tv).performClick();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(ACCOUNT, login.getStringExtra("account_id"));

        // A fresh verification from the same intent. This time the print passes, and the boot
        // screen goes on to MainActivity with the session logged in.
        verify = start(verifyIntent);
        fingerprints.authenticationSucceeds();
        idle();
        // The boot screen opened the verification for a result, so its result code has to be
        // delivered to the boot screen by hand.
        shadowOf(boot).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), null);
        idle();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(context.appIsLogin());
    }

    @Test
    public void newestVersionDialogAndIgnore() throws Exception {
        // Logs in and takes the started screen, so the home screen below is the first screen this
        // test opens itself.
        logIn(ACCOUNT, "Demo#Pass2024");
        next();
        IPCAppContext context = IPCApplication.instance.getAppContext();
        // Records the newest-version request's id in the context; the home screen then shows a
        // dialog tagged MainActivity.TAG naming version 1.1.0.
        context.mCheckNewestAppVersionID = context.cloudReqCheckNewestAppVersion();
        MainActivity home = start(new Intent(app, MainActivity.class));
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG);
        TextView title = dialog.requireView().findViewById(R.id.dialog_tips_title_tv);
        assertEquals(app.getString(R.string.firmware_update_new) + " 1.1.0", title.getText().toString());
        // The cancel side ignores this version, so the second element of the remind setting is
        // expected to be 0 afterwards.
        dialog.requireView().findViewById(R.id.dialog_select_cancel_tv).performClick();
        idle();
        assertEquals(0, context.AppConfigGetAppVersionRemind()[1]);

        // Repeats the check with a new request id; after the ignore, the home screen shows no
        // dialog and stays open.
        context.mCheckNewestAppVersionID = context.cloudReqCheckNewestAppVersion();
        home = start(new Intent(app, MainActivity.class));
        assertNull(home.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG));
        assertFalse(home.isFinishing());
    }
}
