/*
 * Binds the playback-event screen's view tree to one observable flag, visibleState. The
 * constructor walks the inflated hierarchy once through mapBindings, casts each view it finds into
 * a fixed slot of the base class, and then marks everything dirty. setVisibleState and changes
 * inside the observable both set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * reads and clears those bits and passes the flag's current value to ViewBindingAdapters.setGone
 * for two views. Every read and write of mDirtyFlags outside the constructor happens under the
 * binding's own monitor, so a setter or observable callback cannot race the snapshot taken by a
 * binding pass.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.playback.model.PlaybackTimeAxisLayout;
import com.jaltatia.ipc.ui.playback.page.PlaybackEventItemView;
import com.jaltatia.ipc.ui.preview.AutoScrollView;
import com.jaltatia.vigi.R;

public class ActivityPlaybackEventBindingImpl extends ActivityPlaybackEventBinding {

    /**
     * Null, so mapBindings resolves no included layouts for this binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Maps a view's resource id to its slot in the bindings array, for views that are found by
        // id alone. Slots 3 to 68 are used here. Slots 0 to 2 are found through binding tags
        // instead, and together they make up the 69 slots requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tab_bar_layout, 3);
        sViewsWithIds.put(R.id.playback_guide_enlarge_time_interval_iv, 4);
        sViewsWithIds.put(R.id.playback_guide_reduce_time_interval_iv, 5);
        sViewsWithIds.put(R.id.playback_tool_list_layout, 6);
        sViewsWithIds.put(R.id.scroll_fill_view, 7);
        sViewsWithIds.put(R.id.pager_holder, 8);
        sViewsWithIds.put(R.id.pager_iner_holder, 9);
        sViewsWithIds.put(R.id.playback_video_pager, 10);
        sViewsWithIds.put(R.id.playback_sdcard_hint_layout, 11);
        sViewsWithIds.put(R.id.playback_sdcard_status_text, 12);
        sViewsWithIds.put(R.id.playback_video_pager_bottom_line, 13);
        sViewsWithIds.put(R.id.playback_sdcard_sticky_hint_layout, 14);
        sViewsWithIds.put(R.id.playback_sdcard_sticky_hint_tv, 15);
        sViewsWithIds.put(R.id.playback_flow_layout, 16);
        sViewsWithIds.put(R.id.tab_bar_switch_orientation_iv_layout, 17);
        sViewsWithIds.put(R.id.playback_fish_button, 18);
        sViewsWithIds.put(R.id.playback_fish_iv, 19);
        sViewsWithIds.put(R.id.playback_fish_tv, 20);
        sViewsWithIds.put(R.id.playback_sound_and_fullscreen_layout, 21);
        sViewsWithIds.put(R.id.tab_bar_switch_orientation_iv_cb, 22);
        sViewsWithIds.put(R.id.tab_bar_sound_iv, 23);
        sViewsWithIds.put(R.id.snapshot_tips_layout, 24);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_iv, 25);
        sViewsWithIds.put(R.id.snapshot_tips_tv, 26);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_tv, 27);
        sViewsWithIds.put(R.id.snapshot_picture_iv, 28);
        sViewsWithIds.put(R.id.snapshot_record_icon_iv, 29);
        sViewsWithIds.put(R.id.playback_title_bar, 30);
        sViewsWithIds.put(R.id.playback_time_axis_container, 31);
        sViewsWithIds.put(R.id.playback_timestamp_tv, 32);
        sViewsWithIds.put(R.id.playback_time_axis_parent, 33);
        sViewsWithIds.put(R.id.playback_time_axis_layout, 34);
        sViewsWithIds.put(R.id.playback_date_pick_relative_layout, 35);
        sViewsWithIds.put(R.id.playback_date_pick_last_day_iv, 36);
        sViewsWithIds.put(R.id.playback_date_pick_tv, 37);
        sViewsWithIds.put(R.id.playback_date_pick_next_day_iv, 38);
        sViewsWithIds.put(R.id.playback_date_screening, 39);
        sViewsWithIds.put(R.id.playback_date_grid, 40);
        sViewsWithIds.put(R.id.playback_event_list, 41);
        sViewsWithIds.put(R.id.playback_event_layout, 42);
        sViewsWithIds.put(R.id.loading_progress_bar, 43);
        sViewsWithIds.put(R.id.no_result_iv, 44);
        sViewsWithIds.put(R.id.no_result_tv, 45);
        sViewsWithIds.put(R.id.playback_event_item_list, 46);
        sViewsWithIds.put(R.id.playback_type_layout, 47);
        sViewsWithIds.put(R.id.playback_type_timing_layout, 48);
        sViewsWithIds.put(R.id.playback_type_timing_iv, 49);
        sViewsWithIds.put(R.id.playback_type_timing_tv, 50);
        sViewsWithIds.put(R.id.playback_type_move_layout, 51);
        sViewsWithIds.put(R.id.playback_type_move_iv, 52);
        sViewsWithIds.put(R.id.playback_type_move_tv, 53);
        sViewsWithIds.put(R.id.playback_fish_layout, 54);
        sViewsWithIds.put(R.id.playback_fish_pack_up_iv, 55);
        sViewsWithIds.put(R.id.playback_fish_tab_desk_tv, 56);
        sViewsWithIds.put(R.id.playback_fish_tab_desk_underline_iv, 57);
        sViewsWithIds.put(R.id.playback_fish_tab_top_tv, 58);
        sViewsWithIds.put(R.id.playback_fish_tab_top_underline_iv, 59);
        sViewsWithIds.put(R.id.playback_fish_tab_wall_tv, 60);
        sViewsWithIds.put(R.id.playback_fish_tab_wall_underline_iv, 61);
        sViewsWithIds.put(R.id.fish_fragment_container, 62);
        sViewsWithIds.put(R.id.playback_guide_enlarge_time_interval_shadow_layout, 63);
        sViewsWithIds.put(R.id.playback_guide_reduce_time_interval_shadow_layout, 64);
        sViewsWithIds.put(R.id.playback_speed_layout, 65);
        sViewsWithIds.put(R.id.playback_speed_recycle_view, 66);
        sViewsWithIds.put(R.id.playback_date_pick_shader, 67);
        sViewsWithIds.put(R.id.playback_date_pick_container, 68);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 1 is never passed to the base constructor, so this class keeps it itself for
     * executeBindings to update. Slot 0, the root, is held the same way just above.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;

    /**
     * The array size of 69 is one more than the highest slot index, 68, in sViewsWithIds. Any slot
     * whose view is not found stays null in the array.
     */
    public ActivityPlaybackEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }

    private ActivityPlaybackEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because one observable, visibleState, is watched at
        // local field id 0. Each argument is one slot cast to the type the base class expects, and
        // null marks a base-class view this layout does not supply. A view of another class
        // sitting in a slot would throw ClassCastException here.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[62]
                , (RoundProgressBar) bindings[43]
                , (ImageView) bindings[44]
                , (TextView) bindings[45]
                , (LinearLayout) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (ImageView) bindings[40]
                , (View) bindings[68]
                , (ImageView) bindings[36]
                , (ImageView) bindings[38]
                , (ConstraintLayout) bindings[35]
                , (RelativeLayout) bindings[67]
                , (TextView) bindings[37]
                , (ImageView) bindings[39]
                , (PlaybackEventItemView) bindings[46]
                , (ConstraintLayout) bindings[42]
                , (RecyclerView) bindings[41]
                , null
                , (LinearLayout) bindings[18]
                , (ImageView) bindings[19]
                , (ConstraintLayout) bindings[54]
                , (ImageView) bindings[55]
                , null
                , (TextView) bindings[56]
                , (ImageView) bindings[57]
                , (TextView) bindings[58]
                , (ImageView) bindings[59]
                , (TextView) bindings[60]
                , (ImageView) bindings[61]
                , (TextView) bindings[20]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[2]
                , (View) bindings[4]
                , (Space) bindings[63]
                , (View) bindings[5]
                , (Space) bindings[64]
                , (FrameLayout) bindings[11]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[15]
                , (ConstraintLayout) bindings[21]
                , null
                , null
                , (LinearLayout) bindings[65]
                , (RecyclerView) bindings[66]
                , null
                , (ConstraintLayout) bindings[31]
                , (PlaybackTimeAxisLayout) bindings[34]
                , (ConstraintLayout) bindings[33]
                , (TextView) bindings[32]
                , (TitleBar) bindings[30]
                , (AutoScrollView) bindings[6]
                , (LinearLayout) bindings[47]
                , (ImageView) bindings[52]
                , (RelativeLayout) bindings[51]
                , (TextView) bindings[53]
                , (ImageView) bindings[49]
                , (RelativeLayout) bindings[48]
                , (TextView) bindings[50]
                , (VideoPager) bindings[10]
                , (View) bindings[13]
                , (View) bindings[7]
                , (ImageView) bindings[28]
                , (ImageView) bindings[29]
                , (RelativeLayout) bindings[24]
                , (ImageView) bindings[25]
                , (TextView) bindings[27]
                , (TextView) bindings[26]
                , (View) bindings[3]
                , null
                , (TPSettingCheckBox) bindings[23]
                , (TPSettingCheckBox) bindings[22]
                , (RelativeLayout) bindings[17]
                , null
                , null);
        // Slots 0 and 1 have no entry in sViewsWithIds, so they were located by their binding
        // tags. Clearing those tags after the lookup sets the views' tag back to null, and the
        // same is done for hintText below.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.hintText.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) can find
        // it later.
        setRootTag(root);
        // Schedules the first binding pass with the full-rebind bit set, so both views receive a
        // value even if setVisibleState is never called.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in. This bit falls inside the 0x3 mask that
     * executeBindings tests, so a pending 0x1 that gets overwritten is still covered by the next
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while executeBindings has not yet consumed the flags. For example, right after
     * setVisibleState mDirtyFlags is 0x1 and this returns true until the pass runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 4, the same id that setVisibleState reports through
     * notifyPropertyChanged. Any other id returns false without touching state. A value that is
     * not an ObservableBoolean throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setVisibleState((androidx.databinding.ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration moves the change listener at local field 0 from the old observable to the
     * new one, or drops it when null is passed, so later set() calls on the new flag reach
     * onFieldChange. The dirty bit is set before requestRebind so that the scheduled pass sees it.
     */
    @Override
    public void setVisibleState(@Nullable androidx.databinding.ObservableBoolean VisibleState) {
        updateRegistration(0, VisibleState);
        this.mVisibleState = VisibleState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Runs when a registered observable changes. Local field 0 is the only one registered, by
     * setVisibleState, and any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisibleState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * An ObservableBoolean reports fieldId 0 when its whole value changes. So only that case sets
     * bit 0x1 and returns true, which makes the base class request a rebind.
     */
    private boolean onChangeVisibleState(androidx.databinding.ObservableBoolean VisibleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock before reading the observable. A change that
     * arrives during the pass then sets fresh bits and triggers another pass instead of being
     * lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean visibleState = mVisibleState;
        // Stays false when visibleState is null, so the views are then given false.
        boolean visibleStateGet = false;

        // Mask 0x3 covers both the visibleState bit and the full-rebind bit. For example, after
        // construction the flags are 0x2, and 0x2 & 0x3 is 2, so the value is read and applied.
        if ((dirtyFlags & 0x3L) != 0) {
            if (visibleState != null) {
                // read visibleState.get()
                visibleStateGet = visibleState.get();
            }
        }
        // The same value goes to mboundView1 and hintText in one pass. Neither view is written
        // when neither bit is set.
        if ((dirtyFlags & 0x3L) != 0) {
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.mboundView1, visibleStateGet);
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.hintText, visibleStateGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): visibleState
        flag 1 (0x2L): null
    flag mapping end*/
}
