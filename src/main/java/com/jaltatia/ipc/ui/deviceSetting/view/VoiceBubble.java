/*
 * Voice message bubble that inflates view_voice_bubble, shows the formatted length of a clip, and
 * runs the animation_voice_play frame animation while playback is shown. Its own touch handling
 * turns down, move, up and cancel events into press start and press end calls on one
 * VoiceBubblePressListener. playAlphaScaleAnimation plays a combined fade and scale on the whole
 * bubble.
 */
package com.jaltatia.ipc.ui.deviceSetting.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.vigi.R;

public class VoiceBubble extends RelativeLayout {

    public static final String TAG = "VoiceBubble";

    private View rootView;
    private VoiceBubblePressListener pressListener;

    private ImageView playAnimationIv;
    private TextView timeLengthTv;
    private AnimationDrawable playAnimation;

    private String voiceId;

    private int timeLength;

    public VoiceBubble(Context context) {
        this(context, null);
    }

    public VoiceBubble(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_voice_bubble, this,  true);
        playAnimationIv = rootView.findViewById(R.id.voice_play_animation_iv);
        timeLengthTv = rootView.findViewById(R.id.voice_time_length_tv);

        // The drawable is read back as the AnimationDrawable that startPlayAnimation,
        // stopPlayAnimation and isPlaying act on.
        playAnimationIv.setBackground(getResources().getDrawable(R.drawable.animation_voice_play));
        playAnimation = (AnimationDrawable) playAnimationIv.getBackground();
    }

    /**
     * Reports whether the frame animation is running, not whether any audio is playing.
     */
    public boolean isPlaying() {
        return playAnimation.isRunning();
    }

    public void setVoiceData(int timeLength, String voiceId) {
        this.timeLength = timeLength;
        this.voiceId = voiceId;
        setTimeLength(timeLength);
    }

    /**
     * Pivots are fractions of this view's size (RELATIVE_TO_SELF), so 0.5, 0.5 scales about the
     * center. The set shares one interpolator and one duration for both animations, and since
     * fillAfter is not set, the view does not stay at the end values.
     */
    public void playAlphaScaleAnimation(float fromAlpha, float toAlpha, float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, float pivotXValue, float pivotYValue, int durationMillis) {
        AlphaAnimation alphaAnimation=new AlphaAnimation(fromAlpha, toAlpha);
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScaleX, toScaleX, fromScaleY, toScaleY, Animation.RELATIVE_TO_SELF, pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
        AnimationSet set= new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.setDuration(durationMillis);
        startAnimation(set);
    }

    public void startPlayAnimation() {
        playAnimation.start();
    }

    public void stopPlayAnimation() {
        playAnimation.stop();
        // Returns to the first frame so the bubble shows its resting image after stopping.
        playAnimation.selectDrawable(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK drops the pointer index bits, so down and up events from other pointers
        // match no case and are consumed without changing the press state.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (isEnabled()) {
                    setPressedState(true);
                } else {
                    // Returning false on a disabled down passes the event on, and the view then
                    // receives no further events from that gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Every move outside the bounds calls setPressedState(false), and so does the
                // later up, so onPressEnd can arrive several times for one gesture.
                if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
                    setPressedState(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressedState(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressedState(false);
                break;
        }
        // Returning true consumes the event, so the bubble keeps receiving the rest of the
        // gesture.
        return true;
    }

    private void setPressedState(boolean isPressed) {
        if (isPressed) {
            setPressed(true);
            if (pressListener != null) {
                pressListener.onPressStart(this);
            }
        } else {
            setPressed(false);
            if (pressListener != null) {
                pressListener.onPressEnd(this);
            }
        }

    }

    /**
     * Keeps the first non-null listener; later ones are ignored.
     */
    public void setOnPressedStateChangeListener(VoiceBubblePressListener listener) {
        if (pressListener == null) {
            pressListener = listener;
        }
    }

    public interface VoiceBubblePressListener {
        void onPressStart(View bubble);

        void onPressEnd(View bubble);
    }

    public void setTimeLength(int timeLength) {
        timeLengthTv.setText(DateFormatUtils.format2(getContext().getString(R.string.setting_voice_time_length_format), timeLength));
    }
}
