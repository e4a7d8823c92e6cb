package com.jaltatia.applibs.util;

/**
 * A queue of TPMessages between two engines. send and recv do not wait: they answer whether a
 * message went in or came out.
 */
public abstract class TPMessageQueue {

    /** Copies the next message into message without taking it; false when the queue is empty. */
    public abstract boolean peek(TPMessage message);

    /** Puts a copy of message in; false when the queue is full. */
    public abstract boolean send(TPMessage message);

    /** Takes the next message into message; false when the queue is empty. */
    public abstract boolean recv(TPMessage message);

    /** The condition mutexes signalled when data or display work arrives (native addresses). */
    public abstract void setCondMutex(long dataMutex, long displayMutex);
}
