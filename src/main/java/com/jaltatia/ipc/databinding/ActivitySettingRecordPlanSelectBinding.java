/*
 * Declares typed view fields for the record-plan selection screen plus one bindable LiveData
 * holding the selected plan, and provides static factories that inflate
 * activity_setting_record_plan_select or wrap an existing view of it. The factories delegate to
 * ViewDataBinding, which creates the concrete subclass and passes the views to the protected
 * constructor. The subclass supplies setPlanSelection, where a new LiveData gets observed and the
 * views refreshed. getPlanSelection just returns whatever was last stored.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineLongItemView;
import com.jaltatia.vigi.R;

public abstract class ActivitySettingRecordPlanSelectBinding extends ViewDataBinding {
  @NonNull
  public final TPConstraintCardView cardRecordPlan;

  @NonNull
  public final TPConstraintCardView cardRecordSchedule;

  @NonNull
  public final TPTwoLineLongItemView itemPlanOne;

  @NonNull
  public final TPTwoLineLongItemView itemPlanTwo;

  @NonNull
  public final TPSingleLineItemView itemRecordDuration;

  @NonNull
  public final TPSingleLineItemView itemRecordType;

  @NonNull
  public final TPSingleLineItemView recordEnableSwitch;

  /**
   * Protected so the subclass writes it through setPlanSelection; null is allowed, and the
   * subclass's bindings treat it like a value of 0.
   */
  @Bindable
  protected LiveData<Integer> planSelection;

  /**
   * Views arrive in this parameter order, which the subclass must match slot for slot.
   */
  protected ActivitySettingRecordPlanSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TPConstraintCardView cardRecordPlan,
      TPConstraintCardView cardRecordSchedule, TPSingleLineItemView itemRecordType,
      TPSingleLineItemView itemRecordDuration, TPTwoLineLongItemView itemPlanOne,
      TPTwoLineLongItemView itemPlanTwo, TPSingleLineItemView recordEnableSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRecordPlan = cardRecordPlan;
    this.cardRecordSchedule = cardRecordSchedule;
    this.itemRecordType = itemRecordType;
    this.itemRecordDuration = itemRecordDuration;
    this.itemPlanOne = itemPlanOne;
    this.itemPlanTwo = itemPlanTwo;
    this.recordEnableSwitch = recordEnableSwitch;
  }

  @NonNull
  public static ActivitySettingRecordPlanSelectBinding inflateView(
      @NonNull LayoutInflater inflater) {
    // Uses the default binding component and inflates with no parent container.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingRecordPlanSelectBinding inflateViewAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingRecordPlanSelectBinding inflateView(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent and no attachment, so the caller must place the returned root.
    return (ActivitySettingRecordPlanSelectBinding)inflateInternal(inflater, R.layout.activity_setting_record_plan_select, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingRecordPlanSelectBinding inflateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ActivitySettingRecordPlanSelectBinding)inflateInternal(inflater, R.layout.activity_setting_record_plan_select, root, attachToRoot, bindingComponent);
  }

  public static ActivitySettingRecordPlanSelectBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingRecordPlanSelectBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from this layout rather than creating one.
    return (ActivitySettingRecordPlanSelectBinding)bind(bindingComponent, view, R.layout.activity_setting_record_plan_select);
  }

  @Nullable
  public LiveData<Integer> getPlanSelection() {
    return planSelection;
  }

  /**
   * The shown implementation registers the LiveData for observation, stores it and requests a
   * rebind, so the views follow later value changes.
   */
  public abstract void setPlanSelection(@Nullable LiveData<Integer> planSelection);
}
