/*
 * Declares the binding for a device-setting hard disk list row. It offers two public final view
 * fields, the disk item view and the root layout, and static factories that inflate
 * listitem_device_setting_hard_disk or bind an existing view. There are no bindable variables, so
 * callers fill the row through diskItem.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.feature.devicesetting.base.list.TPTwoLineWithStatusItemView;
import com.jaltatia.vigi.R;

public abstract class ListitemDeviceSettingHardDiskBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass passes in.
   */
  @NonNull
  public final TPTwoLineWithStatusItemView diskItem;

  @NonNull
  public final RelativeLayout rootLayout;

  protected ListitemDeviceSettingHardDiskBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TPTwoLineWithStatusItemView diskItem, RelativeLayout rootLayout) {
    // The base is built first; the view fields are then filled from the arguments of the same
    // names.
    super(_bindingComponent, _root, _localFieldCount);
    this.diskItem = diskItem;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ListitemDeviceSettingHardDiskBinding inflate(@NonNull LayoutInflater inflater) {
    // Every overload ends in inflateInternal or bind with the same layout id; those without a
    // component use DataBindingUtil's default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemDeviceSettingHardDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemDeviceSettingHardDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListitemDeviceSettingHardDiskBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_device_setting_hard_disk, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemDeviceSettingHardDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root.
    return (ListitemDeviceSettingHardDiskBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_device_setting_hard_disk, null, false, component);
  }

  public static ListitemDeviceSettingHardDiskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemDeviceSettingHardDiskBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding registered for this layout being of this class.
    return (ListitemDeviceSettingHardDiskBinding)ViewDataBinding.bind(component, view, R.layout.listitem_device_setting_hard_disk);
  }
}
