/*
 * Keeps one process-wide set of tracking parameters in a single instance created eagerly; callers
 * replace the map and the id list together and read them back by reference.
 */
package com.jaltatia.ipc.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extra parameters shared by tracked events (DataRecordUtils adds them to each event's map),
 * limited to the listed event ids when any are set.
 */
public class TrackExtraInfoManager {
    private static final TrackExtraInfoManager INSTANCE = new TrackExtraInfoManager();

    private volatile Map<String, String> extraInfoMap = new HashMap<>();
    private volatile List<String> extraInfoEventIds = new ArrayList<>();

    public static TrackExtraInfoManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the shared parameters; a null or empty id list applies them to every event. */
    public void setExtraInfo(Map<String, String> info, List<String> eventIds) {
        // Both inputs are copied, so the caller's later edits do not leak in; each volatile field
        // then points at a fresh collection that other threads see once it is written.
        extraInfoMap = info == null ? new HashMap<>() : new HashMap<>(info);
        extraInfoEventIds = eventIds == null ? new ArrayList<>() : new ArrayList<>(eventIds);
    }

    public Map<String, String> getExtraInfoMap() {
        return extraInfoMap;
    }

    public List<String> getExtraInfoEventIds() {
        return extraInfoEventIds;
    }
}
