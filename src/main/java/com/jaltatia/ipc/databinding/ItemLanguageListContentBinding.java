/*
 * Exposes the views of the item_language_list_content layout (a constant text, a guideline, a
 * language name text and a select toggle). It also holds two bindable values: a
 * LanguageListAdapter.OnLanguageSelectListener and a LanguageListItemInfo. Instances come from the
 * inflate and bind factories. The setters are abstract, and the getters return only what a setter
 * last stored.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.bean.LanguageListItemInfo;
import com.jaltatia.ipc.common.LanguageListAdapter;
import com.jaltatia.vigi.R;

public abstract class ItemLanguageListContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView constantText;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView languageNameText;

  @NonNull
  public final ToggleButton selectToggle;

  /**
   * Receiver for a selection made on this row; it stays null until setListener stores one.
   */
  @Bindable
  protected LanguageListAdapter.OnLanguageSelectListener listener;

  /**
   * Row data whose observable fields feed the views; it stays null until setItemInfo stores one.
   */
  @Bindable
  protected LanguageListItemInfo itemInfo;

  /**
   * Stores the views the caller found; the component, root and count of observable slots pass to
   * ViewDataBinding.
   */
  protected ItemLanguageListContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView constantText, Guideline guideLine,
      TextView languageNameText, ToggleButton selectToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constantText = constantText;
    this.guideLine = guideLine;
    this.languageNameText = languageNameText;
    this.selectToggle = selectToggle;
  }

  public abstract void setListener(@Nullable LanguageListAdapter.OnLanguageSelectListener listener);

  @Nullable
  public LanguageListAdapter.OnLanguageSelectListener getListener() {
    return listener;
  }

  public abstract void setItemInfo(@Nullable LanguageListItemInfo itemInfo);

  @Nullable
  public LanguageListItemInfo getItemInfo() {
    return itemInfo;
  }

  /**
   * Inflates with the default binding component. A null root means no parent supplies layout
   * parameters.
   */
  @NonNull
  public static ItemLanguageListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLanguageListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches a binding to a view that was already inflated from this layout.
   */
  public static ItemLanguageListContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit component object; it inflates R.layout.item_language_list_content
   * through ViewDataBinding.
   */
  @Deprecated
  @NonNull
  public static ItemLanguageListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLanguageListContentBinding>inflateInternal(inflater, R.layout.item_language_list_content, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemLanguageListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLanguageListContentBinding>inflateInternal(inflater, R.layout.item_language_list_content, null, false, component);
  }

  @Deprecated
  public static ItemLanguageListContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemLanguageListContentBinding)bind(component, view, R.layout.item_language_list_content);
  }
}
