/*
 * Holds one shared instance that passes upload requests on to an optional EventUploader; while
 * none is registered, upload does nothing.
 */
package app.analytics;

public class AnalyticsManager {
    private static AnalyticsManager instance = null;
    private EventUploader uploader;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }

        return instance;
    }

    public void upload(final String commitMethod) {
        // Reading the field once makes the null check and the call use the same reference, even if
        // clearUploader runs in between.
        EventUploader uploader = this.uploader;
        if (uploader != null) {
            uploader.upload(commitMethod);
        }

    }

    public void setUploader(EventUploader uploader) {
        if (uploader != null) {
            this.uploader = uploader;
        }

    }

    public void clearUploader() {
        if (this.uploader != null) {
            this.uploader = null;
        }

    }
}
