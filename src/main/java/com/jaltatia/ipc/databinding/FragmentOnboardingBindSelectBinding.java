/*
 * Declares the typed binding for the onboarding bind-select layout. It exposes two option rows,
 * each a ConstraintLayout with its icon and text, plus a third text view and a title bar, as final
 * fields filled once in the protected constructor. Its three bindable variables use the same
 * wireless onboarding view model and click-listener types as the bind-failed binding. Getters read
 * the protected fields, while the abstract setters belong to a concrete subclass. The inflate
 * overloads call ViewDataBinding.inflateInternal with this layout, and the bind overloads wrap an
 * already inflated view, using DataBindingUtil's default component when none is passed.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.vigi.R;

public abstract class FragmentOnboardingBindSelectBinding extends ViewDataBinding {

    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ConstraintLayout firstLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ConstraintLayout secondLayout;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Null until the subclass setter stores a value; the getters below return the field as is.
     */
    @Bindable
    protected WirelessOnBoardingViewModel mViewModel;
    @Bindable
    protected WirelessOnClickListener mClickHandler;
    @Bindable
    protected View mBoundView;

    protected FragmentOnboardingBindSelectBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView firstIcon, ConstraintLayout firstLayout,
            TextView firstText, ImageView secondIcon, ConstraintLayout secondLayout,
            TextView secondText, TextView thirdText, TitleBar titleBar) {
        // The base class uses the local field count to size its observable-field tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.secondIcon = secondIcon;
        this.secondLayout = secondLayout;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.titleBar = titleBar;
    }

    /**
     * Implemented by the concrete subclass, which decides whether the write requests a rebind.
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
    public static FragmentOnboardingBindSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOnboardingBindSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and attachToRoot false return the root detached from any container.
        return (FragmentOnboardingBindSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_bind_select, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentOnboardingBindSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOnboardingBindSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated tree is added to root.
        return (FragmentOnboardingBindSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_onboarding_bind_select, root, attachToRoot, bindingComponent);
    }
    public static FragmentOnboardingBindSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOnboardingBindSelectBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the binding found for the view, so a binding of another class makes the cast throw
        // ClassCastException.
        return (FragmentOnboardingBindSelectBinding)bind(bindingComponent, view, R.layout.fragment_onboarding_bind_select);
    }
}
