package com.jaltatia.ipc.network.response;

/**
 * Field names match the JSON keys via annotations; an errorCode of zero means success.
 */
public class ApiResponse<T> {

    @a1.c_2("errorCode")
    int errorCode;

    @a1.c_2("message")
    String message;

    @a1.c_2("result")
    T result;
}
