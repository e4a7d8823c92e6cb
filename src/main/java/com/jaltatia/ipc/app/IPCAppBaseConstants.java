/*
 * Holds the program's shared numeric and string constants, along with a few small holder classes.
 * FinishReason pairs a message looked up through StringUtils with two display flags.
 * PlayerAllStatus, with its nested PlayerPassengerFlowInfo, keeps one snapshot of player state in
 * public fields. No type here does more than construct, assign and print, so the only shared state
 * is in public static final fields: two lock objects and several payload objects that are compared
 * by identity. Many names share the same number, so a value on its own cannot show which constant
 * was meant. Primitive and String constants are compile-time constants and are copied into every
 * class that reads them, so changing a value means rebuilding those classes too.
 */
package com.jaltatia.ipc.app;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.ipc.bean.PlayerDetectionRegionInfo;
import com.jaltatia.ipc.util.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A static-only holder with no methods of its own, so it is reached only through its static
 * members and nested classes. Its constructor is not hidden, so nothing stops an instance being
 * created, but an instance carries no state. The nested classes are static, so each one can be
 * used without an IPCAppBaseConstants instance.
 */
public class IPCAppBaseConstants {

    public static final int SIZE_64 = 64;
    public static final int DURATION_4000_MS = 4000;
    /**
     * A three-state flag. FLAG_INVALID (-1) sits beside FLAG_FALSE (0) and FLAG_TRUE (1) so an
     * unknown state can be kept apart from false. A fresh int field defaults to 0, which already
     * reads as FLAG_FALSE rather than as invalid.
     */
    public static final int FLAG_INVALID = -1;
    public static final int FLAG_FALSE = 0;
    public static final int FLAG_TRUE = 1;

    /**
     * Every RESULT_ERROR_n in this class equals -n and RESULT_OK is 0. A single test such as
     * result < 0 therefore covers all the error codes, and result == RESULT_OK picks out the one
     * success value.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR_1 = -1;
    public static final int RESULT_ERROR_2 = -2;
    public static final int RESULT_ERROR_3 = -3;
    public static final int RESULT_ERROR_4 = -4;
    public static final int RESULT_ERROR_5 = -5;
    public static final int RESULT_ERROR_6 = -6;
    public static final int RESULT_ERROR_7 = -7;
    public static final int RESULT_ERROR_8 = -8;
    public static final int RESULT_ERROR_9 = -9;
    public static final int RESULT_ERROR_10 = -10;
    public static final int RESULT_ERROR_11 = -11;
    public static final int RESULT_ERROR_12 = -12;
    public static final int RESULT_ERROR_13 = -13;
    public static final int RESULT_ERROR_14 = -14;
    public static final int RESULT_ERROR_15 = -15;
    public static final int RESULT_ERROR_16 = -16;
    public static final int RESULT_ERROR_17 = -17;
    public static final int RESULT_ERROR_18 = -18;
    public static final int RESULT_ERROR_19 = -19;
    public static final int RESULT_ERROR_20 = -20;
    public static final int RESULT_ERROR_21 = -21;
    public static final int RESULT_ERROR_22 = -22;
    public static final int RESULT_ERROR_23 = -23;
    public static final int RESULT_ERROR_24 = -24;
    public static final int RESULT_ERROR_25 = -25;
    public static final int RESULT_ERROR_26 = -26;
    public static final int RESULT_ERROR_27 = -27;
    public static final int RESULT_ERROR_28 = -28;
    public static final int RESULT_ERROR_29 = -29;
    public static final int RESULT_ERROR_30 = -30;
    /**
     * The larger error codes follow the same rule, for example RESULT_ERROR_20530 is -20530. They
     * do not continue the -1 to -30 run, so a range check like result >= -30 leaves them out.
     */
    public static final int RESULT_ERROR_120 = -120;
    public static final int RESULT_ERROR_125 = -125;
    public static final int RESULT_ERROR_128 = -128;
    public static final int RESULT_ERROR_20530 = -20530;
    public static final int RESULT_ERROR_51231 = -51231;
    /**
     * SWITCH_OFF and SWITCH_ON are listed among the error codes but are plain 0 and 1. SWITCH_OFF
     * has the same value as RESULT_OK, so a compare against one also matches the other.
     */
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int RESULT_ERROR_82423 = -82423;
    public static final int RESULT_ERROR_60506 = -60506;
    public static final int RESULT_ERROR_70306 = -70306;
    /**
     * MAX_PERCENT, MAX_PROGRESS, PERCENT_100, SCALE_100, MAX_SCALE, LIMIT_100 and MAX_COUNT_100
     * all equal 100. They are separate names with no link between them, so changing one leaves the
     * others at 100.
     */
    public static final int MAX_PERCENT = 100;
    public static final int MAX_PROGRESS = 100;

    /**
     * Request codes fall in groups of three that share a tens digit: 101 to 103, 111 to 113, 131
     * to 133 and so on. Values from different groups never collide, but several other names in
     * this class reuse the same numbers.
     */
    public static final int REQUEST_CODE_101 = 101;
    public static final int REQUEST_CODE_102 = 102;
    public static final int REQUEST_CODE_103 = 103;
    public static final int COUNT_12 = 12;
    /**
     * Negative offsets are given as literal values, -15 and -2. Adding OFFSET_MINUS_15 to a value
     * of 20 gives 5.
     */
    public static final int OFFSET_MINUS_15 = -15;
    public static final int OFFSET_MINUS_2 = -2;
    /**
     * Three ordered levels, 0 to 2. Because they rise with the level, a comparison such as level
     * >= LEVEL_MEDIUM selects medium and high together.
     */
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MEDIUM = 1;
    public static final int LEVEL_HIGH = 2;
    public static final int REQUEST_CODE_111 = 111;
    public static final int REQUEST_CODE_112 = 112;
    public static final int REQUEST_CODE_113 = 113;
    public static final int RESULT_ERROR_110 = -110;
    public static final int RESULT_ERROR_111 = -111;
    public static final int REQUEST_CODE_120 = 120;
    public static final int REQUEST_CODE_119 = 119;
    /**
     * REQUEST_CODE_120_REPEAT has the same value, 120, as REQUEST_CODE_120. A result carrying 120
     * cannot show which of the two was sent, and Java rejects both as case labels in a single
     * switch.
     */
    public static final int REQUEST_CODE_120_REPEAT = 120;
    public static final int REQUEST_CODE_121 = 121;
    public static final int REQUEST_CODE_131 = 131;
    public static final int REQUEST_CODE_132 = 132;
    public static final int REQUEST_CODE_133 = 133;
    public static final int REQUEST_CODE_141 = 141;
    public static final int REQUEST_CODE_142 = 142;
    public static final int REQUEST_CODE_143 = 143;
    public static final int TAB_0 = 0;
    public static final int TAB_1 = 1;
    public static final int TAB_2 = 2;
    public static final int REQUEST_CODE_161 = 161;
    public static final int REQUEST_CODE_162 = 162;
    public static final int REQUEST_CODE_163 = 163;
    /**
     * RATE_16000, SIZE_16 and UNIT_ONE are bare numbers. Nothing in this class ties them to each
     * other or to any other constant.
     */
    public static final int RATE_16000 = 16000;
    public static final int SIZE_16 = 16;
    public static final int UNIT_ONE = 1;
    public static final int PERCENT_100 = 100;
    /**
     * POSITION_NONE is the first of many "none" sentinels set to -1. Because valid positions start
     * at 0, a test of position < 0 treats it as absent.
     */
    public static final int POSITION_NONE = -1;
    public static final int SECTION_0 = 0;
    public static final int SECTION_1 = 1;
    public static final int SECTION_2 = 2;
    public static final int SECTION_3 = 3;
    public static final int SECTION_4 = 4;
    public static final int SECTION_5 = 5;
    public static final int SECTION_6 = 6;
    public static final int SECTION_7 = 7;
    public static final int ITEM_0 = 0;
    public static final int ITEM_1 = 1;
    public static final int ITEM_2 = 2;
    public static final int ITEM_3 = 3;
    public static final int ITEM_4 = 4;
    public static final int ITEM_5 = 5;
    /**
     * RESULT_CODE_101 equals REQUEST_CODE_101, and the same holds for 601, 701 and 801 alongside
     * their KIND_n names. A handler that checks only the number cannot tell a request code from a
     * result code.
     */
    public static final int RESULT_CODE_101 = 101;
    public static final int ITEM_6 = 6;
    public static final int RESULT_CODE_601 = 601;

