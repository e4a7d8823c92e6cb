/*
 * Exposes the seven views of the activity_forget_password layout as final fields: a TitleBar, an
 * EditText and five TextViews. No binding variables are declared, so the class consists of those
 * fields, the protected constructor that fills them, and static factories. The inflate overloads
 * all end in inflateInternal with the layout ID, and the bind overloads wrap a view that is
 * already inflated. Any overload without a component argument passes
 * DataBindingUtil.getDefaultComponent().
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

/**
 * Instances come only from a concrete subclass created through inflate or bind; callers only read
 * the fields.
 */
public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView forgetTitleTv;
    /**
     * The only EditText here; every other field except titleBar is a TextView.
     */
    @NonNull
    public final EditText verifyInput;
    @NonNull
    public final TextView noEmailTipsTv;
    @NonNull
    public final TextView resendSecondsTv;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView nextBtn;

    /**
     * Views arrive by position, so the subclass must pass them in exactly this order; two
     * TextViews swapped would still compile.
     */
    protected ActivityForgetPasswordBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView contentTv, TextView forgetTitleTv, EditText verifyInput,
            TextView noEmailTipsTv, TextView resendSecondsTv, TitleBar titleBar, TextView nextBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
        this.forgetTitleTv = forgetTitleTv;
        this.verifyInput = verifyInput;
        this.noEmailTipsTv = noEmailTipsTv;
        this.resendSecondsTv = resendSecondsTv;
        this.titleBar = titleBar;
        this.nextBtn = nextBtn;
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root is the parent, and attachToRoot decides whether the inflated tree is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, null, false, component);
    }

    public static ActivityForgetPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // view should be the root of a tree inflated from activity_forget_password; the result is
        // cast to this type.
        return (ActivityForgetPasswordBinding)bind(component, view, R.layout.activity_forget_password);
    }
}
