/*
 * Declares a subscription in which a caller registers a non-null Callback, and that callback's
 * onResult receives an EmptyViewListener<T>.
 */
package app.async;

import androidx.annotation.NonNull;

public interface AsyncSource<T> {

    void subscribe(@NonNull Callback<T> callback);

    interface Callback<T> {

        @annotations.CallbackMethod
        void onResult(EmptyViewListener<T> result);
    }

}
