/*
 * Declares the typed binding for the onboarding bind-failed layout. It exposes ten final view
 * fields: the error hint, three icon-and-text hint rows, the title text, the title bar and the
 * action button. It also holds three bindable variables. Getters here return the protected fields,
 * while the abstract setters are left to the concrete subclass, which decides which of them marks
 * the binding dirty. The static inflate overloads route to ViewDataBinding.inflateInternal with
 * this layout, and the bind overloads wrap a view that already carries it, using DataBindingUtil's
 * default component when none is given.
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

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.vigi.R;

public abstract class FragmentOnboardingBindFailedBinding extends ViewDataBinding {

    @NonNull
    public final TextView errorHint;
    @NonNull
    public final ImageView hint1Icon;
    @NonNull
    public final TextView hint1Text;
    @NonNull
    public final ImageView hint2Icon;
    @NonNull
    public final TextView hint2Text;
    @NonNull
    public final ImageView hint3Icon;
    @NonNull
    public final TextView hint3Text;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView actionButton;
    /**
     * Bindable fields are written only through the subclass setters. They stay null until set, and
     * the getters return them unchanged.
     */
    @Bindable
    protected WirelessOnBoardingViewModel mViewModel;
    @Bindable
    protected WirelessOnClickListener mClickHandler;
    @Bindable
    protected View mBoundView;

    protected FragmentOnboardingBindFailedBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView errorHint, ImageView hint1Icon, TextView hint1Text,
            ImageView hint2Icon, TextView hint2Text, ImageView hint3Icon, TextView hint3Text,
            TextView titleText, TitleBar titleBar, TextView actionButton) {
        // The local field count is forwarded to ViewDataBinding, which sizes its observable-field
        // tracking from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.errorHint = errorHint;
        this.hint1Icon = hint1Icon;
        this.hint1Text = hint1Text;
        this.hint2Icon = hint2Icon;
        this.hint2Text = hint2Text;
        this.hint3Icon = hint3Icon;
        this.hint3Text = hint3Text;
        this.titleText = titleText;
        this.titleBar = titleBar;
        this.actionButton = actionButton;
    }

    /**
     * The concrete subclass implements the write and any rebind it triggers.
     */
    public abstract void setViewModel(@Nullable WirelessOnBoardingViewModel viewModel);
    @Nullable
    public WirelessOnBoardingViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setClickHandler(@Nullable WirelessOnClickListener clickHandler);
    @Nullable
    public WirelessOnClickListener getClickHandler() {
        return mClickHandler;
    }

    public abstract void setBoundView(@Nullable View boundView);
    @Nullable
    public View getBoundView() {
        return mBoundView;
    }

    @NonNull
    public static FragmentOnboardingBindFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOnboardingBindFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false return the root detached from any container.
        return (FragmentOnboardingBindFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_bind_failed, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentOnboardingBindFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOnboardingBindFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentOnboardingBindFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_bind_failed, root, attachToRoot, bindingComponent);
    }
    public static FragmentOnboardingBindFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOnboardingBindFailedBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the binding found for the view, so a binding of another class makes the cast throw
        // ClassCastException.
        return (FragmentOnboardingBindFailedBinding)bind(bindingComponent, view, R.layout.fragment_onboarding_bind_failed);
    }
}
