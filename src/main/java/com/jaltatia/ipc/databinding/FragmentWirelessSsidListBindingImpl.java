/*
 * Binds the SSID list screen. It keeps the RecyclerView in step with the onboarding view model's
 * scanResults list and routes clicks on the action text to the presenter. Setting the view model
 * marks bit 0x4 and requests a rebind. executeBindings then reads scanResults, watches it as local
 * field 0 and passes it to SsidListBindingAdapter.bindSsidList, and later list changes come back
 * through onFieldChange, set bit 0x1 and repeat the list binding. Clicks reach onPositionClick,
 * which reads the current presenter each time.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentWirelessSsidListBindingImpl extends FragmentWirelessSsidListBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container and the card are the unbound views; slots 1 and 2, the RecyclerView and
        // the action text, are found by their binding tags.
        sViewsWithIds.put(R.id.layout_content, 3);
        sViewsWithIds.put(R.id.mine_menu_lan_layout, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentWirelessSsidListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the RecyclerView, the action text, the container and the card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWirelessSsidListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the scanResults list at local index 0; the slots are passed in the
        // parent's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.jaltatia.design.card.TPConstraintCardView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.actionText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidateAll bit, which falls in both mask 0x15 and mask 0x10.
                // The first pass therefore registers the list and attaches the click listener.
                mDirtyFlags = 0x10L;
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
        // Ids 7, 6 and 10 route to the presenter, onboarding and SSID-list setters; any other id
        // returns false.
        if (7 == variableId) {
            setPresenter((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        }
        else if (6 == variableId) {
            setOnBoardingViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel) variable);
        }
        else if (10 == variableId) {
            setSsidListViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.ssid.WirelessSSIDListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnBoardingViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel OnBoardingViewModel) {
        this.mOnBoardingViewModel = OnBoardingViewModel;
        synchronized(this) {
            // Bit 0x4 is in mask 0x15, so the next pass reads the new model's list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 is in neither mask, so the pass changes no views; the new presenter takes
            // effect on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSsidListViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.ssid.WirelessSSIDListViewModel SsidListViewModel) {
        // Stores the value only: no dirty bit, no notification and no rebind.
        this.mSsidListViewModel = SsidListViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the scanResults list registered in executeBindings.
            case 0 :
                return onChangeOnBoardingViewModelScanResults((androidx.databinding.ObservableList<android.net.wifi.ScanResult>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOnBoardingViewModelScanResults(androidx.databinding.ObservableList<android.net.wifi.ScanResult> OnBoardingViewModelScanResults, int fieldId) {
        // List-change notifications arrive with fieldId 0; returning true asks the base class to
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so changes made during the pass set new bits and
            // get another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<android.net.wifi.ScanResult> androidxDatabindingObservableListAndroidNetWifiScanResult = null;
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel onBoardingViewModel = mOnBoardingViewModel;

        // Example: a list change gives 0x1, and 0x1 & 0x15 is nonzero, so the list is read again.
        // A presenter change alone, 0x2, skips every block.
        if ((dirtyFlags & 0x15L) != 0) {



                // With no view model the list stays null.
                if (onBoardingViewModel != null) {
                    // read onBoardingViewModel.scanResults
                    androidxDatabindingObservableListAndroidNetWifiScanResult = onBoardingViewModel.scanResults;
                }
                // Watches the current list as local field 0 and drops any list watched before;
                // passing null only unregisters.
                updateRegistration(0, androidxDatabindingObservableListAndroidNetWifiScanResult);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on the invalidateAll bit, because mCallback2 never changes after
            // construction.
            this.actionText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Uses the same mask as the registration, so the adapter receives the list that was
            // just registered, which may be null.
            com.jaltatia.ipc.ui.onboardingv2.wireless.ssid.SsidListBindingAdapter.bindSsidList(this.recyclerView, androidxDatabindingObservableListAndroidNetWifiScanResult);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int _internalCallbackPosition, android.view.View _internalCallbackView) {
        boolean presenterJavaLangObjectNull = false;
        // Read at click time so the latest setPresenter value is used; the position argument is
        // ignored.
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener presenter = mPresenter;



        presenterJavaLangObjectNull = (presenter) != (null);
        // With no presenter set, the click does nothing.
        if (presenterJavaLangObjectNull) {



            presenter.onClick(_internalCallbackView);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onBoardingViewModel.scanResults
        flag 1 (0x2L): presenter
        flag 2 (0x4L): onBoardingViewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
