/*
 * Shows a list of feature buttons in a RecyclerView held inside this RelativeLayout, and reports
 * taps on enabled items to a listener. Callers build the list of FeatureData entries with the
 * chained setters and then call refresh. refresh can sort the entries by weight, compares them
 * with a private snapshot, and calls notifyDataSetChanged only when something differs. On every
 * bind the inner adapter reads the shared features list and picks the icon, label, tag and sizing
 * from each entry's type, enable and checked flags, together with the fishMode and layoutMode
 * fields. Style setters therefore take effect only on the next bind, so they belong before
 * refresh.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * All three constructors call init, so a view built from XML and one built in code get the same
 * inflated container, layout manager and adapter.
 */
public class FeatureController extends RelativeLayout {

    public static final String TAG = "FeatureController";
    /**
     * Feature type ids stored in FeatureData.feature. Each id picks a branch in getIconRes,
     * getPreviewText, getOperandsText and setWeight. An id that none of them lists gets icon 0,
     * empty texts and weight 0.
     */
    public static final int TYPE_SNAPSHOT = 1;
    public static final int TYPE_RECORD = 2;
    public static final int TYPE_CLOUD = 3;
    public static final int TYPE_VOICE_CHAT = 4;
    public static final int TYPE_CAMERA_COVER = 13;
    public static final int TYPE_CHART = 14;
    public static final int TYPE_ALARM = 15;
    public static final int TYPE_FOCUSING = 16;
    public static final int TYPE_PLAYBACK = 18;
    /**
     * 下面用于摄像模式鱼眼的切换
     */
    public static final int TYPE_CYLINDER = 17;
    /**
     * Together with TYPE_CYLINDER above, these are the six fish view types that isFishFeature
     * recognises and that replaceFeature treats as interchangeable.
     */
    public static final int TYPE_ORIGIN_IMAGE = 6;
    public static final int TYPE_FOUR_SCREEN = 7;
    public static final int TYPE_PANORAMA_180 = 8;
    public static final int TYPE_PANORAMA_360 = 9;
    public static final int TYPE_PANORAMA_STRETCHING = 10;//全景展开
    public static final int TYPE_CRUISE = 12;

    // Sort weights of the feature types, used when sorting is enabled
    public static final int WEIGHT_SNAPSHOT = 6;
    public static final int WEIGHT_RECORD = 7;
    public static final int WEIGHT_CLOUD = 2;
    public static final int WEIGHT_VOICE_CHAT = 4;
    public static final int WEIGHT_ORIGIN_IMAGE = 5;
    public static final int WEIGHT_FOUR_SCREEN = 5;
    public static final int WEIGHT_PANORAMA_180 = 5;
    public static final int WEIGHT_PANORAMA_360 = 5;
    public static final int WEIGHT_PANORAMA_STRETCHING = 5;
    public static final int WEIGHT_CRUISE = 3;
    public static final int WEIGHT_CAMERA_COVER = 8;
    public static final int WEIGHT_CHART = 10;
    public static final int WEIGHT_ALARM = 9;
    public static final int WEIGHT_FOCUSING = 11;
    public static final int WEIGHT_CYLINDER = 5;
    public static final int WEIGHT_PLAYBACK = 1;

    /**
     * Item layout modes. Preview inflates the preview item layout and resizes the icon to
     * iconSize. Album inflates the album item layout, fixes each item's width to itemWidth, and
     * selects the 64 light icons for fish view types when fishMode is off.
     */
    public static final int LAYOUT_PREVIEW = 1;
    public static final int LAYOUT_ALBUM = 2;

    /**
     * Defaults in dp. They reach pixels only through DeviceUtils.dpToPx in updateItemLayout and in
     * the preview icon sizing.
     */
    private static final int DEFAULT_ITEM_MARGIN = 16;
    private static final int DEFAULT_ITEM_MIN_MARGIN = 10;
    private static final int DEFAULT_ITEM_MAX_WIDTH = 40;
    private static final int DEFAULT_ITEM_SIZE = 44;
    private static final int DEFAULT_ICON_SIZE = 32;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Live list the adapter binds from. Every mutator edits it in place, and only refresh tells
     * the adapter to redraw.
     */
    private List<FeatureData> features;
    /**
     * Copy of the list as of the last refresh. refresh compares against it, slot by slot, to
     * decide whether the adapter must be notified.
     */
    private List<FeatureData> previousFeatures;
    private FeatureAdapter adapter;
    private OnFeatureClickListener featureClickListener;
    /**
     * Pixel width applied to each item in album mode. It is derived from the display width in
     * init, or passed directly to setColumns.
     */
    private int itemWidth;
    private boolean fishMode = true; // 默认鱼眼模式
    private int layoutMode = LAYOUT_ALBUM;
    private int itemMargin = DEFAULT_ITEM_MARGIN;
    private int itemMinMargin = DEFAULT_ITEM_MIN_MARGIN;
    private int itemMaxWidth = DEFAULT_ITEM_MAX_WIDTH;
    private int itemSize = DEFAULT_ITEM_SIZE;
    private int iconSize = DEFAULT_ICON_SIZE;
    /**
     * Two pixel values written by updateItemLayout: index 0 holds the edge margin and index 1
     * holds half of the gap between items.
     */
    private int[] itemPositions;
    /**
     * Colour resource id applied to every label text on bind.
     */
    private int textColorRes = R.color.text_black_28;
    private OnDrawListener drawListener;
    /**
     * When true, refresh sorts the list by ascending weight before comparing it with the snapshot.
     */
    private boolean sortEnabled = false;
    public FeatureController(Context context) {
        super(context);
        init(context);
    }

