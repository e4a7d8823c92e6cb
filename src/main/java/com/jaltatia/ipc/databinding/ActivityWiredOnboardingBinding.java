/*
 * Binds the wired onboarding activity layout, exposing its frame container and holding a bindable
 * WiredOnBoardingViewModel reference. Static factories inflate activity_wired_onboarding or wrap
 * an existing view through ViewDataBinding, which creates the concrete subclass. setViewModel is
 * left to that subclass, and getViewModel returns whatever it stored.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel;
import com.jaltatia.vigi.R;

public abstract class ActivityWiredOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Protected so writes go through setViewModel; it stays null until one is set.
   */
  @Bindable
  protected WiredOnBoardingViewModel viewModel;

  /**
   * The frame container is the only view passed in, so a subclass supplies just one located view.
   */
  protected ActivityWiredOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static ActivityWiredOnboardingBinding inflateView(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates with no parent container.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWiredOnboardingBinding inflateViewAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWiredOnboardingBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent or attachment, leaving the caller to place the root.
    return (ActivityWiredOnboardingBinding)inflateInternal(inflater, R.layout.activity_wired_onboarding, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityWiredOnboardingBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityWiredOnboardingBinding)inflateInternal(inflater, R.layout.activity_wired_onboarding, root, attachToRoot, bindingComponent);
  }

  public static ActivityWiredOnboardingBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWiredOnboardingBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view that was already inflated from this layout.
    return (ActivityWiredOnboardingBinding)bind(bindingComponent, view, R.layout.activity_wired_onboarding);
  }

  @Nullable
  public WiredOnBoardingViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The shown subclass only stores the reference and triggers no rebind.
   */
  public abstract void setViewModel(@Nullable WiredOnBoardingViewModel viewModel);
}
