/*
 * Holds one set of detection settings for nineteen categories named by short suffixes (Md, Od, Id,
 * PeopleDet and so on). For each category it keeps four flags: push supported, push on, supported
 * and on. It also keeps fourteen integer sensibility, region and threshold values. Every value is
 * passed once through the positional constructor and read back through getters, and no method
 * writes a field afterwards. getSelectedEventCount pairs each category's push-on and on flags into
 * a count. The coded sensibility getters turn stored levels into localized strings through the
 * Context held in IPCApplication.instance, which must be set before they are called.
 */
package com.jaltatia.ipc.bean;

import android.content.Context;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

/**
 * Fields are private and assigned only in the constructor, so no method of this class changes an
 * instance once it is built, even though the fields are not declared final.
 */
public class DetectionInfoBean {

    /**
     * Push-support flags, one per category, exposed by the isSupport...Push getters. The nineteen
     * suffixes appear in the same order in all four boolean groups, and the suffix is what ties a
     * flag here to its partners in the other groups.
     */
    private boolean mIsSupportMdPush;
    private boolean mIsSupportOdPush;
    private boolean mIsSupportIdPush;
    private boolean mIsSupportPeopleDetPush;
    private boolean mIsSupportLcdPush;
    private boolean mIsSupportFdPush;
    private boolean mIsSupportErPush;
    private boolean mIsSupportLrPush;
    private boolean mIsSupportWdPush;
    private boolean mIsSupportPgPush;
    private boolean mIsSupportFmPush;
    private boolean mIsSupportPdPush;
    private boolean mIsSupportCdPush;
    private boolean mIsSupportTltPush;
    private boolean mIsSupportTlPush;
    private boolean mIsSupportTtPush;
    private boolean mIsSupportAePush;
    private boolean mIsSupportWfdPush;
    private boolean mIsSupportScPush;

    /**
     * Push-on flags, one per category. getSelectedEventCount counts a category only when the flag
     * here and the matching flag in the on group are both true.
     */
    private boolean mMdPushOn;
    private boolean mOdPushOn;
    private boolean mIdPushOn;
    private boolean mPeopleDetPushOn;
    private boolean mLcdPushOn;
    private boolean mFdPushOn;
    private boolean mErPushOn;
    private boolean mLrPushOn;
    private boolean mWdPushOn;
    private boolean mPgPushOn;
    private boolean mFmPushOn;
    private boolean mPdPushOn;
    private boolean mCdPushOn;
    private boolean mTltPushOn;
    private boolean mTlPushOn;
    private boolean mTtPushOn;
    private boolean mAePushOn;
    private boolean mWfdPushOn;
    private boolean mScPushOn;

    /**
     * Support flags without the Push qualifier. They are exposed only through the isSupport
     * getters, and no computation in this class reads them.
     */
    private boolean mIsSupportMd;
    private boolean mIsSupportOd;
    private boolean mIsSupportId;
    private boolean mIsSupportPeopleDet;
    private boolean mIsSupportLcd;
    private boolean mIsSupportFd;
    private boolean mIsSupportEr;
    private boolean mIsSupportLr;
    private boolean mIsSupportWd;
    private boolean mIsSupportPg;
    private boolean mIsSupportFm;
    private boolean mIsSupportPd;
    private boolean mIsSupportCd;
    private boolean mIsSupportTlt;
    private boolean mIsSupportTl;
    private boolean mIsSupportTt;
    private boolean mIsSupportAe;
    private boolean mIsSupportWfd;
    private boolean mIsSupportSc;

    /**
     * On flags, the second half of each pair that getSelectedEventCount tests against the push-on
     * group.
     */
    private boolean mMdOn;
    private boolean mOdOn;
    private boolean mIdOn;
    private boolean mPeopleDetOn;
    private boolean mLcdOn;
    private boolean mFdOn;
    private boolean mErOn;
    private boolean mLrOn;
    private boolean mWdOn;
    private boolean mPgOn;
    private boolean mFmOn;
    private boolean mPdOn;
    private boolean mCdOn;
    private boolean mTltOn;
    private boolean mTlOn;
    private boolean mTtOn;
    private boolean mAeOn;
    private boolean mWfdOn;
    private boolean mScOn;

