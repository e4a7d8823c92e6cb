/*
 * Callback interface that hands one list of Media objects to its implementer.
 */
package com.jaltatia.ipc.common.ImagePicker;

import java.util.ArrayList;

public interface MediaSelectListener {

    void onMediaSelected(ArrayList<Media> mediaList);
}
