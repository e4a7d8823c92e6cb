/*
 * Observable form of a language entry for data binding. Each value sits in a final observable
 * holder, so views bound to it update whenever set() is called on it later.
 */
package com.jaltatia.ipc.bean;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class LanguageListItemInfo {

    public final ObservableField<String> languageCode = new ObservableField<>();
    public final ObservableField<String> languageName = new ObservableField<>();
    public final ObservableField<String> languageConstant = new ObservableField<>();
    /**
     * Starts false; the constructor then overwrites it with the passed value.
     */
    public final ObservableBoolean select = new ObservableBoolean(false);

    public LanguageListItemInfo(String languageCode, String languageName, String languageConstant, boolean select) {
        this.languageCode.set(languageCode);
        this.languageName.set(languageName);
        this.languageConstant.set(languageConstant);
        this.select.set(select);
    }
}
