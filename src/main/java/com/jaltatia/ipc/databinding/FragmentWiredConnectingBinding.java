/*
 * Declares the binding type for fragment_wired_connecting, whose only exposed view is the title
 * bar, together with the static ways to get one. Each inflate or bind overload without a component
 * passes DataBindingUtil's default component to the overload that takes one. That overload has
 * ViewDataBinding inflate or bind this layout and casts the result. There are no bindable fields,
 * so unlike the other wired bindings it has no handler setter.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * Base binding for the wired connecting layout. The fragment looks its views up itself and sets their clicks.
 */
public abstract class FragmentWiredConnectingBinding extends ViewDataBinding {

    @NonNull
    public final TitleBar titleBar;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the implementation
     * passes 0.
     */
    protected FragmentWiredConnectingBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }

    @NonNull
    public static FragmentWiredConnectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWiredConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the inflated root belongs to no parent and
        // gets no parent layout parameters; the caller must add it to one.
        return (FragmentWiredConnectingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_connecting, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentWiredConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWiredConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true the inflated view is added to root; when it is false, root
        // only supplies its layout parameters.
        return (FragmentWiredConnectingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_connecting, root, attachToRoot, bindingComponent);
    }
    public static FragmentWiredConnectingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWiredConnectingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentWiredConnectingBinding)bind(bindingComponent, view, R.layout.fragment_wired_connecting);
    }
}
