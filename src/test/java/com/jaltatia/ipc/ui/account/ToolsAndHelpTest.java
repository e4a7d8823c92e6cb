/*
 * Walks the Me tab of the home screen. Each test logs in through meTab, taps a menu row and
 * follows the intents it starts with the base class's next, start and startNext helpers. The tests
 * cover the tools list and the unbind page, the about page, and the feedback path from a device
 * type to its device picker. They also send feedback for a picked recorder channel and read the
 * Base64 parameters back as JSON, re-create the feedback screens, and turn on the cellular data
 * warning. Views inside lists are read by child position, so the lists are laid out before they
 * are read.
 */
package com.jaltatia.ipc.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.mine.MineFragment;
import com.jaltatia.ipc.ui.mine.MineGeneralToolActivity;
import com.jaltatia.ipc.ui.mine.MineNewAboutActivity;
import com.jaltatia.ipc.ui.mine.feedback.DeviceTypeListActivity;
import com.jaltatia.ipc.ui.mine.feedback.FeedbackSelectDeviceActivity;
import com.jaltatia.ipc.ui.mine.feedback.HelpAndFeedbackActivity;
import com.jaltatia.ipc.ui.mine.tool.MineToolListActivity;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Me tab: tools (a calculator page, unbind a device), about, help and feedback for a device type. */
public class ToolsAndHelpTest extends AccountTestBase {

    /**
     * Signs in, takes the home screen that the login starts and switches it to the Me tab; idle
     * lets the tab's views attach before its rows are tapped on home.
     */
    private MainActivity meTab() throws Exception {
        logIn("demo.user@example.com", "Demo#Pass2024");
        MainActivity home = startNext();
        home.findViewById(R.id.main_activity_tab_mine_layout).performClick();
        idle();
        return home;
    }

