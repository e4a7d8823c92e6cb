/*
 * Shows an on/off switch for the device's video message feature beside a looping animated GIF, and
 * sends each toggle to the device. The starting state comes from the device bean. A tap flips the
 * state at once, sends it and animates the switch. The result event with the matching id dismisses
 * loading and, on failure, flips the state back and shows the error. The listener is registered in
 * onCreateView, and onDestroy unregisters it and clears the GIF.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SettingVideoMsgFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    public static final String TAG = "SettingVideoMsgFragment";

    /**
     * Id of the latest request; onVideoMsgResult ignores events carrying any other id.
     */
    private int requestId;
    private boolean videoMsgEnabled;

    private GifImageView gifView;
    private AnimationSwitch videoMsgSwitch;


    private void initData() {
        activity = ((DeviceSettingModifyActivity) getActivity());
        videoMsgEnabled = activity.getDeviceBean().isVideoMsgEnable();
    }

    private void initView(View rootView) {
        videoMsgSwitch = (AnimationSwitch) rootView.findViewById(R.id.setting_video_msg_switch);
        videoMsgSwitch.setOnClickListener(this);
        videoMsgSwitch.setCheckedDelayed(videoMsgEnabled);

        gifView = (GifImageView) rootView.findViewById(R.id.setting_video_msg_gif_iv);
        try {
            final GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.setting_video_msg_gif);
            // Resets the drawable after each completed loop.
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    gifDrawable.reset();
                }
            });
            gifView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onVideoMsgResult(event);
        }
    };


    private void onVideoMsgResult(IPCAppEvent.AppEvent event) {
        if (requestId != event.id) {
            return;
        }

        dismissLoading();
        if (event.param0 != 0) {
            // Failure reverses the optimistic flip made in toggleVideoMsg, and the error text
            // comes from param1.
            videoMsgEnabled = !videoMsgEnabled;
            videoMsgSwitch.animateToState(videoMsgEnabled);

            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void toggleVideoMsg() {
        // Flipped first so that the new value is what gets sent.
        videoMsgEnabled = !videoMsgEnabled;
        requestId = appContext.devReqSetVideoMsgSwitch(videoMsgEnabled, activity.getDeviceBean().getDeviceID(), listType);
        if (requestId > 0) {
            showLoading("");
        } else {
            // The request was not issued (id zero or below), so the flip is undone before the
            // switch animates.
            videoMsgEnabled = !videoMsgEnabled;
            showToast(appContext.getErrorMessage(requestId));
        }
        // Runs in both branches: from false, a tap sends true, but with id -1 the state returns to
        // false and the switch animates to false.
        videoMsgSwitch.animateToState(videoMsgEnabled);
    }

    @Override
    protected void onViewInit() {
        titleBar.setDividerVisibility(View.GONE);
        // The back icon is routed through onClick, where its id finishes the activity.
        titleBar.getLeftIv().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.setting_video_msg_switch:
                toggleVideoMsg();
                break;

            case R.id.title_bar_left_back_iv:
                activity.finish();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_video_msg, container, false);
        appContext.registerEventListener(eventHandler);

        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the GIF drawable from the view when the fragment is destroyed.
        gifView.setImageDrawable(null);
        appContext.unregisterEventListener(eventHandler);
    }
}
