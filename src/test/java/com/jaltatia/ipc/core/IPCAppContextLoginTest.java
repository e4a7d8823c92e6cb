/*
 * Calls cloud2ReqLogin directly, runs the main looper, and collects param0 and param1 of every
 * event whose id matches the returned request id. A listener registered before each test and
 * removed after it captures those events. The right password yields a logged-in context with its
 * username and device list. A wrong one yields a failure code and the password error message.
 */
package com.jaltatia.ipc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.vigi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud log-in through IPCAppContext's own API: the reply reaches a listener registered with
 * registerEventListener. The account is the one in stubs/host/stand-in-data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class IPCAppContextLoginTest {

    private static final String ACCOUNT = "demo.user@example.com";
    private static final String PASSWORD = "Demo#Pass2024";

    /**
     * Filled on the main thread by onEventMainThread; events for other requests are kept here but
     * filtered out by id in loginReplies.
     */
    private final List<IPCAppEvent.AppEvent> replies = new ArrayList<>();
    private final IPCAppEvent.AppEventHandler listener = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            replies.add(event);
        }
    };
    private IPCAppContext appContext;

    @Before
    public void setUp() {
        // the stand-in keeps its state in statics: start from its data file, as the app's start does
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(listener);
    }

    @After
    public void tearDown() {
        appContext.unregisterEventListener(listener);
    }

    private List<Integer> loginReplies(String password) {
        int requestId = appContext.cloud2ReqLogin(ACCOUNT, password, false);
        // Replies are delivered through the main looper, so it must run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> codes = new ArrayList<>();
        for (IPCAppEvent.AppEvent event : replies) {
            if (event.id == requestId) {
                codes.add(event.param0);
                codes.add(event.param1);
            }
        }
        return codes;
    }

    @Test
    public void rightPasswordLogsInWithTheAccountsDevices() {
        // 100: logged in, loading devices; then 0: done
        assertEquals(List.of(100, 0, 0, 0), loginReplies(PASSWORD));
        assertTrue(appContext.appIsLogin());
        assertEquals(ACCOUNT, appContext.getUsername());
        // Device list type 0 of this account holds nine devices.
        assertEquals(9, appContext.devGetDeviceList(0).size());
    }

    @Test
    public void wrongPasswordIsRefusedWithThePasswordMessage() {
        List<Integer> codes = loginReplies("not-" + PASSWORD);
        assertEquals(2, codes.size());
        // A param0 of -10 marks the refusal; param1 is the code that getErrorMessage turns into
        // the password message.
        assertEquals(-10, (int) codes.get(0));
        assertFalse(appContext.appIsLogin());
        assertEquals(IPCApplication.instance.getString(R.string.account_pwd_incorrect),
                appContext.getErrorMessage(codes.get(1)));
    }
}
