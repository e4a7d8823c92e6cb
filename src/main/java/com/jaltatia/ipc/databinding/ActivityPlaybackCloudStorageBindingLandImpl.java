/*
 * Fills the shared ActivityPlaybackCloudStorageBinding fields for the layout variant whose ids
 * include playback_cloud_storage_feature_bar_land and playback_tab_bar_land, using a 36-slot view
 * array from one mapBindings pass. A single ObservableBoolean, registered under local id 0, drives
 * the only binding. setCloudEnabled or a change inside that observable sets dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings takes both bits under the lock and passes the current
 * value to ViewBindingAdapters.setGone for iconView and tvCloudPay.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

public class ActivityPlaybackCloudStorageBindingLandImpl extends ActivityPlaybackCloudStorageBinding {

    /**
     * No included layouts, so mapBindings creates no child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 35 come from this id table. For example, R.id.download_status_tv maps to 35, the
     * highest index, which is why mapBindings is asked for 36 slots. Slots 0 to 2 are placed from
     * the views' tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.playback_cloud_storage_feature_bar_land, 3);
        sViewsWithIds.put(R.id.playback_cloud_storage_video_pager, 4);
        sViewsWithIds.put(R.id.playback_cloud_storage_title_bar, 5);
        sViewsWithIds.put(R.id.concealable_tab_bar_layout, 6);
        sViewsWithIds.put(R.id.playback_cloud_storage_fish_button, 7);
        sViewsWithIds.put(R.id.playback_cloud_storage_fish_iv, 8);
        sViewsWithIds.put(R.id.playback_cloud_storage_fish_tv, 9);
        sViewsWithIds.put(R.id.playback_cloud_storage_flow_layout, 10);
        sViewsWithIds.put(R.id.playback_tab_bar_land, 11);
        sViewsWithIds.put(R.id.playback_cloud_storage_bottom_bar, 12);
        sViewsWithIds.put(R.id.tab_bar_play_iv, 13);
        sViewsWithIds.put(R.id.tab_bar_speed_iv, 14);
        sViewsWithIds.put(R.id.tab_bar_seek_back_layout, 15);
        sViewsWithIds.put(R.id.tab_bar_seek_back_iv, 16);
        sViewsWithIds.put(R.id.playback_cloud_storage_start_time_tv, 17);
        sViewsWithIds.put(R.id.playback_cloud_storage_seek_bar, 18);
        sViewsWithIds.put(R.id.playback_cloud_storage_end_time_tv, 19);
        sViewsWithIds.put(R.id.tab_bar_sound_layout, 20);
        sViewsWithIds.put(R.id.tab_bar_sound_iv, 21);
        sViewsWithIds.put(R.id.record_list_entrance_tv, 22);
        sViewsWithIds.put(R.id.snapshot_tips_layout, 23);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_iv, 24);
        sViewsWithIds.put(R.id.snapshot_tips_tv, 25);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_tv, 26);
        sViewsWithIds.put(R.id.snapshot_picture_iv, 27);
        sViewsWithIds.put(R.id.snapshot_record_icon_iv, 28);
        sViewsWithIds.put(R.id.playback_cloud_storage_speed_layout, 29);
        sViewsWithIds.put(R.id.playback_cloud_storage_speed_recycle_view, 30);
        sViewsWithIds.put(R.id.playback_cloud_date_pick_shader, 31);
        sViewsWithIds.put(R.id.playback_cloud_date_pick_container, 32);
        sViewsWithIds.put(R.id.download_status_bar, 33);
        sViewsWithIds.put(R.id.download_status_iv, 34);
        sViewsWithIds.put(R.id.download_status_tv, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView iconView;

    public ActivityPlaybackCloudStorageBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Views this variant lacks are passed as null. For instance, the first slot, which
     * ActivityPlaybackCloudStorageBindingImpl fills from bindings[44], is null here, so code
     * reading those base fields must handle null. A view of the wrong type at an id throws
     * ClassCastException during construction.
     */
    private ActivityPlaybackCloudStorageBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , null
            , null
            , null
            , (android.widget.RelativeLayout) bindings[6]
            , null
            , null
            , (android.widget.RelativeLayout) bindings[33]
            , null
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , null
            , null
            , null
            , (android.view.View) bindings[32]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , null
            , null
            , null
            , null
            , (android.widget.SeekBar) bindings[18]
            , (android.view.View) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.TextView) bindings[17]
            , (com.jaltatia.ipc.common.TitleBar) bindings[5]
            , (com.jaltatia.ipc.common.VideoPager) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[22]
            , null
            , null
            , null
            , null
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , null
            , null
            , null
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[13]
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[21]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[14]
            );
        // The root at slot 0 is held only in this field and is not handed to the base constructor.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to place the root; iconView and tvCloudPay below get the
        // same treatment.
        this.mboundView0.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.tvCloudPay.setTag(null);
        // Ties this binding to root, so it can be looked up later from the view.
        setRootTag(root);
        // Schedules the first pass at once, so iconView and tvCloudPay receive false through
        // setGone even before any flag is supplied.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2, dropping any pending 0x1. Nothing is lost, because 0x2 alone
     * makes executeBindings re-read the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any change until executeBindings consumes the flags.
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
     * Id 4 is the only variable this binding takes. A value that is not an ObservableBoolean
     * throws ClassCastException at the cast, and any other id returns false without effect.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setCloudEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration runs before the field is stored: it drops the listener on the previous
     * observable and attaches one to the new observable under local id 0, which onFieldChange
     * expects.
     */
    @Override
    public void setCloudEnabled(@Nullable androidx.databinding.ObservableBoolean cloudEnabled) {
        updateRegistration(0, cloudEnabled);
        this.mCloudEnabled = cloudEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Only local id 0 exists, matching the count of 1 passed to the base constructor.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return flagDirty((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class a rebind is needed; a field id other than 0 is ignored.
     */
    private boolean flagDirty(androidx.databinding.ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen together under the lock, so a change made during this pass
        // sets a bit for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cloudEnabledGet = false;
        androidx.databinding.ObservableBoolean cloudEnabled = mCloudEnabled;

        // For example, set(true) on the observable sets 0x1; 0x1 & 0x3 is nonzero, so the value is
        // read and both views receive true.
        if ((dirtyFlags & 0x3L) != 0) {

                if (cloudEnabled != null) {
                    // read CloudEnabled.get()
                    cloudEnabledGet = cloudEnabled.get();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // iconView and tvCloudPay always receive the same value.
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.iconView, cloudEnabledGet);
            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.tvCloudPay, cloudEnabledGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cloudEnabled
        flag 1 (0x2L): null
    flag mapping end*/
}
