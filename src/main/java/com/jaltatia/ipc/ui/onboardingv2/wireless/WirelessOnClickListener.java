/*
 * Narrows View.OnClickListener to a named type that redeclares onClick unchanged.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless;

import android.view.View;

public interface WirelessOnClickListener extends View.OnClickListener{
    @Override
    void onClick(View view);
}
