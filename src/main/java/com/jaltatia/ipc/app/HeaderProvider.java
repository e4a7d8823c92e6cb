/*
 * Two flags in which refresh() recomputes enabled from appUpgraded, so enabled changes only when
 * setAppUpgraded or refresh runs.
 */
package com.jaltatia.ipc.app;

/**
 * Tells the home screen whether to show its after-login header (the account security hint): it
 * is on for the session in which the app was first started after an install or upgrade.
 */
public class HeaderProvider {

    private boolean appUpgraded;
    private boolean enabled;

    /** Set at boot: whether this start is the first of a new app version. */
    public void setAppUpgraded(boolean appUpgraded) {
        this.appUpgraded = appUpgraded;
        refresh();
    }

    /** Re-evaluates after a login or a start with a saved account. */
    public void refresh() {
        // Only appUpgraded decides the flag, so a refresh before setAppUpgraded leaves it false.
        enabled = appUpgraded;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
