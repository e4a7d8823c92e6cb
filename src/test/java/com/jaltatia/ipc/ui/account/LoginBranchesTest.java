/*
 * Walks LoginActivity through its branches using the AccountTestBase helpers logIn, start,
 * startNext, next and idle. Each case checks the error text, the next page started and the
 * AppLoginInfo state the branch leaves. An unknown account shows an error. An account needing a
 * two-step code rejects a wrong code and stays logged out, then enters with the right one. The
 * reset mail page waits for its confirmation dialog, and that dialog does not come back after the
 * page is recreated. An account with no region picks one and then a VMS. A local VMS server is
 * refused for a bad address, accepted for a good one and remembered. Since VMS log-ins open the
 * status socket, each test collects pushes and closes the socket afterwards.
 */
package com.jaltatia.ipc.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.feature.message.MessageListener;
import com.jaltatia.ipc.feature.message.VMSMessagePushManager;
import com.jaltatia.ipc.feature.message.VmsMessageTest;
import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.ipc.ui.login.PasswordResetActivity;
import com.jaltatia.ipc.ui.login.VMSCloudLoginActivity;
import com.jaltatia.ipc.ui.login.VMSLocalLoginActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.mine.VerifyCodeAfterLoginActivity;
import com.jaltatia.vigi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The log-in's branches: unknown account, two-step code, region and VMS choice, local VMS server. */
public class LoginBranchesTest extends AccountTestBase {

    private final List<MessageBean> pushed = new ArrayList<>();
    /**
     * Only used to let closeVmsSocket see whether the socket's first push has arrived.
     */
    private final MessageListener listener = pushed::addAll;

    @Before
    public void listen() {
        VMSMessagePushManager.getInstance().addListener(listener);
    }

    /** A VMS log-in opens the VMS socket: its push is let arrive here, and the socket closed. */
    @After
    public void closeTheSocket() throws InterruptedException {
        // Reuses VmsMessageTest's helper, which waits for a push or for no open socket and then
        // resets the context.
        VmsMessageTest.closeVmsSocket(listener, pushed);
    }

    @Test
    public void unknownAccountAndTwoStepCode() throws Exception {
        // The first attempt stays on the log-in page, whose error label shows the text for that
        // unknown-account error code.
        LoginActivity login = logIn("nobody@example.com", "Nobody#2024");
        TextView error = login.findViewById(R.id.login_screen_error_tv);
        assertEquals(app.getString(R.string.tpwcommcloud2msg4ipc_errorcode_20600), error.getText().toString());

        login = logIn("secure.user@example.com", "Secure#Pass2024");
        // The second account's password is accepted, but the next page started is the code entry
        // rather than the home screen.
        VerifyCodeAfterLoginActivity verify = startNext();
        ((TextView) verify.findViewById(R.id.code_input_tv)).setText("111111");
        verify.findViewById(R.id.code_verify_btn).performClick();
        // Lets the verification reply be handled before the error label is read.
        idle();
        TextView codeError = verify.findViewById(R.id.veri_code_error_msg);
        assertEquals(View.VISIBLE, codeError.getVisibility());
        assertEquals(app.getString(R.string.tpwcommcloud2msg4ipc_errorcode_20615), codeError.getText().toString());
        // After the rejected code the app is still not logged in.
        assertFalse(IPCApplication.instance.getAppContext().appIsLogin());

        ((TextView) verify.findViewById(R.id.code_input_tv)).setText("246810");
        verify.findViewById(R.id.code_verify_btn).performClick();
        idle();
        // The right code starts MainActivity and leaves the standalone log-in flag set.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(AppLoginInfo.getInstance().isStandaloneLoggedIn());
    }