    /**
     * MILLIS_PER_SECOND converts between seconds and milliseconds. For example, DURATION_4000_MS /
     * MILLIS_PER_SECOND is 4 and DURATION_10000_MS / MILLIS_PER_SECOND is 10, both in whole
     * seconds because int division truncates.
     */
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int KIND_7 = 7;
    public static final int RESULT_CODE_701 = 701;
    public static final int KIND_8 = 8;
    public static final int RESULT_CODE_801 = 801;
    public static final int KIND_6 = 6;
    public static final int SORT_0 = 0;
    public static final int SORT_1 = 1;
    /**
     * EVENT_0 to EVENT_43 form an unbroken run of 44 values, each equal to its suffix. They can
     * index an array of length EVENT_43 + 1, which is 44.
     */
    public static final int EVENT_0 = 0;
    public static final int EVENT_1 = 1;
    public static final int EVENT_2 = 2;
    public static final int EVENT_3 = 3;
    public static final int EVENT_4 = 4;
    public static final int EVENT_5 = 5;
    public static final int EVENT_6 = 6;
    public static final int EVENT_7 = 7;
    public static final int EVENT_8 = 8;
    public static final int EVENT_9 = 9;
    public static final int EVENT_10 = 10;
    public static final int EVENT_11 = 11;
    public static final int EVENT_12 = 12;
    public static final int EVENT_13 = 13;
    public static final int EVENT_14 = 14;
    public static final int EVENT_15 = 15;
    public static final int EVENT_16 = 16;
    public static final int EVENT_17 = 17;
    public static final int EVENT_18 = 18;
    public static final int EVENT_19 = 19;
    public static final int EVENT_20 = 20;
    public static final int EVENT_21 = 21;
    public static final int EVENT_22 = 22;
    public static final int EVENT_23 = 23;
    public static final int EVENT_24 = 24;
    public static final int EVENT_25 = 25;
    public static final int EVENT_26 = 26;
    public static final int EVENT_27 = 27;
    public static final int EVENT_28 = 28;
    public static final int EVENT_29 = 29;
    public static final int EVENT_30 = 30;
    public static final int EVENT_31 = 31;
    public static final int EVENT_32 = 32;
    public static final int EVENT_33 = 33;
    public static final int EVENT_34 = 34;
    public static final int EVENT_35 = 35;
    public static final int EVENT_36 = 36;
    public static final int EVENT_37 = 37;
    public static final int EVENT_38 = 38;
    public static final int EVENT_39 = 39;
    public static final int EVENT_40 = 40;
    public static final int EVENT_41 = 41;
    public static final int EVENT_42 = 42;
    public static final int EVENT_43 = 43;

    /**
     * The STAGE, PHASE, SCOPE, CATEGORY, STATUS, SOURCE and TARGET sets each count up from 0 with
     * no gaps. Sets in different families share values, so a 2 can be STAGE_2, PHASE_2 or SCOPE_2
     * at once.
     */
    public static final int STAGE_0 = 0;
    public static final int STAGE_1 = 1;
    public static final int STAGE_2 = 2;
    public static final int STAGE_3 = 3;
    public static final int STAGE_4 = 4;
    public static final int STAGE_5 = 5;
    public static final int PHASE_0 = 0;
    public static final int PHASE_1 = 1;
    public static final int PHASE_2 = 2;
    public static final int PHASE_3 = 3;
    public static final int SCOPE_0 = 0;
    public static final int SCOPE_1 = 1;
    public static final int SCOPE_2 = 2;
    public static final int CATEGORY_0 = 0;
    public static final int CATEGORY_1 = 1;
    public static final int CATEGORY_2 = 2;
    public static final int CATEGORY_3 = 3;
    public static final int CATEGORY_4 = 4;
    public static final int CATEGORY_5 = 5;
    public static final int CATEGORY_6 = 6;
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int SOURCE_0 = 0;
    public static final int SOURCE_1 = 1;
    public static final int SOURCE_2 = 2;
    public static final int TARGET_0 = 0;
    public static final int TARGET_1 = 1;
    public static final int TARGET_2 = 2;
    public static final int TARGET_3 = 3;
    /**
     * GRADE and RANK count from 1, not 0. Using one as an array index directly would skip slot 0
     * and overrun the top by one, so subtract 1 first.
     */
    public static final int GRADE_1 = 1;
    public static final int GRADE_2 = 2;
    public static final int GRADE_3 = 3;
    public static final int RANK_1 = 1;
    public static final int RANK_2 = 2;
    public static final int RANK_3 = 3;
    /**
     * BUFFER_SIZE_8192 is 8 × 1024 bytes. SIZE_256, SIZE_64, SIZE_16, SIZE_8 and SIZE_3 are
     * separate fixed sizes with no link to it.
     */
    public static final int BUFFER_SIZE_8192 = 8192;
    public static final int MASK_12287 = 12287;
    public static final int DIRECTION_0 = 0;
    public static final int DIRECTION_1 = 1;
    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_1 = 1;
    public static final int ORIENTATION_2 = 2;
    public static final int ALIGN_0 = 0;
    public static final int ALIGN_1 = 1;
    public static final int ALIGN_2 = 2;
    public static final int LAYOUT_0 = 0;
    public static final int LAYOUT_1 = 1;
    public static final int LAYOUT_2 = 2;
    /**
     * 9/16 is written here as a double literal, and 0.5625 is exact in binary, so multiplying a
     * width of 1920 by it gives exactly 1080.0. RATIO_1_1 is 1.0.
     */
    public static final double RATIO_9_16 = 0.5625D;
    public static final double RATIO_1_1 = 1.0D;

    public static final int TOGGLE_0 = 0;
    public static final int TOGGLE_1 = 1;
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final int STEP_0 = 0;
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int CHOICE_0 = 0;
    public static final int CHOICE_1 = 1;
    public static final int VARIANT_1 = 1;
    public static final int VARIANT_2 = 2;
    /**
     * RESPONSE_MINUS_1 to RESPONSE_MINUS_3 hold the same values as RESULT_ERROR_1 to
     * RESULT_ERROR_3. RESPONSE_0 equals RESULT_OK, so the two families can be compared against
     * each other.
     */
    public static final int RESPONSE_0 = 0;
    public static final int RESPONSE_MINUS_1 = -1;
    public static final int RESPONSE_MINUS_2 = -2;
    public static final int RESPONSE_MINUS_3 = -3;
    public static final int PRIORITY_1 = 1;
    public static final int PRIORITY_2 = 2;
    public static final int PRIORITY_3 = 3;
    public static final int PERIOD_0 = 0;
    public static final int PERIOD_1 = 1;
    public static final int PERIOD_2 = 2;
    public static final int PERIOD_3 = 3;
    /**
     * The black and white group keys are plain string literals and differ in form, since only the
     * black one ends in "_0". Any match against them has to use exactly these texts, with equals
     * rather than ==.
     */
    public static final String GROUP_INFO_BLACK = "group_info_black_0";
    public static final String GROUP_INFO_WHITE = "group_info_white";
    /**
     * GROUP_STATUS_0 and GROUP_STATUS_1 are strings, not ints. Comparing them with ENABLE_OFF or
     * ENABLE_ON needs a conversion such as Integer.parseInt, which turns "1" into 1.
     */
    public static final String GROUP_STATUS_0 = "0";
    public static final String GROUP_STATUS_1 = "1";
    public static final int ENABLE_ON = 1;
    public static final int ENABLE_OFF = 0;
    public static final int COUNT_20 = 20;
    public static final int DISPLAY_0 = 0;
    public static final int DISPLAY_1 = 1;
    public static final int FORMAT_0 = 0;
    public static final int FORMAT_1 = 1;
    public static final int FORMAT_2 = 2;
    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;
    public static final int DURATION_10000_MS = 10000;
    public static final int COUNT_3 = 3;
    /**
     * Each "none" value in the SELECTION, SLOT and MARK sets is -1 and the real entries start at
     * 0. So index >= 0 tells a real entry from an empty one.
     */
    public static final int SELECTION_NONE = -1;
    public static final int SELECTION_0 = 0;
    public static final int SELECTION_1 = 1;
    public static final int SELECTION_2 = 2;
    public static final int SLOT_NONE = -1;
    public static final int SLOT_0 = 0;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int SLOT_3 = 3;
    public static final int SLOT_4 = 4;
    public static final int SLOT_5 = 5;
    public static final int MARK_NONE = -1;
    public static final int MARK_0 = 0;

