/*
 * An image view that works as a three-state switch, showing an unchecked, checked or busy
 * drawable, and takes clicks only while it is neither busy nor locked.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

public class TPSettingCheckBox extends ImageView implements Checkable {

    /**
     * Drawable resource ids by index: 0 for unchecked, 1 for checked, 2 for busy.
     */
    private int[] stateDrawables = new int[3];
    private boolean checked;
    private boolean busy;
    private boolean locked;

    private void updateImage() {
        // Busy wins over checked; for example, busy with checked true still shows
        // stateDrawables[2].
        int drawable = busy ? stateDrawables[2] : (checked ? stateDrawables[1] : stateDrawables[0]);
        setImageResource(drawable);
        // Only an animated busy drawable is started; any other drawable is just shown.
        if (busy) {
            if (getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) getDrawable()).start();
            }
        }
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * @param normalDrawable , uncheck mode drawable
     * @param checkedDrawable  , checked mode drawable
     * @param busyDrawable   , busy drawable
     */
    public void setStateDrawables(int normalDrawable,
                                  int checkedDrawable,
                                  int busyDrawable) {
        stateDrawables[0] = normalDrawable;
        stateDrawables[1] = checkedDrawable;
        stateDrawables[2] = busyDrawable;
        updateImage();
    }

    public void clearBusy() {
        setBusy(false);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The enabled state always depends on both flags, so clearing busy on a locked box keeps it
     * disabled.
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
        setEnabled(!locked && !busy);
        updateImage();
    }

    /**
     * Checking or unchecking always ends the busy state first.
     */
    public void setChecked(boolean checked) {
        setBusy(false);
        this.checked = checked;
        updateImage();
    }

    /**
     * Only the enabled state changes; the image is not redrawn.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        setEnabled(!locked && !busy);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(new ClickListenerWrapper(listener));
    }

    public void toggle() {
        this.setChecked(!this.isChecked());
    }

    public TPSettingCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TPSettingCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // installs the wrapper listener, which also makes the view clickable
        this.setOnClickListener(null);
    }

    public TPSettingCheckBox(Context context) {
        super(context);
    }

    /**
     * Wraps every listener handed to setOnClickListener, and passes clicks on only when one was
     * set, so a null listener leaves a clickable view that does nothing.
     */
    private class ClickListenerWrapper implements OnClickListener {

        private OnClickListener listener;

        public ClickListenerWrapper(OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (this.listener != null) {
                this.listener.onClick(view);
            }
        }
    }

}
