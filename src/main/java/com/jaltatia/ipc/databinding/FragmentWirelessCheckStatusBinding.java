/*
 * Declares the view handles and bound variables for the wireless check-status layout, plus static
 * inflate and bind entry points. Both inflate paths end in inflateInternal with
 * R.layout.fragment_wireless_check_status, with or without a parent root. Both bind paths end in
 * the base bind call with that same layout id. Views are passed in already cast by a subclass and
 * kept in final fields. The three bindable variables change only through the abstract setters and
 * are read back through the getters.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.ipc.ui.onboardingv2.wireless.checkstatus.WirelessCheckStatusViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.widget.TPRefreshableButton;
import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class FragmentWirelessCheckStatusBinding extends ViewDataBinding {

    @NonNull
    public final GifImageView loadingGifView;

    @NonNull
    public final TextView statusTextView;

    @NonNull
    public final TPRefreshableButton refreshButton;

    @NonNull
    public final TextView hintTextView;

    @NonNull
    public final TextView detailTextView;

    /**
     * Written only by setCheckStatusViewModel and null until it is called.
     */
    @Bindable
    protected WirelessCheckStatusViewModel checkStatusViewModel;

    @Bindable
    protected WirelessOnBoardingViewModel onBoardingViewModel;

    /**
     * The subclass sends clicks from both refreshButton and statusTextView to this one listener,
     * reading it at click time.
     */
    @Bindable
    protected WirelessOnClickListener clickHandler;

    /**
     * _localFieldCount is handed to the base class unchanged. The view arguments arrive in the
     * order the subclass reads them from its slot array.
     */
    protected FragmentWirelessCheckStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , GifImageView loadingGifView, TextView statusTextView, TPRefreshableButton refreshButton
        , TextView hintTextView, TextView detailTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingGifView = loadingGifView;
        this.statusTextView = statusTextView;
        this.refreshButton = refreshButton;
        this.hintTextView = hintTextView;
        this.detailTextView = detailTextView;
    }

    public abstract void setOnBoardingViewModel(@Nullable WirelessOnBoardingViewModel onBoardingViewModel);

    @Nullable
    public WirelessOnBoardingViewModel getOnBoardingViewModel() {
        return onBoardingViewModel;
    }

    public abstract void setClickHandler(@Nullable WirelessOnClickListener clickHandler);

    @Nullable
    public WirelessOnClickListener getClickHandler() {
        return clickHandler;
    }

    /**
     * Uses the default component and delegates to the two-argument overload, which inflates with
     * no parent and attachToRoot false.
     */
    @NonNull
    public static FragmentWirelessCheckStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes root and attachToRoot through unchanged and adds only the default component.
     */
    @NonNull
    public static FragmentWirelessCheckStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWirelessCheckStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWirelessCheckStatusBinding>inflateInternal(inflater, R.layout.fragment_wireless_check_status, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentWirelessCheckStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWirelessCheckStatusBinding>inflateInternal(inflater, R.layout.fragment_wireless_check_status, null, false, component);
    }

    /**
     * Binds an existing view through the default component. The view is expected to have been
     * inflated from R.layout.fragment_wireless_check_status.
     */
    public static FragmentWirelessCheckStatusBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWirelessCheckStatusBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind returns a general ViewDataBinding, so it is cast to this class.
        return (FragmentWirelessCheckStatusBinding)bind(component, view, R.layout.fragment_wireless_check_status);
    }

    @Nullable
    public WirelessCheckStatusViewModel getCheckStatusViewModel() {
        return checkStatusViewModel;
    }

    /**
     * The subclass stores the value without requesting a rebind, so getCheckStatusViewModel
     * reflects it immediately while no view is updated.
     */
    public abstract void setCheckStatusViewModel(@Nullable WirelessCheckStatusViewModel checkStatusInfo);
}
