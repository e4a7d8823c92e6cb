package com.jaltatia.ipc.ui.account;

import com.jaltatia.ipc.common.BaseActivity;

/**
 * Base of the account screens that log in outside the cloud log-in screen (the local VMS server's
 * log-in): the app context, loading dialog, toasts and events of BaseActivity.
 */
public class AccountBaseActivity extends BaseActivity {
}
