/*
 * Gives typed access to the views of the fragment_camera_v2_manual_input_pwd layout, which has two
 * DrawableEditText password entries. It holds three bound objects: a WirelessOnBoardingViewModel,
 * a WirelessOnClickListener and a CameraManualInputPwdViewModel. Callers inflate it or bind an
 * existing root, then supply those objects through the abstract setters. The concrete binding
 * decides how each value reaches the views. Overloads without a component use
 * DataBindingUtil.getDefaultComponent. Every view field is final once the constructor runs.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.ipc.ui.onboardingv2.wireless.inputwifi.CameraManualInputPwdViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditText;
import com.jaltatia.vigi.R;

public abstract class FragmentCameraV2ManualInputPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final TPConstraintCardView passwordCard;

  @NonNull
  public final DrawableEditText passwordEditText;

  @NonNull
  public final DrawableEditText confirmPasswordEditText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView networkNameTextView;

  @NonNull
  public final TextView errorMessageTextView;

  @Bindable
  protected WirelessOnBoardingViewModel wirelessViewModel;

  @Bindable
  protected WirelessOnClickListener clickListener;

  @Bindable
  protected CameraManualInputPwdViewModel cameraManualInputPwdViewModel;

  /**
   * Only stores views a subclass has already found; _localFieldCount sizes the superclass's table
   * of observable-field listeners.
   */
  protected FragmentCameraV2ManualInputPwdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button submitButton, TPConstraintCardView passwordCard,
      DrawableEditText passwordEditText, DrawableEditText confirmPasswordEditText,
      ConstraintLayout rootLayout, TextView titleTextView, TextView tipTextView,
      TextView networkNameTextView, TextView errorMessageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.passwordCard = passwordCard;
    this.passwordEditText = passwordEditText;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.rootLayout = rootLayout;
    this.titleTextView = titleTextView;
    this.tipTextView = tipTextView;
    this.networkNameTextView = networkNameTextView;
    this.errorMessageTextView = errorMessageTextView;
  }

  /**
   * Abstract, so whether a new model triggers a rebind, and what a null model binds, depends on
   * the concrete binding.
   */
  public abstract void setWirelessViewModel(@Nullable WirelessOnBoardingViewModel wirelessViewModel);

  @Nullable
  public WirelessOnBoardingViewModel getWirelessViewModel() {
    return wirelessViewModel;
  }

  public abstract void setClickListener(@Nullable WirelessOnClickListener clickListener);

  @Nullable
  public WirelessOnClickListener getClickListener() {
    return clickListener;
  }

  /**
   * Null is allowed here, as with the other two setters.
   */
  public abstract void setCameraManualInputPwdViewModel(
      @Nullable CameraManualInputPwdViewModel cameraManualInputPwdViewModel);

  @Nullable
  public CameraManualInputPwdViewModel getCameraManualInputPwdViewModel() {
    return cameraManualInputPwdViewModel;
  }

  @NonNull
  public static FragmentCameraV2ManualInputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params are not resolved and nothing is attached; use
    // the three-argument overload to inflate into a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraV2ManualInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraV2ManualInputPwdBinding>inflateInternal(inflater, R.layout.fragment_camera_v2_manual_input_pwd, null, false, component);
  }

  @NonNull
  public static FragmentCameraV2ManualInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraV2ManualInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight to the inflater; with attachToRoot true the inflated
    // layout is added to root.
    return ViewDataBinding.<FragmentCameraV2ManualInputPwdBinding>inflateInternal(inflater, R.layout.fragment_camera_v2_manual_input_pwd, root, attachToRoot, component);
  }

  public static FragmentCameraV2ManualInputPwdBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_camera_v2_manual_input_pwd layout, as the
    // binding class is chosen by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraV2ManualInputPwdBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCameraV2ManualInputPwdBinding)bind(component, view, R.layout.fragment_camera_v2_manual_input_pwd);
  }
}
