/*
 * Concrete binding for the wireless connecting layout: it fills eleven view slots, wraps the
 * not-found ViewStub, and during each rebind forwards to the stub's own binding once the stub has
 * been inflated. There are no variables or click callbacks. invalidateAll only marks the binding
 * as pending so that a rebind is scheduled. executeBindings clears the flags and then checks the
 * stub.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentWirelessConnectingBindingImpl extends FragmentWirelessConnectingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 2 through 10. For example,
        // R.id.onboarding_wireless_connecting_device_not_found_vs goes to slot 10. Slots 0 and 1
        // have no entry and are taken as the root LinearLayout and an inner ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_layout, 2);
        sViewsWithIds.put(R.id.device_adding_guide_title_tv, 3);
        sViewsWithIds.put(R.id.left_wave_gif_image_view, 4);
        sViewsWithIds.put(R.id.right_wave_gif_image_view, 5);
        sViewsWithIds.put(R.id.onboarding_connecting_device_and_phone, 6);
        sViewsWithIds.put(R.id.connecting_girf_group, 7);
        sViewsWithIds.put(R.id.result_iv, 8);
        sViewsWithIds.put(R.id.progressbar, 9);
        sViewsWithIds.put(R.id.onboarding_wireless_connecting_device_not_found_vs, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentWirelessConnectingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, indexes 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentWirelessConnectingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6, R.id.onboarding_connecting_device_and_phone, becomes resultImageView. Slot 8,
        // R.id.result_iv, becomes resultGifView. Slot 10 is wrapped in a ViewStubProxy instead of
        // being cast.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (pl.droidsonroids.gif.GifImageView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , (android.widget.ProgressBar) bindings[9]
            , (pl.droidsonroids.gif.GifImageView) bindings[8]
            , (pl.droidsonroids.gif.GifImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The inner ConstraintLayout in slot 1 is kept privately and has only its tag cleared.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the proxy to this binding so a layout inflated from the stub is associated with
        // it.
        this.notFoundStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 marks pending work for hasPendingBindings. executeBindings tests no bit and
                // always does the same work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and returns true without storing anything, because this binding declares
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every flag unconditionally, since there is no variable whose bits would need to
        // be inspected.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Until the stub is inflated the proxy returns null, so the nested binding is executed
        // only after inflation.
        if (this.notFoundStub.getBinding() != null) {
            executeBindingsOn(this.notFoundStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
