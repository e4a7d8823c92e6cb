/*
 * Binds the LTE check-status fragment layout: it maps the inflated view tree into the typed view
 * fields of FragmentLteCheckStatusBinding, holds three bound variables, and routes clicks on
 * retryButton and errorText to one status listener. setVariable dispatches by numeric id to the
 * three setters, and only setStatusListener sets a dirty bit and requests a rebind.
 * executeBindings attaches the two PositionClickListener callbacks after invalidateAll, and each
 * later click calls back into onPositionClick, which reads the listener current at that moment.
 */
package com.jaltatia.ipc.databinding;

import app.click.ClickListener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

public class FragmentLteCheckStatusBindingImpl extends FragmentLteCheckStatusBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id are mapped to their slot in the bindings array. Slots 1 and 2
        // (retryButton, errorText) are located by their binding tags instead, and slot 0 is the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 3);
        sViewsWithIds.put(R.id.device_add_wired_one_guide_title, 4);
        sViewsWithIds.put(R.id.device_add_wired_one_guide_content, 5);
        sViewsWithIds.put(R.id.device_add_smartconfig_one_iv, 6);
        sViewsWithIds.put(R.id.device_add_smartconfig_one_li, 7);
        sViewsWithIds.put(R.id.tiny_device_iv, 8);
        sViewsWithIds.put(R.id.device_add_wired_step_one_dev_tv, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentLteCheckStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 through 9, the highest index used in sViewsWithIds and in the
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLteCheckStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.jaltatia.ipc.common.TitleBar) bindings[3]
            );
        // Clears the tags that were used to locate these views during mapping.
        this.retryButton.setTag(null);
        this.errorText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        mCallback2 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only ids 13, 7 and 10 are accepted. Any other id stores nothing and returns false.
        if (13 == variableId) {
            setWiredViewModel((com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel) variable);
        }
        else if (7 == variableId) {
            setStatusListener((ClickListener) variable);
        }
        else if (10 == variableId) {
            setStatusViewModel((com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus.LTECheckStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWiredViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel WiredOnBoardingViewModel) {
        // Only stores the view model: no dirty bit is set, so this call triggers no rebind.
        this.mWiredViewModel = WiredOnBoardingViewModel;
    }
    @Override
    public void setStatusListener(@Nullable ClickListener clickHandler) {
        this.mStatusListener = clickHandler;
        synchronized(this) {
            // Bit 0x2 marks the listener, but executeBindings tests only 0x8. A new listener still
            // takes effect because onPositionClick reads mStatusListener at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setStatusViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus.LTECheckStatusViewModel LteCheckStatusViewModel) {
        this.mStatusViewModel = LteCheckStatusViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter running during the bind
            // marks a fresh pass. Example: after only setStatusListener, dirtyFlags is 0x2, and
            // 0x2 & 0x8 is 0, so the listeners are not reattached.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.retryButton.setOnClickListener(mCallback1);
            this.errorText.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int viewId, android.view.View callbackArg_0) {
        // Both ids forward to the same mStatusListener with the clicked view, so the handler must
        // tell retryButton from errorText itself. Any other id does nothing.
        switch (viewId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler
                ClickListener clickHandler = this.mStatusListener;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;
                // clickHandler
                ClickListener clickHandler = this.mStatusListener;



                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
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
