/*
 * Describes a camera's lamp and night-vision state: which lamps exist, the white-lamp mode and
 * level, the current night-vision and switch settings, and a bit set of supported night-vision
 * modes. The isSupport…NightVision checks read that bit set and fall back on the lamp flags when
 * it is zero. getNightVisionModelChoice folds the switch model, night-vision type and lamp types
 * into one index. Setters exist only for the current settings; the capability flags and the
 * white-lamp mode are fixed at construction.
 */
package com.jaltatia.ipc.bean;

public class LampBean {
    /**
     * These are bits of mSupportedNightVision and can be combined. For example, 0x9 means infrared
     * and auto are supported while MD and white-lamp are not.
     */
    public static final int NIGHT_VISION_MODE_MASK_INF = 0x1;
    public static final int NIGHT_VISION_MODE_MASK_MD = 0x2;
    public static final int NIGHT_VISION_MODE_MASK_WTL = 0x4;
    public static final int NIGHT_VISION_MODE_MASK_AUTO = 0x8;

    private boolean mIsSupportInfraredLamp;
    private boolean mIsSupportWhiteLamp;
    private boolean mIsSupportSmartWhiteLamp;
    private int mWhiteLampMode;
    private int mWhiteLampLevel;
    private int mNightVisionType;
    /**
     * Zero is treated specially: the checks below then infer support from the lamp flags instead
     * of the bits.
     */
    private int mSupportedNightVision;
    private int mSwitchModel;
    private int mInfType;
    private int mWtlType;
    private boolean isSupportPeopleFullColor;
    private boolean isSupportVehicleFullColor;

    public LampBean(boolean mIsSupportInfraredLamp, boolean mIsSupportWhiteLamp, boolean mIsSupportSmartWhiteLamp, int mWhiteLampMode, int mWhiteLampLevel, int mNightVisionType, int mSupportedNightVision, int mSwitchModel, int mInfType, int mWtlType, boolean isSupportPeopleFullColor, boolean isSupportVehicleFullColor) {
        this.mIsSupportInfraredLamp = mIsSupportInfraredLamp;
        this.mIsSupportWhiteLamp = mIsSupportWhiteLamp;
        this.mIsSupportSmartWhiteLamp = mIsSupportSmartWhiteLamp;
        this.mWhiteLampMode = mWhiteLampMode;
        this.mWhiteLampLevel = mWhiteLampLevel;
        this.mNightVisionType = mNightVisionType;
        this.mSupportedNightVision = mSupportedNightVision;
        this.mSwitchModel = mSwitchModel;
        this.mInfType = mInfType;
        this.mWtlType = mWtlType;
        this.isSupportPeopleFullColor = isSupportPeopleFullColor;
        this.isSupportVehicleFullColor = isSupportVehicleFullColor;
    }

    public int getInfType() {
        return mInfType;
    }

    /**
     * Returns an index from 0 to 6. Switch model 1 maps type 0 to 0, type 1 to 2 and type 2 to 1,
     * and switch model 2 always gives 6. Any other switch model also looks at the lamp types: type
     * 0 with mInfType 3 gives 3, type 1 with mInfType 2 and mWtlType 2 gives 5, and type 2 with
     * mWtlType 3 gives 4. Unknown types give 0.
     */
    public int getNightVisionModelChoice() {
        if (mSwitchModel == 1) {
            if (mNightVisionType == 0) {
                return 0;
            } else if (mNightVisionType == 1) {
                return 2;
            } else if (mNightVisionType == 2) {
                return 1;
            }
            return 0;
        } else if (mSwitchModel == 2) {
            return 6;
        }
        // Reached for any switch model other than 1 or 2, including 0 and negative values.
        if (mNightVisionType == 0) {
            if (mInfType == 3) {
                return 3;
            } else if (mInfType == 2) {
                return 5;
            }
            return 0;
        } else if (mNightVisionType == 1) {
            if (mInfType == 2 && mWtlType == 2) {
                return 5;
            }
            return 2;
        } else if (mNightVisionType == 2) {
            if (mWtlType == 3) {
                return 4;
            } else if (mWtlType == 2) {
                return 5;
            }
            return 1;

        }
        return 0;
    }

    public int getNightVisionType() {
        return mNightVisionType;
    }

    public int getSwitchModel() {
        return mSwitchModel;
    }

    public int getWhiteLampLevel() {
        return mWhiteLampLevel;
    }

    public int getWhiteLampMode() {
        return mWhiteLampMode;
    }

    public int getWtlType() {
        return mWtlType;
    }

    /**
     * This check has no fallback, so with a zero bit set, auto is reported unsupported even if
     * both lamps exist.
     */
    public boolean isSupportAutoNightVision() {
        return (mSupportedNightVision & NIGHT_VISION_MODE_MASK_AUTO) != 0;
    }

    public boolean isSupportInfNightVision() {
        return (mSupportedNightVision & NIGHT_VISION_MODE_MASK_INF) != 0
                || (mSupportedNightVision == 0 && isSupportInfraredLamp());
    }

    public boolean isSupportInfraredLamp() {
        return mIsSupportInfraredLamp;
    }

    /**
     * The fallback needs both lamps, so with a zero bit set, an infrared-only camera reports MD
     * unsupported.
     */
    public boolean isSupportMdNightVision() {
        return (mSupportedNightVision & NIGHT_VISION_MODE_MASK_MD) != 0
                || (mSupportedNightVision == 0 && isSupportInfraredLamp() && isSupportWhiteLamp());
    }

    public boolean isSupportSmartWhiteLamp() {
        return mIsSupportSmartWhiteLamp;
    }

    public boolean isSupportVehicleAndPeopleFullColor() {
        return isSupportPeopleFullColor && isSupportVehicleFullColor;
    }

    public boolean isSupportWhiteLamp() {
        return mIsSupportWhiteLamp;
    }

    public boolean isSupportWtlNightVision() {
        return (mSupportedNightVision & NIGHT_VISION_MODE_MASK_WTL) != 0
                || (mSupportedNightVision == 0 && isSupportWhiteLamp());
    }

    public void setInfType(int infType) {
        mInfType = infType;
    }

    public void setNightVisionType(int nightVisionType) {
        mNightVisionType = nightVisionType;
    }

    public void setSwitchModel(int switchModel) {
        mSwitchModel = switchModel;
    }

    public void setWhiteLampLevel(int mWhiteLampLevel) {
        this.mWhiteLampLevel = mWhiteLampLevel;
    }

    public void setWtlType(int wtlType) {
        mWtlType = wtlType;
    }

    /**
     * The two full-color flags are left out of this string.
     */
    @Override
    public String toString() {
        return "LampBean{" +
                "mIsSupportInfraredLamp=" + mIsSupportInfraredLamp +
                ", mIsSupportWhiteLamp=" + mIsSupportWhiteLamp +
                ", mIsSupportSmartWhiteLamp=" + mIsSupportSmartWhiteLamp +
                ", mWhiteLampMode=" + mWhiteLampMode +
                ", mWhiteLampLevel=" + mWhiteLampLevel +
                ", mNightVisionType=" + mNightVisionType +
                ", mSupportedNightVision=" + mSupportedNightVision +
                ", mSwitchModel=" + mSwitchModel +
                ", mInfType=" + mInfType +
                ", mWtlType=" + mWtlType +
                '}';
    }

}
