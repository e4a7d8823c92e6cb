package com.jaltatia.ipc.network.response;

import w4.f_2;

import x4.g_2;

public class ErrorCodeChecker implements g_2<Object> {

    @Override
    public void accept(@f_2 Object o) throws Exception {
        // Non-response objects pass through unchecked; only a nonzero errorCode throws, which
        // aborts the stream with ApiException.
        if (o instanceof ApiResponse) {
            ApiResponse<?> resp = ((ApiResponse<?>) o);
            if (resp.errorCode != 0) {
                throw new ApiException(resp);
            }
        }
    }
}
