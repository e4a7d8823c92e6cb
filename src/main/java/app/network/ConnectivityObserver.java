package app.network;

import android.content.Context;

import com.github.pwittchen.reactivenetwork.library.rx2.b_2;

import io.reactivex.b0_2;

/**
 * Source of connectivity change events plus a sink for reporting failures, both supplied by the
 * implementer.
 */
public interface ConnectivityObserver {
    b0_2<b_2> observeConnectivity(Context context);

    void reportError(String message, Exception exception);
}
