/*
 * Exposes the location-permission layout's content container, action button and action text, plus
 * a bindable WirelessOnClickListener presenter. Instances come from inflate or bind. setPresenter
 * is left to the subclass, which routes the presenter to the views, and getPresenter returns the
 * stored value. Overloads without a component fill in DataBindingUtil's default component before
 * calling ViewDataBinding.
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

import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.vigi.R;

public abstract class FragmentWirelessLocationPermissionBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Null until setPresenter runs; only the subclass writes it.
   */
  @Bindable
  protected WirelessOnClickListener mPresenter;

  /**
   * The container comes first and the two clickable views after it, and the subclass must pass its
   * slots in that order.
   */
  protected FragmentWirelessLocationPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, Button actionButton, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.actionText = actionText;
  }

  /**
   * The subclass stores the value, sets a dirty bit and schedules a rebind.
   */
  public abstract void setPresenter(@Nullable WirelessOnClickListener presenter);

  @Nullable
  public WirelessOnClickListener getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentWirelessLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent, and the result is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWirelessLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWirelessLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view joins root; with false it is left for the caller to
    // add.
    return ViewDataBinding.<FragmentWirelessLocationPermissionBinding>inflateInternal(inflater, R.layout.fragment_wireless_location_permission, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWirelessLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWirelessLocationPermissionBinding>inflateInternal(inflater, R.layout.fragment_wireless_location_permission, null, false, component);
  }

  public static FragmentWirelessLocationPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWirelessLocationPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being this layout's root; the layout id picks the binding class.
    return (FragmentWirelessLocationPermissionBinding)bind(component, view, R.layout.fragment_wireless_location_permission);
  }
}
