/*
 * Concrete binding for activity_record_download that has no bound expressions. Every view comes
 * from sViewsWithIds, and executeBindings only clears the dirty flags. Construction maps the
 * layout into a 27-slot array, passes slots 1 to 26 to the base constructor, keeps slot 0 as the
 * root, and calls invalidateAll to schedule the first pass. onFieldChange handles local slot 0 by
 * setting dirty bit 0 on change id 0.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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

import com.jaltatia.ipc.common.LinearProgressBar;
import com.jaltatia.ipc.common.ProgressButton;
import com.jaltatia.ipc.common.RecordDelayTimeAxisLayout;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.vigi.R;

public class ActivityRecordDownloadBindingImpl extends ActivityRecordDownloadBinding {
  /**
   * No included layouts for mapBindings to resolve.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot table for every view except the root. For example, R.id.record_download_title_bar at slot
   * 1 is cast to TitleBar for titleBar, and R.id.record_download_video_pager at slot 2 becomes
   * videoPager.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.record_download_title_bar, 1);
    sViewsWithIds.put(R.id.record_download_video_pager, 2);
    sViewsWithIds.put(R.id.record_download_loading_frame_failed_layout, 3);
    sViewsWithIds.put(R.id.record_download_reload_frame_layout, 4);
    sViewsWithIds.put(R.id.record_download_reload_iv, 5);
    sViewsWithIds.put(R.id.record_download_error_tv, 6);
    sViewsWithIds.put(R.id.record_download_loading_iv, 7);
    sViewsWithIds.put(R.id.record_download_time_axis, 8);
    sViewsWithIds.put(R.id.loading_progress_bar, 9);
    sViewsWithIds.put(R.id.record_download_bottom_bar, 10);
    sViewsWithIds.put(R.id.record_download_cancel_btn, 11);
    sViewsWithIds.put(R.id.record_download_export_btn, 12);
    sViewsWithIds.put(R.id.record_download_export_picture_container, 13);
    sViewsWithIds.put(R.id.record_download_exporting_player_container, 14);
    sViewsWithIds.put(R.id.record_download_exporting_picture, 15);
    sViewsWithIds.put(R.id.record_download_exporting_progress_layout_outer, 16);
    sViewsWithIds.put(R.id.record_download_exporting_progress_layout_inner, 17);
    sViewsWithIds.put(R.id.record_download_exporting_progress_bar, 18);
    sViewsWithIds.put(R.id.record_download_exporting_hint_tv, 19);
    sViewsWithIds.put(R.id.record_download_exporting_finish_layout_inner, 20);
    sViewsWithIds.put(R.id.record_download_exporting_finish_iv, 21);
    sViewsWithIds.put(R.id.record_download_exporting_finish_hint_iv, 22);
    sViewsWithIds.put(R.id.record_download_share_icon_container, 23);
    sViewsWithIds.put(R.id.record_download_check_album_tv, 24);
    sViewsWithIds.put(R.id.record_download_cancel_export_button, 25);
    sViewsWithIds.put(R.id.record_download_play_iv, 26);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * 27 is the highest slot, 26, plus one, so every mapped index fits.
   */
  public ActivityRecordDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  /**
   * Arguments follow the base constructor's parameter order: bindings[9] comes first because
   * loadingProgressBar is its first view parameter.
   */
  private ActivityRecordDownloadBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.jaltatia.ipc.foundation.dialog.RoundProgressBar) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (android.widget.TextView) bindings[22]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.TextView) bindings[19]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.FrameLayout) bindings[14]
        , (com.jaltatia.ipc.common.ProgressButton) bindings[18]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.jaltatia.ipc.common.LinearProgressBar) bindings[7]
        , (com.jaltatia.ipc.common.TPSettingCheckBox) bindings[26]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
        , (com.jaltatia.ipc.common.RecordDelayTimeAxisLayout) bindings[8]
        , (com.jaltatia.ipc.common.TitleBar) bindings[1]
        , (com.jaltatia.ipc.common.VideoPager) bindings[2]
        );
    // Slot 0 is the root ConstraintLayout, which has no field in the base class.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the binding tag on the root so getTag() is null for app code.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so the runtime can find it from that view later.
    setRootTag(root);
    // Sets the flags to 0x2 and schedules the first pass.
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
      setRecordState((ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRecordState(@Nullable ObservableBoolean recordState) {
    this.mRecordState = recordState;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onRecordStateChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onRecordStateChanged(ObservableBoolean RecordState, int fieldId) {
    // Only the whole-object change id 0 sets bit 0; other ids return false and leave the flags
    // untouched.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): recordState
      flag 1 (0x2L): null
    flag mapping end*/
}
