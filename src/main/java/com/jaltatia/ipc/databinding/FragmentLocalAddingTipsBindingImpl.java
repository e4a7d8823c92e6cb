/*
 * Resolves six view slots for the local-adding tips layout, and its only dynamic work is attaching
 * the bindable listener to actionText. setListener marks bit 0x1 and requests a rebind, while
 * invalidateAll marks bit 0x2. executeBindings applies the listener whenever either bit is set. No
 * observable fields are registered, so only these two calls lead to a rebind.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentLocalAddingTipsBindingImpl extends FragmentLocalAddingTipsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The untagged views take slots 2 to 5. Slot 0 is the root and slot 1 is actionText, and
        // both of those are tagged.
        sViewsWithIds.put(R.id.titlebar, 2);
        sViewsWithIds.put(R.id.onboarding_wireless_instruction_title, 3);
        sViewsWithIds.put(R.id.onboarding_wireless_instruction_tip, 4);
        sViewsWithIds.put(R.id.onboarding_wireless_instruction_img, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentLocalAddingTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLocalAddingTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this layout watches no observables.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.jaltatia.ipc.common.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // Running invalidateAll at construction makes the first pass apply whatever listener is
        // set before it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting this single bit is enough, because executeBindings tests the mask 0x3,
                // which contains it.
                mDirtyFlags = 0x2L;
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
        // Variable id 7 is the only one this layout accepts. Any other id returns false and leaves
        // the state unchanged.
        if (7 == variableId) {
            setListener((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This always returns false because nothing is registered that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // listener
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener listener = mListener;

        // The listener goes straight into setOnClickListener. A new listener therefore needs this
        // pass to take effect, and a null listener removes the click handler from actionText.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionText.setOnClickListener(listener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
