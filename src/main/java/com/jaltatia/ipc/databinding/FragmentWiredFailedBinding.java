/*
 * Declares the binding type for fragment_wired_failed, with the retry button and title bar as
 * public fields and one bindable ClickListener whose setter the implementation supplies. The
 * inflate and bind overloads without a component pass DataBindingUtil's default component to the
 * ones that take it. Those inflate or bind R.layout.fragment_wired_failed through ViewDataBinding
 * and cast the result to this type.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.click.ClickListener;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * Base binding for the wired failure layout: the retry button forwards its clicks to mClickHandler.
 */
public abstract class FragmentWiredFailedBinding extends ViewDataBinding {

    @NonNull
    public final Button retryButton;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Read by the implementation each time the retry button is clicked, so it may stay null until
     * setClickHandler runs, and a later replacement takes effect on the next click.
     */
    @Bindable
    protected ClickListener mClickHandler;

    protected FragmentWiredFailedBinding(Object _bindingComponent, View _root, int _localFieldCount, Button retryButton, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.retryButton = retryButton;
        this.titleBar = titleBar;
    }

    /**
     * Left abstract so that the implementation can mark the binding dirty and notify observers
     * after it stores the handler.
     */
    public abstract void setClickHandler(@Nullable ClickListener clickHandler);
    @Nullable
    public ClickListener getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static FragmentWiredFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWiredFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false leaves the view unattached; the caller adds it to
        // a container.
        return (FragmentWiredFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_failed, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentWiredFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWiredFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated view to root; false uses root only for its layout
        // parameters.
        return (FragmentWiredFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_failed, root, attachToRoot, bindingComponent);
    }
    public static FragmentWiredFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWiredFailedBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentWiredFailedBinding)bind(bindingComponent, view, R.layout.fragment_wired_failed);
    }
}
