/*
 * Keeps the password-entry views and three bound objects in step in both directions. Setters and
 * observable-field callbacks set bits in mDirtyFlags and request a rebind. executeBindings then
 * snapshots and clears those bits and re-reads only the model values whose bits are set. It
 * re-registers observers on the fields it read and updates just the views those bits affect. The
 * reverse direction runs through two inverse listeners, which copy the checkbox state and the edit
 * text back into the wireless view model. Clicks on the next button and on the hint text reach
 * onPositionClick with different source ids, and both are passed to the same click listener.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentCameraV2InputPwdBindingImpl extends FragmentCameraV2InputPwdBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 6 to 14 are views reached only by id; indexes 0 to 5 have no entry here and are
        // found through their binding tags instead.
        sViewsWithIds.put(R.id.rl_content, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.device_pwd_common_pwd_cv, 9);
        sViewsWithIds.put(R.id.network_name_tv, 10);
        sViewsWithIds.put(R.id.network_tv_line, 11);
        sViewsWithIds.put(R.id.tv_tip, 12);
        sViewsWithIds.put(R.id.error_msg_tv, 13);
        sViewsWithIds.put(R.id.save_network_password, 14);
    }
    // views
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener checkedChangeListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox changes and writes its state into hasSavedPassword. That set
        // marks bit 0x8 and rebinds the checkbox. ObservableBoolean.set notifies only on a real
        // change, and the adapter's setChecked skips an unchanged state, so the round trip stops
        // there.
        @Override
        public void onChange() {
            // Inverse of wirelessViewModel.hasSavedPassword.get()
            //         is wirelessViewModel.hasSavedPassword.set(isChecked)
            boolean isChecked = passwordCheckBox.isChecked();
            // localize variables for thread safety
            // wirelessViewModel
            com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel wirelessViewModel = FragmentCameraV2InputPwdBindingImpl.this.wirelessViewModel;
            // wirelessViewModel.hasSavedPassword != null
            boolean wirelessViewModelHasSavedPasswordJavaLangObjectNull = false;
            // wirelessViewModel != null
            boolean wirelessViewModelJavaLangObjectNull = false;



            // A missing model or field drops the user's change instead of throwing.
            wirelessViewModelJavaLangObjectNull = (wirelessViewModel) != (null);
            if (wirelessViewModelJavaLangObjectNull) {


                wirelessViewModelHasSavedPasswordJavaLangObjectNull = (wirelessViewModel.hasSavedPassword) != (null);
                if (wirelessViewModelHasSavedPasswordJavaLangObjectNull) {




                    wirelessViewModel.hasSavedPassword.set(isChecked);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener textChangeListener = new androidx.databinding.InverseBindingListener() {
        // Pushes the edit text's text, read through DrawableEditTextAdapter.getText, into
        // savedPasswordField. The same null checks apply: with no model or no field, the typed
        // text stays only in the view.
        @Override
        public void onChange() {
            // Inverse of wirelessViewModel.savedPasswordField.get
            //         is wirelessViewModel.savedPasswordField.set((java.lang.String) (callbackArg_0))
            java.lang.String callbackArg_0 = com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditTextAdapter.getText(passwordEditText);
            // localize variables for thread safety
            // wirelessViewModel != null
            boolean wirelessViewModelJavaLangObjectNull = false;
            // wirelessViewModel.savedPasswordField != null
            boolean wirelessViewModelSavedPasswordFieldJavaLangObjectNull = false;
            // wirelessViewModel
            com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel wirelessViewModel = FragmentCameraV2InputPwdBindingImpl.this.wirelessViewModel;



            wirelessViewModelJavaLangObjectNull = (wirelessViewModel) != (null);
            if (wirelessViewModelJavaLangObjectNull) {


                wirelessViewModelSavedPasswordFieldJavaLangObjectNull = (wirelessViewModel.savedPasswordField) != (null);
                if (wirelessViewModelSavedPasswordFieldJavaLangObjectNull) {




                    wirelessViewModel.savedPasswordField.set((java.lang.String) (callbackArg_0));
                }
            }
        }
    };

    public FragmentCameraV2InputPwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 15 views from the root, taking indexes from binding tags or from sViewsWithIds, and
        // passes the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentCameraV2InputPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable fields this binding can watch, matching slots 0 to 3 used
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (com.jaltatia.design.checkbox.TPCheckbox) bindings[4]
            , (com.jaltatia.design.card.TPConstraintCardView) bindings[9]
            , (com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditText) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            );
        this.nextButton.setTag(null);
        this.passwordCheckBox.setTag(null);
        this.passwordEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleTextView.setTag(null);
        this.hintTextView.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root later.
        setRootTag(root);
        // listeners
        mCallback9 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 2);
        // Source id 1 belongs to the hint text and 2 to the next button; onPositionClick receives
        // that id with each click.
        mCallback10 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        // Comes after the callbacks exist, because the full pass it requests is the one that
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 7, the full-rebind bit. Every mask in executeBindings includes
                // 0x80, so all four reads and all view updates run and the listeners get attached.
                mDirtyFlags = 0x80L;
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
        // The ids match those each setter passes to notifyPropertyChanged. Any other id leaves the
        // binding untouched and returns false, so the caller knows it was not applied.
        boolean variableSet = true;
        if (7 == variableId) {
            setClickListener((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        }
        else if (6 == variableId) {
            setWirelessViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel) variable);
        }
        else if (10 == variableId) {
            setInputPwdViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.InputPwdViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWirelessViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel WirelessViewModel) {
        this.wirelessViewModel = WirelessViewModel;
        synchronized(this) {
            // Bit 0x20 is part of masks 0xa1, 0xa2 and 0xa8. A new wireless model therefore
            // re-reads ssidField, savedPasswordField and hasSavedPassword but leaves the next
            // button alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x10 is in no mask of executeBindings, so a new listener changes no view;
            // onPositionClick reads the field at click time instead.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setInputPwdViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.InputPwdViewModel InputPwdViewModel) {
        this.inputPwdViewModel = InputPwdViewModel;
        synchronized(this) {
            // Bit 0x40 appears only in mask 0xc4, so this re-reads nextEnabled and resets the next
            // button's enabled state.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is ssidField, 1
        // savedPasswordField, 2 nextEnabled and 3 hasSavedPassword. Returning true makes the
        // superclass schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onSsidFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSavedPasswordFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onEnabledStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onCheckedStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSsidFieldChanged(androidx.databinding.ObservableField<java.lang.String> wirelessViewModelSsidField, int fieldId) {
        // fieldId 0 is the whole-value notice an observable sends from set(), and other property
        // ids are ignored. Bit 0x1 with mask 0xa1 redraws only the subtitle.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSavedPasswordFieldChanged(androidx.databinding.ObservableField<java.lang.String> wirelessViewModelSavedPasswordField, int fieldId) {
        // Bit 0x2 triggers only the 0xa2 blocks, which re-read the saved password and write it
        // into passwordEditText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledStateChanged(androidx.databinding.ObservableBoolean inputPwdViewModelNextEnabled, int fieldId) {
        // Bit 0x4 triggers only the 0xc4 blocks, which update the next button's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckedStateChanged(androidx.databinding.ObservableBoolean wirelessViewModelHasSavedPassword, int fieldId) {
        // Bit 0x8 triggers only the 0xa8 blocks, which re-read hasSavedPassword and set the
        // checkbox.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change made while views are being
        // updated sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // wirelessViewModel.ssidField
        androidx.databinding.ObservableField<java.lang.String> wirelessViewModelSsidField = null;
        // inputPwdViewModel != null
        boolean inputPwdViewModelJavaLangObjectNull = false;
        // wirelessViewModel.ssidField.get()
        java.lang.String wirelessViewModelSsidFieldGet = null;
        // wirelessViewModel.savedPasswordField
        androidx.databinding.ObservableField<java.lang.String> wirelessViewModelSavedPasswordField = null;
        // inputPwdViewModel.nextEnabled
        androidx.databinding.ObservableBoolean inputPwdViewModelNextEnabled = null;
        // wirelessViewModel
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel wirelessViewModel = this.wirelessViewModel;
        // inputPwdViewModel.nextEnabled.get()
        boolean inputPwdViewModelNextEnabledGet = false;
        // inputPwdViewModel
        com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.InputPwdViewModel inputPwdViewModel = this.inputPwdViewModel;
        // wirelessViewModel.savedPasswordField.get()
        java.lang.String wirelessViewModelSavedPasswordFieldGet = null;
        // wirelessViewModel.hasSavedPassword
        androidx.databinding.ObservableBoolean wirelessViewModelHasSavedPassword = null;
        // wirelessViewModel != null
        boolean wirelessViewModelJavaLangObjectNull = false;
        // wirelessViewModel.hasSavedPassword.get()
        boolean wirelessViewModelHasSavedPasswordIsChecked = false;


        // Every model read happens here before any view write below. Each local starts as null or
        // false, so with a null model the views get null text and unchecked or disabled states.
        // Example: ssidField changes and the flags become 0x1. 0x1 & 0xa1 is nonzero, while 0x1 &
        // 0xa2, 0xc4 and 0xa8 are zero, so only the subtitle is read and redrawn.
        if ((dirtyFlags & 0xa1L) != 0) {

                if (wirelessViewModel != null) {
                    // read wirelessViewModel.ssidField
                    wirelessViewModelSsidField = wirelessViewModel.ssidField;
                }
                // Re-registering on each pass moves the observer onto the current model's field. A
                // null field clears slot 0, so an old model's field stops triggering rebinds.
                updateRegistration(0, wirelessViewModelSsidField);


                if (wirelessViewModelSsidField != null) {
                    // read wirelessViewModel.ssidField.get()
                    wirelessViewModelSsidFieldGet = wirelessViewModelSsidField.get();
                }
        }
        if ((dirtyFlags & 0xa2L) != 0) {

                // read wirelessViewModel != null
                wirelessViewModelJavaLangObjectNull = (wirelessViewModel) != (null);
                if (wirelessViewModelJavaLangObjectNull) {


                    // read wirelessViewModel.savedPasswordField
                    wirelessViewModelSavedPasswordField = wirelessViewModel.savedPasswordField;
                }
                updateRegistration(1, wirelessViewModelSavedPasswordField);


                if (wirelessViewModelSavedPasswordField != null) {
                    // read wirelessViewModel.savedPasswordField.get()
                    wirelessViewModelSavedPasswordFieldGet = wirelessViewModelSavedPasswordField.get();
                }
        }
        // 0xc4 covers the full rebind, a new inputPwdViewModel and a nextEnabled change.
        if ((dirtyFlags & 0xc4L) != 0) {

                // read inputPwdViewModel != null
                inputPwdViewModelJavaLangObjectNull = (inputPwdViewModel) != (null);
                if (inputPwdViewModelJavaLangObjectNull) {


                    // read inputPwdViewModel.nextEnabled
                    inputPwdViewModelNextEnabled = inputPwdViewModel.nextEnabled;
                }
                updateRegistration(2, inputPwdViewModelNextEnabled);


                if (inputPwdViewModelNextEnabled != null) {
                    // read inputPwdViewModel.nextEnabled.get()
                    inputPwdViewModelNextEnabledGet = inputPwdViewModelNextEnabled.get();
                }
        }
        if ((dirtyFlags & 0xa8L) != 0) {

                // read wirelessViewModel != null
                wirelessViewModelJavaLangObjectNull = (wirelessViewModel) != (null);
                if (wirelessViewModelJavaLangObjectNull) {


                    // read wirelessViewModel.hasSavedPassword
                    wirelessViewModelHasSavedPassword = wirelessViewModel.hasSavedPassword;
                }
                updateRegistration(3, wirelessViewModelHasSavedPassword);


                if (wirelessViewModelHasSavedPassword != null) {
                    // read wirelessViewModel.hasSavedPassword.get()
                    wirelessViewModelHasSavedPasswordIsChecked = wirelessViewModelHasSavedPassword.get();
                }
        }
        // Uses the value read above; with a null inputPwdViewModel or nextEnabled field the button
        // is disabled.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.nextButton.setEnabled(inputPwdViewModelNextEnabledGet);
        }
        // Runs only when bit 0x80 is set, which invalidateAll does. The null arguments mean the
        // checkbox and edit text get no listener besides the inverse ones.
        if ((dirtyFlags & 0x80L) != 0) {

            this.nextButton.setOnClickListener(mCallback9);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.passwordCheckBox, null, checkedChangeListener);
            com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditTextAdapter.setTextWatcher(this.passwordEditText, null, null, null, textChangeListener);
            this.hintTextView.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            // When the state differs, setChecked fires the checkbox's change callback, so
            // checkedChangeListener writes the same value back. The model does not change, so no
            // further rebind follows.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.passwordCheckBox, wirelessViewModelHasSavedPasswordIsChecked);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // Uses DrawableEditTextAdapter.setText, the counterpart of the getText read in
            // textChangeListener.
            com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.DrawableEditTextAdapter.setText(this.passwordEditText, wirelessViewModelSavedPasswordFieldGet);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // A null ssid, from a null model or a null field, is passed on as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTextView, wirelessViewModelSsidFieldGet);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener clickListener = this.clickListener;



        // Both source ids do the same thing, and an id other than 1 or 2 is ignored. The local
        // copy of clickListener keeps a concurrent setClickListener from nulling it between the
        // check and the call.
        switch(sourceId) {
            case 1: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // clickListener != null
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wirelessViewModel.ssidField
        flag 1 (0x2L): wirelessViewModel.savedPasswordField
        flag 2 (0x4L): inputPwdViewModel.nextEnabled
        flag 3 (0x8L): wirelessViewModel.hasSavedPassword
        flag 4 (0x10L): clickListener
        flag 5 (0x20L): wirelessViewModel
        flag 6 (0x40L): inputPwdViewModel
        flag 7 (0x80L): null
    */
}
