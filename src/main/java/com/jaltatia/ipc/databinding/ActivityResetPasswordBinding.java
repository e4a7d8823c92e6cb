/*
 * Holds typed references to the views of the reset-password layout and offers static ways to
 * inflate that layout or wrap a view already inflated from it. Each inflate or bind call ends in
 * the ViewDataBinding base, which builds the concrete binding and passes the located views into
 * the protected constructor. Callers then reach the password and email fields, the check box row
 * and the title bar through the public final fields. No bindable variables are declared, so the
 * binding only exposes views.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

public abstract class ActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TPCommonEditTextCombine confirmPwdEt;

  @NonNull
  public final TPCommonEditTextCombine emailEt;

  @NonNull
  public final CheckBox emailUseIdCheckBox;

  @NonNull
  public final LinearLayout emailUseIdLayout;

  @NonNull
  public final TextView emailUseIdTv;

  @NonNull
  public final TPCommonEditTextCombine pwdEt;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Views arrive in this parameter order, which differs from the field order above; a subclass
   * must pass them in exactly this order, or views land in the wrong fields.
   */
  protected ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar, TPCommonEditTextCombine confirmPwdEt, TextView confirmTv,
      TPCommonEditTextCombine emailEt, TPCommonEditTextCombine pwdEt, CheckBox emailUseIdCheckBox,
      LinearLayout emailUseIdLayout, TextView emailUseIdTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.confirmPwdEt = confirmPwdEt;
    this.confirmTv = confirmTv;
    this.emailEt = emailEt;
    this.pwdEt = pwdEt;
    this.emailUseIdCheckBox = emailUseIdCheckBox;
    this.emailUseIdLayout = emailUseIdLayout;
    this.emailUseIdTv = emailUseIdTv;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflateView(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component and inflates with no parent container.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityResetPasswordBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityResetPasswordBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and no attachment, so the returned root is detached and the caller must
    // place it.
    return (ActivityResetPasswordBinding)inflateInternal(inflater, R.layout.activity_reset_password, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityResetPasswordBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityResetPasswordBinding)inflateInternal(inflater, R.layout.activity_reset_password, root, attachToRoot, bindingComponent);
  }

  public static ActivityResetPasswordBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetPasswordBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from activity_reset_password instead of inflating a new one.
    return (ActivityResetPasswordBinding)bind(bindingComponent, view, R.layout.activity_reset_password);
  }
}
