/*
 * Carries the errorCode and message of a failed ApiResponse as an IOException, so stream error
 * handlers can tell failures apart by code.
 */
package com.jaltatia.ipc.network.response;

import java.io.IOException;

public class ApiException extends IOException {

    public final int errorCode;
    public final String message;

    public ApiException(ApiResponse<?> response) {
        errorCode = response.errorCode;
        message = response.message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
