package com.jaltatia.ipc.app;

/** Posted on RxBus once the app context has started (AppBootActivity); carries no data. */
public class AppStartedEvent {
}
