/*
 * Fills the same base class as ActivityPlaybackEventBindingImpl from a smaller view tree of 37
 * slots and binds it to the same observable visibleState flag. Construction maps views by id or by
 * binding tag, passes null for each base-class view this tree does not supply, clears the binding
 * tags and schedules a full rebind. Setting or changing visibleState marks dirty bit 0x1, and
 * invalidateAll marks 0x2. executeBindings consumes both bits under the object's lock and hands
 * the flag's value to ViewBindingAdapters.setGone for two views.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.ui.playback.model.PlaybackTimeAxisLayout;
import com.jaltatia.vigi.R;

public class ActivityPlaybackEventBindingLandImpl extends ActivityPlaybackEventBinding {

    /**
     * No included layouts are resolved by mapBindings for this tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Id-to-slot map covering slots 3 to 36; with the tag-found slots 0 to 2 this gives the 37
        // slots the constructor requests. Slot numbers differ from the sibling class:
        // playback_video_pager, for example, is slot 4 here and slot 10 there. The casts below
        // must follow this table, not that one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playback_feature_bar_land, 3);
        sViewsWithIds.put(R.id.playback_video_pager, 4);
        sViewsWithIds.put(R.id.playback_sdcard_hint_layout, 5);
        sViewsWithIds.put(R.id.playback_sdcard_status_text, 6);
        sViewsWithIds.put(R.id.playback_title_bar, 7);
        sViewsWithIds.put(R.id.playback_flow_layout, 8);
        sViewsWithIds.put(R.id.time_axis_guideline_begin, 9);
        sViewsWithIds.put(R.id.time_axis_guideline_end, 10);
        sViewsWithIds.put(R.id.playback_tab_bar_land, 11);
        sViewsWithIds.put(R.id.tab_bar_play_iv, 12);
        sViewsWithIds.put(R.id.playback_speed_iv, 13);
        sViewsWithIds.put(R.id.playback_time_axis_layout, 14);
        sViewsWithIds.put(R.id.playback_sound_iv, 15);
        sViewsWithIds.put(R.id.playback_date_pick_tv, 16);
        sViewsWithIds.put(R.id.playback_timestamp_tv, 17);
        sViewsWithIds.put(R.id.playback_fish_layout, 18);
        sViewsWithIds.put(R.id.playback_fish_tab_bar, 19);
        sViewsWithIds.put(R.id.playback_fish_tab_desk_tv, 20);
        sViewsWithIds.put(R.id.playback_fish_tab_desk_underline_iv, 21);
        sViewsWithIds.put(R.id.playback_fish_tab_top_tv, 22);
        sViewsWithIds.put(R.id.playback_fish_tab_top_underline_iv, 23);
        sViewsWithIds.put(R.id.playback_fish_tab_wall_tv, 24);
        sViewsWithIds.put(R.id.playback_fish_tab_wall_underline_iv, 25);
        sViewsWithIds.put(R.id.fish_fragment_container, 26);
        sViewsWithIds.put(R.id.playback_speed_layout, 27);
        sViewsWithIds.put(R.id.playback_speed_recycle_view, 28);
        sViewsWithIds.put(R.id.snapshot_tips_layout, 29);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_iv, 30);
        sViewsWithIds.put(R.id.snapshot_tips_tv, 31);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_tv, 32);
        sViewsWithIds.put(R.id.snapshot_picture_iv, 33);
        sViewsWithIds.put(R.id.snapshot_record_icon_iv, 34);
        sViewsWithIds.put(R.id.playback_date_pick_shader, 35);
        sViewsWithIds.put(R.id.playback_date_pick_container, 36);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 1 never reaches the base constructor, so it is held here for executeBindings to update.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;

    /**
     * 37 is one past the highest slot index, 36.
     */
    public ActivityPlaybackEventBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private ActivityPlaybackEventBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observable slot, for visibleState. Many arguments are
        // null because the base class declares views this tree lacks, so code reading those
        // base-class fields must cope with null while this binding is in use. The last two
        // arguments are Guidelines taken from slots 9 and 10.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[26]
                , null
                , null
                , null
                , null
                , null
                , null
                , (View) bindings[36]
                , null
                , null
                , null
                , (RelativeLayout) bindings[35]
                , (TextView) bindings[16]
                , null
                , null
                , null
                , null
                , (View) bindings[3]
                , null
                , null
                , (ConstraintLayout) bindings[18]
                , null
                , (ConstraintLayout) bindings[19]
                , (TextView) bindings[20]
                , (ImageView) bindings[21]
                , (TextView) bindings[22]
                , (ImageView) bindings[23]
                , (TextView) bindings[24]
                , (ImageView) bindings[25]
                , null
                , (LinearLayout) bindings[8]
                , (TextView) bindings[2]
                , null
                , null
                , null
                , null
                , (FrameLayout) bindings[5]
                , (TextView) bindings[6]
                , null
                , null
                , null
                , (TPSettingCheckBox) bindings[15]
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[27]
                , (RecyclerView) bindings[28]
                , (ConstraintLayout) bindings[11]
                , null
                , (PlaybackTimeAxisLayout) bindings[14]
                , null
                , (TextView) bindings[17]
                , (TitleBar) bindings[7]
                , null
                , null
                , null
                , null
                , null
                , null
                , null
                , null
                , (VideoPager) bindings[4]
                , null
                , null
                , (ImageView) bindings[33]
                , (ImageView) bindings[34]
                , (RelativeLayout) bindings[29]
                , (ImageView) bindings[30]
                , (TextView) bindings[32]
                , (TextView) bindings[31]
                , null
                , (TPSettingCheckBox) bindings[12]
                , null
                , null
                , null
                , (Guideline) bindings[9]
                , (Guideline) bindings[10]);
        // The binding tags on slots 0 and 1 and on hintText are cleared once the lookup is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.hintText.setTag(null);
        // Registers this binding on root so that it can be recovered from the view.
        setRootTag(root);
        // Guarantees that a first pass runs, so mboundView1 and hintText get a value from the
        // start.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2. Any earlier 0x1 is still covered, because executeBindings
     * tests both bits together.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports only this binding's own dirty bits; there are no child bindings to ask.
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
     * Id 4 matches the id passed to notifyPropertyChanged in setVisibleState. Other ids return
     * false and leave the binding unchanged.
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
     * Registration, field write, dirty bit, property notification and rebind request run in that
     * order, so the pass scheduled at the end reads the new observable.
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
     * Routes changes from local field 0, the registered visibleState, and ignores any other slot.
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
     * Only fieldId 0, a whole-value change of the ObservableBoolean, marks the binding dirty.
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
     * Takes the flags and resets them inside one lock, then reads visibleState outside it. With
     * flags 0x1 and visibleState holding true, setGone receives true for both views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean visibleState = mVisibleState;
        boolean visibleStateGet = false;

        // A null visibleState leaves visibleStateGet at false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (visibleState != null) {
                // read visibleState.get()
                visibleStateGet = visibleState.get();
            }
        }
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
