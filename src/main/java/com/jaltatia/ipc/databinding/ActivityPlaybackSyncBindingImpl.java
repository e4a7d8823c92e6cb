/*
 * Connects the playback sync screen's views to one observable flag, syncEnabled, and uses it to
 * show or hide three views. The static map gives each view id its slot in a 38-entry array, which
 * mapBindings fills from the inflated tree; the private constructor passes those slots to the
 * superclass. setSyncEnabled and later changes to the flag set bits in mDirtyFlags under a lock
 * and request a rebind. executeBindings then takes and clears those bits, reads the flag once, and
 * applies it through ViewBindingAdapters.setGone.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

public class ActivityPlaybackSyncBindingImpl extends ActivityPlaybackSyncBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and slots 1 to 3 are not in this map, so mapBindings finds those
        // views by their binding tags rather than by id. The ids here use slots 4 to 37, which is
        // why the array size passed to mapBindings is 38.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.concealable_tab_bar_layout, 8);
        sViewsWithIds.put(R.id.fish_fragment_container, 32);
        sViewsWithIds.put(R.id.playback_date_pick_container, 36);
        sViewsWithIds.put(R.id.playback_date_pick_last_day_iv, 19);
        sViewsWithIds.put(R.id.playback_date_pick_next_day_iv, 21);
        sViewsWithIds.put(R.id.playback_date_pick_relative_layout, 13);
        sViewsWithIds.put(R.id.playback_date_pick_shader, 35);
        sViewsWithIds.put(R.id.playback_date_pick_tv, 20);
        sViewsWithIds.put(R.id.playback_fish_layout, 24);
        sViewsWithIds.put(R.id.playback_fish_pack_up_iv, 25);
        sViewsWithIds.put(R.id.playback_fish_tab_desk_tv, 26);
        sViewsWithIds.put(R.id.playback_fish_tab_desk_underline_iv, 27);
        sViewsWithIds.put(R.id.playback_fish_tab_top_tv, 28);
        sViewsWithIds.put(R.id.playback_fish_tab_top_underline_iv, 29);
        sViewsWithIds.put(R.id.playback_fish_tab_wall_tv, 30);
        sViewsWithIds.put(R.id.playback_fish_tab_wall_underline_iv, 31);
        sViewsWithIds.put(R.id.playback_sync_fish_button, 9);
        sViewsWithIds.put(R.id.playback_sync_fish_iv, 10);
        sViewsWithIds.put(R.id.playback_sync_fish_tv, 11);
        sViewsWithIds.put(R.id.playback_sync_speed_layout, 33);
        sViewsWithIds.put(R.id.playback_sync_speed_recycle_view, 34);
        sViewsWithIds.put(R.id.playback_time_axis_layout, 23);
        sViewsWithIds.put(R.id.playback_timestamp_tv, 22);
        sViewsWithIds.put(R.id.playback_type_layout, 14);
        sViewsWithIds.put(R.id.playback_type_move_iv, 18);
        sViewsWithIds.put(R.id.playback_type_move_layout, 17);
        sViewsWithIds.put(R.id.playback_type_timing_iv, 16);
        sViewsWithIds.put(R.id.playback_type_timing_layout, 15);
        sViewsWithIds.put(R.id.snapshot_record_icon_iv, 37);
        sViewsWithIds.put(R.id.sync_playback_flow_layout, 7);
        sViewsWithIds.put(R.id.sync_playback_title_bar, 6);
        sViewsWithIds.put(R.id.sync_playback_video_pager, 5);
        sViewsWithIds.put(R.id.sync_snapshot_picture_layout, 4);
        sViewsWithIds.put(R.id.time_layout, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPlaybackSyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the view array before delegating; an id that is not found in the inflated tree
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityPlaybackSyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding listens to, matching the single
        // registration of syncEnabled at local field 0. Each cast must match the view type at that
        // slot, or a ClassCastException is thrown here.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (com.jaltatia.ipc.common.TimeAxisLayout) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.jaltatia.ipc.common.TitleBar) bindings[6]
            , (com.jaltatia.ipc.common.VideoPager) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags on the root and on the three views that executeBindings updates
        // removes the markers mapBindings used to find them.
        this.mboundView0.setTag(null);
        this.ivSound10.setTag(null);
        this.tvSound5.setTag(null);
        this.llyVifiPlaybackScreenshot2.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 1, the catch-all bit in the flag mapping;
                // executeBindings treats it like a syncEnabled change because it tests with mask
                // 0x3.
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

    /**
     * Returns false for any id other than 4, so the caller learns that the variable does not
     * belong to this layout. A value for id 4 that is not an ObservableBoolean throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the syncEnabled variable
        if (4 == variableId) {
            setSyncEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSyncEnabled(@Nullable androidx.databinding.ObservableBoolean syncEnabled) {
        // Moves the listener at local field 0 from any earlier ObservableBoolean to this one, so
        // its set() calls reach onFieldChange. Passing null removes the listener, and the views
        // are then bound as if the flag were false.
        updateRegistration(0, syncEnabled);
        this.mSyncEnabled = syncEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * A true result makes the caller request a rebind; local field ids other than 0 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSyncEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSyncEnabled(androidx.databinding.ObservableBoolean SyncEnabled, int fieldId) {
        // Field id 0 is the whole-value change that ObservableBoolean reports, so only that id
        // marks the flag dirty.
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
        // Copying and clearing the flags under the lock means a change that arrives while the
        // views are updating sets a new bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean syncEnabled = mSyncEnabled;
        boolean androidxDatabindingViewDataBindingSafeUnboxSyncEnabledGet = false;

        // For example, the 0x2 left by invalidateAll passes this test even though syncEnabled
        // never changed.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null syncEnabled leaves the value false, so the views are set as for a
                // disabled flag.
                if (syncEnabled != null) {
                    // read syncEnabled.get()
                    androidxDatabindingViewDataBindingSafeUnboxSyncEnabledGet = syncEnabled.get();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same value drives the silent icon, the timestamp text and the screenshot layout
            // through setGone, so the three views always switch together.
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.ivSound10, androidxDatabindingViewDataBindingSafeUnboxSyncEnabledGet);
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.tvSound5, androidxDatabindingViewDataBindingSafeUnboxSyncEnabledGet);
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.llyVifiPlaybackScreenshot2, androidxDatabindingViewDataBindingSafeUnboxSyncEnabledGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): syncEnabled
        flag 1 (0x2L): null
    flag mapping end*/
}
