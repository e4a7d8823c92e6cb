/*
 * Drives the app from its launcher intent under Robolectric, building each screen from the intent
 * the previous one started. The main looper runs for half a second after every step so posted work
 * completes. openLogin walks past guide and home screens until the login screen appears, and logIn
 * fills the two fields and taps the button. The tests then check a rejected log-in and an accepted
 * one; the accepted case also visits each home tab.
 */
package com.jaltatia.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.ipc.feature.device.DeviceHostFragment;
import com.jaltatia.ipc.feature.message.MessageHostFragment;
import com.jaltatia.ipc.ui.guide.AppGuideActivity;
import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.mine.MineFragment;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start as a new user: launcher -> boot -> (guide) -> login; a wrong password stays on the
 * login screen with the app's message; the stand-in's account (stubs/host/stand-in-data.json)
 * lands on the home screen with its three tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    private static final String ACCOUNT = "demo.user@example.com";
    private static final String PASSWORD = "Demo#Pass2024";

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // idleFor advances the paused main looper's clock by 500 ms, running tasks posted with
        // delays up to that long that a plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Activity startNext() throws ClassNotFoundException {
        // Takes the next intent the application recorded as started, and fails the test if the
        // last step opened nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The screen class is resolved by name from the intent's component, so any activity the
        // app starts can be built; setup takes it through create, start and resume and makes it
        // visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** From the launcher to the login screen, through the screens a new user meets. */
    private LoginActivity openLogin() throws ClassNotFoundException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        Activity screen = start(launch);
        // At most five hops, so a loop of screens fails the assertion below instead of hanging the
        // test.
        for (int i = 0; i < 5 && !(screen instanceof LoginActivity); i++) {
            if (screen instanceof AppGuideActivity) {
                screen.findViewById(R.id.app_guide_start_btn).performClick();
            } else if (screen instanceof MainActivity) {
                screen.findViewById(R.id.main_activity_tab_message_layout).performClick();
                idle();
                screen.findViewById(R.id.devicelist_empty_view_offline_login_tv).performClick();
            }
            idle();
            screen = startNext();
        }
        assertTrue("login screen not reached, at " + screen.getClass().getName(), screen instanceof LoginActivity);
        return (LoginActivity) screen;
    }

    private static void logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_screen_account_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_screen_password_et)).setText(password);
        login.findViewById(R.id.login_screen_login_btn).performClick();
        idle();
    }

    @Test
    public void newUserReachesLogin() throws Exception {
        LoginActivity login = openLogin();
        assertTrue(login.findViewById(R.id.login_screen_account_et).isShown());
        assertTrue(login.findViewById(R.id.login_screen_password_et).isShown());
    }

    @Test
    public void wrongPasswordStaysWithTheAppsError() throws Exception {
        LoginActivity login = openLogin();
        logIn(login, ACCOUNT, PASSWORD + "x");
        // The login screen not finishing, together with no new intent, shows that the failed
        // log-in kept the user on this screen.
        assertFalse(login.isFinishing());
        TextView error = login.findViewById(R.id.login_screen_error_tv);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.account_pwd_incorrect), error.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rightPasswordLandsHomeWithThreeTabs() throws Exception {
        LoginActivity login = openLogin();
        logIn(login, ACCOUNT, PASSWORD);
        // A successful log-in finishes the login screen and starts the home screen, which is built
        // from that intent.
        assertTrue(login.isFinishing());
        Activity home = startNext();
        assertTrue(home instanceof MainActivity);
        assertTab(home, R.id.main_activity_tab_device_list_layout, "devicelist", DeviceHostFragment.class);
        assertTab(home, R.id.main_activity_tab_message_layout, "message", MessageHostFragment.class);
        assertTab(home, R.id.main_activity_tab_mine_layout, "mine", MineFragment.class);
    }

    /**
     * Taps the tab, then looks up its fragment by tag and checks both the fragment's class and
     * that it is currently visible.
     */
    private static void assertTab(Activity home, int tabId, String tag, Class<? extends Fragment> type) {
        home.findViewById(tabId).performClick();
        idle();
        Fragment tab = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " tab", type.isInstance(tab));
        assertTrue(tag + " tab shown", tab.isVisible());
    }
}
