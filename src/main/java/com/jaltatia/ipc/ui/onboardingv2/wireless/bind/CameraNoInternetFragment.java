/*
 * Shown when the camera has no internet, with two choices that both reopen `AddingFragment`. The
 * bottom tip first switches the shared `addMode` to 1, so the add runs as a local Wi-Fi scan. Try
 * again keeps the current mode.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.databinding.FragmentCameraNoInternetBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.vigi.R;

public class CameraNoInternetFragment extends OnBoardingFragment<FragmentCameraNoInternetBinding, CameraNoInternetViewModel> {
    private static final String TAG = "CameraNoInternetFragment";

    public CameraNoInternetFragment() {
        //必须的构造函数
    }

    // 通过返回值，决定用哪个布局
    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_no_internet;
    }

    // 状态栏的关闭按钮开关
    @Override
    protected boolean isCloseNavigation() {
        return true;
    }

    // 决定获取哪个ViewModel
    @Override
    public CameraNoInternetViewModel createViewModel() {
        return new ViewModelProvider(this).get(CameraNoInternetViewModel.class);
    }

    // 按钮的回调
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.camera_no_internet_bottom_tip:
                // 跳转到本地添加
                Logger.d(TAG, "local add");
                // With `addMode` 1, `AddingFragment.onResume` takes the local scan path instead of
                // the cloud query.
                wirelessViewModel.addMode = 1;
                navigator.startFragment(AddingFragment.class,null);
                break;
            case R.id.try_again:
                // 重试
                navigator.startFragment(AddingFragment.class,null);
                break;
            default:
                break;
        }
    }
}
