/*
 * Finds matches on lower-cased copies of the text and the keyword. It then sets one color span per
 * match at the same positions in the original text.
 */
package com.jaltatia.ipc.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colors every occurrence of a search keyword in a text, ignoring case.
 */
public class TextHighlighter {
    private TextHighlighter() {
    }

    /** The text with each match of keyword in color; unchanged for an empty keyword. */
    public static SpannableString highlight(int color, String source, String keyword) {
        // A null source still yields an empty, non-null SpannableString.
        SpannableString text = new SpannableString(source == null ? "" : source);
        if (source == null || keyword == null || keyword.isEmpty()) {
            return text;
        }
        String lowerSource = source.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        int start = lowerSource.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from the end of the last match keeps matches from overlapping:
            // "aaaa" with keyword "aa" gets spans at 0–2 and 2–4, while "aaa" gets only 0–2.
            start = lowerSource.indexOf(lowerKeyword, end);
        }
        return text;
    }

    public static SpannableString getHighlightedText(int color, String source, String keyword) {
        return highlight(color, source, keyword);
    }
}