    /**
     * Coded level rather than a number for display: getMotionDetSensibility maps 0 to low, 1 to
     * middle and every other value to high, so the raw int is never returned.
     */
    private int mMotionDetSensibility;

    /**
     * Returned unchanged by getMdMaxRegionNum, and no range is checked anywhere in the class, so
     * zero or negative values pass through as given.
     */
    private int mMdMaxRegionNum;

    /**
     * Uses the same three-way coding as mMotionDetSensibility, and so do the people, car,
     * scene-change and audio-exception levels that follow. Each is decoded by its own string
     * getter.
     */
    private int mTamperDetSensibility;

    private int mPeopleDetSensibility;

    private int mCarDetSensibility;

    private int mSceneChangeDetSensibility;

    /**
     * Decoded by getAudioExceptionDetSensibility, whose name carries an extra Det that the field
     * name lacks.
     */
    private int mAudioExceptionSensibility;
    /**
     * Returned raw by getAudioExceptionThreshold. Like mAudioExceptionSensibility, it is left out
     * of toString.
     */
    private int mAudioExceptionThreshold;
    /**
     * The six digital sensibilities are plain ints that their getters return without mapping or
     * clamping. They sit beside the coded level fields but are independent of them.
     */
    private int mMotionDetDigitalSensibility;
    private int mPeopleDetDigitalSensibility;
    private int mTamperDetDigitalSensibility;
    private int mCarDetDigitalSensibility;
    private int mSceneChangeDetDigitalSensibility;
    private int mAudioExceptionDigitalSensibility;

