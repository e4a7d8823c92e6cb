/*
 * Reads the device, list type, channel and detection type from the intent. It fetches one of four
 * region lists, chosen by the type and the device's polygon support, and draws one overlay view
 * per region over the snapshot preview. Whichever list is non-null decides everything after that:
 * which views are built, whether areas can be added, how collectRegions turns view pixels back
 * into the 0..10000 scale, and which request save sends. Views and list entries are paired by
 * index, so regionViews must keep the list's order. The save reply arrives as an app event matched
 * by saveRequestId.
 */
package com.jaltatia.ipc.ui.deviceSetting.detection;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DetectRegionInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.PolygonRegionInfo;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.ChangeableAreaView;
import com.jaltatia.ipc.common.FlexibleLine;
import com.jaltatia.ipc.common.PolygonAreaView;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the areas of a detection over the channel's cover snapshot, on the 0..10000 scale of the
 * picture: line-crossing lines (type 4) by their end points, motion areas as rectangles (or
 * four-point polygons on devices that support them) and the areas of the other detections as
 * four-point polygons. Save sends them and returns result 1 with "setting_need_refresh".
 */
public class SettingDetectionRegionActivity extends BaseActivity implements ChangeableAreaView.AreaViewListener {
    public static final String TAG = SettingDetectionRegionActivity.class.getSimpleName();
    /**
     * Both axes run 0..SCALE across the picture, so 5000 is the middle whatever the preview's
     * pixel size.
     */
    private static final int SCALE = 10000;
    /**
     * Adding is refused once this many views are on screen. Areas loaded beyond the limit are
     * still shown.
     */
    private static final int MAX_REGION_COUNT = 4;
    /**
     * Any detection type other than these two takes the generic detection region path.
     */
    private static final int TYPE_MOTION = 0;
    private static final int TYPE_CROSS = 4;
    /**
     * Computed once when the class loads, from the application's density. rectParams and
     * collectRegions subtract it so the handles stay inside the preview.
     */
    private static final int HANDLE_SIZE = DeviceUtils.dpToPx(32, IPCApplication.instance);

    private long deviceId;
    private int listType;
    private int channelId;
    private int detectionType;
    private boolean peopleEnhanceEnabled;
    private DeviceBean deviceBean;
    private FrameLayout container;
    private int viewWidth;
    private int viewHeight;
    /**
     * Zero until the first save. Events with any other id are ignored.
     */
    private int saveRequestId;

