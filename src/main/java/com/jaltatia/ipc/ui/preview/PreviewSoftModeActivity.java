/*
 * Reuses PreviewActivity unchanged and declares no members of its own.
 */
package com.jaltatia.ipc.ui.preview;

public class PreviewSoftModeActivity extends PreviewActivity {


}
