/*
 * Shows the languageName of a LanguageListItemInfo in the title row's text view and keeps it
 * current. setItemInfo and a change of the registered languageName observable each set a dirty bit
 * and request a rebind. executeBindings then re-registers the current item's observable and writes
 * its value. Both views are held privately, since the base class exposes none.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemLanguageListTitleBindingImpl extends ItemLanguageListTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; both come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemLanguageListTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root RelativeLayout and 1 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLanguageListTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for itemInfo.languageName.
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
                // 0x4 falls inside the 0x7 mask, so a full invalidation rewrites the text.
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
        // Only id 11 is handled; any other id returns false.
        if (11 == variableId) {
            setItemInfo((com.jaltatia.ipc.bean.LanguageListItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemInfo(@Nullable com.jaltatia.ipc.bean.LanguageListItemInfo ItemInfo) {
        this.itemInfo = ItemInfo;
        synchronized(this) {
            // Bit 0x2 makes the next pass read languageName from the new item and register it in
            // slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onNameChanged(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        // Only field id 0 sets bit 0x1; that id is reported when the registered languageName field
        // changes as a whole.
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
        java.lang.String itemInfoNameGet = null;
        com.jaltatia.ipc.bean.LanguageListItemInfo itemInfo = this.itemInfo;
        androidx.databinding.ObservableField<java.lang.String> itemInfoName = null;

        // Every bit leads here, so any change re-registers slot 0 and rewrites the text. A null
        // item or null field registers nothing and sets the text to null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (itemInfo != null) {
                    // read itemInfo.languageName
                    itemInfoName = itemInfo.languageName;
                }
                updateRegistration(0, itemInfoName);


                if (itemInfoName != null) {
                    // read itemInfo.languageName.get()
                    itemInfoNameGet = itemInfoName.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemInfoNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemInfo.languageName
        flag 1 (0x2L): itemInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