    public static final int QUALITY_1 = 1;
    public static final int QUALITY_2 = 2;
    public static final int QUALITY_3 = 3;
    public static final int QUALITY_4 = 4;
    /**
     * The INVALID_* int sentinels are all -1, and the DEFAULT_* values and ZERO_INDEX are all 0.
     * An untouched int field is 0, so it reads as the default or first channel and not as invalid.
     * A field that must start out invalid has to be set to -1 explicitly.
     */
    public static final int INVALID_ID = -1;
    public static final int INVALID_INDEX = -1;
    public static final int ZERO_INDEX = 0;
    public static final int INVALID_CHANNEL = -1;
    public static final int INVALID_TIME = -1;
    public static final int INVALID_VALUE = -1;
    public static final int DEFAULT_CHANNEL = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int INVALID_POSITION = -1;
    /**
     * INVALID_ID_STRING is the text form of INVALID_ID. Integer.parseInt of it gives -1, while
     * String.valueOf(INVALID_ID) gives back an equal string. The two are not derived from each
     * other, so both must be edited together.
     */
    public static final String INVALID_ID_STRING = "-1";
    public static final String DEFAULT_USERNAME = "admin";
    /**
     * EMPTY_STRING is an ordinary literal. Comparing to it with equals is the same as calling
     * isEmpty on a non-null string.
     */
    public static final String EMPTY_STRING = "";
    /**
     * The port strings are the text forms of HTTP_PORT and HTTPS_PORT but are not built from them,
     * so changing one number leaves its string out of step. MAX_PORT_STRING is 65535, which is
     * 2^16 − 1, the highest port number.
     */
    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    public static final String HTTP_PORT_STRING = "80";
    public static final String HTTPS_PORT_STRING = "443";
    public static final String MAX_PORT_STRING = "65535";
    public static final String PORT_RANGE_STRING = "0-65535";
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final String DATA_RECORD = "DataRecord";
    public static final int COUNT_4 = 4;
    public static final int COUNT_8 = 8;
    public static final int COUNT_16 = 16;
    public static final int STYLE_0 = 0;
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int TIER_1 = 1;
    public static final int TIER_2 = 2;
    public static final int TIER_3 = 3;
    /**
     * FEATURE_n always equals n, but the declared values skip 11, 17 and 19. A loop from FEATURE_5
     * to FEATURE_29 that counts up by one would pass through numbers that have no name here.
     */
    public static final int FEATURE_5 = 5;
    public static final int FEATURE_6 = 6;
    public static final int FEATURE_7 = 7;
    public static final int FEATURE_8 = 8;
    public static final int FEATURE_9 = 9;
    public static final int FEATURE_10 = 10;
    public static final int FEATURE_12 = 12;
    public static final int FEATURE_13 = 13;
    public static final int FEATURE_14 = 14;
    public static final int FEATURE_15 = 15;
    public static final int FEATURE_16 = 16;
    public static final int FEATURE_18 = 18;
    public static final int FEATURE_20 = 20;
    public static final int FEATURE_21 = 21;
    public static final int FEATURE_22 = 22;
    public static final int FEATURE_23 = 23;
    public static final int FEATURE_24 = 24;
    public static final int FEATURE_25 = 25;

    public static final int FEATURE_26 = 26;
    public static final int FEATURE_27 = 27;
    public static final int FEATURE_28 = 28;
    public static final int FEATURE_29 = 29;
    public static final int FILTER_0 = 0;
    public static final int FILTER_1 = 1;
    public static final int FILTER_2 = 2;
    public static final int FILTER_3 = 3;
    public static final int FILTER_4 = 4;
    public static final int FILTER_5 = 5;
    public static final int LIMIT_100 = 100;
    /**
     * NO_SELECTION and NO_RESULT use the same -1 as the other sentinels. LIMIT_100, LIMIT_10,
     * LIMIT_20 and PAGE_SIZE_20 are independent caps, although PAGE_SIZE_20 and LIMIT_20 happen to
     * be equal.
     */
    public static final int NO_SELECTION = -1;
    public static final int NO_RESULT = -1;
    /**
     * Type tags are stored as mixed-case strings. The String equals method is case-sensitive, so
     * "webpage" does not match TYPE_WEB_PAGE.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_WEB_PAGE = "webPage";
    public static final String TYPE_APP_INLINE = "appInline";
    public static final int PAGE_SIZE_20 = 20;
    public static final int ACTION_0 = 0;
    public static final int ACTION_1 = 1;
    public static final int ACTION_2 = 2;
    public static final int ACTION_3 = 3;
    public static final int ACTION_4 = 4;
    public static final int ACTION_5 = 5;
    public static final int ACTION_6 = 6;
    public static final int ACTION_7 = 7;
    /**
     * ACTION_NONE is -1, sitting below the run from ACTION_0 to ACTION_7. A valid action therefore
     * satisfies 0 <= action <= ACTION_7.
     */
    public static final int ACTION_NONE = -1;
    public static final int LIMIT_10 = 10;
    public static final int ENTRY_1 = 1;
    public static final int ENTRY_2 = 2;
    public static final int ENTRY_3 = 3;
    public static final int ENTRY_4 = 4;
    public static final int ENTRY_8 = 8;
    /**
     * The device type strings are upper case. ReportKeys.DEVICE_IPC and DEVICE_NVR hold the
     * lower-case forms, so "IPC".equals("ipc") is false and turning one into the other needs
     * toLowerCase or toUpperCase.
     */
    public static final String DEVICE_TYPE_IPC = "IPC";
    public static final String DEVICE_TYPE_NVR = "NVR";
    public static final int SUB_TYPE_1 = 1;
    public static final int SUB_TYPE_2 = 2;
    public static final int SUB_TYPE_3 = 3;
    /**
     * SETTING_NONE is -1. From SETTING_0 to SETTING_24 the values run without a gap, and
     * SETTING_37 stands apart from that run.
     */
    public static final int SETTING_NONE = -1;
    public static final int SETTING_0 = 0;
    public static final int SETTING_1 = 1;
    public static final int SETTING_2 = 2;
    public static final int SETTING_3 = 3;
    public static final int SETTING_4 = 4;
    public static final int SETTING_5 = 5;
    public static final int SETTING_6 = 6;
    public static final int SETTING_7 = 7;
    public static final int SETTING_8 = 8;
    public static final int SETTING_9 = 9;
    public static final int SETTING_10 = 10;
    public static final int SETTING_11 = 11;
    public static final int SETTING_12 = 12;
    public static final int SETTING_13 = 13;

    public static final int SETTING_14 = 14;
    public static final int SETTING_15 = 15;
    public static final int SETTING_16 = 16;
    public static final int SETTING_17 = 17;
    public static final int SETTING_18 = 18;
    public static final int SETTING_19 = 19;
    public static final int SETTING_20 = 20;
    public static final int SETTING_21 = 21;
    public static final int SETTING_22 = 22;
    public static final int SETTING_23 = 23;
    public static final int SETTING_24 = 24;
    public static final int SETTING_37 = 37;
    public static final int ACCOUNT_1 = 1;
    public static final int ACCOUNT_2 = 2;
    /**
     * MENU and DAY count from 1, and each has its own -1 "none" value. DAY_1 to DAY_7 cover seven
     * values, the same count as DAYS_7 and LIMIT_7.
     */
    public static final int MENU_NONE = -1;
    public static final int MENU_1 = 1;
    public static final int MENU_2 = 2;
    public static final int MENU_3 = 3;
    public static final int MENU_4 = 4;
    public static final int MENU_5 = 5;
    public static final int MENU_6 = 6;
    public static final int MENU_7 = 7;
    public static final int MENU_8 = 8;
    public static final int MENU_9 = 9;
    public static final int MENU_10 = 10;
    public static final int MENU_11 = 11;
    public static final int MENU_12 = 12;
    public static final int MENU_13 = 13;
    public static final int MENU_14 = 14;
    public static final int DAY_NONE = -1;
    public static final int DAY_1 = 1;
    public static final int DAY_2 = 2;
    public static final int DAY_3 = 3;
    public static final int DAY_4 = 4;
    public static final int DAY_5 = 5;
    public static final int DAY_6 = 6;
    public static final int DAY_7 = 7;
    /**
     * ITEM_TYPE_DEFAULT has the same value as ITEM_TYPE_1. An item given the default type cannot
     * be told apart from type 1, and the two cannot both be case labels in one switch.
     */
    public static final int ITEM_TYPE_DEFAULT = 1;
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7;
    public static final int ITEM_TYPE_8 = 8;
    public static final int ITEM_TYPE_9 = 9;
    public static final int ITEM_TYPE_10 = 10;
    public static final int ITEM_TYPE_11 = 11;
    public static final int ITEM_TYPE_12 = 12;
    public static final int ITEM_TYPE_13 = 13;
    public static final int ITEM_TYPE_14 = 14;

