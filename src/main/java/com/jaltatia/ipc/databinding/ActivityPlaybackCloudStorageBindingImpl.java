/*
 * Wires one variant of the playback cloud storage layout into the fields of
 * ActivityPlaybackCloudStorageBinding, and keeps two of its views in step with a single observable
 * flag. Construction runs mapBindings once to collect the views into a 47-slot array, indexed by
 * the view-id table built in the static block. It then hands them to the base constructor and
 * schedules a first bind. setCloudEnabled, or a change inside the registered ObservableBoolean,
 * sets bit 0x1 of mDirtyFlags, while invalidateAll sets bit 0x2. On the next binding pass
 * executeBindings takes and clears those bits under the object's lock, reads the flag, and passes
 * it to ViewBindingAdapters.setGone for visibilityIconView and tvCloudPay.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

public class ActivityPlaybackCloudStorageBindingImpl extends ActivityPlaybackCloudStorageBinding {

    /**
     * No included layouts carry bindings of their own here, so mapBindings is given null and
     * creates no child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills. For example,
     * R.id.playback_cloud_storage_video_pager maps to 5, so that view is read from bindings[5] and
     * cast to VideoPager. Slots 0 to 3 are absent from this table; mapBindings places those views
     * by their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tab_bar_layout, 4);
        sViewsWithIds.put(R.id.playback_cloud_storage_video_pager, 5);
        sViewsWithIds.put(R.id.playback_cloud_storage_flow_layout, 6);
        sViewsWithIds.put(R.id.playback_cloud_storage_gradient_bar, 7);
        sViewsWithIds.put(R.id.concealable_tab_bar_layout, 8);
        sViewsWithIds.put(R.id.playback_cloud_storage_fish_button, 9);
        sViewsWithIds.put(R.id.playback_cloud_storage_fish_iv, 10);
        sViewsWithIds.put(R.id.playback_cloud_storage_fish_tv, 11);
        sViewsWithIds.put(R.id.playback_cloud_storage_bottom_bar, 12);
        sViewsWithIds.put(R.id.tab_bar_seek_back_iv, 13);
        sViewsWithIds.put(R.id.playback_cloud_storage_start_time_tv, 14);
        sViewsWithIds.put(R.id.playback_cloud_storage_seek_bar, 15);
        sViewsWithIds.put(R.id.playback_cloud_storage_end_time_tv, 16);
        sViewsWithIds.put(R.id.playback_cloud_storage_orientation_iv, 17);
        sViewsWithIds.put(R.id.playback_cloud_storage_speed_layout, 18);
        sViewsWithIds.put(R.id.playback_cloud_storage_speed_recycle_view, 19);
        sViewsWithIds.put(R.id.snapshot_tips_layout, 20);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_iv, 21);
        sViewsWithIds.put(R.id.snapshot_tips_tv, 22);
        sViewsWithIds.put(R.id.snapshot_tips_to_memory_tv, 23);
        sViewsWithIds.put(R.id.snapshot_picture_iv, 24);
        sViewsWithIds.put(R.id.snapshot_record_icon_iv, 25);
        sViewsWithIds.put(R.id.playback_cloud_storage_title_bar, 26);
        sViewsWithIds.put(R.id.playback_cloud_storage_list_container, 27);
        sViewsWithIds.put(R.id.list_fragment_container, 28);
        sViewsWithIds.put(R.id.cloud_storage_service_remind_bar, 29);
        sViewsWithIds.put(R.id.remind_bar_warning_iv, 30);
        sViewsWithIds.put(R.id.remind_bar_hint_tv, 31);
        sViewsWithIds.put(R.id.remind_bar_renew_btn, 32);
        sViewsWithIds.put(R.id.remind_bar_close_iv, 33);
        sViewsWithIds.put(R.id.tab_bar_below_record_list_container, 34);
        sViewsWithIds.put(R.id.download_status_bar, 35);
        sViewsWithIds.put(R.id.download_status_iv, 36);
        sViewsWithIds.put(R.id.download_status_tv, 37);
        sViewsWithIds.put(R.id.download_status_check_out_btn, 38);
        sViewsWithIds.put(R.id.download_and_delete_bottom_layout, 39);
        sViewsWithIds.put(R.id.bottom_tab_download_iv, 40);
        sViewsWithIds.put(R.id.former_day_iv, 41);
        sViewsWithIds.put(R.id.current_date_tv, 42);
        sViewsWithIds.put(R.id.next_day_iv, 43);
        sViewsWithIds.put(R.id.bottom_tab_delete_iv, 44);
        sViewsWithIds.put(R.id.playback_cloud_date_pick_shader, 45);
        sViewsWithIds.put(R.id.playback_cloud_date_pick_container, 46);
    }
    // views
    @NonNull
    private final android.widget.ImageView visibilityIconView;

    /**
     * Walks root once with mapBindings, sizing the array at 47 so that the highest index in
     * sViewsWithIds, 46, fits. It then delegates to the private constructor.
     */
    public ActivityPlaybackCloudStorageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the located views to the base constructor in its parameter order, with 1 as the
     * number of observable fields this binding can listen to: the single local id 0 used by
     * setCloudEnabled. Each cast throws ClassCastException if the layout holds a view of another
     * type at that id. The literal nulls are views this layout lacks, so those base fields stay
     * null for this variant and callers must test them.
     */
    private ActivityPlaybackCloudStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[42]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.ImageView) bindings[43]
            , (android.view.View) bindings[46]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[16]
            , null
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.SeekBar) bindings[15]
            , (android.view.View) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (com.jaltatia.ipc.common.TitleBar) bindings[26]
            , (com.jaltatia.ipc.common.VideoPager) bindings[5]
            , null
            , null
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[34]
            , (android.view.View) bindings[4]
            , null
            , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[13]
            , null
            , null
            , null
            , null
            );
        // Index 1 is held only by this class; executeBindings updates it together with tvCloudPay.
        this.visibilityIconView = (android.widget.ImageView) bindings[1];
        // Clears the tag through which mapBindings placed this view; the three lines after it do
        // the same for the other tag-located views.
        this.visibilityIconView.setTag(null);
        this.tvCloudPay.setTag(null);
        this.clCloudPanel.setTag(null);
        this.llCloudFirst.setTag(null);
        // Stores this binding on root, so looking the binding up from the root view, as
        // DataBindingUtil.getBinding does, returns this object.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the two views are set even if
        // setCloudEnabled is never called; with no flag they receive false.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 0x2 rather than ORing it in. Because executeBindings tests the
     * mask 0x3, this bit alone reapplies every expression. requestRebind schedules the pass
     * instead of running it now.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still unconsumed, that is, between a change and the next
     * executeBindings; with no included bindings there is nothing else to ask.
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
     * Accepts only variable id 4, the same id that setCloudEnabled announces through
     * notifyPropertyChanged, and returns false for any other id so the caller knows nothing was
     * set. A value that is not an ObservableBoolean makes the cast throw ClassCastException, while
     * null is accepted and binds as false.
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
     * Order matters here. updateRegistration under local id 0 first moves the change listener from
     * the previous observable to the new one, so later set() calls on it reach onFieldChange. Then
     * the field is stored, bit 0x1 is set under the lock, observers of property 4 are told, and a
     * rebind is requested.
     */
    @Override
    public void setCloudEnabled(@Nullable androidx.databinding.ObservableBoolean CloudEnabled) {
        updateRegistration(0, CloudEnabled);
        this.mCloudEnabled = CloudEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. Local id 0, registered by
     * setCloudEnabled, is the only one. Returning true asks the base class to schedule a rebind;
     * any other id returns false and is ignored.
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
     * Field id 0 is what an ObservableBoolean reports when its whole value changes, so that case
     * sets bit 0x1. Any other field id leaves the flags alone and returns false.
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
        // Copies and clears the flags in one locked step, so a change that lands while the views
        // are being set raises a bit again and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cloudEnabledGet = false;
        androidx.databinding.ObservableBoolean cloudEnabled = mCloudEnabled;

        // The mask 0x3 covers both bits, so a changed flag (0x1) or a full invalidation (0x2) each
        // cause the value to be re-read. For example, after invalidateAll the flags are 0x2, and
        // 0x2 & 0x3 = 2 is nonzero, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no ObservableBoolean set, cloudEnabledGet stays false, and that is what
                // both views receive.
                if (cloudEnabled != null) {
                    // read CloudEnabled.get()
                    cloudEnabledGet = cloudEnabled.get();
                }
        }
        // Both views get the same value in the same block, so they always change together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.visibilityIconView, cloudEnabledGet);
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
