/*
 * Pull-to-refresh header for SmartRefreshLayout, built in code: a 20dp loading icon and a small
 * status text centered in a row at least 60dp tall. The layout drives it through RefreshHeader
 * callbacks. onStateChanged swaps between the pull and release hints and hides the text while
 * refreshing, onStartAnimator starts the icon's animation, and onFinish stops it and shows a
 * success or failure message. The horizontal drag, moving, released, initialized and color
 * callbacks do nothing.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DeviceListRefreshHeader extends LinearLayout implements RefreshHeader {
    private TextView statusText;
    private ImageView loadingIcon;
    private Animation rotateAnimation;

    public DeviceListRefreshHeader(Context context) {
        super(context);
        initViews(context);
    }

    public DeviceListRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DeviceListRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);
        // Colors and strings come from the application's resources, not from the passed context.
        setBackgroundColor(IPCApplication.instance.getResources().getColor(R.color.common_menu_bg));
        statusText = new TextView(context);
        statusText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.black_40));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(R.drawable.loading_grey);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.device_list_loading);
        // A linear interpolator keeps the animation at a constant rate.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // The icon is added before the text, so it comes first in the row.
        addView(loadingIcon, SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        addView(statusText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setMinimumHeight(SmartUtil.dp2px(60));
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int offset, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Stop the animation and detach it from the icon before hiding the icon.
        rotateAnimation.cancel();
        loadingIcon.setAnimation(null);
        loadingIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        if (success) {
            statusText.setText(IPCApplication.instance.getString(R.string.devicelist_refresh_complete));
        } else {
            statusText.setText(IPCApplication.instance.getString(R.string.devicelist_refresh_fail));
        }
        // The returned value is the delay in milliseconds the refresh layout waits before closing
        // the header.
        return 1;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public View getView() {
        // The header is its own view.
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // Both states reset the header to its idle look: stop any leftover animation, hide the
            // icon and show the pull hint.
            case None:
            case PullDownToRefresh:
                rotateAnimation.cancel();
                loadingIcon.setAnimation(null);
                loadingIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(IPCApplication.instance.getString(R.string.devicelist_refresh_pull_hint));
                break;
            case Refreshing:
                // Only visibility changes here; the animation starts in onStartAnimator.
                statusText.setVisibility(View.GONE);
                loadingIcon.setVisibility(View.VISIBLE);
                break;
            case ReleaseToRefresh:
                // The icon's visibility is left alone here; it is still hidden from the pull
                // state.
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(IPCApplication.instance.getString(R.string.devicelist_refresh_release_hint));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        // Attached and started each time the refresh animation begins; onFinish and the None or
        // PullDownToRefresh states undo it.
        loadingIcon.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }
}
