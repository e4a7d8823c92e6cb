/*
 * Declares the binding for a region list title row: one bindable RegionListItemInfo plus static
 * factories that inflate the item_region_list_title layout or bind an existing view. setItemInfo
 * is abstract so the subclass can mark the change and schedule a rebind, while getItemInfo returns
 * the stored field.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.bean.RegionListItemInfo;
import com.jaltatia.vigi.R;

public abstract class ItemRegionListTitleBinding extends ViewDataBinding {
  /**
   * The subclass setter stores the item here and its binding pass reads it.
   */
  @Bindable
  protected RegionListItemInfo mItemInfo;

  protected ItemRegionListTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRegionListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRegionListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is attached to root only when attachToRoot is true; every overload resolves to the
    // same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRegionListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemRegionListTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_region_list_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemRegionListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root.
    return (ItemRegionListTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_region_list_title, null, false, component);
  }

  public static ItemRegionListTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRegionListTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding registered for the title layout being of this class.
    return (ItemRegionListTitleBinding)ViewDataBinding.bind(component, view, R.layout.item_region_list_title);
  }

  public abstract void setItemInfo(@Nullable RegionListItemInfo itemInfo);

  @Nullable
  public RegionListItemInfo getItemInfo() {
    return mItemInfo;
  }
}