    /**
     * Takes 90 values positionally: 76 booleans in four blocks of nineteen (push support, push on,
     * support, on), then 14 ints in field order. Neighbouring arguments share a type, so swapping
     * two still compiles and silently moves a value to the wrong category. Callers must therefore
     * keep the block order and the suffix order within each block exactly.
     */
    public DetectionInfoBean(boolean isSupportMdPush, boolean isSupportOdPush, boolean isSupportIdPush, boolean isSupportPeopleDetPush, boolean isSupportLcdPush, boolean isSupportFdPush, boolean isSupportErPush, boolean isSupportLrPush, boolean isSupportWdPush, boolean isSupportPgPush, boolean isSupportFmPush, boolean isSupportPdPush, boolean isSupportCdPush, boolean isSupportTltPush, boolean isSupportTlPush, boolean isSupportTtPush, boolean isSupportAePush, boolean isSupportWfdPush, boolean isSupportScPush, boolean mdPushOn, boolean odPushOn, boolean idPushOn, boolean peopleDetPushOn, boolean lcdPushOn, boolean fdPushOn, boolean erPushOn, boolean lrPushOn, boolean wdPushOn, boolean pgPushOn, boolean fmPushOn, boolean pdPushOn, boolean cdPushOn, boolean tltPushOn, boolean tlPushOn, boolean ttPushOn, boolean aePushOn, boolean wfdPushOn, boolean scPushOn, boolean isSupportMd, boolean isSupportOd, boolean isSupportId, boolean isSupportPeopleDet, boolean isSupportLcd, boolean isSupportFd, boolean isSupportEr, boolean isSupportLr, boolean isSupportWd, boolean isSupportPg, boolean isSupportFm, boolean isSupportPd, boolean isSupportCd, boolean isSupportTlt, boolean isSupportTl, boolean isSupportTt, boolean isSupportAe, boolean isSupportWfd, boolean isSupportSc, boolean mdOn, boolean odOn, boolean idOn, boolean peopleDetOn, boolean lcdOn, boolean fdOn, boolean erOn, boolean lrOn, boolean wdOn, boolean pgOn, boolean fmOn, boolean pdOn, boolean cdOn, boolean tltOn, boolean tlOn, boolean ttOn, boolean aeOn, boolean wfdOn, boolean scOn, int motionDetSensibility, int mdMaxRegionNum, int tamperDetSensibility, int peopleDetSensibility, int carDetSensibility, int sceneChangeDetSensibility, int audioExceptionSensibility, int audioExceptionThreshold, int motionDetDigitalSensibility, int peopleDetDigitalSensibility, int tamperDetDigitalSensibility, int carDetDigitalSensibility, int sceneChangeDetDigitalSensibility, int audioExceptionDigitalSensibility) {
        // Each parameter is copied straight into its field, one to one, with no validation or
        // derived value.
        mIsSupportMdPush = isSupportMdPush;
        mIsSupportOdPush = isSupportOdPush;
        mIsSupportIdPush = isSupportIdPush;
        mIsSupportPeopleDetPush = isSupportPeopleDetPush;
        mIsSupportLcdPush = isSupportLcdPush;
        mIsSupportFdPush = isSupportFdPush;
        mIsSupportErPush = isSupportErPush;
        mIsSupportLrPush = isSupportLrPush;
        mIsSupportWdPush = isSupportWdPush;
        mIsSupportPgPush = isSupportPgPush;
        mIsSupportFmPush = isSupportFmPush;
        mIsSupportPdPush = isSupportPdPush;
        mIsSupportCdPush = isSupportCdPush;
        mIsSupportTltPush = isSupportTltPush;
        mIsSupportTlPush = isSupportTlPush;
        mIsSupportTtPush = isSupportTtPush;
        mIsSupportAePush = isSupportAePush;
        mIsSupportWfdPush = isSupportWfdPush;
        mIsSupportScPush = isSupportScPush;

        // The push-on block starts at the twentieth argument, right after the nineteenth
        // push-support flag.
        mMdPushOn = mdPushOn;
        mOdPushOn = odPushOn;
        mIdPushOn = idPushOn;
        mPeopleDetPushOn = peopleDetPushOn;
        mLcdPushOn = lcdPushOn;
        mFdPushOn = fdPushOn;
        mErPushOn = erPushOn;
        mLrPushOn = lrPushOn;
        mWdPushOn = wdPushOn;
        mPgPushOn = pgPushOn;
        mFmPushOn = fmPushOn;
        mPdPushOn = pdPushOn;
        mCdPushOn = cdPushOn;
        mTltPushOn = tltPushOn;
        mTlPushOn = tlPushOn;
        mTtPushOn = ttPushOn;
        mAePushOn = aePushOn;
        mWfdPushOn = wfdPushOn;
        mScPushOn = scPushOn;

        // The support block starts at the thirty-ninth argument, with the same suffix order as the
        // blocks before it.
        mIsSupportMd = isSupportMd;
        mIsSupportOd = isSupportOd;
        mIsSupportId = isSupportId;
        mIsSupportPeopleDet = isSupportPeopleDet;
        mIsSupportLcd = isSupportLcd;
        mIsSupportFd = isSupportFd;
        mIsSupportEr = isSupportEr;
        mIsSupportLr = isSupportLr;
        mIsSupportWd = isSupportWd;
        mIsSupportPg = isSupportPg;
        mIsSupportFm = isSupportFm;
        mIsSupportPd = isSupportPd;
        mIsSupportCd = isSupportCd;
        mIsSupportTlt = isSupportTlt;
        mIsSupportTl = isSupportTl;
        mIsSupportTt = isSupportTt;
        mIsSupportAe = isSupportAe;
        mIsSupportWfd = isSupportWfd;
        mIsSupportSc = isSupportSc;

        // The on block ends with the seventy-sixth argument, the last boolean before the ints.
        mMdOn = mdOn;
        mOdOn = odOn;
        mIdOn = idOn;
        mPeopleDetOn = peopleDetOn;
        mLcdOn = lcdOn;
        mFdOn = fdOn;
        mErOn = erOn;
        mLrOn = lrOn;
        mWdOn = wdOn;
        mPgOn = pgOn;
        mFmOn = fmOn;
        mPdOn = pdOn;
        mCdOn = cdOn;
        mTltOn = tltOn;
        mTlOn = tlOn;
        mTtOn = ttOn;
        mAeOn = aeOn;
        mWfdOn = wfdOn;
        mScOn = scOn;

        // Coded levels are stored as received and are interpreted only later by the getters. An
        // out-of-range level such as 7 is kept here and later shown as high.
        mMotionDetSensibility = motionDetSensibility;
        mMdMaxRegionNum = mdMaxRegionNum;
        mTamperDetSensibility = tamperDetSensibility;
        mPeopleDetSensibility = peopleDetSensibility;
        mCarDetSensibility = carDetSensibility;
        mSceneChangeDetSensibility = sceneChangeDetSensibility;
        mAudioExceptionSensibility = audioExceptionSensibility;
        mAudioExceptionThreshold = audioExceptionThreshold;
        mMotionDetDigitalSensibility = motionDetDigitalSensibility;
        mPeopleDetDigitalSensibility = peopleDetDigitalSensibility;
        mTamperDetDigitalSensibility = tamperDetDigitalSensibility;
        mCarDetDigitalSensibility = carDetDigitalSensibility;
        mSceneChangeDetDigitalSensibility = sceneChangeDetDigitalSensibility;
        mAudioExceptionDigitalSensibility = audioExceptionDigitalSensibility;
    }

