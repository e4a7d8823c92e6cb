/*
 * A NestedScrollView that passes every scroll position change, after the base class has handled
 * it, to one optional listener.
 */
package com.jaltatia.ipc.ui.deviceSetting.entrance;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NormalScrollView extends NestedScrollView {
    public interface OnScrollChangedListener{
        void onScrollPositionChanged(int l,int t,int oldl,int oldt);
    }

    /**
     * Holds one listener only; a new one replaces the old, and null stops the callbacks.
     */
    private OnScrollChangedListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super so the listener sees the scroll position already applied.
        if (scrollListener!=null)
            scrollListener.onScrollPositionChanged(l,t,oldl,oldt);
    }

    public void setOnScrollChanged(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public NormalScrollView(@NonNull Context context) {
        super(context);
    }

    public NormalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
