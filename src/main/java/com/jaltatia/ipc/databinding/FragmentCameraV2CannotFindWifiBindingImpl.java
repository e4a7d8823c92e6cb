/*
 * Maps the cannot-find-wifi views into seven slots and hands six of them to the parent's fields;
 * it has no variables or listeners and keeps only dirty-flag bookkeeping. invalidateAll sets bit
 * 0x1 and requests a rebind. executeBindings just clears the flags, so a rebind changes no view.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentCameraV2CannotFindWifiBindingImpl extends FragmentCameraV2CannotFindWifiBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 are found by id; slot 0, the root LinearLayout, has no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.onboarding_wireless_wifi_not_found_title, 1);
        sViewsWithIds.put(R.id.onboarding_wireless_wifi_not_found_iv, 2);
        sViewsWithIds.put(R.id.onboarding_wireless_wifi_not_found_hint_1_iv, 3);
        sViewsWithIds.put(R.id.onboarding_wireless_wifi_not_found_hint_1_tv, 4);
        sViewsWithIds.put(R.id.onboarding_wireless_wifi_not_found_hint_2_iv, 5);
        sViewsWithIds.put(R.id.onboarding_wireless_wifi_not_found_hint_2_tv, 6);
    }
    /**
     * All bits set at first; the constructor's invalidateAll narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCameraV2CannotFindWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCameraV2CannotFindWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each field receives the slot of its view's id; for example notFoundIcon receives slot 2,
        // the not-found icon id.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the root's tag once it is mapped.
        this.mboundView0.setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the lock shared with hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any later
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no field is observed, so there is never a change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound expressions; only clears the dirty flags
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
