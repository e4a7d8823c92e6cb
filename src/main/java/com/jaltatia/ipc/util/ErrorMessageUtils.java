package com.jaltatia.ipc.util;

import android.content.Context;

/**
 * Error texts of input checks, as IpcCommonUtils builds them.
 */
public class ErrorMessageUtils {
    private ErrorMessageUtils() {
    }

    public static String getLoginErrorMessage(Context context, int errorCode, String errorMsg) {
        return IpcCommonUtils.getLoginErrorMessage(context, errorCode, errorMsg);
    }
}
