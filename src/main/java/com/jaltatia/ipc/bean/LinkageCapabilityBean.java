/*
 * Holds the linkage settings for the nineteen detection types that have enable fields, and answers
 * what each type supports and has switched on. Three int bit fields, one each for message push,
 * sound alarm and light alarm, carry one bit per type at the positions given by the mask
 * constants. The isSupport methods test a single bit with AND. Per-type enable flags, sound alarm
 * types and sound alarm times are set once through the positional constructor and only read
 * afterwards. The AlarmOn methods combine the support bits with the sound and light flags, and the
 * counting methods add those results, or the push flags paired with a DetectionInfoBean, across
 * the types.
 */
package com.jaltatia.ipc.bean;

import android.content.Context;

import com.jaltatia.ipc.app.IPCApplication;

/**
 * All fields are private and no method here assigns them after the constructor, so an instance
 * keeps the values it was built with. Two mask constants, FC and FG, have no enable fields. They
 * are reachable only through their own isSupport methods.
 */
public class LinkageCapabilityBean {
    /**
     * Each mask has exactly one bit set, so (capability & mask) is either 0 or the mask itself.
     * The constants are not listed in bit order. MD, OD, LCD and ID use bits 0 to 3; ER, LR, WD,
     * PG, FM and PD use 4 to 9; TL, TT, TLT, WFD, SC and AE use 10 to 15; FD, PPD and CD use 16 to
     * 18; FC and FG use 25 and 26. No two masks share a bit.
     */
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_MD = 1 << 0;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_OD = 1 << 1;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LCD = 1 << 2;
    /**
     * Worked example: a capability value of 16385 is 16384 + 1, so bits 14 and 0 are set. The SC
     * and MD checks against that int pass, and every other mask gives 0.
     */
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_SC = 1 << 14;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PPD = 1 << 17;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TT = 1 << 11;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TL = 1 << 10;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FD = 1 << 16;
    /**
     * FC sits at bit 25 and FG at bit 26 (1 << 26 = 67108864). Both stay below bit 31, so like
     * every mask here they are positive ints, and a set bit makes the AND result greater than 0.
     */
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FC = 1 << 25;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TLT = 1 << 12;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ER = 1 << 4;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FM = 1 << 8;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LR = 1 << 5;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WD = 1 << 6;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PG = 1 << 7;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FG = 1 << 26;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WFD = 1 << 13;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_AE = 1 << 15;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ID = 1 << 3;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PD = 1 << 9;
    public static final int TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CD = 1 << 18;

    /**
     * Bit set of detection types that can send push messages. It is read by the
     * isSupport...MsgPush methods, and through them by isSupportMsgPushCapability.
     */
    private int mMsgPushCapability;
    /**
     * Bit set of detection types with a sound alarm output. The AlarmOn methods read it to decide
     * whether the matching sound flag takes part.
     */
    private int mSoundAlarmCapability;
    /**
     * Bit set of detection types with a light alarm output. It is used the same way as the sound
     * bit set, through the isSupport...LightAlarm methods.
     */
    private int mLightAlarmCapability;

    /**
     * Per-type push switches. getSelectedEventCount reads them directly and does not consult
     * mMsgPushCapability, so a true flag counts even when the matching capability bit is clear.
     */
    private boolean mMdMsgPushEnable;
    private boolean mIdMsgPushEnable;
    private boolean mLcdMsgPushEnable;
    private boolean mPpdMsgPushEnable;
    private boolean mOdMsgPushEnable;
    private boolean mFdMsgPushEnable;
    private boolean mErMsgPushEnable;
    private boolean mLrMsgPushEnable;
    private boolean mWdMsgPushEnable;
    private boolean mPgMsgPushEnable;
    private boolean mFmMsgPushEnable;
    private boolean mPdMsgPushEnable;
    private boolean mCdMsgPushEnable;
    private boolean mTltMsgPushEnable;
    private boolean mTlMsgPushEnable;
    private boolean mTtMsgPushEnable;
    private boolean mAeMsgPushEnable;
    private boolean mWfdMsgPushEnable;
    private boolean mScMsgPushEnable;


    /**
     * Sound alarm switches, one per type. An AlarmOn method reads one only when the matching bit
     * in mSoundAlarmCapability is set, so a true flag for an unsupported type does not turn that
     * type's alarm on.
     */
    private boolean mMdSoundAlarmEnable;
    private boolean mIdSoundAlarmEnable;
    private boolean mLcdSoundAlarmEnable;
    private boolean mPpdSoundAlarmEnable;
    private boolean mOdSoundAlarmEnable;
    private boolean mFdSoundAlarmEnable;
    private boolean mErSoundAlarmEnable;
    private boolean mLrSoundAlarmEnable;
    private boolean mWdSoundAlarmEnable;
    private boolean mPgSoundAlarmEnable;
    private boolean mFmSoundAlarmEnable;
    private boolean mPdSoundAlarmEnable;
    private boolean mCdSoundAlarmEnable;
    private boolean mTltSoundAlarmEnable;
    private boolean mTlSoundAlarmEnable;
    private boolean mTtSoundAlarmEnable;
    private boolean mAeSoundAlarmEnable;
    private boolean mWfdSoundAlarmEnable;
    private boolean mScSoundAlarmEnable;

    /**
     * Light alarm switches, one per type. Like the sound flags, each is consulted by its AlarmOn
     * method only when the matching bit in mLightAlarmCapability is set.
     */
    private boolean mMdLightAlarmEnable;
    private boolean mIdLightAlarmEnable;
    private boolean mLcdLightAlarmEnable;
    private boolean mPpdLightAlarmEnable;
    private boolean mOdLightAlarmEnable;
    private boolean mFdLightAlarmEnable;
    private boolean mErLightAlarmEnable;
    private boolean mLrLightAlarmEnable;
    private boolean mWdLightAlarmEnable;
    private boolean mPgLightAlarmEnable;
    private boolean mFmLightAlarmEnable;
    private boolean mPdLightAlarmEnable;
    private boolean mCdLightAlarmEnable;
    private boolean mTltLightAlarmEnable;
    private boolean mTlLightAlarmEnable;
    private boolean mTtLightAlarmEnable;
    private boolean mAeLightAlarmEnable;
    private boolean mWfdLightAlarmEnable;
    private boolean mScLightAlarmEnable;

    /**
     * Per-type sound alarm type codes, stored and returned unchanged. Nothing in this class checks
     * their range; getAlarmAudioName accepts any int and falls back for codes outside 0 to 11.
     */
    private int mMdSoundAlarmType;
    private int mIdSoundAlarmType;
    private int mLcdSoundAlarmType;
    private int mPpdSoundAlarmType;
    private int mOdSoundAlarmType;
    private int mFdSoundAlarmType;
    private int mErSoundAlarmType;
    private int mLrSoundAlarmType;
    private int mWdSoundAlarmType;
    private int mPgSoundAlarmType;
    private int mFmSoundAlarmType;
    private int mPdSoundAlarmType;
    private int mCdSoundAlarmType;
    private int mTltSoundAlarmType;
    private int mTlSoundAlarmType;
    private int mTtSoundAlarmType;
    private int mAeSoundAlarmType;
    private int mWfdSoundAlarmType;
    private int mScSoundAlarmType;

