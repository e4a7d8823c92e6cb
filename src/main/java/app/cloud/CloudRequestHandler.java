/*
 * Extends the base HTTP client and passes it a RequestTracker built from the same config, then
 * registers itself as that tracker's listener. A volatile expired flag is set by non-network
 * errors and by markRetry. It is cleared only by a second network error in a row, and isExpired
 * reports it.
 */
package app.cloud;

import androidx.annotation.NonNull;

import com.jaltatia.cloud.core.https.BaseHttpClient;
import com.jaltatia.cloud.https.HttpCallbacks;
import com.jaltatia.cloud.https.RequestTracker;

import app.cloud.api.CloudException;
import app.cloud.api.RequestConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Retrofit;

public class CloudRequestHandler extends BaseHttpClient implements HttpCallbacks.Listener {

    private volatile boolean expired = false;
    private final AtomicBoolean lastError = new AtomicBoolean(false);
    private final RequestConfig requestConfig;

    public CloudRequestHandler(@NonNull RequestConfig config) {
        super(config, new RequestTracker(config));
        ((RequestTracker) this.handler).setListener(this);
        requestConfig = config;
    }

    @Override
    public Retrofit getRequest() {
        return super.getRequest();
    }

    @Override
    public void onError(Throwable er) {
        // getAndSet runs first and always stores the current kind. Trace: network error after
        // network error clears expired; a network error after a non-network one changes nothing;
        // any non-network error sets expired.
        boolean isNetErr = CloudException.isNetworkError(er);
        // A network error following another one clears the flag; a non-network error sets it.
        if (lastError.getAndSet(isNetErr) && isNetErr) {
            expired = false;
        } else if (!expired && !isNetErr) {
            expired = true;
        }
    }

    @Override
    public void markRetry() {
        // Only ever sets the flag; clearing happens solely in onError.
        if (!expired) expired = true;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Only hands content to requestConfig.setAppName.
     */
    public void send(String content) {
        requestConfig.setAppName(content);

    }
}
