/*
 * Drives one logged-in session through the Me tab and out again, using the test base's helpers to
 * log in, start the screen each click launches and let the main looper run. It first checks the
 * tab's rows and the signed-in name. It then opens the profile from the account row and checks its
 * id and region. Finally it logs out. Log-out is expected to start two screens in order, the
 * log-in and then the main screen flagged as a logged-out arrival, and that guest home must show
 * the log-in prompt on its Me tab.
 */
package com.jaltatia.ipc.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

import org.junit.Test;

/** The Me tab's rows, the account row to the profile, and log out back to the log-in over the guest home. */
public class MeTabTest extends AccountTestBase {

    @Test
    public void meTabProfileAndLogOut() throws Exception {
        logIn("demo.user@example.com", "Demo#Pass2024");
        MainActivity home = startNext();
        home.findViewById(R.id.main_activity_tab_mine_layout).performClick();
        // The looper is drained after the tab switch so the Me tab's views exist before they are
        // read.
        idle();
        assertEquals(app.getString(R.string.mine_menu_tools),
                ((TPTwoLineItemView) home.findViewById(R.id.mine_menu_tool_layout)).getTitle().getText().toString());
        assertTrue(home.findViewById(R.id.mine_menu_device_share_layout).isShown());
        assertEquals("demo.user@example.com", ((TextView) home.findViewById(R.id.mine_menu_username_text)).getText().toString());
        // While logged in, the Me tab's log-in prompt stays hidden; the guest check at the end
        // expects the opposite.
        assertFalse(home.findViewById(R.id.mine_menu_login_tv).isShown());

        home.findViewById(R.id.mine_menu_me_layout).performClick();
        AccountMineActivity profile = startNext();
        assertEquals("demo.user@example.com",
                ((TPTwoLineItemView) profile.findViewById(R.id.account_mine_id_item)).getContent().getText().toString());
        assertEquals("United States",
                ((TPTwoLineItemView) profile.findViewById(R.id.account_mine_region_item)).getContent().getText().toString());

        profile.findViewById(R.id.account_mine_logout_btn).performClick();
        idle();
        assertFalse(IPCApplication.instance.getAppContext().appIsLogin());
        // The order of the two intents matters: the log-in screen must come first and the guest
        // main screen second.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        Intent guest = next();
        assertEquals(MainActivity.class.getName(), guest.getComponent().getClassName());
        // The extra defaults to false here, so this passes only when the log-out path sets it to
        // true.
        assertTrue(guest.getBooleanExtra("account_logout_success", false));
        MainActivity guestHome = start(guest);
        guestHome.findViewById(R.id.main_activity_tab_mine_layout).performClick();
        idle();
        assertTrue(guestHome.findViewById(R.id.mine_menu_login_tv).isShown());
    }
}
