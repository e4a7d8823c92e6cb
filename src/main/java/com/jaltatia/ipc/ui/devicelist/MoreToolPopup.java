/*
 * Builds the device list's overflow menu as a focusable PopupWindow with protect mode, picture
 * mode, sort and search entries. The constructor stores the current protect and picture modes, and
 * initContent wires each entry. Clicking an entry reports the requested state or action to the
 * MoreToolListener and then dismisses the popup. dismiss reports onMenuDismissed at most once per
 * popup, and showAnchoredTo drops the menu below an anchor view.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

public class MoreToolPopup extends PopupWindow {

    /**
     * These values describe the picture mode passed in and the one reported back through
     * onPictureModeChanged.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_LIST = 1;
    public static final int MODE_GRID = 2;
    /**
     * Only PROTECT_ON is shown as at home; any other protectMode is shown as outdoors.
     */
    public static final int PROTECT_OFF = 0;
    public static final int PROTECT_ON = 1;
    public static final int PICTURE_MODE_NONE = 2;
    private Context context;
    private MoreToolListener listener;
    /**
     * Set on the first dismiss and never cleared.
     */
    private boolean dismissed;
    private int protectMode;
    private int pictureMode;

    public MoreToolPopup(Context context,
                         MoreToolListener listener, int protectMode, int pictureMode) {
        // The content is inflated with no parent and sized to wrap content; the final true makes
        // the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.devicelist_more_tool_popup_window, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.listener = listener;
        this.dismissed = false;
        this.protectMode = protectMode;
        this.pictureMode = pictureMode;
        initContent();
    }

    private void initContent() {
        View root = getContentView();
        root.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A background combined with outside-touchable lets a tap outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);

        ImageView protectIcon = root.findViewById(R.id.protect_mode_iv);
        TextView protectName = root.findViewById(R.id.protect_mode_tv);
        TextView protectHint = root.findViewById(R.id.protect_mode_switch_hint_tv);

        // When Wi-Fi is connected, the protect entry shows an active icon, a darker label and its
        // hint, and it can be clicked. Otherwise it is dimmed, the hint is GONE, and the layout is
        // neither enabled nor clickable.
        boolean isConnectedToRouter = DeviceUtils.isWifiConnected(context);

        if (protectMode == PROTECT_ON) {
            ViewUtils.setImageResourceIfPresent(protectIcon, isConnectedToRouter ? R.drawable.device_list_home_act_circle : R.drawable.device_list_home_dis_circle);
            ViewUtils.setTextIfPresent(protectName, context.getString(R.string.devicelist_protect_mode_at_home));
            ViewUtils.setTextIfPresent(protectHint, context.getString(R.string.devicelist_protect_mode_switch_to_outdoors));
        } else {
            ViewUtils.setImageResourceIfPresent(protectIcon, isConnectedToRouter ? R.drawable.ic_small_detection_type_car_detect : R.drawable.ic_small_detection_type_car_detect_off);
            ViewUtils.setTextIfPresent(protectName, context.getString(R.string.devicelist_protect_mode_outdoors));
            ViewUtils.setTextIfPresent(protectHint, context.getString(R.string.devicelist_protect_mode_switch_to_at_home));
        }
        ViewUtils.setTextColorIfPresent(protectName, context.getResources().getColor(isConnectedToRouter ? R.color.black_80 : R.color.black_30));
        ViewUtils.setVisibilities(isConnectedToRouter ? View.VISIBLE : View.GONE, protectHint);
        root.findViewById(R.id.protect_mode_layout).setEnabled(isConnectedToRouter);
        root.findViewById(R.id.protect_mode_layout).setClickable(isConnectedToRouter);
        root.findViewById(R.id.protect_mode_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends 2 when the current mode is PROTECT_ON and 1 otherwise, so a
                    // protectMode of 0 reports 1.
                    listener.onProtectModeChanged(protectMode == PROTECT_ON ? 2 : 1);
                }
                dismiss();
            }
        });

        ImageView pictureModeIv = root.findViewById(R.id.picture_mode_iv);
        TextView pictureModeTv = root.findViewById(R.id.picture_mode_tv);
        TextView pictureModeSwitchHintTv = root.findViewById(R.id.picture_mode_switch_hint_tv);

        // Only MODE_LIST shows the small-picture icon; MODE_NONE and MODE_GRID both show the large
        // one.
        if (pictureMode == MODE_LIST) {
            ViewUtils.setImageResourceIfPresent(pictureModeIv, R.drawable.device_list_picture_mode_small_act);
        } else {
            ViewUtils.setImageResourceIfPresent(pictureModeIv, R.drawable.device_list_picture_mode_big_act);
        }

        root.findViewById(R.id.picture_mode_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Toggles between list and grid; any mode other than MODE_LIST, including
                    // MODE_NONE, requests MODE_LIST.
                    listener.onPictureModeChanged(pictureMode == MODE_LIST ? MODE_GRID : MODE_LIST);
                }
                dismiss();
            }
        });
        root.findViewById(R.id.sort_rank_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSortRankClicked();
                }
                dismiss();
            }
        });
        root.findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClicked();
                }
                dismiss();
            }
        });
    }

    /**
     * Repeat calls return early, so onMenuDismissed fires and super.dismiss runs only on the first
     * call.
     */
    @Override
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (listener != null) {
            listener.onMenuDismissed();
        }
        super.dismiss();
    }

    /**
     * Shows the popup with no animation, using offsets of -12 dp horizontally and -10 dp
     * vertically, converted to pixels, from the drop-down position under the anchor.
     */
    void showAnchoredTo(View anchor) {
        setAnimationStyle(R.style.popup_anim_none);
        showAsDropDown(anchor, DeviceUtils.dpToPx(12, context) * (-1), DeviceUtils.dpToPx(-10, context));
    }

    /**
     * Callbacks run only when a non-null listener was supplied; the two mode callbacks receive the
     * requested new mode.
     */
    interface MoreToolListener {
        void onMenuDismissed();

        void onSortRankClicked();

        void onPictureModeChanged(int pictureMode);

        void onSearchClicked();

        void onProtectModeChanged(int protectMode);
    }
}
