/*
 * Binds the playback screen layout to one ObservableBoolean, playbackFlag, which hides or shows
 * two views. The static table gives each ID-bearing view a slot in the array that mapBindings
 * fills from the inflated tree, and the private constructor hands those slots to the base class
 * fields. Changes reach the views through a shared dirty-bit word. setPlaybackFlag, invalidateAll
 * and observable callbacks set bits in it, and executeBindings clears them under the same lock and
 * pushes the current flag value to both views. Until setPlaybackFlag or setVariable supplies a
 * flag, the views only ever receive false.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.util.ViewBindingAdapters;
import com.jaltatia.vigi.R;

/**
 * Extends ActivityPlaybackBinding, which declares the view fields, playbackCaptureTv and
 * mPlaybackFlag used here; this class supplies only the slot wiring and update logic for this
 * layout.
 */
public class ActivityPlaybackBindingImpl extends ActivityPlaybackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 2 are absent from this table. They hold the root, an ImageView and a TextView
        // that the binding writes to, and the constructor reads them directly from bindings[0],
        // [1] and [2].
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
        sViewsWithIds.put(R.id.concealable_tab_bar_layout, 17);
        sViewsWithIds.put(R.id.playback_fish_button, 18);
        sViewsWithIds.put(R.id.playback_fish_iv, 19);
        sViewsWithIds.put(R.id.playback_fish_tv, 20);
        sViewsWithIds.put(R.id.tab_bar_switch_orientation_iv, 21);
        sViewsWithIds.put(R.id.snapshot_tips_layout, 22);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_iv, 23);
        sViewsWithIds.put(R.id.snapshot_tips_tv, 24);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_tv, 25);
        sViewsWithIds.put(R.id.snapshot_picture_iv, 26);
        sViewsWithIds.put(R.id.snapshot_record_icon_iv, 27);
        sViewsWithIds.put(R.id.playback_title_bar, 28);
        sViewsWithIds.put(R.id.playback_time_axis_container, 29);
        sViewsWithIds.put(R.id.playback_date_pick_relative_layout, 30);
        sViewsWithIds.put(R.id.playback_date_pick_last_day_iv, 31);
        sViewsWithIds.put(R.id.playback_date_pick_tv, 32);
        sViewsWithIds.put(R.id.playback_date_pick_next_day_iv, 33);
        sViewsWithIds.put(R.id.playback_save_iv, 34);
        sViewsWithIds.put(R.id.playback_timestamp_tv, 35);
        sViewsWithIds.put(R.id.playback_time_axis_layout, 36);
        sViewsWithIds.put(R.id.playback_type_layout, 37);
        sViewsWithIds.put(R.id.playback_type_timing_layout, 38);
        sViewsWithIds.put(R.id.playback_type_timing_iv, 39);
        sViewsWithIds.put(R.id.playback_type_timing_tv, 40);
        sViewsWithIds.put(R.id.playback_type_move_layout, 41);
        sViewsWithIds.put(R.id.playback_type_move_iv, 42);
        sViewsWithIds.put(R.id.playback_type_move_tv, 43);
        sViewsWithIds.put(R.id.playback_fish_layout, 44);
        sViewsWithIds.put(R.id.playback_fish_pack_up_iv, 45);
        sViewsWithIds.put(R.id.playback_fish_tab_desk_tv, 46);
        sViewsWithIds.put(R.id.playback_fish_tab_desk_underline_iv, 47);
        sViewsWithIds.put(R.id.playback_fish_tab_top_tv, 48);
        sViewsWithIds.put(R.id.playback_fish_tab_top_underline_iv, 49);
        sViewsWithIds.put(R.id.playback_fish_tab_wall_tv, 50);
        sViewsWithIds.put(R.id.playback_fish_tab_wall_underline_iv, 51);
        sViewsWithIds.put(R.id.fish_fragment_container, 52);
        sViewsWithIds.put(R.id.playback_guide_enlarge_time_interval_shadow_layout, 53);
        sViewsWithIds.put(R.id.playback_guide_reduce_time_interval_shadow_layout, 54);
        sViewsWithIds.put(R.id.playback_speed_layout, 55);
        sViewsWithIds.put(R.id.playback_speed_recycle_view, 56);
        sViewsWithIds.put(R.id.playback_date_pick_shader, 57);
        // 58 is the highest slot, which is why the public constructor asks mapBindings for 59
        // entries.
        sViewsWithIds.put(R.id.playback_date_pick_container, 58);
    }
    /**
     * Root view of the layout, kept so its tag can be cleared; executeBindings never writes to it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * ImageView whose visibility follows playbackFlag in executeBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;

    /**
     * mapBindings walks root and returns an Object array of 59 slots (0 to 58) filled with the
     * views it finds, which the private constructor then unpacks.
     */
    public ActivityPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument's position must match the base constructor's parameter order, so moving a slot
     * number or an entry here reassigns a field. Positions passed null have no view in this layout
     * and leave that field null. The 1 after root is the number of observable fields this binding
     * can track, matching the single slot 0 used by updateRegistration.
     */
    private ActivityPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[58]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.TextView) bindings[32]
            , null
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (android.widget.ImageView) bindings[45]
            , null
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.Space) bindings[53]
            , (android.view.View) bindings[5]
            , (android.widget.Space) bindings[54]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , null
            , null
            , (android.widget.LinearLayout) bindings[55]
            , (androidx.recyclerview.widget.RecyclerView) bindings[56]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (com.jaltatia.ipc.common.TimeAxisLayout) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (com.jaltatia.ipc.common.TitleBar) bindings[28]
            , (com.jaltatia.ipc.ui.preview.AutoScrollView) bindings[6]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (com.jaltatia.ipc.common.VideoPager) bindings[10]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[3]
            , null
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[21]
            , null
            , null
            );
        // The three expression-bound views get their tags cleared before setRootTag stores this
        // binding on root, so the binding can later be found from the root view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.playbackCaptureTv.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x2 and schedules the first pass;
        // until a flag is supplied, that pass sets both views with false.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the dirty word with the full-rebind bit 0x2, dropping any pending
     * bit 0. executeBindings tests both bits with one mask, so the resulting rebind is the same.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * There are no included layouts (sIncludes is null), so only this binding's own dirty word
     * decides; the constructor's invalidateAll makes this true until the first executeBindings.
     */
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
     * Variable ID 4 is the one setPlaybackFlag reports through notifyPropertyChanged; any other ID
     * returns false and changes nothing. A non-null value of another type fails the cast with
     * ClassCastException, while null is accepted and clears the flag.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setPlaybackFlag((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves observation in local field slot 0 from any previous
     * ObservableBoolean to this one, or stops observing on null. Later changes to the flag
     * therefore arrive in onFieldChange with localFieldId 0. The method then sets bit 0, tells
     * listeners of property 4 on this binding, and requests a rebind.
     */
    @Override
    public void setPlaybackFlag(@Nullable androidx.databinding.ObservableBoolean PlaybackFlag) {
        updateRegistration(0, PlaybackFlag);
        this.mPlaybackFlag = PlaybackFlag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Only local field 0 is ever registered, so every other ID yields false; a true result tells
     * the base class to request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlaybackFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change that ObservableBoolean sends when its value is set; any
     * other field ID is ignored and causes no rebind.
     */
    private boolean onChangePlaybackFlag(androidx.databinding.ObservableBoolean PlaybackFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The dirty word is copied and zeroed inside the lock, so a change that lands while the views
     * are being updated sets a fresh bit and leads to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean playbackFlag = mPlaybackFlag;
        boolean playbackFlagValue = false;

        // Mask 0x3 covers both bits, so either a flag change (0x1) or a full rebind (0x2) rereads
        // the value. For example, after invalidateAll with no flag set, dirtyFlags is 0x2, 0x2 &
        // 0x3 = 0x2, playbackFlag is null and playbackFlagValue stays false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (playbackFlag != null) {
                playbackFlagValue = playbackFlag.get();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views always receive the same value, so they hide and show together.
            ViewBindingAdapters.setGone(this.mboundView1, playbackFlagValue);
            ViewBindingAdapters.setGone(this.playbackCaptureTv, playbackFlagValue);
        }
    }
    // bit 0: playbackFlag changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
