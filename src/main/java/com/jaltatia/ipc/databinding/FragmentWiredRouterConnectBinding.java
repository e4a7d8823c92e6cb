/*
 * Declares the typed view handles and bound variables for the wired router-connect layout, along
 * with the static entry points that produce a binding from a LayoutInflater or from an already
 * inflated view. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_wired_router_connect. Both bind overloads end in the base bind call with that
 * same layout id. The constructor receives views that a subclass has already located and cast, so
 * the final view fields are set once. The three bindable variables are written only by the
 * abstract setters and read back through the getters.
 */
package com.jaltatia.ipc.databinding;

import app.click.ClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect.WiredRouterConnectViewModel;
import com.jaltatia.vigi.R;

public abstract class FragmentWiredRouterConnectBinding extends ViewDataBinding {

    @NonNull
    public final Button connectButton;

    @NonNull
    public final EditText firstEditText;

    @NonNull
    public final EditText secondEditText;

    @NonNull
    public final EditText thirdEditText;

    @NonNull
    public final TextView hintTextView;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final ImageView thirdImageView;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Assigned only through setRouterConnectViewModel. It is protected so the subclass setter can
     * write it directly, and it stays null until that setter runs.
     */
    @Bindable
    protected WiredRouterConnectViewModel routerConnectViewModel;

    @Bindable
    protected WiredOnBoardingViewModel onBoardingViewModel;

    /**
     * The subclass reads this field when a click arrives, not when views are bound, so it may be
     * null or replaced at any time before a click.
     */
    @Bindable
    protected ClickListener clickHandler;

    /**
     * _localFieldCount goes to the base class as the number of observed fields. Each view argument
     * must already be the declared widget type, because the fields are final and never re-checked.
     */
    protected FragmentWiredRouterConnectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button connectButton, EditText firstEditText, EditText secondEditText, EditText thirdEditText
        , TextView hintTextView, ImageView firstImageView, ImageView secondImageView, ImageView thirdImageView
        , TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectButton = connectButton;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.hintTextView = hintTextView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.titleBar = titleBar;
    }

    public abstract void setRouterConnectViewModel(@Nullable WiredRouterConnectViewModel routerConnectViewModel);

    public abstract void setOnBoardingViewModel(@Nullable WiredOnBoardingViewModel onBoardingViewModel);

    public abstract void setClickHandler(@Nullable ClickListener clickHandler);

    @Nullable
    public ClickListener getClickHandler() {
        return clickHandler;
    }

    /**
     * Adds the default binding component and goes through the two-argument overload. That overload
     * inflates with a null parent and attachToRoot false, so no parent layout params are applied.
     */
    @NonNull
    public static FragmentWiredRouterConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes root and attachToRoot through unchanged and supplies only the default component.
     */
    @NonNull
    public static FragmentWiredRouterConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWiredRouterConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWiredRouterConnectBinding>inflateInternal(inflater, R.layout.fragment_wired_router_connect, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentWiredRouterConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWiredRouterConnectBinding>inflateInternal(inflater, R.layout.fragment_wired_router_connect, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating one. The view is expected to come from
     * R.layout.fragment_wired_router_connect, since that id is what the two-argument overload
     * passes on.
     */
    public static FragmentWiredRouterConnectBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWiredRouterConnectBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind call is typed as ViewDataBinding, so the result is cast down to this
        // class.
        return (FragmentWiredRouterConnectBinding)bind(component, view, R.layout.fragment_wired_router_connect);
    }

    /**
     * Returns whatever the last setRouterConnectViewModel call stored, or null if it was never
     * called.
     */
    @Nullable
    public WiredRouterConnectViewModel getRouterConnectViewModel() {
        return routerConnectViewModel;
    }

    @Nullable
    public WiredOnBoardingViewModel getOnBoardingViewModel() {
        return onBoardingViewModel;
    }
}
