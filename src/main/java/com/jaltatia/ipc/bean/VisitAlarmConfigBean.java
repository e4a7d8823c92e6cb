/*
 * A snapshot of the visitor alarm settings. Both values are set once in the constructor, so a
 * change means building a new instance.
 */
package com.jaltatia.ipc.bean;

/**
 * The visitor alarm of a device: on/off and the comparison list type it uses.
 */
public class VisitAlarmConfigBean {
    private boolean mEnabled;
    private int mActiveComparisonType;

    public VisitAlarmConfigBean(boolean enabled, int activeComparisonType) {
        mEnabled = enabled;
        mActiveComparisonType = activeComparisonType;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getActiveComparisonType() {
        return mActiveComparisonType;
    }
}
