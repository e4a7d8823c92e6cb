package com.jaltatia.ipc.ui.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The clips of a day on the SD card, listed for download (the list screen the playback screens open). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LANVideoListTest {

    @Before
    public void logIn() {
        com.jaltatia.stubs.ShadowIPCAppContext.reset();
        IPCApplication.instance.getAppContext().cloud2ReqLogin("demo.user@example.com", "Demo#Pass2024", false);
        PlaybackActivityTest.idle();
    }

    @Test
    public void theDaysClipsAreListed() {
        Activity playback = Robolectric.setupActivity(Activity.class);
        LANVideoListActivity.start(playback, 1001L, 0, PlaybackActivityTest.seconds("2026-12-10T00:00:00") * 1000L,
                PlaybackActivityTest.seconds("2026-12-10T23:59:59") * 1000L, 0, 0, 0, null, false);
        Intent intent = shadowOf(playback).getNextStartedActivity();
        LANVideoListActivity list = Robolectric.buildActivity(LANVideoListActivity.class, intent).setup().get();
        PlaybackActivityTest.idle();
        assertTrue(list.findViewById(R.id.load_success_layout).isShown());

        androidx.recyclerview.widget.RecyclerView clips = list.findViewById(R.id.lan_video_recyclerView);
        assertEquals(2, clips.getAdapter().getItemCount());
    }
}
