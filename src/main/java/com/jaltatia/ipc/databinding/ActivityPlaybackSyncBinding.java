/*
 * Declares the view fields and the syncEnabled observable for the activity_playback_sync layout,
 * and offers inflate and bind entry points that return a binding for it. Every view reference is
 * final and set once by the protected constructor, which a subclass calls with the views it
 * resolved. setSyncEnabled is left abstract for that subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_playback_sync, and both bind overloads
 * end in ViewDataBinding.bind with the same layout id. When no component is given, these methods
 * use DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TimeAxisLayout;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.vigi.R;

public abstract class ActivityPlaybackSyncBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout controlLayout3;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivSound1;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final RelativeLayout rlMutePreview;

  @NonNull
  public final TextView tvPlaybackRealTime;

  @NonNull
  public final ConstraintLayout controlLayout1;

  @NonNull
  public final ImageView ivSound2;

  @NonNull
  public final TextView tvSound;

  @NonNull
  public final ImageView ivSound3;

  @NonNull
  public final TextView tvSound1;

  @NonNull
  public final ImageView ivSound4;

  @NonNull
  public final TextView tvSound2;

  @NonNull
  public final ImageView ivSound5;

  @NonNull
  public final LinearLayout llyMutePreview;

  @NonNull
  public final ImageView ivSound6;

  @NonNull
  public final TextView tvSound3;

  @NonNull
  public final LinearLayout llySlowDown;

  @NonNull
  public final RecyclerView lvPlayback;

  @NonNull
  public final TimeAxisLayout pxpvPlaybackTAl;

  @NonNull
  public final TextView tvSound4;

  @NonNull
  public final LinearLayout llyVifiPlaybackScreenshot;

  @NonNull
  public final ImageView ivSound7;

  @NonNull
  public final RelativeLayout rlMutePreview1;

  @NonNull
  public final ImageView ivSound8;

  @NonNull
  public final RelativeLayout rlMutePreview2;

  @NonNull
  public final ImageView ivSound9;

  @NonNull
  public final LinearLayout llyVifiPlaybackScreenshot1;

  @NonNull
  public final ImageView ivSound10;

  @NonNull
  public final TextView tvSound5;

  @NonNull
  public final LinearLayout llyVifiPlaybackScreenshot2;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final VideoPager videoPager;

  @NonNull
  public final View pxpvPlaybackDivider;

  @NonNull
  public final LinearLayout llyVifiPlaybackScreenshot3;

  /**
   * getSyncEnabled returns this field as-is. This class never assigns it, so it stays null unless
   * a subclass does.
   */
  @Bindable
  protected ObservableBoolean mSyncEnabled;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
   * subclass may register. The view arguments are stored unchanged, each in the field of the same
   * name.
   */
  protected ActivityPlaybackSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomLayout, RelativeLayout controlLayout3, FrameLayout contentFrame,
      ImageView ivSound, ImageView ivSound1, ConstraintLayout controlLayout,
      RelativeLayout rlMutePreview, TextView tvPlaybackRealTime, ConstraintLayout controlLayout1,
      ImageView ivSound2, TextView tvSound, ImageView ivSound3, TextView tvSound1,
      ImageView ivSound4, TextView tvSound2, ImageView ivSound5, LinearLayout llyMutePreview,
      ImageView ivSound6, TextView tvSound3, LinearLayout llySlowDown, RecyclerView lvPlayback,
      TimeAxisLayout pxpvPlaybackTAl, TextView tvSound4, LinearLayout llyVifiPlaybackScreenshot,
      ImageView ivSound7, RelativeLayout rlMutePreview1, ImageView ivSound8,
      RelativeLayout rlMutePreview2, ImageView ivSound9, LinearLayout llyVifiPlaybackScreenshot1,
      ImageView ivSound10, TextView tvSound5, LinearLayout llyVifiPlaybackScreenshot2,
      TitleBar titleBar, VideoPager videoPager, View pxpvPlaybackDivider,
      LinearLayout llyVifiPlaybackScreenshot3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.controlLayout3 = controlLayout3;
    this.contentFrame = contentFrame;
    this.ivSound = ivSound;
    this.ivSound1 = ivSound1;
    this.controlLayout = controlLayout;
    this.rlMutePreview = rlMutePreview;
    this.tvPlaybackRealTime = tvPlaybackRealTime;
    this.controlLayout1 = controlLayout1;
    this.ivSound2 = ivSound2;
    this.tvSound = tvSound;
    this.ivSound3 = ivSound3;
    this.tvSound1 = tvSound1;
    this.ivSound4 = ivSound4;
    this.tvSound2 = tvSound2;
    this.ivSound5 = ivSound5;
    this.llyMutePreview = llyMutePreview;
    this.ivSound6 = ivSound6;
    this.tvSound3 = tvSound3;
    this.llySlowDown = llySlowDown;
    this.lvPlayback = lvPlayback;
    this.pxpvPlaybackTAl = pxpvPlaybackTAl;
    this.tvSound4 = tvSound4;
    this.llyVifiPlaybackScreenshot = llyVifiPlaybackScreenshot;
    this.ivSound7 = ivSound7;
    this.rlMutePreview1 = rlMutePreview1;
    this.ivSound8 = ivSound8;
    this.rlMutePreview2 = rlMutePreview2;
    this.ivSound9 = ivSound9;
    this.llyVifiPlaybackScreenshot1 = llyVifiPlaybackScreenshot1;
    this.ivSound10 = ivSound10;
    this.tvSound5 = tvSound5;
    this.llyVifiPlaybackScreenshot2 = llyVifiPlaybackScreenshot2;
    this.titleBar = titleBar;
    this.videoPager = videoPager;
    this.pxpvPlaybackDivider = pxpvPlaybackDivider;
    this.llyVifiPlaybackScreenshot3 = llyVifiPlaybackScreenshot3;
  }

  /**
   * A subclass implements this setter; this class only supplies the matching getter.
   */
  public abstract void setSyncEnabled(@Nullable ObservableBoolean syncEnabled);

  @Nullable
  public ObservableBoolean getSyncEnabled() {
    return mSyncEnabled;
  }

  @NonNull
  public static ActivityPlaybackSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and, through the two-argument overload, no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPlaybackSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This behaves like the four-argument form, but uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPlaybackSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep LayoutInflater's usual meaning. With a root but attachToRoot
    // false, the root only supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<ActivityPlaybackSyncBinding>inflateInternal(inflater, R.layout.activity_playback_sync, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPlaybackSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the inflated view receives no parent layout parameters and is attached
    // nowhere.
    return ViewDataBinding.<ActivityPlaybackSyncBinding>inflateInternal(inflater, R.layout.activity_playback_sync, null, false, component);
  }

  public static ActivityPlaybackSyncBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlaybackSyncBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with ClassCastException if the binding returned for the view is of another
    // type.
    return (ActivityPlaybackSyncBinding)bind(component, view, R.layout.activity_playback_sync);
  }
}
