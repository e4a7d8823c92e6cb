/*
 * Declares how to observe network connectivity as an RxJava Observable and how to report errors
 * with a message.
 */
package app.network;

import android.content.Context;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

import io.reactivex.Observable;

public interface ConnectivityObserver {
    Observable<Connectivity> observeConnectivity(Context context);

    void reportError(String message, Exception exception);
}
