/*
 * Holds typed references to the five views of the fragment_wireless_get_device_wifi layout and
 * offers static factories that produce them. Each inflate overload without a component argument
 * fills in DataBindingUtil's default component and ends at ViewDataBinding.inflateInternal with
 * this layout id, while bind ends at ViewDataBinding.bind. The concrete subclass supplies the view
 * references through the protected constructor. The layout declares no bindable variables, so
 * these views are the whole public surface.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class FragmentWirelessGetDeviceWifiBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and final from then on, like the other view fields.
   */
  @NonNull
  public final TextView deviceAddingGuideTitle;

  @NonNull
  public final ImageView deviceImageView;

  @NonNull
  public final GifImageView deviceImageWifi;

  @NonNull
  public final View loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Receives views the subclass has already looked up. The argument order differs from the field
   * order, so the subclass must match parameters by type and name. _localFieldCount is the number
   * of observable fields the binding watches.
   */
  protected FragmentWirelessGetDeviceWifiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deviceAddingGuideTitle, ImageView deviceImageView,
      GifImageView deviceImageWifi, View loadingLayout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceAddingGuideTitle = deviceAddingGuideTitle;
    this.deviceImageView = deviceImageView;
    this.deviceImageWifi = deviceImageWifi;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentWirelessGetDeviceWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component, so the view is inflated
    // with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWirelessGetDeviceWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWirelessGetDeviceWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource and wraps it in a binding; when attachToRoot is true the
    // inflated view is added to root.
    return ViewDataBinding.<FragmentWirelessGetDeviceWifiBinding>inflateInternal(inflater, R.layout.fragment_wireless_get_device_wifi, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWirelessGetDeviceWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentWirelessGetDeviceWifiBinding>inflateInternal(inflater, R.layout.fragment_wireless_get_device_wifi, null, false, component);
  }

  public static FragmentWirelessGetDeviceWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWirelessGetDeviceWifiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from this same layout; the layout id tells the base class
    // which binding to build.
    return (FragmentWirelessGetDeviceWifiBinding)bind(component, view, R.layout.fragment_wireless_get_device_wifi);
  }
}
