/*
 * Concrete binding for activity_device_pwd_input. A static table gives each of the seven view IDs
 * a slot, and mapBindings fills an eight-slot array whose slot 0 is the root LinearLayout. The
 * private constructor hands each slot to the matching parent field. With no variables and no
 * expressions, invalidateAll sets the dirty flag and executeBindings clears it without changing
 * any view.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class ActivityDevicePwdInputBindingImpl extends ActivityDevicePwdInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These are slots 1 to 7; slot 0 is reserved for the root, hence the count of 8 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.device_enter_password_bar, 1);
        sViewsWithIds.put(R.id.device_pwd_title_tv, 2);
        sViewsWithIds.put(R.id.device_pwd_introduction_tv, 3);
        sViewsWithIds.put(R.id.device_general_setting_card, 4);
        sViewsWithIds.put(R.id.device_add_password_enter_edt, 5);
        sViewsWithIds.put(R.id.device_add_password_forget_tv, 6);
        sViewsWithIds.put(R.id.device_pwd_common_confirm_tv, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityDevicePwdInputBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDevicePwdInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by number, not in table order: device_add_password_enter_edt sits in slot
        // 5 and becomes passwordEdit, the first view argument, while the title bar in slot 1 is
        // the third.
        super(bindingComponent, root, 0
            , (com.jaltatia.design.text.TPTextField) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.jaltatia.ipc.common.TitleBar) bindings[1]
            , (com.jaltatia.design.card.TPConstraintCardView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The layout tag on the root is cleared, and setRootTag records this binding on the root
        // view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag set here; hasPendingBindings treats any nonzero value as
                // pending.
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
        // The layout has no variables; true is returned for every ID and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the count passed up is 0, so no change is
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