    public static final int ITEM_TYPE_15 = 15;
    public static final int ITEM_TYPE_16 = 16;
    public static final int ITEM_TYPE_17 = 17;
    public static final int ITEM_TYPE_18 = 18;
    public static final int ITEM_TYPE_19 = 19;
    /**
     * ROLE_NONE is -1 and the real roles start at 1. A role of 0, which is what an untouched int
     * field holds, matches none of these constants.
     */
    public static final int ROLE_NONE = -1;
    public static final int ROLE_1 = 1;
    public static final int ROLE_2 = 2;
    public static final int SIDE_1 = 1;
    public static final int SIDE_2 = 2;
    public static final int LINE_0 = 0;
    public static final int LINE_1 = 1;
    /**
     * FAIL_7, FAIL_8, FAIL_13 and FAIL_19 are negative, and each equals the RESULT_ERROR constant
     * with the same number. For example, FAIL_13 == RESULT_ERROR_13 == -13.
     */
    public static final int FAIL_7 = -7;
    public static final int FAIL_8 = -8;
    public static final int FAIL_13 = -13;
    public static final int FAIL_19 = -19;
    public static final int PROCESS_0 = 0;
    public static final int PROCESS_1 = 1;
    public static final int PROCESS_2 = 2;
    public static final int PROCESS_3 = 3;
    public static final int PROCESS_4 = 4;
    public static final int PROCESS_5 = 5;
    public static final int PROCESS_6 = 6;
    public static final int PROCESS_7 = 7;
    public static final int PROCESS_8 = 8;
    public static final int ACCESS_0 = 0;
    public static final int ACCESS_1 = 1;
    public static final int SCENE_0 = 0;
    public static final int SCENE_1 = 1;
    public static final int SCENE_2 = 2;
    public static final int SCENE_3 = 3;
    public static final int REPEAT_NONE = -1;
    public static final int REPEAT_0 = 0;
    /**
     * BIT_FLAG_1 to BIT_FLAG_32 are single bits and can be combined. BIT_FLAG_2 | BIT_FLAG_8 is
     * 10, and (10 & BIT_FLAG_8) != 0 tests the second one. BIT_FLAG_0 is 0, so OR-ing it in has no
     * effect and it can only mean "no bits set".
     */
    public static final int BIT_FLAG_0 = 0;
    public static final int BIT_FLAG_32 = 32;
    public static final int BIT_FLAG_1 = 1;
    public static final int BIT_FLAG_2 = 2;
    public static final int BIT_FLAG_4 = 4;
    public static final int BIT_FLAG_8 = 8;
    public static final int BIT_FLAG_16 = 16;
    /**
     * BINARY_ONE and BINARY_ZERO are plain 1 and 0. They carry the same values as CHECK_1/CHECK_0,
     * PERMISSION_1/PERMISSION_0 and ENABLE_ON/ENABLE_OFF.
     */
    public static final int BINARY_ONE = 1;
    public static final int BINARY_ZERO = 0;
    public static final int PATH_0 = 0;
    public static final int PATH_1 = 1;
    public static final int PATH_2 = 2;
    public static final int ROUTE_0 = 0;
    public static final int ROUTE_1 = 1;
    public static final int BASE_0 = 0;
    public static final int POWER_0 = 0;
    public static final int POWER_1 = 1;
    public static final int BASE_1 = 1;
    /**
     * BASE_16 can be passed as the radix to Integer.parseInt or Integer.toString. For example,
     * Integer.toString(255, BASE_16) gives "ff".
     */
    public static final int BASE_16 = 16;

    /**
     * COMBO_1, COMBO_2, COMBO_4 and COMBO_8 are distinct bits, so any mix of them sums to a unique
     * value from 1 to 15. COMBO_0 means none are set. ASPECT_TYPE and OptionFlags follow the same
     * scheme.
     */
    public static final int COMBO_0 = 0;
    public static final int COMBO_1 = 1;
    public static final int COMBO_2 = 2;
    public static final int COMBO_4 = 4;
    public static final int COMBO_8 = 8;
    public static final int SCALE_100 = 100;
    public static final int SCALE_4 = 4;
    public static final int MAX_SCALE = 100;
    public static final int SCALE_9 = 9;
    public static final int PERMISSION_1 = 1;
    public static final int PERMISSION_0 = 0;
    /**
     * The sign values match what Integer.signum and Comparator results look like, -1, 0 and 1.
     * TREND_NEGATIVE, TREND_ZERO and TREND_POSITIVE repeat the same three numbers.
     */
    public static final int SIGN_NEGATIVE = -1;
    public static final int SIGN_POSITIVE = 1;
    public static final int SIGN_ZERO = 0;
    public static final int CONNECT_0 = 0;
    public static final int CONNECT_1 = 1;
    public static final int CONNECT_2 = 2;
    public static final int LOCATION_0 = 0;
    public static final int LOCATION_1 = 1;
    public static final int SHARE_NONE = -1;
    public static final int SHARE_0 = 0;
    public static final int SHARE_1 = 1;
    public static final int SHARE_2 = 2;
    public static final int UPGRADE_0 = 0;
    public static final int UPGRADE_1 = 1;
    public static final int UPGRADE_2 = 2;
    public static final int UPGRADE_3 = 3;
    public static final String DEFAULT_DEVICE_ID_1 = "TP100000000000000001000";
    public static final String DEFAULT_DEVICE_ID_7 = "TP100000000000000007000";
    public static final String DEFAULT_DEVICE_ID_8 = "TP100000000000000008000";
    /**
     * INTERVAL_3000000000 is larger than Integer.MAX_VALUE (2147483647), so it needs the long type
     * and the L suffix. INTERVAL_300000000 would fit in an int but is declared long, so mixing it
     * with ints in arithmetic widens the result to long.
     */
    public static final long INTERVAL_3000000000 = 3000000000L;
    public static final long INTERVAL_300000000 = 300000000L;
    public static final int PLAN_1 = 1;
    public static final int PLAN_2 = 2;
    public static final int PLAN_3 = 3;
    public static final int LENGTH_39 = 39;
    public static final int PACKAGE_0 = 0;
    public static final int PACKAGE_1 = 1;
    public static final int PACKAGE_2 = 2;
    public static final int PACKAGE_3 = 3;
    public static final int SCHEDULE_0 = 0;
    public static final int SCHEDULE_1 = 1;
    public static final int SCHEDULE_2 = 2;
    public static final int SCHEDULE_3 = 3;
    public static final int SCHEDULE_4 = 4;
    public static final int SCHEDULE_5 = 5;
    public static final int SCHEDULE_6 = 6;
    public static final int SIZE_256 = 256;
    public static final int TRACK_1 = 1;
    public static final int TRACK_2 = 2;
    public static final int LANE_1 = 1;
    public static final int LANE_2 = 2;

    public static final int GRID_4 = 4;
    public static final int GRID_3 = 3;
    public static final int ZONE_0 = 0;
    public static final int ZONE_1 = 1;
    public static final int ZONE_2 = 2;
    public static final int PART_0 = 0;
    public static final int PART_1 = 1;
    public static final int HALF_0 = 0;
    public static final int HALF_1 = 1;
    public static final int PIECE_0 = 0;
    public static final int PIECE_1 = 1;
    public static final int SIZE_8 = 8;
    /**
     * SECONDS_300 is five minutes in seconds. FIVE_MINUTES_MS is the same span in milliseconds,
     * 300 × 1000 = 300000, but neither is derived from the other.
     */
    public static final int SECONDS_300 = 300;
    public static final int HOURS_24 = 24;
    public static final int SIZE_3 = 3;
    /**
     * The float ratios pair with the text labels. 0.5625F is 9/16 exactly, while 1.7777778F is
     * 16/9 rounded to float precision, so 9 × RATIO_16_9_FLOAT is close to 16 but not exactly 16.
     * Compare such results with a tolerance rather than ==.
     */
    public static final float RATIO_9_16_FLOAT = 0.5625F;
    public static final float RATIO_16_9_FLOAT = 1.7777778F;
    public static final String RATIO_16_9_TEXT = "16:9";
    public static final String RATIO_1_1_TEXT = "1:1";
    /**
     * RATIO_HALF, FACTOR_4_5 and RATIO_2 are float literals. Multiplying an int by them gives a
     * float, so a cast back to int truncates: 7 × RATIO_HALF is 3.5F, which becomes 3.
     */
    public static final float RATIO_HALF = 0.5F;
    public static final float FACTOR_4_5 = 4.5F;
    public static final int EDGE_0 = 0;
    public static final int EDGE_1 = 1;
    public static final int ROW_0 = 0;
    public static final int ROW_1 = 1;
    public static final int ROW_2 = 2;
    public static final int COLUMN_0 = 0;
    public static final int COLUMN_1 = 1;
    public static final int COLUMN_SINGLE = 1;
    public static final int LAYER_0 = 0;
    public static final int LAYER_1 = 1;
    public static final int LAYER_2 = 2;
    /**
     * FIVE_MINUTES_MS fits in an int. Adding it to a millisecond timestamp such as
     * System.currentTimeMillis widens it to long, so the sum does not overflow.
     */
    public static final int FIVE_MINUTES_MS = 300000;
    /**
     * The seconds constants are consistent with each other: 60 × 60 = 3600 and 3600 × 24 = 86400.
     * HOURS_24 × SECONDS_PER_HOUR therefore equals SECONDS_PER_DAY.
     */
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int SECONDS_PER_DAY = 86400;
    public static final int CLOCK_0 = 0;
    public static final int CLOCK_1 = 1;
    public static final int CLOCK_2 = 2;
    /**
     * Both strings are valid IDs for java.util.TimeZone.getTimeZone. "GMT+8" is a fixed offset of
     * +08:00 with no daylight saving.
     */
    public static final String TIME_ZONE_GMT_8 = "GMT+8";
    public static final String TIME_ZONE_GMT = "GMT";
    public static final float RATIO_2 = 2.0F;
    public static final int ASPECT_1 = 1;
    public static final int ASPECT_NONE = -1;
    public static final int ASPECT_TYPE_1 = 1;
    public static final int ASPECT_TYPE_2 = 2;
    /**
     * ASPECT_TYPE_1 to ASPECT_TYPE_16 are powers of two. A set such as ASPECT_TYPE_2 |
     * ASPECT_TYPE_8, which is 10, can hold several at once. ASPECT_NONE is -1, and since every bit
     * of -1 is set it must never be OR-ed into such a mask.
     */
    public static final int ASPECT_TYPE_4 = 4;
    public static final int ASPECT_TYPE_8 = 8;
    public static final int ASPECT_TYPE_16 = 16;
    public static final int TREND_NEGATIVE = -1;
    public static final int TREND_ZERO = 0;
    public static final int TREND_POSITIVE = 1;

