/*
 * Concrete binding for the LTE recommend layout, and the one listener it wires is a click on the
 * refresh button. The constructor resolves the views through mapBindings, creates one
 * PositionClickListener and marks everything dirty. The first executeBindings pass then installs
 * that listener on the button. Clicks come back through onPositionClick, which forwards them to
 * whatever click handler is stored at that moment. The view model is only stored, because no
 * binding pass reads it.
 */
package com.jaltatia.ipc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentWiredLteRecommendBindingImpl extends FragmentWiredLteRecommendBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array, and these views are found by id because they
     * carry no binding tags. Slots 0 and 1, the root and the refresh button, are found by their
     * binding tags instead. That is why both tags are cleared with setTag(null) after
     * construction.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 2);
        sViewsWithIds.put(R.id.onboarding_wireless_reset_title, 3);
        sViewsWithIds.put(R.id.onboarding_wireless_reset_hint_1_tv, 4);
        sViewsWithIds.put(R.id.onboarding_wireless_reset_iv, 5);
        sViewsWithIds.put(R.id.onboarding_wireless_reset_hint_2_tv, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once and reused on every full rebind, so the button never gets a new listener
     * object.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentWiredLteRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in total: the root in slot 0, the button in slot 1, and the five id-mapped
        // views in slots 2 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWiredLteRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the parameter order of the super constructor. For example,
        // slot 4 goes to hint1Text and slot 2 goes to titleBar.
        super(bindingComponent, root, 0
            , (com.jaltatia.ipc.ui.onboardingv2.wireless.widget.TPRefreshableButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.jaltatia.ipc.common.TitleBar) bindings[2]
            );
        // Removes the binding tag that mapBindings used to find the button, so it does not stay on
        // the view.
        this.refreshButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that a later lookup from that view finds it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        // Replaces the all-ones starting value of the dirty flags with 0x4 and schedules the first
        // pass, which installs mCallback1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that executeBindings tests, so a full invalidation always
                // rebinds the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that the setters and executeBindings use to write the
            // flags. Any bit still set means that a pass has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the two handled here returns false, which tells the caller that this
        // layout has no such variable.
        if (12 == variableId) {
            setViewModel((com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel) variable);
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
    public void setViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingViewModel ViewModel) {
        // Stores the value only, setting no dirty bit and requesting no rebind, because
        // executeBindings reads no view model.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setClickHandler(@Nullable app.click.ClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 is never tested by executeBindings. A changed handler still takes effect
            // because onPositionClick reads mClickHandler at click time. Trace: the constructor
            // sets 0x4, this setter makes it 0x5, and the pass binds the listener and clears the
            // flags. A later call gives 0x1, so the next pass does nothing.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed local fields there is nothing to react to, so this always returns
        // false.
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



        // The field is read once into a local so that the null check and the call see the same
        // handler. A click with no handler set is ignored, and sourceId is not needed because only
        // one listener exists.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onClick(callbackArg_0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing the flags under the lock means that a setter called during
            // the pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the listener is only bound on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {

            this.refreshButton.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
