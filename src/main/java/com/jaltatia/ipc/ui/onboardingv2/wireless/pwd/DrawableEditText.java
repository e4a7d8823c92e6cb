/*
 * Builds a horizontal row holding an EditText, which takes the remaining width, and an icon;
 * tapping the icon switches the text between visible and hidden. setPasswordVisible keeps the
 * flag, the input type and the icon image in step, and the constructor calls it with false so the
 * field starts hidden. Callers and the binding helpers reach the text through getEditText.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.pwd;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

/**
 * Password field with an eye icon at its end that shows or hides the typed password.
 */
public class DrawableEditText extends LinearLayout {

    private final EditText editText;
    private final ImageView visibilityIcon;
    private boolean passwordVisible;

    public DrawableEditText(Context context) {
        this(context, null);
    }

    public DrawableEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        // A width of 0 with weight 1 makes the text field fill whatever the icon leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        visibilityIcon = new ImageView(context);
        addView(visibilityIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        visibilityIcon.setOnClickListener(v -> setPasswordVisible(!passwordVisible));
        setPasswordVisible(false);
    }

    public EditText getEditText() {
        return editText;
    }

    public boolean isPasswordVisible() {
        return passwordVisible;
    }

    public void setPasswordVisible(boolean visible) {
        passwordVisible = visible;
        // Changing the input type can move the cursor, so the selection end is saved first. It is
        // then restored clamped to 0..length, which turns a -1 from a field without a selection
        // into 0.
        int selection = editText.getSelectionEnd();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        editText.setSelection(Math.max(0, Math.min(selection, editText.length())));
        visibilityIcon.setImageResource(visible ? R.drawable.device_add_password_show_on : R.drawable.device_add_password_show_off);
    }
}
