/*
 * Exposes the content view and the WirelessOnBoardingViewModel variable of the
 * activity_camera_v2_onboarding layout as one object. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout ID, and both bind overloads attach to a view
 * that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies setViewModel and fills the
 * field through the protected constructor.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import com.jaltatia.vigi.R;

public abstract class ActivityCameraV2OnboardingBinding extends ViewDataBinding {
    /**
     * The FrameLayout with ID content; assigned once in the constructor and annotated non-null.
     */
    @NonNull
    public final FrameLayout content;

    /**
     * Written by the subclass's setViewModel and read back by getViewModel; null until a model is
     * set.
     */
    @Bindable
    protected WirelessOnBoardingViewModel mViewModel;

    /**
     * The subclass passes the view it found in the inflated layout, and the count of observed
     * fields goes to ViewDataBinding.
     */
    protected ActivityCameraV2OnboardingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    public abstract void setViewModel(@Nullable WirelessOnBoardingViewModel viewModel);

    @Nullable
    public WirelessOnBoardingViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityCameraV2OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCameraV2OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, the same as passing a null root and false for attachToRoot.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCameraV2OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCameraV2OnboardingBinding>inflateInternal(inflater, R.layout.activity_camera_v2_onboarding, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityCameraV2OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCameraV2OnboardingBinding>inflateInternal(inflater, R.layout.activity_camera_v2_onboarding, null, false, component);
    }
    public static ActivityCameraV2OnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCameraV2OnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        // view should be the root of a tree inflated from activity_camera_v2_onboarding; the
        // result is cast to this type.
        return (ActivityCameraV2OnboardingBinding)bind(component, view, R.layout.activity_camera_v2_onboarding);
    }
}