    @Test
    public void resetMailIsConfirmedBeforeThePageCloses() throws Exception {
        LoginActivity login = start(LoginActivity.createIntent(app, null, null, 1013));
        ((TextView) login.findViewById(R.id.login_screen_account_et)).setText("demo.user@example.com");
        // Forgot-password is tapped with the account already filled in, so the reset page opens
        // for it.
        login.findViewById(R.id.login_screen_forgot_tv).performClick();
        PasswordResetActivity reset = startNext();
        reset.findViewById(R.id.password_reset_send_btn).performClick();
        idle();
        // After sending, the page stays open and shows a dialog, found by the tag of
        // UniversalDialog's simple class name.
        assertFalse(reset.isFinishing());
        UniversalDialog sent = (UniversalDialog) reset.getSupportFragmentManager().findFragmentByTag(UniversalDialog.class.getSimpleName());
        assertEquals(app.getString(R.string.password_reset_sent), ((TextView) sent.requireView().findViewById(R.id.dialog_message)).getText().toString());
        // only the message and its OK show: no empty title line, no empty second button
        assertEquals(View.GONE, sent.requireView().findViewById(R.id.dialog_title).getVisibility());
        assertEquals(View.GONE, sent.requireView().findViewById(R.id.dialog_negative_btn).getVisibility());
        assertTrue(sent.requireView().findViewById(R.id.dialog_positive_btn).isShown());
        sent.requireView().findViewById(R.id.dialog_positive_btn).performClick();
        // Only the dialog's OK closes the page.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void sentDialogClosesWhenThePhoneTurnsInsteadOfComingBackEmpty() throws Exception {
        LoginActivity login = start(LoginActivity.createIntent(app, null, null, 1013));
        ((TextView) login.findViewById(R.id.login_screen_account_et)).setText("demo.user@example.com");
        login.findViewById(R.id.login_screen_forgot_tv).performClick();
        // Built through an ActivityController rather than startNext, so that recreate can be
        // called on it.
        ActivityController<PasswordResetActivity> reset = Robolectric.buildActivity(PasswordResetActivity.class, next()).setup();
        reset.get().findViewById(R.id.password_reset_send_btn).performClick();
        idle();
        // Recreating simulates a configuration change such as turning the phone. The page must
        // come back without the sent dialog.
        reset.recreate();
        idle();
        assertNull(reset.get().getSupportFragmentManager().findFragmentByTag(UniversalDialog.class.getSimpleName()));
    }

    @Test
    public void accountWithoutRegionPicksOneThenItsVms() throws Exception {
        LoginActivity login = logIn("vms.admin@example.com", "Vms#Pass2024");
        Intent regionIntent = next();
        CloudRegionChooseActivity region = start(regionIntent);
        RecyclerView list = region.findViewById(R.id.region_lv);
        // The second region row is picked and confirmed with the title bar's right text.
        list.getChildAt(1).performClick();
        region.findViewById(R.id.title_bar_right_tv).performClick();
        idle();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(region).getResultCode());
        // The region page's result is handed back to the log-in page by hand, so that page goes on
        // to the VMS choice.
        shadowOf(login).receiveResult(regionIntent, Activity.RESULT_FIRST_USER, null);
        idle();

        VMSCloudLoginActivity pick = startNext();
        ListView vmsList = pick.findViewById(R.id.vms_cloud_login_list);
        // Choosing the first VMS finishes the log-in. The test then checks the home screen, the
        // sysType0 flag, the stored VMS id and the country code saved with the latest account.
        shadowOf(vmsList).performItemClick(0);
        idle();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(AppLoginInfo.getInstance().isSysType0LoggedIn());
        assertEquals("VMS-7C1E0001", AppLoginInfo.getInstance().getVmsId());
        assertEquals("AF", IPCApplication.instance.getAppContext().AppConfigGetLatestLoginAccount().getCountryCode());
    }

    @Test
    public void localVmsServer() throws Exception {
        LoginActivity login = start(LoginActivity.createIntent(app, null, null, 1013));
        login.findViewById(R.id.login_screen_vms_local_tv).performClick();
        VMSLocalLoginActivity local = startNext();
        TPCommonEditTextCombine address = local.findViewById(R.id.enter_server_ip_editText);
        ((TPCommonEditTextCombine) local.findViewById(R.id.enter_user_name_editText)).setText("admin");
        ((TPCommonEditTextCombine) local.findViewById(R.id.enter_user_password_editText)).setText("Local#Pass2024");
        // 300 is outside an IPv4 octet's 0 to 255 range, so the address is refused and the log-in
        // button stays disabled. Running idle lets any posted check complete first.
        address.setText("300.1.2.3");
        idle();
        View loginButton = local.findViewById(R.id.vms_local_login_tv);
        assertFalse(loginButton.isEnabled());

        // A valid address with user and password filled in enables the button.
        address.setText("127.0.0.1");
        idle();
        assertTrue(loginButton.isEnabled());
        loginButton.performClick();
        idle();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // A local VMS log-in sets the sysType2 flag and stores the server address.
        assertTrue(AppLoginInfo.getInstance().isSysType2LoggedIn());
        assertEquals("127.0.0.1", AppLoginInfo.getInstance().getVmsLocalIp());

        // opened again, the remembered server and user are filled in and can log in as they are
        login = start(LoginActivity.createIntent(app, null, null, 1013));
        // On a second visit the remembered server and user are filled in, and the button is
        // enabled without typing anything.
        login.findViewById(R.id.login_screen_vms_local_tv).performClick();
        local = startNext();
        assertEquals("127.0.0.1", ((TPCommonEditTextCombine) local.findViewById(R.id.enter_server_ip_editText)).getText());
        assertTrue(local.findViewById(R.id.vms_local_login_tv).isEnabled());
    }
}
