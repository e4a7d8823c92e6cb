/*
 * Exposes typed references to the title bar, title text, content text and send-code button of the
 * verify-email layout, with static factories that inflate that layout or wrap an existing view of
 * it. Both paths end in ViewDataBinding, which builds the concrete binding and supplies the views
 * to the protected constructor; no bindable variables are declared.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

public abstract class ActivityVerifyEmailBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Parameter order here, not field order, is what a subclass must follow when passing the located
   * views.
   */
  protected ActivityVerifyEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentTv, TitleBar titleBar, TextView sendCodeButton, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
    this.titleBar = titleBar;
    this.sendCodeButton = sendCodeButton;
    this.titleTv = titleTv;
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflateView(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates with no parent container.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVerifyEmailBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with no attachment returns a detached root for the caller to place.
    return (ActivityVerifyEmailBinding)inflateInternal(inflater, R.layout.activity_verify_email, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityVerifyEmailBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityVerifyEmailBinding)inflateInternal(inflater, R.layout.activity_verify_email, root, attachToRoot, bindingComponent);
  }

  public static ActivityVerifyEmailBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerifyEmailBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view inflated earlier from activity_verify_email instead of inflating again.
    return (ActivityVerifyEmailBinding)bind(bindingComponent, view, R.layout.activity_verify_email);
  }
}
