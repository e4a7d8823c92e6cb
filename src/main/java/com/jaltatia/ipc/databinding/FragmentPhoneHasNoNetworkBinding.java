/*
 * Exposes two views of fragment_phone_has_no_network as final fields, set once in the constructor,
 * plus the usual inflate and bind entry points, which all end in ViewDataBinding with this layout
 * id. rescanButton is typed View, so callers get only View methods on it, while confirmButton is a
 * Button.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

/**
 * Base binding for the phone-has-no-network layout: the confirm button and the rescan entry. Their clicks are set by the fragment.
 */
public abstract class FragmentPhoneHasNoNetworkBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;
    @NonNull
    public final View rescanButton;

    /**
     * The subclass fills confirmButton from binding slot 1 and rescanButton from slot 2, with 0
     * local fields.
     */
    protected FragmentPhoneHasNoNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton, View rescanButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.rescanButton = rescanButton;
    }

    @NonNull
    public static FragmentPhoneHasNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // The default-component overloads delegate to the deprecated ones; inflating this way
        // leaves the root unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPhoneHasNoNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentPhoneHasNoNetworkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_phone_has_no_network, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentPhoneHasNoNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentPhoneHasNoNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentPhoneHasNoNetworkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_phone_has_no_network, root, attachToRoot, bindingComponent);
    }
    public static FragmentPhoneHasNoNetworkBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPhoneHasNoNetworkBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentPhoneHasNoNetworkBinding)bind(bindingComponent, view, R.layout.fragment_phone_has_no_network);
    }
}
