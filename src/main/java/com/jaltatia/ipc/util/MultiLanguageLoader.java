/*
 * Builds the list of selectable languages from the bundled multilanguage.json asset. The asset is
 * read into one string and parsed with Gson as a map of lists. The list under the
 * "multi_languages" key is copied out as LanguageItem objects filled from origin_language and
 * abbr_language. Read and parse failures are printed and give an empty list instead of an
 * exception, so the result is never null.
 */
package com.jaltatia.ipc.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * Loader for multi-language configuration
 * Loads language labels from multilanguage.json asset
 */
public class MultiLanguageLoader {

    private static final String TAG = "u";
    private static final String JSON_MULTILANGUAGS = "multilanguage.json";
    private MultiLanguageLoader(){

    }
    /**
     * Load available languages from configuration
     * @param context Application context
     * @return List of available language items
     */
    public static List<LanguageItem> loadLanguages(Context context) {
        String jsonData = readAssetFile(JSON_MULTILANGUAGS,context);
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson creates
        // LanguageItem objects instead of plain maps.
        Type type = new com.google.gson.reflect.TypeToken<Map<String, List<LanguageItem>>>() {
        }.getType();
        Gson gson = new Gson();
        List<LanguageItem> languageItems = new ArrayList<>();
        try {
            Map<String, List<LanguageItem>> languageItem = gson.fromJson(jsonData, type);
            // An empty asset makes fromJson return null, and a missing "multi_languages" key makes
            // get return null. Either case throws a NullPointerException here, which the catch
            // turns into an empty list.
            languageItems.addAll(languageItem.get("multi_languages"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return languageItems;
    }

    private static String readAssetFile(String filename, Context context) {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            is = context.getResources().getAssets().open(filename);
            // Decodes with the platform default charset, which is UTF-8 on Android.
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            String line;
            // Lines are joined without separators. JSON is unaffected, because line breaks only
            // appear as whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed on its own, so whichever ones were opened before a failure are
            // still released.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Model class for language item
     */
    public static class LanguageItem {
        @SerializedName(value = "origin_language")
        private String originLanguage;

        @SerializedName(value ="abbr_language")
        private String abbrLanguage;

        public LanguageItem(String originLanguage, String abbrLanguage) {
            this.originLanguage = originLanguage;
            this.abbrLanguage = abbrLanguage;
        }

        public String getOriginLanguage() {
            return originLanguage;
        }
        public String getAbbrLanguage() {
            return abbrLanguage;
        }

        public void setAbbrLanguage(String abbrLanguage) {
            this.abbrLanguage = abbrLanguage;
        }
        public void setOriginLanguage(String originLanguage) {
            this.originLanguage = originLanguage;
        }
    }
}
