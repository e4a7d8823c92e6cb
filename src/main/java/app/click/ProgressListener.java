/*
 * Callbacks for a progress task: start, integer progress updates, finish or failure.
 */
package app.click;

public interface ProgressListener {
    void onFail();
    void onStartProgress();
    void setProgress(int progress);
    void onFinish();
}
