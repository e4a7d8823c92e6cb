/*
 * Holds typed references to six views of the fragment_camera_no_internet layout, the same three
 * bindable variables as the adding-failed binding, and static helpers that inflate or bind that
 * layout. The short helpers supply DataBindingUtil.getDefaultComponent() and delegate to the
 * component-taking ones. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind and
 * cast the result. Setters are left to FragmentCameraNoInternetBindingImpl, and the getters return
 * the stored fields.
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

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.vigi.R;

public abstract class FragmentCameraNoInternetBinding extends ViewDataBinding {

    @Bindable
    protected WirelessOnBoardingViewModel mViewModel;
    /**
     * Read by the subclass when a tap happens; while null, taps on the two clickable texts do
     * nothing.
     */
    @Bindable
    protected WirelessOnClickListener mHandler;
    @Bindable
    protected View mView;

    @NonNull
    public final TextView retryText;
    @NonNull
    public final TextView hintOneText;
    @NonNull
    public final TextView hintTwoText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView actionText;

    /**
     * Each view parameter is stored in the field of the same name, so callers must pass them in
     * this order; the subclass passes 0 for _localFieldCount.
     */
    protected FragmentCameraNoInternetBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              TextView retryText,
                                              TextView hintOneText,
                                              TextView hintTwoText,
                                              TextView titleText,
                                              TitleBar titleBar,
                                              TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.retryText = retryText;
        this.hintOneText = hintOneText;
        this.hintTwoText = hintTwoText;
        this.titleText = titleText;
        this.titleBar = titleBar;
        this.actionText = actionText;
    }

    /**
     * In the subclass only setHandler marks the binding dirty and notifies a change.
     */
    public abstract void setViewModel(@Nullable WirelessOnBoardingViewModel viewModel);

    public abstract void setHandler(@Nullable WirelessOnClickListener handler);

    public abstract void setView(@Nullable View view);

    /**
     * Null until a setter or setVariable assigns a value.
     */
    @Nullable
    public WirelessOnBoardingViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public WirelessOnClickListener getHandler() {
        return mHandler;
    }

    @Nullable
    public View getView() {
        return mView;
    }

    /**
     * With attachToRoot true the view is added to root; otherwise root only supplies layout
     * parameters.
     */
    @NonNull
    public static FragmentCameraNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCameraNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCameraNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal creates the view from R.layout.fragment_camera_no_internet and returns
        // its binding; the cast throws ClassCastException if that layout maps to another binding
        // class.
        return (FragmentCameraNoInternetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camera_no_internet, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentCameraNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false leave the view detached.
        return (FragmentCameraNoInternetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camera_no_internet, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout; no new views are created.
     */
    public static FragmentCameraNoInternetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCameraNoInternetBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCameraNoInternetBinding) ViewDataBinding.bind(component, view, R.layout.fragment_camera_no_internet);
    }
}