    public static final int PAIR_2 = 2;
    public static final int PAIR_3 = 3;
    public static final int ANGLE_0 = 0;
    public static final int ANGLE_1 = 1;
    public static final int ANGLE_2 = 2;
    public static final int ANGLE_3 = 3;
    public static final int GEAR_1 = 1;
    public static final int GEAR_2 = 2;
    public static final int GEAR_4 = 4;
    public static final int SPAN_0 = 0;
    public static final int SPAN_1 = 1;
    public static final int SPAN_2 = 2;
    public static final int SPAN_3 = 3;
    public static final int CORNER_0 = 0;
    public static final int CORNER_1 = 1;
    public static final int CORNER_2 = 2;
    public static final int CORNER_3 = 3;
    /**
     * Screen or key names given as fixed strings, matched by exact text.
     */
    public static final String TRUSTED_DEVICES = "Trusted_Devices";
    public static final String LOGIN_ACTIVITY = "Login_Activity";
    public static final int CHECK_1 = 1;
    public static final int CHECK_0 = 0;
    /**
     * CODE_STRING_0 to CODE_STRING_4 are the digit strings "0" to "4". String.valueOf(n) with n
     * from 0 to 4 gives a string equal to the one with the matching suffix.
     */
    public static final String CODE_STRING_1 = "1";
    public static final String CODE_STRING_2 = "2";
    public static final String CODE_STRING_3 = "3";
    public static final String CODE_STRING_4 = "4";
    public static final String CODE_STRING_0 = "0";
    /**
     * Key strings for storing and reading values. Whatever writes a value and whatever reads it
     * back must use the same constant, or the lookup misses.
     */
    public static final String NAME_KEY = "name_key";
    public static final String TIME_KEY = "time_key";
    public static final int KEY_TYPE_4 = 4;
    public static final int KEY_TYPE_1 = 1;
    public static final int KEY_TYPE_2 = 2;
    public static final String ID_KEY = "id_key";
    public static final String TYPE_KEY = "type_key";
    public static final int DAYS_7 = 7;
    public static final int MESSAGE_57 = 57;
    public static final int MESSAGE_58 = 58;
    public static final int MESSAGE_59 = 59;
    public static final int MESSAGE_60 = 60;
    public static final int MESSAGE_61 = 61;
    public static final int MESSAGE_62 = 62;
    public static final int MESSAGE_69 = 69;
    public static final int MESSAGE_70 = 70;
    public static final int MESSAGE_71 = 71;
    public static final int MESSAGE_72 = 72;
    public static final int MESSAGE_73 = 73;
    public static final int MESSAGE_74 = 74;
    public static final int MESSAGE_79 = 79;
    public static final int MESSAGE_80 = 80;
    /**
     * RESULT_CODE_MINUS_601 is the negative of RESULT_CODE_601. Math.abs makes them equal, so keep
     * the sign when comparing.
     */
    public static final int RESULT_CODE_MINUS_601 = -601;
    public static final int LIMIT_7 = 7;
    public static final int LINK_0 = 0;
    public static final int LINK_1 = 1;

    public static final int LIMIT_20 = 20;
    public static final int CAPACITY_0 = 0;
    public static final int CAPACITY_8 = 8;
    public static final int OFFSET_0 = 0;
    public static final int OFFSET_MINUS_1 = -1;
    public static final int PANEL_0 = 0;
    public static final int PANEL_1 = 1;
    public static final int PANEL_2 = 2;
    public static final int PANEL_3 = 3;
    public static final int MAX_COUNT_100 = 100;
    public static final int MAX_COUNT_5 = 5;
    public static final int MESSAGE_68 = 68;
    public static final int MESSAGE_67 = 67;
    public static final int MESSAGE_66 = 66;
    public static final int MESSAGE_65 = 65;
    public static final int MESSAGE_64 = 64;
    public static final int MESSAGE_63 = 63;
    public static final int MESSAGE_75 = 75;
    public static final int MESSAGE_76 = 76;
    public static final int MESSAGE_77 = 77;
    public static final int MESSAGE_78 = 78;
    public static final int CARD_0 = 0;
    public static final int CARD_1 = 1;
    public static final int CARD_2 = 2;
    public static final int CARD_3 = 3;
    /**
     * ROUTER and ROUTER_CONFIG_FILE are fixed names. The file name includes its .json extension,
     * so it should not be appended again.
     */
    public static final String ROUTER = "router";
    public static final String ROUTER_CONFIG_FILE = "router_config.json";
    public static final String NAME_DEFAULT = "default";
    public static final String NAME_MESSAGE = "message";
    public static final String NAME_RING = "ring";
    public static final int ALERT_1 = 1;
    public static final int ALERT_0 = 0;
    public static final String NTNB = "ntnb";
    public static final String NTB = "ntb";
    public static final int TONE_0 = 0;
    public static final int TONE_1 = 1;
    public static final int TONE_2 = 2;
    /**
     * There are seven colour indexes, 0 to 6, and seven colour names (auto, black, white, adapt,
     * red, green, blue). Nothing in this class links an index to a name, so any mapping between
     * them lives in the code that uses them.
     */
    public static final int COLOR_INDEX_0 = 0;
    public static final int COLOR_INDEX_1 = 1;
    public static final int COLOR_INDEX_2 = 2;
    public static final int COLOR_INDEX_3 = 3;
    public static final int COLOR_INDEX_4 = 4;
    public static final int COLOR_INDEX_5 = 5;
    public static final int COLOR_INDEX_6 = 6;
    public static final String COLOR_AUTO = "auto";
    public static final String COLOR_BLACK = "black";
    public static final String COLOR_WHITE = "white";
    public static final String COLOR_ADAPT = "adapt";
    public static final String COLOR_RED = "red";

    public static final String COLOR_GREEN = "green";
    public static final String COLOR_BLUE = "blue";
    public static final int THEME_0 = 0;
    public static final int THEME_1 = 1;
    public static final int THEME_2 = 2;
    public static final int THEME_3 = 3;
    public static final int THEME_4 = 4;
    /**
     * TEXT_SIZE_DEFAULT equals TEXT_SIZE_14. Changing the default does not change TEXT_SIZE_14,
     * and the reverse is also true.
     */
    public static final int TEXT_SIZE_DEFAULT = 14;
    public static final int TEXT_SIZE_10 = 10;
    public static final int TEXT_SIZE_12 = 12;
    public static final int TEXT_SIZE_14 = 14;
    public static final int TEXT_SIZE_16 = 16;
    public static final int TEXT_LINES_3 = 3;
    public static final int TEXT_LINES_4 = 4;
    public static final int ALIGNMENT_0 = 0;
    public static final int ALIGNMENT_1 = 1;
    public static final int ALIGNMENT_2 = 2;
    public static final int ALIGNMENT_3 = 3;

