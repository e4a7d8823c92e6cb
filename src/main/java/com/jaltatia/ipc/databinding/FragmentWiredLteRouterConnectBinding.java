/*
 * Gives typed access to the views of the fragment_wired_lte_router_connect layout and holds three
 * bindable variables: a router-connect view model, an onboarding view model and a click handler.
 * The static inflate and bind methods obtain the binding for that layout through ViewDataBinding
 * and cast it to this type. The six views are fixed at construction. The variables change only
 * through the abstract setters and are read back through the getters.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect.WiredRouterConnectViewModel;
import com.jaltatia.vigi.R;

public abstract class FragmentWiredLteRouterConnectBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final TextView linkText;
    @NonNull
    public final EditText contentInput;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView methodOneImage;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Each of the three variables below is written only by the matching subclass setter. In the
     * subclass shown, only the click handler triggers a rebind.
     */
    @Bindable
    protected WiredRouterConnectViewModel mRouterConnectViewModel;
    @Bindable
    protected WiredOnBoardingViewModel mOnboardingViewModel;
    @Bindable
    protected ClickListener mClickHandler;

    /**
     * The views arrive already resolved from the inflated layout. The subclass passes 0 for
     * _localFieldCount because it observes no fields.
     */
    protected FragmentWiredLteRouterConnectBinding(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, TextView linkText, EditText contentInput, TextView titleText, ImageView methodOneImage, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.linkText = linkText;
        this.contentInput = contentInput;
        this.titleText = titleText;
        this.methodOneImage = methodOneImage;
        this.titleBar = titleBar;
    }

    @Nullable
    public WiredRouterConnectViewModel getRouterConnectViewModel() {
        // Returns whatever was last stored, or null if setRouterConnectViewModel has not been
        // called.
        return mRouterConnectViewModel;
    }

    public abstract void setRouterConnectViewModel(@Nullable WiredRouterConnectViewModel routerConnectViewModel);

    @Nullable
    public WiredOnBoardingViewModel getOnboardingViewModel() {
        // Returns the last value stored by setOnboardingViewModel, or null before that.
        return mOnboardingViewModel;
    }

    public abstract void setOnboardingViewModel(@Nullable WiredOnBoardingViewModel onboardingViewModel);

    @Nullable
    public ClickListener getClickHandler() {
        // Returns the handler that clicks on this layout are forwarded to, or null if none is set.
        return mClickHandler;
    }

    public abstract void setClickHandler(@Nullable ClickListener clickHandler);

    /**
     * Inflates without a parent and without attaching, using the default binding component.
     */
    @NonNull
    public static FragmentWiredLteRouterConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as above, but the caller chooses the binding component.
     */
    @Deprecated
    @NonNull
    public static FragmentWiredLteRouterConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentWiredLteRouterConnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_lte_router_connect, null, false, bindingComponent);
    }

    /**
     * If attachToRoot is true the inflated layout is added to root. Otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentWiredLteRouterConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWiredLteRouterConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentWiredLteRouterConnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_lte_router_connect, root, attachToRoot, bindingComponent);
    }

    /**
     * The view must be the root of a view already inflated from fragment_wired_lte_router_connect.
     */
    public static FragmentWiredLteRouterConnectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWiredLteRouterConnectBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentWiredLteRouterConnectBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_wired_lte_router_connect);
    }
}
