/*
 * Concrete binding for the wireless check-status layout: it fills six view slots and routes clicks
 * on refreshButton and statusTextView to one WirelessOnClickListener. The constructor clears tags,
 * creates two callbacks with indexes 1 and 2, and calls invalidateAll. That sets bit 0x8, so the
 * next executeBindings attaches both callbacks. onPositionClick uses the index to choose a case.
 * Both cases read clickHandler at the moment of the click, so a handler set later still receives
 * events. mDirtyFlags is read and written under the lock on this in every method shown.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentWirelessCheckStatusBindingImpl extends FragmentWirelessCheckStatusBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to slot indexes. For example, R.id.check_light_iv goes to slot 5 and becomes
        // loadingGifView. Slots 0, 1 and 2 have no entry and become the root LinearLayout,
        // refreshButton and statusTextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.onboarding_check_status_title, 3);
        sViewsWithIds.put(R.id.onboarding_check_status_hint, 4);
        sViewsWithIds.put(R.id.check_light_iv, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public FragmentWirelessCheckStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 through 5, matching the highest index in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentWirelessCheckStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, R.id.onboarding_check_status_title, becomes detailTextView, and slot 4,
        // R.id.onboarding_check_status_hint, becomes hintTextView.
        super(bindingComponent, root, 0
            , (pl.droidsonroids.gif.GifImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.jaltatia.ipc.ui.onboardingv2.wireless.widget.TPRefreshableButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the views found without an id, which are the root, statusTextView and
        // refreshButton.
        this.statusTextView.setTag(null);
        this.refreshButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 2);
        mCallback7 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8, the one bit that makes executeBindings attach the
                // click callbacks.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work for any set bit, including 0x1, which executeBindings ignores.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 7, 6 and 10 each pick one setter. Any other id leaves state untouched and returns
        // false.
        if (7 == variableId) {
            setClickHandler((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        }
        else if (6 == variableId) {
            setOnBoardingViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel) variable);
        }
        else if (10 == variableId) {
            setCheckStatusViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.checkstatus.WirelessCheckStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnBoardingViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel OnBoardingViewModel) {
        this.onBoardingViewModel = OnBoardingViewModel;
    }
    @Override
    public void setClickHandler(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        // Marks bit 0x1 and fires property 7. The rebind that follows attaches nothing new unless
        // 0x8 is pending, and the new handler takes effect on the next click regardless.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setCheckStatusViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.checkstatus.WirelessCheckStatusViewModel CheckStatusViewModel) {
        // Assigns the field only; no dirty bit is set, no property notification is sent and no
        // rebind is requested.
        this.checkStatusViewModel = CheckStatusViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags atomically with respect to the setters, which take the same
        // lock.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set only by invalidateAll, so both listeners are attached on the first pass and after
        // each full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.statusTextView.setOnClickListener(mCallback8);
            this.refreshButton.setOnClickListener(mCallback7);
        }
    }

    @Override
    public final void onPositionClick(int __internalIndex, android.view.View callbackArg_0) {
        // Read once so that both cases check and call the same reference.
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener clickHandler = this.clickHandler;
        boolean clickHandlerJavaLangObjectNull = false;



        // Both cases behave the same: the handler receives the clicked view, so it must tell
        // refreshButton and statusTextView apart itself. An index other than 1 or 2 does nothing.
        switch(__internalIndex) {
            case 2: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) null));
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) null));
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