    public FeatureController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FeatureController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Spreads size items of itemSize across the display width, taken from the first entry of
     * getDisplaySize, with itemMargin at both edges, then keeps the gap between itemMinMargin and
     * itemMaxWidth. Example in pixels with width 1080, item 132, margin 48, max 120 and min 30:
     * five items leave 1080-660-96 = 324, so the gap is 324/4 = 81, inside the range, and the
     * result is [48, 40]. size must be at least 2, because the gap divides by size - 1.
     */
    private void updateItemLayout(int size) {
        int itemMarginPx = DeviceUtils.dpToPx(itemMargin, getContext());
        int itemSizePx = DeviceUtils.dpToPx(itemSize, getContext());
        int displayWidth = DeviceUtils.getDisplaySize(getContext())[0];

        int interspace = displayWidth - itemSizePx * size - 2 * itemMarginPx;
        // Integer division. If the items overflow the width, interspace is negative and so is the
        // gap: eight items give -72/7 = -10, which takes the minimum branch below.
        int itemMixWidth = interspace / (size - 1);

        int itemMinMarginParsed = DeviceUtils.dpToPx(itemMinMargin, getContext());
        int itemMaxWidthParsed = DeviceUtils.dpToPx(itemMaxWidth, getContext());

        // Above the cap the gap is fixed at the maximum and the leftover width is split between
        // both edges. Three items give a gap of 294, capped to 120, and a margin of
        // (1080-396-240)/2 = 222.
        if (itemMixWidth > itemMaxWidthParsed) {
            itemMixWidth = itemMaxWidthParsed;
            itemMarginPx = (displayWidth - itemSizePx * size - (size - 1) * itemMixWidth) / 2;
        } else if (itemMixWidth < itemMinMarginParsed) {
            // Below the minimum, the width after the margin and half an item is cut into whole
            // slots of item plus minimum gap, and the gap is re-derived from how many fit. For
            // eight items, 966/162 = 5 slots, so the gap is 966/5 - 132 = 61. The edge margin
            // keeps its original value in this branch.
            itemMixWidth = (displayWidth - itemMarginPx - (itemSizePx / 2)) / ((displayWidth - itemMarginPx - itemSizePx / 2) / (itemSizePx + itemMinMarginParsed)) - itemSizePx;
        }

        // Index 1 holds half the gap, so each item can take it on both sides.
        itemPositions[0] = itemMarginPx;
        itemPositions[1] = itemMixWidth / 2;
    }

