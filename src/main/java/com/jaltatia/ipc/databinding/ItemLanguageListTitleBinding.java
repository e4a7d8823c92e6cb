/*
 * Declares the binding for the item_language_list_title layout. It holds only a bindable
 * LanguageListItemInfo and exposes no views as fields. The inflate and bind factories create or
 * attach an instance, setItemInfo is left abstract for a subclass, and getItemInfo returns the
 * value last stored.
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

import com.jaltatia.ipc.bean.LanguageListItemInfo;
import com.jaltatia.vigi.R;

public abstract class ItemLanguageListTitleBinding extends ViewDataBinding {
  /**
   * Row data shown as the title; it stays null until setItemInfo stores one.
   */
  @Bindable
  protected LanguageListItemInfo itemInfo;

  /**
   * Passes the component, root and count of observable slots to ViewDataBinding; no views are kept
   * at this level.
   */
  protected ItemLanguageListTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItemInfo(@Nullable LanguageListItemInfo itemInfo);

  @Nullable
  public LanguageListItemInfo getItemInfo() {
    return itemInfo;
  }

  /**
   * Inflates with the default binding component; attachToRoot decides whether the new views are
   * added to root.
   */
  @NonNull
  public static ItemLanguageListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLanguageListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLanguageListTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit component object that inflates R.layout.item_language_list_title.
   */
  @Deprecated
  @NonNull
  public static ItemLanguageListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLanguageListTitleBinding>inflateInternal(inflater, R.layout.item_language_list_title, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemLanguageListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLanguageListTitleBinding>inflateInternal(inflater, R.layout.item_language_list_title, null, false, component);
  }

  @Deprecated
  public static ItemLanguageListTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLanguageListTitleBinding)bind(component, view, R.layout.item_language_list_title);
  }
}
