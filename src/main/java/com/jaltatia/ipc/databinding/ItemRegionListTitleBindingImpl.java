/*
 * Shows a RegionListItemInfo's region name in the title row's TextView and keeps it current.
 * setItemInfo sets bit 0x2, a change inside the observed regionName field sets 0x1 through
 * onFieldChange, and invalidateAll sets 0x4. executeBindings takes and clears the bits under the
 * lock and, for any of the three, re-reads the name, re-registers the observer and sets the text.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemRegionListTitleBindingImpl extends ItemRegionListTitleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id, so mapBindings locates the two bound views by their tags alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemRegionListTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRegionListTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot; slot 0 holds the observed regionName field.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only id 11 is accepted; any other id returns false without a cast.
        if (11 == variableId) {
            setItemInfo((com.jaltatia.ipc.bean.RegionListItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemInfo(@Nullable com.jaltatia.ipc.bean.RegionListItemInfo itemInfo) {
        this.mItemInfo = itemInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot registered in executeBindings, so it is the only case.
                return onChangeItemInfoRegionName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInfoRegionName(androidx.databinding.ObservableField<java.lang.String> ItemInfoRegionName, int fieldId) {
        // Only field id 0 marks the name dirty; returning true lets the base schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> itemInfoRegionName = null;
        com.jaltatia.ipc.bean.RegionListItemInfo itemInfo = mItemInfo;
        java.lang.String itemInfoRegionNameGet = null;

        // 0x7 covers all three bits, so any pending change runs this block; a name edit, for
        // example, gives 0x1 & 0x7 = 0x1.
        if ((dirtyFlags & 0x7L) != 0) {


                if (itemInfo != null) {
                    // read itemInfo.regionName
                    itemInfoRegionName = itemInfo.regionName;
                }
                // Registering the current field, or null, moves the observer off a previous item's
                // field, so edits to the old item no longer dirty this row.
                updateRegistration(0, itemInfoRegionName);


                if (itemInfoRegionName != null) {
                    // read itemInfo.regionName.get()
                    itemInfoRegionNameGet = itemInfoRegionName.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When the item or its regionName is null, the text is set from null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemInfoRegionNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): itemInfo.regionName
        flag 1 (0x2L): itemInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
