/*
 * Shows one picture in one of three states chosen from its ParamBean: the loaded image when
 * strParam0 holds a non-empty path, a tap-to-retry fail layout when iParam1 is 6, and a loading
 * spinner otherwise. Retrying passes the picture's iParam0 to the shared ThumbDownloadManager,
 * whose result reaches the hosting activity rather than this fragment.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.message.MessageMatrixImageView;
import com.jaltatia.vigi.R;

public class ThumbPreviewFragment extends ImagePreviewFragment {
    private static final String ARG_PIC_INFO = "pic_info";


    /**
     * The picture travels in the fragment arguments so initView can read it whenever the view is
     * rebuilt.
     */
    public static ThumbPreviewFragment newInstance(ParamBean picInfo) {
        ThumbPreviewFragment fragment = new ThumbPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PIC_INFO, picInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        ParamBean picInfo = getArguments().getParcelable(ARG_PIC_INFO);
        MessageMatrixImageView imageView = (MessageMatrixImageView) view.findViewById(R.id.photo_iv);
        imageView.setMessageDetailSingleTapListener(listener);
        RoundProgressBar loadingBar = (RoundProgressBar) view.findViewById(R.id.loading_progress_bar);
        // The spinner and fail layout both start hidden, and the branches below turn on at most
        // one of them.
        loadingBar.setVisibility(View.GONE);
        LinearLayout loadFailLayout = (LinearLayout) view.findViewById(R.id.load_fail_layout);
        loadFailLayout.setVisibility(View.GONE);
        if (picInfo != null && picInfo.getStrParam0() != null && !picInfo.getStrParam0().equals("")) {
            Glide.with(getActivity()).load(picInfo.getStrParam0()).into(imageView);
        } else if (picInfo != null && picInfo.getIParam1() == 6) {
            // Download failed: tapping the layout queues the thumbnail again
            loadFailLayout.setVisibility(View.VISIBLE);
            loadFailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no manager the tap has no effect and the fail layout stays visible.
                    if (ThumbDownloadManager.getInstance()!= null) {
                        ThumbDownloadManager.getInstance().enqueue(picInfo.getIParam0());
                        loadingBar.setVisibility(View.VISIBLE);
                        loadFailLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // No path and no failure mark means the download is still pending, so the spinner
            // shows until the activity refreshes the page.
            loadingBar.setVisibility(View.VISIBLE);
        }
    }


}
