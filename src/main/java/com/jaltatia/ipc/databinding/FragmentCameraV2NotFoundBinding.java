/*
 * Declares the view fields and bindable variables for the camera-not-found layout, plus static
 * helpers that inflate or bind R.layout.fragment_camera_v2_not_found. Each helper returns the
 * binding the data binding library creates for that layout. Callers then supply the view model,
 * click handler and content view through the abstract setters, and the getters return the last
 * stored values.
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
import com.jaltatia.vigi.R;

public abstract class FragmentCameraV2NotFoundBinding extends ViewDataBinding {
  /**
   * The view fields are filled once by the subclass constructor from the mapped views and cannot
   * be reassigned.
   */
  @NonNull
  public final ImageView hint1Icon;

  @NonNull
  public final TextView hint1Text;

  @NonNull
  public final ImageView hint2Icon;

  @NonNull
  public final TextView hint2Text;

  @NonNull
  public final ImageView hint3Icon;

  @NonNull
  public final TextView hint3Text;

  @NonNull
  public final ImageView hint4Icon;

  @NonNull
  public final TextView hint4Text;

  @NonNull
  public final ImageView hint5Icon;

  @NonNull
  public final TextView hint5Text;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView titleText;

  /**
   * Bindable properties that the subclass setters store and the getters below return; each is null
   * until set.
   */
  @Bindable
  protected WirelessOnBoardingViewModel mWirelessViewModel;

  @Bindable
  protected WirelessOnClickListener mClickHandler;

  @Bindable
  protected View mContentView;

  /**
   * _localFieldCount is the number of observables the subclass watches and is passed straight to
   * ViewDataBinding.
   */
  protected FragmentCameraV2NotFoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView hint1Icon, TextView hint1Text, ImageView hint2Icon, TextView hint2Text,
      ImageView hint3Icon, TextView hint3Text, ImageView hint4Icon, TextView hint4Text,
      ImageView hint5Icon, TextView hint5Text, TextView actionText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hint1Icon = hint1Icon;
    this.hint1Text = hint1Text;
    this.hint2Icon = hint2Icon;
    this.hint2Text = hint2Text;
    this.hint3Icon = hint3Icon;
    this.hint3Text = hint3Text;
    this.hint4Icon = hint4Icon;
    this.hint4Text = hint4Text;
    this.hint5Icon = hint5Icon;
    this.hint5Text = hint5Text;
    this.actionText = actionText;
    this.titleText = titleText;
  }

  /**
   * Uses the default DataBindingComponent, which is null unless the app has set one.
   */
  @NonNull
  public static FragmentCameraV2NotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot follow LayoutInflater.inflate: root supplies layout params, and when
   * attachToRoot is true it also becomes the parent.
   */
  @NonNull
  public static FragmentCameraV2NotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCameraV2NotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, cast to this type.
    return ViewDataBinding.<FragmentCameraV2NotFoundBinding>inflateInternal(inflater, R.layout.fragment_camera_v2_not_found, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCameraV2NotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is not attached and gets no parent layout params.
    return ViewDataBinding.<FragmentCameraV2NotFoundBinding>inflateInternal(inflater, R.layout.fragment_camera_v2_not_found, null, false, component);
  }

  /**
   * Binds a view that has already been inflated from this layout instead of inflating a new one.
   */
  public static FragmentCameraV2NotFoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraV2NotFoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_camera_v2_not_found, because the base bind
    // returns the binding registered for that layout id.
    return (FragmentCameraV2NotFoundBinding)bind(component, view, R.layout.fragment_camera_v2_not_found);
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
  public View getContentView() {
    return mContentView;
  }

  /**
   * Abstract so the concrete binding decides what rebinding, if any, each value triggers.
   */
  public abstract void setWirelessViewModel(@Nullable WirelessOnBoardingViewModel wirelessViewModel);

  public abstract void setClickHandler(@Nullable WirelessOnClickListener clickHandler);

  public abstract void setContentView(@Nullable View contentView);
}
