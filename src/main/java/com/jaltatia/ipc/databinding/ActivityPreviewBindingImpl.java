/*
 * Binds the portrait preview layout's views into one typed holder and keeps two of those views in
 * step with a single observable boolean. The public constructor maps the inflated tree into a
 * 114-slot array. The private constructor passes those slots to the ActivityPreviewBinding
 * constructor, clears the tags on the five tag-located views and asks for a first bind.
 * setSyncEnabled and the observable's change callback only set bits in mDirtyFlags under the
 * instance lock. executeBindings later takes and clears those bits, and when either bit is set it
 * passes the current boolean to ViewBindingAdapters.setGone for imageView7 and textView5.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.FocusBar;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.TouchButton;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.common.VolumeSeekBar;
import com.jaltatia.ipc.ui.common.FeatureController;
import com.jaltatia.ipc.ui.preview.AutoScrollView;
import com.jaltatia.ipc.util.ViewBindingAdapters;
import com.jaltatia.vigi.R;

/**
 * Wherever the constructor passes null to the superclass, this layout has no matching view, so
 * that superclass slot gets no view from this class.
 */
public class ActivityPreviewBindingImpl extends ActivityPreviewBinding  {

    /**
     * Null because this layout includes no other layouts, so mapBindings has no include
     * information to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 4 are not
     * listed here because those views are found by their binding tags. The highest slot, 113, is
     * why 114 is passed to mapBindings, so a new entry above 113 also needs that count raised.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_guide_setting_text_iv, 5);
        sViewsWithIds.put(R.id.preview_tool_list_layout, 6);
        sViewsWithIds.put(R.id.preview_tool_list_content_layout, 7);
        sViewsWithIds.put(R.id.square_placeholder_view, 8);
        sViewsWithIds.put(R.id.scroll_fill_view, 9);
        sViewsWithIds.put(R.id.preview_feature_controller, 10);
        sViewsWithIds.put(R.id.pager_holder, 11);
        sViewsWithIds.put(R.id.pager_iner_holder, 12);
        sViewsWithIds.put(R.id.preview_video_pager, 13);
        sViewsWithIds.put(R.id.video_indicator_previous_page_iv, 14);
        sViewsWithIds.put(R.id.video_indicator_next_page_iv, 15);
        sViewsWithIds.put(R.id.preview_tab_bar_shadow, 16);
        sViewsWithIds.put(R.id.preview_flow_layout, 17);
        sViewsWithIds.put(R.id.guide_line, 18);
        sViewsWithIds.put(R.id.concealable_tab_bar_layout, 19);
        sViewsWithIds.put(R.id.guideline_1, 20);
        sViewsWithIds.put(R.id.guideline_2, 21);
        sViewsWithIds.put(R.id.guideline_3, 22);
        sViewsWithIds.put(R.id.guideline_4, 23);
        sViewsWithIds.put(R.id.tab_bar_switch_window_iv, 24);
        sViewsWithIds.put(R.id.tab_bar_switch_quality_tv, 25);
        sViewsWithIds.put(R.id.tab_bar_play_iv, 26);
        sViewsWithIds.put(R.id.tab_bar_sound_iv, 27);
        sViewsWithIds.put(R.id.tab_bar_switch_orientation_iv, 28);
        sViewsWithIds.put(R.id.video_indicator_tv, 29);
        sViewsWithIds.put(R.id.snapshot_tips_layout, 30);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_iv, 31);
        sViewsWithIds.put(R.id.snapshot_tips_tv, 32);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_tv, 33);
        sViewsWithIds.put(R.id.snapshot_picture_layout, 34);
        sViewsWithIds.put(R.id.snapshot_picture_iv, 35);
        sViewsWithIds.put(R.id.snapshot_record_icon_iv, 36);
        sViewsWithIds.put(R.id.preview_title_bar, 37);
        sViewsWithIds.put(R.id.preview_go_to_sync_preview_layout, 38);
        sViewsWithIds.put(R.id.preview_go_to_sync_preview_tv, 39);
        sViewsWithIds.put(R.id.preview_go_to_sync_playback_tv, 40);
        sViewsWithIds.put(R.id.preview_delete_device_layout, 41);
        sViewsWithIds.put(R.id.preview_delete_device_background_iv, 42);
        sViewsWithIds.put(R.id.preview_delete_device_iv, 43);
        sViewsWithIds.put(R.id.preview_delete_device_tv, 44);
        sViewsWithIds.put(R.id.preview_goto_playback_layout, 45);
        sViewsWithIds.put(R.id.preview_playback_background_iv, 46);
        sViewsWithIds.put(R.id.preview_goto_playback_iv, 47);
        sViewsWithIds.put(R.id.preview_goto_playback_tv, 48);
        sViewsWithIds.put(R.id.preview_space, 49);
        sViewsWithIds.put(R.id.preview_motor_layout, 50);
        sViewsWithIds.put(R.id.preview_motor_tab_bar, 51);
        sViewsWithIds.put(R.id.preview_preset_rename, 52);
        sViewsWithIds.put(R.id.preview_preset_delete, 53);
        sViewsWithIds.put(R.id.preview_preset_complete, 54);
        sViewsWithIds.put(R.id.preview_motor_pack_up_iv, 55);
        sViewsWithIds.put(R.id.preview_motor_add_preset_iv, 56);
        sViewsWithIds.put(R.id.preview_motor_tab_layout, 57);
        sViewsWithIds.put(R.id.preview_motor_tab_cloud_layout, 58);
        sViewsWithIds.put(R.id.preview_motor_tab_cloud_tv, 59);
        sViewsWithIds.put(R.id.preview_motor_tab_cloud_iv, 60);
        sViewsWithIds.put(R.id.preview_motor_tab_preset_layout, 61);
        sViewsWithIds.put(R.id.preview_motor_tab_preset_tv, 62);
        sViewsWithIds.put(R.id.preview_motor_tab_preset_iv, 63);
        sViewsWithIds.put(R.id.preview_motor_tab_cruise_layout, 64);
        sViewsWithIds.put(R.id.preview_motor_tab_panorama_tv, 65);
        sViewsWithIds.put(R.id.preview_motor_tab_panorama_iv, 66);
        sViewsWithIds.put(R.id.preview_ptz_tab_cruise_layout, 67);
        sViewsWithIds.put(R.id.preview_ptz_tab_panorama_tv, 68);
        sViewsWithIds.put(R.id.preview_ptz_tab_panorama_iv, 69);
        sViewsWithIds.put(R.id.preview_motor_tab_target_track_layout, 70);
        sViewsWithIds.put(R.id.preview_motor_tab_target_track_tv, 71);
        sViewsWithIds.put(R.id.preview_motor_tab_target_track_iv, 72);
        sViewsWithIds.put(R.id.preview_motor_fragment_iv, 73);
        sViewsWithIds.put(R.id.preview_motor_fragment_container, 74);
        sViewsWithIds.put(R.id.preview_motor_shader_layout, 75);
        sViewsWithIds.put(R.id.preview_audio_layout, 76);
        sViewsWithIds.put(R.id.preview_audio_pack_up_iv, 77);
        sViewsWithIds.put(R.id.preview_adjust_volume_btn, 78);
        sViewsWithIds.put(R.id.preview_audio_operation_constraintLayout, 79);
        sViewsWithIds.put(R.id.preview_audio_notice_tv, 80);
        sViewsWithIds.put(R.id.preview_vad_iv, 81);
        sViewsWithIds.put(R.id.preview_half_duplex_iv, 82);
        sViewsWithIds.put(R.id.preview_switch_audio_mode_iv, 83);
        sViewsWithIds.put(R.id.preview_volume_adjust_layout, 84);
        sViewsWithIds.put(R.id.volume_adjust_microphone_layout, 85);
        sViewsWithIds.put(R.id.volume_adjust_layout, 86);
        sViewsWithIds.put(R.id.volume_adjust_tv, 87);
        sViewsWithIds.put(R.id.preview_microphone_volume_progress_tv, 88);
        sViewsWithIds.put(R.id.preview_microphone_volume_seekbar, 89);
        sViewsWithIds.put(R.id.volume_adjust_speaker_layout, 90);
        sViewsWithIds.put(R.id.speaker_volume_title_layout, 91);
        sViewsWithIds.put(R.id.speaker_adjust_tv, 92);
        sViewsWithIds.put(R.id.preview_speaker_volume_progress_tv, 93);
        sViewsWithIds.put(R.id.preview_speaker_volume_seekbar, 94);
        sViewsWithIds.put(R.id.preview_guide_fish_gesture_shadow_layout, 95);
        sViewsWithIds.put(R.id.preview_guide_fish_gesture_known_tv, 96);
        sViewsWithIds.put(R.id.preview_guide_add_device_shadow_layout, 97);
        sViewsWithIds.put(R.id.preview_guide_add_device_vertical_guide_line, 98);
        sViewsWithIds.put(R.id.preview_guide_add_device_layout, 99);
        sViewsWithIds.put(R.id.preview_guide_add_preset_layout, 100);
        sViewsWithIds.put(R.id.preview_guide_add_preset_tv, 101);
        sViewsWithIds.put(R.id.preview_guide_setting_icon_iv, 102);
        sViewsWithIds.put(R.id.preview_guide_fish_eye_icon_iv, 103);
        sViewsWithIds.put(R.id.preview_guide_switch_fish_text_iv, 104);
        sViewsWithIds.put(R.id.preview_guide_known_tv, 105);
        sViewsWithIds.put(R.id.preview_guide_playback_layout, 106);
        sViewsWithIds.put(R.id.preview_guide_playback_tv, 107);
        sViewsWithIds.put(R.id.preview_tool_list_guide_layout, 108);
        sViewsWithIds.put(R.id.preview_tool_list_guide_iv, 109);
        sViewsWithIds.put(R.id.preview_zoom_layout, 110);
        sViewsWithIds.put(R.id.preview_focus_bar, 111);
        sViewsWithIds.put(R.id.preview_zoom_rate_layout, 112);
        sViewsWithIds.put(R.id.preview_zoom_text_tv, 113);
    }

    /**
     * mapBindings walks the view tree under root and stores each view at its slot. The count of
     * 114 must stay larger than every slot in sViewsWithIds.
     */
    public ActivityPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 114, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass matches these arguments by position, and many of them share a type. Swapping
     * two of them still compiles but binds the wrong view to a field. Each cast must match the
     * view's type in the layout, or inflation fails with ClassCastException.
     */
    private ActivityPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields. It matches the single registration slot
        // 0 used by setSyncEnabled and onFieldChange.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[19]
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , (Guideline) bindings[18]
            , (Guideline) bindings[20]
            , (Guideline) bindings[21]
            , (Guideline) bindings[22]
            , (Guideline) bindings[23]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[78]
            , (ConstraintLayout) bindings[76]
            , (TextView) bindings[80]
            , (ConstraintLayout) bindings[79]
            , (ImageView) bindings[77]
            , (ImageView) bindings[42]
            , (ImageView) bindings[43]
            , (RelativeLayout) bindings[41]
            , (TextView) bindings[44]
            , null
            , (FeatureController) bindings[10]
            , null
            , (LinearLayout) bindings[17]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (FocusBar) bindings[111]
            , null
            , null
            , null
            , null
            , (TextView) bindings[40]
            , (RelativeLayout) bindings[38]
            , (TextView) bindings[39]
            , (ImageView) bindings[47]
            , (ConstraintLayout) bindings[45]
            , (TextView) bindings[48]
            , (TextView) bindings[99]
            , (ConstraintLayout) bindings[97]
            , (Guideline) bindings[98]
            , (RelativeLayout) bindings[100]
            , (TextView) bindings[101]
            , (ImageView) bindings[103]
            , (TextView) bindings[96]
            , (ConstraintLayout) bindings[95]
            , (RelativeLayout) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[105]
            , (ConstraintLayout) bindings[106]
            , (TextView) bindings[107]
            , (ImageView) bindings[102]
            , (View) bindings[5]
            , (RelativeLayout) bindings[104]
            , (TouchButton) bindings[82]
            , (TextView) bindings[88]
            , (VolumeSeekBar) bindings[89]
            , (ImageView) bindings[56]
            , (RelativeLayout) bindings[74]
            , (ImageView) bindings[73]
            , null
            , (LinearLayout) bindings[50]
            , (ImageView) bindings[55]
            , null
            , null
            , null
            , (ImageView) bindings[75]
            , (RelativeLayout) bindings[51]
            , (ImageView) bindings[60]
            , (RelativeLayout) bindings[58]
            , (TextView) bindings[59]
            , (RelativeLayout) bindings[64]
            , (RelativeLayout) bindings[57]
            , (ImageView) bindings[66]
            , (TextView) bindings[65]
            , (ImageView) bindings[63]
            , (RelativeLayout) bindings[61]
            , (TextView) bindings[62]
            , (ImageView) bindings[72]
            , (RelativeLayout) bindings[70]
            , (TextView) bindings[71]
            , (ImageView) bindings[46]
            , (TextView) bindings[54]
            , (TextView) bindings[53]
            , (TextView) bindings[52]
            , (RelativeLayout) bindings[67]
            , (ImageView) bindings[69]
            , (TextView) bindings[68]
            , (Space) bindings[49]
            , (TextView) bindings[93]
            , (VolumeSeekBar) bindings[94]
            , (ImageView) bindings[83]
            , null
            , null
            , (ImageView) bindings[16]
            , (TitleBar) bindings[37]
            , (ConstraintLayout) bindings[7]
            , (LinearLayout) bindings[109]
            , (ConstraintLayout) bindings[108]
            , (AutoScrollView) bindings[6]
            , (ImageView) bindings[81]
            , (VideoPager) bindings[13]
            , (LinearLayout) bindings[84]
            , (View) bindings[110]
            , (View) bindings[112]
            , (TextView) bindings[113]
            , (View) bindings[9]
            , (ImageView) bindings[35]
            , (FrameLayout) bindings[34]
            , (ImageView) bindings[36]
            , (RelativeLayout) bindings[30]
            , (ImageView) bindings[31]
            , (TextView) bindings[33]
            , (TextView) bindings[32]
            , (TextView) bindings[92]
            , (RelativeLayout) bindings[91]
            , (View) bindings[8]
            , (TPSettingCheckBox) bindings[26]
            , (TPSettingCheckBox) bindings[27]
            , (TPSettingCheckBox) bindings[28]
            , (TextView) bindings[25]
            , (ImageView) bindings[24]
            , null
            , (ImageView) bindings[15]
            , (ImageView) bindings[14]
            , (TextView) bindings[29]
            , (RelativeLayout) bindings[86]
            , (LinearLayout) bindings[85]
            , (LinearLayout) bindings[90]
            , (TextView) bindings[87]
        );
        // These five fields hold slots 0 to 4, the views that mapBindings located by tag. Clearing
        // their tags leaves the binding markers off the views once they have been resolved.
        this.constraintLayout2.setTag(null);
        this.imageView7.setTag(null);
        this.textView5.setTag(null);
        this.relativeLayout6.setTag(null);
        this.constraintLayout9.setTag(null);
        // Marks the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Requests a bind at once, so imageView7 and textView5 get a value (false while no
        // observable is set) even if setSyncEnabled is never called.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which replaces any pending bits. Because the mask 0x3
     * in executeBindings covers bit 1, the next pass rewrites both views even when syncEnabled
     * itself has not changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. The field starts as all ones, so this is true even
     * before the constructor's invalidateAll runs.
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
     * Only variable id 4 is accepted, and it is forwarded to setSyncEnabled. A value that is not
     * an ObservableBoolean under that id throws ClassCastException. Any other id returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setSyncEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The steps run in this order: move the listener, store the field, mark bit 0 dirty, notify
     * observers of this binding, then schedule a rebind. Marking the bit before requestRebind
     * makes sure the scheduled pass sees the change.
     */
    @Override
    public void setSyncEnabled(@Nullable androidx.databinding.ObservableBoolean SyncEnabled) {
        // Moves the slot-0 listener from the previous observable to this one, so the old
        // observable no longer marks this binding dirty. Passing null just drops the listener, and
        // the views are then bound with false.
        updateRegistration(0, SyncEnabled);
        this.mSyncEnabled = SyncEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 4 as setVariable, so observers of this binding hear about the new
        // observable itself, not about changes to its value.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * The base class calls this when a registered observable fires. Slot 0 is the only slot
     * registered, and any other slot returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSyncEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the whole observable changed, which is how ObservableBoolean.set
     * reports. Returning true lets the base class schedule a rebind. Any other fieldId leaves the
     * flags alone and returns false.
     */
    private boolean onChangeSyncEnabled(androidx.databinding.ObservableBoolean SyncEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked example: the constructor leaves the flags at 0x2, and a later setSyncEnabled ORs in
     * 0x1, giving 0x3. This pass copies 0x3, resets the field to 0, sees 0x3 & 0x3 != 0, reads the
     * boolean and passes it to setGone for both views. A second pass with no new change sees 0 and
     * writes nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing inside the lock means a change that arrives during this pass sets
        // bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local, so both views get the same observable's value even if
        // setSyncEnabled runs on another thread mid-pass.
        androidx.databinding.ObservableBoolean syncEnabled = mSyncEnabled;
        // Stays false when no observable has been set, and that false is what setGone receives.
        boolean syncEnabledGet = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (syncEnabled != null) {
                    // read syncEnabled.get()
                    syncEnabledGet = syncEnabled.get();
                }
        }
        // Both views are written only in a pass where bit 0 or bit 1 was set. Otherwise their
        // current state is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setGone(this.imageView7, syncEnabledGet);
            ViewBindingAdapters.setGone(this.textView5, syncEnabledGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): syncEnabled
        flag 1 (0x2L): null
    flag mapping end*/
}
