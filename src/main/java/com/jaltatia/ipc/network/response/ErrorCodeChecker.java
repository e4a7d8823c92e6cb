/*
 * Throws an ApiException for any ApiResponse whose errorCode is not 0; other objects, and
 * responses with code 0, pass without effect.
 */
package com.jaltatia.ipc.network.response;

import io.reactivex.annotations.NonNull;

import io.reactivex.functions.Consumer;

public class ErrorCodeChecker implements Consumer<Object> {

    @Override
    public void accept(@NonNull Object o) throws Exception {
        if (o instanceof ApiResponse) {
            ApiResponse<?> resp = ((ApiResponse<?>) o);
            if (resp.errorCode != 0) {
                throw new ApiException(resp);
            }
        }
    }
}
