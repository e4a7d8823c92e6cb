/*
 * Shows one local album item at a time, a photo, a video or a multi-sensor group, in a full-screen
 * pager, with a control bar for play, seek, share, export, delete and fisheye display modes. Pages
 * map to a two-part (x, y) coordinate through the album API, and the presenter is notified with
 * that coordinate whenever the page changes. The presenter's callbacks (point selected,
 * deselected, page shown or hidden, selection cleared) then update the OSD time label, the control
 * bar and the loading dialog. `currentDetailView` is the state shared by most handlers: it must be
 * looked up again after every page change, delete or layout rebuild. Configuration changes rebuild
 * the layout in place and carry playback state and any open fisheye dialog across.
 */
package com.jaltatia.ipc.ui.album;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.ScreenOrientationHelper;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.util.AppComponentProvider;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumDetailActivity extends BaseActivity
        implements AlbumContracts.SelectionCallback,
        AlbumDetailControlBar.ControlBarListener,
        AlbumItemView.AlbumItemCallback, SeekBar.OnSeekBarChangeListener,
        AlbumFishControlViewGroup.FishControlListener, PermissionUtils.PermissionCallback {

    private static final String        LOG_TAG     = AlbumDetailActivity.class.getSimpleName();
    /**
     * Built once when the class is loaded, from a string resource of the application instance, so
     * `IPCApplication.instance` must already be set by then; `showOsdTime` formats millisecond
     * timestamps with it.
     */
    private static SimpleDateFormat DATE_FORMAT = DateFormatUtils.createDateFormat(IPCApplication.instance.getString(R.string.chart_heatmap_osd_format));

    /**
     * True until the first `onResume`, which defers the first view lookup; later resumes only
     * re-apply full screen.
     */
    private boolean firstResume  = true;
    /**
     * Set while the user drags the seek bar, so progress pushed by playback does not overwrite the
     * position being dragged.
     */
    private boolean seeking      = false;

    private RelativeLayout rootLayout;

    private TextView osdTextView;

    private ScreenOrientationHelper orientationListener;

    private LocalAlbumApi albumManager;

    private VideoPager viewPager;

    private AlbumContracts.ViewController presenter;

    // Detail view of the currently shown page.
    private AlbumItemControl currentDetailView;
    /**
     * Remembers that an export paused playback, so `onExportComplete` restarts it, and restarts it
     * once only.
     */
    private boolean resumeAfterExport = false;
    private AlbumDetailControlBar controller;

    private AlbumDetailPagerAdapter pagerAdapter;

    /**
     * Bound to the main looper, so delayed runnables posted here touch views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Must run before `initViews`, because the pager adapter and the control bar are both built
     * from `albumManager`.
     */
    private void initPlayback() {
        albumManager = AppComponentProvider.getAlbumAppContext();
        presenter = new AlbumDetailPresenter(this, albumManager);
        presenter.start();
        orientationListener = new ScreenOrientationHelper(this);
        orientationListener.enable();
    }

    /**
     * Creates a new control bar on each call, so after a configuration change the old bar's state
     * is gone unless it was read out first. The background is white while the controls are visible
     * and black otherwise, the same pairing `setBackgroundForMode` animates.
     */
    private void initControllerAndBackground() {
        controller = new AlbumDetailControlBar(this, albumManager, this);
        getWindow().getDecorView().setBackgroundColor(
                ContextCompat.getColor(this, controller.isControlsVisible()
                        ? R.color.white : R.color.black));
    }

    /**
     * Depends on `setContentView` having been called first, since every view it looks up comes
     * from the current layout.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.file_detail_layout);
        setFullScreen(DeviceUtils.isLandscape(this));
        initControllerAndBackground();
        initViewPager();
    }

    /**
     * On first use it builds and configures the pager and jumps to the launch coordinate. On later
     * calls (after `setContentView` in `onConfigurationChanged`) it only detaches the existing
     * pager from its old parent, because a view that still has a parent cannot be added to the new
     * container.
     */
    private void initViewPager() {
        if (viewPager == null) {
            viewPager = new VideoPager(this);
            viewPager.setMeasureType(1);
            viewPager.setIInterceptTouchListener(new VideoPager.InterceptTouchListener() {
                @Override
                public boolean canScrollNext() {
                    // The next page is only reachable when the current view reports it is zoomed
                    // out.
                    return currentDetailView.isZoomedOut();
                }

                @Override
                public boolean shouldInterceptTouch(MotionEvent ev) {
                    // With no detail view the pager always takes the touch. A fisheye item gives
                    // up touches while in adjust mode, so drags move the viewpoint instead of the
                    // page; other items give them up until zoom is reset.
                    boolean ret = true;
                    if (currentDetailView != null) {
                        if (currentDetailView.isFisheyeMedia()) {
                            ret = !currentDetailView.isAdjustMode();
                        } else {
                            ret = currentDetailView.isZoomReset();
                        }
                    }
                    return ret;
                }

                @Override
                public boolean canScrollPrevious() {
                    // The previous page is only reachable when the current view reports it is
                    // zoomed in.
                    return currentDetailView.isZoomedIn();
                }
            });
            pagerAdapter = new AlbumDetailPagerAdapter(this, albumManager, this, this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float pos, int posOffPixel) { }

                @Override
                public void onPageScrollStateChanged(int state) { }

                @Override
                public void onPageSelected(int position) {
                    // Stops the page being left before the new one is looked up, so two items
                    // never play at once.
                    if (currentDetailView != null) {
                        currentDetailView.stop();
                    }
                    // The pager position is translated into an (x, y) album coordinate; the same
                    // pair is used below as a Point for the presenter.
                    int[] pos = albumManager.localAlbumTransformMediaListIndex(position);

                    currentDetailView = findCurrentDetailView();
                    if (currentDetailView != null) {
                        currentDetailView.refresh();
                    }
                    // The presenter is told about the new coordinate through `onPointAdded` and
                    // then `onPointRemoved`, in that order.
                    presenter.onPointAdded(new Point(pos[0], pos[1]));
                    presenter.onPointRemoved(new Point(pos[0], pos[1]));
                }
            });
            // The launch extra "extra_coord" is required; start and startFromFragment always set
            // it, and a launch without it fails here on targetPoint.x.
            Point targetPoint = getIntent().getParcelableExtra("extra_coord");
            // The two-argument overload maps the coordinate back to a pager position. For example,
            // a coordinate that maps to position 4 opens the pager on its fifth page.
            viewPager.setCurrentItem(
                    albumManager.localAlbumTransformMediaListIndex(targetPoint.x, targetPoint.y));
            // For the coordinate (0,0) the presenter gets one more `onPointRemoved` call, in
            // addition to the one at the end of this method.
            if (targetPoint.x == 0 && targetPoint.y == 0) {
                presenter.onPointRemoved(new Point(targetPoint.x, targetPoint.y));
            }
        } else {
            ViewGroup parent = (ViewGroup) viewPager.getParent();
            parent.removeView(viewPager);
        }
        ViewGroup container = (ViewGroup) findViewById(R.id.file_detail_container_layout);
        // -1, -1 is MATCH_PARENT for both sides and 17 is Gravity.CENTER, so the pager fills the
        // container.
        container.addView(viewPager, new FrameLayout.LayoutParams(-1, -1, 17));
        // Runs on both first setup and rebuild, so the presenter is always notified of the page
        // that is current after the pager is attached.
        int[] pos = albumManager.localAlbumTransformMediaListIndex(viewPager.getCurrentItem());
        presenter.onPointRemoved(new Point(pos[0], pos[1]));
    }

    private void updateDetailInfo() {
        // Binds the control bar to the coordinate and view of the page now showing;
        // `onPointDeselected` calls it only for the current point.
        int[] pos = albumManager.localAlbumTransformMediaListIndex(viewPager.getCurrentItem());
        controller.bindAlbumItem(pos[0], pos[1], currentDetailView);
    }

    /**
     * Result code 1 with `setting_need_refresh`, which the launching screen receives through the
     * 902 request code used by `start` and `startFromFragment`.
     */
    private void setRefreshResult() {
        Intent intent = new Intent();
        intent.putExtra("setting_need_refresh", true);
        setResult(1, intent);
    }

    /**
     * Files that no longer exist are skipped, and if none are left nothing is shared. Names ending
     * in jpg or png count as photos; anything else takes the video branch. The outer `while
     * (true)` runs once: every path through it returns.
     */
    private void shareFiles(List<String> filePathList) {
        Intent shareIntent = null;
        try {
            boolean multiFile;
            ArrayList<Uri> fileList = new ArrayList<>();
            Iterator<String> iterator = filePathList.iterator();
            while (true) {
                while (iterator.hasNext()) {
                    String filePath = iterator.next();
                    File itemFile = new File(filePath);
                    if (itemFile.exists()) {
                        // Only the suffix decides this, so a path ending in "xjpg" also counts as
                        // a photo.
                        boolean isPhoto = filePath.endsWith("jpg") || filePath.endsWith("png");
                        if (isPhoto) {
                            // `Uri.fromFile` gives a "file" scheme, so the FileProvider branch
                            // with the app's authority produces the shared URI.
                            Uri createdUri = "file".equals(Uri.fromFile(itemFile).getScheme()) ?
                                    FileProvider.getUriForFile(this, getString(R.string.authorities), itemFile)
                                    : getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    new ContentValues());
                            fileList.add(createdUri);
                        } else {
                            Uri createdUri = "file".equals(Uri.fromFile(itemFile).getScheme()) ?
                                    FileProvider.getUriForFile(this, getString(R.string.authorities), itemFile)
                                    : getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    new ContentValues());
                            fileList.add(createdUri);
                        }
                    }
                }
                if (fileList.isEmpty()) {
                    return;
                }
                // Two or more URIs use ACTION_SEND_MULTIPLE with an array extra; one URI uses
                // ACTION_SEND with a single stream extra.
                multiFile = fileList.size() > 1;
                shareIntent = new Intent(multiFile ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                if (multiFile) {
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList);
                } else {
                    if (filePathList.get(0).endsWith(".mp4")) {
                        shareIntent.setType("video/*");
                    } else if (filePathList.get(0).endsWith("jpg") || filePathList.get(0).endsWith("png")) {
                        shareIntent.setType("image/*");
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileList.get(0));
                }
                startActivity(shareIntent);
                return;
            }
        } catch (Exception exception) {
            // Retry through the system resolver when the share intent could not be started.
            if (shareIntent != null) {
                try {
                    shareIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Uses the current page's coordinate, and commits with state loss allowed so it can run from a
     * configuration change or a callback after state was saved.
     */
    private void showFishControlDialog(int selectedMode, int settings) {
        Point coord = getSelectedPoint();
        AlbumFishControlDialogFragment fragment = AlbumFishControlDialogFragment
                .newInstance(selectedMode, settings, coord.x, coord.y);
        fragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, AlbumFishControlDialogFragment.TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The result comes back to the activity's `onActivityResult` with request code 902; the bottom
     * slide animation matches the one `onBackPressed` plays on exit.
     */
    public static void start(Activity activity, Point point) {
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra("extra_coord", point);
        activity.startActivityForResult(intent, 902);
        activity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    /**
     * Same launch as `start`, but the fragment receives the 902 result instead of the activity.
     */
    public static void startFromFragment(Activity activity, Fragment fragment, Point point) {
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra("extra_coord", point);
        fragment.startActivityForResult(intent, 902);
        activity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    /**
     * The background is animated only when the control bar reports that it actually toggled.
     */
    private void toggleSystemUi() {
        if (controller.toggleControls()) {
            setBackgroundForMode(controller.isControlsVisible());
        }
    }

    /**
     * The view gets both type and mode; the control bar only needs the mode. A null view still
     * updates the bar.
     */
    private void notifyFishControlChanged(int type, int mode) {
        if (currentDetailView != null) {
            currentDetailView.setFisheyeMode(type, mode);
        }
        controller.setDisplayMode(mode);
    }

    /**
     * Returns whether a dialog was found; the fisheye callbacks below call it only when their
     * option was switched on.
     */
    private boolean dismissFishControlDialog() {
        Fragment f = getSupportFragmentManager()
                .findFragmentByTag(AlbumFishControlDialogFragment.TAG);
        if (f != null) {
            ((AlbumFishControlDialogFragment) f).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Multi-file items are looked up in the adapter by the path of their first file (index 0),
     * other items by their own path. The result can be null when the adapter has not yet created
     * the page; that case is only logged, so callers must check for null.
     */
    private AlbumItemControl findCurrentDetailView() {
        int[] pos = albumManager.localAlbumTransformMediaListIndex(viewPager.getCurrentItem());
        if (albumManager.localAlbumIsSupportMultiFile(pos[0], pos[1])) {
            String path = albumManager.localAlbumGetMultiFilePath(pos[0], pos[1],0);
            AlbumDoubleSensorDetailViewGroup group = pagerAdapter.getDoubleSensorGroup(path);
            if (group == null) {
                Logger.d(LOG_TAG, "error , cannot find current albumDetailViewGroup.");
            }
            return group;
        } else {
            String path = albumManager.localAlbumReqGetPath(pos[0], pos[1]);
            AlbumItemView detailView = pagerAdapter.getNormalView(path);
            if (detailView == null) {
                Logger.d(LOG_TAG, "error , cannot find current albumDetailViewGroup.");
            }
            return detailView;
        }
    }

    @Override
    public void onPlayStarted() {
        controller.showPauseButton();
    }

    @Override
    public void onPointSelected(Point point) {
        // Callbacks for any other coordinate are ignored, so a late result for a page the user has
        // left does not change the OSD.
        if (getSelectedPoint().equals(point)) {
            // Condensed videos and items of sub-type 1 both get a time-range label; they differ
            // only in the argument to `createOsdView`, which raises the label in portrait for
            // condensed videos. Every other item has its label removed.
            if (albumManager.localAlbumIsCondenceVideoMedia(point.x, point.y)) {
                hideOsdText();
                createOsdView(true);
                long startTime = albumManager.localAlbumGetMediaOSDStartTime(point.x, point.y);
                long endTime = albumManager.localAlbumGetMediaOSDEndTime(point.x, point.y);
                // The API times are multiplied by 1000 because `showOsdTime` formats millisecond
                // values; 1500 becomes 1,500,000.
                showOsdTime(startTime * 1000, endTime * 1000);
            } else if (albumManager.localAlbumGetSubType(point.x, point.y) == 1) {
                hideOsdText();
                createOsdView(false);
                long startTime = albumManager.localAlbumGetMediaOSDStartTime(point.x, point.y);
                long endTime = albumManager.localAlbumGetMediaOSDEndTime(point.x, point.y);
                showOsdTime(startTime * 1000, endTime * 1000);
            } else {
                hideOsdText();
            }
        }
    }

    public boolean isLandscape() {
        return DeviceUtils.isLandscape(this);
    }

    @Override
    public void onProgressUpdated(int progress, String playTime, String duration) {
        // Playback progress is ignored while the user drags, so the thumb does not jump back under
        // the finger.
        if (!seeking) {
            controller.setPlaybackProgress(progress, playTime, duration);
        }
    }

    /**
     * Only detaches the label; the field keeps the old view, and `createOsdView` replaces it with
     * a fresh one.
     */
    public void hideOsdText() {
        if (osdTextView != null) {
            rootLayout.removeView(osdTextView);
        }
    }

    public void refreshOrientation() {
        setFullScreen(DeviceUtils.isLandscape(this));
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    public void setPortraitOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * This and the fisheye callbacks below each send a fixed (type, mode) pair to the view and
     * control bar; here it is (1, 8). The dialog closes only when the option was turned on.
     */
    @Override
    public void onFeatureSixToggled(boolean enable) {
        notifyFishControlChanged(1, 8);
        if (enable) {
            dismissFishControlDialog();
        }
    }

    /**
     * `true` fades from black to white and `false` from white to black, matching
     * `initControllerAndBackground`. `ObjectAnimator.ofArgb` is used only above API 21, so API 21
     * itself takes the direct set branch.
     */
    void setBackgroundForMode(boolean defaultMode) {
        int fromColor = ContextCompat.getColor(this, defaultMode ? R.color.black : R.color.white);
        int toColor = ContextCompat.getColor(this, defaultMode ? R.color.white : R.color.black);
        final View transitionView = getWindow().getDecorView();
        if(Build.VERSION.SDK_INT > 21) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofArgb(transitionView, "backgroundColor", new int[]{fromColor, toColor});
            objectAnimator.start();
        } else {
            getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, defaultMode ? R.color.white : R.color.black));
        }
    }

    /**
     * `osdTextView` must already exist, which `onPointSelected` ensures by calling `createOsdView`
     * first. An end time of 0 or less prints "-" in place of an end, for example "<start> to -".
     */
    public void showOsdTime(long startTime, long endTime) {
        StringBuilder builder = new StringBuilder();
        builder.append(DeviceUtils.formatWithPattern(DATE_FORMAT, startTime)).append(" ").append(getString(R.string.common_to)).append(" ");
        if (endTime > 0) {
            builder.append(DeviceUtils.formatWithPattern(DATE_FORMAT, endTime));
        } else {
            builder.append("-");
        }
        osdTextView.setVisibility(View.VISIBLE);
        osdTextView.setText(builder.toString());
    }

    @Override
    public void onPlayPauseClicked(boolean targetPlaying) {
        if (currentDetailView != null) {
            currentDetailView.setPlaying(targetPlaying);
        }
    }

    @Override
    public void exportSelectedFiles() {
        // From API 33 on no storage permission is checked. Below that, a missing permission starts
        // a request, and `onPermissionGranted` calls this method again.
        if (Build.VERSION.SDK_INT < 33 && !PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestActivityPermissionsWithRationale(this, R.string.permission_tip_apply_access_storage, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // Playback is paused for the export and `resumeAfterExport` records it, so only a pause
        // made here is undone afterwards.
        if (currentDetailView != null && currentDetailView.isPlaying()) {
            resumeAfterExport = true;
            currentDetailView.setPlaying(false);
        }
        // Only the current page's coordinate is exported.
        ArrayList<Point> testList = new ArrayList<>(1);
        testList.add(getSelectedPoint());
        FileExportDialogFragment.showExport(testList, new FileExportDialogFragment.ExportCallback() {
            @Override
            public void onFileExported(String toast) {
                showWarningToast(toast);
            }

            @Override
            public void onExportComplete(int successCount, int failCount) {
                // No failures gives the success toast, no successes gives the failure toast, and a
                // mix such as 3 successes and 1 failure gives the partial toast with both counts.
                if (failCount <= 0) {
                    showWarningToast(getString(R.string.album_export_success));
                } else if (successCount <= 0) {
                    showWarningToast(getString(R.string.album_export_fail));
                } else {
                    showWarningToast(getString(R.string.album_export_partial, successCount, failCount));
                }
                if (currentDetailView != null && resumeAfterExport) {
                    currentDetailView.setPlaying(true);
                    resumeAfterExport = false;
                }
            }
        }, getSupportFragmentManager());
    }


    @Override
    public void onSwitchChanged(boolean enable) {
        // Sends the pair (2, 4).
        notifyFishControlChanged(2, 4);

        if (enable) {
            dismissFishControlDialog();
        }
    }

    /**
     * Ends the loading dialog started in `onSelectionCleared` and shows the delete-failure toast.
     */
    @Override
    public void onPageShown() {
        dismissLoadingDialog();
        showWarningToast(getString(R.string.album_delete_fail));
    }

    /**
     * Runs after a successful delete: the adapter is refreshed, the result is set so the caller
     * reloads, and an empty album closes the screen. Otherwise the pager moves back one page,
     * clamped at 0, so deleting page 3 shows page 2 and deleting page 0 stays on page 0. The view
     * and presenter are then re-pointed at that page, and the controls are shown again if hidden.
     */
    @Override
    public void onPageHidden() {
        pagerAdapter.notifyDataSetChanged();
        setRefreshResult();
        dismissLoadingDialog();
        int selectedIdx = viewPager.getCurrentItem();
        showWarningToast(getString(R.string.album_delete_success));
        if (pagerAdapter.getCount() == 0) {
            this.finish();
            return;
        }
        viewPager.setCurrentItem(Math.max(0, (selectedIdx - 1)));
        currentDetailView = findCurrentDetailView();
        presenter.onPointRemoved(getSelectedPoint());
        if (!controller.isControlsVisible()) {
            toggleSystemUi();
        }
    }

    @Override
    public void showPushMessage(PushMsgBean msg) {
        super.showPushMessage(msg);
        // After 200 ms full screen is re-applied in landscape, once the message has been shown.
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                if (DeviceUtils.isLandscape(AlbumDetailActivity.this)) {
                    setFullScreen(true);
                }
            }
        }, 200);
    }

    @Override
    public void onDeleteClicked() {
        // Playback is paused before the confirmation dialog so it does not run behind the dialog.
        if (currentDetailView != null && currentDetailView.isPlaying()) {
            currentDetailView.setPlaying(false);
        }
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.album_file_detail_delete_content), "", false, false).setButtonText(2,
                getString(R.string.common_confirm)).setButtonText(1, getString(R.string.common_cancel)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int ii, TipsDialog dialog) {
                dialog.dismiss();
                // Button 2 is the confirm button set above.
                if (ii == 2) {
                    if (currentDetailView != null) {
                        // The view is stopped first, and the presenter call is posted to the
                        // view's queue so it runs on a later pass of the UI thread, after `stop`
                        // has returned.
                        currentDetailView.stop();
                        ((View) currentDetailView).post(new Runnable() {
                            public void run() {
                                presenter.onDismiss();
                            }
                        });
                    } else {
                        presenter.onDismiss();
                    }
                }
                // Runs for either button, re-applying full screen for the current orientation once
                // the dialog closes.
                setFullScreen(DeviceUtils.isLandscape(AlbumDetailActivity.this));
            }
        });
        tipsDialog.show(getSupportFragmentManager(), LOG_TAG);
    }

    @Override
    public void onShareClicked() {
        Point currentPoint = getSelectedPoint();
        ArrayList<String> filePathList = new ArrayList<>();
        // Multi-sensor items are refused with a toast, so `shareFiles` only ever receives one path
        // here.
        if (albumManager.localAlbumIsSupportMultiFile(currentPoint.x, currentPoint.y)) {
            showWarningToast(getString(R.string.album_cannot_share_multi_sensor));
            return;
        }
        filePathList.add(albumManager.localAlbumReqGetPath(currentPoint.x, currentPoint.y));
        shareFiles(filePathList);
    }

    @Override
    public void onFisheyeChanged(boolean enable) {
        // Sends the pair (0, 2).
        notifyFishControlChanged(0, 2);

        if (enable) {
            dismissFishControlDialog();
        }
    }

    @Override
    public void onPointDeselected(Point point) {
        if (getSelectedPoint().equals(point)) {
            updateDetailInfo();
        }
    }

    @Override
    public void onWallChanged(boolean enable) {
        // Sends the pair (2, 8).
        notifyFishControlChanged(2, 8);

        if (enable) {
            dismissFishControlDialog();
        }
    }

    @Override
    public void onFullScreenClicked() {
        // Flips between portrait and landscape; the resulting rotation is handled by
        // `onConfigurationChanged`.
        setRequestedOrientation(DeviceUtils.isLandscape(this) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // A playing item is paused and resumed 300 ms later through the main handler. A paused
        // item stays paused.
        if (currentDetailView != null && currentDetailView.isPlaying()) {
            currentDetailView.setPlaying(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentDetailView != null) {
                        currentDetailView.setPlaying(true);
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onTopChanged(boolean enable) {
        // Sends the pair (0, 7).
        notifyFishControlChanged(0, 7);

        if (enable) {
            dismissFishControlDialog();
        }
    }

    @Override
    public void onViewpointClicked() {
        // Toggles adjust mode, which also changes `shouldInterceptTouch`: while on, the pager
        // leaves drags on a fisheye item to the view. This method assumes `currentDetailView` is
        // set.
        boolean viewpoint = !currentDetailView.isAdjustMode();
        currentDetailView.setAdjustMode(viewpoint);
        controller.setViewpointActive(viewpoint);
    }

    @Override
    public void onVideoViewRemoved() {
        controller.cancelHide();
    }

    @Override
    public void onCeilingChanged(boolean enable) {
        // Sends the pair (0, 3).
        notifyFishControlChanged(0, 3);

        if (enable) {
            dismissFishControlDialog();
        }
    }

    @Override
    public void onCylinderChanged(boolean enable) {
        // Sends the pair (0, 6).
        notifyFishControlChanged(0, 6);
        if (enable) {
            dismissFishControlDialog();
        }
    }

    @Override
    public void onFeatureTenToggled(boolean enable) {
        // Sends the pair (1, 4).
        notifyFishControlChanged(1, 4);
        if (enable) {
            dismissFishControlDialog();
        }
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void onSelectionCleared() {
        // Shows a loading dialog that `onPageShown` or `onPageHidden` dismisses.
        showLoadingDialog(null);
    }

    @Override
    public void onFisheyeClicked() {
        // The controls are made visible before the fisheye dialog opens, and the dialog gets the
        // view's current install and display modes.
        if(!controller.isControlsVisible()) {
            toggleSystemUi();
        }
        showFishControlDialog(currentDetailView.getInstallMode(),
                currentDetailView.getDisplayMode());
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait; a second back in portrait stops playback
        // and closes the screen.
        if (DeviceUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        if (currentDetailView != null && currentDetailView.isPlaying()) {
            currentDetailView.stop();
        }
        finish();
        overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open fisheye dialog is closed before the layout is rebuilt, and its selected mode is
        // kept so the same dialog can be reopened at the end.
        Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag(AlbumFishControlDialogFragment.TAG);
        int selectedMode = -1;
        boolean needRestoreDialog = false;
        if (dialogFragment != null) {
            AlbumFishControlDialogFragment fragment = (AlbumFishControlDialogFragment) dialogFragment;
            selectedMode = fragment.getCurrentMode();
            fragment.dismissAllowingStateLoss();
            needRestoreDialog = true;
        }

        setContentView(R.layout.activity_file_detail_activity);

        // The playback state must be read before `initViews`, because
        // `initControllerAndBackground` replaces `controller` with a new bar; the state is then
        // applied to the new one.
        AlbumDetailControlBar.PlaybackState state = controller.readPlaybackState();
        initViews();
        controller.applyPlaybackState(state);
        if (currentDetailView != null) {
            ((View) currentDetailView).post(new Runnable() {
               @Override
                public void run() {
                   StringBuilder b = new StringBuilder();
                   b.append(Build.DEVICE).append("  ")
                    .append(Build.MODEL).append("  ")
                    .append(Build.BRAND);
                   Logger.log(LOG_TAG, b.toString());
                   ((View) currentDetailView).requestLayout();
               }});
        }
        if (currentDetailView != null) {
            // Re-runs the OSD logic for the current page and sets the play or pause button to
            // match the view's state, since the new layout starts without either.
            onPointSelected(getSelectedPoint());
            if (currentDetailView.isPlaying()) {
                onPlayStarted();
            } else {
                onPlayPaused();
            }
            currentDetailView.updateOsdTextSize();
        }

        if (needRestoreDialog) {
            // Reopens the dialog with the saved mode; this assumes `currentDetailView` is set
            // whenever a dialog was open.
            showFishControlDialog(selectedMode, currentDetailView.getDisplayMode());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before `initViews`, and `initPlayback` must run before it
        // so the presenter and album API exist.
        setContentView(R.layout.activity_file_detail_activity);
        initPlayback();
        initViews();
    }

    @Override
    public void onDefaultClicked(View view) {
        toggleSystemUi();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter, the orientation listener, the current view and then all pages
        // held by the adapter.
        super.onDestroy();
        presenter.recycle();
        orientationListener.disable();
        if (currentDetailView != null) {
            currentDetailView.stop();
        }
        if (pagerAdapter != null) {
            pagerAdapter.releaseAll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always pauses the current item; nothing here resumes it on return.
        if (currentDetailView != null) {
            currentDetailView.setPlaying(false);
        }
    }

    @Override
    public void onPermissionDenied(List<String> list, boolean userDeniedButNotAskAgain) {
        showPermissionDialog(getString(R.string.permission_go_setting_content_storage));
    }

    @Override
    public void onPermissionGranted(List<String> list) {
        // Runs the export again now that the storage permission is held.
        exportSelectedFiles();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label. The time shown is the duration scaled by the percent,
        // for example duration 120 at progress 25 gives 120 * 25 / 100 = 30, in the units
        // `getDuration` returns.
        if (fromUser) {
            if (currentDetailView != null) {
                int duration = (int) currentDetailView.getDuration();
                int toCurrent = duration * progress / 100;
                controller.setPlaybackProgress(
                        progress,
                        DeviceUtils.formatDuration(toCurrent),
                        DeviceUtils.formatDuration(duration));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first lookup is posted to the pager because its pages may not exist yet during
        // `onCreate` and `onResume`; until it runs, `currentDetailView` stays null.
        if (firstResume) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    currentDetailView = findCurrentDetailView();
                }
            });
            firstResume = false;
        } else {
            setFullScreen(DeviceUtils.isLandscape(this));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clears `seeking` first so progress updates flow again, marks the bar as user-paused,
        // then seeks to the bar's progress, the same 0-100 value `onProgressChanged` treats as a
        // percent.
        seeking = false;
        if (currentDetailView != null) {
            controller.setUserPaused(true);
            currentDetailView.seek(seekBar.getProgress());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child consumed toggles the controls, on press only, and the press is
        // consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            toggleSystemUi();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public Point getSelectedPoint() {
        // Derived from the pager's current position each time, so it always matches the visible
        // page.
        int[] pos = albumManager.localAlbumTransformMediaListIndex(viewPager.getCurrentItem());
        return new Point(pos[0], pos[1]);
    }

    @Override
    public void onPlayPaused() {
        controller.showPlayButton();
    }

    /**
     * Adds a new, hidden label to the root layout, centered and pinned to the bottom. Its bottom
     * margin is 60 dp, except condensed videos in portrait, which use 104 dp. Padding is 4 dp
     * vertically and 8 dp horizontally. `showOsdTime` makes it visible.
     */
    public void createOsdView(boolean isCondenceVideo) {
        osdTextView = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (DeviceUtils.isLandscape(this)) {
            params.bottomMargin = DeviceUtils.dpToPx(60, this);
        } else {
            if (isCondenceVideo) {
                params.bottomMargin = DeviceUtils.dpToPx(104, this);
            } else {
                params.bottomMargin = DeviceUtils.dpToPx(60, this);
            }
        }
        osdTextView.setLayoutParams(params);
        osdTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int vPadding = DeviceUtils.dpToPx(4, this);
        osdTextView.setPadding(vPadding * 2, vPadding, vPadding * 2, vPadding);
        osdTextView.setBackgroundResource(R.drawable.background_album_heatmap_osd_button);
        osdTextView.setVisibility(View.GONE);
        rootLayout.addView(osdTextView, params);
    }
}
