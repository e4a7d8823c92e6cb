/*
 * Binds the landscape playback-quick layout to the same enabled flag as
 * ActivityPlaybackQuickBindingImpl, with identical dirty-flag handling. setEnabled, or a change
 * inside the ObservableBoolean, sets bits and requestRebind schedules a pass. executeBindings then
 * clears the bits and hands the flag's value to setGone for mboundView1 and snapshotText. It
 * differs only in its view set: 23 slots instead of 40, many base-class views passed as null, and
 * a player bar that the portrait binding leaves null.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class ActivityPlaybackQuickBindingLandImpl extends ActivityPlaybackQuickBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The mapped indices run from 3 to 22, and slots 0 to 2 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playback_quick_feature_bar, 3);
        sViewsWithIds.put(R.id.playback_quick_video_pager, 4);
        sViewsWithIds.put(R.id.playback_quick_matrix_iv, 5);
        sViewsWithIds.put(R.id.playback_quick_title_bar, 6);
        sViewsWithIds.put(R.id.playback_quick_flow_layout, 7);
        sViewsWithIds.put(R.id.playback_quick_player_bar, 8);
        sViewsWithIds.put(R.id.playback_quick_play_iv, 9);
        sViewsWithIds.put(R.id.playback_quick_snapshot_iv, 10);
        sViewsWithIds.put(R.id.playback_quick_start_time_tv, 11);
        sViewsWithIds.put(R.id.playback_quick_seek_bar, 12);
        sViewsWithIds.put(R.id.playback_quick_end_time_tv, 13);
        sViewsWithIds.put(R.id.message_playback_mute, 14);
        sViewsWithIds.put(R.id.playback_quick_orientation_iv, 15);
        sViewsWithIds.put(R.id.snapshot_tips_layout, 16);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_iv, 17);
        sViewsWithIds.put(R.id.snapshot_tips_tv, 18);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_tv, 19);
        sViewsWithIds.put(R.id.snapshot_picture_iv, 20);
        sViewsWithIds.put(R.id.snapshot_record_icon_iv, 21);
        sViewsWithIds.put(R.id.message_device_message_lv, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ActivityPlaybackQuickBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one past the highest index, 22, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityPlaybackQuickBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each null is a base-class view this landscape layout does not have, so code reading the
        // shared ActivityPlaybackQuickBinding fields gets null for those views here. The
        // LinearLayout from bindings[8], with id playback_quick_player_bar, fills the argument
        // that ActivityPlaybackQuickBindingImpl passes as null.
        super(bindingComponent, root, 1
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , null
            , null
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[14]
            , null
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.jaltatia.ipc.ui.message.MessageMatrixImageView) bindings[5]
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[15]
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , null
            , (android.widget.SeekBar) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.jaltatia.ipc.common.TitleBar) bindings[6]
            , (com.jaltatia.ipc.common.VideoPager) bindings[4]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , null
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // snapshotText is bindings[2] in both layouts, so the visibility update can use the
        // base-class field either way.
        this.snapshotText.setTag(null);
        setRootTag(root);
        // This is called last so that the rebind sees every view field already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full rebind, and 0x2 & 0x3 is non-zero.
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
        // This is the same variable id the portrait binding accepts, so either binding can be
        // driven through setVariable with id 4.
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
        // Registers the new observable under local id 0 so that its changes reach onFieldChange.
        updateRegistration(0, Enabled);
        this.mEnabled = Enabled;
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
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        // Only the general value-changed id 0 sets bit 0 and asks for a rebind.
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
        // The flags are swapped under the lock, so changes made during the pass stay set for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean enabled = mEnabled;
        boolean enabledBool = false;

        // Bit 0 (flag replaced or changed) and bit 1 (invalidateAll) both lead to a fresh read of
        // the flag.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no ObservableBoolean set, enabledBool stays false.
                if (enabled != null) {
                    // read enabled.get()
                    enabledBool = enabled.get();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.mboundView1, enabledBool);
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.snapshotText, enabledBool);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
