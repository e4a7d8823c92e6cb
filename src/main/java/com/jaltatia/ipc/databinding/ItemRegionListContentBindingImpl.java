/*
 * Binds one selectable region row: the item's observable select flag checks the ToggleButton, its
 * observable regionName fills the TextView, and a tap on the root LinearLayout is passed to the
 * region-selected listener with the item's name and code. Setters and observed-field changes set
 * bits in mDirtyFlags under the object's lock (0x1 select, 0x2 name, 0x4 listener, 0x8 item, 0x10
 * full refresh). executeBindings takes and clears them and redoes only the affected views. The two
 * observables sit in local field slots 0 and 1, and their changes come back through onFieldChange.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemRegionListContentBindingImpl extends ItemRegionListContentBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ToggleButton itemCheckImageView;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * One listener serves the row for its whole lifetime; it is made with this object and 1 and
     * leads to onPositionClick, which reads the current fields at click time.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemRegionListContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRegionListContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, used by updateRegistration(0, …) for select and
        // updateRegistration(1, …) for regionName.
        super(bindingComponent, root, 2);
        this.itemCheckImageView = (android.widget.ToggleButton) bindings[1];
        this.itemCheckImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Created after the views are set and before invalidateAll, so the first pass, gated by
        // 0x10, can attach it.
        mCallback5 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (2 == variableId) {
            setClickListener((com.jaltatia.ipc.common.RegionListNewAdapter.OnRegionSelectedListener) variable);
        }
        else if (11 == variableId) {
            setItemInfo((com.jaltatia.ipc.bean.RegionListItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable com.jaltatia.ipc.common.RegionListNewAdapter.OnRegionSelectedListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x4 is in none of the masks tested in executeBindings (0x1b, 0x19, 0x1a, 0x10), so a
            // new listener changes no view; it still takes effect because onPositionClick reads
            // mClickListener on each click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setItemInfo(@Nullable com.jaltatia.ipc.bean.RegionListItemInfo itemInfo) {
        this.mItemInfo = itemInfo;
        synchronized(this) {
            // 0x8 falls inside both 0x19 and 0x1a, so a new item re-reads and re-registers both
            // observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot that was given to updateRegistration for that observable.
        switch (localFieldId) {
            case 0 :
                return onChangeItemInfoSelect((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemInfoRegionName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemInfoSelect(androidx.databinding.ObservableBoolean ItemInfoSelect, int fieldId) {
        // Only field id 0 counts as a change; returning true lets the base schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemInfoRegionName(androidx.databinding.ObservableField<java.lang.String> ItemInfoRegionName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        androidx.databinding.ObservableBoolean itemInfoSelect = null;
        java.lang.String itemInfoRegionNameGet = null;
        com.jaltatia.ipc.bean.RegionListItemInfo itemInfo = mItemInfo;
        boolean itemInfoSelectGet = false;
        androidx.databinding.ObservableField<java.lang.String> itemInfoRegionName = null;

        // 0x1b groups the select, name, item and refresh bits; a listener-only change (0x4) skips
        // all reads.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 is select, item and refresh; with a null item the field stays null, slot 0 is
            // unregistered and the toggle is set unchecked from the false default.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.select
                        itemInfoSelect = itemInfo.select;
                    }
                    // Registering the current select field, or null, moves slot 0 off a previous
                    // item's field so that field's changes stop dirtying this row.
                    updateRegistration(0, itemInfoSelect);


                    if (itemInfoSelect != null) {
                        // read itemInfo.select.get()
                        itemInfoSelectGet = itemInfoSelect.get();
                    }
            }
            // 0x1a is name, item and refresh, so a select-only change (0x1) does not touch the
            // text.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.regionName
                        itemInfoRegionName = itemInfo.regionName;
                    }
                    updateRegistration(1, itemInfoRegionName);


                    if (itemInfoRegionName != null) {
                        // read itemInfo.regionName.get()
                        itemInfoRegionNameGet = itemInfoRegionName.get();
                    }
            }
        }
        // 0x10 is set only by invalidateAll, so the same listener is attached once, not on every
        // change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.itemCheckImageView, itemInfoSelectGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A missing item or name field sets the text from null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemInfoRegionNameGet);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int callbackArg_0, android.view.View callbackArg_1) {
        // clickListener
        com.jaltatia.ipc.common.RegionListNewAdapter.OnRegionSelectedListener clickListener = mClickListener;
        // itemInfo
        com.jaltatia.ipc.bean.RegionListItemInfo itemInfo = mItemInfo;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // itemInfo != null
        boolean itemInfoJavaLangObjectNull = false;
        // itemInfo.regionName != null
        boolean itemInfoRegionNameJavaLangObjectNull = false;
        // itemInfo.regionCode != null
        boolean itemInfoRegionCodeJavaLangObjectNull = false;
        // itemInfo.regionCode.get()
        java.lang.String itemInfoRegionCodeGet = null;
        // itemInfo.regionName
        androidx.databinding.ObservableField<java.lang.String> itemInfoRegionName = null;
        // itemInfo.regionName.get()
        java.lang.String itemInfoRegionNameGet = null;
        // itemInfo.regionCode
        androidx.databinding.ObservableField<java.lang.String> itemInfoRegionCode = null;



        // The listener is called only when it, the item, the item's regionName and its regionCode
        // are all non-null; the strings inside those fields may still be null and are passed on as
        // they are. The position and view arguments are not used.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        itemInfoJavaLangObjectNull = (itemInfo) != (null);
        if (clickListenerJavaLangObjectNull) {



            if (itemInfoJavaLangObjectNull) {

                itemInfoRegionNameJavaLangObjectNull = (itemInfo.regionName) != (null);
                if (itemInfoRegionNameJavaLangObjectNull) {


                    itemInfoRegionName = itemInfo.regionName;

                    itemInfoRegionNameGet = itemInfoRegionName.get();

                    itemInfoRegionCodeJavaLangObjectNull = (itemInfo.regionCode) != (null);
                    if (itemInfoRegionCodeJavaLangObjectNull) {


                        itemInfoRegionCode = itemInfo.regionCode;

                        itemInfoRegionCodeGet = itemInfoRegionCode.get();


                            clickListener.onRegionSelected(itemInfoRegionNameGet, itemInfoRegionCodeGet);
                    }
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): itemInfo.select
        flag 1 (0x2L): itemInfo.regionName
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): itemInfo
        flag 4 (0x10L): null
    flag mapping end*/
}
