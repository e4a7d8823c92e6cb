/*
 * Wraps one named private SharedPreferences file with a single Editor, created at construction and
 * reused by every write. Reads go straight to the preferences. Each put, remove and clear writes
 * through that editor and then calls commit, which saves to disk synchronously on the calling
 * thread. The static helpers build the expected path of a preferences XML file under the app data
 * directory and test whether that file exists.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.logging.Logger;

/**
 *  键值储存
 */
@SuppressLint("CommitPrefEdits")
public class SharedPrefs {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SharedPrefs(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Returns null when the files directory or its parent is missing. Otherwise it returns a File
     * for shared_prefs/<name>.xml beside the files directory, which may not exist yet; for
     * example, files dir base/files gives base/shared_prefs/name.xml.
     */
    public static File getPrefsFile(Context context, String prefsName) {
        File dataDir = null;

        File filesDir = context.getFilesDir();
        if (filesDir != null && filesDir.exists()) {
            File parentDir = filesDir.getParentFile();
            if (parentDir != null && parentDir.exists()) {
                dataDir = new File(parentDir, "/shared_prefs/" + prefsName + ".xml");
            }
        }

        return dataDir;
    }

    public static boolean prefsFileExists(Context context, String prefsName) {
        File prefsFile = getPrefsFile(context, prefsName);
        return prefsFile != null && prefsFile.exists();
    }

    public void clear() {
        editor.clear().commit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        try {
            // The copy gives the caller a separate HashSet it may change. If the stored value is
            // not a HashSet of strings, the ClassCastException is logged and null is returned, the
            // same result as a missing key.
            HashSet<String> strSet = (HashSet<String>) prefs.getStringSet(key, null);
            if (strSet != null) {
                return new HashSet<>(strSet);
            }
        } catch (ClassCastException classCaseException) {
            Logger.error(classCaseException.toString());
        }
        return null;
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * All entries go into one commit, so the batch is saved in a single write.
     */
    public void putAllStrings(Map<String, String> kVStrMap){
        for(Map.Entry<String,String> item: kVStrMap.entrySet()){
            editor.putString(item.getKey(),item.getValue());
        }
        editor.commit();
    }

    public void putStringSet(String key, Set<String> strSet) {
        // A null or empty set is ignored, so any existing value for the key is left as it was
        // rather than cleared.
        if (strSet == null || strSet.size() == 0) {
            return;
        }

        editor.putStringSet(key, strSet);
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
    /**
     * Removes every listed key in one commit; keys that are not present change nothing.
     */
    public void removeAll(List<String> keys){
        for(String key : keys){
            editor.remove(key);
        }
        editor.commit();
    }
}
