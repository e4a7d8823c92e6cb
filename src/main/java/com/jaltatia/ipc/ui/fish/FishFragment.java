/*
 * Base for the fish-eye mode pickers, holding the checked mode, the FeatureController that draws
 * the buttons, and the listener that receives choices. Subclasses fill the controller in
 * onCreateView and call selectMode with the starting mode. Button clicks arrive through
 * onFeatureClick, and dispatchFeatureEvent maps each feature id to one listener callback. Feature
 * 6 is shared by both mountings, so the subclass type decides which callback it reaches.
 */
package com.jaltatia.ipc.ui.fish;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.ui.common.FeatureController;

public class FishFragment extends Fragment implements FeatureController.OnFeatureClickListener {

    public interface FishModeListener {
        void onPanoramaSelected();

        void onCruiseSelected();

        void onPtzSelected();

        void onPresetSelected();

        void onZoomSelected();

        void onWallModeSelected();

        void onTopModeSelected();
    }

    /**
     * Column count the subclasses use only in landscape.
     */
    protected static final int SPAN_COUNT = 2;
    protected static final String KEY_FISH_EYE_MODE = "key_fish_eye_mode";
    protected static final String KEY_FISH_EYE_MODE_LIST = "key_fish_eye_mode_list";

    /**
     * Feature id currently checked; selectMode unchecks it before checking a new one.
     */
    protected int mode;
    protected FeatureController featureController;
    protected FishModeListener listener;

    private void clearFeatureSelection() {
        if (featureController != null) {
            featureController.setChecked(mode, false).refresh();
        }
    }

    /**
     * Without a listener, clicks are dropped; ids not listed in the switch are ignored.
     */
    protected void dispatchFeatureEvent(int feature) {
        if (listener == null) {
            return;
        }
        // The top-mounted picker adds feature 6 for display mode 7 and the wall picker adds it for
        // display mode 8, so feature 6 is told apart by class.
        boolean isTop = this instanceof FishTopMountedFragment;
        switch (feature) {
            case 17:
                listener.onPanoramaSelected();
                break;
            case 10:
                listener.onPresetSelected();
                break;
            case 8:
                listener.onCruiseSelected();
                break;
            case 9:
                listener.onPtzSelected();
                break;
            case 7:
                listener.onZoomSelected();
                break;
            case 6:
                if (isTop) {
                    listener.onTopModeSelected();
                } else {
                    listener.onWallModeSelected();
                }
                break;
        }
    }

    @Override
    public void onFeatureClick(FeatureController.FeatureData data) {
        dispatchFeatureEvent(data.feature);
    }

    /**
     * Example: with mode 9 checked, selectMode(17) unchecks 9, checks 17 and stores 17. Before a
     * controller exists, only the stored mode changes.
     */
    public void selectMode(int mode) {
        // clear other selection
        clearFeatureSelection();
        // set new selection
        if (featureController != null) {
            featureController.setChecked(mode, true).refresh();
        }
        this.mode = mode;
    }
}