    /**
     * These getters return the stored push-support flags directly, one per category in field
     * order.
     */
    public boolean isSupportMdPush() {
        return mIsSupportMdPush;
    }

    public boolean isSupportOdPush() {
        return mIsSupportOdPush;
    }

    public boolean isSupportIdPush() {
        return mIsSupportIdPush;
    }

    public boolean isSupportPeopleDetPush() {
        return mIsSupportPeopleDetPush;
    }

    public boolean isSupportLcdPush() {
        return mIsSupportLcdPush;
    }

    public boolean isSupportFdPush() {
        return mIsSupportFdPush;
    }

    public boolean isSupportErPush() {
        return mIsSupportErPush;
    }

    public boolean isSupportLrPush() {
        return mIsSupportLrPush;
    }

    public boolean isSupportWdPush() {
        return mIsSupportWdPush;
    }

    public boolean isSupportPgPush() {
        return mIsSupportPgPush;
    }

    public boolean isSupportFmPush() {
        return mIsSupportFmPush;
    }

    public boolean isSupportPdPush() {
        return mIsSupportPdPush;
    }

    public boolean isSupportCdPush() {
        return mIsSupportCdPush;
    }

    public boolean isSupportTltPush() {
        return mIsSupportTltPush;
    }

    public boolean isSupportTlPush() {
        return mIsSupportTlPush;
    }

    public boolean isSupportTtPush() {
        return mIsSupportTtPush;
    }

    public boolean isSupportAePush() {
        return mIsSupportAePush;
    }

    public boolean isSupportWfdPush() {
        return mIsSupportWfdPush;
    }

    public boolean isSupportScPush() {
        return mIsSupportScPush;
    }

    /**
     * The push-on getters are what getSelectedEventCount calls, rather than reading the fields, so
     * any future logic added to them also changes the count.
     */
    public boolean isMdPushOn() {
        return mMdPushOn;
    }

    public boolean isOdPushOn() {
        return mOdPushOn;
    }

    public boolean isIdPushOn() {
        return mIdPushOn;
    }

    public boolean isPeopleDetPushOn() {
        return mPeopleDetPushOn;
    }

    public boolean isLcdPushOn() {
        return mLcdPushOn;
    }

    public boolean isFdPushOn() {
        return mFdPushOn;
    }

    public boolean isErPushOn() {
        return mErPushOn;
    }

    public boolean isLrPushOn() {
        return mLrPushOn;
    }

    public boolean isWdPushOn() {
        return mWdPushOn;
    }

    public boolean isPgPushOn() {
        return mPgPushOn;
    }

    public boolean isFmPushOn() {
        return mFmPushOn;
    }

    public boolean isPdPushOn() {
        return mPdPushOn;
    }

    public boolean isCdPushOn() {
        return mCdPushOn;
    }

    public boolean isTltPushOn() {
        return mTltPushOn;
    }

