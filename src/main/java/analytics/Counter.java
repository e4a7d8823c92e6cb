/*
 * Mutable running total held as a boxed Integer. add unboxes, sums and reboxes it, so a null start
 * value makes add and toString throw NullPointerException, and sums past Integer.MAX_VALUE wrap
 * around.
 */
package analytics;

import androidx.annotation.NonNull;

/**
 * 计数器
 *
 */
public class Counter {
    private Integer value;

    public Counter(Integer value) {
        this.value = value;
    }

    public void add(int value) {
        this.value += value;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @NonNull
    @Override
    public String toString() {
        return value.toString();
    }
}
