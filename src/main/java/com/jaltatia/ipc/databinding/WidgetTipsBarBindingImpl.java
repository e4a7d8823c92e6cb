/*
 * Drives the tips bar's visibility from one ObservableBoolean. setShowTips registers it in local
 * slot 0 and sets dirty bit 0x1, and later change notifications set the same bit through
 * onFieldChange. executeBindings then turns the flag into visibility on three views. When the flag
 * is true, the tips icon and text are hidden and the first image is shown; when it is false or
 * null, the reverse. The dirty state lives in mDirtyFlags, guarded by this object's monitor.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class WidgetTipsBarBindingImpl extends WidgetTipsBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // error_tv and error_close_fl map to slots 4 and 5. Slots 0 to 3 hold the root and the
        // views whose visibility is set below.
        sViewsWithIds.put(R.id.error_tv, 4);
        sViewsWithIds.put(R.id.error_close_fl, 5);
    }

    /**
     * The image at slot 1, which the base class does not expose. Its visibility is always the
     * opposite of the tips icon and text.
     */
    @NonNull
    private final ImageView mboundView1;

    /**
     * Starts at -1 so the binding is pending from construction. invalidateAll then narrows the
     * value to 0x2.
     */
    private long mDirtyFlags = -1;

    public WidgetTipsBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WidgetTipsBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only showTips is observed.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            );
        this.tipsIcon.setTag(null);
        this.tipsText.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything and bit 0x1 means showTips changed. Either bit
                // passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the showTips property id, the same id passed to notifyPropertyChanged. Any other
        // id returns false so callers know the variable was not taken.
        if (3 == variableId) {
            setShowTips((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowTips(@Nullable ObservableBoolean ShowTips) {
        // Drops any earlier observable in slot 0 and listens to the new one. Passing null just
        // stops listening.
        updateRegistration(0, ShowTips);
        this.mShowTips = ShowTips;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers first, then requests a rebind, which runs executeBindings
        // later.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable. Other slots return false and cause no
                // rebind.
                return onShowTipsChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onShowTipsChanged(ObservableBoolean ShowTips, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is a whole-object change, which ObservableBoolean sends when its value is
            // set. Returning true schedules a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so that flags set during the view updates
            // schedule another pass instead of vanishing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean showTips = mShowTips;
        int showTipsGetOrGone = 0;
        int showTipsGetOrVisible = 0;
        boolean showTipsGet = false;

        // Example: after setShowTips(true) the flags are 0x1, or 0x3 on the first pass. 0x1 & 0x3
        // is nonzero, so the value is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null observable leaves showTipsGet false, so the bar acts as if tips were off.
                if (showTips != null) {
                    // read showTips.get()
                    showTipsGet = showTips.get();
                }
            // These bits record which branch each conditional took: 0x8 and 0x20 for true, 0x4 and
            // 0x10 for false.
            if((dirtyFlags & 0x3L) != 0) {
                if(showTipsGet) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read showTips.get() ? View.GONE : View.VISIBLE
                showTipsGetOrGone = ((showTipsGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read showTips.get() ? View.VISIBLE : View.GONE
                showTipsGetOrVisible = ((showTipsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are touched only when showTips changed or a full rebind is pending.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tipsIcon.setVisibility(showTipsGetOrGone);
            this.tipsText.setVisibility(showTipsGetOrGone);
            // Example: true gives GONE for the tips icon and text and VISIBLE for this image;
            // false gives the opposite.
            this.mboundView1.setVisibility(showTipsGetOrVisible);
        }
    }
}
