/*
 * Binds the device password layout with no variables or expressions. Eight slots are mapped, seven
 * go to the base class, and the root ConstraintLayout is kept. A binding pass only clears the
 * single dirty bit, which is read and set under a lock on the binding.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

public class FragmentDevicePwdAuthBindingImpl extends FragmentDevicePwdAuthBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.device_pwd_enter_title_tv, 1);
        sViewsWithIds.put(R.id.device_pwd_introduction_tv, 2);
        sViewsWithIds.put(R.id.device_general_setting_card, 3);
        sViewsWithIds.put(R.id.device_pwd_common_pwd_et, 4);
        sViewsWithIds.put(R.id.device_pwd_auth_forgot_tv, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
        sViewsWithIds.put(R.id.device_pwd_common_confirm_tv, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDevicePwdAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDevicePwdAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, device_general_setting_card, becomes cardView. Slot 6, empty_view, is passed as
        // a plain View.
        super(bindingComponent, root, 0
            , (com.jaltatia.design.card.TPConstraintCardView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.jaltatia.ipc.common.TPCommonEditTextCombine) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks one pending pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count is 0, so nothing is ever observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The whole pass; hasPendingBindings is false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
