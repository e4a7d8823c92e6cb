/*
 * Drives MainActivity's Messages tab under Robolectric after logging in through the app context. A
 * VMS account, with its VMS chosen as after log-in, gets a site list whose first site's latest
 * alert is updated by a push over the VMS status socket. Tapping that site opens
 * MessageEventListActivity with its alerts. A cloud account opens no socket and shows the cloud
 * device list, and a site-list reply with no list shows the empty page. Each test registers a
 * listener on VMSMessagePushManager. closeVmsSocket, which LoginBranchesTest also uses, waits for
 * the first push and then closes the socket so the push cannot spill into a later test.
 */
package com.jaltatia.ipc.feature.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.message.MessageEventListActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Messages tab of an account working in a VMS: its sites with their latest alert, a site's
 * alerts; the VMS status socket goes to the VMS the stand-in holds (on this machine), whose pushed
 * alert the site list shows, and none opens for a cloud account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VmsMessageTest {

    private final IPCAppContext appContext = IPCApplication.instance.getAppContext();
    private final List<MessageBean> pushed = new ArrayList<>();
    /**
     * Collects every pushed message. Its only use is to tell closeVmsSocket that a push has
     * arrived.
     */
    private final MessageListener listener = pushed::addAll;

    @Before
    public void listen() {
        VMSMessagePushManager.getInstance().addListener(listener);
    }

    @After
    public void closeTheSocket() throws InterruptedException {
        closeVmsSocket(listener, pushed);
    }

    /**
     * Ends a test whose home screen opened the VMS socket: the push that the VMS sends on
     * subscribing is let arrive (it would reach a later test), then the socket is closed as at
     * log-out.
     */
    public static void closeVmsSocket(MessageListener listener, List<MessageBean> pushed) throws InterruptedException {
        // Polls up to 400 times at 25 ms each, about ten seconds, while a socket is open and
        // nothing has been pushed. Each round runs the main looper's pending tasks so a push
        // posted there reaches the listener. With no open socket, as after a cloud log-in, the
        // loop ends immediately.
        for (int i = 0; i < 400 && openSocket() != null && pushed.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        VMSMessagePushManager.getInstance().removeListener(listener);
        // The context is reset before updateConnection, so the manager rebuilds its connection
        // against the logged-out state.
        ShadowIPCAppContext.reset();
        VMSMessagePushManager.getInstance().updateConnection();
    }

    private static void idle() {
        // idleFor moves the main looper clock ahead by 500 ms and runs delayed tasks due in that
        // window. Plain idle runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private MainActivity openMessagesTab(String account, String password, String vmsId) {
        // Each call begins from a reset context and fresh common setup, so no earlier test's
        // log-in carries over.
        ShadowIPCAppContext.reset();
        com.jaltatia.ipc.common.CommonInitializer.initCommon(RuntimeEnvironment.getApplication());
        appContext.cloud2ReqLogin(account, password, false);
        // Lets the log-in reply be handled before the VMS is chosen and the home screen is built.
        idle();
        if (vmsId != null) {
            // the organisation chosen after log-in, as VMSCloudLoginActivity does
            appContext.setVMSCloudLoginInfo(0, vmsId);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAB_INDEX_KEY, MainActivity.TAB_INDEX_SECOND);
        // setup takes the activity through create, start and resume, and the intent opens it on
        // the second tab.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return home;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 1080 by 4000 measure and layout make the RecyclerView create child views for its
        // rows; getChildAt(0) is read only after this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static Object openSocket() {
        // Reads private fields by reflection, first the manager's socket and then that client's
        // webSocket. Null at either step counts as no open socket.
        Object client = ReflectionHelpers.getField(VMSMessagePushManager.getInstance(), "socket");
        return client == null ? null : ReflectionHelpers.getField(client, "webSocket");
    }

    private static String lastEvent(RecyclerView sites) {
        // The list is laid out again before each read, so text that a push changed is bound to the
        // first row.
        return ((TextView) laidOut(sites).getChildAt(0).findViewById(R.id.message_item_last_event_type_tv)).getText().toString();
    }

    @Test
    public void theSitesShowTheirLatestAlertAsTheVmsPushesItAndASiteOpensItsAlerts() throws InterruptedException {
        MainActivity home = openMessagesTab("vms.admin@example.com", "Vms#Pass2024", "VMS-7C1E0001");
        RecyclerView sites = laidOut(home.findViewById(R.id.message_list));
        assertEquals(View.VISIBLE, home.findViewById(R.id.has_message).getVisibility());
        View site = sites.getChildAt(0);
        assertEquals("Northside Lobby", ((TextView) site.findViewById(R.id.message_item_name_tv)).getText().toString());
        // the status socket goes to the VMS the account works in, which pushes an alert that happens now
        assertNotNull(openSocket());
        // The expected text is built from the app's own string resources: device name, default
        // channel alias with channel number, camera name and alert type.
        String pushed = "Lobby NVR-" + home.getString(R.string.message_default_channel_alias) + " 1 Lobby Cam-"
                + home.getString(R.string.setting_regional_invasion_detection);
        // Same 400 by 25 ms polling as closeVmsSocket, stopping once the first row shows the
        // pushed alert. The assertion after it reports the final text if the push never came.
        for (int i = 0; i < 400 && !pushed.equals(lastEvent(sites)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(pushed, lastEvent(sites));

        site.performClick();
        // Under Robolectric, the click only records the started intent, so the alert page is built
        // from that intent here.
        Intent opened = shadowOf(home).getNextStartedActivity();
        MessageEventListActivity events = Robolectric.buildActivity(MessageEventListActivity.class, opened).setup().get();
        idle();
        assertEquals("Northside Lobby", ((TextView) events.findViewById(R.id.messages_event_title_tv)).getText().toString());
        RecyclerView alerts = laidOut(events.findViewById(R.id.messages_event_list_lv));
        // Three alert rows are expected for this site, the first of the regional invasion type.
        assertEquals(3, alerts.getChildCount());
        assertEquals(home.getString(R.string.setting_regional_invasion_detection),
                ((TextView) alerts.getChildAt(0).findViewById(R.id.message_device_item_type_tv)).getText().toString());
    }

    @Test
    public void aCloudAccountOpensNoVmsSocketAndGetsTheCloudList() {
        MainActivity home = openMessagesTab("demo.user@example.com", "Demo#Pass2024", null);
        // No VMS is chosen for this account, so no socket may exist and the cloud device list must
        // be on screen.
        assertNull(openSocket());
        assertTrue(home.findViewById(R.id.message_device_lv).isShown());
    }

    /** The library answering a successful site list request with no list. */
    @Implements(IPCAppContext.class)
    public static class ShadowNoSiteList extends ShadowIPCAppContext {
        /**
         * Only this call is replaced: a successful site-list request that returns null, while the
         * rest of ShadowIPCAppContext answers as usual.
         */
        @Implementation
        protected List<VMSSiteMessageBean> getSiteListMessageNative(long pointer) {
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowNoSiteList.class)
    public void noSiteListInTheReplyShowsTheEmptyPage() {
        MainActivity home = openMessagesTab("vms.admin@example.com", "Vms#Pass2024", "VMS-7C1E0001");
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_message).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.has_message).getVisibility());
    }
}
