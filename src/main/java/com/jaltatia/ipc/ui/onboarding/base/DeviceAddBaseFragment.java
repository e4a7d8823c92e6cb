/*
 * Base class for the onboarding fragments. After the view is created it configures the status bar
 * through ImmersionBar, choosing a full-screen or normal setup through overridable hooks. On each
 * resume it marks the start of the add tracker's probation for listType. Subclasses supply
 * initData and initView and may override the hooks to change status bar and keyboard behaviour.
 */
package com.jaltatia.ipc.ui.onboarding.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.tracking.TrackerRegistry;
import com.gyf.immersionbar.ImmersionBar;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

public abstract class DeviceAddBaseFragment extends BaseFragment {

    protected ImmersionBar immersionBar;

    /**
     * Key for the add tracker in onMyResume; nothing in this class assigns it, so it is 0 unless a
     * subclass sets it.
     */
    protected int listType;

    protected IPCAppContext appContext;

    protected DeviceBean deviceBean;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped entirely when a subclass returns false from shouldSetupImmersionBar.
        if (shouldSetupImmersionBar()) {
            if (isFullScreenStatusBar()) {
                setupFullScreenImmersionBar();
            } else {
                setupImmersionBar();
            }
        }
    }

    protected void setupFullScreenImmersionBar() {
        immersionBar = ImmersionBar.with(getActivity());
        // The full-screen variant binds the layout's device_add_status_bar view as the status bar
        // placeholder, which the normal variant does not.
        immersionBar
                .reset()
                .statusBarColor(R.color.white)
                .statusBarView(R.id.device_add_status_bar)
                .statusBarDarkFont(true, 0.4f)
                .flymeOSStatusBarFontColor(R.color.black);
        // On EMUI 3.1 or older the bar is also switched to full screen.
        if (DeviceUtils.isEmuiVersionAtMost31()) {
            immersionBar.fullScreen(true);
        }

        if (!isKeyboardAdjustEnabled()) {
            immersionBar.keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            immersionBar.init();
        } else {
            immersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            immersionBar.init();
        }
    }

    protected boolean isFullScreenStatusBar() {
        return false;
    }

    protected boolean shouldSetupImmersionBar() {
        return true;
    }

    protected boolean isKeyboardAdjustEnabled() {
        return false;
    }

    protected void refreshFullScreen() {

    }

    protected int getContentLayoutRes() {
        return 0;
    }

    protected void setupImmersionBar() {
        immersionBar = ImmersionBar.with(getActivity());
        immersionBar
                .reset()
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.4f)
                .flymeOSStatusBarFontColor(R.color.black);
        if (DeviceUtils.isEmuiVersionAtMost31()) {
            immersionBar.fullScreen(true);
        }

        if (!isKeyboardAdjustEnabled()) {
            // Without keyboard adjustment the content also fits system windows, so it is laid out
            // below the status bar.
            immersionBar.keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).fitsSystemWindows(true).init();
        } else {
            immersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onMyResume() {
        // Only full-screen fragments refresh on resume; the base refreshFullScreen does nothing.
        if (isFullScreenStatusBar()) {
            refreshFullScreen();
        }
        TrackerRegistry.getAddTracker(listType).markProbationStart();
    }

    public abstract void initData();

    public abstract void initView(View view);

}
