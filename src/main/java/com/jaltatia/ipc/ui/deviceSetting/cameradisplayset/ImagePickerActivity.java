/*
 * Shows device images in a grid, lets the user pick some, and hands the picks back to the calling
 * fragment. A loader built with MediaLoaderCallbacks feeds onMediaSelected, which replaces the
 * grid's list. Taps go through onItemClick to the adapter, and this activity then holds the
 * adapter's selection and shows its size on the bottom bar. Preview opens ImagePreviewActivity
 * with the current picks, and onActivityResult either reconciles the grid with what came back or
 * finishes at once. The picks leave as the "extra_select_media_list" extra with result code 1.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.ImagePicker.Media;
import com.jaltatia.ipc.common.ImagePicker.MediaLoaderCallbacks;
import com.jaltatia.ipc.common.ImagePicker.MediaSelectListener;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class ImagePickerActivity extends BaseActivity implements MediaSelectListener, MediaGridAdapter.OnItemClickListener {
    private MediaGridAdapter mediaGridAdapter;
    private ArrayList<Media> selectedMediaList;

    private TextView uploadButton;
    private View bottomMaskView;
    private TextView previewButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before initViews, because updateUploadButton reads its size.
        initSelectedList();
        setContentView(R.layout.activity_image_picker);
        initViews();
        // Passes this activity in both arguments; as the MediaSelectListener, its onMediaSelected
        // is what fills the grid.
        getLoaderManager().initLoader(0, null, new MediaLoaderCallbacks(this, this));
    }

    private void initSelectedList() {
        selectedMediaList = new ArrayList<>();
    }

    private void initViews() {
        initTitleBar();
        initRecyclerView();
        initBottomBar();
        updateUploadButton();
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(this);
        titleBar.setCenterTitle(getString(R.string.camera_display_pick_image_title));
        titleBar.setDividerVisibility(View.GONE);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, MediaGridAdapter.SPAN_COUNT));
        recyclerView.setHasFixedSize(true);
        ArrayList<Media> mediaList = new ArrayList<>();
        // The grid starts empty, and onMediaSelected swaps in a list later.
        mediaGridAdapter = new MediaGridAdapter(this, mediaList, this);
        recyclerView.setAdapter(mediaGridAdapter);
    }

    private void initBottomBar() {
        uploadButton = findViewById(R.id.upload_btn);
        previewButton = findViewById(R.id.preview_btn);
        ViewUtils.setOnClickListeners(this, previewButton, uploadButton);
        bottomMaskView = findViewById(R.id.bottom_operate_mask);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        } else if (id == R.id.upload_btn) {
            returnSelectedMedia();
        } else if (id == R.id.preview_btn) {
            ImagePreviewActivity.start(this, selectedMediaList);
        }
    }

    @Override
    public void onMediaSelected(ArrayList<Media> mediaList) {
        mediaGridAdapter.setMediaList(mediaList);
    }

    public static void start(BaseFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ImagePickerActivity.class);
        // The result that returnSelectedMedia sets goes back to this fragment under request code
        // 1803.
        fragment.startActivityForResult(intent, 1803);
    }

    private void updateUploadButton() {
        // With nothing picked, the mask covers the bottom bar and both buttons are off, so preview
        // is not opened on an empty list; otherwise the label carries the count, e.g. 3 picks put
        // 3 into the format string.
        if (selectedMediaList.size() == 0) {
            bottomMaskView.setVisibility(View.VISIBLE);
            uploadButton.setEnabled(false);
            previewButton.setEnabled(false);

            uploadButton.setText(R.string.camera_display_upload_img);
        } else {
            bottomMaskView.setVisibility(View.GONE);
            uploadButton.setEnabled(true);
            previewButton.setEnabled(true);

            uploadButton.setText(getString(R.string.camera_display_upload_img_num, selectedMediaList.size()));
        }
    }

    private void returnSelectedMedia() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_select_media_list", selectedMediaList);
        setResult(1, intent);
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // toggleSelection returns the adapter's own list, so from here on this field and the
        // adapter share one list object.
        selectedMediaList = mediaGridAdapter.toggleSelection(position);
        updateUploadButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only answers from ImagePreviewActivity are handled, since its start method uses request
        // code 1804.
        if (requestCode != 1804) {
            return;
        }

        if (data != null) {
            selectedMediaList = data.getParcelableArrayListExtra("extra_select_media_list");
        }
        // 0: preview closed without uploading, 1: upload requested from preview
        if (resultCode == 0) {
            // retainSelection keeps the picks the preview still holds, in the preview's order, and
            // again returns the adapter's own list.
            selectedMediaList = mediaGridAdapter.retainSelection(selectedMediaList);
            updateUploadButton();
        } else if (resultCode == 1) {
            returnSelectedMedia();
        }
    }
}
