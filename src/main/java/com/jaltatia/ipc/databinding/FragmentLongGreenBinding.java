/*
 * Declares the view fields, three bindable variables (view model, click listener and a View) and
 * the static factories for the long-green layout. The views are the title text, the title bar, the
 * action button and three error hint rows, each made of an icon and a text. A subclass resolves
 * the views and implements the setters. Each getter returns the value last stored, or null before
 * any setter call. The inflate and bind helpers target fragment_long_green and fall back to the
 * default component when none is passed.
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

public abstract class FragmentLongGreenBinding extends ViewDataBinding {

    /**
     * actionButton is the last constructor parameter even though it is declared first here.
     */
    @NonNull
    public final TextView actionButton;

    @NonNull
    public final TextView errorHintText;

    /**
     * The three numbered icon and text pairs form one error hint row each, in the order 1, 2, 3.
     */
    @NonNull
    public final ImageView errorIcon1;

    @NonNull
    public final TextView errorText1;

    @NonNull
    public final ImageView errorIcon2;

    @NonNull
    public final TextView errorText2;

    @NonNull
    public final ImageView errorIcon3;

    @NonNull
    public final TextView errorText3;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TitleBar titlebar;

    /**
     * These three variables are written only by the subclass setters and start out null.
     */
    @Bindable
    protected WirelessOnBoardingViewModel mViewModel;
    @Bindable
    protected WirelessOnClickListener mListener;
    @Bindable
    protected View mView;

    /**
     * Views are passed by position. Swapping two TextView arguments still compiles but binds the
     * wrong views.
     */
    protected FragmentLongGreenBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView errorHintText, ImageView errorIcon1, TextView errorText1, ImageView errorIcon2, TextView errorText2, ImageView errorIcon3, TextView errorText3, TextView titleText, TitleBar titlebar, TextView actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorHintText = errorHintText;
        this.errorIcon1 = errorIcon1;
        this.errorText1 = errorText1;
        this.errorIcon2 = errorIcon2;
        this.errorText2 = errorText2;
        this.errorIcon3 = errorIcon3;
        this.errorText3 = errorText3;
        this.titleText = titleText;
        this.titlebar = titlebar;
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(@Nullable WirelessOnBoardingViewModel viewModel);

    public abstract void setListener(@Nullable WirelessOnClickListener listener);

    /**
     * The stored View is returned as-is by getView.
     */
    public abstract void setView(@Nullable View view);

    @Nullable
    public WirelessOnBoardingViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public WirelessOnClickListener getListener() {
        return mListener;
    }

    @Nullable
    public View getView() {
        return mView;
    }

    @NonNull
    public static FragmentLongGreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLongGreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLongGreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end here with the fixed layout resource.
        return ViewDataBinding.<FragmentLongGreenBinding>inflateInternal(inflater, R.layout.fragment_long_green, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentLongGreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentLongGreenBinding>inflateInternal(inflater, R.layout.fragment_long_green, null, false, component);
    }

    public static FragmentLongGreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLongGreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_long_green.
        return (FragmentLongGreenBinding)bind(component, view, R.layout.fragment_long_green);
    }
}
