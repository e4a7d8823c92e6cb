/*
 * Exposes typed handles to the views of the fragment_adding_failed layout, three bindable
 * variables (a view model, a click handler and a View), and static factories that produce a
 * binding for that layout. Every inflate overload ends in ViewDataBinding.inflateInternal, and
 * every bind overload ends in ViewDataBinding.bind. The short overloads fill in
 * DataBindingUtil.getDefaultComponent() as the component. The setters are abstract:
 * FragmentAddingFailedBindingImpl stores the values and decides which ones request a rebind, while
 * the getters here just return the stored fields.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import pl.droidsonroids.gif.GifImageView;

public abstract class FragmentAddingFailedBinding extends ViewDataBinding {

    /**
     * Stays null until setViewModel or setVariable assigns it; in this class only getViewModel
     * reads it.
     */
    @Bindable
    protected WirelessOnBoardingViewModel mViewModel;
    /**
     * Click target for the tappable views; the subclass reads it when a tap happens, so while it
     * is null taps do nothing.
     */
    @Bindable
    protected WirelessOnClickListener mHandler;
    @Bindable
    protected View mView;

    /**
     * Each view field is final and assigned once in the constructor from the subclass's binding
     * slots.
     */
    @NonNull
    public final RelativeLayout retryLayout;
    @NonNull
    public final GifImageView statusGif;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final RelativeLayout rebootLayout;
    @NonNull
    public final RelativeLayout resetLayout;
    @NonNull
    public final RadioButton radioLongGreen;
    @NonNull
    public final RadioButton radioBlinking;
    @NonNull
    public final RadioButton radioOther;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final ScrollView scrollView;

    /**
     * Each view parameter is stored in the field of the same name, so callers must pass them in
     * this order; _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0.
     */
    protected FragmentAddingFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RelativeLayout retryLayout,
                                          GifImageView statusGif,
                                          ImageView statusImage,
                                          RelativeLayout rebootLayout,
                                          RelativeLayout resetLayout,
                                          RadioButton radioLongGreen,
                                          RadioButton radioBlinking,
                                          RadioButton radioOther,
                                          TitleBar titleBar,
                                          TextView titleText,
                                          Button confirmButton,
                                          TextView contentText,
                                          ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.retryLayout = retryLayout;
        this.statusGif = statusGif;
        this.statusImage = statusImage;
        this.rebootLayout = rebootLayout;
        this.resetLayout = resetLayout;
        this.radioLongGreen = radioLongGreen;
        this.radioBlinking = radioBlinking;
        this.radioOther = radioOther;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.contentText = contentText;
        this.scrollView = scrollView;
    }

    /**
     * In FragmentAddingFailedBindingImpl only setHandler marks the binding dirty and notifies a
     * change; this setter and setView just store the value.
     */
    public abstract void setViewModel(@Nullable WirelessOnBoardingViewModel viewModel);

    public abstract void setHandler(@Nullable WirelessOnClickListener handler);

    public abstract void setView(@Nullable View view);

    /**
     * Returns the last value set, or null before any setter call.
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
     * With attachToRoot true the inflated view is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentAddingFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Creates a detached view through the component-taking overload below.
     */
    @NonNull
    public static FragmentAddingFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAddingFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflation funnels here: inflateInternal inflates R.layout.fragment_adding_failed and
        // returns the binding made for it, and the cast throws ClassCastException if that layout
        // maps to another binding class.
        return (FragmentAddingFailedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_adding_failed, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentAddingFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false leave the new view detached from any parent.
        return (FragmentAddingFailedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_adding_failed, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of creating new views.
     */
    public static FragmentAddingFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddingFailedBinding bind(@NonNull View view, @Nullable Object component) {
        // The component comes first in ViewDataBinding.bind's argument order, unlike the inflate
        // helpers.
        return (FragmentAddingFailedBinding) ViewDataBinding.bind(component, view, R.layout.fragment_adding_failed);
    }
}
