/*
 * Binds the landscape playback layout to the same single ObservableBoolean, playbackFlag, which
 * hides or shows an ImageView together with playbackCaptureTv. It fills a 37-slot view array from
 * its own ID table and passes those views into the shared base fields. Every field for which this
 * layout has no view is left null. State changes flow through the dirty-bit word: setters and
 * observable callbacks set bits, and executeBindings consumes them and applies the flag value.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.util.ViewBindingAdapters;
import com.jaltatia.vigi.R;

/**
 * Shares its base type and fields with ActivityPlaybackBindingImpl, so code holding an
 * ActivityPlaybackBinding may get either layout.
 */
public class ActivityPlaybackBindingLandImpl extends ActivityPlaybackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The IDs here differ from the other table; slot numbers only have to agree with the reads
        // in the private constructor, and slots 0 to 2 are left for the expression-bound root,
        // ImageView and TextView.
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
        // Slot 36 is the highest, giving the 37 passed to mapBindings.
        sViewsWithIds.put(R.id.playback_date_pick_container, 36);
    }
    /**
     * Root ConstraintLayout, held only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * ImageView shown or hidden together with playbackCaptureTv according to playbackFlag.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;

    /**
     * mapBindings returns 37 slots, indexes 0 to 36, for the private constructor to unpack.
     */
    public ActivityPlaybackBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Many more base fields get null here than in ActivityPlaybackBindingImpl, so code reading
     * those fields must handle null in this layout. Argument order must still match the base
     * constructor exactly, and the 1 is the one tracked observable.
     */
    private ActivityPlaybackBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , null
            , (android.widget.RelativeLayout) bindings[26]
            , null
            , null
            , (android.view.View) bindings[36]
            , null
            , null
            , null
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[3]
            , null
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , null
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , null
            , null
            , null
            , null
            , null
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , null
            , null
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , null
            , (com.jaltatia.ipc.common.TimeAxisLayout) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (com.jaltatia.ipc.common.TitleBar) bindings[7]
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , (com.jaltatia.ipc.common.VideoPager) bindings[4]
            , null
            , null
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , null
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[12]
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            );
        // Clearing the three tags and tagging root with this binding must follow super, which
        // assigns playbackCaptureTv.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.playbackCaptureTv.setTag(null);
        setRootTag(root);
        // Queues the initial pass; with no flag yet, both views receive false.
        invalidateAll();
    }

    /**
     * Sets exactly 0x2, which executeBindings treats like a flag change because it checks both
     * bits together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is set, including right after construction.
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
     * Accepts only ID 4; other IDs return false so a caller can tell the variable does not belong
     * to this binding.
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
     * Swaps the observed object in local slot 0, records it, marks bit 0, notifies property 4 and
     * requests a rebind. Passing null stops observation and makes the next pass use false.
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
     * Dispatches only local field 0, the sole registration.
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
     * Reacts only to fieldId 0, which ObservableBoolean uses when its value changes; returning
     * true leads the base class to schedule a rebind.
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
     * Flags are taken and cleared atomically, so a concurrent setter's bit survives into a later
     * pass.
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

        // For example, after setPlaybackFlag with a flag holding true and no pass run yet,
        // dirtyFlags is 0x3 (0x2 from construction plus 0x1). get() then returns true, and that
        // value goes to both views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (playbackFlag != null) {
                playbackFlagValue = playbackFlag.get();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setGone(this.mboundView1, playbackFlagValue);
            ViewBindingAdapters.setGone(this.playbackCaptureTv, playbackFlagValue);
        }
    }
    // bit 0: playbackFlag changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