    /**
     * Per-type sound alarm times, stored and returned unchanged. No method here checks their range
     * or uses them in a calculation.
     */
    private int mMdSoundAlarmTimes;
    private int mIdSoundAlarmTimes;
    private int mLcdSoundAlarmTimes;
    private int mPpdSoundAlarmTimes;
    private int mOdSoundAlarmTimes;
    private int mFdSoundAlarmTimes;
    private int mErSoundAlarmTimes;
    private int mLrSoundAlarmTimes;
    private int mWdSoundAlarmTimes;
    private int mPgSoundAlarmTimes;
    private int mFmSoundAlarmTimes;
    private int mPdSoundAlarmTimes;
    private int mCdSoundAlarmTimes;
    private int mTltSoundAlarmTimes;
    private int mTlSoundAlarmTimes;
    private int mTtSoundAlarmTimes;
    private int mAeSoundAlarmTimes;
    private int mWfdSoundAlarmTimes;
    private int mScSoundAlarmTimes;

    /**
     * Takes 98 positional arguments: the three capability ints, then the push, sound and light
     * enable flags, then the sound alarm types, then the sound alarm times. Each group has 19
     * values in the order MD, ID, LCD, PPD, OD, FD, ER, LR, WD, PG, FM, PD, CD, TLT, TL, TT, AE,
     * WFD, SC. Arguments within a group share a type, so swapping two of them still compiles and
     * silently stores a value under the wrong detection type.
     */
    public LinkageCapabilityBean(int msgPushCapability, int soundAlarmCapability, int lightAlarmCapability, boolean mdMsgPushEnable, boolean idMsgPushEnable, boolean lcdMsgPushEnable, boolean ppdMsgPushEnable,
                                 boolean odMsgPushEnable, boolean fdMsgPushEnable, boolean erMsgPushEnable, boolean lrMsgPushEnable, boolean wdMsgPushEnable, boolean pgMsgPushEnable, boolean fmMsgPushEnable,
                                 boolean pdMsgPushEnable, boolean cdMsgPushEnable, boolean tltMsgPushEnable, boolean tlMsgPushEnable, boolean ttMsgPushEnable, boolean aeMsgPushEnable, boolean wfdMsgPushEnable,
                                 boolean scMsgPushEnable, boolean mdSoundAlarmEnable, boolean idSoundAlarmEnable, boolean lcdSoundAlarmEnable, boolean ppdSoundAlarmEnable, boolean odSoundAlarmEnable, boolean fdSoundAlarmEnable,
                                 boolean erSoundAlarmEnable, boolean lrSoundAlarmEnable, boolean wdSoundAlarmEnable, boolean pgSoundAlarmEnable, boolean fmSoundAlarmEnable, boolean pdSoundAlarmEnable, boolean cdSoundAlarmEnable,
                                 boolean tltSoundAlarmEnable, boolean tlSoundAlarmEnable, boolean ttSoundAlarmEnable, boolean aeSoundAlarmEnable, boolean wfdSoundAlarmEnable, boolean scSoundAlarmEnable, boolean mdLightAlarmEnable,
                                 boolean idLightAlarmEnable, boolean lcdLightAlarmEnable, boolean ppdLightAlarmEnable, boolean odLightAlarmEnable, boolean fdLightAlarmEnable, boolean erLightAlarmEnable, boolean lrLightAlarmEnable,
                                 boolean wdLightAlarmEnable, boolean pgLightAlarmEnable, boolean fmLightAlarmEnable, boolean pdLightAlarmEnable, boolean cdLightAlarmEnable, boolean tltLightAlarmEnable, boolean tlLightAlarmEnable,
                                 boolean ttLightAlarmEnable, boolean aeLightAlarmEnable, boolean wfdLightAlarmEnable, boolean scLightAlarmEnable, int mdSoundAlarmType, int idSoundAlarmType, int lcdSoundAlarmType, int ppdSoundAlarmType,
                                 int odSoundAlarmType, int fdSoundAlarmType, int erSoundAlarmType, int lrSoundAlarmType, int wdSoundAlarmType, int pgSoundAlarmType, int fmSoundAlarmType, int pdSoundAlarmType,
                                 int cdSoundAlarmType, int tltSoundAlarmType, int tlSoundAlarmType, int ttSoundAlarmType, int aeSoundAlarmType, int wfdSoundAlarmType, int scSoundAlarmType, int mdSoundAlarmTimes,
                                 int idSoundAlarmTimes, int lcdSoundAlarmTimes, int ppdSoundAlarmTimes, int odSoundAlarmTimes, int fdSoundAlarmTimes, int erSoundAlarmTimes, int lrSoundAlarmTimes, int wdSoundAlarmTimes,
                                 int pgSoundAlarmTimes, int fmSoundAlarmTimes, int pdSoundAlarmTimes, int cdSoundAlarmTimes, int tltSoundAlarmTimes, int tlSoundAlarmTimes, int ttSoundAlarmTimes, int aeSoundAlarmTimes,
                                 int wfdSoundAlarmTimes, int scSoundAlarmTimes) {
        // The capability ints are stored as given, with no masking. Bits outside the defined masks
        // are kept, but no method here reads them.
        this.mMsgPushCapability = msgPushCapability;
        this.mSoundAlarmCapability = soundAlarmCapability;
        this.mLightAlarmCapability = lightAlarmCapability;

        // Each assignment pairs a parameter with the field of the same prefix, in the same order
        // as the parameter list. Keeping that order makes a misplaced argument easier to spot when
        // a type is added.
        this.mMdMsgPushEnable = mdMsgPushEnable;
        this.mIdMsgPushEnable = idMsgPushEnable;
        this.mLcdMsgPushEnable = lcdMsgPushEnable;
        this.mPpdMsgPushEnable = ppdMsgPushEnable;
        this.mOdMsgPushEnable = odMsgPushEnable;
        this.mFdMsgPushEnable = fdMsgPushEnable;
        this.mErMsgPushEnable = erMsgPushEnable;
        this.mLrMsgPushEnable = lrMsgPushEnable;
        this.mWdMsgPushEnable = wdMsgPushEnable;
        this.mPgMsgPushEnable = pgMsgPushEnable;
        this.mFmMsgPushEnable = fmMsgPushEnable;
        this.mPdMsgPushEnable = pdMsgPushEnable;
        this.mCdMsgPushEnable = cdMsgPushEnable;
        this.mTltMsgPushEnable = tltMsgPushEnable;
        this.mTlMsgPushEnable = tlMsgPushEnable;
        this.mTtMsgPushEnable = ttMsgPushEnable;
        this.mAeMsgPushEnable = aeMsgPushEnable;
        this.mWfdMsgPushEnable = wfdMsgPushEnable;
        this.mScMsgPushEnable = scMsgPushEnable;

        // Sound flags follow the same 19-type order as the push flags above.
        this.mMdSoundAlarmEnable = mdSoundAlarmEnable;
        this.mIdSoundAlarmEnable = idSoundAlarmEnable;
        this.mLcdSoundAlarmEnable = lcdSoundAlarmEnable;
        this.mPpdSoundAlarmEnable = ppdSoundAlarmEnable;
        this.mOdSoundAlarmEnable = odSoundAlarmEnable;
        this.mFdSoundAlarmEnable = fdSoundAlarmEnable;
        this.mErSoundAlarmEnable = erSoundAlarmEnable;
        this.mLrSoundAlarmEnable = lrSoundAlarmEnable;
        this.mWdSoundAlarmEnable = wdSoundAlarmEnable;
        this.mPgSoundAlarmEnable = pgSoundAlarmEnable;
        this.mFmSoundAlarmEnable = fmSoundAlarmEnable;
        this.mPdSoundAlarmEnable = pdSoundAlarmEnable;
        this.mCdSoundAlarmEnable = cdSoundAlarmEnable;
        this.mTltSoundAlarmEnable = tltSoundAlarmEnable;
        this.mTlSoundAlarmEnable = tlSoundAlarmEnable;
        this.mTtSoundAlarmEnable = ttSoundAlarmEnable;
        this.mAeSoundAlarmEnable = aeSoundAlarmEnable;
        this.mWfdSoundAlarmEnable = wfdSoundAlarmEnable;
        this.mScSoundAlarmEnable = scSoundAlarmEnable;

        // Light flags follow the same order again; the AlarmOn methods pair each one with the
        // sound flag of the same prefix.
        this.mMdLightAlarmEnable = mdLightAlarmEnable;
        this.mIdLightAlarmEnable = idLightAlarmEnable;
        this.mLcdLightAlarmEnable = lcdLightAlarmEnable;
        this.mPpdLightAlarmEnable = ppdLightAlarmEnable;
        this.mOdLightAlarmEnable = odLightAlarmEnable;
        this.mFdLightAlarmEnable = fdLightAlarmEnable;
        this.mErLightAlarmEnable = erLightAlarmEnable;
        this.mLrLightAlarmEnable = lrLightAlarmEnable;
        this.mWdLightAlarmEnable = wdLightAlarmEnable;
        this.mPgLightAlarmEnable = pgLightAlarmEnable;
        this.mFmLightAlarmEnable = fmLightAlarmEnable;
        this.mPdLightAlarmEnable = pdLightAlarmEnable;
        this.mCdLightAlarmEnable = cdLightAlarmEnable;
        this.mTltLightAlarmEnable = tltLightAlarmEnable;
        this.mTlLightAlarmEnable = tlLightAlarmEnable;
        this.mTtLightAlarmEnable = ttLightAlarmEnable;
        this.mAeLightAlarmEnable = aeLightAlarmEnable;
        this.mWfdLightAlarmEnable = wfdLightAlarmEnable;
        this.mScLightAlarmEnable = scLightAlarmEnable;

        // Type codes are copied without validation, so an out-of-range code is stored as is.
        this.mMdSoundAlarmType = mdSoundAlarmType;
        this.mIdSoundAlarmType = idSoundAlarmType;
        this.mLcdSoundAlarmType = lcdSoundAlarmType;
        this.mPpdSoundAlarmType = ppdSoundAlarmType;
        this.mOdSoundAlarmType = odSoundAlarmType;
        this.mFdSoundAlarmType = fdSoundAlarmType;
        this.mErSoundAlarmType = erSoundAlarmType;
        this.mLrSoundAlarmType = lrSoundAlarmType;
        this.mWdSoundAlarmType = wdSoundAlarmType;
        this.mPgSoundAlarmType = pgSoundAlarmType;
        this.mFmSoundAlarmType = fmSoundAlarmType;
        this.mPdSoundAlarmType = pdSoundAlarmType;
        this.mCdSoundAlarmType = cdSoundAlarmType;
        this.mTltSoundAlarmType = tltSoundAlarmType;
        this.mTlSoundAlarmType = tlSoundAlarmType;
        this.mTtSoundAlarmType = ttSoundAlarmType;
        this.mAeSoundAlarmType = aeSoundAlarmType;
        this.mWfdSoundAlarmType = wfdSoundAlarmType;
        this.mScSoundAlarmType = scSoundAlarmType;

        // Times are copied without validation; zero or negative values are stored unchanged.
        this.mMdSoundAlarmTimes = mdSoundAlarmTimes;
        this.mIdSoundAlarmTimes = idSoundAlarmTimes;
        this.mLcdSoundAlarmTimes = lcdSoundAlarmTimes;
        this.mPpdSoundAlarmTimes = ppdSoundAlarmTimes;
        this.mOdSoundAlarmTimes = odSoundAlarmTimes;
        this.mFdSoundAlarmTimes = fdSoundAlarmTimes;
        this.mErSoundAlarmTimes = erSoundAlarmTimes;
        this.mLrSoundAlarmTimes = lrSoundAlarmTimes;
        this.mWdSoundAlarmTimes = wdSoundAlarmTimes;
        this.mPgSoundAlarmTimes = pgSoundAlarmTimes;
        this.mFmSoundAlarmTimes = fmSoundAlarmTimes;
        this.mPdSoundAlarmTimes = pdSoundAlarmTimes;
        this.mCdSoundAlarmTimes = cdSoundAlarmTimes;
        this.mTltSoundAlarmTimes = tltSoundAlarmTimes;
        this.mTlSoundAlarmTimes = tlSoundAlarmTimes;
        this.mTtSoundAlarmTimes = ttSoundAlarmTimes;
        this.mAeSoundAlarmTimes = aeSoundAlarmTimes;
        this.mWfdSoundAlarmTimes = wfdSoundAlarmTimes;
        this.mScSoundAlarmTimes = scSoundAlarmTimes;
    }

