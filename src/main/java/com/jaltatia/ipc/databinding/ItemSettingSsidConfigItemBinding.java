/*
 * Declares the binding for a settings SSID list row that carries no variables. It exposes four
 * views, the root layout, an SSID text and two icons, as public final fields and offers static
 * factories that inflate item_setting_ssid_config_item or bind an existing view. No data is bound
 * by expression, so callers set these views directly.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public abstract class ItemSettingSsidConfigItemBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass found for it.
   */
  @NonNull
  public final ImageView configWifiSignalIv;

  @NonNull
  public final TextView configWifiSsidTv;

  @NonNull
  public final ImageView configWifiTypeIv;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * The parameter order differs from the field order; each argument goes to the field with its
   * name, so a subclass must pass views in exactly this order.
   */
  protected ItemSettingSsidConfigItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rootLayout, ImageView configWifiSignalIv,
      TextView configWifiSsidTv, ImageView configWifiTypeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.configWifiSignalIv = configWifiSignalIv;
    this.configWifiSsidTv = configWifiSsidTv;
    this.configWifiTypeIv = configWifiTypeIv;
  }

  @NonNull
  public static ItemSettingSsidConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSettingSsidConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSettingSsidConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding registered for this layout being of this class.
    return (ItemSettingSsidConfigItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_setting_ssid_config_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSettingSsidConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller adds the returned root.
    return (ItemSettingSsidConfigItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_setting_ssid_config_item, null, false, component);
  }

  public static ItemSettingSsidConfigItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingSsidConfigItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout.
    return (ItemSettingSsidConfigItemBinding)ViewDataBinding.bind(component, view, R.layout.item_setting_ssid_config_item);
  }
}
