/*
 * Binds the onboarding bind-select layout. mapBindings fills a nine-slot array: slot 0 is the
 * root, slots 1 and 2 are the two clickable constraint layouts, and slots 3 to 8 are the views in
 * sViewsWithIds, all handed to the base class in its constructor order. Both layouts get a
 * PositionClickListener that calls onPositionClick, which forwards the clicked view to the current
 * click handler. In mDirtyFlags, 0x2 means rebind everything and 0x1 means the click handler
 * changed; executeBindings consumes them under the object lock.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.vigi.R;

public class FragmentOnboardingBindSelectBindingImpl extends FragmentOnboardingBindSelectBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots for views without binding expressions; slots 1 and 2 are
        // absent because those layouts are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.onboarding_bind_select_local_iv, 3);
        sViewsWithIds.put(R.id.onboarding_bind_select_local_tv, 4);
        sViewsWithIds.put(R.id.onboarding_bind_select_cloud_iv, 5);
        sViewsWithIds.put(R.id.onboarding_bind_select_cloud_tv, 6);
        sViewsWithIds.put(R.id.onboarding_bind_select_hint_tv, 7);
        sViewsWithIds.put(R.id.title_bar, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentOnboardingBindSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, one more than the highest index, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingBindSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.jaltatia.ipc.common.TitleBar) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used.
        this.mboundView0.setTag(null);
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 2);
        mCallback1 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        // Sets 0x2 so the first executeBindings attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; executeBindings tests only 0x2, which covers
                // everything.
                mDirtyFlags = 0x2L;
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
        // The three known ids go to the three setters below; any other id returns false, so
        // callers can tell this binding has no such variable.
        if (7 == variableId) {
            setClickHandler((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        }
        else if (6 == variableId) {
            setViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel) variable);
        }
        else if (1 == variableId) {
            setBoundView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Marks bit 0x1 and notifies observers of property 7; executeBindings ignores this
            // bit, so nothing is re-attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel ViewModel) {
        // Only stored: no dirty bit or rebind, since executeBindings reads neither this nor
        // mBoundView.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setBoundView(@Nullable android.view.View BoundView) {
        this.mBoundView = BoundView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a flag set while the bindings
        // below run starts another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners read mClickHandler at click time, so they are set once.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstLayout.setOnClickListener(mCallback1);
            this.secondLayout.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;

        // The handler is read once into a local, so a handler cleared on another thread between
        // the check and the call causes no NullPointerException. Clicks before any handler is set
        // are dropped, and sourceId is ignored, so both layouts reach the same onClick with their
        // own view.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

            clickHandler.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
