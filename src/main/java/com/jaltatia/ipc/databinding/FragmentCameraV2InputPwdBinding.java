/*
 * Gives typed access to the views of the fragment_camera_v2_input_pwd layout and holds the three
 * objects its bindings read: a WirelessOnBoardingViewModel, an InputPwdViewModel and a
 * WirelessOnClickListener. Callers create it with an inflate overload, or attach it to an existing
 * root with bind. They then hand it the view models and the listener through the setters. The
 * setters are abstract, so the concrete binding decides how a new value reaches the views.
 * Overloads without a component use DataBindingUtil.getDefaultComponent. The view fields are
 * final, fixed once the constructor runs.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.checkbox.TPCheckbox;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditText;
import com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.InputPwdViewModel;
import com.jaltatia.vigi.R;

public abstract class FragmentCameraV2InputPwdBinding extends ViewDataBinding {
  @NonNull
  public final Button nextButton;

  @NonNull
  public final TPCheckbox passwordCheckBox;

  @NonNull
  public final TPConstraintCardView passwordCard;

  @NonNull
  public final DrawableEditText passwordEditText;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final TextView networkNameTextView;

  @NonNull
  public final View networkDividerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView saveNetworkPasswordTextView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected WirelessOnBoardingViewModel wirelessViewModel;

  @Bindable
  protected WirelessOnClickListener clickListener;

  @Bindable
  protected InputPwdViewModel inputPwdViewModel;

  /**
   * Only stores views a subclass has already found; _localFieldCount tells the superclass how many
   * observable fields the subclass may register listeners for.
   */
  protected FragmentCameraV2InputPwdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button nextButton, TPCheckbox passwordCheckBox,
      TPConstraintCardView passwordCard, DrawableEditText passwordEditText,
      TextView errorMessageTextView, TextView networkNameTextView, View networkDividerView,
      LinearLayout contentLayout, TextView saveNetworkPasswordTextView, TextView contentTextView,
      TextView subtitleTextView, TextView hintTextView, TextView tipTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.passwordCheckBox = passwordCheckBox;
    this.passwordCard = passwordCard;
    this.passwordEditText = passwordEditText;
    this.errorMessageTextView = errorMessageTextView;
    this.networkNameTextView = networkNameTextView;
    this.networkDividerView = networkDividerView;
    this.contentLayout = contentLayout;
    this.saveNetworkPasswordTextView = saveNetworkPasswordTextView;
    this.contentTextView = contentTextView;
    this.subtitleTextView = subtitleTextView;
    this.hintTextView = hintTextView;
    this.tipTextView = tipTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Null is accepted; the implementation then binds null subtitle and password text and an
   * unchecked checkbox instead of reading the model.
   */
  public abstract void setWirelessViewModel(@Nullable WirelessOnBoardingViewModel wirelessViewModel);

  /**
   * Returns the reference last passed to the setter, and null until one is set.
   */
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
   * The next button's enabled state follows this model's nextEnabled flag, so while it is null the
   * implementation keeps that button disabled.
   */
  public abstract void setInputPwdViewModel(@Nullable InputPwdViewModel inputPwdViewModel);

  @Nullable
  public InputPwdViewModel getInputPwdViewModel() {
    return inputPwdViewModel;
  }

  @NonNull
  public static FragmentCameraV2InputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved and nothing is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraV2InputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraV2InputPwdBinding>inflateInternal(inflater, R.layout.fragment_camera_v2_input_pwd, null, false, component);
  }

  @NonNull
  public static FragmentCameraV2InputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraV2InputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraV2InputPwdBinding>inflateInternal(inflater, R.layout.fragment_camera_v2_input_pwd, root, attachToRoot, component);
  }

  public static FragmentCameraV2InputPwdBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_camera_v2_input_pwd layout, since the
    // binding class is looked up by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraV2InputPwdBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCameraV2InputPwdBinding)bind(component, view, R.layout.fragment_camera_v2_input_pwd);
  }
}
