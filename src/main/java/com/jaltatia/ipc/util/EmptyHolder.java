package com.jaltatia.ipc.util;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Index letters of contact names: the first letter of a name, upper case and without accents,
 * or "#" when the name does not start with a latin letter.
 */
public class EmptyHolder {
    private EmptyHolder() {
    }

    /** e.g. "émilie" -> "E", "42 home" -> "#", null -> "#". */
    public static String toAbbreviation(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        String first = Normalizer.normalize(name.trim().substring(0, 1), Normalizer.Form.NFD)
                .substring(0, 1).toUpperCase(Locale.ROOT);
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : "#";
    }
}
