/*
 * Declares the view handles for the wireless connecting layout, which has no bindable variables,
 * along with static inflate and bind entry points. Every inflate overload ends in inflateInternal
 * with R.layout.fragment_wireless_connecting. Every bind overload ends in the base bind call with
 * that id. The constructor receives all nine view handles already prepared by a subclass and keeps
 * them in final fields.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class FragmentWirelessConnectingBinding extends ViewDataBinding {

     @NonNull
     public final Group connectingGroup;

     @NonNull
     public final TextView titleTextView;

     @NonNull
     public final GifImageView leftWaveGifView;

     /**
      * Typed as a plain View, so only View methods are available without a cast.
      */
     @NonNull
     public final View loadingView;

     @NonNull
     public final ImageView resultImageView;

     /**
      * Wraps a ViewStub, so the views behind it exist only after the stub is inflated. Until then
      * the proxy holds no binding, which the subclass checks before rebinding it.
      */
     @NonNull
     public final ViewStubProxy notFoundStub;

     @NonNull
     public final ProgressBar progressBar;

     @NonNull
     public final GifImageView resultGifView;

     @NonNull
     public final GifImageView rightWaveGifView;

    /**
     * The subclass passes a newly created ViewStubProxy for notFoundStub rather than the raw
     * ViewStub.
     */
    protected FragmentWirelessConnectingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Group connectingGroup, TextView titleTextView, GifImageView leftWaveGifView, View loadingView
        , ImageView resultImageView, ViewStubProxy notFoundStub, ProgressBar progressBar, GifImageView resultGifView
        , GifImageView rightWaveGifView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectingGroup = connectingGroup;
        this.titleTextView = titleTextView;
        this.leftWaveGifView = leftWaveGifView;
        this.loadingView = loadingView;
        this.resultImageView = resultImageView;
        this.notFoundStub = notFoundStub;
        this.progressBar = progressBar;
        this.resultGifView = resultGifView;
        this.rightWaveGifView = rightWaveGifView;
    }

    /**
     * Adds the default component and inflates with no parent and attachToRoot false through the
     * two-argument overload.
     */
    @NonNull
    public static FragmentWirelessConnectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Forwards root and attachToRoot as given, adding only the default component.
     */
    @NonNull
    public static FragmentWirelessConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWirelessConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWirelessConnectingBinding>inflateInternal(inflater, R.layout.fragment_wireless_connecting, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentWirelessConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentWirelessConnectingBinding>inflateInternal(inflater, R.layout.fragment_wireless_connecting, null, false, component);
    }

    /**
     * Binds a view assumed to come from R.layout.fragment_wireless_connecting, using the default
     * component.
     */
    public static FragmentWirelessConnectingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWirelessConnectingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind result is cast to this class.
        return (FragmentWirelessConnectingBinding)bind(component, view, R.layout.fragment_wireless_connecting);
    }
}