    /**
     * Only one of the four lists is set, by loadRegions. Every later branch tests them in the
     * order line, rectangle, polygon, then detection.
     */
    private ArrayList<LineCrossingDetectRegionInfo> lineRegions;
    private ArrayList<RegionInfo> rectRegions;
    private ArrayList<PolygonRegionInfo> polygonRegions;
    private ArrayList<DetectRegionInfo> detectRegions;
    /**
     * Overlay views in the order of the non-null list: view i edits entry i.
     */
    private final ArrayList<View> regionViews = new ArrayList<>();

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Every app event reaches this handler, so anything but the save reply is dropped.
            if (event.id != saveRequestId) {
                return;
            }
            dismissLoadingDialog();
            // On failure param1 becomes the error text and the page stays open with the edits, so
            // saving can be tried again.
            if (event.param0 == 0) {
                setResult(1, new Intent().putExtra("setting_need_refresh", true));
                finish();
            } else {
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    public static void launch(Fragment fragment, long deviceId, int listType, int channelId, String coverUri,
                              int detectionType, int requestCode) {
        // Same as the full launcher with people enhancement off.
        launchWithPeopleEnhance(fragment, deviceId, listType, channelId, coverUri, detectionType, false, requestCode);
    }

    public static void launchWithPeopleEnhance(Fragment fragment, long deviceId, int listType, int channelId, String coverUri,
                                               int detectionType, boolean peopleEnhanceEnabled, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SettingDetectionRegionActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("setting_snapshot_uri", coverUri);
        intent.putExtra("setting_detection_type", detectionType);
        intent.putExtra("people_enhanced_enable", peopleEnhanceEnabled);
        // The result reaches the fragment's onActivityResult under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_detection_region);
        Intent intent = getIntent();
        deviceId = intent.getLongExtra("extra_device_id", -1L);
        listType = intent.getIntExtra("extra_list_type", -1);
        channelId = intent.getIntExtra("extra_channel_id", -1);
        // A missing type falls back to motion.
        detectionType = intent.getIntExtra("setting_detection_type", TYPE_MOTION);
        peopleEnhanceEnabled = intent.getBooleanExtra("people_enhanced_enable", false);
        // loadRegions reads this bean's polygon support for motion detection, so the bean is
        // fetched first.
        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        appContext.registerEventListener(appEventHandler);
        // loadRegions has to run before initViews, because the add button's visibility and
        // addRegionViews both depend on which list is set.
        loadRegions();
        initViews(intent.getStringExtra("setting_snapshot_uri"));
    }

    /** The getters take the list type before the channel, as the settings pages call them. */
    private void loadRegions() {
        if (detectionType == TYPE_CROSS) {
            // Line crossing is checked first. Motion detection loads polygons when the device
            // supports them and rectangles otherwise.
            lineRegions = appContext.devGetLineCrossingDetectRegionInfos(deviceId, listType, channelId);
        } else if (detectionType == TYPE_MOTION && deviceBean.isSupportPolygonRegion()) {
            polygonRegions = appContext.devGetMotionDetPolygonRegionInfos(deviceId, listType, channelId);
        } else if (detectionType == TYPE_MOTION) {
            rectRegions = appContext.devGetMotionDetRegionInfos(deviceId, listType, channelId);
        } else {
            // This getter takes the detection type ahead of the list type.
            detectRegions = appContext.devNewGetDetectionRegionInfo(deviceId, detectionType, listType, channelId);
        }
    }

    private void initViews(String coverUri) {
        TitleBar titleBar = findViewById(R.id.detection_region_title_bar);
        titleBar.setLeftBackThemed(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back discards the edits: nothing is collected or sent.
                finish();
            }
        }).setCenterTitle(getString(R.string.detection_region_title))
                .setRightText(getString(R.string.common_save), ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                save();
                            }
                        });
        ImageView coverIv = findViewById(R.id.detection_region_cover_iv);
        // Without a uri the preview stays empty, but the areas are still laid out.
        if (coverUri != null) {
            coverIv.setImageURI(Uri.parse(coverUri));
        }
        View addView = findViewById(R.id.detection_region_add_tv);
        // New areas are rectangles or four-point detection areas; lines and motion polygons are
        // only edited.
        addView.setVisibility(rectRegions != null || detectRegions != null ? View.VISIBLE : View.GONE);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRegion();
            }
        });
        container = findViewById(R.id.detection_region_container);
        // The preview keeps the 16:9 shape of the snapshot; areas are laid out once it is sized.
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        // For example, a width of 1080 px gives 9720 / 16 = 607 px, because integer division drops
        // the .5.
        viewHeight = viewWidth * 9 / 16;
        container.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
        addRegionViews();
    }

    private void addRegionViews() {
        // Rebuilds from scratch. Old views are removed first, so calling this after any list
        // change redraws every area with fresh indexes.
        for (View view : regionViews) {
            container.removeView(view);
        }
        regionViews.clear();
        if (lineRegions != null) {
            for (int i = 0; i < lineRegions.size(); i++) {
                LineCrossingDetectRegionInfo info = lineRegions.get(i);
                FlexibleLine line = new FlexibleLine(this);
                // The line gets scale coordinates plus the preview size and converts them itself.
                // getPoints reverses this in collectRegions.
                line.setPoints(info.getPt1X(), info.getPt1Y(), info.getPt2X(), info.getPt2Y(), viewWidth, viewHeight);
                line.setArrowDirection(info.getDirection());
                line.setTypeAndIndex(detectionType, i);
                // Each line's view fills the whole preview, so its end points can be moved
                // anywhere on it.
                addRegionView(line, new FrameLayout.LayoutParams(viewWidth, viewHeight));
            }
        } else if (rectRegions != null) {
            for (RegionInfo info : rectRegions) {
                ChangeableAreaView areaView = new ChangeableAreaView(this);
                // Touch and remove callbacks come back to this activity.
                areaView.setAreaViewListener(this);
                addRegionView(areaView, rectParams(info));
            }
        } else if (polygonRegions != null) {
            for (PolygonRegionInfo info : polygonRegions) {
                List<Point> points = new ArrayList<>();
                // Exactly four corners are read, so each polygon must carry at least four
                // coordinates on each axis.
                for (int i = 0; i < 4; i++) {
                    points.add(toViewPoint(info.getXCoors()[i], info.getYCoor()[i]));
                }
                // The list size before the add is this area's index, 0 for the first.
                addPolygonView(points, regionViews.size());
            }
        } else {
            for (DetectRegionInfo info : detectRegions) {
                List<Point> points = new ArrayList<>();
                // Corners are set in the order left-bottom, left-top, right-top, right-bottom.
                // collectRegions reads them back by that order.
                points.add(toViewPoint(info.getLeftBottomX(), info.getLeftBottomY()));
                points.add(toViewPoint(info.getLeftTopX(), info.getLeftTopY()));
                points.add(toViewPoint(info.getRightTopX(), info.getRightTopY()));
                points.add(toViewPoint(info.getRightBottomX(), info.getRightBottomY()));
                addPolygonView(points, regionViews.size());
            }
        }
    }

    private void addRegionView(View view, FrameLayout.LayoutParams params) {
        regionViews.add(view);
        container.addView(view, params);
    }

    private void addPolygonView(List<Point> points, int index) {
        // Added without params, so the FrameLayout gives it MATCH_PARENT on both sides and the
        // polygon can span the whole preview.
        PolygonAreaView polygonView = new PolygonAreaView(this);
        polygonView.setCanEdit(true);
        regionViews.add(polygonView);
        container.addView(polygonView);
        polygonView.setPoints(points);
        polygonView.updateRegionLabel(detectionType, index);
    }

    private Point toViewPoint(int x, int y) {
        // Example: x 5000 on a 1080 px wide preview gives 5000 / 10000 * 1080 = 540 px.
        return new Point((int) (x * 1.0 / SCALE * viewWidth), (int) (y * 1.0 / SCALE * viewHeight));
    }

    /** The rectangle's handles stick out by half a handle, so the area maps onto the preview less one handle. */
    private FrameLayout.LayoutParams rectParams(RegionInfo info) {
        // -2 is WRAP_CONTENT. Width and height are overwritten below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        // Example with a 96 px handle on a 1080 px preview: usable width 984, so x 2500 gives a
        // margin of 246, and a width of 5000 gives 492 + 96 = 588 px.
        params.leftMargin = (int) (info.getXCoor() * 1.0 / SCALE * (viewWidth - HANDLE_SIZE));
        params.topMargin = (int) (info.getYCoor() * 1.0 / SCALE * (viewHeight - HANDLE_SIZE));
        params.width = (int) (info.getWidth() * 1.0 / SCALE * (viewWidth - HANDLE_SIZE) + HANDLE_SIZE);
        params.height = (int) (info.getHeight() * 1.0 / SCALE * (viewHeight - HANDLE_SIZE) + HANDLE_SIZE);
        return params;
    }

    private void addRegion() {
        // The limit counts the views, which match the list entries.
        if (regionViews.size() >= MAX_REGION_COUNT) {
            return;
        }
        // Collected first so edits to the existing views survive the rebuild in addRegionViews.
        collectRegions();
        // A new area covers the middle quarter of the picture.
        if (rectRegions != null) {
            // x and y are 2500 and the size is 5000, so the area spans 2500..7500 on both axes.
            // Vehicle enhancement starts off.
            rectRegions.add(new RegionInfo(SCALE / 4, SCALE / 4, SCALE / 2, SCALE / 2, peopleEnhanceEnabled, false));
        } else {
            DetectRegionInfo info = new DetectRegionInfo();
            // The id is the new area's position, 0 when the list is empty.
            info.setId(detectRegions.size());
            info.setEventType(detectionType);
            info.setPeopleEnabled(peopleEnhanceEnabled);
            info.setLeftTopX(SCALE / 4);
            info.setLeftTopY(SCALE / 4);
            info.setRightTopX(SCALE * 3 / 4);
            info.setRightTopY(SCALE / 4);
            info.setRightBottomX(SCALE * 3 / 4);
            info.setRightBottomY(SCALE * 3 / 4);
            info.setLeftBottomX(SCALE / 4);
            info.setLeftBottomY(SCALE * 3 / 4);
            detectRegions.add(info);
        }
        addRegionViews();
    }

    /** Reads the edited views back into the region lists, in the order they were laid out. */
    private void collectRegions() {
        for (int i = 0; i < regionViews.size(); i++) {
            View view = regionViews.get(i);
            if (lineRegions != null) {
                // The line converts its pixels back to the scale itself, given the preview size.
                int[] points = ((FlexibleLine) view).getPoints(viewWidth, viewHeight);
                LineCrossingDetectRegionInfo info = lineRegions.get(i);
                info.setPt1X(points[0]);
                info.setPt1Y(points[1]);
                info.setPt2X(points[2]);
                info.setPt2Y(points[3]);
            } else if (rectRegions != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                RegionInfo old = rectRegions.get(i);
                // Inverse of rectParams, with the people and vehicle flags carried over from the
                // old entry. Example with a 96 px handle: margin 246 over 984 gives 2500, and
                // width 588 - 96 = 492 over 984 gives 5000.
                rectRegions.set(i, new RegionInfo(toScale(params.leftMargin, viewWidth - HANDLE_SIZE),
                        toScale(params.topMargin, viewHeight - HANDLE_SIZE),
                        toScale(params.width - HANDLE_SIZE, viewWidth - HANDLE_SIZE),
                        toScale(params.height - HANDLE_SIZE, viewHeight - HANDLE_SIZE),
                        old.isPeopleEnhanceEnabled(), old.isVehicleEnhanceEnabled()));
            } else {
                // The polygon view hands its corners back in the order they were set: 0 is read by
                // getRightBottom*, 1 by getLeftBottom*, 2 by getLeftTop* and 3 by getRightTop*.
                PolygonAreaView polygonView = (PolygonAreaView) view;
                int[] xs = {toScale(polygonView.getRightBottomX(), viewWidth), toScale(polygonView.getLeftBottomX(), viewWidth),
                        toScale(polygonView.getLeftTopX(), viewWidth), toScale(polygonView.getRightTopX(), viewWidth)};
                int[] ys = {toScale(polygonView.getRightBottomY(), viewHeight), toScale(polygonView.getLeftBottomY(), viewHeight),
                        toScale(polygonView.getLeftTopY(), viewHeight), toScale(polygonView.getRightTopY(), viewHeight)};
                if (polygonRegions != null) {
                    polygonRegions.get(i).setXCoors(xs);
                    polygonRegions.get(i).setYCoors(ys);
                } else {
                    DetectRegionInfo info = detectRegions.get(i);
                    info.setLeftBottomX(xs[0]);
                    info.setLeftBottomY(ys[0]);
                    info.setLeftTopX(xs[1]);
                    info.setLeftTopY(ys[1]);
                    info.setRightTopX(xs[2]);
                    info.setRightTopY(ys[2]);
                    info.setRightBottomX(xs[3]);
                    info.setRightBottomY(ys[3]);
                }
            }
        }
    }

    private static int toScale(int pixels, int size) {
        // Clamped to 0..SCALE. For example 540 px over 1080 gives 5000, a negative pixel value
        // gives 0 and a value beyond size gives 10000.
        return Math.max(0, Math.min(SCALE, (int) (pixels * 1.0 / size * SCALE)));
    }

    /** The setters take the list type before the channel, like the getters. */
    private void save() {
        // The views hold the edits, so the lists are refreshed from them before anything is sent.
        collectRegions();
        if (lineRegions != null) {
            saveRequestId = appContext.devReqSetLineCrossingDetectRegionInfos(deviceId, lineRegions, listType, channelId);
        } else if (rectRegions != null) {
            saveRequestId = appContext.devReqSetMotionDetRegionInfos(deviceId, rectRegions, listType, channelId);
        } else if (polygonRegions != null) {
            saveRequestId = appContext.devReqSetMotionDetPolygonRegionInfos(deviceId, polygonRegions, listType, channelId);
        } else {
            saveRequestId = appContext.devNewReqSetDetectionRegionInfo(deviceId, detectionType, detectRegions, listType, channelId);
        }
        // A negative id means nothing was sent: the error is shown, no loading dialog appears and
        // the page stays open.
        if (saveRequestId < 0) {
            showWarningToast(appContext.getErrorMessage(saveRequestId));
        } else {
            showLoadingDialog(null);
        }
    }

    @Override
    public void onAreaTouched(ChangeableAreaView selectedView) {
        // Only rectangle mode sets this listener, so every view here is a ChangeableAreaView.
        for (View view : regionViews) {
            ((ChangeableAreaView) view).setAreaSelected(view == selectedView);
        }
        // bringToFront reorders the container's children but not regionViews, so the index pairing
        // with rectRegions holds.
        selectedView.bringToFront();
    }

    @Override
    public void onAreaRemoved(ChangeableAreaView removeView) {
        // Collecting before the removal keeps the edits of the remaining areas. indexOf is valid
        // because views and list entries share their order.
        collectRegions();
        rectRegions.remove(regionViews.indexOf(removeView));
        addRegionViews();
    }

    /** Moved and resized areas are read from their views when saving, so nothing is kept here. */
    @Override
    public void onRegionDataChanged() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate.
        appContext.unregisterEventListener(appEventHandler);
    }
}
