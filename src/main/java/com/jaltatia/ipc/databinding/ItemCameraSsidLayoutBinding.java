/*
 * Gives typed access to the views of the item_camera_ssid_layout layout and holds two bindable
 * values, a click listener and an SSID string. Callers get an instance from the inflate or bind
 * factories. The setters are abstract, so a subclass decides how each value reaches the views. The
 * getters only return the value a setter last stored.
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

public abstract class ItemCameraSsidLayoutBinding extends ViewDataBinding {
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
   * SSID last passed to setSsid; it stays null until one is set.
   */
  @Bindable
  protected String ssid;

  @NonNull
  public final TextView ssidText;

  @NonNull
  public final RelativeLayout container;

  /**
   * Receives views the caller has already found; the binding component, root and count of
   * observable slots go straight to ViewDataBinding.
   */
  protected ItemCameraSsidLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgSignal, ImageView imgType, TextView ssidText, RelativeLayout container) {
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
   * Uses the library's default binding component. With attachToRoot false, root only supplies
   * layout parameters and the new views are not added to it.
   */
  @NonNull
  public static ItemCameraSsidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCameraSsidLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemCameraSsidLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component, passed as Object, and inflates
   * R.layout.item_camera_ssid_layout through ViewDataBinding.
   */
  @Deprecated
  @NonNull
  public static ItemCameraSsidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCameraSsidLayoutBinding>inflateInternal(inflater, R.layout.item_camera_ssid_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCameraSsidLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCameraSsidLayoutBinding>inflateInternal(inflater, R.layout.item_camera_ssid_layout, null, false, component);
  }

  @Deprecated
  public static ItemCameraSsidLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCameraSsidLayoutBinding)bind(component, view, R.layout.item_camera_ssid_layout);
  }
}
