/*
 * Gives typed access to the views of the item_onboarding_ssid_layout layout (two images, an SSID
 * text and a container). It also holds two bindable values: a click listener and an SSID string.
 * Instances come from the inflate and bind factories. The setters are abstract so a subclass
 * decides how values reach the views, and the getters return what was last stored.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public abstract class ItemOnboardingSsidLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgSignal;

  @NonNull
  public final ImageView imgType;

  /**
   * Listener last passed to setOnClickListener; it stays null until one is set.
   */
  @Bindable
  protected View.OnClickListener onClickListener;

  /**
   * SSID string last passed to setSsid; it stays null until one is set.
   */
  @Bindable
  protected String ssid;

  @NonNull
  public final TextView ssidText;

  @NonNull
  public final RelativeLayout container;

  /**
   * Stores the views the caller found; the component, root and count of observable slots go to
   * ViewDataBinding.
   */
  protected ItemOnboardingSsidLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgSignal, ImageView imgType, TextView ssidText,
      RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgSignal = imgSignal;
    this.imgType = imgType;
    this.ssidText = ssidText;
    this.container = container;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return onClickListener;
  }

  public abstract void setSsid(@Nullable String ssid);

  @Nullable
  public String getSsid() {
    return ssid;
  }

  /**
   * Uses the default binding component; with attachToRoot false the new views are not added to
   * root.
   */
  @NonNull
  public static ItemOnboardingSsidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOnboardingSsidLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from this layout rather than creating one.
   */
  public static ItemOnboardingSsidLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit component object; it inflates R.layout.item_onboarding_ssid_layout
   * through ViewDataBinding.
   */
  @Deprecated
  @NonNull
  public static ItemOnboardingSsidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOnboardingSsidLayoutBinding>inflateInternal(inflater, R.layout.item_onboarding_ssid_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemOnboardingSsidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOnboardingSsidLayoutBinding>inflateInternal(inflater, R.layout.item_onboarding_ssid_layout, null, false, component);
  }

  @Deprecated
  public static ItemOnboardingSsidLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemOnboardingSsidLayoutBinding)bind(component, view, R.layout.item_onboarding_ssid_layout);
  }
}
