/*
 * Builds the mode picker for a top-mounted fish-eye camera from a starting mode and a list of
 * display modes passed in the arguments. onCreateView converts the starting mode through the host
 * activity and sizes and colours the controller by orientation. It then adds one button for each
 * enabled display mode it knows and checks the current mode through the base class. Button clicks
 * reach the listener given to setListener.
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
 *     desc   : 鱼眼顶装模式选择
 * </pre>
 */
public class FishTopMountedFragment extends FishFragment {

    public static final String TAG = FishTopMountedFragment.class.getSimpleName();

    /**
     * The list is stored as a Serializable array and read back in onCreateView.
     */
    public static FishTopMountedFragment newInstance(int mode, FishDisplayModeItem[] list) {
        Bundle args = new Bundle();
        args.putInt(KEY_FISH_EYE_MODE, mode);
        args.putSerializable(KEY_FISH_EYE_MODE_LIST, list);
        FishTopMountedFragment fragment = new FishTopMountedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Until a listener is set, button clicks are ignored by dispatchFeatureEvent.
     */
    public void setListener(FishModeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fish_top_mounted, container, false);
        int mode = getArguments().getInt(KEY_FISH_EYE_MODE);
        FishDisplayModeItem[] list = (FishDisplayModeItem[]) getArguments().getSerializable(KEY_FISH_EYE_MODE_LIST);
        // The host must be a VideoActivity or this cast throws; the stored mode is the converted
        // value, not the raw argument.
        this.mode = ((VideoActivity) getActivity()).getFishPlaybackDisplayMode(mode);
        featureController = view.findViewById(R.id.fish_top_mounted_feature_controller);
        // In landscape the buttons are laid out in two columns of the dimension's width.
        if (DeviceUtils.isLandscape(getActivity())) {
            float columnWidth = getResources().getDimension(R.dimen.playback_fish_eye_item_width);
            featureController.setColumns(SPAN_COUNT, (int) columnWidth);
        }
        featureController.setOnFeatureClickListener(this)
                .setTextColor(DeviceUtils.isLandscape(getActivity()) ? R.color.white_87 : R.color.text_black_28)
                .setFishMode(DeviceUtils.isLandscape(getActivity()));

        // 每种可用的显示模式对应一个功能按钮
        for (FishDisplayModeItem displayItem : list) {
            // Display mode maps to feature: 1 to 9 (PTZ), 2 to 8 (cruise), 3 to 17 (panorama), 6
            // to 7 (zoom), 7 to 6 (top mode). Disabled or other modes get no button. The list
            // argument is required, since this loop reads it.
            switch (displayItem.getDisplayMode()) {
                case 1:
                    if (displayItem.isEnabled()) {
                        featureController.addFeatures(9);
                    }
                    break;
                case 2:
                    if (displayItem.isEnabled()) {
                        featureController.addFeatures(8);
                    }
                    break;
                case 3:
                    if (displayItem.isEnabled()) {
                        featureController.addFeatures(17);
                    }
                    break;
                case 6:
                    if (displayItem.isEnabled()) {
                        featureController.addFeatures(7);
                    }
                    break;
                case 7:
                    if (displayItem.isEnabled()) {
                        featureController.addFeatures(6);
                    }
                    break;
                default:
                    break;
            }
        }
        // The buttons are added and refreshed before selectMode checks the current mode.
        featureController.refresh();
        selectMode(this.mode);
        return view;
    }
}
