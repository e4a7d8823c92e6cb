/*
 * Base fragment for device-adding screens. When its view is created, it sets up an ImmersionBar
 * status bar, either plain or full-screen over a placeholder view, depending on overridable flags.
 * On every resume it marks the add tracker's probation start. For full-screen pages it also
 * updates the status bar view of the hosting entrance activity. Subclasses supply initView and
 * initData and may override the full-screen, immersion-bar and keyboard flags.
 */
package com.jaltatia.ipc.ui.onboardingv2.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.tracking.TrackerRegistry;

import com.gyf.immersionbar.ImmersionBar;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.vigi.R;

public abstract class DeviceAddBaseFragment extends BaseFragment {





    protected boolean needsRefresh = false;

    protected IPCAppContext appContext;

    /**
     * Keys the add tracker in onMyResume. It stays 0 unless a subclass sets it.
     */
    protected int deviceId;
    protected DeviceBean deviceBean;
    protected ImmersionBar immersionBar;

    public abstract void initView(View view);

    public abstract void initData();

    protected boolean needsFullScreenBar() {
        return false;
    }

    protected boolean shouldInitImmersionBar() {
        return true;
    }

    protected boolean isKeyboardAdjustEnabled() {
        return false;
    }


    protected void setupImmersionBar() {
        initImmersionBar(false);
    }



    protected void setupFullScreenImmersionBar() {
        initImmersionBar(true);
    }

    private void initImmersionBar(boolean isFullScreen) {
        immersionBar = ImmersionBar.with(getActivity());

        // reset drops options left from earlier calls on this activity's bar before the white
        // status bar is applied.
        immersionBar.reset()
                .statusBarColor(R.color.white);

        if (isFullScreen) {
            // In full-screen mode the bar is drawn into the device_add_status_bar view instead of
            // fitting the layout to system windows.
            immersionBar.statusBarView(R.id.device_add_status_bar);
        }

        immersionBar.statusBarDarkFont(true, 0.4f)
                .flymeOSStatusBarFontColor(R.color.black);

        if (DeviceUtils.isEmuiVersionAtMost31()) {
            immersionBar.fullScreen(true);
        }

        // With keyboard adjusting off, only non-full-screen layouts fit system windows. With it
        // on, the keyboard resizes the layout and fitsSystemWindows is not set. Both paths call
        // init after all options are set.
        if (!isKeyboardAdjustEnabled()) {
            immersionBar.keyboardEnable(false,  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 非全屏状态栏时让布局适配系统窗口
            if (!isFullScreen) {
                immersionBar.fitsSystemWindows(true);
            }
            immersionBar.init();
        } else {
            immersionBar.keyboardEnable(true,  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        }
    }

    /**
     * Casts the host to DeviceAddEntranceActivity, so the fragment must be hosted there. The
     * status bar view takes getTitleBarVisibility, which is VISIBLE unless overridden.
     */
    protected void updateTitleBarVisibility() {
        ((DeviceAddEntranceActivity)getActivity()).getStatusBarView().setVisibility(getTitleBarVisibility());
    }

    protected int getTitleBarVisibility() {
        return View.VISIBLE;
    }




    public void showLoadingDialog() {
        showLoading("");
    }

    public void hideLoadingDialog() {
        dismissLoading();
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
        // Only full-screen pages touch the host's status bar view. Other pages leave it as it is.
        if (needsFullScreenBar()) {
            updateTitleBarVisibility();
        }

        TrackerRegistry.getAddTracker(deviceId).markProbationStart();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs once per view creation, after the base class has handled onViewCreated, and chooses
        // between full-screen and plain setup.
        if (shouldInitImmersionBar()) {
            if (needsFullScreenBar()) {
                setupFullScreenImmersionBar();
            } else {
                setupImmersionBar();
            }
        }

    }
}
