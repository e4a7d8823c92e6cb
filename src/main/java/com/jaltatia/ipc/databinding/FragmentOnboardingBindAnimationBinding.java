/*
 * Declares the typed binding for the onboarding bind-animation layout, exposing its gif view and
 * progress bar as final fields set once in the protected constructor. The static inflate overloads
 * all end in ViewDataBinding.inflateInternal with this layout, and the bind overloads wrap a view
 * that is already inflated. The shorter forms fill in DataBindingUtil's default component.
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

public abstract class FragmentOnboardingBindAnimationBinding extends ViewDataBinding {

    @NonNull
    public final pl.droidsonroids.gif.GifImageView gifImageView;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    protected FragmentOnboardingBindAnimationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, pl.droidsonroids.gif.GifImageView gifImageView,
            android.widget.ProgressBar progressBar) {
        // _localFieldCount is the number of observable fields the concrete binding tracks;
        // FragmentOnboardingBindAnimationBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.gifImageView = gifImageView;
        this.progressBar = progressBar;
    }

    @NonNull
    public static FragmentOnboardingBindAnimationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOnboardingBindAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root view is not added
        // to any container.
        return (FragmentOnboardingBindAnimationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_bind_animation, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentOnboardingBindAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOnboardingBindAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated tree is added to root.
        return (FragmentOnboardingBindAnimationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_bind_animation, root, attachToRoot, bindingComponent);
    }
    public static FragmentOnboardingBindAnimationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOnboardingBindAnimationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The result is cast to this type, so a binding of another class makes the cast throw
        // ClassCastException.
        return (FragmentOnboardingBindAnimationBinding)bind(bindingComponent, view, R.layout.fragment_onboarding_bind_animation);
    }
}