    /**
     * Positive codes, in contrast to the negative RESULT_ERROR values. CODE_128 is +128 while
     * RESULT_ERROR_128 is -128, so mixing the two families needs care with the sign. The values
     * are listed out of numeric order, so check for a clash before adding one.
     */
    public static class ErrorCodes {
        public static final int CODE_128 = 128;
        public static final int CODE_0 = 0;
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;
        public static final int CODE_7 = 7;
        public static final int CODE_8 = 8;
        public static final int CODE_137 = 137;
        public static final int CODE_138 = 138;
        public static final int CODE_139 = 139;
        public static final int CODE_140 = 140;
        public static final int CODE_141 = 141;
        public static final int CODE_142 = 142;
        public static final int CODE_143 = 143;
        public static final int CODE_17 = 17;
        public static final int CODE_18 = 18;
        public static final int CODE_22 = 22;
        public static final int CODE_23 = 23;
        public static final int CODE_24 = 24;
        public static final int CODE_25 = 25;
        public static final int CODE_26 = 26;
        public static final int CODE_31 = 31;
        public static final int CODE_32 = 32;

        public static final int CODE_33 = 33;
        public static final int CODE_34 = 34;
        public static final int CODE_35 = 35;
        public static final int CODE_36 = 36;
        public static final int CODE_39 = 39;
        public static final int CODE_42 = 42;
        public static final int CODE_43 = 43;
        public static final int CODE_44 = 44;

        public static final int CODE_45 = 45;
        public static final int CODE_46 = 46;
        public static final int CODE_47 = 47;
        public static final int CODE_48 = 48;
        public static final int CODE_49 = 49;
        public static final int CODE_50 = 50;
        public static final int CODE_51 = 51;
        public static final int CODE_52 = 52;
        public static final int CODE_53 = 53;
    }

    /**
     * Each BIT_n is 1 shifted left by n, for example BIT_10 = 0x400 = 1024. Set bits with |, clear
     * them with & ~BIT_n and test them with (mask & BIT_n) != 0. The 0X and 0x prefixes mean the
     * same thing.
     */
    public static class ContentFlags {
        public static final int BIT_0 = 0x00000001;
        public static final int BIT_1 = 0x00000002;
        public static final int BIT_2 = 0x00000004;
        public static final int BIT_3 = 0x00000008;
        public static final int BIT_4 = 0x00000010;
        public static final int BIT_5 = 0x00000020;
        public static final int BIT_6 = 0x00000040;
        public static final int BIT_7 = 0x00000080;
        public static final int BIT_8 = 0X00000100;
        public static final int BIT_9 = 0X00000200;
        public static final int BIT_10 = 0X00000400;
        public static final int BIT_11 = 0X00000800;
        public static final int BIT_12 = 0X00001000;
        public static final int BIT_13 = 0X00002000;
        public static final int BIT_14 = 0X00004000;
        public static final int BIT_15 = 0X00008000;
        public static final int BIT_16 = 0X00010000;
        public static final int BIT_17 = 0X00020000;
        public static final int BIT_18 = 0X00040000;
        public static final int BIT_19 = 0X00080000;
        public static final int BIT_20 = 0X00100000;
        /**
         * This class declares no constant for bits 21 and 22, so a mask built only from these
         * names never has those bits set.
         */
        public static final int BIT_23 = 0X00800000;
        public static final int BIT_24 = 0X01000000;
        public static final int BIT_25 = 0X02000000;
        public static final int BIT_26 = 0X04000000;
        public static final int BIT_27 = 0X08000000;
        public static final int BIT_28 = 0X10000000;
        public static final int BIT_29 = 0X20000000;
        /**
         * BIT_30 is the highest bit named here. 1 << 30 is still a positive int, whereas bit 31
         * would be the sign bit and make the mask negative.
         */
        public static final int BIT_30 = 0X40000000;
    }

    /**
     * IDLE is 0, which is also the value of an untouched int field, so a new holder reads as idle
     * until it is assigned.
     */
    public static class SnapshotState {
        public static final int IDLE = 0;
        public static final int IN_PROGRESS = 1;
        public static final int FINISHED = 2;
    }

    /**
     * Speeds count from 1, so 0 is not a valid speed level. SLOW < NORMAL < FAST holds
     * numerically.
     */
    public static class SpeedLevel {
        public static final int SLOW = 1;
        public static final int NORMAL = 2;
        public static final int FAST = 3;
    }

    /**
     * Four states from IDLE (0) to FAILED (3). FINISHED and FAILED are separate values, so a check
     * for "done" has to test for both.
     */
    public static class SearchState {
        public static final int IDLE = 0;
        public static final int SEARCHING = 1;
        public static final int FINISHED = 2;
        public static final int FAILED = 3;
    }

    /**
     * Three stream states in order, so state >= CONNECTING covers both connecting and playing.
     */
    public static class StreamState {
        public static final int IDLE = 0;
        public static final int CONNECTING = 1;
        public static final int PLAYING = 2;
    }

    /**
     * DEFAULT is 0, which is what an untouched int field holds.
     */
    public static class DisplayMode {
        public static final int DEFAULT = 0;
        public static final int FILL = 1;
        public static final int FIT = 2;
    }

    /**
     * Values 0 to 3 are the four straight directions and 4 to 7 the diagonals. The eight values
     * can index an array of length 8, and direction >= UP_LEFT picks out the diagonals.
     */
    public static class MotorDirection {
        public static final int UP = 0;
        public static final int DOWN = 1;
        public static final int LEFT = 2;
        public static final int RIGHT = 3;
        public static final int UP_LEFT = 4;
        public static final int UP_RIGHT = 5;
        public static final int DOWN_LEFT = 6;
        public static final int DOWN_RIGHT = 7;
    }

    /**
     * SNAPSHOT is 4 and RECORD is 5. They do not start at 0, so using them as array indexes needs
     * an offset.
     */
    public static class RecordMode {
        public static final int SNAPSHOT = 4;
        public static final int RECORD = 5;
    }

    /**
     * The cruise states run from IDLE through STARTING and RUNNING to STOPPING, values 0 to 3.
     */
    public static class CruiseState {
        public static final int IDLE = 0;
        public static final int STARTING = 1;
        public static final int RUNNING = 2;
        public static final int STOPPING = 3;
    }

    /**
     * Quality levels from 1 to 5. They overlap in value with the outer QUALITY_1 to QUALITY_4 but
     * there is no QUALITY_5, so EXTREME has no counterpart there.
     */
    public static class VideoQuality {
        public static final int STANDARD = 1;
        public static final int HIGH = 2;
        public static final int SUPER = 3;
        public static final int ULTRA = 4;
        public static final int EXTREME = 5;
    }

    /**
     * Combines the finish-reason codes with a small instance that carries a looked-up message and
     * two display flags. The codes are declared out of numeric order, and 1, 33 and 34 appear
     * after 35, so check the whole list for a clash before adding one.
     */
    public static class FinishReason {
        /**
         * TIME_OUT is 0, the default of an unset int field. A reason field that was never filled
         * in therefore reads as a time-out.
         */
        public static final int IPCMP_FINISH_REASON_TIME_OUT = 0;
        public static final int IPCMP_FINISH_REASON_ERROR = 2;
        public static final int IPCMP_FINISH_REASON_DEVICE_INTER_ERROR = 3;
        public static final int IPCMP_FINISH_REASON_UNSUPPORT_FORMAT = 4;
        public static final int IPCMP_FINISH_REASON_TOO_MANY_REQUESTS = 5;
        public static final int IPCMP_FINISH_REASON_SERVICE_UNAVAILABLE = 6;
        public static final int IPCMP_FINISH_REASON_PAUSED = 7;
        public static final int IPCMP_FINISH_REASON_TOO_MANY_CLIENTS = 8;
        public static final int IPCMP_FINISH_REASON_INSUFFICIENT_BANDWIDTH = 9;
        public static final int IPCMP_FINISH_REASON_STORAGE_ERRORS = 10;
        public static final int IPCMP_FINISH_REASON_RANGE_EXCEEDED = 11;
        /**
         * NORMAL is 12, not 0, so a zero reason is not the normal finish.
         */
        public static final int IPCMP_FINISH_REASON_NORMAL = 12;
        public static final int IPCMP_FINISH_REASON_SEARCHVIDEO_STORAGEERROR = 13;
        public static final int IPCMP_FINISH_REASON_DEVICE_OFFLINE = 14;
        public static final int IPCMP_FINISH_REASON_DEVICE_UNBIND = 15;
        public static final int IPCMP_FINISH_REASON_NO_INTERNET_CONNECTION = 16;
        public static final int IPCMP_FINISH_REASON_NOT_ALLOW_CELLUAR = 17;
        public static final int IPCMP_FINISH_REASON_CELLULAR_USAGE_REMIND = 18;
        public static final int IPCMP_FINISH_REASON_OVER_TIME_LIMIT = 19;
        public static final int IPCMP_FINISH_REASON_SYSLOCKED = 20;
        public static final int IPCMP_FINISH_REASON_INVALID_CHANNEL = 21;
        public static final int IPCMP_FINISH_REASON_UNSUPPORT_VIDEO_CODEC_TYPE = 22;
        public static final int IPCMP_FINISH_REASON_PARAMETER_ERROR = 23;
        public static final int IPCMP_FINISH_REASON_FREQUENT_REQUEST = 24;

