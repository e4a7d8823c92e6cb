/*
 * Holds a named duration with its TimeUnit, set through the constructor or setters, and read back
 * by isValid and getDurationMillis.
 */
package app.logging;

import java.util.concurrent.TimeUnit;

/**
 * 用于定义一个时长
 */
public class Timeout {
    private String name;
    private long duration;
    private TimeUnit unit;

    public String getName() {
        return this.name;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getDurationMillis() {
        // For example, 2 in MINUTES gives 120000. unit is null until set, and calling toMillis on
        // null throws NullPointerException.
        return unit.toMillis(duration);
    }

    public TimeUnit getUnit() {
        return this.unit;
    }

    /**
     * The unit is not checked here, so a timeout can pass with none set.
     */
    public boolean isValid() {
        return (name != null && !name.isEmpty() && duration > 0);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDurationAndUnit(long duration, TimeUnit unit) {
        this.duration = duration;
        this.unit = unit;
    }

    public void setUnit(TimeUnit unit) {
        this.unit = unit;
    }

    /**
     * Leaves name null and duration 0, so isValid is false until both are set.
     */
    public Timeout() {
    }

    public Timeout(String name, long duration, TimeUnit unit) {
        this.name = name;
        this.duration = duration;
        this.unit = unit;
    }

}
