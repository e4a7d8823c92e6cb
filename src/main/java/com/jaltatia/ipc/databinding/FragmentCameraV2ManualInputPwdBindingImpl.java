/*
 * Connects a manual Wi-Fi password form to its view models through Android data binding. Setters
 * and observable-field callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later copies those bits and pushes only the affected values into the views. Both
 * DrawableEditText views are two-way bound: wirelessViewModel.ssidField and savedPasswordField
 * supply their text, and the inverse listeners write typed text back into those same fields.
 * cameraManualInputPwdViewModel.nextEnabled sets the submit button's enabled state and opacity,
 * and button clicks go through onPositionClick to whatever clickListener is current.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

/**
 * Implements PositionClickCallback so the single click listener made in the constructor can call
 * back into onPositionClick with its source id.
 */
public class FragmentCameraV2ManualInputPwdBindingImpl extends FragmentCameraV2ManualInputPwdBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id that carry no expressions take slots 4 to 9 of the bindings array.
        // Slots 0 to 3 hold the root and the three views with expressions, which mapBindings
        // places by their layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.device_general_setting_card, 6);
        sViewsWithIds.put(R.id.tv_tip_name, 7);
        sViewsWithIds.put(R.id.tv_tip_password, 8);
        sViewsWithIds.put(R.id.tv_password_tip, 9);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener passwordEtobtainPwdStringAttrChanged = new InverseBindingListener() {
        // Runs when passwordEditText's text changes, once setTextWatcher has registered it in
        // executeBindings, and copies the current text into wirelessViewModel.ssidField. If the
        // view model or its field is null, the typed text is dropped without an exception.
        @Override
        public void onChange() {
            // Inverse of wirelessViewModel.ssidField.get()
            //         is wirelessViewModel.ssidField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditTextAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // wirelessViewModel
            com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel wirelessViewModel = FragmentCameraV2ManualInputPwdBindingImpl.this.wirelessViewModel;
            // wirelessViewModel != null
            boolean wirelessViewModelJavaLangObjectNull = false;
            // wirelessViewModel.ssidField != null
            boolean wirelessViewModelSsidFieldJavaLangObjectNull = false;
            // wirelessViewModel.ssidField
            androidx.databinding.ObservableField<java.lang.String> wirelessViewModelSsidField = null;


            wirelessViewModelJavaLangObjectNull = (wirelessViewModel) != (null);
            if (wirelessViewModelJavaLangObjectNull) {


                wirelessViewModelSsidField = wirelessViewModel.ssidField;

                wirelessViewModelSsidFieldJavaLangObjectNull = (wirelessViewModelSsidField) != (null);
                if (wirelessViewModelSsidFieldJavaLangObjectNull) {


                    // Setting the field notifies its observers. Once executeBindings has
                    // registered this binding, onFieldChange receives local id 0 and sets bit 0x1.
                    wirelessViewModelSsidField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener confirmPasswordDfetEtObInverseBindingAdapterObtainPwdStringAttrChanged = new InverseBindingListener() {
        // Mirror of the password listener for confirmPasswordEditText: copies its text into
        // wirelessViewModel.savedPasswordField and drops the text if either is null.
        @Override
        public void onChange() {
            // Inverse of wirelessViewModel.savedPasswordField.get()
            //         is wirelessViewModel.savedPasswordField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditTextAdapter.getTextString(confirmPasswordEditText);
            // localize variables for thread safety
            // wirelessViewModel != null
            boolean wirelessViewModelJavaLangObjectNull = false;
            // wirelessViewModel
            com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel wirelessViewModel = FragmentCameraV2ManualInputPwdBindingImpl.this.wirelessViewModel;
            // wirelessViewModel.savedPasswordField != null
            boolean wirelessViewModelSavedPasswordFieldJavaLangObjectNull = false;
            // wirelessViewModel.savedPasswordField
            androidx.databinding.ObservableField<java.lang.String> wirelessViewModelSavedPasswordField = null;


            wirelessViewModelJavaLangObjectNull = (wirelessViewModel) != (null);
            if (wirelessViewModelJavaLangObjectNull) {


                wirelessViewModelSavedPasswordField = wirelessViewModel.savedPasswordField;

                wirelessViewModelSavedPasswordFieldJavaLangObjectNull = (wirelessViewModelSavedPasswordField) != (null);
                if (wirelessViewModelSavedPasswordFieldJavaLangObjectNull) {


                    // This set reaches onFieldChange as local id 1 and sets bit 0x2.
                    wirelessViewModelSavedPasswordField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Root LinearLayout in slot 0 of the bindings array; it is kept only so its tag can be
     * cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * One listener instance for the submit button, created in the constructor and attached in
     * executeBindings on a full refresh.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * mapBindings walks the view tree under root and fills a 10-slot array, using layout tags for
     * slots 0 to 3 and sViewsWithIds for slots 4 to 9.
     */
    public FragmentCameraV2ManualInputPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCameraV2ManualInputPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables this binding can watch: local id 0 ssidField, 1
        // savedPasswordField and 2 nextEnabled, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[3]
            , (com.jaltatia.design.card.TPConstraintCardView) bindings[6]
            , (com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditText) bindings[1]
            , (com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the marker tags that mapBindings used to find these views, since they have
        // already been read.
        this.submitButton.setTag(null);
        this.passwordEditText.setTag(null);
        this.confirmPasswordEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding in the root view's tag so data binding lookups on the root return
        // it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        // Schedules the first full pass, which attaches the click listener and text watchers and
        // fills every view.
        invalidateAll();
    }

    /**
     * Bits: 0x1 ssidField, 0x2 savedPasswordField and 0x4 nextEnabled changed; 0x8 clickListener,
     * 0x10 wirelessViewModel and 0x20 cameraManualInputPwdViewModel set; 0x40 full refresh.
     * Overwriting with 0x40 alone works because every mask tested in executeBindings includes
     * 0x40.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True from the moment a setter or field change sets a bit until executeBindings clears the
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable ids: 7 is clickListener, 6 is wirelessViewModel and 10 is
     * cameraManualInputPwdViewModel. Any other id returns false and changes nothing. A value of
     * the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setClickListener((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        }
        else if (6 == variableId) {
            setWirelessViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel) variable);
        }
        else if (10 == variableId) {
            setCameraManualInputPwdViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.inputwifi.CameraManualInputPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 falls inside both the 0x51 and 0x52 masks, so the next pass re-reads both text
     * fields from the new model and moves the observers to its fields. With null, both
     * registrations are dropped and both edit texts are given a null string.
     */
    @Override
    public void setWirelessViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel WirelessViewModel) {
        this.wirelessViewModel = WirelessViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in no mask tested by executeBindings. The new listener still takes effect because
     * onPositionClick reads the field at click time.
     */
    @Override
    public void setClickListener(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x20 falls inside the 0x64 mask, so the next pass re-reads nextEnabled from the new
     * model and re-registers its observer.
     */
    @Override
    public void setCameraManualInputPwdViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.inputwifi.CameraManualInputPwdViewModel CameraManualInputPwdViewModel) {
        this.cameraManualInputPwdViewModel = CameraManualInputPwdViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes, routed by the local id given to
     * updateRegistration. Returning true makes the base class schedule a rebind; any other id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCameraManualInputPwdViewModelWirelessViewModelSsidField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCameraManualInputPwdViewModelWirelessViewModelSavedPasswordField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCameraManualInputPwdViewModelNextEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets a bit. That id is the whole-value change that ObservableField.set
     * reports; other ids return false and leave the flags as they are.
     */
    private boolean onChangeCameraManualInputPwdViewModelWirelessViewModelSsidField(androidx.databinding.ObservableField<java.lang.String> CameraManualInputPwdViewModelWirelessViewModelSsidField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for ssidField, but sets bit 0x2 so only the confirm-password text is refreshed.
     */
    private boolean onChangeCameraManualInputPwdViewModelWirelessViewModelSavedPasswordField(androidx.databinding.ObservableField<java.lang.String> CameraManualInputPwdViewModelWirelessViewModelSavedPasswordField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, setting bit 0x4, which only the 0x64 mask for the submit button tests.
     */
    private boolean onChangeCameraManualInputPwdViewModelNextEnabled(androidx.databinding.ObservableBoolean CameraManualInputPwdViewModelNextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives mid-pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cameraManualInputPwdViewModelWirelessViewModelSsidFieldGet = null;
        float cameraManualInputPwdViewModelNextEnabledFloat05Float10 = 0;
        java.lang.String cameraManualInputPwdViewModelWirelessViewModelSavedPasswordFieldGet = null;
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel wirelessViewModel = this.wirelessViewModel;
        com.jaltatia.ipc.ui.onboardingv2.wireless.inputwifi.CameraManualInputPwdViewModel cameraManualInputPwdViewModel = this.cameraManualInputPwdViewModel;
        androidx.databinding.ObservableField<java.lang.String> cameraManualInputPwdViewModelWirelessViewModelSsidField = null;
        androidx.databinding.ObservableField<java.lang.String> cameraManualInputPwdViewModelWirelessViewModelSavedPasswordField = null;
        androidx.databinding.ObservableBoolean cameraManualInputPwdViewModelNextEnabled = null;
        boolean cameraManualInputPwdViewModelNextEnabledGet = false;

        // 0x53 is 0x40, 0x10, 0x2 and 0x1 combined: any reason to re-read either text field.
        if ((dirtyFlags & 0x53L) != 0) {

            // 0x51 covers a full refresh, a new wirelessViewModel or an ssidField change. For
            // example, after only setWirelessViewModel the flags are 0x10, 0x10 & 0x51 is 0x10,
            // and this branch runs.
            if ((dirtyFlags & 0x51L) != 0) {

                if (wirelessViewModel != null) {
                    // read wirelessViewModel.ssidField
                    cameraManualInputPwdViewModelWirelessViewModelSsidField = wirelessViewModel.ssidField;
                }
                // Moves the local id 0 observer to the current field and off any previous one;
                // with null it only unregisters.
                updateRegistration(0, cameraManualInputPwdViewModelWirelessViewModelSsidField);


                if (cameraManualInputPwdViewModelWirelessViewModelSsidField != null) {
                    // read wirelessViewModel.ssidField.get()
                    cameraManualInputPwdViewModelWirelessViewModelSsidFieldGet = cameraManualInputPwdViewModelWirelessViewModelSsidField.get();
                }
            }
            // 0x52 covers a full refresh, a new wirelessViewModel or a savedPasswordField change.
            if ((dirtyFlags & 0x52L) != 0) {

                if (wirelessViewModel != null) {
                    // read wirelessViewModel.savedPasswordField
                    cameraManualInputPwdViewModelWirelessViewModelSavedPasswordField = wirelessViewModel.savedPasswordField;
                }
                updateRegistration(1, cameraManualInputPwdViewModelWirelessViewModelSavedPasswordField);


                if (cameraManualInputPwdViewModelWirelessViewModelSavedPasswordField != null) {
                    // read wirelessViewModel.savedPasswordField.get()
                    cameraManualInputPwdViewModelWirelessViewModelSavedPasswordFieldGet = cameraManualInputPwdViewModelWirelessViewModelSavedPasswordField.get();
                }
            }
        }
        // 0x64 covers a full refresh, a new cameraManualInputPwdViewModel or a nextEnabled change.
        if ((dirtyFlags & 0x64L) != 0) {



                    if (cameraManualInputPwdViewModel != null) {
                        // read cameraManualInputPwdViewModel.nextEnabled
                        cameraManualInputPwdViewModelNextEnabled = cameraManualInputPwdViewModel.nextEnabled;
                    }
                    updateRegistration(2, cameraManualInputPwdViewModelNextEnabled);


                    if (cameraManualInputPwdViewModelNextEnabled != null) {
                        // read cameraManualInputPwdViewModel.nextEnabled.get()
                        cameraManualInputPwdViewModelNextEnabledGet = cameraManualInputPwdViewModelNextEnabled.get();
                    }
            if((dirtyFlags & 0x64L) != 0) {
                if(cameraManualInputPwdViewModelNextEnabledGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read cameraManualInputPwdViewModel.nextEnabled.get() ? 1.0f : 0.5f
                cameraManualInputPwdViewModelNextEnabledFloat05Float10 = ((cameraManualInputPwdViewModelNextEnabledGet) ? (1.0f) : (0.5f));
        }

        // Example: nextEnabled true gives alpha 1.0 and an enabled button, while false gives alpha
        // 0.5 and a disabled one. A null view model or field leaves the default false, so the
        // button is half transparent and disabled.
        if ((dirtyFlags & 0x64L) != 0) {

            // View.setAlpha exists only from API 11, so older builds get only setEnabled.
            if (getBuildSdkInt() >= 11) {

                    this.submitButton.setAlpha(cameraManualInputPwdViewModelNextEnabledFloat05Float10);
            }
                this.submitButton.setEnabled(cameraManualInputPwdViewModelNextEnabledGet);
        }
        // Only a full refresh attaches the click listener and text watchers, so a new view model
        // or field value never re-attaches them.
        if ((dirtyFlags & 0x40L) != 0) {

            this.submitButton.setOnClickListener(mCallback1);
            com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditTextAdapter.setTextWatcher(this.passwordEditText, null, null, null, passwordEtobtainPwdStringAttrChanged);
            com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditTextAdapter.setTextWatcher(this.confirmPasswordEditText, null, null, null, confirmPasswordDfetEtObInverseBindingAdapterObtainPwdStringAttrChanged);
        }
        // Forward half of the two-way password binding; the reverse half is
        // passwordEtobtainPwdStringAttrChanged.
        if ((dirtyFlags & 0x51L) != 0) {
            com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditTextAdapter.setText(this.passwordEditText, cameraManualInputPwdViewModelWirelessViewModelSsidFieldGet);
        }
        // Forward half of the confirm-password binding, fed from savedPasswordField.
        if ((dirtyFlags & 0x52L) != 0) {

            com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditTextAdapter.setText(this.confirmPasswordEditText, cameraManualInputPwdViewModelWirelessViewModelSavedPasswordFieldGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener clickListener = this.clickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // The handler is read at click time, so a null listener makes the click a no-op.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListener.onClick(callbackArg_0);
        }
    }
}
