/*
 * Declares the typed view holder for the activity_preview_sync layout: one final field per mapped
 * view, plus a bindable ObservableBoolean that the concrete subclass watches. The static
 * inflateView and bindView factories give the layout id to the data binding runtime and cast what
 * it returns to this type. Callers then read the view fields and call setSyncState. Each field is
 * set once in the constructor from arguments the subclass picks out of its bindings array, and is
 * never reassigned.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.TouchButton;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.common.VolumeSeekBar;
import com.jaltatia.ipc.ui.common.FeatureController;
import com.jaltatia.vigi.R;

/**
 * Kept abstract because setSyncState has no body here, and the factories only ever return what the
 * runtime creates for this layout, cast to this type.
 */
public abstract class ActivityPreviewSyncBinding extends ViewDataBinding {
  /**
   * Each view field below is filled from a fixed slot of the subclass's bindings array. Changing a
   * view's type in the layout means changing both the field type and the cast in the subclass, or
   * construction throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout concealableTabBarLayout;

  @NonNull
  public final TextView previewAdjustVolumeBtn;

  @NonNull
  public final TextView previewAudioNoticeTv;

  @NonNull
  public final ConstraintLayout previewAudioOperationLayout;

  @NonNull
  public final ImageView previewAudioPackUpIv;

  /**
   * Filled from the view with id preview_half_duplex_iv (slot 21 in the subclass table), which
   * must therefore be a TouchButton.
   */
  @NonNull
  public final TouchButton previewHalfDuplexBtn;

  @NonNull
  public final TextView previewMicrophoneVolumeProgressTv;

  @NonNull
  public final VolumeSeekBar previewMicrophoneVolumeSeekbar;

  @NonNull
  public final TextView previewSpeakerVolumeProgressTv;

  @NonNull
  public final VolumeSeekBar previewSpeakerVolumeSeekbar;

  @NonNull
  public final ImageView previewSwitchAudioModeIv;

  /**
   * Declared as a LinearLayout. The subclass casts slot 32, id preview_sync_locator_guide_iv, to
   * that type.
   */
  @NonNull
  public final LinearLayout previewSyncLocatorGuideIv;

  @NonNull
  public final ConstraintLayout previewSyncLocatorGuideLayout;

  @NonNull
  public final ImageView previewTabBarShadow;

  @NonNull
  public final ImageView previewVadIv;

  @NonNull
  public final LinearLayout previewVolumeAdjustLayout;

  @NonNull
  public final ImageView snapshotRecordIconIv;

  @NonNull
  public final RelativeLayout speakerVolumeTitleLayout;

  @NonNull
  public final ConstraintLayout syncPreviewAudioLayout;

  @NonNull
  public final FeatureController syncPreviewFeatureController;

  @NonNull
  public final LinearLayout syncPreviewFlowLayout;

  /**
   * One of the two views the subclass writes during binding: on each pass it hands mSyncState's
   * current value, or false when unset, to ViewBindingAdapters.setGone for this view.
   */
  @NonNull
  public final ImageView syncPreviewImage;

  /**
   * Receives the same boolean as syncPreviewImage, in the same binding pass.
   */
  @NonNull
  public final TextView syncPreviewLabel;

  @NonNull
  public final TitleBar syncPreviewTitleBar;

  @NonNull
  public final ConstraintLayout syncPreviewToolLayout;

  @NonNull
  public final VideoPager syncPreviewVideoPager;

  @NonNull
  public final View syncSnapshotPictureLayout;

  /**
   * Filled from id tab_bar_play_iv (slot 7). tabBarSoundCheckBox below comes from tab_bar_sound_iv
   * (slot 8).
   */
  @NonNull
  public final TPSettingCheckBox tabBarPlayCheckBox;

  @NonNull
  public final TPSettingCheckBox tabBarSoundCheckBox;

  @NonNull
  public final TextView tabBarSwitchQualityTv;

  @NonNull
  public final LinearLayout volumeAdjustMicrophoneLayout;

  @NonNull
  public final LinearLayout volumeAdjustSpeakerLayout;

  /**
   * Holds the observable last passed to setSyncState and is null until then. The subclass reads it
   * in executeBindings and treats null as false.
   */
  @Bindable
  protected ObservableBoolean mSyncState;

