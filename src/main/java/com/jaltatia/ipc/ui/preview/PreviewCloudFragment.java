/*
 * Fragment holding the motor control panel for the preview screen: a joystick, a reset button with
 * a progress state, and a pair of focus buttons. newInstance stores three flags in the arguments,
 * which onCreateView reads to decide whether the reset control shows and whether a reset is
 * already in progress. Joystick callbacks arrive at this fragment and are relayed to the
 * CloudListener, and a tap on the reset layout asks the listener to reset the motor. The focus
 * callback is copied into the buttons only while the view is built.
 */
package com.jaltatia.ipc.ui.preview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.JoyStick;
import com.jaltatia.ipc.common.TouchButton;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.vigi.R;

public class PreviewCloudFragment extends BaseFragment implements JoyStick.DirectionEventListener, View.OnClickListener {


    public static final String TAG = PreviewCloudFragment.class.getSimpleName();

    public static final String KEY_SUPPORT_MOTOR_RESET = "support_motor_reset";
    public static final String KEY_IS_MOTOR_RESETING = "is_motor_reseting";
    public static final String KEY_SUPPORT_MOTOR_FOCUS = "support_motor_focus";
    private CloudListener motorListener;
    private ImageView resetIcon;
    private RoundProgressBar resettingProgress;
    /**
     * Handed to both focus buttons in onCreateView, so it must be set before the view is created;
     * setting it later does not reach the buttons.
     */
    private TouchButton.TouchButtonListener focusCallback;

    public static PreviewCloudFragment newInstance(boolean supportReset, boolean isReseting, boolean supportFixus) {
        Bundle args = new Bundle();
        PreviewCloudFragment fragment = new PreviewCloudFragment();
        args.putBoolean(KEY_SUPPORT_MOTOR_RESET, supportReset);
        args.putBoolean(KEY_IS_MOTOR_RESETING, isReseting);
        args.putBoolean(KEY_SUPPORT_MOTOR_FOCUS, supportFixus);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFocusCallback(TouchButton.TouchButtonListener focusCallback) {
        this.focusCallback = focusCallback;
    }

    public void setMotorListener(CloudListener motorListener) {
        this.motorListener = motorListener;
    }

    /**
     * Needs the views found in onCreateView. True swaps the reset icon for the progress bar, with
     * INVISIBLE keeping the icon's space; false restores the icon and removes the bar from layout
     * with GONE.
     */
    public void showResetting(boolean reseting) {
        if (reseting) {
            resetIcon.setVisibility(View.INVISIBLE);
            resettingProgress.setVisibility(View.VISIBLE);
        } else {
            resetIcon.setVisibility(View.VISIBLE);
            resettingProgress.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_cloud, container, false);
        JoyStick motorJoyStick = view.findViewById(R.id.preview_motor_joystick);
        motorJoyStick.setIDirectionEventListener(this);

        // Each get is unboxed to boolean, so every key must be present, as newInstance guarantees.
        boolean supportReset = (boolean) getArguments().get(KEY_SUPPORT_MOTOR_RESET);
        boolean isReseting = (boolean) getArguments().get(KEY_IS_MOTOR_RESETING);
        int resetVisibility = supportReset ? View.VISIBLE : View.GONE;
        ViewUtils.setVisibilities(resetVisibility, view.findViewById(R.id.preview_motor_reset_layout));
        ViewUtils.setOnClickListeners(this, view.findViewById(R.id.preview_motor_reset_layout));
        resetIcon = view.findViewById(R.id.preview_motor_reset_iv);
        resettingProgress = view.findViewById(R.id.preview_motor_resetting_iv);
        // Applies the starting state passed to newInstance; later changes come through
        // showResetting from the owner.
        showResetting(isReseting);

        boolean supportFocus = (boolean) getArguments().get(KEY_SUPPORT_MOTOR_FOCUS);
        // focus controls stay hidden whatever the argument says
        ViewUtils.setVisibilities(View.GONE, view.findViewById(R.id.preview_motor_focus_layout));
        TouchButton addButton = view.findViewById(R.id.preview_focusing_add_iv);
        TouchButton subButton = view.findViewById(R.id.preview_focusing_subtract_iv);
        addButton.setCallback(focusCallback);
        subButton.setCallback(focusCallback);
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Joystick events map one to one onto the listener: press to start, repeat to change, release
     * to end, and repeat end to stop. All of them are dropped while no listener is set.
     */
    @Override
    public void onPress(JoyStick.Direction direction) {
        if (motorListener != null) {
            motorListener.onDirectionStart(direction);
        }
    }

    @Override
    public void onRelease(JoyStick.Direction direction) {
        if (motorListener != null) {
            motorListener.onDirectionEnd(direction);
        }
    }

    @Override
    public void onRepeat(JoyStick.Direction direction) {
        if (motorListener != null) {
            motorListener.onDirectionChange(direction);
        }
    }

    @Override
    public void onRepeatEnd(JoyStick.Direction direction) {
        if (motorListener != null) {
            motorListener.onDirectionStop(direction);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.preview_motor_reset_layout) {
            motorListener.resetMotor();
        }
    }

    public interface CloudListener {

        void onDirectionStart(JoyStick.Direction direction);

        void onDirectionChange(JoyStick.Direction direction);

        void onDirectionEnd(JoyStick.Direction direction);

        void onDirectionStop(JoyStick.Direction direction);

        void resetMotor();

    }
}
