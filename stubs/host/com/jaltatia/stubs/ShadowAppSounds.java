package com.jaltatia.stubs;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Host glue, not app code: Robolectric's media player knows no media until it is told. The app's
 * sounds (res/raw WAV files, opened as a file descriptor, like the scanner's beep) are given to it
 * as what they are: media as long as the WAV's data at its byte rate. Registered in
 * robolectric.properties, so the start command and the tests have it.
 */
@Implements(MediaPlayer.class)
public class ShadowAppSounds extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        DataSource source = DataSource.toDataSource(fd, offset, length);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        new FileInputStream(fd).getChannel().read(header, offset);
        if (getMediaInfo(source) == null && header.position() == 44 && header.getInt(0) == 0x46464952 && header.getInt(28) > 0) {
            addMediaInfo(source, new MediaInfo((int) ((length - 44) * 1000 / header.getInt(28)), 0));
        }
        super.setDataSource(fd, offset, length);
    }
}
