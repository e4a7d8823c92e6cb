/*
 * Holds typed references to the views of the no-network layout and offers static ways to create or
 * attach it. Each inflate overload ends in inflateInternal with
 * R.layout.fragment_device_has_no_network. Each bind overload casts the binding looked up for an
 * existing view. Overloads without a component pass the default component from DataBindingUtil. A
 * subclass supplies the views positionally through the protected constructor and handles variables
 * and rebinding itself.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public abstract class FragmentDeviceHasNoNetworkBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView hintText1;

    @NonNull
    public final TextView hintText2;

    @NonNull
    public final TextView hintText3;

    /**
     * Fields ending in 1, 2 and 3 come from layout ids with the same suffix, as the id table in
     * the Impl class shows.
     */
    @NonNull
    public final TextView indexText1;

    @NonNull
    public final TextView indexText2;

    @NonNull
    public final TextView indexText3;

    /**
     * The view at the mapped id must be a LinearLayout, or the cast in the subclass constructor
     * throws ClassCastException.
     */
    @NonNull
    public final LinearLayout container1;

    @NonNull
    public final LinearLayout container2;

    @NonNull
    public final LinearLayout container3;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button rescanButton;

    /**
     * Views arrive by position. Swapping two TextView parameters would still compile but would
     * bind the wrong views.
     */
    protected FragmentDeviceHasNoNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button confirmButton, TextView hintText1, TextView hintText2, TextView hintText3, TextView indexText1,
            TextView indexText2, TextView indexText3, LinearLayout container1, LinearLayout container2,
            LinearLayout container3, TextView titleText, Button rescanButton) {
        // _localFieldCount is how many observable fields the base class tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.hintText1 = hintText1;
        this.hintText2 = hintText2;
        this.hintText3 = hintText3;
        this.indexText1 = indexText1;
        this.indexText2 = indexText2;
        this.indexText3 = indexText3;
        this.container1 = container1;
        this.container2 = container2;
        this.container3 = container3;
        this.titleText = titleText;
        this.rescanButton = rescanButton;
    }

    @NonNull
    public static FragmentDeviceHasNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument overload, using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeviceHasNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attach false, the caller must add the returned root view itself.
        return ViewDataBinding.<FragmentDeviceHasNoNetworkBinding>inflateInternal(inflater, R.layout.fragment_device_has_no_network, null, false, component);
    }

    @NonNull
    public static FragmentDeviceHasNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDeviceHasNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, LayoutInflater adds the inflated view to root right away.
        return ViewDataBinding.<FragmentDeviceHasNoNetworkBinding>inflateInternal(inflater, R.layout.fragment_device_has_no_network, root, attachToRoot, component);
    }

    public static FragmentDeviceHasNoNetworkBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceHasNoNetworkBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from this layout. The layout id selects the matching
        // binding class.
        return (FragmentDeviceHasNoNetworkBinding)bind(component, view, R.layout.fragment_device_has_no_network);
    }
}
