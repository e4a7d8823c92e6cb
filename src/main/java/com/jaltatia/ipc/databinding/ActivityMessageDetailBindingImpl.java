/*
 * Binds the message detail screen's views and keeps two of them in step with an observable
 * selection flag. The constructor maps the inflated tree into a 27-slot array, hands the named
 * views to the parent binding and keeps the root and one image view itself, then marks everything
 * dirty. setSelectionState and change callbacks from the ObservableBoolean only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object's lock and, if any were set, reads the flag and passes it to ViewBindingAdapters.setGone
 * for mboundView1 and ninthTextView.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class ActivityMessageDetailBindingImpl extends ActivityMessageDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to slots in the bindings array. Slots 0, 1 and 2 have no entry
        // here; they are read by index in the constructor for the root and the other views this
        // class keeps.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_detail_container_layout, 3);
        sViewsWithIds.put(R.id.message_detail_title, 4);
        sViewsWithIds.put(R.id.message_detail_back_iv, 5);
        sViewsWithIds.put(R.id.message_detail_title_tv, 6);
        sViewsWithIds.put(R.id.message_detail_msg_text_layout, 7);
        sViewsWithIds.put(R.id.message_detail_msg_type_iv, 8);
        sViewsWithIds.put(R.id.message_detail_msg_type_tv, 9);
        sViewsWithIds.put(R.id.message_detail_msg_sub_title_tv, 10);
        sViewsWithIds.put(R.id.message_detail_msg_date_tv, 11);
        sViewsWithIds.put(R.id.message_detail_device_name_tv, 12);
        sViewsWithIds.put(R.id.message_detail_video_flow_layout, 13);
        sViewsWithIds.put(R.id.message_detail_video_bottom_bar, 14);
        sViewsWithIds.put(R.id.message_detail_video_play_iv, 15);
        sViewsWithIds.put(R.id.message_detail_video_start_time_tv, 16);
        sViewsWithIds.put(R.id.message_detail_video_seek_bar, 17);
        sViewsWithIds.put(R.id.message_detail_video_end_time_tv, 18);
        sViewsWithIds.put(R.id.message_detail_video_orientation_iv, 19);
        sViewsWithIds.put(R.id.message_detail_operation_bar, 20);
        sViewsWithIds.put(R.id.message_detail_save_iv, 21);
        sViewsWithIds.put(R.id.message_detail_goto_playback, 22);
        sViewsWithIds.put(R.id.message_detail_goto_playback_tv, 23);
        sViewsWithIds.put(R.id.message_detail_goto_preview, 24);
        sViewsWithIds.put(R.id.message_detail_goto_preview_tv, 25);
        sViewsWithIds.put(R.id.message_detail_delete_iv, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ActivityMessageDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array size, covering slots 0 to 26, where 26 is the highest slot in
        // sViewsWithIds (the delete icon).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityMessageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, and slot 0 is selectionState. The cast
        // views follow the parent constructor's parameter order, so reordering either side would
        // put views in the wrong fields or fail a cast.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (com.jaltatia.ipc.ui.album.ScaledFrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[15]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // These views were located through their tags, which are cleared here. setRootTag then
        // marks the root so the binding can be looked up from it later.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.ninthTextView.setTag(null);
        setRootTag(root);
        // Dirtying everything makes the first executeBindings run even if no variable is ever set;
        // with selectionState still null, the flag reads false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) stands for everything, and it replaces rather than ORs the bits.
                // Both bits fall inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a variable change or invalidateAll until executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, so callers can tell that this layout has no such variable.
        boolean variableSet = true;
        // 4 is the variable id of selectionState
        if (4 == variableId) {
            setSelectionState((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectionState(@Nullable androidx.databinding.ObservableBoolean SelectionState) {
        // Moves the change listener in local slot 0 from the previous observable to this one, so
        // later set() calls on the new ObservableBoolean reach onFieldChange. Passing null only
        // drops the old listener.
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
                // Slot 0 is the only registered observable, so any other slot returns false and
                // causes no rebind.
                return onChangeSelectionState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectionState(androidx.databinding.ObservableBoolean SelectionState, int fieldId) {
        // field id 0 means the observable itself changed
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a rebind is needed; a change reported with
            // any other field id is ignored.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then zeroing the flags under the lock means a change that arrives while
            // views are being updated sets a fresh bit and triggers another pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean selectionState = mSelectionState;
        boolean selectionStateGet = false;

        // Example: after setSelectionState, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the flag is
        // read. A null selectionState leaves selectionStateGet false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (selectionState != null) {
                    // read SelectionState.get()
                    selectionStateGet = selectionState.get();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same boolean goes to both views, so they change together.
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
