/*
 * Builds a bottom sheet with one button per social channel and reports the bit of the picked
 * channel to the hosting activity. The buttons are made in code from two parallel arrays, so
 * CHANNELS[i] is paired with NAMES[i].
 */
package com.jaltatia.ipc.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.common.TPBottomSheetDialogFragment;
import com.jaltatia.vigi.R;

/**
 * The social channels a share link can be sent to, one button each; the host (a
 * SocialShareListener) hears the channel picked, as its platform bit (1 WeChat, 2 Moments, 4 QQ,
 * 8 blog, as ShareInfoSocialBean reads them).
 */
public class SocialShareDialogFragment extends TPBottomSheetDialogFragment {

    public interface SocialShareListener {
        void shareToChannel(int chanelType);
    }

    /**
     * Must keep the same length and order as NAMES, because the loop indexes both arrays by i.
     */
    private static final int[] CHANNELS = {1, 2, 4, 8};
    private static final int[] NAMES = {R.string.share_socail_wechat, R.string.share_socail_friends,
            R.string.share_socail_qq, R.string.share_socail_blog};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < CHANNELS.length; i++) {
            int channel = CHANNELS[i];
            Button button = new Button(requireContext());
            button.setText(NAMES[i]);
            button.setOnClickListener(v -> {
                // If the host activity is not a SocialShareListener, nothing is called and the tap
                // has no effect; the sheet is not dismissed here either way.
                if (getActivity() instanceof SocialShareListener) {
                    ((SocialShareListener) getActivity()).shareToChannel(channel);
                }
            });
            root.addView(button);
        }
        return root;
    }
}
