/*
 * A single callback for checked changes; TPCheckbox takes one through
 * setOnUserCheckedChangeListener and passes it to its loading helper.
 */
package com.jaltatia.design.extentions;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

/**
 * Told when the action button of a list row or a design compound button changes its checked
 * state; byUser is true only when a touch made the change, not a setChecked call from code.
 */
public interface OnActionCheckedChangeListener {
    void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean byUser);
}
