/*
 * Lazily created singleton holding one int, with double-checked locking in getInstance. start
 * records the current Unix time in whole seconds, reset sets it back to 0, and getDuration returns
 * whichever was stored last rather than an elapsed span.
 */
package analytics;

/**
 * 会话session
 * 获取启动时间
 */
public class Session {
    private static Session instance;

    private int duration = 0;

    private Session() {
    }

    public static Session getInstance() {
        if (null == instance) {
            synchronized (Session.class) {
                if (null == instance) {
                    instance = new Session();
                }
            }
        }
        return instance;
    }

    public int getDuration() {
        return duration;
    }

    public void reset() {
        this.duration = 0;
    }

    public void start() {
        duration = (int) (System.currentTimeMillis() / 1000);
    }
}
