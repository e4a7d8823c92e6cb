/*
 * Gson-mapped reply envelope: errorCode and message describe the outcome, and result holds the
 * typed payload.
 */
package com.jaltatia.ipc.network.response;

public class ApiResponse<T> {

    @com.google.gson.annotations.SerializedName("errorCode")
    int errorCode;

    @com.google.gson.annotations.SerializedName("message")
    String message;

    @com.google.gson.annotations.SerializedName("result")
    T result;
}
