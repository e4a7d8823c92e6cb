/*
 * Reads and writes consent and reminder flags and per-account upload dates in the app's
 * preferences through PreferenceUtils, with IPCApplication.INSTANCE as the context. Boolean flags
 * default to false when never stored. syncAnalyticsState switches collection to match the stored
 * user-experience flag, so setUserExperienceEnabled must be called before it for a change to take
 * effect.
 */
package com.jaltatia.ipc.util;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.libtpanalytics.core.AnalyticsClient;

public class UserExperienceUtils {
    public static boolean isAccountTermsAgreed() {
        return PreferenceUtils.getBoolean(IPCApplication.INSTANCE, "spk_account_agree_service_terms", false);
    }

    public static boolean isUserExperienceEnabled() {
        return PreferenceUtils.getBoolean(IPCApplication.INSTANCE, "spk_about_enable_user_experience_improvement", false);
    }

    public static boolean hasRemindedUserExperience() {
        return PreferenceUtils.getBoolean(IPCApplication.INSTANCE, "spk_about_has_remind_user_experience_improvement", false);
    }

    public static int getAccountUploadDate(String cloudUserID) {
        // The key is the prefix plus cloudUserID, so each account keeps its own value; for "u1"
        // the key is "account_upload_dateu1". -1 means nothing is stored.
        return PreferenceUtils.getInt(IPCApplication.INSTANCE, "account_upload_date" + cloudUserID, -1);
    }

    public static void setAccountTermsAgreed(boolean agreed) {
        PreferenceUtils.putBoolean(IPCApplication.INSTANCE, "spk_account_agree_service_terms", agreed);
    }

    public static void setUserExperienceEnabled(boolean enabled) {
        PreferenceUtils.putBoolean(IPCApplication.INSTANCE, "spk_about_enable_user_experience_improvement", enabled);
    }

    public static void setHasRemindedUserExperience(boolean remind) {
        PreferenceUtils.putBoolean(IPCApplication.INSTANCE, "spk_about_has_remind_user_experience_improvement", remind);
    }

    public static void setAccountUploadDate(String cloudUserID, int date) {
        PreferenceUtils.putInt(IPCApplication.INSTANCE, "account_upload_date" + cloudUserID, date);
    }

    /**
     * Stops only AnalyticsClient and leaves DataRecordUtils as it is, unlike syncAnalyticsState.
     */
    public static void stopAnalyticsCollection() {
        AnalyticsClient.getInstance().stopCollection();
    }


    /**
     * Starts or stops AnalyticsClient and DataRecordUtils together, depending on the stored flag.
     */
    public static void syncAnalyticsState() {
        if (isUserExperienceEnabled()) {
            AnalyticsClient.getInstance().startCollection();
            DataRecordUtils.start();
        } else {
            AnalyticsClient.getInstance().stopCollection();
            DataRecordUtils.stop();
        }
    }
}
