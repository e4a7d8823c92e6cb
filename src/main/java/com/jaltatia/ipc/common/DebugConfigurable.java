/*
 * Lets an implementing component switch its debug behavior on or off with one call.
 */
package com.jaltatia.ipc.common;

public interface DebugConfigurable {
    void setDebug(boolean enable);
}
