/*
 * Resolves eleven view slots for the long-green layout and wires actionButton to a
 * PositionClickListener that forwards taps to the bindable listener. setListener is the only
 * setter that marks a dirty bit and requests a rebind, while setViewModel and setView just store
 * their argument. executeBindings attaches the click listener once, on the invalidateAll pass (bit
 * 0x8). Because the callback reads mListener on each tap, later listener changes need no
 * rebinding.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

/**
 * actionButton's PositionClickListener calls back into onPositionClick through this interface.
 */
public class FragmentLongGreenBindingImpl extends FragmentLongGreenBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 2);
        // Slot 3, the title text, is found by an id from the androidx.loader R class rather than
        // the app's own R class.
        sViewsWithIds.put(androidx.loader.R.id.title, 3);
        sViewsWithIds.put(R.id.onboarding_wireless_connecting_error_hint, 4);
        sViewsWithIds.put(R.id.onboarding_wireless_connecting_error_hint_1_iv, 5);
        sViewsWithIds.put(R.id.onboarding_wireless_connecting_error_hint_1_tv, 6);
        sViewsWithIds.put(R.id.onboarding_wireless_connecting_error_hint_2_iv, 7);
        sViewsWithIds.put(R.id.onboarding_wireless_connecting_error_hint_2_tv, 8);
        sViewsWithIds.put(R.id.onboarding_wireless_connecting_error_hint_3_iv, 9);
        sViewsWithIds.put(R.id.onboarding_wireless_connecting_error_hint_3_tv, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * This single click source has id 1 and is attached to actionButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mClickListener;

    public FragmentLongGreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array, indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLongGreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observables are registered.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.jaltatia.ipc.common.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        // invalidateAll runs after the listener exists, so the first pass can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the only bit executeBindings tests.
                mDirtyFlags = 0x8L;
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
        // Only variable ids 7, 6 and 1 are accepted. Any other id returns false.
        if (7 == variableId) {
            setListener((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        }
        else if (6 == variableId) {
            setViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel) variable);
        }
        else if (1 == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setListener(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener Listener) {
        this.mListener = Listener;
        // executeBindings never tests bit 0x1, so nothing on screen changes here. The new listener
        // still applies because onPositionClick reads mListener on every tap.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This always returns false because nothing is registered that could report a change.
        return false;
    }

    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        // sourceId is not checked because id 1 is the only source. The local copy keeps the null
        // check and the call on the same reference.
        if (listenerJavaLangObjectNull) {
            listener.onClick(callbackArg_0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the clear happen under the same lock, so changes that arrive during
            // the pass set fresh bits.
            mDirtyFlags = 0;
        }

        // The listener is attached only on the full refresh and stays in place after that.
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(mClickListener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
