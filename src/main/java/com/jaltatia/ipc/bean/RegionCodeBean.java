/*
 * Holds a region's code and display name, both fixed at construction, plus a selection flag that
 * the list toggles through setSelect. stripAccents is a static helper that needs no instance.
 */
package com.jaltatia.ipc.bean;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * A region of the region list: its code, shown name and selection state.
 */
public class RegionCodeBean {
    /**
     * Matches runs of combining marks, which NFD decomposition splits off from the letters they
     * belong to.
     */
    private static final Pattern MARKS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    private String mRegionCode;
    private String mRegionName;
    private boolean mSelect;

    public RegionCodeBean(String regionCode, String regionName, boolean select) {
        mRegionCode = regionCode;
        mRegionName = regionName;
        mSelect = select;
    }

    /** The text without accents, e.g. "Åland" -> "Aland", for searching and indexing. */
    public static String stripAccents(String text) {
        // Null gives an empty string instead of an exception, so the result can always be compared
        // or indexed.
        if (text == null) {
            return "";
        }
        // NFD first turns "Å" into a plain "A" followed by a combining ring. The pattern then
        // deletes the ring and leaves the base letter.
        return MARKS.matcher(Normalizer.normalize(text, Normalizer.Form.NFD)).replaceAll("");
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }
}
