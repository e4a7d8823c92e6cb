/*
 * Holds typed references to the device Wi-Fi list layout's views and three bindable variables: a
 * wireless onboarding model, a click handler and a Wi-Fi list model. Getters return the stored
 * fields directly. Setters are abstract, so the subclass decides whether a new value marks the
 * binding dirty and triggers a rebind. The inflate and bind factories target
 * R.layout.fragment_device_wifi_list, using the default component unless one is given.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.DeviceWifiListViewModel;
import com.jaltatia.vigi.R;

public abstract class FragmentDeviceWifiListBinding extends ViewDataBinding {

    @Bindable
    protected WirelessOnBoardingViewModel mWirelessOnBoardingViewModel;

    /**
     * Protected and non-final, because the subclass setter writes it and the getter below reads
     * it.
     */
    @Bindable
    protected WirelessOnClickListener mClickHandler;

    @Bindable
    protected DeviceWifiListViewModel mDeviceWifiListViewModel;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final LinearLayout wifiListLayout;

    @NonNull
    public final TPConstraintCardView wifiCard;

    @NonNull
    public final RecyclerView wifiRecyclerView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    /**
     * Views arrive by position. Four adjacent TextView parameters would bind wrongly without any
     * error if reordered.
     */
    protected FragmentDeviceWifiListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView headerText, TextView hintText, LinearLayout wifiListLayout,
            TPConstraintCardView wifiCard, RecyclerView wifiRecyclerView, TextView firstText,
            TextView secondText, TextView thirdText, TextView fourthText) {
        // Only the views are set here, so the three variables stay null until their setters run.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.hintText = hintText;
        this.wifiListLayout = wifiListLayout;
        this.wifiCard = wifiCard;
        this.wifiRecyclerView = wifiRecyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * Abstract, so each subclass chooses its dirty bit. The camera reset binding, by contrast,
     * stores a similar model without requesting a rebind.
     */
    public abstract void setWirelessOnBoardingViewModel(
            @Nullable WirelessOnBoardingViewModel wirelessOnBoardingViewModel);

    @Nullable
    public WirelessOnBoardingViewModel getWirelessOnBoardingViewModel() {
        // Returns the last value set, or null before any setter runs.
        return mWirelessOnBoardingViewModel;
    }

    /**
     * Expected to store mClickHandler so that getClickHandler returns it.
     */
    public abstract void setClickHandler(@Nullable WirelessOnClickListener clickHandler);

    @Nullable
    public WirelessOnClickListener getClickHandler() {
        return mClickHandler;
    }

    /**
     * Same contract as the other setters: store the field, then optionally mark it dirty.
     */
    public abstract void setDeviceWifiListViewModel(
            @Nullable DeviceWifiListViewModel deviceWifiListViewModel);

    @Nullable
    public DeviceWifiListViewModel getDeviceWifiListViewModel() {
        return mDeviceWifiListViewModel;
    }

    @NonNull
    public static FragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and no attach, so the caller adds the returned root.
        return ViewDataBinding.<FragmentDeviceWifiListBinding>inflateInternal(inflater, R.layout.fragment_device_wifi_list, null, false, component);
    }

    @NonNull
    public static FragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the view joins root at once.
        return ViewDataBinding.<FragmentDeviceWifiListBinding>inflateInternal(inflater, R.layout.fragment_device_wifi_list, root, attachToRoot, component);
    }

    public static FragmentDeviceWifiListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceWifiListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_device_wifi_list.
        return (FragmentDeviceWifiListBinding)bind(component, view, R.layout.fragment_device_wifi_list);
    }
}
