/*
 * Holds int result codes and three strings, named by letters rather than meaning, in runs
 * separated by blank lines. Many values repeat across runs: for example, 1 is shared by CODE_C0,
 * CODE_V0, CODE_D1, CODE_I1, CODE_N1 and several CODE_LC constants. So a value alone does not say
 * which constant produced it, and two equal constants cannot both label cases of one switch.
 */
package com.jaltatia.ipc.app;

public class ResultCodes {
    /**
     * A consecutive run from -1 at CODE_A0 to 18 at CODE_T0, each one higher than the one before.
     */
    public final static int CODE_A0 = -1;
    public final static int CODE_B0 = 0;
    public final static int CODE_C0 = 1;
    public final static int CODE_D0 = 2;
    public final static int CODE_E0 = 3;
    public final static int CODE_F0 = 4;

    public final static int CODE_G0 = 5;
    public final static int CODE_H0 = 6;
    public final static int CODE_I0 = 7;
    public final static int CODE_J0 = 8;
    public final static int CODE_K0 = 9;
    public final static int CODE_L0 = 10;
    public final static int CODE_M0 = 11;
    public final static int CODE_N0 = 12;
    public final static int CODE_O0 = 13;
    public final static int CODE_P0 = 14;
    public final static int CODE_Q0 = 15;
    public final static int CODE_R0 = 16;
    public final static int CODE_S0 = 17;
    public final static int CODE_T0 = 18;

    /**
     * CODE_A and CODE_B equal CODE_F0 and CODE_G0. CODE_C to CODE_J step down by one from -40401
     * to -40408, and CODE_K to CODE_O from -51280 to -51284; the rest are unrelated negatives.
     */
    public static final int CODE_A = 4;
    public static final int CODE_B = 5;
    public final static int CODE_C = -40401;
    public final static int CODE_D = -40402;
    public final static int CODE_E = -40403;
    public final static int CODE_F = -40404;
    public final static int CODE_G = -40405;
    public final static int CODE_H = -40406;
    public final static int CODE_I = -40407;
    public final static int CODE_J = -40408;
    public final static int CODE_K = -51280;
    public final static int CODE_L = -51281;
    public final static int CODE_M = -51282;
    public final static int CODE_N = -51283;
    public final static int CODE_O = -51284;
    public final static int CODE_P = -71554;
    public final static int CODE_Q = -70306;
    public final static int CODE_R = -70107;
    public final static int CODE_S = -20530;
    public final static int CODE_T = -20506;
    public final static int CODE_U = -20571;
    public final static int CODE_V = -20002;
    public final static int CODE_W = -67009;
    public final static int CODE_X = -27001;
    public final static int CODE_Y = -27008;
    public final static int CODE_Z = -20508;

    /**
     * CODE_V0 to CODE_B1 are distinct powers of two, each a single bit, so any set of them ORed
     * together gives a distinct value: CODE_V0 | CODE_X0 is 5, and 5 & CODE_W0 is 0. CODE_U0 sits
     * outside that bit run.
     */
    public final static int CODE_U0 = 100;
    public final static int CODE_V0 = 1;
    public final static int CODE_W0 = 2;
    public final static int CODE_X0 = 4;
    public final static int CODE_Y0 = 8;
    public final static int CODE_Z0 = 16;
    public final static int CODE_A1 = 32;
    public final static int CODE_B1 = 64;
    /**
     * Not in value order: CODE_F1 is 5, and the CODE_G1 after it is 3.
     */
    public final static int CODE_C1 = 0;
    public final static int CODE_D1 = 1;
    public final static int CODE_E1 = 2;
    public final static int CODE_F1 = 5;
    public final static int CODE_G1 = 3;
    public final static int CODE_H1 = 0;
    public final static int CODE_I1 = 1;
    public final static int CODE_J1 = 2;
    public final static int CODE_K1 = 3;
    public final static int CODE_L1 = 4;
    public final static int CODE_M1 = 0;
    public final static int CODE_N1 = 1;
    public final static int CODE_O1 = 2;
    public final static int CODE_P1 = -20662;
    public final static int CODE_Q1 = -21001;

    /**
     * CODE_LC_A to CODE_LC_E run 0 to 4. The negatives from CODE_LC_F run -2 to -14 but skip -8,
     * and none of them is -1.
     */
    public final static int CODE_LC_A = 0;
    public final static int CODE_LC_B = 1;
    public final static int CODE_LC_C = 2;
    public final static int CODE_LC_D = 3;
    public final static int CODE_LC_E = 4;
    public final static int CODE_LC_F = -2;
    public final static int CODE_LC_G = -3;
    public final static int CODE_LC_H = -4;
    public final static int CODE_LC_I = -5;
    public final static int CODE_LC_J = -6;
    public final static int CODE_LC_K = -7;
    public final static int CODE_LC_L = -9;
    public final static int CODE_LC_M = -10;
    public final static int CODE_LC_N = -11;
    public final static int CODE_LC_O = -12;
    public final static int CODE_LC_P = -13;
    public final static int CODE_LC_Q = -14;
    /**
     * A second run from 0 to 5 that reuses the values of CODE_LC_A to CODE_LC_E.
     */
    public final static int CODE_LC_R = 0;
    public final static int CODE_LC_S = 1;
    public final static int CODE_LC_T = 2;
    public final static int CODE_LC_U = 3;
    public final static int CODE_LC_V = 4;
    public final static int CODE_LC_W = 5;

    public final static int CODE_LC_X = 1;
    public final static int CODE_LC_Y = 2;
    public final static int CODE_LC_Z = 3;
    /**
     * Runs 0 to 11 in order, though the letters restart at A0 after R0.
     */
    public final static int CODE_LC_O0 = 0;
    public final static int CODE_LC_P0 = 1;
    public final static int CODE_LC_Q0 = 2;
    public final static int CODE_LC_R0 = 3;
    public final static int CODE_LC_A0 = 4;
    public final static int CODE_LC_B0 = 5;
    public final static int CODE_LC_C0 = 6;
    public final static int CODE_LC_D0 = 7;
    public final static int CODE_LC_E0 = 8;
    public final static int CODE_LC_F0 = 9;
    public final static int CODE_LC_G0 = 10;
    public final static int CODE_LC_H0 = 11;

    public final static int CODE_LC_A1 = -10012;
    public final static int CODE_LC_B1 = -10024;
    public final static int CODE_LC_C1 = -64321;
    public final static int CODE_LC_D1 = -64306;
    public final static int CODE_LC_E1 = -40106;
    public final static int CODE_LC_F1 = -64304;
    public final static int CODE_LC_G1 = -64303;
    public final static int CODE_LC_H1 = -64101;
    public final static int CODE_LC_I1 = -64102;
    public final static int CODE_LC_J1 = -66801;
    public final static int CODE_LC_K1 = -66802;
    public final static int CODE_LC_L1 = -81202;
    public final static int CODE_LC_M1 = -81205;
    public final static int CODE_LC_N1 = -82118;

    /**
     * CODE_LC_S1 holds the same text as AppConstants2.BRAND_NAME.
     */
    public final static String CODE_LC_R1 = "ONVIF";
    public final static String CODE_LC_S1 = "ACME";
    public final static String CODE_LC_T1 = "MERCURY";

    public final static int CODE_LC_U1 = -50910;
    public final static int CODE_LC_V1 = -50933;

}
