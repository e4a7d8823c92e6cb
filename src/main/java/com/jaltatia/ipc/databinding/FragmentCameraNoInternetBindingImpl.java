/*
 * Maps the no-internet views into seven slots, attaches click listeners to two text views and
 * forwards each tap to the current WirelessOnClickListener. Dirty bits are guarded by the object's
 * lock. invalidateAll sets 0x8, setHandler ORs in 0x1, and executeBindings takes and clears a
 * snapshot, attaching the listeners only for 0x8. Handler changes need no re-attachment because
 * onPositionClick reads mHandler when a tap happens.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentCameraNoInternetBindingImpl extends FragmentCameraNoInternetBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 6 are found by id; slots 0 to 2 have no entry and come from view tags during
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 3);
        sViewsWithIds.put(androidx.loader.R.id.title, 4);
        sViewsWithIds.put(R.id.onboarding_wireless_connecting_error_hint_1_tv, 5);
        sViewsWithIds.put(R.id.onboarding_wireless_connecting_error_hint_2_tv, 6);
    }
    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Source ids: 2 for retryText and 1 for actionText, as wired in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentCameraNoInternetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCameraNoInternetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.jaltatia.ipc.common.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Resets the tags on the tag-located views: retryText, the root and actionText.
        this.retryText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionText.setTag(null);
        // Registers this binding on the root view for later lookup through
        // DataBindingUtil.getBinding.
        setRootTag(root);
        // listeners
        mCallback2 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 2);
        mCallback1 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        // Runs last so both callbacks exist before the requested rebind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a pending 0x1 is dropped, and 0x8 still triggers the full
                // pass.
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
        // 7 goes to setHandler, 6 to setViewModel and 1 to setView; any other id returns false. A
        // value of the wrong type throws ClassCastException at the cast.
        if (7 == variableId) {
            setHandler((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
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
        // Stored without a dirty bit or change notification.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setHandler(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Shares the lock with executeBindings, so this bit is never lost between snapshot and
            // clear.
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
        return false;
    }

    @Override
    public final void onPositionClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener handler = mHandler;
        boolean handlerJavaLangObjectNull = false;



        // Read once, so a null handler turns the tap into a no-op. Tapping actionText arrives as
        // id 1 and calls handler.onClick(actionText).
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            switch(sourceId) {
                case 1: {
                    handler.onClick(callbackArg_0);
                    break;
                }
                case 2: {
                    handler.onClick(callbackArg_0);
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidation; a pass with only 0x1 set just clears
        // the flags.
        if ((dirtyFlags & 0x8L) != 0) {
        	
                this.retryText.setOnClickListener(mCallback2);
                this.actionText.setOnClickListener(mCallback1);
        }
    }

}
