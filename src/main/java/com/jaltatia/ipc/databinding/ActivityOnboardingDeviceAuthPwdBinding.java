/*
 * Declares the view references for the device password onboarding layout and the static ways to
 * obtain a binding for it. Each bind and inflate method ends in ViewDataBinding.bind or
 * inflateInternal with R.layout.activity_onboarding_device_auth_pwd. The methods without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

public abstract class ActivityOnboardingDeviceAuthPwdBinding extends ViewDataBinding {
  @NonNull
  public final TPCommonEditTextCombine devicePwdEdit;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNext;

  /**
   * The concrete binding supplies the views after mapping the layout, and _localFieldCount sizes
   * the base class's observable slots.
   */
  protected ActivityOnboardingDeviceAuthPwdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TPCommonEditTextCombine devicePwdEdit, TitleBar titleBar,
      TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicePwdEdit = devicePwdEdit;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
  }

  public static ActivityOnboardingDeviceAuthPwdBinding bind(@NonNull View view) {
    // Expects a view already inflated from this layout, since the result is cast to this type.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnboardingDeviceAuthPwdBinding bindWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityOnboardingDeviceAuthPwdBinding)bind(bindingComponent, view, R.layout.activity_onboarding_device_auth_pwd);
  }

  @NonNull
  public static ActivityOnboardingDeviceAuthPwdBinding inflateDefault(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnboardingDeviceAuthPwdBinding inflateInGroupDefault(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOnboardingDeviceAuthPwdBinding inflateInGroup(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return (ActivityOnboardingDeviceAuthPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_onboarding_device_auth_pwd, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityOnboardingDeviceAuthPwdBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent and false mean the returned root has no parent and no layout parameters taken
    // from one.
    return (ActivityOnboardingDeviceAuthPwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_onboarding_device_auth_pwd, null, false, bindingComponent);
  }
}
