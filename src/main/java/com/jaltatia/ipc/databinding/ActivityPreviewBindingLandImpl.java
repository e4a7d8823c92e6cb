/*
 * Binds the landscape preview layout's views into the same ActivityPreviewBinding holder and keeps
 * a sync image and textView5 in step with one observable boolean. The public constructor fills a
 * 57-slot array from the view tree. The private constructor passes the slots that exist in this
 * layout to the superclass and keeps the root and the sync image in its own private fields. As in
 * the portrait binding, setSyncEnabled and the observable callback set bits in mDirtyFlags under
 * the instance lock. executeBindings then takes and clears them and, when one is set, passes the
 * boolean to ViewBindingAdapters.setGone for the sync image and textView5.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.FocusBar;
import com.jaltatia.ipc.common.JoyStick;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.TouchButton;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.util.ViewBindingAdapters;
import com.jaltatia.vigi.R;

/**
 * Many superclass slots receive null here because this layout lacks those views. Code that uses
 * the shared binding type therefore cannot count on them in this orientation.
 */
public class ActivityPreviewBindingLandImpl extends ActivityPreviewBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot. Slots 0 to 2 are missing because those views are found
     * by binding tag, and the top slot, 56, sets the count of 57 used below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_feature_bar_land, 3);
        sViewsWithIds.put(R.id.preview_video_pager, 4);
        sViewsWithIds.put(R.id.preview_title_bar, 5);
        sViewsWithIds.put(R.id.preview_delete_device_layout, 6);
        sViewsWithIds.put(R.id.preview_delete_device_background_iv, 7);
        sViewsWithIds.put(R.id.preview_delete_device_iv, 8);
        sViewsWithIds.put(R.id.preview_delete_device_tv, 9);
        sViewsWithIds.put(R.id.preview_flow_layout, 10);
        sViewsWithIds.put(R.id.preview_tab_bar_layout_land, 11);
        sViewsWithIds.put(R.id.tab_bar_play_iv, 12);
        sViewsWithIds.put(R.id.tab_bar_switch_quality_tv, 13);
        sViewsWithIds.put(R.id.tab_bar_sound_iv, 14);
        sViewsWithIds.put(R.id.tab_bar_switch_window_iv, 15);
        sViewsWithIds.put(R.id.video_indicator_layout, 16);
        sViewsWithIds.put(R.id.video_indicator_previous_page_iv, 17);
        sViewsWithIds.put(R.id.video_indicator_next_page_iv, 18);
        sViewsWithIds.put(R.id.video_indicator_tv, 19);
        sViewsWithIds.put(R.id.preview_focusing_container, 20);
        sViewsWithIds.put(R.id.preview_focusing_tv, 21);
        sViewsWithIds.put(R.id.preview_focusing_add_iv, 22);
        sViewsWithIds.put(R.id.preview_focusing_subtract_iv, 23);
        sViewsWithIds.put(R.id.preview_feature_more_shader_layout, 24);
        sViewsWithIds.put(R.id.feature_controller_motor_at_more_iv_land, 25);
        sViewsWithIds.put(R.id.feature_controller_cruise_at_more_iv_land, 26);
        sViewsWithIds.put(R.id.feature_controller_audio_at_more_iv_land, 27);
        sViewsWithIds.put(R.id.feature_controller_cover_at_more_iv_land, 28);
        sViewsWithIds.put(R.id.feature_controller_alarm_at_more_layout_land, 29);
        sViewsWithIds.put(R.id.feature_controller_alarm_at_more_iv_land, 30);
        sViewsWithIds.put(R.id.feature_controller_alarm_countdown_time_at_more_tv_land, 31);
        sViewsWithIds.put(R.id.feature_controller_chart_at_more_iv_land, 32);
        sViewsWithIds.put(R.id.feature_controller_focusing_at_more_iv_land, 33);
        sViewsWithIds.put(R.id.preview_motor_joystick, 34);
        sViewsWithIds.put(R.id.preview_motor_pack_up_layout, 35);
        sViewsWithIds.put(R.id.preview_motor_reset_iv, 36);
        sViewsWithIds.put(R.id.preview_motor_pack_up_iv, 37);
        sViewsWithIds.put(R.id.preview_motor_resetting_iv, 38);
        sViewsWithIds.put(R.id.preview_half_duplex_iv, 39);
        sViewsWithIds.put(R.id.preview_audio_notice_tv, 40);
        sViewsWithIds.put(R.id.preview_vad_iv, 41);
        sViewsWithIds.put(R.id.preview_audio_pack_up_iv, 42);
        sViewsWithIds.put(R.id.snapshot_tips_layout, 43);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_iv, 44);
        sViewsWithIds.put(R.id.snapshot_tips_tv, 45);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_tv, 46);
        sViewsWithIds.put(R.id.snapshot_picture_iv, 47);
        sViewsWithIds.put(R.id.snapshot_record_icon_iv, 48);
        sViewsWithIds.put(R.id.preview_switch_to_port_iv, 49);
        sViewsWithIds.put(R.id.preview_guide_add_device_shadow_layout, 50);
        sViewsWithIds.put(R.id.preview_guide_add_device_vertical_guide_line, 51);
        sViewsWithIds.put(R.id.preview_guide_add_device_layout, 52);
        sViewsWithIds.put(R.id.preview_zoom_layout, 53);
        sViewsWithIds.put(R.id.preview_focus_bar, 54);
        sViewsWithIds.put(R.id.preview_zoom_rate_layout, 55);
        sViewsWithIds.put(R.id.preview_zoom_text_tv, 56);
    }
    /**
     * Holds slot 0, the root RelativeLayout. It is kept in this class because the superclass slot
     * where portrait passes its root receives nothing here.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Holds slot 1, the ImageView whose visibility follows syncEnabled. The superclass ImageView
     * slot that portrait fills from slot 1 gets null here, so executeBindings uses this field
     * instead.
     */
    @NonNull
    private final android.widget.ImageView syncStateImage;

    /**
     * mapBindings stores each view at its slot. The count of 57 must stay larger than every slot
     * in sViewsWithIds.
     */
    public ActivityPreviewBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass matches arguments by position, so each value, null included, must stay in the
     * position portrait uses for the same field. A cast that does not match the layout's view type
     * throws ClassCastException during inflation. The 1 is the count of observable local fields,
     * matching registration slot 0.
     */
    private ActivityPreviewBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , null
            , (TPSettingCheckBox) bindings[30]
            , (RelativeLayout) bindings[29]
            , (TextView) bindings[31]
            , (TPSettingCheckBox) bindings[27]
            , (ImageView) bindings[32]
            , (TPSettingCheckBox) bindings[28]
            , (TPSettingCheckBox) bindings[26]
            , (ImageView) bindings[33]
            , (ImageView) bindings[25]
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
            , (TextView) bindings[40]
            , null
            , (ImageView) bindings[42]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[9]
            , (View) bindings[3]
            , null
            , (RelativeLayout) bindings[24]
            , (LinearLayout) bindings[10]
            , null
            , (TextView) bindings[2]
            , (FocusBar) bindings[54]
            , (TouchButton) bindings[22]
            , (ConstraintLayout) bindings[20]
            , (TouchButton) bindings[23]
            , (TextView) bindings[21]
            , null
            , null
            , null
            , null
            , null
            , null
            , (TextView) bindings[52]
            , (ConstraintLayout) bindings[50]
            , (Guideline) bindings[51]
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
            , (TouchButton) bindings[39]
            , null
            , null
            , null
            , null
            , null
            , (JoyStick) bindings[34]
            , null
            , (ImageView) bindings[37]
            , (ConstraintLayout) bindings[35]
            , (ImageView) bindings[36]
            , (RoundProgressBar) bindings[38]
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
            , (ImageView) bindings[49]
            , (LinearLayout) bindings[11]
            , null
            , (TitleBar) bindings[5]
            , null
            , null
            , null
            , null
            , (ImageView) bindings[41]
            , (VideoPager) bindings[4]
            , null
            , (View) bindings[53]
            , (View) bindings[55]
            , (TextView) bindings[56]
            , null
            , (ImageView) bindings[47]
            , null
            , (ImageView) bindings[48]
            , (RelativeLayout) bindings[43]
            , (ImageView) bindings[44]
            , (TextView) bindings[46]
            , (TextView) bindings[45]
            , null
            , null
            , null
            , (TPSettingCheckBox) bindings[12]
            , (TPSettingCheckBox) bindings[14]
            , null
            , (TextView) bindings[13]
            , (ImageView) bindings[15]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[18]
            , (ImageView) bindings[17]
            , (TextView) bindings[19]
            , null
            , null
            , null
            , null
        );
        // Slots 0 and 1 are assigned after super returns because they are fields of this class.
        // Their tags are cleared once the views have been located by tag.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.syncStateImage = (android.widget.ImageView) bindings[1];
        this.syncStateImage.setTag(null);
        // textView5 is a superclass field filled from slot 2, so only its tag needs clearing here.
        this.textView5.setTag(null);
        setRootTag(root);
        // Schedules a first bind so both sync views get a value (false until an observable is
        // set).
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x2, which the 0x3 mask turns into a full rewrite of both sync
     * views on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including the all-ones starting value.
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
     * Only variable id 4 is accepted. A wrong value type under that id throws ClassCastException,
     * and any other id returns false with no effect.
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
     * The listener moves to the new observable before bit 0 is marked and a rebind is requested,
     * so the scheduled pass reads this observable. Null removes the listener and leads to a bind
     * with false.
     */
    @Override
    public void setSyncEnabled(@Nullable androidx.databinding.ObservableBoolean SyncEnabled) {
        updateRegistration(0, SyncEnabled);
        this.mSyncEnabled = SyncEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only registered observable, so every other slot is ignored and triggers no
     * rebind.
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
     * fieldId 0 is the whole-object change that ObservableBoolean.set reports. Returning true lets
     * the base class schedule a rebind, and other ids are ignored.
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
     * Example: after the constructor and one setSyncEnabled the flags are 0x3. This pass copies
     * them, resets them to 0, reads the boolean and hands it to setGone for syncStateImage and
     * textView5. A pass with no new change writes nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps a change that lands mid-pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean syncEnabled = mSyncEnabled;
        // Stays false when mSyncEnabled is null, so both views receive false in that case.
        boolean syncEnabledGet = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (syncEnabled != null) {
                    // read syncEnabled.get()
                    syncEnabledGet = syncEnabled.get();
                }
        }
        // Both views are updated only in a pass where a bit was set, and always with the same
        // value.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setGone(this.syncStateImage, syncEnabledGet);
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
