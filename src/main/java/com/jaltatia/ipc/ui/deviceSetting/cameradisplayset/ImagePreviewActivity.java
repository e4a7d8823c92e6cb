/*
 * Full-screen preview of the images picked in the grid, with a pager holding one
 * ImagePreviewFragment per image and a strip of thumbnails below it. The incoming list stays fixed
 * in rawMediaList, while selectedMediaList starts as a copy that the check control toggles.
 * currentIndex ties the pager page, the top check badge and the highlighted thumbnail together. A
 * single tap on an image reaches onDataChanged and hides or shows the controls. Leaving by back
 * sends the remaining picks with result code 0, and leaving by upload sends them with result code
 * 1, both under "extra_select_media_list".
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.ImagePicker.Media;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.message.MessageRefreshListener;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity implements MessageRefreshListener {
    private static final String EXTRA_PRE_RAW_LIST = "extra_pre_raw_list";

    private TextView uploadButton;

    private RtlViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private ArrayList<Media> rawMediaList;
    private ArrayList<Media> selectedMediaList;

    /**
     * Index into rawMediaList of the page on screen; updateCheckState and ThumbAdapter both read
     * it.
     */
    private int currentIndex;

    private ImageView backIv;
    private FrameLayout checkLayout;
    private TextView checkTv;
    private ImageView uncheckedIv;

    private ThumbAdapter thumbAdapter;
    private RecyclerView thumbRecycler;

    private ConstraintLayout bottomLayout;

    private void initUploadButton() {
        uploadButton = findViewById(R.id.upload_btn);
        ViewUtils.setOnClickListeners(this, uploadButton);
        // Runs before initTopControls, so uploadButton is already set when updateCheckState calls
        // back into updateUploadButton.
        updateUploadButton();
    }

    private void initData() {
        // updateCheckState reads rawMediaList at currentIndex during setup, so the list must hold
        // at least one item; the picker disables its preview button while its own list is empty.
        rawMediaList = getIntent().getParcelableArrayListExtra(EXTRA_PRE_RAW_LIST);
        selectedMediaList = new ArrayList<>();
        // This is a separate copy, so toggling picks leaves rawMediaList, the pager and the
        // thumbnail strip unchanged in size and order.
        selectedMediaList.addAll(rawMediaList);
        fragments = new ArrayList<>();
        for (Media media : rawMediaList) {
            ImagePreviewFragment fragment = ImagePreviewFragment.newInstance(media);
            // The listener is set before the fragment's view exists, because ImagePreviewFragment
            // reads it when it builds that view.
            fragment.setSingleTapListener(this);
            fragments.add(fragment);
        }
        // Created here, before any view, because updateCheckState in initTopControls already calls
        // refreshMask on it.
        thumbAdapter = new ThumbAdapter();
        currentIndex = 0;
    }

    private void initThumbnails() {
        bottomLayout = findViewById(R.id.bottom_layout);
        thumbRecycler = findViewById(R.id.recycle_view);
        thumbRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbRecycler.setAdapter(thumbAdapter);
        thumbAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        initUploadButton();
        initTopControls();
        initViewPager();
        initThumbnails();
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the highlight on the old page before currentIndex is overwritten, then
                // highlights the new one; a thumbnail tap also ends up here through
                // setCurrentItem.
                thumbAdapter.setCurrentUnchecked(currentIndex);
                currentIndex = position;
                thumbAdapter.setCurrentChecked(position);
                thumbRecycler.smoothScrollToPosition(position);
                updateCheckState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void start(Activity activity, ArrayList<Media> mediaList) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_PRE_RAW_LIST, mediaList);
        activity.startActivityForResult(intent, 1804);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData runs first, so fragments and thumbAdapter exist when initViews wires them up.
        setContentView(R.layout.activity_image_preview);
        initViews();
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    // Toggles the bottom bar and top controls together
    @Override
    public void onDataChanged() {
        // bottomLayout's visibility decides for all three views: if it is visible, all three are
        // hidden, and if it is hidden, all three are shown.
        boolean barVisible = bottomLayout.getVisibility() == View.VISIBLE;
        ViewUtils.setVisibilities(barVisible ? View.GONE : View.VISIBLE, bottomLayout, backIv, checkLayout);
    }

    private void toggleCurrentSelection() {
        Media media = rawMediaList.get(currentIndex);
        // Membership is decided by Media equality, and a re-added item goes to the end, so its
        // number changes; e.g. unchecking A in [A, B, C] and checking it again gives [B, C, A],
        // and A then shows 3.
        if (selectedMediaList.contains(media)) {
            selectedMediaList.remove(media);
        } else {
            selectedMediaList.add(media);
        }
        updateCheckState();
    }

    private void updateCheckState() {
        Media media = rawMediaList.get(currentIndex);
        if (selectedMediaList.contains(media)) {
            checkTv.setVisibility(View.VISIBLE);
            // The badge shows the item's 1-based place in selectedMediaList, which is the order
            // the list is sent back in.
            for (int i = 0; i < selectedMediaList.size(); i++) {
                if (selectedMediaList.get(i).equals(media)) {
                    checkTv.setText(String.valueOf(i + 1));
                }
            }
        } else {
            checkTv.setVisibility(View.GONE);
        }

        uncheckedIv.setVisibility(selectedMediaList.contains(media) ? View.GONE : View.VISIBLE);
        // Only the current item's selection can change here, so only its thumbnail mask is
        // refreshed.
        thumbAdapter.refreshMask(currentIndex);
        updateUploadButton();
    }

    private void updateUploadButton() {
        if (selectedMediaList.size() == 0) {
            uploadButton.setEnabled(false);
            uploadButton.setText(R.string.camera_display_upload_img);
        } else {
            uploadButton.setEnabled(true);
            uploadButton.setText(getString(R.string.camera_display_upload_img_num, selectedMediaList.size()));
        }
    }

    private void finishWithResult(boolean upload) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_select_media_list", selectedMediaList);
        // The picker reads 0 as closed without upload and 1 as upload, and both results carry the
        // current picks.
        setResult(upload ? 1 : 0, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns a result here as well, so the picker can reconcile its grid with any
        // unchecks made on this screen.
        finishWithResult(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            onBackPressed();
        } else if (id == R.id.check_layout) {
            toggleCurrentSelection();
        } else if (id == R.id.upload_btn) {
            finishWithResult(true);
        }
    }

    private void initTopControls() {
        backIv = findViewById(R.id.back_iv);
        checkLayout = findViewById(R.id.check_layout);
        checkTv = findViewById(R.id.check_tv);
        uncheckedIv = findViewById(R.id.unchecked_iv);
        ViewUtils.setOnClickListeners(this, backIv, checkLayout);
        // Sets the badge for page 0 at start-up, which needs checkTv, uploadButton and
        // thumbAdapter to be ready.
        updateCheckState();
    }

    private class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder> {
        // Payload markers for partial item updates
        final Object checkedPayload = new Object();
        /**
         * Each marker is a distinct object, so the equality checks in onBindViewHolder tell the
         * three partial updates apart.
         */
        final Object uncheckedPayload = new Object();
        final Object maskPayload = new Object();

        @Override
        public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
            Media media = rawMediaList.get(position);
            Uri uri = Uri.parse("file://" + media.path);

            Glide.with(ImagePreviewActivity.this).load(uri).into(holder.thumbIv);

            // The highlight frame marks the thumbnail of the page on screen.
            holder.currentRectIv.setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps without animation; the pager's onPageSelected then moves the highlight
                    // and the badge.
                    viewPager.setCurrentItem(position, false);
                }
            });

            // Unselected thumbnails are dimmed by the mask.
            holder.maskIv.setVisibility(selectedMediaList.contains(media) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list means a full rebind; with payloads, only the flagged views
            // change and Glide is not called again.
            if (payloads.size() == 0) {
                onBindViewHolder(holder, position);
            }

            for (Object payload : payloads) {
                if (payload.equals(checkedPayload)) {
                    holder.currentRectIv.setVisibility(View.VISIBLE);
                } else if (payload.equals(uncheckedPayload)) {
                    holder.currentRectIv.setVisibility(View.GONE);
                } else if (payload.equals(maskPayload)) {
                    Media media = rawMediaList.get(position);
                    holder.maskIv.setVisibility(selectedMediaList.contains(media) ? View.GONE : View.VISIBLE);
                }
            }
        }

        @NonNull
        @Override
        public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_thumb_preview_item, parent, false);
            return new ThumbViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return rawMediaList.size();
        }

        public void setCurrentChecked(int position) {
            notifyItemChanged(position, checkedPayload);
        }

        public void setCurrentUnchecked(int position) {
            notifyItemChanged(position, uncheckedPayload);
        }

        public void refreshMask(int position) {
            notifyItemChanged(position, maskPayload);
        }

        class ThumbViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbIv;
            ImageView currentRectIv;
            View maskIv;

            ThumbViewHolder(View itemView) {
                super(itemView);
                thumbIv = itemView.findViewById(R.id.thumb_preview_iv);
                currentRectIv = itemView.findViewById(R.id.current_rect_iv);
                maskIv = itemView.findViewById(R.id.mask_iv);
            }
        }
    }

}
