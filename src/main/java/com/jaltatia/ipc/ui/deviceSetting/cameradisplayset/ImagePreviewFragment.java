/*
 * Shows one picked image full-screen inside the preview pager. newInstance stores the Media in the
 * fragment's arguments. Once the view is inflated, initView loads the image's file path with Glide
 * into a MessageMatrixImageView and gives that view the single-tap listener.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.ImagePicker.Media;
import com.jaltatia.ipc.ui.message.MessageMatrixImageView;
import com.jaltatia.ipc.ui.message.MessageRefreshListener;
import com.jaltatia.vigi.R;

public class ImagePreviewFragment extends BaseFragment {

    protected MessageRefreshListener listener = null;

    private static final String MEDIA_KEY = "media";

    public static ImagePreviewFragment newInstance(Media media) {
        ImagePreviewFragment instance = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(MEDIA_KEY, media);
        instance.setArguments(args);
        return instance;
    }

    /**
     * The listener field is read here, so setSingleTapListener must run before the view is
     * created, or null is passed on instead.
     */
    protected void initView(View rootView) {
        Media media = getArguments().getParcelable(MEDIA_KEY);

        MessageMatrixImageView messageMatrixImageView = rootView.findViewById(R.id.photo_iv);

        messageMatrixImageView.setMessageDetailSingleTapListener(listener);
        Uri uri = Uri.parse("file://" + media.path);
        Glide.with(getActivity())
                .load(uri)
                .into(messageMatrixImageView);
    }

    public void setSingleTapListener(MessageRefreshListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation, so the photo view can be found in the root view.
        initView(view);
    }
}
