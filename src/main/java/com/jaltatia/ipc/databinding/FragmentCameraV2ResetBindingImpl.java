/*
 * Binds the camera reset onboarding layout. The constructor maps six view slots, clears the tags
 * on the root and reset button, wires the reset button to a position-click callback, and requests
 * a full rebind. Dirty bits in mDirtyFlags are read and written under a lock on the binding;
 * executeBindings swaps them to zero, and only the full-rebind bit attaches the listener. A click
 * reaches onPositionClick, which reads the click handler at that moment, so replacing the handler
 * needs no view update.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

public class FragmentCameraV2ResetBindingImpl extends FragmentCameraV2ResetBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.onboarding_wireless_reset_title, 2);
        sViewsWithIds.put(R.id.onboarding_wireless_reset_hint_1_tv, 3);
        sViewsWithIds.put(R.id.onboarding_wireless_reset_iv, 4);
        sViewsWithIds.put(R.id.onboarding_wireless_reset_hint_2_tv, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentCameraV2ResetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers the root plus the five mapped views, indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentCameraV2ResetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields tracked, which is why onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0
                , (com.jaltatia.ipc.ui.onboardingv2.wireless.widget.TPRefreshableButton) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resetButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 0x8 alone already forces the full pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each known id routes to its setter. Any other id, such as 3, leaves variableSet false.
        if (7 == variableId) {
            setClickHandler((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        } else if (6 == variableId) {
            setWirelessViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel) variable);
        } else if (10 == variableId) {
            setResetViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.reset.ResetCameraViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWirelessViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel WirelessViewModel) {
        // Stores the model only. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads it.
        this.mWirelessViewModel = WirelessViewModel;
    }

    @Override
    public void setClickHandler(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // Bit 0x1 makes hasPendingBindings true. executeBindings then clears it without
            // touching any view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setResetViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.reset.ResetCameraViewModel ResetViewModel) {
        this.mResetViewModel = ResetViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and resetting under the lock keeps a flag set during the pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches the listener. A pass with only 0x1 set leaves the
        // button untouched.
        if ((dirtyFlags & 0x8L) != 0) {

            this.resetButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId, android.view.View callbackArg_0) {
        // Reading the field once means the null check and the call use the same handler. sourceId
        // is not checked because only one callback exists.
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener clickHandler = mClickHandler;
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // With no handler set, the click is dropped.
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onClick(callbackArg_0);
        }
    }
    // dirty flag: 0x1L click handler changed, 0x8L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
