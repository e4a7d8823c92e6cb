/*
 * Reads the device's country and language, and maps country codes to localized region names and a
 * Europe flag through RegionCode.
 */
package app.region;

import android.content.Context;
import android.text.TextUtils;

import com.jaltatia.foundation.Logger;

import java.util.Locale;

public class LocaleUtil {
    public static final String SWITCH_LANGUAGE_KEY = "SWITCH_LANGUAGE";
    public static final String SWITCH_COUNTRY_KEY = "SWITCH_COUNTRY";

    private LocaleUtil() {
    }

    public static String getCountryCode(Context context) {
        // A null context gives an empty string, while a country with no RegionCode name gives
        // null.
        if (context == null) {
            return "";
        }
        String countryCode = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(getRegionName(context, countryCode))) {
            return null;
        }
        return countryCode;
    }

    public static String getCountryCodeOrEmpty(Context context) {
        String countryCode = getCountryCode(context);
        if (countryCode == null) {
            countryCode = "";
        }

        return countryCode;
    }

    /**
     * Returns an empty string when the code has no RegionCode entry or the lookup throws; a null
     * code makes equalsIgnoreCase throw, and the catch absorbs that.
     */
    public static String getRegionName(Context context, String countryCode) {
        String regionStr = "";
        try {
            int resId = RegionCode.getResIdByCode(countryCode);
            if (-1 != resId) {
                regionStr = context.getString(resId);
            }
        } catch (Exception e) {
            Logger.d("LoginUtils", "getRegionStr error");
        }

        return regionStr;
    }

    public static boolean isEnglishLocale(Context context) {
        // Uses the locale from the resources' configuration, not Locale.getDefault, and compares
        // only its language with the language of Locale.US.
        return Locale.US.getLanguage().equalsIgnoreCase(
                context.getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean isEuropeRegion(String countryCode) {
        // An unknown code also gives false, through RegionCode.
        if (countryCode == null) {
            return false;
        }
        return RegionCode.isInEuropeByCode(countryCode);
    }
}
