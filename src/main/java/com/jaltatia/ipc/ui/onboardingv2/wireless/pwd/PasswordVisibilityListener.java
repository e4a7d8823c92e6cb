/*
 * Toggles the dialog's password text between plain and masked when the eye icon is tapped, and
 * updates the icon to match. Nothing happens while the stored password or the shown text is empty.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.pwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.vigi.R;

class PasswordVisibilityListener implements View.OnClickListener {
    final NamePasswordDialogBinder binder;
    final TextView passwordView;
    final ImageView hintView;

    PasswordVisibilityListener(NamePasswordDialogBinder binder, TextView passwordView, ImageView hintView) {
        this.binder = binder;
        this.passwordView = passwordView;
        this.hintView = hintView;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(binder.password) && !TextUtils.isEmpty(passwordView.getText())) {
            // Toggles between the plain and the masked password
            boolean visible = !binder.password.equals(passwordView.getText());
            // Example: with password "ab" shown as "**", the text differs, so "ab" is shown with
            // the visible icon; the next tap masks it again.
            passwordView.setText(visible ? binder.password : binder.fragment.maskPassword(binder.password));
            hintView.setImageResource(visible ? R.drawable.wifi_password_visible : R.drawable.wifi_password_invisible);
        }
    }
}
