/*
 * Fills the camera-not-found layout from a WirelessOnBoardingViewModel and sends taps on the
 * action text to a click handler. Setters set bits in mDirtyFlags and request a rebind.
 * executeBindings copies the bits, uses the model's isReady flag to choose between the local and
 * the regular second-hint string, and attaches the click listener on a full refresh. No
 * observables are watched, so isReady is read only when the model is set or everything is
 * invalidated. Clicks reach whichever handler is current at click time through onPositionClick.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.loader.R;

public class FragmentCameraV2NotFoundBindingImpl extends FragmentCameraV2NotFoundBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views referenced only by id take slots 3 to 12. Slots 0 to 2 are the root, hint2Text and
        // actionText, the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(com.jaltatia.vigi.R.id.onboarding_wireless_connecting_error_hint_1_iv, 4);
        sViewsWithIds.put(com.jaltatia.vigi.R.id.onboarding_wireless_connecting_error_hint_1_tv, 5);
        sViewsWithIds.put(com.jaltatia.vigi.R.id.onboarding_wireless_connecting_error_hint_2_iv, 6);
        sViewsWithIds.put(com.jaltatia.vigi.R.id.onboarding_wireless_connecting_error_hint_3_iv, 7);
        sViewsWithIds.put(com.jaltatia.vigi.R.id.onboarding_wireless_connecting_error_hint_3_tv, 8);
        sViewsWithIds.put(com.jaltatia.vigi.R.id.onboarding_wireless_connecting_error_hint_4_iv, 9);
        sViewsWithIds.put(com.jaltatia.vigi.R.id.onboarding_wireless_connecting_error_hint_4_tv, 10);
        sViewsWithIds.put(com.jaltatia.vigi.R.id.onboarding_wireless_connecting_error_hint_5_iv, 11);
        sViewsWithIds.put(com.jaltatia.vigi.R.id.onboarding_wireless_connecting_error_hint_5_tv, 12);
    }
    // Dirty flag
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentCameraV2NotFoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, indexes 0 to 12, matching the highest slot used in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCameraV2NotFoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing here is registered as an observable, so onFieldChange never
        // fires for a watched field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the marker tags only on the views that carry expressions; the id-mapped views
        // have none.
        this.hint2Text.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 clickHandler set, 0x2 wirelessViewModel set, 0x8 full refresh.
                // Overwriting with 0x8 works because both masks in executeBindings include it.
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
        // Variable ids: 7 is clickHandler, 6 is wirelessViewModel and 1 is contentView. Other ids
        // return false, and a wrong type throws ClassCastException.
        boolean variableSet = true;
        if (7 == variableId) {
            setClickHandler((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        }
        else if (6 == variableId) {
            setWirelessViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel) variable);
        }
        else if (1 == variableId) {
            setContentView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 falls in the 0xa mask, so the next pass recomputes the hint2Text string from the new
     * model.
     */
    @Override
    public void setWirelessViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel WirelessViewModel) {
        this.mWirelessViewModel = WirelessViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x1 passes the outer 0xb check but not 0xa or 0x8, so no view changes; the new handler
     * is used at the next click.
     */
    @Override
    public void setClickHandler(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * No flag or rebind, because executeBindings does not read mContentView.
     */
    @Override
    public void setContentView(@Nullable android.view.View ContentView) {
        this.mContentView = ContentView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since with zero local fields no observable is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any change made during the pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean wirelessViewModelIsReady = false;
        java.lang.String wirelessViewModelIsReadyOnboardingWirelessDeviceNotFoundHint2LocalOnboardingWirelessDeviceNotFoundHint2 = null;
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel wirelessViewModel = mWirelessViewModel;

        // 0xb is 0x8, 0x2 and 0x1 combined.
        if ((dirtyFlags & 0xbL) != 0) {


            // Runs on a full refresh or a new model. isReady is read as a plain field, so a change
            // inside the model shows only after setWirelessViewModel or invalidateAll.
            if((dirtyFlags & 0xaL) != 0) {

                    if (wirelessViewModel != null) {
                        // read wirelessViewModel.isReady
                        wirelessViewModelIsReady = wirelessViewModel.isReady;
                    }
                if((dirtyFlags & 0xaL) != 0) {
                    // Example: isReady true selects
                    // onboarding_wireless_device_not_found_hint_2_local. False, or a null model
                    // leaving the default false, selects
                    // onboarding_wireless_device_not_found_hint_2.
                    if(wirelessViewModelIsReady) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read wirelessViewModel.isReady ? @string/onboarding_wireless_device_not_found_hint_2_local : @string/onboarding_wireless_device_not_found_hint_2
                    wirelessViewModelIsReadyOnboardingWirelessDeviceNotFoundHint2LocalOnboardingWirelessDeviceNotFoundHint2 = ((wirelessViewModelIsReady) ? (hint2Text.getResources().getString(com.jaltatia.vigi.R.string.onboarding_wireless_device_not_found_hint_2_local)) : (hint2Text.getResources().getString(com.jaltatia.vigi.R.string.onboarding_wireless_device_not_found_hint_2)));
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hint2Text, wirelessViewModelIsReadyOnboardingWirelessDeviceNotFoundHint2LocalOnboardingWirelessDeviceNotFoundHint2);
        }
        // Only a full refresh attaches the listener, which is the first pass after construction
        // unless invalidateAll is called again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionText.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // The handler is read at click time, so with none set the click is ignored.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onClick(callbackArg_0);
        }
    }
}