    /**
     * Picks a drawable id from the type, the enable flag and the checked flag (isOn). Enabled
     * states mostly use selector drawables and disabled states use plain ones. For fish view
     * types, fishMode selects the dark set; otherwise layoutMode selects the 64 light set for
     * album and the light set for preview. Unknown types return 0.
     */
    private int getIconRes(int type, boolean enable, boolean isOn) {
        switch (type) {
            case TYPE_SNAPSHOT:
                return enable ? R.drawable.selector_feature_controller_snapshot_light : R.drawable.feature_controller_snapshot_light_dis;
            case TYPE_RECORD:
                if (!enable) {
                    return R.drawable.feature_controller_record_light_dis;
                }

                if (isOn) {
                    return R.drawable.selector_feature_controller_recording_light;
                } else {
                    return R.drawable.selector_feature_controller_record_light;
                }
            case TYPE_CAMERA_COVER:
                if (enable) {
                    return isOn ? R.drawable.selector_feature_controller_shelter_on_light : R.drawable.selector_feature_controller_shelter_off_light;
                } else {
                    return isOn ? R.drawable.feature_controller_shelter_on_light_dis : R.drawable.feature_controller_shelter_off_light_dis;
                }
            case TYPE_CLOUD:
                return enable ? R.drawable.selector_feature_controller_cloud_light : R.drawable.feature_controller_cloud_light_dis;
            case TYPE_VOICE_CHAT:
                // For voice chat, the checked flag alone picks between the vad icon and the half
                // duplex icon, and enable only chooses the selector or the disabled variant.
                if (isOn) {
                    return enable ? R.drawable.selector_feature_controller_audio_vad_light : R.drawable.feature_controller_audio_vad_light_dis;
                } else {
                    return enable ? R.drawable.selector_feature_controller_audio_half_duplex_light : R.drawable.feature_controller_audio_half_duplex_light_dis;
                }
            case TYPE_ALARM:
                if (!enable) {
                    return R.drawable.feature_controller_alarm_light_prs;
                }
                return isOn ? R.drawable.selector_feature_controller_alarming_light : R.drawable.selector_feature_controller_alarm_light;
            case TYPE_FOCUSING:
                return enable ? R.drawable.selector_feature_controller_focusing_light : R.drawable.feature_controller_focusing_light_dis;
            case TYPE_CRUISE:
                if (!enable) {
                    return R.drawable.feature_controller_fish_cruise_light_dis;
                }

                if (isOn) {
                    return R.drawable.selector_feature_controller_fish_cruising_light;
                } else {
                    return R.drawable.selector_feature_controller_fish_cruise_light;
                }
            case TYPE_CHART:
                return enable ? R.drawable.selector_feature_controller_chart_light : R.drawable.feature_controller_chart_light_dis;
            // The six fish view cases below share the same three-level shape: fishMode first, then
            // layoutMode, then enable and checked.
            case TYPE_ORIGIN_IMAGE:
                if (fishMode) {
                    if (!enable) {
                        return R.drawable.feature_controller_fish_origin_image_dark_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_origin_image_dark_checked :
                            R.drawable.selector_feature_controller_fish_origin_image_dark;
                } else {
                    if (layoutMode == LAYOUT_ALBUM) {
                        if (!enable) {
                            return R.drawable.fish_originally_64_light_prs;
                        }
                        return isOn ? R.drawable.selector_fish_originally_64_light_check :
                                R.drawable.selector_fish_originally_64_light;
                    }
                    if (!enable) {
                        return R.drawable.feature_controller_fish_origin_image_light_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_origin_image_light_checked :
                            R.drawable.selector_feature_controller_fish_origin_image_light;
                }
            case TYPE_FOUR_SCREEN:
                if (fishMode) {
                    if (!enable) {
                        return R.drawable.feature_controller_fish_four_screen_dark_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_four_screen_dark_checked :
                            R.drawable.selector_feature_controller_fish_four_screen_dark;
                } else {
                    if (layoutMode == LAYOUT_ALBUM) {
                        if (!enable) {
                            return R.drawable.fish_fourpoint_64_light_prs;
                        }
                        return isOn ? R.drawable.selector_fish_fourpoint_64_light_check :
                                R.drawable.selector_fish_fourpoint_64_light;
                    }
                    if (!enable) {
                        return R.drawable.feature_controller_fish_four_screen_light_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_four_screen_light_checked :
                            R.drawable.selector_feature_controller_fish_four_screen_light;
                }
            case TYPE_PANORAMA_180:
                if (fishMode) {
                    if (!enable) {
                        return R.drawable.feature_controller_fish_panorama_180_dark_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_panorama_180_dark_checked :
                            R.drawable.selector_feature_controller_fish_panorama_180_dark;
                } else {
                    if (layoutMode == LAYOUT_ALBUM) {
                        if (!enable) {
                            return R.drawable.fish_180_64_light_prs;
                        }
                        return isOn ? R.drawable.selector_fish_180_64_light_check :
                                R.drawable.selector_fish_180_64_light;
                    }
                    if (!enable) {
                        return R.drawable.feature_controller_fish_panorama_180_light_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_panorama_180_light_checked :
                            R.drawable.selector_feature_controller_fish_panorama_180_light;
                }
            case TYPE_PANORAMA_360:
                if (fishMode) {
                    if (!enable) {
                        return R.drawable.feature_controller_fish_panorama_360_dark_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_panorama_360_dark_checked :
                            R.drawable.selector_feature_controller_fish_panorama_360_dark;
                } else {
                    if (layoutMode == LAYOUT_ALBUM) {
                        if (!enable) {
                            return R.drawable.fish_360_64_light_prs;
                        }
                        return isOn ? R.drawable.selector_fish_360_64_light_check :
                                R.drawable.selector_fish_360_64_light;
                    }
                    if (!enable) {
                        return R.drawable.feature_controller_fish_panorama_360_light_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_panorama_360_light_checked :
                            R.drawable.selector_feature_controller_fish_panorama_360_light;
                }
            case TYPE_PANORAMA_STRETCHING:
                if (fishMode) {
                    if (!enable) {
                        return R.drawable.feature_controller_fish_panorama_stretching_dark_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_panorama_stretching_dark_checked :
                            R.drawable.selector_feature_controller_fish_panorama_stretching_dark;
                } else {
                    if (layoutMode == LAYOUT_ALBUM) {
                        if (!enable) {
                            return R.drawable.fish_expand_64_light_prs;
                        }
                        return isOn ? R.drawable.selector_fish_expand_64_light_check :
                                R.drawable.selector_fish_expand_64_light;
                    }
                    if (!enable) {
                        return R.drawable.feature_controller_fish_panorama_stretching_light_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_panorama_stretching_light_checked :
                            R.drawable.selector_feature_controller_fish_panorama_stretching_light;
                }
            case TYPE_CYLINDER:
                if (fishMode) {
                    if (!enable) {
                        return R.drawable.feature_controller_fish_cylinder_dark_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_cylinder_dark_checked :
                            R.drawable.selector_feature_controller_fish_cylinder_dark;
                } else {
                    if (layoutMode == LAYOUT_ALBUM) {
                        if (!enable) {
                            return R.drawable.fish_annular_64_light_prs;
                        }
                        return isOn ? R.drawable.selector_fish_annular_64_light_check :
                                R.drawable.selector_fish_annular_64_light;
                    }
                    if (!enable) {
                        return R.drawable.feature_controller_fish_cylinder_light_dis;
                    }
                    return isOn ? R.drawable.selector_feature_controller_fish_cylinder_light_checked :
                            R.drawable.selector_feature_controller_fish_cylinder_light;
                }
            // Playback has no checked variant, so isOn is ignored.
            case TYPE_PLAYBACK:
                if (enable) {
                    return R.drawable.feature_controller_goto_playback;
                } else {
                    return R.drawable.feature_controller_goto_playback_dis;
                }
            default:
                return 0;
        }
    }

    /**
     * Returns the text stored as the item view's tag in onBindViewHolder. All six fish view types
     * share the switch-view string, and unknown types fall through to an empty string.
     */
    private String getOperandsText(int type) {
        switch (type) {
            case TYPE_SNAPSHOT:
                return getContext().getString(R.string.operands_screen_shot);
            case TYPE_RECORD:
                return getContext().getString(R.string.operands_record);
            case TYPE_CLOUD:
                return getContext().getString(R.string.operands_motor);
            case TYPE_VOICE_CHAT:
                return getContext().getString(R.string.operands_voice_chat);
            case TYPE_CRUISE:
                return getContext().getString(R.string.operands_cruise);
            case TYPE_CAMERA_COVER:
                return getContext().getString(R.string.operands_camera_cover);
            case TYPE_CHART:
                return getContext().getString(R.string.operands_chart);
            case TYPE_PLAYBACK:
                return getContext().getString(R.string.operands_videos);
            case TYPE_FOCUSING:
                return getContext().getString(R.string.operands_focusing);
            case TYPE_ALARM:
                return getContext().getString(R.string.operands_manual_alarm);
            case TYPE_FOUR_SCREEN:
            case TYPE_PANORAMA_180:
            case TYPE_PANORAMA_360:
            case TYPE_PANORAMA_STRETCHING:
            case TYPE_CYLINDER:
            case TYPE_ORIGIN_IMAGE:
                return getContext().getString(R.string.operands_switch_view);
        }
        return "";
    }

    /**
     * Returns the visible label under each icon, which also appears in the click log. Only voice
     * chat, camera cover and alarm change their text with the checked state.
     */
    private String getPreviewText(int type, boolean isOn) {
        switch (type) {
            case TYPE_SNAPSHOT:
                return context.getResources().getString(R.string.preview_feature_snapshot);
            case TYPE_RECORD:
                return context.getResources().getString(R.string.preview_feature_record);
            case TYPE_CLOUD:
                return context.getResources().getString(R.string.preview_feature_cloud);
            case TYPE_VOICE_CHAT:
                if (isOn) {
                    return context.getResources().getString(R.string.preview_feature_audio_duplex);
                } else {
                    return context.getResources().getString(R.string.preview_feature_audio_half_duplex);
                }
            case TYPE_CRUISE:
                return context.getResources().getString(R.string.preview_feature_cruise);
            case TYPE_CAMERA_COVER:
                return isOn ? context.getResources().getString(R.string.preview_feature_cover_on) :
                        context.getResources().getString(R.string.preview_feature_cover_off);
            case TYPE_CHART:
                return context.getResources().getString(R.string.preview_feature_chart);
            case TYPE_FOCUSING:
                return context.getResources().getString(R.string.preview_feature_focusing);
            case TYPE_ALARM:
                return isOn ? context.getResources().getString(R.string.preview_feature_stop_alarm) :
                        context.getResources().getString(R.string.preview_feature_alarm);
            case TYPE_PANORAMA_180:
                return context.getResources().getString(R.string.preview_feature_panorama_180);
            case TYPE_PANORAMA_360:
                return context.getResources().getString(R.string.preview_feature_panorama_360);
            case TYPE_PANORAMA_STRETCHING:
                return context.getResources().getString(R.string.preview_feature_panorama_stretching);
            case TYPE_ORIGIN_IMAGE:
                return context.getResources().getString(R.string.preview_feature_origin_image);
            case TYPE_FOUR_SCREEN:
                return context.getResources().getString(R.string.preview_feature_four_screen);
            case TYPE_CYLINDER:
                return context.getResources().getString(R.string.preview_feature_cylinder);
            case TYPE_PLAYBACK:
                return context.getResources().getString(R.string.preview_goto_playback);
        }
        return "";
    }

    /**
     * Keeps the constructor context for later inflation and string lookups. It inflates the
     * container into this view, attaching to this view as root, sets up a horizontal list, and
     * attaches the adapter to the still empty features list.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_preview_feature_controller, this, true);
        recyclerView = (RecyclerView) view.findViewById(R.id.preview_feature_controller_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new FeatureAdapter();
        features = new ArrayList<>();
        previousFeatures = new ArrayList<>();
        recyclerView.setAdapter(adapter);

        itemPositions = new int[2];

        // The album item width starts at display width / 4.3, about four and a third items across.
        // If the space beside the icon, in getDimension pixels, drops below the minimum margin,
        // display width / 3.4 is used instead to give wider items. For a width of 1080 this is
        // 251, or 317 on the fallback.
        itemWidth = (int) (DeviceUtils.getDisplaySize(context)[0] / 4.3);
        if (itemWidth - getResources().getDimension(R.dimen.feature_controller_icon_width) < getResources().getDimension(R.dimen.feature_controller_icon_min_margin)) {
            itemWidth = (int) (DeviceUtils.getDisplaySize(context)[0] / 3.4);
        }
    }

    /**
     * Changes only the icons of the fish view types, and only from the next bind.
     */
    public FeatureController setFishMode(boolean fishMode) {
        this.fishMode = fishMode;
        return this;
    }

    /**
     * Replaces the whole list. Every entry starts enabled and unchecked, with the weight of its
     * type. Nothing shows until refresh.
     */
    public FeatureController setFeatures(int... features) {
        this.features.clear();
        for (int feature : features) {
            this.features.add(new FeatureData(feature, true, false));
        }
        return this;
    }

    /**
     * Updates only the first entry of the given type, and does nothing if the type is absent.
     * setEnabledAndChecked and setFeatureInfo, by contrast, update every matching entry.
     */
    public FeatureController setChecked(int type, boolean checked) {
        for (FeatureData data : features) {
            if (type == data.feature) {
                data.checked = checked;
                break;
            }
        }
        return this;
    }

    public FeatureController setOnFeatureClickListener(OnFeatureClickListener listener) {
        featureClickListener = listener;
        return this;
    }

    /**
     * An overload next to View.setEnabled(boolean): it changes the flag on the first matching
     * entry and leaves this view's own enabled state alone.
     */
    public FeatureController setEnabled(int type, boolean enable) {
        for (FeatureData data : features) {
            if (data.feature == type) {
                data.enable = enable;
                break;
            }
        }
        return this;
    }

    /**
     * Unlike setChecked and setEnabled, this has no break, so duplicate entries of the type all
     * change.
     */
    public FeatureController setEnabledAndChecked(int type, boolean enable, boolean checked) {
        for (FeatureData data : features) {
            if (type == data.feature) {
                data.enable = enable;
                data.checked = checked;
            }
        }
        return this;
    }

    /**
     * The text appears in tvOnIcon on the next bind. refresh compares this field with != on the
     * String references, so a different object counts as a change.
     */
    public FeatureController setFeatureInfo(int type, boolean enable, boolean checked, String textOnIcon) {
        for (FeatureData data : features) {
            if (type == data.feature) {
                data.enable = enable;
                data.checked = checked;
                data.textOnIcon = textOnIcon;
            }
        }
        return this;
    }

    /**
     * Swaps in a GridLayoutManager with the given number of columns. The itemWidth passed here is
     * already in pixels and is used only in album mode.
     */
    public FeatureController setColumns(int columns, int itemWidth) {
        this.itemWidth = itemWidth;
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        recyclerView.requestLayout();

        return this;
    }

    /**
     * Takes a dp value, like setItemMaxWidth, setItemMinMargin and setItemMargin below. All four
     * feed updateItemLayout.
     */
    public FeatureController setItemSize(int itemSize) {
        this.itemSize = itemSize;
        return this;
    }

    public FeatureController setItemMaxWidth(int itemMaxWidth) {
        this.itemMaxWidth = itemMaxWidth;
        return this;
    }

    public FeatureController setItemMinMargin(int itemMinMargin) {
        this.itemMinMargin = itemMinMargin;
        return this;
    }

    public FeatureController setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;

        return this;
    }

    /**
     * Icon edge length in dp, applied to both the icon's width and height in preview mode.
     */
    public FeatureController setIconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public FeatureController setReservedWidth(int reservedWidth) {
        return this;
    }

    public FeatureController setOnDrawListener(OnDrawListener listener) {
        this.drawListener = listener;
        return this;
    }

    /**
     * Replaces whatever layout manager is current, including a grid set by setColumns, with a
     * single row or a single column.
     */
    public FeatureController setVertical(boolean vertical) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        recyclerView.requestLayout();
        return this;
    }

    public FeatureController setSortEnabled(boolean enable) {
        sortEnabled = enable;
        return this;
    }

    /**
     * Expects LAYOUT_PREVIEW or LAYOUT_ALBUM. Holders that already exist keep the item layout
     * chosen in onCreateViewHolder, so set this before the first refresh.
     */
    public FeatureController setControllerLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        return this;
    }

    public FeatureController setTextColor(@ColorRes int colorRes) {
        textColorRes = colorRes;
        return this;
    }

    /**
     * Replaces the first entry that has fromType or, when fromType is a fish view type, the first
     * fish view entry of any type, keeping its index. The new entry is unchecked and has default
     * text. For example, with [snapshot, origin image], replacing panorama 180 with cylinder swaps
     * out the origin image entry. Nothing changes if no entry matches.
     */
    public FeatureController replaceFeature(int fromType, int toType, boolean enable) {
        int index = -1;
        for (FeatureData data : features) {
            // && binds tighter than ||, so the condition reads as an exact type match or both
            // types being fish view types.
            if (fromType == data.feature || isFishFeature(fromType) && isFishFeature(data.feature)) {
                index = features.indexOf(data);
                // The break leaves the for-each loop right after the remove, so the iterator never
                // advances past the change.
                features.remove(data);
                break;
            }
        }
        if (index != -1) {
            features.add(index, new FeatureData(toType, enable, false));
        }
        return this;
    }

    /**
     * -1 is ignored, so a failed index lookup can be passed straight in. Any other position
     * outside the list throws from ArrayList.
     */
    public FeatureController replaceFeatureAt(int position, int featureType, boolean enable) {
        if (position != -1) {
            features.remove(position);
            features.add(position, new FeatureData(featureType, enable, false));
        }
        return this;
    }

    /**
     * Appends enabled entries that all share the given checked state. Duplicates of types already
     * in the list are allowed.
     */
    public FeatureController addCheckedFeatures(boolean checked, int... featureTypes) {
        for (int type : featureTypes) {
            features.add(new FeatureData(type, true, checked));
        }
        return this;
    }

    public FeatureController addFeatures(int... featureTypes) {
        for (int type : featureTypes) {
            features.add(new FeatureData(type, true, false));
        }
        return this;
    }

    /**
     * position may range from 0 to the current size. The new entry is enabled and unchecked.
     */
    public FeatureController insertFeature(int position, int featureType) {
        features.add(position, new FeatureData(featureType, true, false));
        return this;
    }

    /**
     * True when the list can scroll either toward the start (-1) or toward the end (1), that is,
     * when the items do not all fit.
     */
    public boolean canScrollHorizontally() {
        if (recyclerView == null) {
            return false;
        }

        return recyclerView.canScrollHorizontally(-1) || recyclerView.canScrollHorizontally(1);
    }

    public FeatureController clearFeatures() {
        this.features.clear();
        return this;
    }

    /**
     * A ViewGroup normally skips onDraw unless it has a background or setWillNotDraw(false) was
     * called, so the listener fires only when this view draws itself.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawListener != null) {
            drawListener.onDraw();
        }
    }

    /**
     * position counts the RecyclerView's attached child views, which are the laid-out items, not
     * adapter positions. getChildAt returns null when the index is out of range.
     */
    public View getItemView(int position) {
        if (recyclerView != null) {
            return recyclerView.getChildAt(position);
        }
        return null;
    }

    /**
     * Finds the list index of the first entry of the type and returns the child view at that
     * index. It matches the right view only while the children start at the first item, and it
     * returns null when the type is absent.
     */
    public View findItemViewByFeature(int feature) {
        int position = -1;
        for (FeatureData data : features) {
            if (data.feature == feature) {
                position = features.indexOf(data);
                break;
            }
        }

        return position != -1 ? recyclerView.getChildAt(position) : null;
    }

    public boolean isFishFeature(int feature) {
        return feature == TYPE_ORIGIN_IMAGE || feature == TYPE_FOUR_SCREEN
                || feature == TYPE_PANORAMA_180 || feature == TYPE_PANORAMA_360
                || feature == TYPE_PANORAMA_STRETCHING || feature == TYPE_CYLINDER;
    }

    /**
     * Call this after any mutator to show the change. Sorting runs first, so the comparison sees
     * the sorted order. After a size change the snapshot is rebuilt with three-argument copies,
     * whose textOnIcon is the empty default. Otherwise each slot is compared on type, enable,
     * checked and text, and updated in place.
     */
    public void refresh() {
        if (sortEnabled) {
            // Collections.sort is stable, so entries of equal weight, such as all fish view types
            // at 5, keep their insertion order.
            Collections.sort(features, new Comparator<FeatureData>() {
                @Override
                public int compare(FeatureData f1, FeatureData f2) {
                    // Weights are small non-negative ints, so the subtraction cannot overflow.
                    return f1.weight - f2.weight;
                }
            });
        }

        boolean needRefresh = false;
        if (previousFeatures.size() != features.size()) {
            needRefresh = true;
            previousFeatures.clear();
            for (int i = 0; i < features.size(); i++) {
                FeatureData data = features.get(i);
                FeatureData newData = new FeatureData(data.feature, data.enable, data.checked);
                previousFeatures.add(newData);
            }
        } else {
            for (int i = 0; i < features.size(); i++) {
                FeatureData data = features.get(i);
                FeatureData previousData = previousFeatures.get(i);
                if (data.feature != previousData.feature || data.enable != previousData.enable
                        || data.checked != previousData.checked
                        || data.textOnIcon != previousData.textOnIcon) {
                    previousData.feature = data.feature;
                    previousData.enable = data.enable;
                    previousData.checked = data.checked;
                    previousData.textOnIcon = data.textOnIcon;
                    needRefresh = true;
                }
            }
        }
        // notifyDataSetChanged rebinds every visible item. Without it, the edited list still shows
        // whenever items are rebound for other reasons, such as scrolling.
        if (needRefresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so a grid passes this check too, but its
     * default vertical orientation skips the scroll. An empty list is skipped as well.
     */
    public void scrollToEnd() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL && adapter.getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }

    }

    /**
     * Sets the enable flag on every entry. Like the other mutators, it needs refresh to redraw.
     */
    public FeatureController setAllEnabled(boolean enabled) {
        for (FeatureData data : features) {
            data.enable = enabled;
        }
        return this;
    }

    /**
     * Receives the live entry from the features list, not a copy.
     */
    public interface OnFeatureClickListener {
        void onFeatureClick(FeatureData data);
    }

    public interface OnDrawListener {
        void onDraw();
    }

    /**
     * Binds straight from the outer features list and the outer style fields, so its item count is
     * always the list's current size.
     */
    class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {

        class FeatureViewHolder extends RecyclerView.ViewHolder {
            TextView tvOnIcon;
            TextView tvItem;
            ImageView ivItem;

            public FeatureViewHolder(View itemView) {
                super(itemView);
                tvOnIcon = (TextView) itemView.findViewById(R.id.preview_feature_controller_on_icon_tv);
                tvItem = (TextView) itemView.findViewById(R.id.preview_feature_controller_item_tv);
                ivItem = (ImageView) itemView.findViewById(R.id.preview_feature_controller_item_iv);
            }
        }

        @Override
        public void onBindViewHolder(FeatureViewHolder holder, final int position) {
            // Label, icon and enabled look all come from the same entry, so enable and checked
            // together decide both the text and the drawable.
            holder.tvOnIcon.setText(features.get(position).textOnIcon);
            holder.tvItem.setText(getPreviewText(features.get(position).feature, features.get(position).checked));
            holder.ivItem.setImageResource(getIconRes(features.get(position).feature, features.get(position).enable, features.get(position).checked));

            holder.itemView.setEnabled(features.get(position).enable);
            // The handler re-reads enable at click time, so an entry disabled after binding stops
            // firing before any rebind happens.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (featureClickListener != null && features.get(position).enable) {
                        Log.d(TAG, "click position " + position + ": " + getPreviewText(features.get(position).feature, features.get(position).checked));
                        featureClickListener.onFeatureClick(features.get(position));
                    }
                }
            });

            // Preview mode resizes only the icon and leaves the item width from the layout. Album
            // mode fixes the item width and leaves the icon alone.
            ViewGroup.LayoutParams itemViewParams = holder.itemView.getLayoutParams();
            switch (layoutMode) {
                case LAYOUT_PREVIEW:
                    // This cast requires the icon in the preview item layout to sit inside a
                    // ConstraintLayout.
                    ConstraintLayout.LayoutParams ivLayoutParams = (ConstraintLayout.LayoutParams) holder.ivItem.getLayoutParams();
                    ivLayoutParams.width = DeviceUtils.dpToPx(iconSize, getContext());
                    ivLayoutParams.height = DeviceUtils.dpToPx(iconSize, getContext());
                    holder.ivItem.setLayoutParams(ivLayoutParams);
                    break;
                case LAYOUT_ALBUM:
                    itemViewParams.width = itemWidth;
                    break;
            }
            holder.itemView.setLayoutParams(itemViewParams);

            holder.tvItem.setTextColor(getResources().getColor(textColorRes));

            // The tag is written only for enabled entries while a listener is set. Otherwise a
            // recycled holder keeps whatever tag it already had.
            if (featureClickListener != null && features.get(position).enable) {
                holder.itemView.setTag(getOperandsText(features.get(position).feature));
            }
        }

        @Override
        public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = layoutMode == LAYOUT_PREVIEW ?
                    R.layout.listitem_preview_feature_controller : R.layout.listitem_album_feature_controller;
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new FeatureViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return features.size();
        }
    }

    /**
     * Inner non-static class, so each entry holds a reference to its controller. weight is derived
     * from feature only in the constructors; assigning feature later, as refresh does on its
     * snapshot copies, leaves weight unchanged.
     */
    public class FeatureData {
        public int feature;
        public boolean enable;
        public boolean checked;
        public String textOnIcon = "";
        public int weight = 0;

        public FeatureData(int feature, boolean enable, boolean checked) {
            this.feature = feature;
            this.enable = enable;
            this.checked = checked;
            setWeight(feature);
        }

        public FeatureData(int feature, boolean enable, boolean checked, String textOnIcon) {
            this.feature = feature;
            this.enable = enable;
            this.checked = checked;
            this.textOnIcon = textOnIcon;
            setWeight(feature);
        }

        /**
         * The fish view types all share 5, so they sort together.
         */
        private void setWeight(int feature) {
            // Types not listed keep weight 0 and sort before playback. Playback assigns the
            // literal 1, so changing WEIGHT_PLAYBACK alone does not change its order.
            switch (feature) {
                case TYPE_SNAPSHOT:
                    weight = WEIGHT_SNAPSHOT;
                    break;
                case TYPE_RECORD:
                    weight = WEIGHT_RECORD;
                    break;
                case TYPE_CLOUD:
                    weight = WEIGHT_CLOUD;
                    break;
                case TYPE_VOICE_CHAT:
                    weight = WEIGHT_VOICE_CHAT;
                    break;
                case TYPE_ALARM:
                    weight = WEIGHT_ALARM;
                    break;
                case TYPE_CRUISE:
                    weight = WEIGHT_CRUISE;
                    break;
                case TYPE_CHART:
                    weight = WEIGHT_CHART;
                    break;
                case TYPE_CAMERA_COVER:
                    weight = WEIGHT_CAMERA_COVER;
                    break;
                case TYPE_FOCUSING:
                    weight = WEIGHT_FOCUSING;
                    break;
                case TYPE_ORIGIN_IMAGE:
                    weight = WEIGHT_ORIGIN_IMAGE;
                    break;
                case TYPE_FOUR_SCREEN:
                    weight = WEIGHT_FOUR_SCREEN;
                    break;
                case TYPE_PANORAMA_180:
                    weight = WEIGHT_PANORAMA_180;
                    break;
                case TYPE_PANORAMA_360:
                    weight = WEIGHT_PANORAMA_360;
                    break;
                case TYPE_PANORAMA_STRETCHING:
                    weight = WEIGHT_PANORAMA_STRETCHING;
                    break;
                case TYPE_CYLINDER:
                    weight = WEIGHT_CYLINDER;
                    break;
                case TYPE_PLAYBACK:
                    weight = 1;
                    break;
            }
        }

        /**
         * Used in logs: it prints every field, including the derived weight.
         */
        @Override
        public String toString() {
            return "FeatureData{" +
                    "feature=" + feature +
                    ", enable=" + enable +
                    ", checked=" + checked +
                    ", textOnIcon='" + textOnIcon + '\'' +
                    ", weight=" + weight +
                    '}';
        }
    }
}
