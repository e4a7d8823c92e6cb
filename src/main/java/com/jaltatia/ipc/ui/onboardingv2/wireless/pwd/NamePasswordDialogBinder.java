/*
 * Fills the name-and-password dialog when its view is created: the SSID as given, and the password
 * plain or masked to match whether the page's password field is currently showing its text. The
 * eye icon is set to match and gets a PasswordVisibilityListener, which toggles the text later
 * using this binder's password and fragment.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.pwd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.vigi.R;

class NamePasswordDialogBinder extends UniversalDialog.ViewCreatedCallback {
    final CameraInputPwdFragment fragment;
    final String ssid, password;

    NamePasswordDialogBinder(CameraInputPwdFragment fragment, String ssid, String password) {
        this.fragment = fragment;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void onViewCreated(UniversalDialog dialog, View v) {
        ((TextView) v.findViewById(R.id.tv_ssid)).setText(ssid);
        TextView passwordTextView = v.findViewById(R.id.tv_password);
        boolean passwordVisible = fragment.getBinding().passwordEditText.isPasswordVisible();
        passwordTextView.setText(passwordVisible ? password : fragment.maskPassword(password));

        ImageView passwordRightHintImageView = v.findViewById(R.id.tv_password_right_hint_iv);
        passwordRightHintImageView.setImageResource(passwordVisible ? R.drawable.wifi_password_visible : R.drawable.wifi_password_invisible);
        passwordRightHintImageView.setOnClickListener(new PasswordVisibilityListener(this,passwordTextView,passwordRightHintImageView));
    }
}
