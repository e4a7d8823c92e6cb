/*
 * logEvent checks the AnalyticsClient flag on the calling thread, snapshots the event and posts it
 * to a Handler on the EventsConsumer looper, which appends it to a bounded queue.
 * takePendingEvents drains that queue from any thread under the same lock.
 */
package com.jaltatia.libtpanalytics.core;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import analytics.EventsConsumer;

/**
 * Collects analytics events on the EventsConsumer thread until they are taken for upload, while
 * AnalyticsClient collection is on; the oldest events are dropped once MAX_PENDING are waiting.
 */
public class AnalyticsTracker {
    private static final int MAX_PENDING = 500;
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static final class Event {
        public final String name;
        public final Bundle params;
        public final long timeMillis;

        Event(String name, Bundle params, long timeMillis) {
            this.name = name;
            this.params = params;
            this.timeMillis = timeMillis;
        }
    }

    private final Handler handler = new Handler(EventsConsumer.INSTANCE.getLooper());
    private final ArrayDeque<Event> pending = new ArrayDeque<>();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        if (!AnalyticsClient.getInstance().isCollecting()) {
            return;
        }
        // The Bundle is copied and the time is taken now, so later changes by the caller, and the
        // delay before the posted task runs, don't reach the stored event.
        final Event event = new Event(name, params == null ? new Bundle() : new Bundle(params), System.currentTimeMillis());
        handler.post(() -> {
            synchronized (pending) {
                // At the limit the oldest event is dropped before the new one is added, so the
                // queue never holds more than 500.
                if (pending.size() >= MAX_PENDING) {
                    pending.pollFirst();
                }
                pending.addLast(event);
            }
        });
    }

    /** Removes and returns the events collected so far, oldest first. */
    public List<Event> takePendingEvents() {
        // Events still waiting in the handler's queue aren't included; they appear in a later
        // call.
        synchronized (pending) {
            List<Event> events = new ArrayList<>(pending);
            pending.clear();
            return events;
        }
    }
}
