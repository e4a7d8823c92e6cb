/*
 * Maps the inflated adding-failed views into slots, wires four tappable views to click listeners
 * and forwards every tap to the current WirelessOnClickListener. mDirtyFlags records pending work
 * under the object's lock. invalidateAll sets bit 0x8 and requests a rebind, and executeBindings
 * snapshots and clears the flags, attaching the listeners only when 0x8 was set. Because
 * onPositionClick reads mHandler at tap time, replacing the handler takes effect without
 * re-attaching listeners. The view model and View variables are only stored.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.vigi.R;

public class FragmentAddingFailedBindingImpl extends FragmentAddingFailedBinding implements com.jaltatia.ipc.generated.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slot indexes; slots 0 to 4 have no entry, so mapBindings fills them
        // from the views' tags rather than their ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlebar, 5);
        sViewsWithIds.put(R.id.wireless_adding_failed_title, 6);
        sViewsWithIds.put(R.id.wireless_adding_failed_content, 7);
        sViewsWithIds.put(R.id.wireless_led_status_layout, 8);
        sViewsWithIds.put(R.id.led_status_radio_long_green, 9);
        sViewsWithIds.put(R.id.led_status_green_long_iv, 10);
        sViewsWithIds.put(R.id.led_status_radio_binking, 11);
        sViewsWithIds.put(R.id.led_status_binking_iv, 12);
        sViewsWithIds.put(R.id.led_status_radio_other, 13);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8. Bit
     * 0x1 marks a handler change and bit 0x8 a full rebind.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each callback carries a fixed source id that onPositionClick switches on: 2 for retryLayout,
     * 1 for rebootLayout, 3 for resetLayout and 4 for confirmButton, as wired in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentAddingFailedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-entry array, indexes 0 to 13, which the private constructor casts
        // into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAddingFailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (pl.droidsonroids.gif.GifImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[13]
            , (com.jaltatia.ipc.common.TitleBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[8]
            );
        // Resets the tags of the tag-located views (slots 1 to 4 here, the root just below) once
        // they are mapped.
        this.retryLayout.setTag(null);
        this.rebootLayout.setTag(null);
        this.resetLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.confirmButton.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // listeners
        mCallback4 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 4);
        mCallback3 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 3);
        mCallback1 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 1);
        mCallback2 = new com.jaltatia.ipc.generated.callback.PositionClickListener(this, 2);
        // Runs last so all four callbacks exist before the requested rebind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping a pending 0x1; 0x8 alone is enough for
                // executeBindings to attach every listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so a handler change alone (0x1) reports pending work even though
            // executeBindings does nothing for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes ids to setters: 7 to setHandler, 6 to setViewModel, 1 to setView, and any other
        // id returns false. A value of the wrong type throws ClassCastException at the cast.
        if (7 == variableId) {
            setHandler((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener) variable);
        }
        else if (6 == variableId) {
            setViewModel((com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel) variable);
        }
        else if (1 == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setHandler(@Nullable com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Uses the same lock as executeBindings, so the bit is either caught by the current
            // snapshot or kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies id 7, the same id setVariable routes here, before requesting the rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onPositionClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables
        com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener handler = mHandler;
        boolean handlerJavaLangObjectNull = false;



        // Read once into a local so a concurrent setHandler cannot swap it between the null check
        // and the call; with no handler the tap is ignored.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            // Every case makes the same onClick call with the tapped view, so the handler tells
            // the taps apart by view. For example, tapping resetLayout arrives as id 3 and calls
            // handler.onClick(resetLayout); any other id does nothing.
            switch(sourceId) {
                case 1: {
                    handler.onClick(callbackArg_0);
                    break;
                }
                case 2: {
                    handler.onClick(callbackArg_0);
                    break;
                }
                case 3: {
                    handler.onClick(callbackArg_0);
                    break;
                }
                case 4: {
                    handler.onClick(callbackArg_0);
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a bit set after this point survives for the next
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation attaches listeners; a pass with only 0x1 set does nothing,
        // since the callbacks read mHandler on each tap.
        if ((dirtyFlags & 0x8L) != 0) {
        	
                this.retryLayout.setOnClickListener(mCallback2);
                this.rebootLayout.setOnClickListener(mCallback1);
                this.resetLayout.setOnClickListener(mCallback3);
                this.confirmButton.setOnClickListener(mCallback4);
        }
    }

}
