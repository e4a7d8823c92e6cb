/*
 * Declares the view fields, the bindable click listener and the static factories for the
 * local-adding tips layout. A subclass resolves the views and implements setListener. The inflate
 * overloads that take no component use the app-wide default component and all end in
 * inflateInternal with the fixed layout resource. bind attaches to a view that was already
 * inflated from that layout.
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
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.vigi.R;

public abstract class FragmentLocalAddingTipsBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor from the view the subclass
     * resolved.
     */
    @NonNull
    public final ImageView instructionImage;

    @NonNull
    public final TextView instructionTip;

    @NonNull
    public final TextView instructionTitle;

    @NonNull
    public final TitleBar titlebar;

    @NonNull
    public final TextView actionText;

    /**
     * The listener is written only through the subclass setter and read through getListener. It
     * stays null until it is set.
     */
    @Bindable
    protected WirelessOnClickListener mListener;

    /**
     * _localFieldCount tells the base class how many observables the subclass may register. The
     * view arguments are positional, so their order must match the subclass call.
     */
    protected FragmentLocalAddingTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView instructionImage, TextView instructionTip, TextView instructionTitle, TitleBar titlebar, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.instructionImage = instructionImage;
        this.instructionTip = instructionTip;
        this.instructionTitle = instructionTitle;
        this.titlebar = titlebar;
        this.actionText = actionText;
    }

    public abstract void setListener(@Nullable WirelessOnClickListener listener);

    @Nullable
    public WirelessOnClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static FragmentLocalAddingTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root. When it is false, root
        // only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLocalAddingTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLocalAddingTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLocalAddingTipsBinding>inflateInternal(inflater, R.layout.fragment_local_adding_tips, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentLocalAddingTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so no parent layout parameters are applied to the inflated root.
        return ViewDataBinding.<FragmentLocalAddingTipsBinding>inflateInternal(inflater, R.layout.fragment_local_adding_tips, null, false, component);
    }

    public static FragmentLocalAddingTipsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLocalAddingTipsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_local_adding_tips.
        return (FragmentLocalAddingTipsBinding)bind(component, view, R.layout.fragment_local_adding_tips);
    }
}
