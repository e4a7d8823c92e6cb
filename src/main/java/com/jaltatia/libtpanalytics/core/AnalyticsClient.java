/*
 * Process-wide singleton holding one volatile flag, which AnalyticsTracker.logEvent reads before
 * accepting each event.
 */
package com.jaltatia.libtpanalytics.core;

/**
 * Switches analytics collection on and off for the whole app (the user-experience setting);
 * AnalyticsTracker drops events while collection is off. Off until started.
 */
public class AnalyticsClient {
    private static final AnalyticsClient INSTANCE = new AnalyticsClient();

    /**
     * Volatile, so a change made on one thread is seen by logEvent on any other thread.
     */
    private volatile boolean collecting;

    public static AnalyticsClient getInstance() {
        return INSTANCE;
    }

    public void startCollection() {
        collecting = true;
    }

    public void stopCollection() {
        collecting = false;
    }

    public boolean isCollecting() {
        return collecting;
    }
}
