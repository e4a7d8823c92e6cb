/*
 * Single process-wide HandlerThread that starts as soon as the class initializes, so INSTANCE is
 * already running when it is first read.
 */
package analytics;

import android.os.HandlerThread;

/**
 * 消费者
 */
public class EventsConsumer extends HandlerThread {
    public static final EventsConsumer INSTANCE=new EventsConsumer("EventsConsumer");
    private EventsConsumer(String name) {
        super(name);
        start();
    }
}
