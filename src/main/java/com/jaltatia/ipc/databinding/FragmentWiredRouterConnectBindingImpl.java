/*
 * Concrete binding for the wired router-connect layout: it fills numbered view slots, attaches one
 * click callback to the connect button, and forwards each click to the current ClickListener. The
 * constructor maps ten slots, clears tags, builds the index-1 callback and calls invalidateAll.
 * That call sets dirty bit 0x8 and requests a rebind, and the next executeBindings pass consumes
 * the bit and attaches the callback to connectButton. Later clicks arrive at onPositionClick,
 * which reads clickHandler at click time, so swapping the handler needs no reattachment. The
 * methods shown read and write mDirtyFlags under the lock on this.
 */
package com.jaltatia.ipc.databinding;

import app.click.ClickListener;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentWiredRouterConnectBindingImpl extends FragmentWiredRouterConnectBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slot indexes in the array that mapBindings returns. For example,
        // R.id.titlebar lands in slot 2 and becomes titleBar. Slots 0 and 1 have no entry here;
        // the constructor treats them as the root RelativeLayout and connectButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 2);
        sViewsWithIds.put(R.id.device_add_wired_two_guide_title, 3);
        sViewsWithIds.put(R.id.device_add_wired_two_guide_content, 4);
        sViewsWithIds.put(R.id.device_add_wired_two_normal_method_one, 5);
        sViewsWithIds.put(R.id.device_add_wired_two_guide_content_2, 6);
        sViewsWithIds.put(R.id.device_add_wired_two_normal_method_two, 7);
        sViewsWithIds.put(R.id.device_add_wired_two_guide_content_3, 8);
        sViewsWithIds.put(R.id.device_add_wired_two_normal_method_three, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentWiredRouterConnectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the slot count, one more than the highest index (9) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentWiredRouterConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes its slot holds that widget type. For example, slot 4,
        // R.id.device_add_wired_two_guide_content, becomes firstEditText, and slot 3 becomes
        // hintTextView.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.jaltatia.ipc.common.TitleBar) bindings[2]
            );
        // Clears the tags of the two views that were found without an id, now that they sit in
        // their slots.
        this.connectButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the data binding utilities can look it up from
        // that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        // Comes last, after every field it relies on has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing into them, so any pending 0x1 bit is
                // replaced by 0x8, the only bit executeBindings tests.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setClickHandler, which
            // executeBindings does not act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on numeric variable ids. An unrecognised id stores nothing and returns false.
        // Id 7 matches the property id that setClickHandler passes to notifyPropertyChanged.
        if (7 == variableId) {
            setClickHandler((ClickListener) variable);
        }
        else if (12 == variableId) {
            setOnBoardingViewModel((com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel) variable);
        }
        else if (10 == variableId) {
            setRouterConnectViewModel((com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect.WiredRouterConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable ClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        // Marks bit 0x1 and requests a rebind. That pass leaves the button untouched unless 0x8 is
        // also set, which is fine because the new handler is read on the next click.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setRouterConnectViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect.WiredRouterConnectViewModel RouterConnectViewModel) {
        // Stores the reference only: it sets no dirty bit, sends no property notification and
        // requests no rebind.
        this.routerConnectViewModel = RouterConnectViewModel;
    }
    @Override
    public void setOnBoardingViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel OnBoardingViewModel) {
        this.onBoardingViewModel = OnBoardingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count given to super is 0, so no observable field is tracked and a
        // change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and resets them under the lock. A setter on another thread
        // then either lands in this pass or leaves its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True only after invalidateAll, so the listener is attached on the first pass and again
        // after each full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.connectButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onPositionClick(int __internalIndex, android.view.View callbackArg_0) {
        // Copies the field once so the null check and the call use the same reference even if a
        // setter runs in between.
        ClickListener clickHandler = this.clickHandler;
        boolean clickHandlerJavaLangObjectNull = false;



        clickHandlerJavaLangObjectNull = (clickHandler) != (((ClickListener) null));
        // A click that arrives while no handler is set is dropped silently.
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
