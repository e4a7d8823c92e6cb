/*
 * Small static text helpers. The three extra keyword methods delegate to containsKeyword, and
 * resolveString delegates to getLocalizedString. Both file readers share readAll, which buffers
 * the whole stream and decodes it as UTF-8 once at the end.
 */
package com.jaltatia.ipc.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Text helpers: empty checks, case-insensitive search, string resources looked up by name and
 * reading text files (UTF-8).
 */
public class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Only null is replaced; an empty string is returned as it is.
     */
    public static String orDefault(String text, String defaultText) {
        return text == null ? defaultText : text;
    }

    public static int getLength(String text) {
        return text == null ? 0 : text.length();
    }

    /** Whether text contains keyword, ignoring case; a null text never matches. */
    public static boolean containsKeyword(String text, String keyword) {
        if (text == null || keyword == null) {
            return false;
        }
        // Both sides are lower-cased with Locale.ROOT, so the result doesn't depend on the phone's
        // language. An empty keyword matches every non-null text.
        return text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    public static boolean matchesKeyword(String text, String keyword) {
        return containsKeyword(text, keyword);
    }

    public static boolean matches(String text, String keyword) {
        return containsKeyword(text, keyword);
    }

    public static boolean isMatch(String text, String keyword) {
        return containsKeyword(text, keyword);
    }

    /**
     * The string resource whose name is key (e.g. an error key sent by the cloud); the key itself
     * when there is no such resource.
     */
    public static String getLocalizedString(Context context, String key) {
        // A null or empty key is returned unchanged, so a null key gives null.
        if (TextUtils.isEmpty(key)) {
            return key;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        // getIdentifier yields 0 when no string resource has that name; for example, an unknown
        // key "foo" comes back as "foo".
        return id == 0 ? key : context.getString(id);
    }

    public static String resolveString(Context context, String key) {
        return getLocalizedString(context, key);
    }

    /** Text of an asset file; null when it cannot be read. */
    public static String readAssetFile(Context context, String fileName) {
        // try-with-resources closes the asset stream on success and on an IOException alike.
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Text of a file; null when it cannot be read. */
    public static String readFile(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // read returns -1 only at the end of the stream; each chunk of up to 4096 bytes is
        // appended as it arrives.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding the joined bytes once keeps multi-byte UTF-8 characters intact even when a read
        // splits one across two chunks.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
