/*
 * Concrete binding for the power-up tips layout, and its only live binding is the click listener
 * on the next button. The constructor resolves eleven view slots, creates one
 * PositionClickListener and marks the flags with 0x8. The first executeBindings pass then sets
 * that listener on the button. Clicks go through onPositionClick to the current click handler. The
 * two view models are only stored.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentWiredPowerupTipsBindingImpl extends FragmentWiredPowerupTipsBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 10 are found by view id. The root (slot 0) and nextButton (slot 1) are found
     * through binding tags, which are cleared after construction.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 2);
        sViewsWithIds.put(R.id.device_add_tips_solar_layout, 3);
        sViewsWithIds.put(R.id.device_solar_power_up_img, 4);
        sViewsWithIds.put(R.id.device_add_tips_wireless_layout, 5);
        sViewsWithIds.put(R.id.device_add_wireless_tip_iv, 6);
        sViewsWithIds.put(R.id.device_add_success_tip_iv, 7);
        sViewsWithIds.put(R.id.device_add_tips_wire_layout, 8);
        sViewsWithIds.put(R.id.device_add_wire_tip_iv, 9);
        sViewsWithIds.put(R.id.need_light_wired_dev_iv, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Built once in the constructor with source id 1 and reused on each full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentWiredPowerupTipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, the next button, and the nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentWiredPowerupTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the parameter order of the super constructor. For example,
        // slot 7 becomes successTipImage and slot 10 becomes needLightImage.
        super(bindingComponent, root, 0
            , (pl.droidsonroids.gif.GifImageView) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (pl.droidsonroids.gif.GifImageView) bindings[9]
            , (pl.droidsonroids.gif.GifImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (pl.droidsonroids.gif.GifImageView) bindings[10]
            , (com.jaltatia.ipc.common.TitleBar) bindings[2]
            );
        // Clears the binding tag that mapBindings used to find the button.
        this.nextButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        // The starting all-ones flags become 0x8, so the first pass installs mCallback4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that executeBindings tests in this binding.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the handler bit 0x2, counts as a pending binding until
            // the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Here the onboarding view model is accepted under id 13, while the two LTE bindings
        // accept theirs under 12. Any id not listed returns false.
        if (13 == variableId) {
            setOnboardingViewModel((com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel) variable);
        }
        else if (7 == variableId) {
            setClickHandler((app.click.ClickListener) variable);
        }
        else if (10 == variableId) {
            setPowerUpTipsViewModel((com.jaltatia.ipc.ui.onboardingv2.wired.poweruptips.WiredPowerUpTipsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnboardingViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel OnboardingViewModel) {
        // Only stored; no dirty bit is set and no rebind is requested.
        this.mOnboardingViewModel = OnboardingViewModel;
    }
    @Override
    public void setPowerUpTipsViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wired.poweruptips.WiredPowerUpTipsViewModel PowerUpTipsViewModel) {
        // Only stored as well, because executeBindings reads neither view model.
        this.mPowerUpTipsViewModel = PowerUpTipsViewModel;
    }
    @Override
    public void setClickHandler(@Nullable app.click.ClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // This binding uses bit 0x2 for the handler, and executeBindings does not test it.
            // Trace: the constructor sets 0x8, this call makes it 0xA, and the pass installs the
            // listener and clears the flags. A later call leaves 0x2, and that pass changes
            // nothing, yet clicks still reach the new handler because onPositionClick reads the
            // field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        app.click.ClickListener clickHandler = mClickHandler;



        // The handler is read once into a local so the check and the call agree. With a null
        // handler the click is dropped, and sourceId is unused because only one listener exists.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onClick(callbackArg_0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock keeps bits set during the pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the listener is only bound on a full rebind
        if ((dirtyFlags & 0x8L) != 0) {

            // Sets the same listener object each time a full rebind happens.
            this.nextButton.setOnClickListener(mCallback4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
