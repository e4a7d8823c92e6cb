/*
 * Gives typed access to the views of the fragment_wired_lte_recommend layout and holds the view
 * model and click handler that a concrete subclass binds to it. The static inflate and bind
 * methods go through ViewDataBinding, which returns the binding for that layout, and the methods
 * cast it to this type. The views are fixed when the binding is constructed. The two bindable
 * variables are written only through the abstract setters and are read back by the getters.
 */
package com.jaltatia.ipc.databinding;

import app.click.ClickListener;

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
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.widget.TPRefreshableButton;
import com.jaltatia.vigi.R;

public abstract class FragmentWiredLteRecommendBinding extends ViewDataBinding {
    @NonNull
    public final TPRefreshableButton refreshButton;
    @NonNull
    public final TextView hint1Text;
    @NonNull
    public final TextView hint2Text;
    @NonNull
    public final ImageView resetImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Read back by getViewModel. The subclass setter in this document only stores it and does not
     * schedule a rebind.
     */
    @Bindable
    protected WiredOnBoardingViewModel mViewModel;
    @Bindable
    protected ClickListener mClickHandler;

    /**
     * Each view arrives already resolved from the inflated layout and is kept for the life of the
     * binding. _localFieldCount is the number of observable fields that the base class tracks, and
     * the subclass passes 0.
     */
    protected FragmentWiredLteRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, TPRefreshableButton refreshButton, TextView hint1Text, TextView hint2Text, ImageView resetImage, TextView titleText, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshButton = refreshButton;
        this.hint1Text = hint1Text;
        this.hint2Text = hint2Text;
        this.resetImage = resetImage;
        this.titleText = titleText;
        this.titleBar = titleBar;
    }

    @Nullable
    public WiredOnBoardingViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable WiredOnBoardingViewModel viewModel);

    @Nullable
    public ClickListener getClickHandler() {
        return mClickHandler;
    }

    public abstract void setClickHandler(@Nullable ClickListener clickHandler);

    /**
     * Inflates without a parent and without attaching, using the default binding component.
     */
    @NonNull
    public static FragmentWiredLteRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The only difference from the overload above is that the caller supplies the binding
     * component instead of the default one.
     */
    @Deprecated
    @NonNull
    public static FragmentWiredLteRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentWiredLteRecommendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_lte_recommend, null, false, bindingComponent);
    }

    /**
     * When attachToRoot is true the inflated layout is added to root. When it is false, root only
     * supplies the context for the layout parameters.
     */
    @NonNull
    public static FragmentWiredLteRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWiredLteRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentWiredLteRecommendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_lte_recommend, root, attachToRoot, bindingComponent);
    }

    /**
     * The view must be the root of a view already inflated from fragment_wired_lte_recommend,
     * because the result is cast to this binding type.
     */
    public static FragmentWiredLteRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWiredLteRecommendBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentWiredLteRecommendBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_wired_lte_recommend);
    }
}
