/*
 * Holds references to a base activity and the app context, plus a name string that starts out
 * empty.
 */
package com.jaltatia.ipc.ui.share;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * 分享界面辅助类 ShareActivityHelper
 */
public class ShareActivityHelper {
    private static final String TAG = "d";

    private BaseActivity activity;
    private IPCAppContext appContext;
    private String name = "";

}
