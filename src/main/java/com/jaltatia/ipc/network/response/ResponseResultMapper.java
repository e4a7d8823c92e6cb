/*
 * Returns only the result field and drops errorCode and message, so errors must be checked before
 * this step.
 */
package com.jaltatia.ipc.network.response;

import io.reactivex.annotations.NonNull;

import io.reactivex.functions.Function;

public class ResponseResultMapper<T> implements Function<ApiResponse<T>, T> {
    @Override
    public T apply(@NonNull ApiResponse<T> t) throws Exception {
        return t.result;
    }
}
