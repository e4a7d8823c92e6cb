/*
 * Base for the account tests: it resets the app context before each test and gives helpers that
 * build a started screen from its intent under Robolectric. start finds the activity class from
 * the intent's component name, so callers need not name the class. next takes the next intent the
 * Application recorded, and logIn fills in and submits the log-in form.
 */
package com.jaltatia.ipc.ui.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.vigi.R;

import com.jaltatia.stubs.ShadowIPCAppContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Opens the account screens as the app does and follows the screens they start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AccountTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric calls the resetters of its own shadows only: the stand-in starts anew here. */
    @Before
    public void freshStandIn() {
        ShadowIPCAppContext.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // Class.forName throws ClassNotFoundException when the component names no class that can
        // be loaded, and the unchecked cast relies on that class being an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        // T is inferred from the caller's assignment; if it does not match the built screen, the
        // cast fails with ClassCastException at the caller.
        return (T) activity;
    }

    protected Intent next() {
        // Reads and removes the oldest intent in the Application's queue of started activities;
        // the message names the failure when nothing was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    protected <T extends Activity> T startNext() throws ClassNotFoundException {
        return start(next());
    }

    protected LoginActivity logIn(String account, String password) throws ClassNotFoundException {
        // The form is submitted by clicking the button, and an idle follows so the log-in result
        // reaches the screen before callers check it.
        LoginActivity login = start(LoginActivity.createIntent(app, null, null, 1013));
        ((EditText) login.findViewById(R.id.login_screen_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_screen_password_et)).setText(password);
        login.findViewById(R.id.login_screen_login_btn).performClick();
        idle();
        return login;
    }
}
