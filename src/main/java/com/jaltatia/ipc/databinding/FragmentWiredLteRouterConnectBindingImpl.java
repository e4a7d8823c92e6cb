/*
 * Concrete binding for the router connect layout, wiring two clicks, one on the primary button and
 * one on the link text, to a single click handler. Each view gets its own PositionClickListener
 * with a distinct source id. On a full rebind, executeBindings installs both listeners.
 * onPositionClick then dispatches on that id and forwards the click to the handler stored at that
 * moment. Both view models are only stored.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentWiredLteRouterConnectBindingImpl extends FragmentWiredLteRouterConnectBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3 to 6 are found by view id. Slots 0 to 2, the root, primaryButton and linkText, are
     * found through binding tags, which are cleared after construction.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 3);
        sViewsWithIds.put(R.id.device_add_wired_two_guide_title, 4);
        sViewsWithIds.put(R.id.device_add_wired_two_guide_content, 5);
        sViewsWithIds.put(R.id.device_add_wired_two_normal_method_one, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Both listeners are built once in the constructor and reused on each full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Attached to primaryButton and reports source id 1. mCallback2 is attached to linkText and
     * reports source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentWiredLteRouterConnectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the two clickable views, and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWiredLteRouterConnectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the super constructor. For example,
        // contentInput comes from slot 5 and methodOneImage comes from slot 6.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.jaltatia.ipc.common.TitleBar) bindings[3]
            );
        // Clears the binding tags that mapBindings used to find these two views.
        this.primaryButton.setTag(null);
        this.linkText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 2);
        // The source ids 2 and 1 are what onPositionClick switches on to tell the link from the
        // button.
        mCallback3 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        // Sets the flags to 0x8, so the first pass installs both listeners.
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
            // Any dirty bit, including the 0x1 set by setClickHandler, counts as a pending binding
            // until the next pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell that the variable does not belong to
        // this layout.
        if (12 == variableId) {
            setOnboardingViewModel((com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel) variable);
        }
        else if (10 == variableId) {
            setRouterConnectViewModel((com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect.WiredRouterConnectViewModel) variable);
        }
        else if (7 == variableId) {
            setClickHandler((app.click.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable app.click.ClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings. The new handler is still used because
            // onPositionClick reads mClickHandler on every click. Trace: the constructor sets 0x8,
            // this call makes it 0x9, and the pass installs both listeners and clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setRouterConnectViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wired.routerconnect.WiredRouterConnectViewModel RouterConnectViewModel) {
        // Only stored; no dirty bit is set and no rebind is requested.
        this.mRouterConnectViewModel = RouterConnectViewModel;
    }
    @Override
    public void setOnboardingViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel OnboardingViewModel) {
        // Only stored, like the router-connect view model, because no binding pass reads either
        // view model.
        this.mOnboardingViewModel = OnboardingViewModel;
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
        // clickHandler
        app.click.ClickListener clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // Both cases forward identically, so the handler gets the clicked view and must tell the
        // two views apart itself. Any other source id does nothing, and a null handler means the
        // click is dropped.
        switch(sourceId) {
            case 2: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter that runs during the pass
            // marks the next pass instead.
            mDirtyFlags = 0;
        }
        // the listeners are only bound on a full rebind
        if ((dirtyFlags & 0x8L) != 0) {

            // The button gets the listener with source id 1 and the link gets the one with source
            // id 2.
            this.primaryButton.setOnClickListener(mCallback3);
            this.linkText.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
