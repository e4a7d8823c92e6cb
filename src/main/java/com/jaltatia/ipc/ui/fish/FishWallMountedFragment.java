/*
 * Builds the mode picker for a wall-mounted fish-eye camera from a starting mode and a list of
 * display modes in the arguments. onCreateView converts the starting mode through the host
 * activity and sets columns and text colour by orientation. It adds a button for each enabled
 * display mode it knows, then checks the current mode. Clicks go through the base class to the
 * listener given to setListener.
 */
package com.jaltatia.ipc.ui.fish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.FishDisplayModeItem;
import com.jaltatia.ipc.ui.common.FeatureController;
import com.jaltatia.vigi.R;

/**
 * <pre>
 *     desc   : 鱼眼壁装模式选择
 * </pre>
 */
public class FishWallMountedFragment extends FishFragment {

    public static final String TAG = FishWallMountedFragment.class.getSimpleName();

    /**
     * Arguments are read back in onCreateView; the list must be present there.
     */
    public static FishWallMountedFragment newInstance(int mode, FishDisplayModeItem[] list) {
        Bundle args = new Bundle();
        FishWallMountedFragment fragment = new FishWallMountedFragment();
        args.putInt(KEY_FISH_EYE_MODE, mode);
        args.putSerializable(KEY_FISH_EYE_MODE_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no listener set, clicks are dropped.
     */
    public void setListener(FishModeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fish_wall_mounted, container, false);
        int mode = getArguments().getInt(KEY_FISH_EYE_MODE);
        FishDisplayModeItem[] list = (FishDisplayModeItem[]) getArguments().getSerializable(KEY_FISH_EYE_MODE_LIST);
        // The host must be a VideoActivity or this cast throws.
        this.mode = ((VideoActivity) getActivity()).getFishPlaybackDisplayMode(mode);
        featureController = view.findViewById(R.id.fish_wall_mounted_feature_controller);
        if (DeviceUtils.isLandscape(getActivity())) {
            float columnWidth = getResources().getDimension(R.dimen.playback_fish_eye_item_width);
            featureController.setColumns(SPAN_COUNT, (int) columnWidth);
        }
        featureController.setOnFeatureClickListener(this)
                .setTextColor(DeviceUtils.isLandscape(getActivity()) ? R.color.white_87 : R.color.text_black_28)
                .setFishMode(DeviceUtils.isLandscape(getActivity()));

        // 每种可用的显示模式对应一个功能按钮
        for (FishDisplayModeItem displayItem : list) {
            // Display mode 4 becomes feature 10 (preset) and 8 becomes feature 6. Because this is
            // not the top-mounted class, feature 6 dispatches to onWallModeSelected. Other or
            // disabled modes add nothing.
            switch (displayItem.getDisplayMode()) {
                case 4:
                    if (displayItem.isEnabled()) {
                        featureController.addFeatures(10);
                    }
                    break;
                case 8:
                    if (displayItem.isEnabled()) {
                        featureController.addFeatures(6);
                    }
                    break;
                default:
                    break;
            }
        }
        // Refreshing after the loop shows the added buttons before selectMode checks the current
        // one.
        featureController.refresh();
        selectMode(this.mode);
        return view;
    }
}
