/*
 * Declares the binding for a region list content row. It holds two bindable values, a
 * region-selected listener and a RegionListItemInfo, and offers static factories that inflate the
 * item_region_list_content layout or bind an existing view. The setters are abstract so the
 * concrete subclass can mark its dirty bits and schedule a rebind; the getters only return the
 * stored fields.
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
import com.jaltatia.ipc.common.RegionListNewAdapter;
import com.jaltatia.vigi.R;

public abstract class ItemRegionListContentBinding extends ViewDataBinding {
  /**
   * The subclass reads this field when the row is clicked, so the value present at click time is
   * the one called.
   */
  @Bindable
  protected RegionListNewAdapter.OnRegionSelectedListener mClickListener;

  @Bindable
  protected RegionListItemInfo mItemInfo;

  protected ItemRegionListContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRegionListContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Every inflate overload ends in inflateInternal with this layout id; those without a
    // component use DataBindingUtil's default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRegionListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRegionListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding registered for this layout being of this class.
    return (ItemRegionListContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_region_list_content, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemRegionListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (ItemRegionListContentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_region_list_content, null, false, component);
  }

  public static ItemRegionListContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRegionListContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (ItemRegionListContentBinding)ViewDataBinding.bind(component, view, R.layout.item_region_list_content);
  }

  public abstract void setClickListener(@Nullable RegionListNewAdapter.OnRegionSelectedListener clickListener);

  @Nullable
  public RegionListNewAdapter.OnRegionSelectedListener getClickListener() {
    return mClickListener;
  }

  public abstract void setItemInfo(@Nullable RegionListItemInfo itemInfo);

  @Nullable
  public RegionListItemInfo getItemInfo() {
    return mItemInfo;
  }
}
