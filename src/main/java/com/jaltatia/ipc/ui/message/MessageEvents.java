/*
 * Defines payload classes for RxBus events as immutable nested classes with public final fields;
 * the private constructor keeps the outer class from being created.
 */
package com.jaltatia.ipc.ui.message;

/**
 * Events of the message tab posted on RxBus.
 */
public final class MessageEvents {
    private MessageEvents() {
    }

    /** The account logged in or out; the message lists reload or clear. */
    public static class LoginStateEvent {
        public final boolean loggedIn;
        public final boolean active;

        public LoginStateEvent(boolean loggedIn) {
            this.loggedIn = loggedIn;
            // Always equal to loggedIn; no constructor sets it on its own.
            this.active = loggedIn;
        }
    }

    /** The device list changed; refresh tells whether the message devices must be reloaded. */
    public static class DeviceUpdateEvent {
        public final boolean refresh;

        public DeviceUpdateEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }
}
