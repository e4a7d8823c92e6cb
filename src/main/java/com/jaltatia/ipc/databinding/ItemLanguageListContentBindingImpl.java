/*
 * Binds a LanguageListItemInfo to one language row. Its select flag drives the toggle,
 * languageName and languageConstant drive two texts, and a click on the row reports the item's
 * code and name to the listener. Each of the three observables sits in its own registration slot
 * and marks its own dirty bit when it changes, while setItemInfo marks a bit that refreshes all
 * three. executeBindings reads the mask once, re-registers and reads only the affected
 * observables, then writes the views. The listener is read at click time, so setting it alone
 * triggers no view work.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class ItemLanguageListContentBindingImpl extends ItemLanguageListContentBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // guide_line has no binding tag, so it is located by id and placed in slot 4 of the
        // bindings array.
        sViewsWithIds.put(R.id.guide_line, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Row click handler, built once in the constructor with this binding as its
     * PositionClickCallback and id 1. It is installed on the root layout only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public ItemLanguageListContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views: slot 0 is the root LinearLayout, 1 the toggle, 2 the
        // constant text, 3 the name text and 4 the guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemLanguageListContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for select, 1 for languageName and 2 for languageConstant,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ToggleButton) bindings[1]
            );
        this.constantText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.languageNameText.setTag(null);
        this.selectToggle.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll requests the first pass, which installs it on the row.
        mCallback16 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is tested by every branch of executeBindings, so it forces a full refresh,
                // including the click handler that no other bit installs.
                mDirtyFlags = 0x20L;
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
        // Ids 2 and 11 route to the two setters; any other id returns false.
        if (2 == variableId) {
            setListener((com.jaltatia.ipc.common.LanguageListAdapter.OnLanguageSelectListener) variable);
        }
        else if (11 == variableId) {
            setItemInfo((com.jaltatia.ipc.bean.LanguageListItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.jaltatia.ipc.common.LanguageListAdapter.OnLanguageSelectListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x8 appears in no mask of executeBindings, so a new listener changes no view;
            // onPositionClick reads the field when a click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setItemInfo(@Nullable com.jaltatia.ipc.bean.LanguageListItemInfo ItemInfo) {
        this.itemInfo = ItemInfo;
        synchronized(this) {
            // Bit 0x10 is part of masks 0x31, 0x32 and 0x34, so a new item refreshes the toggle
            // and both texts and re-registers all three observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the registration slot that executeBindings assigned through
        // updateRegistration; a false return means nothing was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onSelectChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onLanguageNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onLanguageConstantChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectChanged(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Only field id 0, the id a whole-value change reports, sets the select bit 0x1; any other
        // id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLanguageNameChanged(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLanguageConstantChanged(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and zeroes the mask under the lock. Changes that arrive during the pass set
        // bits again and schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean itemInfoSelect = null;
        com.jaltatia.ipc.bean.LanguageListItemInfo itemInfo = this.itemInfo;
        java.lang.String itemInfoLanguageConstantGet = null;
        java.lang.String itemInfoLanguageNameGet = null;
        boolean itemInfoSelectGet = false;
        androidx.databinding.ObservableField<java.lang.String> itemInfoLanguageName = null;
        androidx.databinding.ObservableField<java.lang.String> itemInfoLanguageConstant = null;

        // 0x37 is the union of every bit that feeds the three observables, so a mask of only 0x8
        // skips this whole block.
        if ((dirtyFlags & 0x37L) != 0) {


            // For example, after itemInfo.select changes the mask is 0x1: 0x1 & 0x31 is nonzero
            // while 0x1 & 0x32 and 0x1 & 0x34 are zero, so only the toggle is rewritten.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.select
                        itemInfoSelect = itemInfo.select;
                    }
                    // Runs even when itemInfoSelect is null, so slot 0 drops a previous item's
                    // observable and that item's later changes stop marking this row.
                    updateRegistration(0, itemInfoSelect);


                    // A null item or null select field leaves the toggle unchecked through the
                    // default false.
                    if (itemInfoSelect != null) {
                        // read itemInfo.select.get()
                        itemInfoSelectGet = itemInfoSelect.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.languageName
                        itemInfoLanguageName = itemInfo.languageName;
                    }
                    updateRegistration(1, itemInfoLanguageName);


                    // A missing name field leaves the name text set to null.
                    if (itemInfoLanguageName != null) {
                        // read itemInfo.languageName.get()
                        itemInfoLanguageNameGet = itemInfoLanguageName.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (itemInfo != null) {
                        // read itemInfo.languageConstant
                        itemInfoLanguageConstant = itemInfo.languageConstant;
                    }
                    updateRegistration(2, itemInfoLanguageConstant);


                    if (itemInfoLanguageConstant != null) {
                        // read itemInfo.languageConstant.get()
                        itemInfoLanguageConstantGet = itemInfoLanguageConstant.get();
                    }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.constantText, itemInfoLanguageConstantGet);
        }
        // The row click handler is installed only on a full invalidation, since the handler object
        // never changes afterwards.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView0.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languageNameText, itemInfoLanguageNameGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectToggle, itemInfoSelectGet);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int callbackArg_0, android.view.View callbackArg_1) {
        // itemInfo
        com.jaltatia.ipc.bean.LanguageListItemInfo itemInfo = this.itemInfo;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // itemInfo.languageCode
        androidx.databinding.ObservableField<java.lang.String> itemInfoLanguageCode = null;
        // listener != null && itemInfo != null
        boolean listenerJavaLangObjectNullItemInfoJavaLangObjectNull = false;
        // itemInfo.languageCode.get()
        java.lang.String itemInfoLanguageCodeGet = null;
        // itemInfo.languageName != null
        boolean itemInfoLanguageNameJavaLangObjectNull = false;
        // itemInfo.languageName
        androidx.databinding.ObservableField<java.lang.String> itemInfoLanguageName = null;
        // itemInfo.languageName.get()
        java.lang.String itemInfoLanguageNameGet = null;
        // listener
        com.jaltatia.ipc.common.LanguageListAdapter.OnLanguageSelectListener listener = this.listener;



        // A click reports nothing unless the listener, the item and the item's languageCode and
        // languageName fields are all non-null. The values passed on may still be null if those
        // fields hold null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            listenerJavaLangObjectNullItemInfoJavaLangObjectNull = (listenerJavaLangObjectNull) && (itemInfo) != (null);
            if (listenerJavaLangObjectNullItemInfoJavaLangObjectNull) {

                    // read itemInfo.languageCode
                    itemInfoLanguageCode = itemInfo.languageCode;

                    if (itemInfoLanguageCode != null) {

                        // read itemInfo.languageCode.get()
                        itemInfoLanguageCodeGet = itemInfoLanguageCode.get();
                        // read itemInfo.languageName
                        itemInfoLanguageName = itemInfo.languageName;


                        itemInfoLanguageNameJavaLangObjectNull = (itemInfoLanguageName) != (null);
                        if (itemInfoLanguageNameJavaLangObjectNull) {


                                // read itemInfo.languageName.get()
                                itemInfoLanguageNameGet = itemInfoLanguageName.get();

                            // Sends the code first and the display name second; both are read at
                            // click time, not taken from the last rebind.
                            listener.onLanguageSelected(itemInfoLanguageCodeGet, itemInfoLanguageNameGet);
                        }
                    }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemInfo.select
        flag 1 (0x2L): itemInfo.languageName
        flag 2 (0x4L): itemInfo.languageConstant
        flag 3 (0x8L): listener
        flag 4 (0x10L): itemInfo
        flag 5 (0x20L): null
    flag mapping end*/
}
