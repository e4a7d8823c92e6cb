/*
 * Binds the portrait playback-quick layout to one observable flag, which shows or hides two views
 * through ViewBindingAdapters.setGone. The constructor resolves views into a 40-slot array, hands
 * them to the ActivityPlaybackQuickBinding base, and then marks everything dirty. setEnabled, or a
 * change inside the ObservableBoolean, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits under the same lock and pushes the flag's
 * current value to the views. Bit 0 means the flag changed, and bit 1 means a full invalidation.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class ActivityPlaybackQuickBindingImpl extends ActivityPlaybackQuickBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 are not listed,
        // because mapBindings fills them from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playback_quick_title_bar, 3);
        sViewsWithIds.put(R.id.message_detail_msg_text_layout, 4);
        sViewsWithIds.put(R.id.message_detail_msg_type_iv, 5);
        sViewsWithIds.put(R.id.message_detail_msg_type_tv, 6);
        sViewsWithIds.put(R.id.message_detail_msg_date_tv, 7);
        sViewsWithIds.put(R.id.message_detail_device_name_tv, 8);
        sViewsWithIds.put(R.id.message_detail_msg_sub_title_tv, 9);
        sViewsWithIds.put(R.id.video_play_layout, 10);
        sViewsWithIds.put(R.id.playback_quick_video_pager, 11);
        sViewsWithIds.put(R.id.playback_quick_matrix_iv, 12);
        sViewsWithIds.put(R.id.playback_quick_flow_layout, 13);
        sViewsWithIds.put(R.id.snapshot_tips_layout, 14);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_iv, 15);
        sViewsWithIds.put(R.id.snapshot_tips_tv, 16);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_tv, 17);
        sViewsWithIds.put(R.id.snapshot_picture_iv, 18);
        sViewsWithIds.put(R.id.snapshot_record_icon_iv, 19);
        sViewsWithIds.put(R.id.playback_quick_bottom_bar, 20);
        sViewsWithIds.put(R.id.playback_quick_start_time_tv, 21);
        sViewsWithIds.put(R.id.playback_quick_seek_bar, 22);
        sViewsWithIds.put(R.id.playback_quick_end_time_tv, 23);
        sViewsWithIds.put(R.id.message_playback_function_list, 24);
        sViewsWithIds.put(R.id.message_playback_mute, 25);
        sViewsWithIds.put(R.id.playback_quick_snapshot_iv, 26);
        sViewsWithIds.put(R.id.playback_quick_play_iv, 27);
        sViewsWithIds.put(R.id.message_detail_save_iv, 28);
        sViewsWithIds.put(R.id.playback_quick_orientation_iv, 29);
        sViewsWithIds.put(R.id.message_playback_list, 30);
        sViewsWithIds.put(R.id.message_device_message_lv, 31);
        sViewsWithIds.put(R.id.playback_quick_feature_bar, 32);
        sViewsWithIds.put(R.id.playback_quick_record_iv, 33);
        sViewsWithIds.put(R.id.message_detail_goto_preview, 34);
        sViewsWithIds.put(R.id.message_detail_goto_preview_tv, 35);
        sViewsWithIds.put(R.id.message_detail_goto_playback, 36);
        sViewsWithIds.put(R.id.message_detail_goto_playback_tv, 37);
        sViewsWithIds.put(R.id.message_detail_delete_iv, 38);
        sViewsWithIds.put(R.id.message_detail_delete, 39);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * This image view's visibility follows the enabled flag, together with snapshotText.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ActivityPlaybackQuickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the slot count: one past the highest index, 39, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityPlaybackQuickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding watches, which is only mEnabled at
        // local id 0. The single null argument is a base-class view this layout does not contain,
        // so that field stays null here.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[39]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[30]
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[25]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[32]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (com.jaltatia.ipc.ui.message.MessageMatrixImageView) bindings[12]
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[29]
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[27]
            , null
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[33]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (com.jaltatia.ipc.common.TitleBar) bindings[3]
            , (com.jaltatia.ipc.common.VideoPager) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the binding tag that mapBindings used to find this view, so the view carries no
        // leftover tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.snapshotText.setTag(null);
        // Stores this binding on the root view, which is where DataBindingUtil looks up an
        // existing binding for that view.
        setRootTag(root);
        // This must come after every view field is assigned, because the rebind it requests reads
        // mboundView1 and snapshotText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them, because bit 1 alone is
                // enough: 0x2 & 0x3 = 0x2, which is non-zero, so executeBindings rebinds.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones start value.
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
        // 4 is the enabled variable's id, the same number passed to notifyPropertyChanged in
        // setEnabled. Any other id returns false and leaves state untouched, and a value of
        // another type fails the cast.
        if (4 == variableId) {
            setEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable androidx.databinding.ObservableBoolean Enabled) {
        // Stops listening to the previous ObservableBoolean and listens to the new one under local
        // id 0, so that its later changes reach onFieldChange.
        updateRegistration(0, Enabled);
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 4 changed, then schedules
        // executeBindings instead of binding at once.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registered field, so every other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        // fieldId 0 is the id ObservableBoolean reports when its value is set. Only that id marks
        // bit 0 dirty and returns true to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean enabled = mEnabled;
        // Stays false when enabled is null, so a missing flag is treated like a false one.
        boolean enabledBool = false;

        // Either bit triggers the read. After setEnabled the flags are 0x1, and after
        // invalidateAll they are 0x2; both give a non-zero result when ANDed with 0x3.
        if ((dirtyFlags & 0x3L) != 0) {



                if (enabled != null) {
                    // read enabled.get()
                    enabledBool = enabled.get();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views receive the same value, so they show or hide together.
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.mboundView1, enabledBool);
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.snapshotText, enabledBool);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
