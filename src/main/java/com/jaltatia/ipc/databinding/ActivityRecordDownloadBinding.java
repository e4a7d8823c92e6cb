/*
 * Declares the typed view holder for activity_record_download, plus a bindable ObservableBoolean
 * named recordState. The view fields cover the title bar, video pager, frame-loading and reload
 * views, the time axis, the bottom bar buttons, and the exporting progress and finish panels. The
 * static inflateView and bindView factories pass the layout id to the data binding runtime and
 * cast the result to this type. The concrete subclass supplies every view through the constructor
 * and implements setRecordState. Each field is assigned once and never reassigned.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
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

public abstract class ActivityRecordDownloadBinding extends ViewDataBinding {
  /**
   * Filled from slot 9, id loading_progress_bar, which is the one id in the subclass table without
   * the record_download_ prefix.
   */
  @NonNull
  public final RoundProgressBar loadingProgressBar;

  @NonNull
  public final ConstraintLayout recordDownloadBottomBar;

  @NonNull
  public final TextView cancelBtn;

  /**
   * Filled from id record_download_cancel_export_button (slot 25).
   */
  @NonNull
  public final TextView cancelExportBtn;

  @NonNull
  public final TextView checkAlbumTv;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView exportBtn;

  @NonNull
  public final ConstraintLayout exportPictureContainer;

  /**
   * Declared as a TextView, so slot 22, id record_download_exporting_finish_hint_iv, must be a
   * TextView or construction throws ClassCastException.
   */
  @NonNull
  public final TextView exportingFinishHintIv;

  @NonNull
  public final ImageView exportingFinishIv;

  @NonNull
  public final LinearLayout exportingFinishLayoutInner;

  @NonNull
  public final TextView exportingHintTv;

  @NonNull
  public final ImageView exportingPicture;

  @NonNull
  public final FrameLayout exportingPlayerContainer;

  @NonNull
  public final ProgressButton exportingProgressBar;

  @NonNull
  public final LinearLayout exportingProgressLayoutInner;

  @NonNull
  public final RelativeLayout exportingProgressLayoutOuter;

  @NonNull
  public final RelativeLayout loadingFrameFailedLayout;

  @NonNull
  public final LinearProgressBar loadingIv;

  /**
   * Filled from id record_download_play_iv (slot 26).
   */
  @NonNull
  public final TPSettingCheckBox playCheckBox;

  @NonNull
  public final LinearLayout reloadFrameLayout;

  @NonNull
  public final ImageView reloadIv;

  @NonNull
  public final ConstraintLayout shareIconContainer;

  /**
   * Filled from id record_download_time_axis (slot 8) and cast to RecordDelayTimeAxisLayout.
   */
  @NonNull
  public final RecordDelayTimeAxisLayout timeAxisLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final VideoPager videoPager;

  /**
   * Holds the observable last given to setRecordState, or null until then. getRecordState returns
   * it as is.
   */
  @Bindable
  protected ObservableBoolean mRecordState;

  /**
   * View parameters follow the field order, not slot order. The subclass passes 1 for
   * _localFieldCount, the slot its onFieldChange handles as recordState.
   */
  protected ActivityRecordDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundProgressBar loadingProgressBar,
      ConstraintLayout recordDownloadBottomBar, TextView cancelBtn, TextView cancelExportBtn,
      TextView checkAlbumTv, TextView errorTv, TextView exportBtn,
      ConstraintLayout exportPictureContainer, TextView exportingFinishHintIv,
      ImageView exportingFinishIv, LinearLayout exportingFinishLayoutInner,
      TextView exportingHintTv, ImageView exportingPicture, FrameLayout exportingPlayerContainer,
      ProgressButton exportingProgressBar, LinearLayout exportingProgressLayoutInner,
      RelativeLayout exportingProgressLayoutOuter, RelativeLayout loadingFrameFailedLayout,
      LinearProgressBar loadingIv, TPSettingCheckBox playCheckBox,
      LinearLayout reloadFrameLayout, ImageView reloadIv, ConstraintLayout shareIconContainer,
      RecordDelayTimeAxisLayout timeAxisLayout, TitleBar titleBar, VideoPager videoPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgressBar = loadingProgressBar;
    this.recordDownloadBottomBar = recordDownloadBottomBar;
    this.cancelBtn = cancelBtn;
    this.cancelExportBtn = cancelExportBtn;
    this.checkAlbumTv = checkAlbumTv;
    this.errorTv = errorTv;
    this.exportBtn = exportBtn;
    this.exportPictureContainer = exportPictureContainer;
    this.exportingFinishHintIv = exportingFinishHintIv;
    this.exportingFinishIv = exportingFinishIv;
    this.exportingFinishLayoutInner = exportingFinishLayoutInner;
    this.exportingHintTv = exportingHintTv;
    this.exportingPicture = exportingPicture;
    this.exportingPlayerContainer = exportingPlayerContainer;
    this.exportingProgressBar = exportingProgressBar;
    this.exportingProgressLayoutInner = exportingProgressLayoutInner;
    this.exportingProgressLayoutOuter = exportingProgressLayoutOuter;
    this.loadingFrameFailedLayout = loadingFrameFailedLayout;
    this.loadingIv = loadingIv;
    this.playCheckBox = playCheckBox;
    this.reloadFrameLayout = reloadFrameLayout;
    this.reloadIv = reloadIv;
    this.shareIconContainer = shareIconContainer;
    this.timeAxisLayout = timeAxisLayout;
    this.titleBar = titleBar;
    this.videoPager = videoPager;
  }

  /**
   * Implemented in the subclass, which stores the observable in mRecordState.
   */
  public abstract void setRecordState(@Nullable ObservableBoolean recordState);

  /**
   * Returns the observable, not its boolean value.
   */
  @Nullable
  public ObservableBoolean getRecordState() {
    return mRecordState;
  }

  /**
   * Inflates with the default binding component, a null parent and no attaching; the caller adds
   * getRoot() to a view tree itself.
   */
  @NonNull
  public static ActivityRecordDownloadBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordDownloadBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityRecordDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_record_download, null, false, bindingComponent);
  }

  /**
   * With attachToParent true, the root is added to parent, and the result is still this binding.
   */
  @NonNull
  public static ActivityRecordDownloadBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRecordDownloadBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ActivityRecordDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_record_download, parent, attachToParent, bindingComponent);
  }

  /**
   * Wraps a view already inflated from activity_record_download instead of inflating a new one.
   */
  public static ActivityRecordDownloadBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordDownloadBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the runtime which binding class to create for the view.
    return (ActivityRecordDownloadBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_record_download);
  }
}
