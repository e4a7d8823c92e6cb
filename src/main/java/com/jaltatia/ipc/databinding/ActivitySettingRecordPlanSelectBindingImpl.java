/*
 * Drives the record-plan screen from one LiveData<Integer> selection. Setting it registers it in
 * observer slot 0, marks bit 0x1 dirty and requests a rebind; each observed value change sets the
 * same bit again through onFieldChange. executeBindings snapshots and clears the dirty bits under
 * the lock, reads the current value once, and turns it into three flags that check the plan rows,
 * check the record type row and enable the schedule card. Bit 0x2 stands for invalidateAll, so
 * either bit triggers the full update.
 */
package com.jaltatia.ipc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.jaltatia.vigi.R;

public class ActivitySettingRecordPlanSelectBindingImpl extends ActivitySettingRecordPlanSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set means everything is dirty until the first executeBindings clears it.
     */
    private long pendingFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are found by their binding tags and slots 5 to 7 by these ids; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.record_enable_sw, 5);
        sViewsWithIds.put(R.id.cv_record_plan, 6);
        sViewsWithIds.put(R.id.line1_record_plan_schedule, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;

    public ActivitySettingRecordPlanSelectBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Eight slots: the root, four tagged views and three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivitySettingRecordPlanSelectBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Local field count 1 reserves the single slot for the observed LiveData; the casts must
        // keep the slot numbers that the tags and the id table assign.
        super(bindingComponent, root, 1
            , (com.jaltatia.design.card.TPConstraintCardView) bindings[6]
            , (com.jaltatia.design.card.TPConstraintCardView) bindings[4]
            , (com.jaltatia.design.list.TPSingleLineItemView) bindings[3]
            , (com.jaltatia.design.list.TPSingleLineItemView) bindings[7]
            , (com.jaltatia.design.list.TPTwoLineLongItemView) bindings[1]
            , (com.jaltatia.design.list.TPTwoLineLongItemView) bindings[2]
            , (com.jaltatia.design.list.TPSingleLineItemView) bindings[5]
            );
        // Clears the tags used to locate the four views that carry expressions.
        this.cardRecordSchedule.setTag(null);
        this.itemRecordType.setTag(null);
        this.itemPlanOne.setTag(null);
        this.itemPlanTwo.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2, apart from the variable bit 0x1, so a full refresh still matches
                // the 0x3 mask in executeBindings.
                pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is handled; any other id returns false so the caller knows this
        // binding lacks it.
        if (8 == variableId) {
            setPlanSelection((LiveData<Integer>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlanSelection(@Nullable LiveData<Integer> PlanSelection) {
        // Registers first so any earlier LiveData in slot 0 stops being observed and changes of
        // the new one reach onFieldChange with local id 0; values arrive only while the binding
        // has a lifecycle owner.
        updateLiveDataRegistration(0, PlanSelection);
        this.planSelection = PlanSelection;
        synchronized(this) {
            pendingFlags |= 1L;
        }
        // Notifies listeners of property 8, then schedules executeBindings instead of updating
        // views at once.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPlanSelectionChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onPlanSelectionChanged(LiveData<Integer> planSelection, int fieldId) {
        // fieldId 0 is the whole-object change a LiveData reports, so any new value marks the
        // selection dirty and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // Reads the field once so every derived flag in this pass comes from the same LiveData.
        androidx.lifecycle.LiveData<Integer> planSelection = this.planSelection;
        boolean CardRecordScheduleEnabledInt0 = false;
        int androidxDatabindingViewDataBindingSafeUnboxPlanSelectionViewGetValue = 0;
        boolean CardRecordScheduleEnabledInt1 = false;
        boolean boolean1InverseThanInt2 = false;

        // A null LiveData or a null value unboxes to 0. Example: value 2 makes the greater-than-1
        // flag true and both equality flags false, so the schedule card is enabled and the type
        // row checked while neither plan row is; value 1 checks only the second plan row; 0 or
        // null checks only the first.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read planSelection != null
                    boolean planSelectionNull = planSelection != null;
                    // read planSelection.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxPlanSelectionViewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(planSelectionNull? planSelection.getValue() : null);
                    // read planSelection.getValue() > 1
                    CardRecordScheduleEnabledInt1 = (androidxDatabindingViewDataBindingSafeUnboxPlanSelectionViewGetValue) > (1);
                    // read planSelection.getValue() == 1
                    CardRecordScheduleEnabledInt0 = (androidxDatabindingViewDataBindingSafeUnboxPlanSelectionViewGetValue) == (1);
                    // read planSelection.getValue() == 0
                    boolean1InverseThanInt2 = (androidxDatabindingViewDataBindingSafeUnboxPlanSelectionViewGetValue) == (0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs outside the lock, so view updates never hold it.
            com.jaltatia.ipc.ui.deviceSetting.view.AutoRotateListener.setEnabled(this.cardRecordSchedule, CardRecordScheduleEnabledInt1);
            this.itemRecordType.setActionChecked(CardRecordScheduleEnabledInt1);
            this.itemPlanOne.setActionChecked(boolean1InverseThanInt2);
            this.itemPlanTwo.setActionChecked(CardRecordScheduleEnabledInt0);
        }
    }
}
