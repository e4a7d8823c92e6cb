/*
 * Exposes the five views of the fragment_wireless_instruction layout and one bindable variable, a
 * WirelessOnClickListener presenter. Callers get an instance through inflate or bind and then call
 * setPresenter. Its implementation lives in the subclass and decides which views receive the
 * listener, while getPresenter returns whatever was last stored. Factory overloads without a
 * component substitute DataBindingUtil's default component before reaching ViewDataBinding.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.vigi.R;

public abstract class FragmentWirelessInstructionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  /**
   * Null until setPresenter is called; only the subclass writes it.
   */
  @Bindable
  protected WirelessOnClickListener mPresenter;

  /**
   * Parameters arrive in a different order from the field declarations (image, tip, title, then
   * the two buttons), so the subclass must pass its slots in this order.
   */
  protected FragmentWirelessInstructionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, TextView tipText, TextView titleText,
      TextView primaryButton, TextView secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tipText = tipText;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  /**
   * Implemented by the subclass, which stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setPresenter(@Nullable WirelessOnClickListener presenter);

  @Nullable
  public WirelessOnClickListener getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentWirelessInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent; see the four-argument overload for attaching to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWirelessInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWirelessInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise it is left detached
    // for the caller.
    return ViewDataBinding.<FragmentWirelessInstructionBinding>inflateInternal(inflater, R.layout.fragment_wireless_instruction, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWirelessInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWirelessInstructionBinding>inflateInternal(inflater, R.layout.fragment_wireless_instruction, null, false, component);
  }

  public static FragmentWirelessInstructionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWirelessInstructionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast presumes view came from this layout; the layout id selects which binding class is
    // built.
    return (FragmentWirelessInstructionBinding)bind(component, view, R.layout.fragment_wireless_instruction);
  }
}
