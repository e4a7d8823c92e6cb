/*
 * Binds the landscape variant of the message detail screen to the same parent binding type and
 * keeps the root and one image view in step with an observable selection flag. Its bindings array
 * has 17 slots. Views this layout does not contain are passed to the parent as null, so those
 * parent fields are null when this variant is used. Selection changes set dirty bits and request a
 * rebind. executeBindings then takes and clears the bits and applies the flag through
 * ViewBindingAdapters.setGone to mboundView1 and ninthTextView.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class ActivityMessageDetailBindingLandImpl extends ActivityMessageDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The same view ids map to different slots than in the other message detail binding; for
        // example, message_detail_goto_preview is slot 7 here. Slot numbers cannot be shared
        // between the two classes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_detail_container_layout, 3);
        sViewsWithIds.put(R.id.message_detail_title, 4);
        sViewsWithIds.put(R.id.message_detail_back_iv, 5);
        sViewsWithIds.put(R.id.message_detail_title_tv, 6);
        sViewsWithIds.put(R.id.message_detail_goto_preview, 7);
        sViewsWithIds.put(R.id.message_detail_video_flow_layout, 8);
        sViewsWithIds.put(R.id.message_detail_video_bottom_bar, 9);
        sViewsWithIds.put(R.id.message_detail_video_play_iv, 10);
        sViewsWithIds.put(R.id.message_detail_video_start_time_tv, 11);
        sViewsWithIds.put(R.id.message_detail_video_seek_bar, 12);
        sViewsWithIds.put(R.id.message_detail_video_end_time_tv, 13);
        sViewsWithIds.put(R.id.message_detail_operation_bar, 14);
        sViewsWithIds.put(R.id.message_detail_save_iv, 15);
        sViewsWithIds.put(R.id.message_detail_delete_iv, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ActivityMessageDetailBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, 0 to 16, where the highest is the delete icon at 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMessageDetailBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each null fills a parent field whose view is not in this layout, such as the device name
        // text or the goto-playback frame. Code holding the parent type must null-check those
        // fields.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (com.jaltatia.ipc.ui.album.ScaledFrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , null
            , null
            , null
            , (android.view.View) bindings[7]
            , null
            , null
            , null
            , null
            , null
            , null
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , null
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[10]
            , (android.widget.SeekBar) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.ninthTextView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the two views' visibility state even if
        // selectionState is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-flags bit. executeBindings tests 0x3, so this bit triggers the
                // same work as a selection change.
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
        // 4 is the variable id of selectionState
        if (4 == variableId) {
            // A value that is not an ObservableBoolean fails this cast with a ClassCastException;
            // null passes through.
            setSelectionState((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectionState(@Nullable androidx.databinding.ObservableBoolean SelectionState) {
        // Re-registering in slot 0 detaches the listener from the old observable, so a replaced
        // flag no longer causes rebinds.
        updateRegistration(0, SelectionState);
        this.mSelectionState = SelectionState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectionState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectionState(androidx.databinding.ObservableBoolean SelectionState, int fieldId) {
        // field id 0 means the observable itself changed
        if (fieldId == 0) {
            synchronized(this) {
                // Reached when the ObservableBoolean reports a whole-object change. Only bit 0x1
                // is added, and any pending 0x2 is kept.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags inside the lock lets a change that arrives during the
            // update schedule another pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean selectionState = mSelectionState;
        boolean selectionStateGet = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no observable set, both views receive false.
                if (selectionState != null) {
                    // read SelectionState.get()
                    selectionStateGet = selectionState.get();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.mboundView1, selectionStateGet);
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.ninthTextView, selectionStateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectionState
        flag 1 (0x2L): null
    flag mapping end*/
}
