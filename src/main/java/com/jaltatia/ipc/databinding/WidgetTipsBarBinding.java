/*
 * Base binding for the tips bar layout. It exposes the bar's views as final fields filled by a
 * subclass constructor and holds the observable showTips flag that the subclass applies to the
 * views. Every inflate and bind factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the widget_tips_bar layout. When no component is passed, they use the
 * default DataBindingComponent from DataBindingUtil.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public abstract class WidgetTipsBarBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout errorCloseFl;
    @NonNull
    public final ImageView tipsIcon;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Read by getShowTips and written by the subclass's setShowTips. It is null until a caller
     * sets it.
     */
    @Bindable
    protected ObservableBoolean mShowTips;

    /**
     * The local field count tells ViewDataBinding how many observable slots to track for change
     * callbacks.
     */
    protected WidgetTipsBarBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout errorCloseFl, ImageView tipsIcon, TextView tipsText, TextView errorText, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorCloseFl = errorCloseFl;
        this.tipsIcon = tipsIcon;
        this.tipsText = tipsText;
        this.errorText = errorText;
        this.rootLayout = rootLayout;
    }

    /**
     * Implementations register the flag for change callbacks, store it and schedule a rebind.
     */
    public abstract void setShowTips(@Nullable ObservableBoolean showTips);

    @Nullable
    public ObservableBoolean getShowTips() {
        return mShowTips;
    }

    @NonNull
    public static WidgetTipsBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WidgetTipsBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching the view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static WidgetTipsBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach set to false, the caller must add the returned root view
        // to a hierarchy itself.
        return (WidgetTipsBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.widget_tips_bar, null, false, component);
    }
    @Deprecated
    @NonNull
    public static WidgetTipsBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the new view is added to root. Otherwise root is used only for
        // layout parameters.
        return (WidgetTipsBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.widget_tips_bar, root, attachToRoot, component);
    }

    public static WidgetTipsBarBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WidgetTipsBarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must have been inflated from widget_tips_bar so that the returned binding is of
        // this type.
        return (WidgetTipsBarBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.widget_tips_bar);
    }
}
