/*
 * Turns the fragment lifecycle and hide/show changes into one visible/invisible signal, and sends
 * UI helpers to the host activity. onResume, onPause and onHiddenChanged call onMyResume and
 * onMyPause only when the fragment is both resumed and not hidden, which keeps pageVisible in step
 * and triggers page reporting through recordFragmentShowEvent. The loading, toast and permission
 * helpers cast the host to BaseActivity, so the fragment must be attached to a BaseActivity when
 * they run, or the cast throws.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboarding.querystatus.DeviceAddByQRCodeFragment;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.vigi.R;

import java.util.HashMap;

public class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * True between onMyResume and onMyPause; subclasses overriding those hooks must call super to
     * keep it accurate.
     */
    public boolean pageVisible = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "fragment: " + BaseFragment.this.getClass().getSimpleName());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still receives onResume, so this check stops a report for a page the
        // user cannot see.
        if (!isHidden()) {
            onMyResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onMyPause();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding while resumed counts as leaving the page; while not resumed nothing is sent,
            // since onPause already covered it.
            if (isResumed()) onMyPause();
        } else {
            if (isResumed()) onMyResume();
        }

    }


    public void showLoading(@Nullable String msg) {
        ((BaseActivity) getActivity()).showLoadingDialog(msg);
    }

    public void showLoading(@Nullable String msg, int duration) {
        ((BaseActivity) getActivity()).showLoadingDialog(msg, duration);
    }

    public void dismissLoading() {
        ((BaseActivity) getActivity()).dismissLoadingDialog();
    }

    public void showToast(String msg, int duration) {
        ((BaseActivity) getActivity()).showToastWithDuration(msg, duration);
    }

    public void showToast(String msg, int duration, View anchor) {
        ((BaseActivity) getActivity()).showToastAt(msg, duration, anchor);
    }

    //监听Fragment的onResume/onPause/onHiddenChanged方法，做数据上报
    protected void onMyResume() {
        // Reporting runs before pageVisible is set, so an override of recordFragmentShowEvent
        // still sees false here.
        recordFragmentShowEvent();
        pageVisible = true;
    }

    protected void onMyPause() {
        pageVisible = false;
    }

    protected void recordFragmentShowEvent() {
        // With no host activity (already detached) nothing is logged or tracked.
        if (getActivity() == null)
            return;

        String pageName = DataRecordUtils.getPageName(getActivity());
        // This Crashlytics log line is written for every shown page, logged in or not.
        FirebaseCrashlytics.getInstance().log("page=" + pageName);
        if (IPCApplication.instance.getAppContext().appIsLogin()) {
            // Only these three host activities produce a page view named after the activity.
            if (getActivity() instanceof MainActivity ||
                    getActivity() instanceof DeviceSettingActivity ||
                    getActivity() instanceof PlaybackCloudStorageActivity
            ) {
                DataRecordUtils.trackPageView(DataRecordUtils.getPageName(getActivity()), getActivity(), IPCApplication.instance.getAppContext().getUsername(), new HashMap<>());
            }

            // Independent of the host check above, so this fragment inside one of those three
            // activities records two page views.
            if (this instanceof DeviceAddByQRCodeFragment) {
                DataRecordUtils.trackPageView(getString(R.string.add_device),
                        getActivity(), IPCApplication.instance.getAppContext().getUsername(), new HashMap<>());
            }
        }
    }


    protected void showToast(String msg) {
        ((BaseActivity) getActivity()).showWarningToast(msg);
    }

    protected void showToastWrong(String msg) {
        ((BaseActivity) getActivity()).showBannerToast(msg);
    }

    protected void showToastTop(String msg) {
        ((BaseActivity) getActivity()).showOverlayToast(msg);
    }

    protected void showSettingPermissionDialog(String tips) {
        TipsDialog.newInstance(getString(R.string.permission_title), tips, false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.permission_go_setting))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog tipsDialog) {
                        // Id 1 is the cancel button and 2 the settings button set above; every
                        // click dismisses the dialog after its hook runs.
                        switch (id) {
                            case 1:
                                BaseFragment.this.onIgnoreSettingPermission();
                                break;
                            case 2:
                                BaseFragment.this.onJumpToSystemSettingClicked();
                                break;
                            default:
                                break;
                        }
                        tipsDialog.dismiss();
                    }
                }).show(requireFragmentManager(), TAG);
    }

    /**
     * Empty hook for subclasses that need to react when the user declines to open settings.
     */
    protected void onIgnoreSettingPermission() {

    }

    protected void onJumpToSystemSettingClicked() {
        PermissionUtils.openFragmentSettings(BaseFragment.this);
    }

    protected void makeCall(String phoneNumber) {
        call(phoneNumber);
    }

    protected void call(String phoneNumber) {
        // Opens the dialer with the number filled in rather than placing the call; the string is
        // parsed as a URI unchanged, so any scheme prefix must already be part of it.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse(phoneNumber));
        startActivity(phoneIntent);
    }
}
