/*
 * Base for trackers that keeps the given analytics context for subclasses, while setEnabled has an
 * empty body.
 */
package com.jaltatia.libtpanalytics.core;

import analytics.AnalyticsContext;

public class TrackerBase {
    protected AnalyticsContext analyticsContext;
    public TrackerBase(AnalyticsContext clientConfig){
        this.analyticsContext = clientConfig;
    }

    protected void setEnabled(boolean enabled){

    }
}
