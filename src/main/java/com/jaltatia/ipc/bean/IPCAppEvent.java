/*
 * Defines a generic event record with an id, two int parameters, a long parameter and an optional
 * byte buffer. Five final subclasses add no fields and differ only by type. Each subclass is
 * paired with a handler interface whose onEventMainThread method takes that subclass, so code that
 * dispatches by event class can route each kind to its own listener. toString prints every field
 * and uses Arrays.toString so the buffer's bytes appear, not an array reference.
 */
package com.jaltatia.ipc.bean;

import java.util.Arrays;

public class IPCAppEvent {

    @Override
    public String toString() {
        return "IPCAppEvent{" +
                "id=" + id +
                ", param0=" + param0 +
                ", param1=" + param1 +
                ", lparam=" + lparam +
                ", buffer=" + Arrays.toString(buffer) +
                '}';
    }

    /**
     * Stays -1 when an event is built with a no-argument constructor, while the numeric parameters
     * default to 0 and the buffer to null.
     */
    public int id = -1;
    public int param0;
    public int param1;
    public long lparam;
    /**
     * Stored by reference, not copied, so whoever builds the event and whoever receives it share
     * the same array.
     */
    public byte[] buffer;

    public IPCAppEvent() {

    }

    public IPCAppEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
        this.id = id;
        this.param0 = param0;
        this.param1 = param1;
        this.lparam = lparam;
        this.buffer = buffer;
    }

    public static final class AppBroadcastEvent extends IPCAppEvent {
        public AppBroadcastEvent() {
        }

        public AppBroadcastEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
            super(id, param0, param1, lparam, buffer);
        }
    }

    public interface AppBroadcastEventHandler {
        void onEventMainThread(AppBroadcastEvent event);
    }

    public static final class AppEvent extends IPCAppEvent {
        public AppEvent() {
        }

        public AppEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
            super(id, param0, param1, lparam, buffer);
        }
    }

    public interface AppEventHandler {
        void onEventMainThread(AppEvent event);
    }

    public static final class CommEvent extends IPCAppEvent {
        public CommEvent() {
        }

        public CommEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
            super(id, param0, param1, lparam, buffer);
        }
    }

    public interface CommEventHandler {
        void onEventMainThread(CommEvent event);
    }

    /**
     * Only subclass without a no-argument constructor. Its id-only constructor fills param0,
     * param1 and lparam with 0 and leaves the buffer null.
     */
    public static final class AppMsgEvent extends IPCAppEvent {

        /**
         * Id constant defined next to the AppMsgEvent(int id) constructor, which needs only an id.
         */
        public static final int EVENT_CLOSE_DISCOVERY_TIPS = 1;

        public AppMsgEvent(int id) {
            super(id, 0, 0, 0, null);
        }

        public AppMsgEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
            super(id, param0, param1, lparam, buffer);
        }
    }

    public interface AppMsgEventHandler {
        void onEventMainThread(AppMsgEvent event);
    }

    public static final class AlbumEvent extends IPCAppEvent {
        public AlbumEvent() {
        }

        public AlbumEvent(int id, int param0, int param1, long lparam, byte[] buffer) {
            super(id, param0, param1, lparam, buffer);
        }
    }

    public interface AlbumEventHandler {
        void onEventMainThread(AlbumEvent event);
    }
}
