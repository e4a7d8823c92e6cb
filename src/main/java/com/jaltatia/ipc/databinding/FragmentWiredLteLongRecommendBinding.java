/*
 * Declares the binding type for fragment_wired_lte_long_recommend. It exposes the reset hint text
 * and the title bar, plus one bindable ClickListener that the implementation sets and reads. Every
 * inflate and bind overload without a component supplies DataBindingUtil's default component to
 * its counterpart. The counterpart inflates or binds this layout through ViewDataBinding and casts
 * the result to this type.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Base binding for the LTE long-press reset hints: the reset link forwards its clicks to mClickHandler.
 */
public abstract class FragmentWiredLteLongRecommendBinding extends ViewDataBinding {

    /**
     * The reset hint text is the clickable view here; its taps reach mClickHandler through the
     * implementation's click listener.
     */
    @NonNull
    public final TextView resetHintText;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Read at each tap rather than copied into the listener, so swapping it needs no rebind, and
     * it may be null until setClickHandler runs.
     */
    @Bindable
    protected ClickListener mClickHandler;

    protected FragmentWiredLteLongRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView resetHintText, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resetHintText = resetHintText;
        this.titleBar = titleBar;
    }

    /**
     * Abstract so the implementation can store the handler, mark itself dirty and notify observers
     * in one call.
     */
    public abstract void setClickHandler(@Nullable ClickListener clickHandler);
    @Nullable
    public ClickListener getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static FragmentWiredLteLongRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWiredLteLongRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller decides where the view goes.
        return (FragmentWiredLteLongRecommendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_lte_long_recommend, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentWiredLteLongRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWiredLteLongRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the view is added to root; with false, root only provides its
        // layout parameters.
        return (FragmentWiredLteLongRecommendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_lte_long_recommend, root, attachToRoot, bindingComponent);
    }
    public static FragmentWiredLteLongRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWiredLteLongRecommendBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentWiredLteLongRecommendBinding)bind(bindingComponent, view, R.layout.fragment_wired_lte_long_recommend);
    }
}
