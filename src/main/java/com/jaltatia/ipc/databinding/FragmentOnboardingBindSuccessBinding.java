/*
 * Inflates or binds fragment_onboarding_bind_success and returns the result typed as this class.
 * The non-deprecated overloads fill in DataBindingUtil's default component and delegate to the
 * deprecated ones, which call ViewDataBinding with the fixed layout id. Only _localFieldCount is
 * passed up, and the subclass passes 0.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

/**
 * Base binding for the bind-success layout. The layout has no variables or expressions.
 */
public abstract class FragmentOnboardingBindSuccessBinding extends ViewDataBinding {

    protected FragmentOnboardingBindSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentOnboardingBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view is created unattached and without layout params
        // from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOnboardingBindSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentOnboardingBindSuccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_bind_success, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentOnboardingBindSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a root, attachToRoot decides whether the inflated view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOnboardingBindSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentOnboardingBindSuccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_bind_success, root, attachToRoot, bindingComponent);
    }
    public static FragmentOnboardingBindSuccessBinding bind(@NonNull View view) {
        // Returns the binding for a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOnboardingBindSuccessBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentOnboardingBindSuccessBinding)bind(bindingComponent, view, R.layout.fragment_onboarding_bind_success);
    }
}
