/*
 * Empty marker events posted on the RxBus when the app gains or loses the foreground.
 */
package com.jaltatia.ipc.app.life;

public class AppLifeEvents {
    public static class ForegroundEvent {

    }

    public static class BackgroundEvent {

    }
}
