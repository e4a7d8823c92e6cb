package com.jaltatia.ipc.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneRules;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Daylight saving times of the time zones devices can be in, for the current year, worked out
 * from the phone's time zone database. The listener gets them keyed by year, then by zone id.
 */
public class DaylightInfoManager {
    private static final DaylightInfoManager INSTANCE = new DaylightInfoManager();

    private OnDaylightInfoListener listener;

    public interface OnDaylightInfoListener {
        void onDaylightInfo(Map<String, Map<String, DaylightInfo>> map);
    }

    /** One zone's daylight saving: start and end (epoch seconds) and the shift in seconds. */
    public static class DaylightInfo {
        private final long startTime;
        private final long endTime;
        private final int timeDiff;

        public DaylightInfo(long startTime, long endTime, int timeDiff) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.timeDiff = timeDiff;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getTimeDiff() {
            return timeDiff;
        }
    }

    private DaylightInfoManager() {
    }

    public static DaylightInfoManager getInstance() {
        return INSTANCE;
    }

    public void setOnDaylightInfoListener(OnDaylightInfoListener listener) {
        this.listener = listener;
    }

    /** Works out this year's daylight saving of every zone that has one and hands it to the listener. */
    public void requestDaylightInfo() {
        int year = ZonedDateTime.now(ZoneOffset.UTC).getYear();
        Map<String, DaylightInfo> zones = new HashMap<>();
        for (String id : TimeZone.getAvailableIDs()) {
            DaylightInfo info = daylightOf(id, year);
            if (info != null) {
                zones.put(id, info);
            }
        }
        Map<String, Map<String, DaylightInfo>> result = new HashMap<>();
        result.put(String.valueOf(year), zones);
        OnDaylightInfoListener current = listener;
        if (current != null) {
            current.onDaylightInfo(result);
        }
    }

    /** The first switch into and out of daylight saving in the year; null when the zone has none. */
    static DaylightInfo daylightOf(String zoneId, int year) {
        ZoneRules rules;
        try {
            rules = ZoneId.of(zoneId).getRules();
        } catch (RuntimeException e) {
            return null;
        }
        Instant yearStart = ZonedDateTime.of(year, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC).toInstant();
        Instant yearEnd = ZonedDateTime.of(year + 1, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC).toInstant();
        Long start = null;
        Long end = null;
        int diff = 0;
        ZoneOffsetTransition transition = rules.nextTransition(yearStart.minusSeconds(1));
        while (transition != null && transition.getInstant().isBefore(yearEnd) && (start == null || end == null)) {
            Instant at = transition.getInstant();
            if (start == null && rules.isDaylightSavings(at)) {
                start = at.getEpochSecond();
                diff = (int) rules.getDaylightSavings(at).getSeconds();
            } else if (end == null && !rules.isDaylightSavings(at) && rules.isDaylightSavings(at.minusSeconds(1))) {
                end = at.getEpochSecond();
            }
            transition = rules.nextTransition(at);
        }
        if (start == null || end == null || diff == 0) {
            return null;
        }
        return new DaylightInfo(start, end, diff);
    }
}
