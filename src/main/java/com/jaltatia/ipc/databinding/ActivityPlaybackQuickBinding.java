/*
 * Declares the typed view fields, static factories and one bindable ObservableBoolean, mEnabled,
 * for the activity_playback_quick layout. Each bind and inflate overload goes through
 * ViewDataBinding with R.layout.activity_playback_quick and casts the result to this abstract
 * type, so the object returned is always a concrete subclass that implements setEnabled. The
 * constructor only stores the views it is handed. Fields marked @Nullable may hold null, while
 * @NonNull ones are expected to be present.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.ui.message.MessageMatrixImageView;
import com.jaltatia.vigi.R;

public abstract class ActivityPlaybackQuickBinding extends ViewDataBinding {
  @Nullable
  public final TextView dateText;

  @Nullable
  public final FrameLayout dateContainer;

  @Nullable
  public final TextView eventText;

  @Nullable
  public final FrameLayout eventContainer;

  @Nullable
  public final TextView timeText;

  @Nullable
  public final FrameLayout timeContainer;

  @Nullable
  public final TextView fishTabText;

  @Nullable
  public final TextView fishTabTopText;

  @Nullable
  public final TextView tabDeskText;

  @Nullable
  public final LinearLayout tabLayout;

  @Nullable
  public final ImageView tabIcon;

  @Nullable
  public final TextView tabText;

  @Nullable
  public final TPSettingCheckBox checkBoxSound;

  @NonNull
  public final RecyclerView eventList;

  @Nullable
  public final RelativeLayout holderLayout;

  @Nullable
  public final RelativeLayout shaderLayout;

  @NonNull
  public final TPSettingCheckBox checkBoxMove;

  @Nullable
  public final LinearLayout soundLayout;

  @NonNull
  public final TextView tabTopText;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView snapshotText;

  @NonNull
  public final MessageMatrixImageView matrixImage;

  @NonNull
  public final TPSettingCheckBox checkBoxTiming;

  @NonNull
  public final TPSettingCheckBox checkBoxFullscreen;

  @Nullable
  public final LinearLayout speedLayout;

  @Nullable
  public final TPSettingCheckBox checkBoxOrientation;

  @NonNull
  public final SeekBar progressSeekBar;

  @NonNull
  public final ImageView snapshotIcon;

  @NonNull
  public final TextView tabTypeText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final VideoPager videoPager;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final RelativeLayout tipsRelativeLayout;

  @NonNull
  public final ImageView tipsMemoryImage;

  @NonNull
  public final TextView tipsMemoryText;

  @NonNull
  public final TextView tipsText;

  @Nullable
  public final RelativeLayout stickyHintLayout;

  @Bindable
  protected ObservableBoolean mEnabled;

  /**
   * _localFieldCount tells ViewDataBinding how many observables the subclass may register. Every
   * other argument is stored unchanged into the field of the same name.
   */
  protected ActivityPlaybackQuickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, FrameLayout dateContainer, TextView eventText, FrameLayout eventContainer,
      TextView timeText, FrameLayout timeContainer, TextView fishTabText, TextView fishTabTopText,
      TextView tabDeskText, LinearLayout tabLayout, ImageView tabIcon, TextView tabText,
      TPSettingCheckBox checkBoxSound, RecyclerView eventList, RelativeLayout holderLayout,
      RelativeLayout shaderLayout, TPSettingCheckBox checkBoxMove, LinearLayout soundLayout,
      TextView tabTopText, View divider, LinearLayout tipsLayout, TextView snapshotText,
      MessageMatrixImageView matrixImage, TPSettingCheckBox checkBoxTiming,
      TPSettingCheckBox checkBoxFullscreen, LinearLayout speedLayout,
      TPSettingCheckBox checkBoxOrientation, SeekBar progressSeekBar, ImageView snapshotIcon,
      TextView tabTypeText, TitleBar titleBar, VideoPager videoPager, ImageView pictureImage,
      ImageView recordIcon, RelativeLayout tipsRelativeLayout, ImageView tipsMemoryImage,
      TextView tipsMemoryText, TextView tipsText, RelativeLayout stickyHintLayout) {
    // The superclass is initialised first. Each final field is then assigned exactly once and
    // cannot be replaced afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.dateContainer = dateContainer;
    this.eventText = eventText;
    this.eventContainer = eventContainer;
    this.timeText = timeText;
    this.timeContainer = timeContainer;
    this.fishTabText = fishTabText;
    this.fishTabTopText = fishTabTopText;
    this.tabDeskText = tabDeskText;
    this.tabLayout = tabLayout;
    this.tabIcon = tabIcon;
    this.tabText = tabText;
    this.checkBoxSound = checkBoxSound;
    this.eventList = eventList;
    this.holderLayout = holderLayout;
    this.shaderLayout = shaderLayout;
    this.checkBoxMove = checkBoxMove;
    this.soundLayout = soundLayout;
    this.tabTopText = tabTopText;
    this.divider = divider;
    this.tipsLayout = tipsLayout;
    this.snapshotText = snapshotText;
    this.matrixImage = matrixImage;
    this.checkBoxTiming = checkBoxTiming;
    this.checkBoxFullscreen = checkBoxFullscreen;
    this.speedLayout = speedLayout;
    this.checkBoxOrientation = checkBoxOrientation;
    this.progressSeekBar = progressSeekBar;
    this.snapshotIcon = snapshotIcon;
    this.tabTypeText = tabTypeText;
    this.titleBar = titleBar;
    this.videoPager = videoPager;
    this.pictureImage = pictureImage;
    this.recordIcon = recordIcon;
    this.tipsRelativeLayout = tipsRelativeLayout;
    this.tipsMemoryImage = tipsMemoryImage;
    this.tipsMemoryText = tipsMemoryText;
    this.tipsText = tipsText;
    this.stickyHintLayout = stickyHintLayout;
  }

  @Nullable
  public ObservableBoolean getEnabled() {
    // Returns mEnabled as it stands, which is null if it was never set.
    return mEnabled;
  }

  /**
   * Left to the concrete subclass, since only it knows which views depend on the flag.
   */
  public abstract void setEnabled(@Nullable ObservableBoolean enabled);

  /**
   * Binds a view that is already inflated. The layout id decides which binding is built, and the
   * result is cast to this type.
   */
  @Deprecated
  public static ActivityPlaybackQuickBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityPlaybackQuickBinding)ViewDataBinding.bind(component, view, R.layout.activity_playback_quick);
  }

  public static ActivityPlaybackQuickBinding bind(@NonNull View view) {
    // Uses whatever default component DataBindingUtil currently holds, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root still supplies the
   * layout params.
   */
  @NonNull
  public static ActivityPlaybackQuickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlaybackQuickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new root view gets no layout params from
    // a parent and stays detached.
    return (ActivityPlaybackQuickBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_playback_quick, null, false, component);
  }

  @NonNull
  public static ActivityPlaybackQuickBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the deprecated overload, but uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlaybackQuickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All non-deprecated inflate paths end here or in the overload above, both going through
    // inflateInternal with this layout id.
    return (ActivityPlaybackQuickBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_playback_quick, root, attachToRoot, component);
  }
}
