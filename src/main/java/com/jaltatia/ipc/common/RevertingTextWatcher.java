package com.jaltatia.ipc.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher to help restrict input types. Subclasses implement
 * {@link #isValid(CharSequence)} to validate the final text after the changes due to the
 * text input has been applied; invalid text is reverted to the previous text.
 *
 */

public abstract class RevertingTextWatcher implements TextWatcher {

    public abstract boolean isValid(CharSequence text);

    private String previousText;
    /**
     * Set while the text is being put back, because replace() calls this watcher again and must
     * not save or check that change.
     */
    private boolean restoring = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (restoring) {
            return;
        }
        // Saves the text as it was before each edit, so that afterTextChanged can restore it.
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing.
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (restoring) {
            return;
        }
        if (!isValid(s.toString())) {
            restoring = true;
            int endIndex = s.length();
            // Replaces the whole text with the saved copy, so an invalid edit leaves no change.
            s.replace(0, endIndex, previousText, 0, previousText.length());
            restoring = false;
        }
    }

}
