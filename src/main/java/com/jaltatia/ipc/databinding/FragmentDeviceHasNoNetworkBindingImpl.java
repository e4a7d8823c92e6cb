/*
 * Binds the no-network layout without any variables. The constructor maps thirteen view slots by
 * id, hands twelve to the base class and keeps the root ConstraintLayout. No expression is bound,
 * so executeBindings only clears the dirty flag. That flag is the only state, and it is read and
 * written under a lock on the binding.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

public class FragmentDeviceHasNoNetworkBindingImpl extends FragmentDeviceHasNoNetworkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mobile_has_no_internet_title, 1);
        sViewsWithIds.put(R.id.mobile_has_no_internet_text_1, 2);
        sViewsWithIds.put(R.id.index_tv_1, 3);
        sViewsWithIds.put(R.id.find_device_tips_title_tv_1, 4);
        sViewsWithIds.put(R.id.mobile_has_no_internet_text_2, 5);
        sViewsWithIds.put(R.id.index_tv_2, 6);
        sViewsWithIds.put(R.id.find_device_tips_title_tv_2, 7);
        sViewsWithIds.put(R.id.mobile_has_no_internet_text_3, 8);
        sViewsWithIds.put(R.id.index_tv_3, 9);
        sViewsWithIds.put(R.id.find_device_tips_title_tv_3, 10);
        sViewsWithIds.put(R.id.rescan, 11);
        sViewsWithIds.put(R.id.device_add_fail_common_confirm_tv, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDeviceHasNoNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceHasNoNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's order, not their index. Slot 12 becomes
        // confirmButton, and slot 2, mobile_has_no_internet_text_1, becomes container1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one binding pass pending, and that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit used. It replaces the all-ones initial value.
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
        // Reports true for any id and value without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass. After it, hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
