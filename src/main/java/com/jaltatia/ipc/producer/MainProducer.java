/*
 * Concrete subclass created by getInstance; it adds no behaviour of its own.
 */
package com.jaltatia.ipc.producer;

import android.content.Context;

public class MainProducer extends BaseMainProducer {

    protected MainProducer(Context context) {
        super(context);
    }
}
