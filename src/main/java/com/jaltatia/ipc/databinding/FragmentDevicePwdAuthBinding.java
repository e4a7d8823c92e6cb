/*
 * Holds typed references to the views of the device password layout and offers static ways to
 * create or attach it. The inflate overloads end in inflateInternal with
 * R.layout.fragment_device_pwd_auth, and the bind overloads cast the binding found for a view.
 * Overloads without a component use DataBindingUtil's default component. The subclass passes the
 * views positionally through the protected constructor.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.vigi.R;

public abstract class FragmentDevicePwdAuthBinding extends ViewDataBinding {

    @NonNull
    public final TPConstraintCardView cardView;

    @NonNull
    public final TextView forgotText;

    @NonNull
    public final TextView confirmText;

    /**
     * Kept as its own input type so callers can use its methods without casting.
     */
    @NonNull
    public final TPCommonEditTextCombine passwordInput;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView introductionText;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View emptyView;

    /**
     * Order must match the subclass's argument list. The TextView parameters would swap without
     * any error if reordered.
     */
    protected FragmentDevicePwdAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TPConstraintCardView cardView, TextView forgotText, TextView confirmText,
            TPCommonEditTextCombine passwordInput, TextView titleText, TextView introductionText,
            View emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.forgotText = forgotText;
        this.confirmText = confirmText;
        this.passwordInput = passwordInput;
        this.titleText = titleText;
        this.introductionText = introductionText;
        this.emptyView = emptyView;
    }

    @NonNull
    public static FragmentDevicePwdAuthBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDevicePwdAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the caller places the returned root.
        return ViewDataBinding.<FragmentDevicePwdAuthBinding>inflateInternal(inflater, R.layout.fragment_device_pwd_auth, null, false, component);
    }

    @NonNull
    public static FragmentDevicePwdAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDevicePwdAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated view is added to root at once.
        return ViewDataBinding.<FragmentDevicePwdAuthBinding>inflateInternal(inflater, R.layout.fragment_device_pwd_auth, root, attachToRoot, component);
    }

    public static FragmentDevicePwdAuthBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDevicePwdAuthBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_device_pwd_auth.
        return (FragmentDevicePwdAuthBinding)bind(component, view, R.layout.fragment_device_pwd_auth);
    }
}
