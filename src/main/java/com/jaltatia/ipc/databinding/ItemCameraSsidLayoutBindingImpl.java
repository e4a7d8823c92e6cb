/*
 * Implements the SSID row binding by recording in a bit mask which bindable values changed, then
 * pushing only those to the views when the library runs executeBindings. Each setter sets its bit,
 * notifies property observers and requests a rebind. invalidateAll sets a bit that every update
 * path tests, so the first pass after construction writes everything. The row container's click
 * listener goes through one reusable wrapper object.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class ItemCameraSsidLayoutBindingImpl extends ItemCameraSsidLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_type, 2);
        sViewsWithIds.put(R.id.img_signal, 3);
    }
    private ClickListenerWrapper mOnClickListenerClickListener;

    public ItemCameraSsidLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the root; as the private constructor reads it,
        // slots 0 and 1 hold the container and the SSID text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCameraSsidLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the binding tags from the bound views once they are captured; setRootTag then
        // records this binding on the root view.
        this.ssidText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the mask, because the 0x4 bit alone already reaches
                // every branch of executeBindings.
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
        // Ids 5 and 9 route to the two setters; any other variable id is not handled here and
        // returns false.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSsid(@Nullable java.lang.String Ssid) {
        this.ssid = Ssid;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock, so a setter running during the pass marks a
        // new rebind instead of being lost. For example, after setSsid alone the mask is 0x2: 0x2
        // & 0x6 is nonzero, so the text is set, while 0x2 & 0x5 is zero, so the container listener
        // is left as it is.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ssid = this.ssid;
        android.view.View.OnClickListener onClickListener = this.onClickListener;
        java.lang.String javaLangStringSsid = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerOnClickListener = null;
        com.jaltatia.ipc.databinding.ItemCameraSsidLayoutBindingImpl.ClickListenerWrapper androidViewViewOnClickListenerOnClickListenerAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // A null listener leaves the wrapper variable null, so the container's click
                // listener is cleared below.
                if (onClickListener != null) {
                    // read onClickListener::onClick
                    androidViewViewOnClickListenerOnClickListener = onClickListener;
                    // read (onClickListener)::onClick == null ? null : onClickListener::onClick
                    androidViewViewOnClickListenerOnClickListenerAndroidViewViewOnClickListener = (((androidViewViewOnClickListenerOnClickListener) == (null)) ? (null) : ((((mOnClickListenerClickListener == null) ? (mOnClickListenerClickListener = new ClickListenerWrapper()) : (mOnClickListenerClickListener)).wrap(androidViewViewOnClickListenerOnClickListener))));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read ssid
            javaLangStringSsid = ssid;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssidText, javaLangStringSsid);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.container.setOnClickListener(androidViewViewOnClickListenerOnClickListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        /**
         * Target that onClick forwards to. One wrapper instance is reused across rebinds, so each
         * wrap call overwrites this field.
         */
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null listener, so the caller clears the view's listener instead of
         * installing a wrapper with no target.
         */
        public ClickListenerWrapper wrap(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): ssid
        flag 2 (0x4L): null
    flag mapping end*/
}