    /**
     * Finds the first TipsDialog among the activity's fragments, or one level down in each
     * fragment's child manager, since a dialog may be shown from inside a fragment. Deeper nesting
     * is not searched, and the test fails when neither level holds one.
     */
    private static TipsDialog dialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TipsDialog) {
                return (TipsDialog) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof TipsDialog) {
                    return (TipsDialog) child;
                }
            }
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void toolsCalculatorAndUnbind() throws Exception {
        MainActivity home = meTab();
        home.findViewById(R.id.mine_menu_tool_layout).performClick();
        MineToolListActivity tools = startNext();
        // The tools list is the first child of the tab container. Its first item opens the focal
        // length calculator page, whose URL is the MineFragment format filled with the language
        // code en.
        ListView list = (ListView) ((ViewGroup) tools.findViewById(R.id.ui2_tab_container)).getChildAt(0);
        shadowOf(list).performItemClick(0);
        Intent web = next();
        assertEquals(AboutWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(String.format(MineFragment.FOCAL_LENGTH_URL, "en"), web.getStringExtra(AboutWebActivity.EXTRA_URL));

        // The unbind row belongs to the home screen's Me tab, so it is tapped on home rather than
        // on the tools page.
        home.findViewById(R.id.mine_menu_unbind_device_layout).performClick();
        MineGeneralToolActivity unbind = startNext();
        RecyclerView devices = unbind.findViewById(R.id.mine_general_tool_unbind_device_recyclerview);
        // The count is taken from the adapter before the unbind, so the checks below hold for any
        // number of bound devices.
        int before = devices.getAdapter().getItemCount();
        assertEquals("Front Door", ((TextView) devices.getChildAt(0).findViewById(R.id.device_name_tv)).getText().toString());
        // Unbinding the first row asks for confirmation in a TipsDialog; confirming removes one
        // device from both the list adapter and the context's device list.
        devices.getChildAt(0).findViewById(R.id.unbind_device_btn).performClick();
        idle();
        dialog(unbind).requireView().findViewById(R.id.dialog_select_confirm_tv).performClick();
        idle();
        assertEquals(before - 1, devices.getAdapter().getItemCount());
        assertEquals(before - 1, IPCApplication.instance.getAppContext().devGetDeviceList(0).size());
    }

    @Test
    public void aboutHelpAndFeedback() throws Exception {
        MainActivity home = meTab();
        home.findViewById(R.id.mine_menu_about_layout).performClick();
        MineNewAboutActivity about = startNext();
        // Only checks that the about page's text contains the digits 1.0.
        assertTrue(((TextView) about.findViewById(R.id.ui2_text_page_content_tv)).getText().toString().contains("1.0"));

        home.findViewById(R.id.mine_menu_feedback_layout).performClick();
        DeviceTypeListActivity types = startNext();
        RecyclerView typeList = types.findViewById(R.id.recycle_device_type_list);
        // The second device type row opens help and feedback; its device-type extra must reach the
        // device picker unchanged.
        typeList.getChildAt(1).performClick();
        Intent helpIntent = next();
        assertEquals(HelpAndFeedbackActivity.class.getName(), helpIntent.getComponent().getClassName());
        HelpAndFeedbackActivity help = start(helpIntent);
        help.findViewById(R.id.title_bar_right_tv).performClick();
        Intent select = next();
        assertEquals(FeedbackSelectDeviceActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(helpIntent.getStringExtra("extra_feedback_device_type"), select.getStringExtra("extra_feedback_device_type"));
        FeedbackSelectDeviceActivity picker = start(select);
        assertTrue(picker.findViewById(R.id.feedback_confirm_tv) != null);
        // the recorders, each listed once though it is in a group besides all devices
        RecyclerView devices = picker.findViewById(R.id.recycle_select_feedback_device_list);
        // Measured and laid out at 1080 by 1920 px, so the rows exist as children without a
        // window; children that have no device name view are skipped.
        devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < devices.getChildCount(); i++) {
            TextView name = devices.getChildAt(i).findViewById(R.id.tv_device_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        assertEquals(List.of("Shop Recorder", "Hall Display"), names);
    }

    /** Feedback about a recorder carries the channel picked under it. */
    @Test
    public void feedbackForARecorderCarriesItsPickedChannel() throws Exception {
        // the stand-in's data with the recorder's channel Till named in the "<model>-<name>" form that the feedback list splits
        Path data = Files.createTempFile("stand-in-data", ".json");
        Files.writeString(data, Files.readString(Paths.get("stubs/host/stand-in-data.json")).replace("\"alias\": \"Till\"", "\"alias\": \"C320-Till\""));
        // The property is set before meTab logs in, so the login reads the edited copy. The
        // finally block clears the property and deletes the copy even when logging in fails, so
        // later tests read the unchanged file.
        System.setProperty("standin.data", data.toString());
        MainActivity home;
        try {
            home = meTab();
        } finally {
            System.clearProperty("standin.data");
            Files.delete(data);
        }
        home.findViewById(R.id.mine_menu_feedback_layout).performClick();
        DeviceTypeListActivity types = startNext();
        ((RecyclerView) types.findViewById(R.id.recycle_device_type_list)).getChildAt(1).performClick();
        HelpAndFeedbackActivity help = startNext();
        help.findViewById(R.id.title_bar_right_tv).performClick();
        FeedbackSelectDeviceActivity picker = startNext();
        RecyclerView devices = picker.findViewById(R.id.recycle_select_feedback_device_list);
        devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 1080, 1920);
        // Clicks every row whose name reads Till: the list shows the channel as Till, not
        // C320-Till, and the click selects that channel.
        for (int i = 0; i < devices.getChildCount(); i++) {
            TextView name = devices.getChildAt(i).findViewById(R.id.tv_device_name);
            if (name != null && name.getText().toString().equals("Till")) {
                devices.getChildAt(i).performClick();
            }
        }
        picker.findViewById(R.id.feedback_confirm_tv).performClick();
        // The next screen's faq params extra holds URL-safe Base64 of a JSON object; its first
        // devices entry must be the recorder, carrying exactly the one picked channel.
        String params = new String(Base64.decode(next().getStringExtra("extra_feedback_faq_params"), Base64.URL_SAFE), StandardCharsets.UTF_8);
        JsonObject recorder = JsonParser.parseString(params).getAsJsonObject().getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("Shop Recorder", recorder.get("deviceName").getAsString());
        // The decoded JSON serves as the failure message, so a wrong channel count prints the
        // whole payload.
        assertEquals(params, 1, recorder.getAsJsonArray("channels").size());
        assertEquals("Till", recorder.getAsJsonArray("channels").get(0).getAsJsonObject().get("deviceName").getAsString());
    }

    /** Turning the phone rebuilds the feedback screens: each keeps the one page it shows. */
    @Test
    public void feedbackScreensShowOnePageAfterTurning() throws Exception {
        MainActivity home = meTab();
        home.findViewById(R.id.mine_menu_feedback_layout).performClick();
        // Built with an ActivityController instead of start, so the activity can be re-created in
        // place; afterwards the container must still hold one child.
        ActivityController<DeviceTypeListActivity> types = Robolectric.buildActivity(DeviceTypeListActivity.class, next()).setup();
        types.recreate();
        idle();
        assertEquals(1, ((ViewGroup) types.get().findViewById(R.id.container)).getChildCount());

        ((RecyclerView) types.get().findViewById(R.id.recycle_device_type_list)).getChildAt(1).performClick();
        HelpAndFeedbackActivity help = startNext();
        help.findViewById(R.id.title_bar_right_tv).performClick();
        // Re-creates the picker the same way and checks that its container also holds a single
        // child.
        ActivityController<FeedbackSelectDeviceActivity> picker = Robolectric.buildActivity(FeedbackSelectDeviceActivity.class, next()).setup();
        picker.recreate();
        idle();
        assertEquals(1, ((ViewGroup) picker.get().findViewById(R.id.container)).getChildCount());
    }

    /** General tools (type 0, no opener in the code; opened as MineGeneralToolActivity.start would): the cellular data warning. */
    @Test
    public void cellularDataWarningIsTurnedOn() throws Exception {
        // The limit row starts hidden and the switch enabled. One click turns the warning on, and
        // reopening from the same intent shows the row with a 5MB limit, so the setting outlives
        // the first activity.
        Intent intent = new Intent(app, MineGeneralToolActivity.class).putExtra("mine_general_tool_setting", MineGeneralToolActivity.TYPE_GENERAL);
        MineGeneralToolActivity tools = start(intent);
        assertEquals(View.GONE, tools.findViewById(R.id.data_flow_limit_relativeLayout).getVisibility());
        assertTrue(tools.findViewById(R.id.mine_data_flow_limit_switch).isEnabled());
        tools.findViewById(R.id.mine_data_flow_limit_switch).performClick();
        idle();
        tools = start(intent);
        assertEquals(View.VISIBLE, tools.findViewById(R.id.data_flow_limit_relativeLayout).getVisibility());
        assertEquals("5MB", ((TextView) tools.findViewById(R.id.limitation_size_tv)).getText().toString());
    }
}
