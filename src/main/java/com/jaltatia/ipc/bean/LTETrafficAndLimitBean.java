/*
 * Groups a data-traffic limit setting (an on/off flag, a cap, a warning threshold and a counted
 * total), set in the constructor and read through getters.
 */
package com.jaltatia.ipc.bean;

public class LTETrafficAndLimitBean {
    /**
     * Fields are package-private and have no setters, so only code in this package can change them
     * after construction.
     */
    boolean enable; //  是否启用流量限制
    int mLimitMax; // 数据流量最大限额
    int mLimitPercent; // 数据流量警报阈值
    int mDataTrafficTotal; // 流量统计

    public LTETrafficAndLimitBean(boolean enable, int mLimitMax, int mLimitPercent, int mDataTrafficTotal) {
        this.enable = enable;
        this.mLimitMax = mLimitMax;
        this.mLimitPercent = mLimitPercent;
        this.mDataTrafficTotal = mDataTrafficTotal;
    }

    public int getDataTrafficTotal() {
        return mDataTrafficTotal;
    }

    public int getLimitMax() {
        return mLimitMax;
    }

    public int getLimitPercent() {
        return mLimitPercent;
    }

    public boolean isEnable() {
        return enable;
    }
}