        public static final int IPCMP_FINISH_REASON_SERVER_INTERNAL_ERROR = 25;
        public static final int IPCMP_FINISH_REASON_SERVER_PERMISSION_DENIED = 26;
        public static final int IPCMP_FINISH_REASON_REQUEST_TIMEOUT = 27;
        public static final int IPCMP_FINISH_REASON_DEVICE_PERMISSION_DENIED = 28;
        public static final int IPCMP_FINISH_REASON_TOKEN_EXPIRED = 29;
        public static final int IPCMP_FINISH_REASON_DEVICE_ID_NOT_EXIST = 30;

        public static final int IPCMP_FINISH_REASON_SHARE_EXPIRED = 31;
        public static final int IPCMP_FINISH_REASON_DEIVCE_EXCEPTION = 32;
        public static final int IPCMP_FINISH_REASON_AUTHENTICATION = 35;
        public static final int IPCMP_FINISH_REASON_GREETER_FILE_ID_FULL = 34;

        /**
         * AUTH_FAILED takes the value 1, placed between TIME_OUT (0) and ERROR (2) in number even
         * though it is declared after the rest.
         */
        public static final int IPCMP_FINISH_REASON_AUTH_FAILED = 1;

        public static final int IPCMP_FINISH_REASON_SESSION_UNAVAILABLE = 33;
        /**
         * These codes jump ahead to 42 and to 53 to 55. The codes from 36 to 41 and from 43 to 52
         * have no name here.
         */
        public static final int IPCMP_FINISH_REASON_CS_NO_STREAM = 42;
        public static final int IPCMP_FINISH_REASON_NOTCERTIFIED = 55;
        public static final int IPCMP_FINISH_REASON_WRONG_FILE_SIZE = 53;
        public static final int IPCMP_FINISH_REASON_NO_STORAGE_MEDIA = 54;

        /**
         * Plain public fields that can be written after construction. The reason holds the
         * looked-up text, not the id that was passed in.
         */
        public String reason;
        public boolean showRetryImage;
        public boolean showErrorCode;

        /**
         * The reason becomes whatever StringUtils.resolveString returns when given
         * IPCApplication.instance and playFailStringResId. That happens once, here, so a later
         * change to the application or its strings does not reach an instance that already exists.
         */
        public FinishReason(boolean showRetryImage, boolean showErrorCode, String playFailStringResId) {
            this.showRetryImage = showRetryImage;
            this.reason = playFailStringResId;
            this.reason = StringUtils.resolveString(IPCApplication.instance, playFailStringResId);
            this.showErrorCode = showErrorCode;
        }

        @Override
        public String toString() {
            return "FinishReason{" +
                    "showRetryImage=" + showRetryImage +
                    ", showErrorCode=" + showErrorCode +
                    ", reason='" + reason + '\'' +
                    '}';
        }
    }

    /**
     * A bag of public fields for one player snapshot, with no checks or defaults beyond Java's
     * own: 0 for numbers, false for booleans and null for references. The int fields are plain
     * ints, so nothing here ties them to any particular constant class.
     */
    public static class PlayerAllStatus {

        /**
         * Every field is public and has no setter, so readers and writers must agree on their own
         * when an instance has been fully filled.
         */
        public int statusChangeModule;

        public int playerStatus;

        public int channelStatus;
        public int channelFinishReason; // 码流的结束原因
        public int channelFinishCode; //码流结束的错误码

        public int snapshotStatus;
        public int snapshotFinishReason;// 截图结束原因
        /**
         * snapshotExtraInfo is a long, unlike the int status fields beside it, so copying it into
         * an int would narrow it.
         */
        public long snapshotExtraInfo;

        public int recordStatus;
        public int recordFinishReason;

        public int quality;
        /**
         * playTime and playTimeMS are two separate fields that nothing keeps in step. Each has to
         * be filled on its own.
         */
        public long playTime;
        public long playTimeMS;
        public long recordDuration;

        public int searchVideoStatus;
        public int searchVideoFinishReason;

        public int playSpeed;
        public int playVolume;
        public int p2pType;
        public int appNATType;
        public int devNATType;
        public int recordVolume;
        public int zoomStatus;

        public String snapshotUrl;
        public String recordUrl;

        /**
         * A reference field that starts as null. toString prints whatever the object's own
         * toString returns, or null.
         */
        public TPByteArrayJNI displayParams;
        public boolean isVoiceActive;
        public boolean isLowerSpeaker;
        /**
         * loadingProgress is a float. MAX_PROGRESS is an int, so comparing the two converts the
         * int to a float first.
         */
        public float loadingProgress;

        public boolean lensMaskEnabled;
        public long intervalDataReceived;
        public int fishEyeMode;

        public boolean isCruising;
        public int cruiseType;

        /**
         * Null until assigned, in which case toString prints passengerFlowInfo=null rather than
         * throwing.
         */
        public PlayerPassengerFlowInfo passengerFlowInfo;
        public int greeterFileID;

        public int motorStatus;

        public int searchMediaFinishReason;
        public int displaySaverPicID;
        public PlayerDetectionRegionInfo playerDetectionRegionInfo;

        public boolean isPlayTimeInDST;

        @Override
        public String toString() {
            return "PlayerAllStatus{" +
                    "statusChangeModule=" + statusChangeModule +
                    ", playerStatus=" + playerStatus +
                    ", channelStatus=" + channelStatus +
                    ", channelFinishReason=" + channelFinishReason +
                    ", channelFinishCode=" + channelFinishCode +
                    ", snapshotStatus=" + snapshotStatus +
                    ", snapshotFinishReason=" + snapshotFinishReason +
                    ", snapshotExtraInfo=" + snapshotExtraInfo +
                    ", recordStatus=" + recordStatus +
                    ", recordFinishReason=" + recordFinishReason +
                    ", quality=" + quality +
                    ", playTime=" + playTime +
                    ", playTimeMS=" + playTimeMS +
                    ", recordDuration=" + recordDuration +
                    ", searchVideoStatus=" + searchVideoStatus +
                    ", searchVideoFinishReason=" + searchVideoFinishReason +
                    ", playSpeed=" + playSpeed +
                    ", playVolume=" + playVolume +
                    ", p2pType=" + p2pType +
                    ", appNATType=" + appNATType +
                    ", devNATType=" + devNATType +
                    ", recordVolume=" + recordVolume +
                    ", zoomStatus=" + zoomStatus +
                    ", snapshotUrl='" + snapshotUrl + '\'' +
                    ", recordUrl='" + recordUrl + '\'' +
                    ", displayParams=" + displayParams +
                    ", isVoiceActive=" + isVoiceActive +
                    ", isLowerSpeaker=" + isLowerSpeaker +
                    ", loadingProgress=" + loadingProgress +
                    ", lensMaskEnabled=" + lensMaskEnabled +
                    ", intervalDataReceived=" + intervalDataReceived +
                    ", fishEyeMode=" + fishEyeMode +
                    ", isCruising=" + isCruising +
                    ", cruiseType=" + cruiseType +
                    ", passengerFlowInfo=" + passengerFlowInfo +
                    ", greeterFileID=" + greeterFileID +
                    ", motorStatus=" + motorStatus +
                    ", displaySaverPicID=" + displaySaverPicID +
                    ", playerDetectionRegionInfo=" + playerDetectionRegionInfo +
                    '}';
        }

        /**
         * Holds three long counters. Java sets each to 0 on creation, and nothing here keeps in
         * and out consistent with each other.
         */
        public static class PlayerPassengerFlowInfo {
            public long in;
            public long timeStamp;
            public long out;

            @Override
            public String toString() {
                return "PlayerPassengerFlowInfo{" +
                        "in=" + in +
                        ", out=" + out +
                        ", timeStamp=" + timeStamp +
                        '}';
            }
        }
    }

