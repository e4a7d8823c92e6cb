/*
 * A LinearLayout that inflates a fixed layout into itself and passes its text and enabled state
 * down to views inside that layout.
 */
package com.jaltatia.ipc.foundation.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.vigi.R;

public class TPLongButton extends LinearLayout {

    private TextView textView;

    public TPLongButton(Context context) {
        super(context);
        initView(context);
    }

    public TPLongButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        // Attaching to this view makes the inflated views its children, which the findViewById
        // calls here and in setEnabled rely on.
        LayoutInflater.from(context).inflate(R.layout.view_common_long_button, this, true);
        textView = findViewById(R.id.common_long_button_tv);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Without this, only the outer view would change state and the inner layout would stay as
        // it was.
        findViewById(R.id.common_long_button_layout).setEnabled(enabled);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int resid) {
        textView.setText(resid);
    }
}
