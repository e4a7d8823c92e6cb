/*
 * Binds the hard-disk list row layout, whose views are a root RelativeLayout and one two-line
 * status row. The constructor maps the root's children into a two-slot array, passes both views to
 * the parent binding, and marks the binding dirty. The layout has no variables, so onFieldChange
 * reports nothing and executeBindings only clears the dirty flag.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.ipc.feature.devicesetting.base.list.TPTwoLineWithStatusItemView;
import com.jaltatia.vigi.R;

public class ListitemDeviceSettingHardDiskBindingImpl extends com.jaltatia.ipc.databinding.ListitemDeviceSettingHardDiskBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The status row with this id is placed in slot 1 of the bindings array, and the root
        // layout takes slot 0.
        sViewsWithIds.put(R.id.hard_disk_list_item_empty, 1);
    }

    /**
     * Starts nonzero so the binding counts as pending from construction. Only zero versus nonzero
     * matters here.
     */
    private long mDirtyFlags = -1;

    public ListitemDeviceSettingHardDiskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 holds the root layout and index 1 holds the id mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListitemDeviceSettingHardDiskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TPTwoLineWithStatusItemView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag. Any nonzero value keeps hasPendingBindings true until
                // executeBindings resets it.
                mDirtyFlags = 1;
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
        // Accepts every variable id as set while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock so that an invalidateAll running at the
            // same time is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
