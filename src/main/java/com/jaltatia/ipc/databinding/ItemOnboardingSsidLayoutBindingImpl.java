/*
 * Keeps an SSID row's views in step with two variables: the SSID string goes into ssidText and the
 * click listener onto the container layout. Each setter stores its value, sets its bit in
 * mDirtyFlags under the object's lock and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views they cover. Bit 0x1 marks the listener, 0x2 the
 * SSID and 0x4 a full refresh, and clicks reach the caller's listener through one reused
 * ClickListenerWrapper.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

public class ItemOnboardingSsidLayoutBindingImpl extends ItemOnboardingSsidLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings fills a four-slot array; these entries put the two image views found by id
        // at slots 2 and 3, which the private constructor casts to ImageView.
        sViewsWithIds.put(R.id.img_type, 2);
        sViewsWithIds.put(R.id.img_signal, 3);
    }
    /**
     * Created on the first non-null listener and reused for each later one, so a rebind only swaps
     * the wrapped target.
     */
    private com.jaltatia.ipc.databinding.ItemOnboardingSsidLayoutBindingImpl.ClickListenerWrapper mOnClickListener1;

    public ItemOnboardingSsidLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemOnboardingSsidLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.container.setTag(null);
        this.ssidText.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first binding pass writes both the text and the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x4 alone is inside both masks
                // tested in executeBindings, 0x5 and 0x6.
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
        // Ids 5 and 9 match the ids the two setters pass to notifyPropertyChanged; any other id
        // stores nothing and returns false.
        if (5 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (9 == variableId) {
            setSsid((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.onClickListener = OnClickListener;
        synchronized(this) {
            // OR keeps a bit already set by the other setter, so a listener change and an SSID
            // change made before one pass are both applied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSsid(@Nullable java.lang.String ssid) {
        this.ssid = ssid;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means a setter running during this pass
        // marks a fresh bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = this.onClickListener;
        java.lang.String ssid = this.ssid;
        com.jaltatia.ipc.databinding.ItemOnboardingSsidLayoutBindingImpl.ClickListenerWrapper onClickListenerGetOnClickComTpIpcDatabindingItemOnboardingSsidLayoutBindingImplAndroidViewViewOnClickListenerNull = null;

        // 0x5 is the listener bit 0x1 plus the refresh bit 0x4; with a null listener the wrapper
        // variable stays null and the container is given null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (onClickListener != null) {
                        // wrap onClickListener in the reused ClickListenerWrapper
                        onClickListenerGetOnClickComTpIpcDatabindingItemOnboardingSsidLayoutBindingImplAndroidViewViewOnClickListenerNull = (((mOnClickListener1 == null) ? (mOnClickListener1 = new com.jaltatia.ipc.databinding.ItemOnboardingSsidLayoutBindingImpl.ClickListenerWrapper()) : mOnClickListener1).setValue(onClickListener));
                }
        }
        // 0x6 is the SSID bit 0x2 plus 0x4, so a listener-only change (0x1 & 0x6 = 0) leaves the
        // text untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssidText, ssid);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.container.setOnClickListener(onClickListenerGetOnClickComTpIpcDatabindingItemOnboardingSsidLayoutBindingImplAndroidViewViewOnClickListenerNull);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;

        public ClickListenerWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null target keeps a wrapper with nothing to forward to from
            // being installed as the container's listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): ssid
        flag 2 (0x4L): null
    flag mapping end*/
}
