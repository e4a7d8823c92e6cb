/*
 * Settings-form edit text row: a TPCommonEditTextCombine that adds setHintText, which places a
 * String hint on the inner edit text returned by getClearEditText.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Edit text row of the device settings forms: the common combined edit text whose hint can also
 * be given as text.
 */
public class TPSettingEditText extends TPCommonEditTextCombine {

    public TPSettingEditText(Context context) {
        super(context);
    }

    public TPSettingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHintText(String hint) {
        getClearEditText().setHint(hint);
    }
}
