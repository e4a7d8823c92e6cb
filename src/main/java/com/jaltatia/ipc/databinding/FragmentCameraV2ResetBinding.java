/*
 * Declares the views and bindable variables for the camera reset layout, plus static helpers that
 * inflate or bind R.layout.fragment_camera_v2_reset. A concrete subclass passes the views in
 * through the constructor and implements the three setters, which take a ResetCameraViewModel, a
 * WirelessOnBoardingViewModel and a WirelessOnClickListener. The getters return whatever was last
 * stored, or null before any set.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.ipc.ui.onboardingv2.wireless.reset.ResetCameraViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.widget.TPRefreshableButton;
import com.jaltatia.vigi.R;

public abstract class FragmentCameraV2ResetBinding extends ViewDataBinding {
  /**
   * The view fields are filled once by the subclass constructor from the mapped views and cannot
   * be reassigned.
   */
  @NonNull
  public final TPRefreshableButton resetButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView hintText;

  /**
   * Bindable properties stored by the subclass setters; each is null until set.
   */
  @Bindable
  protected ResetCameraViewModel mResetViewModel;

  @Bindable
  protected WirelessOnBoardingViewModel mWirelessViewModel;

  @Bindable
  protected WirelessOnClickListener mClickHandler;

  /**
   * _localFieldCount is the number of observables the subclass watches and is passed straight to
   * ViewDataBinding.
   */
  protected FragmentCameraV2ResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TPRefreshableButton resetButton, TextView titleText, TextView subtitleText,
      ImageView imageView, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetButton = resetButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imageView = imageView;
    this.hintText = hintText;
  }

  /**
   * Uses the default DataBindingComponent, which is null unless the app has set one.
   */
  @NonNull
  public static FragmentCameraV2ResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot follow LayoutInflater.inflate: root supplies layout params and, when
   * attachToRoot is true, becomes the parent.
   */
  @NonNull
  public static FragmentCameraV2ResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCameraV2ResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the reset layout and returns its binding, cast to this type.
    return ViewDataBinding.<FragmentCameraV2ResetBinding>inflateInternal(inflater, R.layout.fragment_camera_v2_reset, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCameraV2ResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is detached and has no parent layout params.
    return ViewDataBinding.<FragmentCameraV2ResetBinding>inflateInternal(inflater, R.layout.fragment_camera_v2_reset, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentCameraV2ResetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraV2ResetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_camera_v2_reset.
    return (FragmentCameraV2ResetBinding)bind(component, view, R.layout.fragment_camera_v2_reset);
  }

  @Nullable
  public WirelessOnBoardingViewModel getWirelessViewModel() {
    return mWirelessViewModel;
  }

  @Nullable
  public WirelessOnClickListener getClickHandler() {
    return mClickHandler;
  }

  @Nullable
  public ResetCameraViewModel getResetViewModel() {
    return mResetViewModel;
  }

  /**
   * Abstract so the concrete binding decides what rebinding each new value triggers.
   */
  public abstract void setWirelessViewModel(@Nullable WirelessOnBoardingViewModel wirelessViewModel);

  public abstract void setClickHandler(@Nullable WirelessOnClickListener clickHandler);

  public abstract void setResetViewModel(@Nullable ResetCameraViewModel resetViewModel);
}
