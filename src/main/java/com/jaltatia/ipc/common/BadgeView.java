/*
 * A text view that shows a white count on a background set by setBadgeBackground. It starts hidden
 * with FrameLayout params anchored top-right. After setTargetView, the badge and its target share
 * one container, and setBadgeCount changes text and visibility together.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltatia.foundation.DeviceUtils;

/**
 * A count badge drawn over a target view (the message tab icon): setTargetView wraps the target
 * in a FrameLayout that also holds the badge; a count of 0 hides it, counts above the maximum show
 * as "max+".
 */
public class BadgeView extends AppCompatTextView {

    /**
     * With this default no int count can exceed it, so the "+" form appears only after setMaxNum
     * lowers it.
     */
    private int maxNum = Integer.MAX_VALUE;

    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        int padding = DeviceUtils.dpToPx(4, context);
        setPadding(padding, 0, padding, 0);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setVisibility(View.GONE);
    }

    public void setBadgeGravity(int gravity) {
        // The cast relies on the FrameLayout params the constructor sets; giving the badge params
        // of another type makes it fail.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** A rounded background of the given corner radius (dp) and colour. */
    public void setBadgeBackground(int radiusDp, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DeviceUtils.dpToPx(radiusDp, getContext()));
        background.setColor(color);
        setBackground(background);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setBadgeCount(int count) {
        // With maxNum 99, a count of 120 shows "99+" and a count of 99 shows "99". Any count of 0
        // or below hides the badge.
        setText(count > maxNum ? maxNum + "+" : String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setTargetView(View target) {
        // Leaving any earlier container first lets the badge move to a new target; a view that
        // still had a parent could not be added again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target that is not yet in a layout cannot be wrapped, so nothing happens and the badge
        // stays detached.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(this);
        // The container takes the target's old index and layout params, so it fills exactly the
        // slot the target had.
        parent.addView(container, index, targetParams);
    }
}