    public boolean isTlPushOn() {
        return mTlPushOn;
    }

    public boolean isTtPushOn() {
        return mTtPushOn;
    }

    public boolean isAePushOn() {
        return mAePushOn;
    }

    public boolean isWfdPushOn() {
        return mWfdPushOn;
    }

    public boolean isScPushOn() {
        return mScPushOn;
    }

    /**
     * The support getters are plain views. A true value here does not by itself make a category
     * count in getSelectedEventCount.
     */
    public boolean isSupportMd() {
        return mIsSupportMd;
    }

    public boolean isSupportOd() {
        return mIsSupportOd;
    }

    public boolean isSupportId() {
        return mIsSupportId;
    }

    public boolean isSupportPeopleDet() {
        return mIsSupportPeopleDet;
    }

    public boolean isSupportLcd() {
        return mIsSupportLcd;
    }

    public boolean isSupportFd() {
        return mIsSupportFd;
    }

    public boolean isSupportEr() {
        return mIsSupportEr;
    }

    public boolean isSupportLr() {
        return mIsSupportLr;
    }

    public boolean isSupportWd() {
        return mIsSupportWd;
    }

    public boolean isSupportPg() {
        return mIsSupportPg;
    }

    public boolean isSupportFm() {
        return mIsSupportFm;
    }

    public boolean isSupportPd() {
        return mIsSupportPd;
    }

    public boolean isSupportCd() {
        return mIsSupportCd;
    }

    public boolean isSupportTlt() {
        return mIsSupportTlt;
    }

    public boolean isSupportTl() {
        return mIsSupportTl;
    }

    public boolean isSupportTt() {
        return mIsSupportTt;
    }

    public boolean isSupportAe() {
        return mIsSupportAe;
    }

    public boolean isSupportWfd() {
        return mIsSupportWfd;
    }

    public boolean isSupportSc() {
        return mIsSupportSc;
    }

    /**
     * The on getters pair by suffix with the push-on getters above inside getSelectedEventCount.
     */
    public boolean isMdOn() {
        return mMdOn;
    }

    public boolean isOdOn() {
        return mOdOn;
    }

    public boolean isIdOn() {
        return mIdOn;
    }

    public boolean isPeopleDetOn() {
        return mPeopleDetOn;
    }

    public boolean isLcdOn() {
        return mLcdOn;
    }

    public boolean isFdOn() {
        return mFdOn;
    }

    public boolean isErOn() {
        return mErOn;
    }

    public boolean isLrOn() {
        return mLrOn;
    }

    public boolean isWdOn() {
        return mWdOn;
    }

    public boolean isPgOn() {
        return mPgOn;
    }

    public boolean isFmOn() {
        return mFmOn;
    }

    public boolean isPdOn() {
        return mPdOn;
    }

    public boolean isCdOn() {
        return mCdOn;
    }

    public boolean isTltOn() {
        return mTltOn;
    }

    public boolean isTlOn() {
        return mTlOn;
    }

    public boolean isTtOn() {
        return mTtOn;
    }

    public boolean isAeOn() {
        return mAeOn;
    }

    public boolean isWfdOn() {
        return mWfdOn;
    }

    public boolean isScOn() {
        return mScOn;
    }