    /**
     * ANY_TYPE_VALUE is -1, outside the two real states 0 and 1, so it can never equal an actual
     * connection state.
     */
    public static class NetConnectState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTED = 1;
        public static final int ANY_TYPE_VALUE = -1;
    }
    /**
     * ToggleState repeats the values of SWITCH_OFF and SWITCH_ON, so these names can be used in
     * place of each other.
     */
    public static class ToggleState {
        public static final int OFF = 0;
        public static final int ON = 1;
    }
    /**
     * Five modes, 0 to 4, each equal to its suffix.
     */
    public static class PlaybackMode {
        public static final int MODE_0 = 0;
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_4 = 4;
    }
    /**
     * FLAG_1 to FLAG_16 are separate bits. FLAG_2 | FLAG_16 is 18, and NONE (0) means no option is
     * set.
     */
    public static class OptionFlags {
        public static final int NONE = 0;
        public static final int FLAG_1 = 1;
        public static final int FLAG_2 = 2;
        public static final int FLAG_4 = 4;
        public static final int FLAG_8 = 8;
        public static final int FLAG_16 = 16;
    }

    /**
     * These are boxed Long values and not compile-time constants. The product 3 × 24 × 60 × 60 =
     * 259200 is worked out as an int, and multiplying by 1000L turns the result into a long,
     * 259200000. Comparing two Longs with == checks identity, so use equals or unbox them first.
     */
    public static final Long THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000L;
    /**
     * 45 × 24 × 60 × 60 = 3888000 still fits in an int, but × 1000 gives 3888000000, which is
     * above Integer.MAX_VALUE. The 1000L operand makes that final step use long arithmetic, so the
     * result does not wrap.
     */
    public static final Long FORTY_FIVE_DAYS_MS = 45 * 24 * 60 * 60 * 1000L;

    /**
     * Event and field names for reports, stored as strings. The event names take the form
     * Category.Name and the field keys are in camelCase.
     */
    public static class ReportKeys {

        public static final String EVENT_CLOUD_STORAGE_PRODUCT = "Kernel.CloudStorageProduct";
        public static final String EVENT_SHARE_SERVICE_PRODUCT = "Kernel.ShareServiceProduct";
        public static final String EVENT_SHARE_UPGRADE_PRODUCT = "Kernel.ShareUpgradeProduct";
        public static final String FAILED_REASON = "failedReason";
        public static final String CLOUD_IP = "cloudIP";
        public static final String DEVICE_MODEL = "deviceModel";
        /**
         * Registration event, page and field keys. PHONE and EMAIL are key names, not actual
         * values.
         */
        public static final String EVENT_REGISTER = "Kernel.Register";

        public static final String PAGE_REGISTER_ACCOUNT_INFO = "RegisterAccountInfo";
        public static final String PAGE_REGISTER_VERIFY_CODE = "RegisterVerifyCode";
        public static final String PAGE_REGISTER_SETTING_PASSWORD = "RegisterSettingPassword";
        public static final String ACCOUNT_TYPE = "accountType";
        public static final String PHONE = "phone";
        public static final String EMAIL = "email";
        public static final String VERIFY_CODE_COUNT = "verifyCodeCount";
        /**
         * Motor event keys. The time keys name fields and do not hold times themselves.
         */
        public static final String EVENT_MOTOR = "Kernel.Motor";
        public static final String ROTATE_MODE = "rotateMode";
        public static final String START_ROTATE_TIME = "startRotateTime";
        public static final String ACTION_UP_TIME = "actionUpTime";
        public static final String ENID = "enid";
        public static final String DETY = "dety";
        public static final String DEVICE_IPC = "ipc";
        public static final String DEVICE_NVR = "nvr";
        public static final String DEVICE_SOLAR = "solar";
        /**
         * DEVICE_UNKNOWN is "unkonwn", which is a different string from
         * DeviceAddReportKeys.VALUE_UNKNOWN ("unknown"). equals between the two returns false.
         */
        public static final String DEVICE_UNKNOWN = "unkonwn";
        public static final String PRODUCT_ID = "productID";
        /**
         * The two exception events do not share a prefix: EVENT_JAVA_EXCEPTION does not start with
         * "Exception.", so matching on that prefix finds only EVENT_NATIVE_EXCEPTION.
         */
        public static final String EVENT_APP_LAUNCH = "App.Launch";
        public static final String EVENT_JAVA_EXCEPTION = "Expection.Java";
        public static final String EVENT_NATIVE_EXCEPTION = "Exception.Native";
        public static final String EXCEPTION_TYPE = "exty";
        public static final String UNCAUGHT_EXCEPTION = "uncaught exception";
        public static final String NATIVE_CRASH = "native crash";

        /**
         * NONE is -1, so a status that was never set can be told apart from FAILURE (0). An
         * untouched int field holds 0, however, which reads as FAILURE rather than as NONE.
         */
        public static class ReportStatus {
            public static final int NONE = -1;
            public static final int FAILURE = 0;
            public static final int SUCCESS = 1;
            public static final int OTHER = 2;
        }

        /**
         * Page names, flags and values for the device-add flow. Flag values are passed as the
         * strings VALUE_TRUE, VALUE_FALSE and VALUE_UNKNOWN instead of booleans.
         */
        public static class DeviceAddReportKeys {
            public static final String EVENT_DEVICE_ADD = "Kernel.DeviceAdd";
            public static final String EVENT_DEVICE_ADD_REQUEST = "Kernel.DeviceAddRequest";
            public static final String PAGE_QR_CODE = "QRCode";
            public static final String PAGE_ID_INPUT = "IDInput";
            public static final String PAGE_ENTER_PASSWORD = "EnterPassword";
            public static final String PAGE_SELECT_NET_TYPE = "SelectNetType";
            public static final String PAGE_SMART_CONFIG_PREPARE = "SmartConfigPrepare";
            public static final String PAGE_SMART_CONFIG_SELECT_WIFI = "SmartConfigSelectWifi";
            public static final String PAGE_VOICE_CONFIG = "VoiceConfig";
            public static final String PAGE_DEVICE_ADD = "DeviceAdd";
            public static final String PAGE_ADD_SUCCESS = "AddSuccess";
            public static final String PAGE_SMART_CONFIG_TIP = "SmartConfigTip";
            public static final String PAGE_SMART_CONFIG_REST = "SmartConfigRest";
            public static final String PAGE_SMART_CONFIG_FAIL_TIP = "SmartConfigFailTip";
            public static final String PAGE_WIRED_ONE = "WiredOne";
            public static final String PAGE_WIRED_TWO = "WiredTwo";
            public static final String PAGE_WIRED_FAIL = "WiredFail";
            public static final String SEND_SMART_CONFIG = "SendSmartconfig";
            public static final String IS_SUPPORT_CLOUD_STORAGE = "isSupportCloudStorage";
            public static final String CS_PROBATION_STATE = "csProbationState";
            public static final String IS_CS_UNPROBATION = "isCSUnprobation";
            public static final String IS_PROBATION_CLICKED = "isProbationClicked";
            public static final String IS_PROBATION_SUCCEEDED = "isProbationSucceeded";
            public static final String IS_ENTER_SMART_CONFIG = "isEnterSmartConfig";
            public static final String IS_NET_CONNECTED = "isNetConnected";
            public static final String IS_DEVICE_ADDED = "isDeviceAdded";
            public static final String NET_CONNECT_TIME = "netConnectTime";
            public static final String DEVICE_ADD_TIME = "deviceAddTime";
            /**
             * VALUE_TRUE and VALUE_FALSE equal what String.valueOf gives for true and false.
             * VALUE_UNKNOWN allows a third state that a boolean cannot hold.
             */
            public static final String VALUE_TRUE = "true";
            public static final String VALUE_FALSE = "false";
            public static final String VALUE_UNKNOWN = "unknown";
        }

    }

    // Shared monitor objects for synchronization
    public static final Object LOCK = new Object();
    /**
     * Two separate monitors, so holding one does not block code that synchronizes on the other.
     * Any thread that nests them must take them in the same order, or two threads can deadlock.
     */
    public static final Object SECONDARY_LOCK = new Object();

    /**
     * Payloads of partial device-list rebinds, compared by identity. The device-list broadcasts
     * are passed to the rows as the payload of what they change: event 13 the cloud storage
     * state, event 14 (firmware) the upgrade mark.
     */
    public static final Object PAYLOAD_CLOUD_STORAGE_CHANGED = new Object();
    public static final Object PAYLOAD_UPGRADE_CHANGED = new Object();
    /**
     * Each payload is a distinct Object with no content, so only a reference check (== or equals,
     * which are the same for a plain Object) tells them apart.
     */
    public static final Object PAYLOAD_SIGNAL_CHANGED = new Object();
    public static final Object PAYLOAD_STATUS_CHANGED = new Object();
    public static final Object PAYLOAD_UPDATE_DURATION = new Object();
    /**
     * These two names are aliases that point to the same objects as the payloads above. A payload
     * sent under either name matches a check against the other.
     */
    public static final Object BROADCAST_ITEMS_REFRESH = PAYLOAD_CLOUD_STORAGE_CHANGED;
    public static final Object BROADCAST_FIRMWARE_REFRESH = PAYLOAD_UPGRADE_CHANGED;

    /**
     * Three node values, 0 to 2, each equal to its suffix.
     */
    public static final int NODE_0 = 0;
    public static final int NODE_1 = 1;
    public static final int NODE_2 = 2;

    /**
     * A marker annotation with no elements. Because its retention is SOURCE, it exists only in the
     * source and cannot be seen through reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantType {}

}
