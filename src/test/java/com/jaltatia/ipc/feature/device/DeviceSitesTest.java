/*
 * Logs a VMS account in, picks its organisation and builds MainActivity, then checks the device
 * tab's list and the search screen. A push listener is added before each test and handed to
 * VmsMessageTest.closeVmsSocket afterwards, together with what it collected. The device list is
 * found by climbing from the more icon to its header and descending into the fragment container,
 * then measured by hand so rows exist. Tapping a row starts live view with that device's id, and
 * typing in search fills the results with the matches.
 */
package com.jaltatia.ipc.feature.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.feature.message.MessageListener;
import com.jaltatia.ipc.feature.message.VMSMessagePushManager;
import com.jaltatia.ipc.feature.message.VmsMessageTest;
import com.jaltatia.ipc.ui.devicelist.DeviceListSearchActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Tab 0 of an account working in a VMS: the site's devices the VMS answers; a tap opens live view; the search asks the VMS as the user types. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSitesTest {

    private final List<MessageBean> pushed = new ArrayList<>();
    /**
     * Collects every MessageBean the push manager delivers, so the teardown can see what arrived.
     */
    private final MessageListener listener = pushed::addAll;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void listen() {
        VMSMessagePushManager.getInstance().addListener(listener);
    }

    /** The home screen opened the VMS socket: its push is let arrive here, and the socket closed. */
    @After
    public void closeTheSocket() throws InterruptedException {
        VmsMessageTest.closeVmsSocket(listener, pushed);
    }

    private static MainActivity openHome() {
        // Resets the shadow app context and runs common initialisation before logging in.
        ShadowIPCAppContext.reset();
        com.jaltatia.ipc.common.CommonInitializer.initCommon(RuntimeEnvironment.getApplication());
        IPCAppContext appContext = IPCApplication.instance.getAppContext();
        appContext.cloud2ReqLogin("vms.admin@example.com", "Vms#Pass2024", false);
        idle();
        // the organisation chosen after log-in, as VMSCloudLoginActivity does
        appContext.setVMSCloudLoginInfo(0, "VMS-7C1E0001");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    @Test
    public void theSitesDevicesShowAndATapOpensLiveView() {
        MainActivity home = openHome();
        // Two getParent calls climb from the more icon to the header that also holds the fragment
        // container; that container's first child is the list.
        View header = (View) home.findViewById(R.id.device_more_icon).getParent().getParent();
        RecyclerView list = (RecyclerView) ((ViewGroup) header.findViewById(R.id.fragment_container)).getChildAt(0);
        // A height of 4000 px leaves room for every row to be laid out, so the child count covers
        // the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.devicelist_item_name_tv)).getText().toString());
        }
        assertEquals(List.of("Lobby NVR", "Front Gate"), names);

        // Child 1 is Front Gate; the intent it starts carries a one-element long array holding
        // that device's id.
        list.getChildAt(1).performClick();
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), live.getComponent().getClassName());
        assertArrayEquals(new long[]{5002}, live.getLongArrayExtra("extra_device_id"));
    }

    @Test
    public void theSearchAsksTheVmsAsTheUserTypesAndShowsTheMatches() {
        MainActivity home = openHome();
        home.findViewById(R.id.search_icon).performClick();
        DeviceListSearchActivity search = Robolectric.buildActivity(DeviceListSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText field = search.findViewById(R.id.search_et).findViewById(R.id.common_edit_text_commonedit);
        // Typing triggers the query; idle lets the reply arrive and the rows bind.
        field.setText("gate");
        idle();
        RecyclerView rows = search.findViewById(R.id.search_rv);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.devicelist_item_name_tv);
            // Rows lacking the name view are skipped, so only device names are compared.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        assertEquals(List.of("Front Gate"), names);
    }
}
