/*
 * Holds one language entry (a code, a display name, a constant and a selected flag), all
 * changeable through setters. It also has a static helper that removes accents from text.
 */
package com.jaltatia.ipc.bean;

import java.text.Normalizer;

public class LanguageCodeBean {

    private String languageCode;
    private String languageName;
    private String languageConstant;
    private boolean isSelect;
    public LanguageCodeBean(String languageCode, String languageName, String languageConstant, boolean isSelect) {

        this.languageCode = languageCode;
        this.languageName = languageName;
        this.languageConstant = languageConstant;
        this.isSelect = isSelect;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageConstant() {
        return languageConstant;
    }

    public String getLanguageName() {
        return languageName;
    }
    public void setLanguageName(String languageName){
        this.languageName=languageName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageConstant(String languageConstant) {
        this.languageConstant = languageConstant;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex then
     * drops those marks, so "é" becomes "e". Letters with no decomposition, and all other
     * characters, pass through unchanged. Passing null makes Normalizer throw.
     */
    public static String stripAccents(String s)
    {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }
}
