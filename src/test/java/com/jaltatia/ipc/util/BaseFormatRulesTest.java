package com.jaltatia.ipc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jaltatia.vigi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The formatting and checking rules of the shared layer that the screens' jobs rest on: data
 * sizes and speeds, durations, message filter days, QR device ids, time zone offsets and the
 * input checks of the sharing and dialog screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFormatRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String unit(int resId) {
        return context.getString(resId);
    }

    @Test
    public void sizesAndSpeedsUseTheLargestUnitWithTwoDecimals() {
        assertEquals("512" + unit(R.string.lte_usage_unit_B), IpcCommonUtils.formatFileSize(context, 512));
        assertEquals("1.50" + unit(R.string.lte_usage_unit_KB), IpcCommonUtils.formatFileSize(context, 1536));
        assertEquals("2.00" + unit(R.string.lte_usage_unit_MB), IpcCommonUtils.formatFileSize(context, 2L * 1024 * 1024));
        assertEquals("3.25" + unit(R.string.lte_usage_unit_GB),
                IpcCommonUtils.formatFileSize(context, (long) (3.25 * 1024 * 1024 * 1024)));
        assertEquals("25.00" + unit(R.string.lte_usage_unit_KB) + "/s", IpcCommonUtils.formatFlowSpeed(context, 25 * 1024));
    }

    @Test
    public void durationsCountMinutesAndSeconds() {
        assertEquals("00:00", DateUtils.formatDuration(-5));
        assertEquals("01:05", DateUtils.formatDuration(65));
        assertEquals("1:01:01", DateUtils.formatDuration(3661));
        // A cruise stay time keeps its minutes and seconds through the picker and back.
        long stay = DateUtils.toDurationMillis(2, 30);
        assertEquals(150_000L, stay);
        assertArrayEquals(new int[]{2, 30}, DateUtils.splitMinuteSecond(stay));
        assertEquals("2" + unit(R.string.setting_time_unit_min) + " 30" + unit(R.string.setting_time_sec),
                DateUtils.formatDuration(context, stay));
        assertEquals("45" + unit(R.string.setting_time_sec), DateUtils.formatDuration(context, 45_000L));
    }

    @Test
    public void messageFilterDatesStartAtLocalMidnight() {
        Calendar calendar = IpcCommonUtils.getLocalCalendar();
        calendar.set(2024, Calendar.MARCH, 5, 17, 42, 9);
        long afternoon = calendar.getTimeInMillis();
        calendar.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long midnight = calendar.getTimeInMillis();
        assertArrayEquals(new long[]{midnight, midnight}, IpcCommonUtils.toDayStartMillis(new long[]{afternoon, midnight}));
        assertNull(IpcCommonUtils.toDayStartMillis(null));
    }

    @Test
    public void scannedDeviceIdsGiveTheirStateAndType() {
        String nvrId = "31" + "0A".repeat(19);
        assertTrue(IpcCommonUtils.isValidDeviceId(nvrId));
        assertEquals(3, IpcCommonUtils.getDeviceDigitFromId(nvrId));
        assertEquals(1, IpcCommonUtils.parseDeviceTypeCode(nvrId));
        assertFalse(IpcCommonUtils.isValidDeviceId("http://example.com/x"));
        assertFalse(IpcCommonUtils.isValidDeviceId("abc"));
        assertEquals(-1, IpcCommonUtils.parseDeviceTypeCode("A"));
    }

    @Test
    public void timeZonesShowTheirOffsetFromUtc() {
        assertEquals("UTC+08:00", TimezoneUtil.formatOffset(8 * 3600_000));
        assertEquals("UTC-03:30", TimezoneUtil.formatOffset(-(3 * 3600_000 + 1800_000)));
        assertEquals("UTC+00:00", TimezoneUtil.formatOffset(0));
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            TimezoneUtil.TimezoneEntry entry = TimezoneUtil.getTimezoneEntry(context);
            assertEquals("Asia/Shanghai", entry.getTimezoneName());
            assertEquals("UTC+08:00", entry.getTimezoneCode());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void shareAndDialogInputsAreChecked() {
        assertTrue(EmailValidator.isValidEmail(" demo.user@example.com "));
        assertFalse(EmailValidator.isValidEmail("demo.user@example"));
        assertFalse(EmailValidator.isValidEmail("demo user@example.com"));
        assertTrue(IpcCommonUtils.isUsernameAvailable("+8613800000000"));
        assertTrue(IpcCommonUtils.isUsernameAvailable("demo@example.com"));
        assertFalse(IpcCommonUtils.isUsernameAvailable("12-34"));
        assertTrue(InputCheckUtils.isValid("Front door"));
        assertFalse(InputCheckUtils.isValid("   "));
        assertFalse(InputCheckUtils.isValid("a".repeat(33)));
        assertFalse(InputCheckUtils.isValid("tab\there"));
    }
}
