/*
 * Stores the user's chosen UI language code in a private SharedPreferences file, reached through a
 * lazily created process-wide singleton. getSelectedLanguage returns the "auto" sentinel when
 * nothing has been saved, so callers can tell "follow the system" apart from an explicit code.
 */
package com.jaltatia.ipc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Language preferences manager
 * Manages language-related settings using SharedPreferences
 */
public class LanguagePreferences {

    private static final String PREF_NAME = "multi_language_sp";

    private static final String KEY_SELECTED_LANGUAGE = "multi_language_selected";


    public static final String VALUE_AUTO = "auto";

    /**
     * Double-checked locking: volatile makes the constructed instance visible to other threads,
     * and only the Context from the first call is used to open the preferences.
     */
    private static volatile LanguagePreferences instance;
    private final SharedPreferences prefs;

    private LanguagePreferences(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static LanguagePreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (LanguagePreferences.class) {
                if (instance == null) {
                    instance = new LanguagePreferences(context);
                }
            }
        }
        return instance;
    }

    public String getSelectedLanguage() {
        return prefs.getString(KEY_SELECTED_LANGUAGE, VALUE_AUTO);
    }

    public void setSelectedLanguage(String language) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_SELECTED_LANGUAGE, language);
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following getSelectedLanguage already sees the new code.
        editor.apply();
    }
}
