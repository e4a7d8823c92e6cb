/*
 * Shows three variants of a white tip popup anchored to a view, each with a ProcessInDots
 * indicator set to some position. Each method inflates its layout and builds a focusable
 * PopupWindow with a fixed dp width and wrapped height. A tap on the content dismisses it, and
 * touches outside are allowed to close it. Showing is posted to the anchor so it runs after the
 * anchor has been laid out and has a width. A second posted task dismisses the popup after 5000
 * ms, and the caller's listener is called when the popup closes.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.vigi.R;

public class PopupTips {

    public static void showTopImageDotsTip(final Context context, final View anchor, @Nullable PopupWindow.OnDismissListener listener) {
        // Width in dp, converted to pixels both for sizing the window and for centring it.
        int width = 202;
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_white_tips_popupwindow_with_dots_top_img, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, DeviceUtils.dpToPx(width, context), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(listener);
        ProcessInDots processInDots = contentView.findViewById(R.id.process_dots);

        // This variant sets position 0 and keeps the indicator's own dot count.
        processInDots.setPosition(0);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(DeviceUtils.dpToPx(5, context));
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Half the anchor width minus half the popup width centres the popup under the
                // anchor. For a 300 px anchor and a popup width of 606 px, the offset is 150 - 303
                // = -153 px.
                popupWindow.showAsDropDown(anchor, anchor.getWidth() / 2 - DeviceUtils.dpToPx(width, context)/2, 0);
            }
        });
        // Auto-dismiss after five seconds. PopupWindow.dismiss does nothing if the user has
        // already closed the popup.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 5000);
    }

    public static void showWideEndDotsTip(final Context context, final View anchor, int dotsNum, @Nullable PopupWindow.OnDismissListener listener) {
        int width = 248;

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_white_tips_popupwindow_with_dots_width_232dp_end_img, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, DeviceUtils.dpToPx(width, context), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(listener);
        // Showing this tip writes false to the show_person_device_list_guide preference, before
        // the popup is even displayed.
        PreferenceUtils.putBoolean(context, "show_person_device_list_guide", false);
        ProcessInDots processInDots = contentView.findViewById(R.id.process_dots);
        processInDots.setDotsNum(dotsNum);
        // Sets the last dot as the position, so dotsNum 3 gives position 2.
        processInDots.setPosition(dotsNum - 1);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Aligned to the anchor with Gravity.TOP | Gravity.END and lifted 4 dp.
                popupWindow.showAsDropDown(anchor, 0, -DeviceUtils.dpToPx(4, context), Gravity.TOP | Gravity.END);
            }
        });
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 5000);
    }



    public static void showEndDotsTip(final Context context, final View anchor, int dotsNum, @Nullable PopupWindow.OnDismissListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_white_tips_popupwindow_with_dots_end_img, null);
        // Fixed 150 dp width, and no elevation is set, unlike showTopImageDotsTip.
        final PopupWindow popupWindow = new PopupWindow(contentView, DeviceUtils.dpToPx(150, context), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(listener);
        ProcessInDots processInDots = contentView.findViewById(R.id.process_dots);
        processInDots.setDotsNum(dotsNum);
        // Sets the second-to-last dot as the position, so dotsNum 3 gives position 1. A dotsNum
        // below 2 passes a negative position on unchanged.
        processInDots.setPosition(dotsNum - 2);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Same end alignment as showWideEndDotsTip, but lifted 7 dp.
                popupWindow.showAsDropDown(anchor, 0, -DeviceUtils.dpToPx(7, context), Gravity.TOP | Gravity.END);
            }
        });
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 5000);
    }
}
