/*
 * Defines a success code and two groups of negative error codes; in both groups each value is the
 * negative of the number in the constant's name.
 */
package com.jaltatia.ipc.app;

public class ErrorCodes {
    public static final int SUCCESS = 0;

    /**
     * These are long while SUCCESS is int, so comparing a code with SUCCESS widens the int. The
     * values cannot serve as switch case labels, since Java has no switch over long.
     */
    public static class ServerErrorCodes {
        public static final long ERROR_20200 = -20200;
        public static final long ERROR_20202 = -20202;
        public static final long ERROR_20206 = -20206;
        public static final long ERROR_20207 = -20207;
        public static final long ERROR_20208 = -20208;
        public static final long ERROR_20600 = -20600;
        public static final long ERROR_20601 = -20601;
        public static final long ERROR_20602 = -20602;
        public static final long ERROR_20615 = -20615;
        public static final long ERROR_20618 = -20618;
        public static final long ERROR_20620 = -20620;
        public static final long ERROR_20621 = -20621;
        public static final long ERROR_20622 = -20622;
        public static final long ERROR_20623 = -20623;
        public static final long ERROR_20661 = -20661;
        public static final long ERROR_21002 = -21002;
        public static final long ERROR_20677 = -20677;
    }

    public static class SpecialErrorCodes {
        public static final long ERROR_190016 = -190016;
        public static final long ERROR_3090 = -3090;
    }
}
