/*
 * Holds constants only: private constructors keep both classes from being instantiated, and each
 * Status constant carries a fixed int, OFF 0 and ON 1, read through getValue() rather than
 * ordinal().
 */
package com.jaltatia.ipc.core;

/**
 * Values of the solar controller's load output as IPCAppContext.devReqControlLoad sends them.
 */
public final class SolarLoadConstants {
    private SolarLoadConstants() {
    }

    public static final class LoadControl {
        private LoadControl() {
        }

        /** Switch state asked of the load output; the native side takes its int value. */
        public enum Status {
            OFF(0),
            ON(1);

            private final int value;

            Status(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
