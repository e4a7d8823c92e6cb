/*
 * Lets the user choose between two voice call modes, speech (0) and phone (1), and marks the
 * chosen row with a check icon. The starting mode comes from the device bean. A click on either
 * row updates voiceCallMode and the icons, then passes the bean and the mode to the activity's
 * setVoiceCallMode. No request or result event is handled here.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

public class SettingVoiceCallModeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private RelativeLayout speechModeLayout;
    private RelativeLayout phoneModeLayout;

    private ImageView speechModeCheck;
    private ImageView phoneModeCheck;

    /**
     * Compared with the value from the device bean; only these two values are drawn.
     */
    private final int MODE_SPEECH = 0;
    private final int MODE_PHONE = 1;

    private int voiceCallMode;

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        voiceCallMode = deviceBean.getVoiceCallMode();
    }

    private void initView(View view) {
        speechModeLayout = (RelativeLayout) view.findViewById(R.id.speech_mode_relativeLayout);
        speechModeLayout.setOnClickListener(this);

        phoneModeLayout = (RelativeLayout) view.findViewById(R.id.phone_mode_relativeLayout);
        phoneModeLayout.setOnClickListener(this);

        speechModeCheck = (ImageView) view.findViewById(R.id.speech_mode_selected_iv);
        phoneModeCheck = (ImageView) view.findViewById(R.id.phone_mode_selected_iv);
        updateModeSelection();
    }

    private void updateModeSelection() {
        // Any other mode value runs neither select method, so neither check icon is changed.
        if (voiceCallMode == MODE_SPEECH) {
            selectSpeechMode();
        } else if (voiceCallMode == MODE_PHONE) {
            selectPhoneMode();
        }
    }

    private void selectPhoneMode() {
        // Select methods set the mode as well as the icons, so the initial call from
        // updateModeSelection just rewrites the same value.
        voiceCallMode = MODE_PHONE;
        phoneModeCheck.setVisibility(View.VISIBLE);
        phoneModeCheck.setImageResource(R.drawable.devicelist_grouplist_check);
        speechModeCheck.setVisibility(View.GONE);
    }

    private void selectSpeechMode() {
        voiceCallMode = MODE_SPEECH;
        speechModeCheck.setVisibility(View.VISIBLE);
        speechModeCheck.setImageResource(R.drawable.devicelist_grouplist_check);
        phoneModeCheck.setVisibility(View.GONE);
    }

    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_voice_call_mode_main_title));
        // The back icon finishes the activity without sending anything.
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speech_mode_relativeLayout:
                selectSpeechMode();
                break;
            case R.id.phone_mode_relativeLayout:
                selectPhoneMode();
                break;
            default:
                break;
        }
        // Called after every click, including a click on the row that is already selected, so the
        // same mode can be sent again.
        activity.setVoiceCallMode(deviceBean, voiceCallMode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_voice_call_mode, container, false);
        initData();
        initView(rootView);
        return rootView;
    }
}
