/*
 * Builds the concrete reset-password binding by locating the layout's views through an id-to-slot
 * table and handing them to the typed superclass. The layout has no variables or expressions, so
 * the dirty flag only records that a first binding pass is pending, and executeBindings merely
 * clears it.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class ActivityResetPasswordBindingImpl extends ActivityResetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * calls invalidateAll.
     */
    private long pendingFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array from mapBindings; slot 0 is the root, so ids
        // start at 1, and the casts in the private constructor must use these same slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_enter_password_bar, 1);
        sViewsWithIds.put(R.id.device_pwd_common_pwd_et, 2);
        sViewsWithIds.put(R.id.device_pwd_common_confirm_pwd_et, 3);
        sViewsWithIds.put(R.id.device_pwd_common_email_et, 4);
        sViewsWithIds.put(R.id.device_pwd_email_use_id_ll, 5);
        sViewsWithIds.put(R.id.device_pwd_email_use_id_check_box, 6);
        sViewsWithIds.put(R.id.device_pwd_email_use_id_tv, 7);
        sViewsWithIds.put(R.id.device_pwd_common_confirm_tv, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;

    public ActivityResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Asks for 9 slots: the root plus the eight ids listed in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Local field count 0 means nothing is observed; slot 1 is the title bar, 2 the password
        // field, 3 the confirm field and 4 the email field, as in the id table.
        super(bindingComponent, root, 0
            , (com.jaltatia.ipc.common.TitleBar) bindings[1]
            , (com.jaltatia.ipc.common.TPCommonEditTextCombine) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.jaltatia.ipc.common.TPCommonEditTextCombine) bindings[4]
            , (com.jaltatia.ipc.common.TPCommonEditTextCombine) bindings[2]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag now that it has been found, then tags the root with this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing, and reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, because no view here takes a bound value.
        synchronized(this) {
            pendingFlags = 0;
        }
    }
}
