/*
 * Exposes the seven views of the activity_device_pwd_input layout as final fields: a TPTextField,
 * a TitleBar, a TPConstraintCardView and four TextViews. The layout declares no binding variables,
 * so the class holds only those fields, the protected constructor that fills them, and static
 * factories. Every inflate overload resolves to inflateInternal with the layout ID, and the bind
 * overloads wrap an existing view. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * A concrete subclass locates the views and passes them to the protected constructor; callers only
 * read the fields.
 */
public abstract class ActivityDevicePwdInputBinding extends ViewDataBinding {
    /**
     * Annotated non-null and assigned once in the constructor, as are the other six view fields.
     */
    @NonNull
    public final TPTextField passwordEdit;
    @NonNull
    public final TextView forgetPasswordTv;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TPConstraintCardView generalSettingCard;
    @NonNull
    public final TextView confirmTv;
    @NonNull
    public final TextView introductionTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Views arrive by position, so the subclass must pass them in exactly this order; swapping two
     * of the TextViews would still compile but would mix them up.
     */
    protected ActivityDevicePwdInputBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TPTextField passwordEdit, TextView forgetPasswordTv,
            TitleBar titleBar, TPConstraintCardView generalSettingCard, TextView confirmTv,
            TextView introductionTv, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordEdit = passwordEdit;
        this.forgetPasswordTv = forgetPasswordTv;
        this.titleBar = titleBar;
        this.generalSettingCard = generalSettingCard;
        this.confirmTv = confirmTv;
        this.introductionTv = introductionTv;
        this.titleTv = titleTv;
    }

    @NonNull
    public static ActivityDevicePwdInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root is the parent; with attachToRoot false it only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDevicePwdInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDevicePwdInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is passed on to inflateInternal together with the layout ID.
        return ViewDataBinding.<ActivityDevicePwdInputBinding>inflateInternal(inflater, R.layout.activity_device_pwd_input, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityDevicePwdInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityDevicePwdInputBinding>inflateInternal(inflater, R.layout.activity_device_pwd_input, null, false, component);
    }

    public static ActivityDevicePwdInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDevicePwdInputBinding bind(@NonNull View view,
            @Nullable Object component) {
        // view should be the root of a tree inflated from activity_device_pwd_input; the result is
        // cast to this type.
        return (ActivityDevicePwdInputBinding)bind(component, view, R.layout.activity_device_pwd_input);
    }
}
