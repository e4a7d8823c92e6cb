/*
 * Gives typed access to the views of the fragment_wired_powerup_tips layout: four animated
 * GifImageViews, a plain image, three LinearLayouts, a next button and a title bar. It also holds
 * an onboarding view model, a power-up tips view model and a click handler for a concrete subclass
 * to bind. The static inflate and bind methods obtain the binding for that layout through
 * ViewDataBinding and cast it to this type. The views are fixed at construction, and the variables
 * change only through the abstract setters.
 */
package com.jaltatia.ipc.databinding;

import app.click.ClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wired.poweruptips.WiredPowerUpTipsViewModel;
import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

public abstract class FragmentWiredPowerupTipsBinding extends ViewDataBinding {
    @NonNull
    public final GifImageView successTipImage;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final LinearLayout solarLayout;
    @NonNull
    public final LinearLayout wireLayout;
    @NonNull
    public final LinearLayout wirelessLayout;
    @NonNull
    public final GifImageView wireTipImage;
    @NonNull
    public final GifImageView wirelessTipImage;
    @NonNull
    public final ImageView solarPowerImage;
    @NonNull
    public final GifImageView needLightImage;
    @NonNull
    public final TitleBar titleBar;
    /**
     * The three variables below are written only through the subclass setters. In the subclass
     * shown, only the click handler marks the binding dirty.
     */
    @Bindable
    protected WiredOnBoardingViewModel mOnboardingViewModel;
    @Bindable
    protected WiredPowerUpTipsViewModel mPowerUpTipsViewModel;
    @Bindable
    protected ClickListener mClickHandler;

    /**
     * All ten views arrive already resolved from the inflated layout, in the order listed. The
     * subclass passes 0 for _localFieldCount because it observes no fields.
     */
    protected FragmentWiredPowerupTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, GifImageView successTipImage, Button nextButton, LinearLayout solarLayout, LinearLayout wireLayout, LinearLayout wirelessLayout, GifImageView wireTipImage, GifImageView wirelessTipImage, ImageView solarPowerImage, GifImageView needLightImage, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.successTipImage = successTipImage;
        this.nextButton = nextButton;
        this.solarLayout = solarLayout;
        this.wireLayout = wireLayout;
        this.wirelessLayout = wirelessLayout;
        this.wireTipImage = wireTipImage;
        this.wirelessTipImage = wirelessTipImage;
        this.solarPowerImage = solarPowerImage;
        this.needLightImage = needLightImage;
        this.titleBar = titleBar;
    }

    @Nullable
    public WiredOnBoardingViewModel getOnboardingViewModel() {
        // Returns the last value stored by setOnboardingViewModel, or null before any call.
        return mOnboardingViewModel;
    }

    public abstract void setOnboardingViewModel(@Nullable WiredOnBoardingViewModel onboardingViewModel);

    @Nullable
    public WiredPowerUpTipsViewModel getPowerUpTipsViewModel() {
        // Returns the last value stored by setPowerUpTipsViewModel, or null before any call.
        return mPowerUpTipsViewModel;
    }

    public abstract void setPowerUpTipsViewModel(@Nullable WiredPowerUpTipsViewModel powerUpTipsViewModel);

    @Nullable
    public ClickListener getClickHandler() {
        // Returns the handler that receives clicks on the next button, or null if none is set.
        return mClickHandler;
    }

    public abstract void setClickHandler(@Nullable ClickListener clickHandler);

    /**
     * Inflates without a parent and without attaching, using the default binding component.
     */
    @NonNull
    public static FragmentWiredPowerupTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as above, but the caller supplies the binding component.
     */
    @Deprecated
    @NonNull
    public static FragmentWiredPowerupTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentWiredPowerupTipsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_powerup_tips, null, false, bindingComponent);
    }

    /**
     * With attachToRoot set to true the layout is added to root. Otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentWiredPowerupTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentWiredPowerupTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentWiredPowerupTipsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wired_powerup_tips, root, attachToRoot, bindingComponent);
    }

    /**
     * The view must be the root of a view already inflated from fragment_wired_powerup_tips,
     * because the result is cast to this type.
     */
    public static FragmentWiredPowerupTipsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWiredPowerupTipsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentWiredPowerupTipsBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_wired_powerup_tips);
    }
}
