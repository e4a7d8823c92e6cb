/*
 * Turns the stored language choice into a Locale and applies it to a Context's resources.
 * getAppLocale reads LanguagePreferences: "auto" becomes the first system locale, a value such as
 * "zh_CN" is split into language and country, and anything else is a bare language code.
 * attachBaseContextLocale returns a new context built from the updated configuration on API 25 and
 * later, and on older versions updates the resources in place and returns the same context.
 * applyAutomaticLocale updates the existing resources on every version. Both also set the JVM
 * default Locale.
 */
package com.jaltatia.ipc.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;

import com.jaltatia.foundation.Logger;

import java.util.Locale;

/** @noinspection deprecation*/
public class LocaleUtils2 {
    private static final String TAG = "w";
    private LocaleUtils2(){

    }
    public static Locale getAppLocale(Context context){
        String languageCode = LanguagePreferences.getInstance(context).getSelectedLanguage();
        Logger.i(TAG,"getSetLanguageLocale languageCode is: " +languageCode);

        if(LanguagePreferences.VALUE_AUTO.equals(languageCode)){
            return getSystemLocale();
        }

        // Only the first two parts are used: "zh_CN" gives Locale("zh", "CN"), and "zh_Hans_CN"
        // gives Locale("zh", "Hans").
        if(languageCode.contains("_")){
            String[] pair = languageCode.split("_");
            return new Locale(pair[0], pair[1]);
        }

        return new Locale(languageCode);
    }

    public static Locale getSystemLocale(){
        // Reads Resources.getSystem() so the result is the device setting, not a locale already
        // applied to the app's own configuration.
        Locale systemLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        Logger.log(TAG, "System local is: " + systemLocale);
        return systemLocale;
    }
    public static boolean isLanguageSwitchEnabled() {
        return true;
    }

    public static Context attachBaseContextLocale(Context context){
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getAppLocale(context);
        Logger.i(TAG,"setAttachBaseContextLocal context：" + context.getResources().getConfiguration());

        // Setting the default also changes locale-sensitive formatting across the process, not
        // only resource lookup.
        Locale.setDefault(locale);
        // On API 25+ the locale takes effect through the context returned by
        // createConfigurationContext. Below that, the existing Resources are updated and the
        // original context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            configuration.setLocales(new LocaleList(locale));
            Logger.i(TAG,"Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1");
        } else {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, displayMetrics);
            Logger.i(TAG,"Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1");
        }
        return createConfigurationContext(context, configuration);
    }
    public static void applyAutomaticLocale(@NonNull Context context){
        Logger.i(TAG, "setAutomaticalLocale开始");

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale targetLocale = getAppLocale(context);
        Locale.setDefault(targetLocale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            configuration.setLocales(new LocaleList(targetLocale));

        } else {
            configuration.setLocale(targetLocale);
        }
        // Called on every API level, unlike attachBaseContextLocale, so the change lands on this
        // context's own resources instead of on a new context.
        resources.updateConfiguration(configuration, displayMetrics);
    }


    /**
     * Below API 25 the given context is returned unchanged, so the caller depends on an earlier
     * updateConfiguration for the locale to apply.
     */
    public static Context createConfigurationContext(@NonNull Context context, @NonNull Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return context.createConfigurationContext(overrideConfiguration);
        } else {
            return context;
        }
    }
}
