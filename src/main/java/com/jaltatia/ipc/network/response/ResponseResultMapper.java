package com.jaltatia.ipc.network.response;

import w4.f_2;

import x4.o_2;

/**
 * Returns only the payload; the error code and message are dropped, so errors must be checked
 * first.
 */
public class ResponseResultMapper<T> implements o_2<ApiResponse<T>, T> {
    @Override
    public T apply(@f_2 ApiResponse<T> t) throws Exception {
        return t.result;
    }
}
