package com.jaltatia.stubs;

import com.jaltatia.ipc.core.WindowController;

import org.robolectric.annotation.Implements;

/**
 * Host stand-in, not app code: a Robolectric shadow answering the natives of WindowController
 * (the maker's player library: it stands for the devices' video, audio and recordings). Each part
 * keeps its natives in its own section below; natives not written here keep Robolectric's default.
 */
@Implements(WindowController.class)
public class ShadowWindowController {

    // ---- liveview ----

    // ---- end liveview ----

    // ---- ptz ----

    // ---- end ptz ----

    // ---- playback ----

    // ---- end playback ----

    // ---- cloud ----

    // ---- end cloud ----
}
