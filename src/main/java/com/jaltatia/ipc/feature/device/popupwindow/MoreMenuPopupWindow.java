/*
 * Builds the list tool menu. It hides the protect mode and sort rows, sets the picture mode icon
 * from SiteDataManager's current list mode, and wires two actions. The first toggles the list mode
 * through SiteDataManager.changeListMode. The second opens the device search for the given list
 * type. The icon is read once, so it matches the mode at construction.
 */
package com.jaltatia.ipc.feature.device.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jaltatia.ipc.feature.device.model.ListMode;
import com.jaltatia.ipc.feature.device.model.SiteDataManager;
import com.jaltatia.ipc.ui.devicelist.DeviceListSearchActivity;
import com.jaltatia.vigi.R;

/**
 * The "more" menu of the site device list: switch between small and big covers, and search the
 * devices of the list type. Protect mode and sorting belong to the cloud list and are hidden.
 */
public class MoreMenuPopupWindow extends PopupWindow {

    public MoreMenuPopupWindow(Context context, int listType) {
        super(LayoutInflater.from(context).inflate(R.layout.devicelist_more_tool_popup_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        // A background is needed for outside touches to close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        root.findViewById(R.id.protect_mode_layout).setVisibility(View.GONE);
        root.findViewById(R.id.sort_rank_tv).setVisibility(View.GONE);
        ImageView pictureModeIv = root.findViewById(R.id.picture_mode_iv);
        // The small icon is shown in SMALL mode, and any other mode shows the big one.
        pictureModeIv.setImageResource(SiteDataManager.INSTANCE.getListMode() == ListMode.SMALL
                ? R.drawable.device_list_picture_mode_small_act : R.drawable.device_list_picture_mode_big_act);
        root.findViewById(R.id.picture_mode_layout).setOnClickListener(v -> {
            SiteDataManager.INSTANCE.changeListMode();
            dismiss();
        });
        root.findViewById(R.id.search_tv).setOnClickListener(v -> {
            // Search starts only from an Activity context. With any other context the tap just
            // closes the menu.
            if (context instanceof Activity) {
                DeviceListSearchActivity.start((Activity) context, listType);
            }
            dismiss();
        });
    }
}
