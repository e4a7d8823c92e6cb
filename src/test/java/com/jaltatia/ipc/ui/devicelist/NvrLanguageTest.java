/*
 * Checks that tapping a channel of a recorder with no language set sends the user to the language
 * screen only once, and that the choice is kept. The test logs in an account that holds such a
 * recorder, expands it, taps a channel, picks the second language and returns the result to the
 * home screen by hand. A newly built home screen then reads the recorder again, and the same tap
 * goes to live view.
 */
package com.jaltatia.ipc.ui.devicelist;

import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.deviceList;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.idle;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.page;
import static com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.language.NVRGeneralSettingActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.stubs.ShadowIPCAppContext;
import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A recorder whose language is not chosen yet asks for it from the list; the recorder keeps the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NvrLanguageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewRecordersChannelAsksForItsLanguageOnceThenOpensLiveView() {
        // There is no setUp here: the state is reset and this account is logged in by hand,
        // because it is not the demo account that the other list tests use.
        ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("nvr.owner@example.com", "Nvr#Pass2024", false);
        idle();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        DeviceListFragment list = deviceList(home);
        // The recorder row is expanded first, so the channel rows exist when page lays the list
        // out again.
        row(page(list), "Warehouse Recorder").performClick();
        idle();
        row(page(list), "Dock").performClick();
        idle();

        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(NVRGeneralSettingActivity.class.getName(), ask.getComponent().getClassName());
        NVRGeneralSettingActivity language = Robolectric.buildActivity(NVRGeneralSettingActivity.class, ask).setup().get();
        ListView codes = language.findViewById(R.id.nvr_general_setting_language_lv);
        // The language list offers three entries; item 1 is shown as French (France), and choosing
        // it returns fr_FR as extra_device_nvr_region_code.
        assertEquals(3, codes.getAdapter().getCount());
        assertEquals("French (France)", codes.getAdapter().getItem(1));
        codes.setItemChecked(1, true);
        language.findViewById(R.id.nvr_general_setting_done_btn).performClick();
        idle();
        assertEquals("fr_FR", shadowOf(language).getResultIntent().getStringExtra("extra_device_nvr_region_code"));
        // Results are not passed between activities that were built separately, so the chosen code
        // is handed to the home screen, which keeps it with the recorder.
        shadowOf(home).receiveResult(ask, shadowOf(language).getResultCode(), shadowOf(language).getResultIntent());
        idle();

        // the recorder keeps the choice: the home opened again reads it back, the channel opens live view
        list = deviceList(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A new home screen reloads the devices; the same channel tap now starts PreviewActivity,
        // which shows the language was kept and not asked for again.
        idle();
        row(page(list), "Warehouse Recorder").performClick();
        idle();
        row(page(list), "Dock").performClick();
        idle();
        assertEquals(PreviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
