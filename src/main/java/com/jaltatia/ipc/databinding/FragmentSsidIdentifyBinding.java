/*
 * Holds networkHintText, the one view of fragment_ssid_identify that code needs, as a final field
 * set in the constructor. The inflate and bind entry points all resolve to ViewDataBinding with
 * this layout id and use DataBindingUtil's default component unless one is given.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

/**
 * Base binding for the SSID help layout: the hint text whose SSID term the fragment colours.
 */
public abstract class FragmentSsidIdentifyBinding extends ViewDataBinding {

    @NonNull
    public final TextView networkHintText;

    /**
     * The subclass passes the TextView found at binding slot 1 by the network_hint_text id, and 0
     * local fields.
     */
    protected FragmentSsidIdentifyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView networkHintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.networkHintText = networkHintText;
    }

    @NonNull
    public static FragmentSsidIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSsidIdentifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentSsidIdentifyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ssid_identify, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentSsidIdentifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSsidIdentifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentSsidIdentifyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ssid_identify, root, attachToRoot, bindingComponent);
    }
    public static FragmentSsidIdentifyBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSsidIdentifyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentSsidIdentifyBinding)bind(bindingComponent, view, R.layout.fragment_ssid_identify);
    }
}
