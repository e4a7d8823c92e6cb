/*
 * Blocking deque that skips items already present (by equals) and hands out the most recently
 * added item first.
 */
package com.jaltatia.ipc.common;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class UniqueQueue<T> {

    private BlockingDeque<T> queue = new LinkedBlockingDeque<>();

    public void enqueueUnique(T url) {
        try {
            if (!queue.contains(url)) {
                // put on this unbounded LinkedBlockingDeque appends at the tail without waiting. A
                // null item makes it throw NullPointerException.
                queue.put(url);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public T takeLast() throws InterruptedException {
        try {
            // Blocks until an item exists and removes it from the tail, so the order is last in,
            // first out.
            return queue.takeLast();
        } catch (InterruptedException e) {
            throw e;
        }
    }
}