  /**
   * _localFieldCount is the number of observable slots the runtime tracks for this binding. The
   * subclass passes 1, the slot it uses for mSyncState. The view arguments follow the field order
   * above, not the slot order.
   */
  protected ActivityPreviewSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout concealableTabBarLayout, TextView previewAdjustVolumeBtn,
      TextView previewAudioNoticeTv, ConstraintLayout previewAudioOperationLayout,
      ImageView previewAudioPackUpIv, TouchButton previewHalfDuplexBtn,
      TextView previewMicrophoneVolumeProgressTv, VolumeSeekBar previewMicrophoneVolumeSeekbar,
      TextView previewSpeakerVolumeProgressTv, VolumeSeekBar previewSpeakerVolumeSeekbar,
      ImageView previewSwitchAudioModeIv, LinearLayout previewSyncLocatorGuideIv,
      ConstraintLayout previewSyncLocatorGuideLayout, ImageView previewTabBarShadow,
      ImageView previewVadIv, LinearLayout previewVolumeAdjustLayout, ImageView snapshotRecordIconIv,
      RelativeLayout speakerVolumeTitleLayout, ConstraintLayout syncPreviewAudioLayout,
      FeatureController syncPreviewFeatureController, LinearLayout syncPreviewFlowLayout,
      ImageView syncPreviewImage, TextView syncPreviewLabel, TitleBar syncPreviewTitleBar,
      ConstraintLayout syncPreviewToolLayout, VideoPager syncPreviewVideoPager,
      View syncSnapshotPictureLayout, TPSettingCheckBox tabBarPlayCheckBox,
      TPSettingCheckBox tabBarSoundCheckBox, TextView tabBarSwitchQualityTv,
      LinearLayout volumeAdjustMicrophoneLayout, LinearLayout volumeAdjustSpeakerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.concealableTabBarLayout = concealableTabBarLayout;
    this.previewAdjustVolumeBtn = previewAdjustVolumeBtn;
    this.previewAudioNoticeTv = previewAudioNoticeTv;
    this.previewAudioOperationLayout = previewAudioOperationLayout;
    this.previewAudioPackUpIv = previewAudioPackUpIv;
    this.previewHalfDuplexBtn = previewHalfDuplexBtn;
    this.previewMicrophoneVolumeProgressTv = previewMicrophoneVolumeProgressTv;
    this.previewMicrophoneVolumeSeekbar = previewMicrophoneVolumeSeekbar;
    this.previewSpeakerVolumeProgressTv = previewSpeakerVolumeProgressTv;
    this.previewSpeakerVolumeSeekbar = previewSpeakerVolumeSeekbar;
    this.previewSwitchAudioModeIv = previewSwitchAudioModeIv;
    this.previewSyncLocatorGuideIv = previewSyncLocatorGuideIv;
    this.previewSyncLocatorGuideLayout = previewSyncLocatorGuideLayout;
    this.previewTabBarShadow = previewTabBarShadow;
    this.previewVadIv = previewVadIv;
    this.previewVolumeAdjustLayout = previewVolumeAdjustLayout;
    this.snapshotRecordIconIv = snapshotRecordIconIv;
    this.speakerVolumeTitleLayout = speakerVolumeTitleLayout;
    this.syncPreviewAudioLayout = syncPreviewAudioLayout;
    this.syncPreviewFeatureController = syncPreviewFeatureController;
    this.syncPreviewFlowLayout = syncPreviewFlowLayout;
    this.syncPreviewImage = syncPreviewImage;
    this.syncPreviewLabel = syncPreviewLabel;
    this.syncPreviewTitleBar = syncPreviewTitleBar;
    this.syncPreviewToolLayout = syncPreviewToolLayout;
    this.syncPreviewVideoPager = syncPreviewVideoPager;
    this.syncSnapshotPictureLayout = syncSnapshotPictureLayout;
    this.tabBarPlayCheckBox = tabBarPlayCheckBox;
    this.tabBarSoundCheckBox = tabBarSoundCheckBox;
    this.tabBarSwitchQualityTv = tabBarSwitchQualityTv;
    this.volumeAdjustMicrophoneLayout = volumeAdjustMicrophoneLayout;
    this.volumeAdjustSpeakerLayout = volumeAdjustSpeakerLayout;
  }

  /**
   * The subclass registers the observable, stores it, sets dirty bit 0 and schedules a rebind. As
   * a result, both replacing the observable and later set calls on it refresh the image and label.
   */
  public abstract void setSyncState(@Nullable ObservableBoolean syncState);

  /**
   * Returns the observable itself, not its boolean value, or null if none has been set.
   */
  @Nullable
  public ObservableBoolean getSyncState() {
    return mSyncState;
  }

  /**
   * Inflates with the default binding component, a null parent and no attaching. With no parent,
   * the root element's layout_ attributes are not resolved against any container.
   */
  @NonNull
  public static ActivityPreviewSyncBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The caller must add getRoot() of the result to a view tree itself, since nothing is attached
   * here.
   */
  @Deprecated
  @NonNull
  public static ActivityPreviewSyncBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityPreviewSyncBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview_sync, null, false, bindingComponent);
  }

  /**
   * With attachToParent true, the inflated root is added to parent. The returned value is still
   * this binding, not the parent.
   */
  @NonNull
  public static ActivityPreviewSyncBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateView(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewSyncBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ActivityPreviewSyncBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview_sync, parent, attachToParent, bindingComponent);
  }

  /**
   * Builds a binding over a view already inflated from activity_preview_sync instead of inflating
   * a new one.
   */
  public static ActivityPreviewSyncBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewSyncBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the runtime which binding class to create for the given view.
    return (ActivityPreviewSyncBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_preview_sync);
  }
}
