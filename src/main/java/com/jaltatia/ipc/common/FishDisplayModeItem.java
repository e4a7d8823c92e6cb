/*
 * Serializable pair of an integer display mode and an enabled flag; the constructor and fields are
 * package-private, so instances are created only inside this package, while both values can be
 * changed through public setters.
 */
package com.jaltatia.ipc.common;

import java.io.Serializable;

public class FishDisplayModeItem implements Serializable {
    int displayMode;
    boolean enabled;

    FishDisplayModeItem(int displayMode, boolean enabled) {
        this.displayMode = displayMode;
        this.enabled = enabled;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
