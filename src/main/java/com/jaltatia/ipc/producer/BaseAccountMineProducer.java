/*
 * Sends the user to the login screen after logout, passing the fixed value 1014 along.
 */
package com.jaltatia.ipc.producer;

import android.app.Activity;

import com.jaltatia.ipc.ui.login.LoginActivity;

public class BaseAccountMineProducer {

    public void handleLogout(Activity attachedActivity) {
        LoginActivity.launchAfterLogout(attachedActivity, 1014);
    }
}
