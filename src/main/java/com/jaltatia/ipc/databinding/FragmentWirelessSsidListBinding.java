/*
 * Exposes the SSID list layout's action text, content container, card view and RecyclerView,
 * together with three bindable variables: an onboarding view model, a click presenter and an
 * SSID-list view model. Each variable has a getter that returns the stored field and an abstract
 * setter. The subclass decides which of those setters trigger view updates. Static inflate and
 * bind overloads substitute DataBindingUtil's default component wherever none is given.
 */
package com.jaltatia.ipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnClickListener;
import com.jaltatia.ipc.ui.onboardingv2.wireless.WirelessOnBoardingViewModel;
import com.jaltatia.ipc.ui.onboardingv2.wireless.ssid.WirelessSSIDListViewModel;
import com.jaltatia.vigi.R;

public abstract class FragmentWirelessSsidListBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TPConstraintCardView mineMenuLanLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass reads its scanResults list to fill the RecyclerView; null until set.
   */
  @Bindable
  protected WirelessOnBoardingViewModel mOnBoardingViewModel;

  /**
   * The subclass looks this up at click time rather than binding it into views.
   */
  @Bindable
  protected WirelessOnClickListener mPresenter;

  /**
   * Stored by its setter, but no binding step reads it.
   */
  @Bindable
  protected WirelessSSIDListViewModel mSsidListViewModel;

  /**
   * The subclass passes a count of one observed field and its slots in this order: action text,
   * container, card and RecyclerView.
   */
  protected FragmentWirelessSsidListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView actionText, LinearLayout layoutContent,
      TPConstraintCardView mineMenuLanLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.layoutContent = layoutContent;
    this.mineMenuLanLayout = mineMenuLanLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Implemented to mark the view model dirty, notify callbacks and request a rebind.
   */
  public abstract void setOnBoardingViewModel(
      @Nullable WirelessOnBoardingViewModel onBoardingViewModel);

  @Nullable
  public WirelessOnBoardingViewModel getOnBoardingViewModel() {
    return mOnBoardingViewModel;
  }

  public abstract void setPresenter(@Nullable WirelessOnClickListener presenter);

  @Nullable
  public WirelessOnClickListener getPresenter() {
    return mPresenter;
  }

  /**
   * Implemented as a plain store, with no dirty bit and no rebind.
   */
  public abstract void setSsidListViewModel(@Nullable WirelessSSIDListViewModel ssidListViewModel);

  @Nullable
  public WirelessSSIDListViewModel getSsidListViewModel() {
    return mSsidListViewModel;
  }

  @NonNull
  public static FragmentWirelessSsidListBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component and no parent, so the result is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWirelessSsidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWirelessSsidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false it is left detached.
    return ViewDataBinding.<FragmentWirelessSsidListBinding>inflateInternal(inflater, R.layout.fragment_wireless_ssid_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWirelessSsidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWirelessSsidListBinding>inflateInternal(inflater, R.layout.fragment_wireless_ssid_list, null, false, component);
  }

  public static FragmentWirelessSsidListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWirelessSsidListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is this layout's root; the layout id selects the binding class.
    return (FragmentWirelessSsidListBinding)bind(component, view, R.layout.fragment_wireless_ssid_list);
  }
}
