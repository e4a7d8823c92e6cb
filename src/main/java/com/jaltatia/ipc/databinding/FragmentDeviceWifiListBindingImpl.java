/*
 * Binds the device Wi-Fi list screen by mapping the inflated views to fields, watching the
 * onboarding view model's busy flag and scan-result list, and pushing their values into the views.
 * Setters and observable callbacks OR bits into mDirtyFlags under the object lock and request a
 * rebind. executeBindings later takes a snapshot of those bits, clears them, and touches only the
 * views whose bits are set. The four text views share one click callback that forwards each tap to
 * whichever click handler is stored at that moment. The list size decides which of two menu rows
 * is shown, and the list and busy flag are handed together to bindWifiList for the recycler.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

/**
 * Each PositionClickListener built in the constructor calls back into onPositionClick with its own
 * source id, which is why the class implements PositionClickCallback.
 */
public class FragmentDeviceWifiListBindingImpl extends FragmentDeviceWifiListBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are used. sViewsWithIds gives views that have no binding expression
        // the slots 8 to 11 of the bindings array. Slots 0 to 7 are the tagged views that the
        // constructor later clears.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_tip, 9);
        sViewsWithIds.put(R.id.mine_menu_lan_layout, 10);
        sViewsWithIds.put(R.id.ll_content, 11);
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    /**
     * The root view sits in bindings slot 0.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * These four listeners have source ids 4, 2, 3 and 1. Each is created once in the constructor
     * and attached to its view on the first executeBindings pass.
     */
    @Nullable
    private final View.OnClickListener mClickListener4;
    @Nullable
    private final View.OnClickListener mClickListener2;
    @Nullable
    private final View.OnClickListener mClickListener3;
    @Nullable
    private final View.OnClickListener mClickListener1;
    /**
     * These two rows swap visibility depending on whether the scan list is empty. Exactly one of
     * them is visible after a rebind.
     */
    @NonNull
    private final RelativeLayout firstMenuLayout;
    @NonNull
    private final RelativeLayout secondMenuLayout;

    /**
     * mapBindings walks the root and fills a 12-slot array, indices 0 to 11, with views found by
     * tag or through sViewsWithIds. The private constructor then unpacks that array.
     */
    public FragmentDeviceWifiListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceWifiListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields. Field 0 is isBusy and field 1 is
        // wifiList, matching the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[11]
                , (com.jaltatia.design.card.TPConstraintCardView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                );
        // The layout tags only served to find these views during mapBindings. They are reset to
        // null once the references are stored.
        this.headerText.setTag(null);
        this.hintText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstMenuLayout = (android.widget.RelativeLayout) bindings[1];
        this.firstMenuLayout.setTag(null);
        this.secondMenuLayout = (android.widget.RelativeLayout) bindings[4];
        this.secondMenuLayout.setTag(null);
        this.wifiRecyclerView.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        // setRootTag ties the root view to this binding instance, so a later bind lookup on the
        // same root finds it.
        setRootTag(root);
        // listeners
        mClickListener4 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 4);
        mClickListener2 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 2);
        mClickListener3 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 3);
        mClickListener1 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        // invalidateAll must come after the listeners are created, because the first
        // executeBindings pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set here. Every mask tested in executeBindings (0x2b, 0x2a and
                // 0x20) contains that bit, so a single bit is enough to refresh every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from any setter or field change until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // A generic variable id is routed to the matching typed setter. Ids this layout does not
        // declare return false and change nothing. A value of the wrong type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (7 == variableId) {
            setClickHandler((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        }
        else if (6 == variableId) {
            setWirelessOnBoardingViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel) variable);
        }
        else if (10 == variableId) {
            setDeviceWifiListViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.DeviceWifiListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWirelessOnBoardingViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel WirelessOnBoardingViewModel) {
        this.mWirelessOnBoardingViewModel = WirelessOnBoardingViewModel;
        synchronized(this) {
            // Bit 0x8 is in both the 0x2b and 0x2a masks. Replacing the view model therefore
            // re-reads the busy flag and the list and moves the observers onto the new ones.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // No mask in executeBindings contains bit 0x4, so no view is updated here. The new
            // handler still takes effect because onPositionClick reads mClickHandler on every tap.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setDeviceWifiListViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.DeviceWifiListViewModel DeviceWifiListViewModel) {
        this.mDeviceWifiListViewModel = DeviceWifiListViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the busy flag, 1 for the
        // list. Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onScanningChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onWifiListChanged((androidx.databinding.ObservableList<com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.WifiScanResult>) object, fieldId);
        }
        return false;
    }
    private boolean onScanningChanged(androidx.databinding.ObservableBoolean Scanning, int fieldId) {
        // A fieldId of 0 means the whole observable changed. For an ObservableBoolean that is its
        // value changing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onWifiListChanged(androidx.databinding.ObservableList<com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.WifiScanResult> WifiList, int fieldId) {
        // Bit 0x2 is in both 0x2b and 0x2a, so a list change updates the row visibility and the
        // recycler. A busy change (0x1) is only in 0x2b, so it reaches the recycler but leaves
        // visibility alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener clickHandler = null;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;

        // All four sources do the same thing: they pass the tapped view to the handler and do
        // nothing when it is null. Copying mClickHandler into a local keeps the null check and the
        // call on the same reference, even if the field is replaced concurrently.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                clickHandler = this.mClickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                clickHandler = this.mClickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                clickHandler = this.mClickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                clickHandler = this.mClickHandler;
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under the same lock. A change that arrives during this
        // pass therefore sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.WifiScanResult> wirelessOnBoardingViewModelWifiList = null;
        androidx.databinding.ObservableBoolean wirelessOnBoardingViewModelIsBusy = null;
        // wirelessOnBoardingViewModel.isBusy
        boolean wirelessOnBoardingViewModelIsBusyGet = false;
        // localize variables for thread safety
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel wirelessOnBoardingViewModel = this.mWirelessOnBoardingViewModel;
        // wirelessOnBoardingViewModel.wifiList.size()
        int wirelessOnBoardingViewModelWifiListSize = 0;
        // wirelessOnBoardingViewModel.wifiList.size() == 0
        boolean wirelessOnBoardingViewModelWifiListSize0 = false;
        // wirelessOnBoardingViewModel.wifiList.size() == 0 ? View.GONE : View.VISIBLE
        int viewVISIBLEWirelessOnBoardingViewModelWifiListSize0ViewGONEViewVISIBLE = 0;
        // wirelessOnBoardingViewModel.wifiList.size() == 0 ? View.VISIBLE : View.GONE
        int viewVISIBLEWirelessOnBoardingViewModelWifiListSize0ViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x2bL) != 0) {
            // With no view model, both observables stay null and updateRegistration drops the old
            // registrations. The size then stays 0, so the empty-list branch is taken and
            // bindWifiList receives null and false.
            if (wirelessOnBoardingViewModel != null) {
                // read wirelessOnBoardingViewModel.isBusy
                wirelessOnBoardingViewModelIsBusy = wirelessOnBoardingViewModel.isBusy;
                // read wirelessOnBoardingViewModel.wifiList
                wirelessOnBoardingViewModelWifiList = wirelessOnBoardingViewModel.wifiList;
            }
            // Registering on every pass moves the listeners from the previous view model's isBusy
            // and wifiList to the current ones.
            updateRegistration(0, wirelessOnBoardingViewModelIsBusy);
            updateRegistration(1, wirelessOnBoardingViewModelWifiList);

            if (wirelessOnBoardingViewModelIsBusy != null) {
                wirelessOnBoardingViewModelIsBusyGet = wirelessOnBoardingViewModelIsBusy.get();
            }
            // The size only drives visibility. When just the busy flag changed (dirty bits 0x1),
            // this block is skipped.
            if ((dirtyFlags & 0x2aL) != 0) {
                if (wirelessOnBoardingViewModelWifiList != null) {
                    // read wirelessOnBoardingViewModel.wifiList.size()
                    wirelessOnBoardingViewModelWifiListSize = wirelessOnBoardingViewModelWifiList.size();
                }
                // read wirelessOnBoardingViewModel.wifiList.size() == 0
                wirelessOnBoardingViewModelWifiListSize0 = (wirelessOnBoardingViewModelWifiListSize) == (0);

                if((dirtyFlags & 0x2aL) != 0) {
                    if(wirelessOnBoardingViewModelWifiListSize0) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // With 3 scan results, size0 is false, so firstMenuLayout becomes VISIBLE and
                // secondMenuLayout GONE. With 0 results the two are reversed.
                viewVISIBLEWirelessOnBoardingViewModelWifiListSize0ViewGONEViewVISIBLE = ((wirelessOnBoardingViewModelWifiListSize0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                viewVISIBLEWirelessOnBoardingViewModelWifiListSize0ViewVISIBLEViewGONE = ((wirelessOnBoardingViewModelWifiListSize0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on a full refresh, which in practice is the first pass. They
        // never need reattaching because they read the handler at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.headerText.setOnClickListener(mClickListener2);
            this.hintText.setOnClickListener(mClickListener3);
            this.firstText.setOnClickListener(mClickListener4);
            this.secondText.setOnClickListener(mClickListener1);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.firstMenuLayout.setVisibility(viewVISIBLEWirelessOnBoardingViewModelWifiListSize0ViewGONEViewVISIBLE);
            this.secondMenuLayout.setVisibility(viewVISIBLEWirelessOnBoardingViewModelWifiListSize0ViewVISIBLEViewGONE);
        }
        // bindWifiList gets the list and the busy value together. A change to either one passes
        // both current values.
        if ((dirtyFlags & 0x2bL) != 0) {
            com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.WifiListBindings.bindWifiList(this.wifiRecyclerView, wirelessOnBoardingViewModelWifiList, wirelessOnBoardingViewModelIsBusyGet);
        }
    }
}