    /**
     * Counts categories whose push-on and on flags are both true, testing each of the nineteen
     * pairs exactly once, so the result lies between 0 and 19. Support flags are ignored. Example:
     * Md push on with Md on, Od push on with Od off, and all else off gives 1.
     */
    public int getSelectedEventCount() {
        int count = 0;
        // The checks run in a different order from the fields, with Id and Lcd tested before Od.
        // Order has no effect because each test can only add one.
        if (isMdPushOn() && isMdOn()) {
            count++;
        }
        if (isIdPushOn() && isIdOn()) {
            count++;
        }
        if (isLcdPushOn() && isLcdOn()) {
            count++;
        }
        if (isPeopleDetPushOn() && isPeopleDetOn()) {
            count++;
        }
        // A category with its on flag true but its push-on flag false, or the reverse, adds
        // nothing.
        if (isFdPushOn() && isFdOn()) {
            count++;
        }
        if (isOdPushOn() && isOdOn()) {
            count++;
        }
        if (isErPushOn() && isErOn()) {
            count++;
        }
        if (isLrPushOn() && isLrOn()) {
            count++;
        }
        if (isWdPushOn() && isWdOn()) {
            count++;
        }
        if (isPgPushOn() && isPgOn()) {
            count++;
        }
        if (isFmPushOn() && isFmOn()) {
            count++;
        }
        if (isPdPushOn() && isPdOn()) {
            count++;
        }
        if (isCdPushOn() && isCdOn()) {
            count++;
        }
        if (isTltPushOn() && isTltOn()) {
            count++;
        }
        if (isTlPushOn() && isTlOn()) {
            count++;
        }
        if (isTtPushOn() && isTtOn()) {
            count++;
        }
        if (isAePushOn() && isAeOn()) {
            count++;
        }
        if (isWfdPushOn() && isWfdOn()) {
            count++;
        }
        if (isScPushOn() && isScOn()) {
            count++;
        }
        // Returns 0 when no pair is fully on, including a freshly built instance whose flags were
        // all passed as false.
        return count;
    }

    /**
     * Reads the Context from IPCApplication.instance on every call. If that field is null, the
     * getString call throws NullPointerException.
     */
    public String getMotionDetSensibility() {
        Context context = IPCApplication.instance;
        // Example: a stored 0 gives the low string, 1 the middle string, and 2 or -1 both fall
        // through to the high string.
        return mMotionDetSensibility == 0 ? context.getString(R.string.setting_movement_detecting_sensibility_low) : mMotionDetSensibility == 1 ? context.getString(R.string.setting_movement_detecting_sensibility_middle) : context.getString(R.string.setting_movement_detecting_sensibility_high);
    }

    /**
     * The only integer getter among the detection settings that is neither coded nor named as a
     * sensibility.
     */
    public int getMdMaxRegionNum() {
        return mMdMaxRegionNum;
    }

    /**
     * Uses the same mapping and the same shared resource strings as the motion getter, so equal
     * codes show identical wording across categories.
     */
    public String getTamperDetSensibility() {
        Context context = IPCApplication.instance;
        return mTamperDetSensibility == 0 ? context.getString(R.string.setting_movement_detecting_sensibility_low) : mTamperDetSensibility == 1 ? context.getString(R.string.setting_movement_detecting_sensibility_middle) : context.getString(R.string.setting_movement_detecting_sensibility_high);
    }

    /**
     * Same three-way decoding, applied to mPeopleDetSensibility.
     */
    public String getPeopleDetSensibility() {
        Context context = IPCApplication.instance;
        return mPeopleDetSensibility == 0 ? context.getString(R.string.setting_movement_detecting_sensibility_low) : mPeopleDetSensibility == 1 ? context.getString(R.string.setting_movement_detecting_sensibility_middle) : context.getString(R.string.setting_movement_detecting_sensibility_high);
    }

    /**
     * Same three-way decoding, applied to mCarDetSensibility.
     */
    public String getCarDetSensibility() {
        Context context = IPCApplication.instance;
        return mCarDetSensibility == 0 ? context.getString(R.string.setting_movement_detecting_sensibility_low) : mCarDetSensibility == 1 ? context.getString(R.string.setting_movement_detecting_sensibility_middle) : context.getString(R.string.setting_movement_detecting_sensibility_high);
    }

    /**
     * Same three-way decoding, applied to mSceneChangeDetSensibility.
     */
    public String getSceneChangeDetSensibility() {
        Context context = IPCApplication.instance;
        return mSceneChangeDetSensibility == 0 ? context.getString(R.string.setting_movement_detecting_sensibility_low) : mSceneChangeDetSensibility == 1 ? context.getString(R.string.setting_movement_detecting_sensibility_middle) : context.getString(R.string.setting_movement_detecting_sensibility_high);
    }

