/*
 * Concrete binding for activity_preview_sync that feeds one ObservableBoolean to
 * ViewBindingAdapters.setGone for the preview image and label. Construction maps the layout into a
 * 33-slot array, using ids from sViewsWithIds for most slots and binding tags for slots 0 to 2. It
 * then hands the slots to the base constructor and calls invalidateAll to schedule the first pass.
 * setSyncState, and set calls on the registered observable, set dirty bit 0, while invalidateAll
 * sets bit 1. executeBindings takes and clears the bits under the lock and writes both views when
 * either bit was set.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.TouchButton;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.common.VolumeSeekBar;
import com.jaltatia.ipc.ui.common.FeatureController;
import com.jaltatia.vigi.R;

public class ActivityPreviewSyncBindingImpl extends ActivityPreviewSyncBinding {
  /**
   * No included layouts, so mapBindings has no include table to resolve.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each id-only view to its slot in the bindings array. For example,
   * R.id.sync_preview_video_pager goes to slot 4, and the private constructor casts bindings[4] to
   * VideoPager for syncPreviewVideoPager. Slots 0 to 2 are absent because mapBindings finds those
   * views by their binding tags.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sync_snapshot_picture_layout, 3);
    sViewsWithIds.put(R.id.sync_preview_video_pager, 4);
    sViewsWithIds.put(R.id.concealable_tab_bar_layout, 5);
    sViewsWithIds.put(R.id.tab_bar_switch_quality_tv, 6);
    sViewsWithIds.put(R.id.tab_bar_play_iv, 7);
    sViewsWithIds.put(R.id.tab_bar_sound_iv, 8);
    sViewsWithIds.put(R.id.preview_tab_bar_shadow, 9);
    sViewsWithIds.put(R.id.sync_preview_title_bar, 10);
    sViewsWithIds.put(R.id.sync_preview_flow_layout, 11);
    sViewsWithIds.put(R.id.snapshot_record_icon_iv, 12);
    sViewsWithIds.put(R.id.sync_preview_tool_layout, 13);
    sViewsWithIds.put(R.id.sync_preview_feature_controller, 14);
    sViewsWithIds.put(R.id.sync_preview_audio_layout, 15);
    sViewsWithIds.put(R.id.preview_audio_pack_up_iv, 16);
    sViewsWithIds.put(R.id.preview_adjust_volume_btn, 17);
    sViewsWithIds.put(R.id.preview_audio_operation_constraintLayout, 18);
    sViewsWithIds.put(R.id.preview_audio_notice_tv, 19);
    sViewsWithIds.put(R.id.preview_vad_iv, 20);
    sViewsWithIds.put(R.id.preview_half_duplex_iv, 21);
    sViewsWithIds.put(R.id.preview_switch_audio_mode_iv, 22);
    sViewsWithIds.put(R.id.preview_volume_adjust_layout, 23);
    sViewsWithIds.put(R.id.volume_adjust_microphone_layout, 24);
    sViewsWithIds.put(R.id.preview_microphone_volume_progress_tv, 25);
    sViewsWithIds.put(R.id.preview_microphone_volume_seekbar, 26);
    sViewsWithIds.put(R.id.volume_adjust_speaker_layout, 27);
    sViewsWithIds.put(R.id.speaker_volume_title_layout, 28);
    sViewsWithIds.put(R.id.preview_speaker_volume_progress_tv, 29);
    sViewsWithIds.put(R.id.preview_speaker_volume_seekbar, 30);
    sViewsWithIds.put(R.id.preview_sync_locator_guide_layout, 31);
    sViewsWithIds.put(R.id.preview_sync_locator_guide_iv, 32);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * 33 is the highest slot, 32, plus one, so every index in sViewsWithIds fits. mapBindings walks
   * the view tree under root and fills the array.
   */
  public ActivityPreviewSyncBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }
  /**
   * Arguments must follow the base constructor's parameter order, not slot order. bindings[5]
   * comes first because concealableTabBarLayout is the first parameter. The 1 is the single
   * observable slot that updateRegistration(0, ...) uses.
   */
  private ActivityPreviewSyncBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (android.widget.ImageView) bindings[16]
        , (com.jaltatia.ipc.common.TouchButton) bindings[21]
        , (android.widget.TextView) bindings[25]
        , (com.jaltatia.ipc.common.VolumeSeekBar) bindings[26]
        , (android.widget.TextView) bindings[29]
        , (com.jaltatia.ipc.common.VolumeSeekBar) bindings[30]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.LinearLayout) bindings[32]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.RelativeLayout) bindings[28]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (com.jaltatia.ipc.ui.common.FeatureController) bindings[14]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.jaltatia.ipc.common.TitleBar) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (com.jaltatia.ipc.common.VideoPager) bindings[4]
        , (android.view.View) bindings[3]
        , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[7]
        , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[27]
        );
    // Slot 0 is the root ConstraintLayout. The base class has no field for it, so it is kept here.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root, image and label were found by binding tags. Clearing those tags leaves getTag()
    // null on these views for app code.
    this.mboundView0.setTag(null);
    this.syncPreviewImage.setTag(null);
    this.syncPreviewLabel.setTag(null);
    // Stores this binding on the root view so the data binding runtime can find it from that view
    // later.
    setRootTag(root);
    // Schedules the first pass with bit 1 set, so the image and label get a value even if
    // setSyncState is never called; false is used in that case.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (4 == variableId) {
      setSyncState((ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSyncState(@Nullable ObservableBoolean syncState) {
    // Moves the change listener in slot 0 from any previous observable to the new one, and null
    // just unregisters. After this, set calls on the new observable reach onFieldChange with
    // localFieldId 0.
    updateRegistration(0, syncState);
    this.mSyncState = syncState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners on this binding that property 4 changed, then schedules a pass. Repeated
    // requests before that pass runs are merged into one.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSyncStateChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onSyncStateChanged(ObservableBoolean SyncState, int fieldId) {
    // fieldId 0 is the whole-object change id that an ObservableBoolean reports on set. Other ids
    // leave the flags alone and return false.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Stays false when syncState is null, so both setGone calls then receive false.
    boolean javaLangObjectsyncState = false;
    androidx.databinding.ObservableBoolean syncState = mSyncState;

    // The 0x3 mask covers bit 0 (syncState) and bit 1 (invalidateAll). After construction
    // dirtyFlags is 0x2, and 0x2 & 0x3 = 2, so the value is read.
    if ((dirtyFlags & 0x3L) != 0) {

          if (syncState != null) {
              // read syncState.get()
              javaLangObjectsyncState = syncState.get();
          }
    }
    // Same mask as the read above, so the setGone calls run in exactly the passes that read the
    // value.
    if ((dirtyFlags & 0x3L) != 0) {

      com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.syncPreviewImage, javaLangObjectsyncState);
      com.jaltatia.ipc.util.ViewBindingAdapters.setGone(this.syncPreviewLabel, javaLangObjectsyncState);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): syncState
      flag 1 (0x2L): null
    flag mapping end*/
}
