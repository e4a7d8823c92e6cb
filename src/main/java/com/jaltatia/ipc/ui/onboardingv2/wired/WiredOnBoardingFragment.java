/*
 * Base class for the pages of the wired add-device flow. Each subclass supplies a layout and its
 * page model. onCreateView inflates the binding and fetches the activity-scoped
 * WiredOnBoardingViewModel. It hands that shared model to the page model, then binds the page
 * model, the shared model and the fragment as data-binding variables. onAttach must run before
 * onCreateView so activityListener is set when a page in close-button mode reports itself. A back
 * or close tap on the title bar only posts an add state on the shared model.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired;

import app.click.ClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

import java.util.Objects;

/**
 * VDB is the generated binding class of getLayoutId; V is the page model that createViewModel
 * returns.
 */
public abstract class WiredOnBoardingFragment<VDB extends ViewDataBinding, V extends OnBoardingFragmentViewModel>
        extends Fragment
        implements ClickListener {

    protected WiredOnBoardingViewModel wiredViewModel;
    protected VDB binding;
    protected V viewModel;
    protected OnboardingNavigator activityListener;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract V createViewModel();

    /**
     * Works only after onCreateView has set binding; the caller's variable type fixes T, with no
     * check.
     */
    protected final <T extends View> T findViewOf(@IdRes int id) {
        return binding.getRoot().findViewById(id);
    }

    /**
     * Subclasses return true to show a close icon instead of back; this also makes onCreateView
     * notify the activity and makes the title bar tap post ADD_STATE_CLOSE.
     */
    protected boolean isCloseButtonMode() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activityListener stays null when the host activity does not implement
        // OnboardingNavigator.
        if (getActivity() instanceof OnboardingNavigator) {
            activityListener = (OnboardingNavigator) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Scoped to the activity, so every page of the flow shares one WiredOnBoardingViewModel;
        // requireNonNull throws if the fragment has no activity.
        wiredViewModel = new ViewModelProvider(Objects.requireNonNull(getActivity())).get(WiredOnBoardingViewModel.class);
        // A page model already set is kept, so createViewModel runs only when none exists yet.
        viewModel = viewModel == null ? createViewModel() : viewModel;
        // Must precede the data binding so addDeviceWithPort and isDeviceBound reach the shared
        // model.
        viewModel.setWiredViewModel(wiredViewModel);
        // Data binding variable ids for the page model, the shared model and the click handler
        binding.setVariable(10, viewModel);
        binding.setVariable(12, wiredViewModel);
        binding.setVariable(7, this);

        TitleBar tb = binding.getRoot().findViewById(R.id.titlebar);
        if (tb != null) {
            tb.setLeftImage(isCloseButtonMode() ? R.drawable.onboarding_wireless_close : R.drawable.selector_titlebar_back_light, v -> onTitleBarBackClick(v));
            tb.setDividerVisibility(View.GONE);
            tb.setCenterTitle(getString(R.string.add_device));
        }

        if (isCloseButtonMode()) {
            activityListener.onCloseModeShown();
        }

        return binding.getRoot();
    }

    private void onTitleBarBackClick(View v) {
        wiredViewModel.postAddState(isCloseButtonMode()
                ? WiredOnBoardingViewModel.ADD_STATE_CLOSE
                : WiredOnBoardingViewModel.ADD_STATE_BACK);
    }
}
