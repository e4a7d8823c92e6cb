/*
 * Base binding of fragment_wired_check_status. The constructor keeps the OK button, the power tip
 * text and the title bar as final fields, and the @Bindable click handler lives in a protected
 * field. setClickHandler is left abstract, and getClickHandler reads the field. The static inflate
 * and bind overloads all end in ViewDataBinding with this layout id and use DataBindingUtil's
 * default component when none is given.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.click.ClickListener;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * Base binding for the first wired step: the OK button and the power-up tip forward their clicks to mClickHandler.
 */
public abstract class FragmentWiredCheckStatusBinding extends ViewDataBinding {

    @NonNull
    public final Button okButton;
    @NonNull
    public final TextView powerTipText;
    @NonNull
    public final TitleBar titleBar;
    @Bindable
    protected ClickListener mClickHandler;

    protected FragmentWiredCheckStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, Button okButton, TextView powerTipText, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.okButton = okButton;
        this.powerTipText = powerTipText;
        this.titleBar = titleBar;
    }

    /**
     * Implemented by the concrete binding; the getter below only reads the field.
     */
    public abstract void setClickHandler(@Nullable ClickListener clickHandler);
    @Nullable
    public ClickListener getClickHandler() {
        // Returns the field directly, so it reflects the last value set, possibly null.
        return mClickHandler;
    }

    @NonNull
    public static FragmentWiredCheckStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the view unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWiredCheckStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentWiredCheckStatusBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_check_status, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentWiredCheckStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWiredCheckStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentWiredCheckStatusBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_check_status, root, attachToRoot, bindingComponent);
    }
    public static FragmentWiredCheckStatusBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWiredCheckStatusBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentWiredCheckStatusBinding)bind(bindingComponent, view, R.layout.fragment_wired_check_status);
    }
}
