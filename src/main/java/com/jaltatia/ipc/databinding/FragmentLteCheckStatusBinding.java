/*
 * Declares the view fields, the bindable variables and the static factories for the LTE
 * check-status layout. It holds nine views: back button, content layout, password input, hint,
 * status and error texts, retry button, status icon and title bar. Its three bindable variables
 * are a ClickListener, the check-status view model and the wired onboarding view model. A subclass
 * resolves the views and implements the setters. Each getter returns the last stored value, or
 * null before any setter call. The inflate and bind helpers target fragment_lte_check_status and
 * fall back to the default component when none is passed.
 */
package com.jaltatia.ipc.databinding;

import app.click.ClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus.LTECheckStatusViewModel;
import com.jaltatia.vigi.R;

public abstract class FragmentLteCheckStatusBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor from the view the subclass
     * resolved.
     */
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TitleBar titlebar;

    /**
     * These three variables are written only by the subclass setters and start out null.
     */
    @Bindable
    protected ClickListener mStatusListener;
    @Bindable
    protected LTECheckStatusViewModel mStatusViewModel;
    @Bindable
    protected WiredOnBoardingViewModel mWiredViewModel;

    /**
     * Views are passed by position. Arguments of the same type, such as the three TextViews or the
     * two ImageViews, still compile when swapped but would bind the wrong views.
     */
    protected FragmentLteCheckStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, LinearLayout contentLayout, EditText passwordInput, TextView hintText, TextView statusText, Button retryButton, TextView errorText, ImageView statusIcon, TitleBar titlebar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.passwordInput = passwordInput;
        this.hintText = hintText;
        this.statusText = statusText;
        this.retryButton = retryButton;
        this.errorText = errorText;
        this.statusIcon = statusIcon;
        this.titlebar = titlebar;
    }

    /**
     * Each abstract setter is where a subclass stores the value and decides whether to schedule a
     * rebind.
     */
    public abstract void setStatusListener(@Nullable ClickListener statusListener);

    public abstract void setStatusViewModel(@Nullable LTECheckStatusViewModel statusViewModel);

    public abstract void setWiredViewModel(@Nullable WiredOnBoardingViewModel wiredViewModel);

    @Nullable
    public ClickListener getStatusListener() {
        return mStatusListener;
    }

    @Nullable
    public LTECheckStatusViewModel getStatusViewModel() {
        return mStatusViewModel;
    }

    @Nullable
    public WiredOnBoardingViewModel getWiredViewModel() {
        return mWiredViewModel;
    }

    @NonNull
    public static FragmentLteCheckStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLteCheckStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLteCheckStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLteCheckStatusBinding>inflateInternal(inflater, R.layout.fragment_lte_check_status, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentLteCheckStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so no parent layout parameters are applied to the inflated root.
        return ViewDataBinding.<FragmentLteCheckStatusBinding>inflateInternal(inflater, R.layout.fragment_lte_check_status, null, false, component);
    }

    public static FragmentLteCheckStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLteCheckStatusBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_lte_check_status.
        return (FragmentLteCheckStatusBinding)bind(component, view, R.layout.fragment_lte_check_status);
    }
}