    /**
     * The getters for sound alarm times and types below are sorted by prefix rather than by bit.
     * Each one returns the stored constructor value with no capability check.
     */
    public int getAeSoundAlarmTimes() {
        return mAeSoundAlarmTimes;
    }

    public int getAeSoundAlarmType() {
        return mAeSoundAlarmType;
    }

    /**
     * Maps an audio type code to a localized label from the app's string resources. Codes 0 to 11
     * each have their own string; any other code, negative ones included, gets the same string as
     * 0. Example: 5 returns the monitoring area string, while 12 and -1 both return the alarm
     * string.
     */
    public String getAlarmAudioName(int audioType) {
        // The Context is the static application instance read at call time, so callers pass no
        // Context. The method depends on that instance being set before it is called.
        Context context = IPCApplication.instance;
        // A switch on the raw int; the cases are contiguous from 0 to 11, with no gaps between
        // them.
        switch (audioType) {
            case 0:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_alarm);
            case 1:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_notice);
            case 2:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_alert_area);
            case 3:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_dangerous_area);
            case 4:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_no_parking);
            case 5:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_monitoring_area);
            case 6:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_welcome);
            case 7:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_no_touching);
            case 8:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_no_admittance);
            case 9:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_deep_water);
            case 10:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_no_climbing);
            case 11:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_rubbish_classify);
            // The default repeats case 0, so an unknown code still yields the alarm label rather
            // than an empty result.
            default:
                return context.getString(com.jaltatia.vigi.R.string.setting_personalized_audio_alarm);
        }
    }

    /**
     * Counts the types whose alarm is on according to their AlarmOn method, across all 19 types,
     * so the result lies from 0 to 19. Push flags play no part here. Example: if only MD and SC
     * have their supported outputs enabled, every other check fails and the method returns 2.
     */
    public int getAlarmEnabledDetectionTypeNum() {
        int count = 0;
        // The order of the checks does not change the sum. Note that it lists FD before OD, unlike
        // the constructor, which takes OD before FD.
        if (isMdAlarmOn())
            count++;
        if (isIdAlarmOn())
            count++;
        if (isLcdAlarmOn())
            count++;
        if (isPpdAlarmOn())
            count++;
        if (isFdAlarmOn())
            count++;
        if (isOdAlarmOn())
            count++;
        if (isErAlarmOn())
            count++;
        if (isLrAlarmOn())
            count++;
        if (isWdAlarmOn())
            count++;
        if (isPgAlarmOn())
            count++;
        if (isFmAlarmOn())
            count++;
        if (isPdAlarmOn())
            count++;
        if (isCdAlarmOn())
            count++;
        if (isTltAlarmOn())
            count++;
        if (isTlAlarmOn())
            count++;
        if (isTtAlarmOn())
            count++;
        if (isAeAlarmOn())
            count++;
        if (isWfdAlarmOn())
            count++;
        if (isScAlarmOn())
            count++;

        // FC and FG have no AlarmOn method, so they never add to this count.
        return count;
    }

    /**
     * Like every getter of this kind, this returns the stored value even when the type has no
     * sound bit in mSoundAlarmCapability.
     */
    public int getCdSoundAlarmTimes() {
        return mCdSoundAlarmTimes;
    }

    public int getCdSoundAlarmType() {
        return mCdSoundAlarmType;
    }

    public int getErSoundAlarmTimes() {
        return mErSoundAlarmTimes;
    }

    public int getErSoundAlarmType() {
        return mErSoundAlarmType;
    }

    public int getFdSoundAlarmTimes() {
        return mFdSoundAlarmTimes;
    }

    public int getFdSoundAlarmType() {
        return mFdSoundAlarmType;
    }

    public int getFmSoundAlarmTimes() {
        return mFmSoundAlarmTimes;
    }

    public int getFmSoundAlarmType() {
        return mFmSoundAlarmType;
    }

    public int getIdSoundAlarmTimes() {
        return mIdSoundAlarmTimes;
    }

    public int getIdSoundAlarmType() {
        return mIdSoundAlarmType;
    }

    public int getLcdSoundAlarmTimes() {
        return mLcdSoundAlarmTimes;
    }

    public int getLcdSoundAlarmType() {
        return mLcdSoundAlarmType;
    }

    public int getLrSoundAlarmTimes() {
        return mLrSoundAlarmTimes;
    }

    public int getLrSoundAlarmType() {
        return mLrSoundAlarmType;
    }

    public int getMdSoundAlarmTimes() {
        return mMdSoundAlarmTimes;
    }

    public int getMdSoundAlarmType() {
        return mMdSoundAlarmType;
    }

    public int getOdSoundAlarmTimes() {
        return mOdSoundAlarmTimes;
    }

    public int getOdSoundAlarmType() {
        return mOdSoundAlarmType;
    }

    public int getPdSoundAlarmTimes() {
        return mPdSoundAlarmTimes;
    }

    public int getPdSoundAlarmType() {
        return mPdSoundAlarmType;
    }

    public int getPgSoundAlarmTimes() {
        return mPgSoundAlarmTimes;
    }

    public int getPgSoundAlarmType() {
        return mPgSoundAlarmType;
    }

    public int getPpdSoundAlarmTimes() {
        return mPpdSoundAlarmTimes;
    }

    public int getPpdSoundAlarmType() {
        return mPpdSoundAlarmType;
    }

    public int getScSoundAlarmTimes() {
        return mScSoundAlarmTimes;
    }

    public int getScSoundAlarmType() {
        return mScSoundAlarmType;
    }

    /**
     * Counts the types whose push flag here and whose matching detection switch in
     * detectionInfoBean are both true. It does not test the push capability bits, so a type the
     * bean does not report as push capable still counts when both flags are true. The result
     * ranges from 0 to 19. Example: with MD and ID push on, and detection MD on but ID off, it
     * returns 1.
     */
    public int getSelectedEventCount(DetectionInfoBean detectionInfoBean) {
        int count = 0;

        // The && short-circuits, so detectionInfoBean is read only for types whose push flag is
        // true. A null argument throws NullPointerException only once such a type is reached; with
        // every push flag false, null returns 0.
        if (isMdMsgPushEnable() && detectionInfoBean.isMdOn())
            count++;
        if (isIdMsgPushEnable() && detectionInfoBean.isIdOn())
            count++;
        if (isLcdMsgPushEnable() && detectionInfoBean.isLcdOn())
            count++;
        // The PPD push flag pairs with isPeopleDetOn. This is the one check here whose name does
        // not follow the type prefix, so keep the pairing if either side is renamed.
        if (isPpdMsgPushEnable() && detectionInfoBean.isPeopleDetOn())
            count++;
        if (isFdMsgPushEnable() && detectionInfoBean.isFdOn())
            count++;
        if (isOdMsgPushEnable() && detectionInfoBean.isOdOn())
            count++;
        if (isErMsgPushEnable() && detectionInfoBean.isErOn())
            count++;
        if (isLrMsgPushEnable() && detectionInfoBean.isLrOn())
            count++;
        if (isWdMsgPushEnable() && detectionInfoBean.isWdOn())
            count++;
        if (isPgMsgPushEnable() && detectionInfoBean.isPgOn())
            count++;
        if (isFmMsgPushEnable() && detectionInfoBean.isFmOn())
            count++;
        if (isPdMsgPushEnable() && detectionInfoBean.isPdOn())
            count++;
        if (isCdMsgPushEnable() && detectionInfoBean.isCdOn())
            count++;
        if (isTltMsgPushEnable() && detectionInfoBean.isTltOn())
            count++;
        if (isTlMsgPushEnable() && detectionInfoBean.isTlOn())
            count++;
        if (isTtMsgPushEnable() && detectionInfoBean.isTtOn())
            count++;
        if (isAeMsgPushEnable() && detectionInfoBean.isAeOn())
            count++;
        if (isWfdMsgPushEnable() && detectionInfoBean.isWfdOn())
            count++;
        if (isScMsgPushEnable() && detectionInfoBean.isScOn())
            count++;
        // Like getAlarmEnabledDetectionTypeNum, this leaves FC and FG out, because they have no
        // push flags.
        return count;
    }

    public int getTlSoundAlarmTimes() {
        return mTlSoundAlarmTimes;
    }

    public int getTlSoundAlarmType() {
        return mTlSoundAlarmType;
    }

    public int getTltSoundAlarmTimes() {
        return mTltSoundAlarmTimes;
    }

    public int getTltSoundAlarmType() {
        return mTltSoundAlarmType;
    }

    public int getTtSoundAlarmTimes() {
        return mTtSoundAlarmTimes;
    }

    public int getTtSoundAlarmType() {
        return mTtSoundAlarmType;
    }

    public int getWdSoundAlarmTimes() {
        return mWdSoundAlarmTimes;
    }

    public int getWdSoundAlarmType() {
        return mWdSoundAlarmType;
    }

    public int getWfdSoundAlarmTimes() {
        return mWfdSoundAlarmTimes;
    }

    public int getWfdSoundAlarmType() {
        return mWfdSoundAlarmType;
    }

    /**
     * The result depends on which outputs the type supports. With both sound and light supported,
     * both flags must be true. With only one supported, only that flag counts. With neither, the
     * result is false whatever the flags say. Example: AE sound bit (32768) set, light bit clear,
     * sound flag true, light flag false gives true.
     */
    public boolean isAeAlarmOn() {
        // The both-supported test has to come first. Testing sound alone first would return the
        // sound flag and ignore a light alarm that is supported but switched off.
        if (isSupportAeSoundAlarm() && isSupportAeLightAlarm()) {
            return isAeSoundAlarmEnable() && isAeLightAlarmEnable();
        } else if (isSupportAeSoundAlarm()) {
            return isAeSoundAlarmEnable();
        } else if (isSupportAeLightAlarm()) {
            return isAeLightAlarmEnable();
        }
        // Reached only when AE has neither bit, for example when both alarm capability ints are 0.
        return false;
    }

    public boolean isAeLightAlarmEnable() {
        return mAeLightAlarmEnable;
    }

    /**
     * Returns the raw push flag. It is not combined with isSupportAeMsgPush, so callers that need
     * both must test both.
     */
    public boolean isAeMsgPushEnable() {
        return mAeMsgPushEnable;
    }

    public boolean isAeSoundAlarmEnable() {
        return mAeSoundAlarmEnable;
    }

    /**
     * Same rule as isAeAlarmOn, for CD at bit 18 (262144). Example: with both bits set, sound on
     * and light off gives false, because a supported output that is off keeps the whole alarm off.
     */
    public boolean isCdAlarmOn() {
        if (isSupportCdSoundAlarm() && isSupportCdLightAlarm()) {
            return isCdSoundAlarmEnable() && isCdLightAlarmEnable();
        } else if (isSupportCdSoundAlarm()) {
            return isCdSoundAlarmEnable();
        } else if (isSupportCdLightAlarm()) {
            return isCdLightAlarmEnable();
        }
        return false;
    }

    public boolean isCdLightAlarmEnable() {
        return mCdLightAlarmEnable;
    }

    public boolean isCdMsgPushEnable() {
        return mCdMsgPushEnable;
    }

    public boolean isCdSoundAlarmEnable() {
        return mCdSoundAlarmEnable;
    }

    /**
     * Same rule for ER at bit 4 (16). Example: a light capability of 16 with a sound capability of
     * 0 makes the result equal the ER light flag alone.
     */
    public boolean isErAlarmOn() {
        if (isSupportErSoundAlarm() && isSupportErLightAlarm()) {
            return isErSoundAlarmEnable() && isErLightAlarmEnable();
        } else if (isSupportErSoundAlarm()) {
            return isErSoundAlarmEnable();
        } else if (isSupportErLightAlarm()) {
            return isErLightAlarmEnable();
        }
        return false;
    }

    public boolean isErLightAlarmEnable() {
        return mErLightAlarmEnable;
    }

    public boolean isErMsgPushEnable() {
        return mErMsgPushEnable;
    }

    public boolean isErSoundAlarmEnable() {
        return mErSoundAlarmEnable;
    }

    /**
     * Same rule for FD at bit 16 (65536). Example: with both capability ints at 65536 and both FD
     * flags true, the result is true.
     */
    public boolean isFdAlarmOn() {
        if (isSupportFdSoundAlarm() && isSupportFdLightAlarm()) {
            return isFdSoundAlarmEnable() && isFdLightAlarmEnable();
        } else if (isSupportFdSoundAlarm()) {
            return isFdSoundAlarmEnable();
        } else if (isSupportFdLightAlarm()) {
            return isFdLightAlarmEnable();
        }
        return false;
    }

    public boolean isFdLightAlarmEnable() {
        return mFdLightAlarmEnable;
    }

    public boolean isFdMsgPushEnable() {
        return mFdMsgPushEnable;
    }

    public boolean isFdSoundAlarmEnable() {
        return mFdSoundAlarmEnable;
    }

    /**
     * Same rule for FM at bit 8 (256). Example: a sound capability of 257 covers MD and FM, so the
     * FM sound flag is consulted here.
     */
    public boolean isFmAlarmOn() {
        if (isSupportFmSoundAlarm() && isSupportFmLightAlarm()) {
            return isFmSoundAlarmEnable() && isFmLightAlarmEnable();
        } else if (isSupportFmSoundAlarm()) {
            return isFmSoundAlarmEnable();
        } else if (isSupportFmLightAlarm()) {
            return isFmLightAlarmEnable();
        }
        return false;
    }

    public boolean isFmLightAlarmEnable() {
        return mFmLightAlarmEnable;
    }

    public boolean isFmMsgPushEnable() {
        return mFmMsgPushEnable;
    }

    public boolean isFmSoundAlarmEnable() {
        return mFmSoundAlarmEnable;
    }

    /**
     * Same rule for ID at bit 3 (8). Example: capabilities of 0 give false, even when both ID
     * flags are true.
     */
    public boolean isIdAlarmOn() {
        if (isSupportIdSoundAlarm() && isSupportIdLightAlarm()) {
            return isIdSoundAlarmEnable() && isIdLightAlarmEnable();
        } else if (isSupportIdSoundAlarm()) {
            return isIdSoundAlarmEnable();
        } else if (isSupportIdLightAlarm()) {
            return isIdLightAlarmEnable();
        }
        return false;
    }

    public boolean isIdLightAlarmEnable() {
        return mIdLightAlarmEnable;
    }

    public boolean isIdMsgPushEnable() {
        return mIdMsgPushEnable;
    }

    public boolean isIdSoundAlarmEnable() {
        return mIdSoundAlarmEnable;
    }

    /**
     * Same rule for LCD at bit 2 (4). Example: a sound capability of 5 has bits 0 and 2 set, so
     * LCD sound is supported and its flag decides unless light is also supported.
     */
    public boolean isLcdAlarmOn() {
        if (isSupportLcdSoundAlarm() && isSupportLcdLightAlarm()) {
            return isLcdSoundAlarmEnable() && isLcdLightAlarmEnable();
        } else if (isSupportLcdSoundAlarm()) {
            return isLcdSoundAlarmEnable();
        } else if (isSupportLcdLightAlarm()) {
            return isLcdLightAlarmEnable();
        }
        return false;
    }

    public boolean isLcdLightAlarmEnable() {
        return mLcdLightAlarmEnable;
    }

    public boolean isLcdMsgPushEnable() {
        return mLcdMsgPushEnable;
    }

    public boolean isLcdSoundAlarmEnable() {
        return mLcdSoundAlarmEnable;
    }

    /**
     * Same rule for LR at bit 5 (32). Example: a light capability of 31 does not include bit 5, so
     * the LR light flag is ignored.
     */
    public boolean isLrAlarmOn() {
        if (isSupportLrSoundAlarm() && isSupportLrLightAlarm()) {
            return isLrSoundAlarmEnable() && isLrLightAlarmEnable();
        } else if (isSupportLrSoundAlarm()) {
            return isLrSoundAlarmEnable();
        } else if (isSupportLrLightAlarm()) {
            return isLrLightAlarmEnable();
        }
        return false;
    }

    public boolean isLrLightAlarmEnable() {
        return mLrLightAlarmEnable;
    }

    public boolean isLrMsgPushEnable() {
        return mLrMsgPushEnable;
    }

    public boolean isLrSoundAlarmEnable() {
        return mLrSoundAlarmEnable;
    }

    /**
     * Same rule for MD at bit 0 (1). An odd capability value is enough to mark MD as supported for
     * that output.
     */
    public boolean isMdAlarmOn() {
        if (isSupportMdSoundAlarm() && isSupportMdLightAlarm()) {
            return isMdSoundAlarmEnable() && isMdLightAlarmEnable();
        } else if (isSupportMdSoundAlarm()) {
            return isMdSoundAlarmEnable();
        } else if (isSupportMdLightAlarm()) {
            return isMdLightAlarmEnable();
        }
        return false;
    }

    public boolean isMdLightAlarmEnable() {
        return mMdLightAlarmEnable;
    }

    public boolean isMdMsgPushEnable() {
        return mMdMsgPushEnable;
    }

    public boolean isMdSoundAlarmEnable() {
        return mMdSoundAlarmEnable;
    }

    /**
     * Same rule for OD at bit 1 (2). Example: a sound capability of 3 supports MD and OD, so the
     * OD sound flag is read.
     */
    public boolean isOdAlarmOn() {
        if (isSupportOdSoundAlarm() && isSupportOdLightAlarm()) {
            return isOdSoundAlarmEnable() && isOdLightAlarmEnable();
        } else if (isSupportOdSoundAlarm()) {
            return isOdSoundAlarmEnable();
        } else if (isSupportOdLightAlarm()) {
            return isOdLightAlarmEnable();
        }
        return false;
    }

    public boolean isOdLightAlarmEnable() {
        return mOdLightAlarmEnable;
    }

    public boolean isOdMsgPushEnable() {
        return mOdMsgPushEnable;
    }

    public boolean isOdSoundAlarmEnable() {
        return mOdSoundAlarmEnable;
    }

    /**
     * Same rule for PD at bit 9 (512). Example: both bits set with both flags false gives false.
     */
    public boolean isPdAlarmOn() {
        if (isSupportPdSoundAlarm() && isSupportPdLightAlarm()) {
            return isPdSoundAlarmEnable() && isPdLightAlarmEnable();
        } else if (isSupportPdSoundAlarm()) {
            return isPdSoundAlarmEnable();
        } else if (isSupportPdLightAlarm()) {
            return isPdLightAlarmEnable();
        }
        return false;
    }

    public boolean isPdLightAlarmEnable() {
        return mPdLightAlarmEnable;
    }

    public boolean isPdMsgPushEnable() {
        return mPdMsgPushEnable;
    }

    public boolean isPdSoundAlarmEnable() {
        return mPdSoundAlarmEnable;
    }

    /**
     * Same rule for PG at bit 7 (128). Example: a light capability of 127 covers bits 0 to 6 only,
     * so PG light is unsupported.
     */
    public boolean isPgAlarmOn() {
        if (isSupportPgSoundAlarm() && isSupportPgLightAlarm()) {
            return isPgSoundAlarmEnable() && isPgLightAlarmEnable();
        } else if (isSupportPgSoundAlarm()) {
            return isPgSoundAlarmEnable();
        } else if (isSupportPgLightAlarm()) {
            return isPgLightAlarmEnable();
        }
        return false;
    }

    public boolean isPgLightAlarmEnable() {
        return mPgLightAlarmEnable;
    }

    public boolean isPgMsgPushEnable() {
        return mPgMsgPushEnable;
    }

    public boolean isPgSoundAlarmEnable() {
        return mPgSoundAlarmEnable;
    }

    /**
     * Same rule for PPD at bit 17 (131072). Its push pairing in getSelectedEventCount uses
     * isPeopleDetOn, but this method uses only the flags held here.
     */
    public boolean isPpdAlarmOn() {
        if (isSupportPpdSoundAlarm() && isSupportPpdLightAlarm()) {
            return isPpdSoundAlarmEnable() && isPpdLightAlarmEnable();
        } else if (isSupportPpdSoundAlarm()) {
            return isPpdSoundAlarmEnable();
        } else if (isSupportPpdLightAlarm()) {
            return isPpdLightAlarmEnable();
        }
        return false;
    }

    public boolean isPpdLightAlarmEnable() {
        return mPpdLightAlarmEnable;
    }

    public boolean isPpdMsgPushEnable() {
        return mPpdMsgPushEnable;
    }

    public boolean isPpdSoundAlarmEnable() {
        return mPpdSoundAlarmEnable;
    }

    /**
     * Same rule for SC at bit 14 (16384). Example: a sound capability of 16385 supports SC, so
     * with light unsupported the SC sound flag decides.
     */
    public boolean isScAlarmOn() {
        if (isSupportScSoundAlarm() && isSupportScLightAlarm()) {
            return isScSoundAlarmEnable() && isScLightAlarmEnable();
        } else if (isSupportScSoundAlarm()) {
            return isScSoundAlarmEnable();
        } else if (isSupportScLightAlarm()) {
            return isScLightAlarmEnable();
        }
        return false;
    }

    public boolean isScLightAlarmEnable() {
        return mScLightAlarmEnable;
    }

    public boolean isScMsgPushEnable() {
        return mScMsgPushEnable;
    }

    public boolean isScSoundAlarmEnable() {
        return mScSoundAlarmEnable;
    }

    /**
     * Example: a light capability of 32768 or 32769 passes, while 16384 does not.
     */
    public boolean isSupportAeLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_AE) > 0;
    }

    /**
     * Uses the same AE mask on a different capability int. Each type keeps one bit position across
     * the push, sound and light fields.
     */
    public boolean isSupportAeMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_AE) > 0;
    }

    public boolean isSupportAeSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_AE) > 0;
    }

    /**
     * True when any of the 19 types has a sound or light bit. The FC and FG bits are not part of
     * either check, so a device reporting only those bits yields false.
     */
    public boolean isSupportAlarmCapability() {
        return isSupportSoundAlarmCapability() || isSupportLightAlarmCapability();
    }

    public boolean isSupportCdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CD) > 0;
    }

    public boolean isSupportCdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CD) > 0;
    }

    public boolean isSupportCdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_CD) > 0;
    }

    public boolean isSupportErLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ER) > 0;
    }

    public boolean isSupportErMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ER) > 0;
    }

    public boolean isSupportErSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ER) > 0;
    }

    /**
     * FC and FG have support checks for all three capabilities but no enable flags, no AlarmOn
     * method, and no place in the aggregate checks or counts in this class.
     */
    public boolean isSupportFcLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FC) > 0;
    }

    public boolean isSupportFcMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FC) > 0;
    }

    public boolean isSupportFcSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FC) > 0;
    }

    public boolean isSupportFdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FD) > 0;
    }

    public boolean isSupportFdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FD) > 0;
    }

    public boolean isSupportFdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FD) > 0;
    }

    /**
     * FG at bit 26 is tested the same way as every other mask, through a plain AND with the
     * capability int.
     */
    public boolean isSupportFgLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FG) > 0;
    }

    public boolean isSupportFgMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FG) > 0;
    }

    public boolean isSupportFgSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FG) > 0;
    }

    public boolean isSupportFmLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FM) > 0;
    }

    public boolean isSupportFmMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FM) > 0;
    }

    public boolean isSupportFmSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FM) > 0;
    }

    public boolean isSupportIdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ID) > 0;
    }

    public boolean isSupportIdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ID) > 0;
    }

    public boolean isSupportIdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_ID) > 0;
    }

    public boolean isSupportLcdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LCD) > 0;
    }

    public boolean isSupportLcdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LCD) > 0;
    }

    public boolean isSupportLcdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LCD) > 0;
    }

    /**
     * Equivalent to testing mLightAlarmCapability against the union of the 19 masks, with ||
     * stopping at the first supported type. Example: a light capability of 1 << 25 alone gives
     * false, because only FC is set.
     */
    public boolean isSupportLightAlarmCapability() {
        return isSupportMdLightAlarm() || isSupportIdLightAlarm() || isSupportLcdLightAlarm() || isSupportPpdLightAlarm() || isSupportFdLightAlarm()
                || isSupportOdLightAlarm() || isSupportErLightAlarm() || isSupportLrLightAlarm() || isSupportWdLightAlarm() || isSupportPgLightAlarm()
                || isSupportFmLightAlarm() || isSupportPdLightAlarm() || isSupportCdLightAlarm() || isSupportTltLightAlarm() || isSupportTlLightAlarm()
                || isSupportTtLightAlarm() || isSupportAeLightAlarm() || isSupportWfdLightAlarm() || isSupportScLightAlarm();
    }

    public boolean isSupportLrLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LR) > 0;
    }

    public boolean isSupportLrMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LR) > 0;
    }

    public boolean isSupportLrSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_LR) > 0;
    }

    public boolean isSupportMdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_MD) > 0;
    }

    public boolean isSupportMdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_MD) > 0;
    }

    public boolean isSupportMdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_MD) > 0;
    }

    /**
     * The same pattern over mMsgPushCapability. Adding a new detection type means extending this
     * chain as well as the sound and light chains, or the new bit will not count here.
     */
    public boolean isSupportMsgPushCapability() {
        return isSupportMdMsgPush() || isSupportIdMsgPush() || isSupportLcdMsgPush() || isSupportPpdMsgPush() || isSupportFdMsgPush()
                || isSupportOdMsgPush() || isSupportErMsgPush() || isSupportLrMsgPush() || isSupportWdMsgPush() || isSupportPgMsgPush()
                || isSupportFmMsgPush() || isSupportPdMsgPush() || isSupportCdMsgPush() || isSupportTltMsgPush() || isSupportTlMsgPush()
                || isSupportTtMsgPush() || isSupportAeMsgPush() || isSupportWfdMsgPush() || isSupportScMsgPush();
    }

    public boolean isSupportOdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_OD) > 0;
    }

    public boolean isSupportOdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_OD) > 0;
    }

    public boolean isSupportOdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_OD) > 0;
    }

    public boolean isSupportPdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PD) > 0;
    }

    public boolean isSupportPdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PD) > 0;
    }

    public boolean isSupportPdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PD) > 0;
    }

    public boolean isSupportPgLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PG) > 0;
    }

    public boolean isSupportPgMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PG) > 0;
    }

    public boolean isSupportPgSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PG) > 0;
    }

    public boolean isSupportPpdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PPD) > 0;
    }

    public boolean isSupportPpdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PPD) > 0;
    }

    public boolean isSupportPpdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_PPD) > 0;
    }

    public boolean isSupportScLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_SC) > 0;
    }

    public boolean isSupportScMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_SC) > 0;
    }

    public boolean isSupportScSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_SC) > 0;
    }

    /**
     * The same pattern over mSoundAlarmCapability. Together with the light chain it feeds
     * isSupportAlarmCapability.
     */
    public boolean isSupportSoundAlarmCapability() {
        return isSupportMdSoundAlarm() || isSupportIdSoundAlarm() || isSupportLcdSoundAlarm() || isSupportPpdSoundAlarm() || isSupportFdSoundAlarm()
                || isSupportOdSoundAlarm() || isSupportErSoundAlarm() || isSupportLrSoundAlarm() || isSupportWdSoundAlarm() || isSupportPgSoundAlarm()
                || isSupportFmSoundAlarm() || isSupportPdSoundAlarm() || isSupportCdSoundAlarm() || isSupportTltSoundAlarm() || isSupportTlSoundAlarm()
                || isSupportTtSoundAlarm() || isSupportAeSoundAlarm() || isSupportWfdSoundAlarm() || isSupportScSoundAlarm();
    }

    public boolean isSupportTlLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TL) > 0;
    }

    public boolean isSupportTlMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TL) > 0;
    }

    public boolean isSupportTlSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TL) > 0;
    }

    public boolean isSupportTltLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TLT) > 0;
    }

    public boolean isSupportTltMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TLT) > 0;
    }

    public boolean isSupportTltSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TLT) > 0;
    }

    public boolean isSupportTtLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TT) > 0;
    }

    public boolean isSupportTtMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TT) > 0;
    }

    public boolean isSupportTtSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_TT) > 0;
    }

    public boolean isSupportWdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WD) > 0;
    }

    public boolean isSupportWdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WD) > 0;
    }

    public boolean isSupportWdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WD) > 0;
    }

    public boolean isSupportWfdLightAlarm() {
        return (mLightAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WFD) > 0;
    }

    public boolean isSupportWfdMsgPush() {
        return (mMsgPushCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WFD) > 0;
    }

    public boolean isSupportWfdSoundAlarm() {
        return (mSoundAlarmCapability & TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_WFD) > 0;
    }

    /**
     * Same rule for TL at bit 10 (1024). Example: a sound capability of 1024 with a light
     * capability of 1024 requires both TL flags to be true.
     */
    public boolean isTlAlarmOn() {
        if (isSupportTlSoundAlarm() && isSupportTlLightAlarm()) {
            return isTlSoundAlarmEnable() && isTlLightAlarmEnable();
        } else if (isSupportTlSoundAlarm()) {
            return isTlSoundAlarmEnable();
        } else if (isSupportTlLightAlarm()) {
            return isTlLightAlarmEnable();
        }
        return false;
    }

    public boolean isTlLightAlarmEnable() {
        return mTlLightAlarmEnable;
    }

    public boolean isTlMsgPushEnable() {
        return mTlMsgPushEnable;
    }

    public boolean isTlSoundAlarmEnable() {
        return mTlSoundAlarmEnable;
    }

    /**
     * Same rule for TLT at bit 12 (4096). Do not confuse it with TL at bit 10 or TT at bit 11; all
     * three have separate fields.
     */
    public boolean isTltAlarmOn() {
        if (isSupportTltSoundAlarm() && isSupportTltLightAlarm()) {
            return isTltSoundAlarmEnable() && isTltLightAlarmEnable();
        } else if (isSupportTltSoundAlarm()) {
            return isTltSoundAlarmEnable();
        } else if (isSupportTltLightAlarm()) {
            return isTltLightAlarmEnable();
        }
        return false;
    }

    public boolean isTltLightAlarmEnable() {
        return mTltLightAlarmEnable;
    }

    public boolean isTltMsgPushEnable() {
        return mTltMsgPushEnable;
    }

    public boolean isTltSoundAlarmEnable() {
        return mTltSoundAlarmEnable;
    }

    /**
     * Same rule for TT at bit 11 (2048). Example: a light capability of 2048 with no sound bit
     * makes the TT light flag decide.
     */
    public boolean isTtAlarmOn() {
        if (isSupportTtSoundAlarm() && isSupportTtLightAlarm()) {
            return isTtSoundAlarmEnable() && isTtLightAlarmEnable();
        } else if (isSupportTtSoundAlarm()) {
            return isTtSoundAlarmEnable();
        } else if (isSupportTtLightAlarm()) {
            return isTtLightAlarmEnable();
        }
        return false;
    }

    public boolean isTtLightAlarmEnable() {
        return mTtLightAlarmEnable;
    }

    public boolean isTtMsgPushEnable() {
        return mTtMsgPushEnable;
    }

    public boolean isTtSoundAlarmEnable() {
        return mTtSoundAlarmEnable;
    }

    /**
     * Same rule for WD at bit 6 (64). Example: a sound capability of 64 supports only WD among all
     * the types.
     */
    public boolean isWdAlarmOn() {
        if (isSupportWdSoundAlarm() && isSupportWdLightAlarm()) {
            return isWdSoundAlarmEnable() && isWdLightAlarmEnable();
        } else if (isSupportWdSoundAlarm()) {
            return isWdSoundAlarmEnable();
        } else if (isSupportWdLightAlarm()) {
            return isWdLightAlarmEnable();
        }
        return false;
    }

    public boolean isWdLightAlarmEnable() {
        return mWdLightAlarmEnable;
    }

    public boolean isWdMsgPushEnable() {
        return mWdMsgPushEnable;
    }

    public boolean isWdSoundAlarmEnable() {
        return mWdSoundAlarmEnable;
    }

    /**
     * Same rule for WFD at bit 13 (8192). Example: if neither WFD bit is set, the method falls
     * through to false.
     */
    public boolean isWfdAlarmOn() {
        if (isSupportWfdSoundAlarm() && isSupportWfdLightAlarm()) {
            return isWfdSoundAlarmEnable() && isWfdLightAlarmEnable();
        } else if (isSupportWfdSoundAlarm()) {
            return isWfdSoundAlarmEnable();
        } else if (isSupportWfdLightAlarm()) {
            return isWfdLightAlarmEnable();
        }
        return false;
    }

    public boolean isWfdLightAlarmEnable() {
        return mWfdLightAlarmEnable;
    }

    public boolean isWfdMsgPushEnable() {
        return mWfdMsgPushEnable;
    }

    public boolean isWfdSoundAlarmEnable() {
        return mWfdSoundAlarmEnable;
    }

    /**
     * Lists only the three capability ints and the MD, ID, LCD and PPD enable flags. The other
     * types' flags and all alarm types and times are left out, so a log line built from it will
     * not show them.
     */
    @Override
    public String toString() {
        // The capability ints print in decimal, so a value such as 16385 must be split into bits
        // by hand to see which types it covers.
        return "LinkageCapabilityBean{" +
                "mMsgPushCapability=" + mMsgPushCapability +
                ", mSoundAlarmCapability=" + mSoundAlarmCapability +
                ", mLightAlarmCapability=" + mLightAlarmCapability +
                ", mMdMsgPushEnable=" + mMdMsgPushEnable +
                ", mIdMsgPushEnable=" + mIdMsgPushEnable +
                ", mLcdMsgPushEnable=" + mLcdMsgPushEnable +
                ", mPpdMsgPushEnable=" + mPpdMsgPushEnable +
                ", mMdSoundAlarmEnable=" + mMdSoundAlarmEnable +
                ", mIdSoundAlarmEnable=" + mIdSoundAlarmEnable +
                ", mLcdSoundAlarmEnable=" + mLcdSoundAlarmEnable +
                ", mPpdSoundAlarmEnable=" + mPpdSoundAlarmEnable +
                ", mMdLightAlarmEnable=" + mMdLightAlarmEnable +
                ", mIdLightAlarmEnable=" + mIdLightAlarmEnable +
                ", mLcdLightAlarmEnable=" + mLcdLightAlarmEnable +
                ", mPpdLightAlarmEnable=" + mPpdLightAlarmEnable +
                '}';
    }
}