    /**
     * Decodes mAudioExceptionSensibility. The method name and the field name differ, so search by
     * the field when tracing this value.
     */
    public String getAudioExceptionDetSensibility() {
        Context context = IPCApplication.instance;
        return mAudioExceptionSensibility == 0 ? context.getString(R.string.setting_movement_detecting_sensibility_low) : mAudioExceptionSensibility == 1 ? context.getString(R.string.setting_movement_detecting_sensibility_middle) : context.getString(R.string.setting_movement_detecting_sensibility_high);
    }

    /**
     * Returns the stored int as is. Unlike getMotionDetSensibility, no text mapping happens, and
     * no Context is needed.
     */
    public int getMotionDetDigitalSensibility() {
        return mMotionDetDigitalSensibility;
    }

    public int getPeopleDetDigitalSensibility() {
        return mPeopleDetDigitalSensibility;
    }

    public int getTamperDetDigitalSensibility() {
        return mTamperDetDigitalSensibility;
    }

    public int getCarDetDigitalSensibility() {
        return mCarDetDigitalSensibility;
    }

    public int getSceneChangeDetDigitalSensibility() {
        return mSceneChangeDetDigitalSensibility;
    }

    /**
     * Unlike its coded counterpart, this value does appear in toString.
     */
    public int getAudioExceptionDigitalSensibility() {
        return mAudioExceptionDigitalSensibility;
    }

    /**
     * Returned raw, with no mapping and no range check.
     */
    public int getAudioExceptionThreshold() {
        return mAudioExceptionThreshold;
    }



    @Override
    public String toString() {
        // Builds a debug string from a subset of the fields. Only the Md, Od, Id, PeopleDet and
        // Lcd entries of each boolean group appear, plus every int except
        // mAudioExceptionSensibility and mAudioExceptionThreshold. Flags of the other fourteen
        // categories never show up in this output.
        return "DetectionInfoBean{" +
                "mIsSupportMdPush=" + mIsSupportMdPush +
                ", mIsSupportOdPush=" + mIsSupportOdPush +
                ", mIsSupportIdPush=" + mIsSupportIdPush +
                ", mIsSupportPeopleDetPush=" + mIsSupportPeopleDetPush +
                ", mIsSupportLcdPush=" + mIsSupportLcdPush +
                ", mMdPushOn=" + mMdPushOn +
                ", mOdPushOn=" + mOdPushOn +
                ", mIdPushOn=" + mIdPushOn +
                ", mPeopleDetPushOn=" + mPeopleDetPushOn +
                ", mLcdPushOn=" + mLcdPushOn +
                ", mIsSupportMd=" + mIsSupportMd +
                ", mIsSupportOd=" + mIsSupportOd +
                ", mIsSupportId=" + mIsSupportId +
                ", mIsSupportPeopleDet=" + mIsSupportPeopleDet +
                ", mIsSupportLcd=" + mIsSupportLcd +
                ", mMdOn=" + mMdOn +
                ", mOdOn=" + mOdOn +
                ", mIdOn=" + mIdOn +
                ", mPeopleDetOn=" + mPeopleDetOn +
                ", mLcdOn=" + mLcdOn +
                ", mMotionDetSensibility=" + mMotionDetSensibility +
                ", mMdMaxRegionNum=" + mMdMaxRegionNum +
                ", mTamperDetSensibility=" + mTamperDetSensibility +
                ", mPeopleDetSensibility=" + mPeopleDetSensibility +
                ", mCarDetSensibility=" + mCarDetSensibility +
                ", mSceneChangeDetSensibility=" + mSceneChangeDetSensibility +
                ", mMotionDetDigitalSensibility=" + mMotionDetDigitalSensibility +
                ", mPeopleDetDigitalSensibility=" + mPeopleDetDigitalSensibility +
                ", mTamperDetDigitalSensibility=" + mTamperDetDigitalSensibility +
                ", mCarDetDigitalSensibility=" + mCarDetDigitalSensibility +
                ", mSceneChangeDetDigitalSensibility=" + mSceneChangeDetDigitalSensibility +
                ", mAudioExceptionDigitalSensibility=" + mAudioExceptionDigitalSensibility +
                '}';
    }
}
