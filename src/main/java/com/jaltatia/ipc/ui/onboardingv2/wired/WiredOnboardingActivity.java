/*
 * Runs the wired onboarding flow as a stack of page classes with parallel argument bundles, and
 * always shows a fresh instance of the top page. onCreate copies the intent extras into the shared
 * WiredOnBoardingViewModel, subscribes to its add-state events and pushes the first page. Pages
 * move forward with startFragment. To go back or close, a page posts an add state, which the
 * observer turns into goBack or finish. The system back button posts the same states, and picks
 * close if the current page has called onCloseModeShown. Showing any page resets close mode, so
 * each page that wants it must report it again.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.databinding.ActivityWiredOnboardingBinding;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.DeviceAddByQrcodeActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus.LTECheckStatusFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.checkstatus.WiredCheckStatusFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.connecting.WiredConnectingFragment;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the wired onboarding pages. The pages share WiredOnBoardingViewModel; the host keeps the
 * opened pages as a stack and shows the top one in R.id.content. ADD_STATE_CLOSE of the view model
 * ends the flow, ADD_STATE_BACK returns to the previous page.
 */
public class WiredOnboardingActivity extends BaseActivity implements OnboardingNavigator {

    private static final String EXTRA_ADD_METHOD = "extra_onboarding_add_method";
    private static final String EXTRA_LIST_TYPE = "extra_list_type";
    private static final String EXTRA_DIRECT_ADD = "extra_onboarding_direct_add";
    private static final String EXTRA_DEVICE_INITIALIZED = "extra_onboarding_device_initialized";

    /**
     * Kept the same length as pageArguments, with entry i of each belonging to the same page; a
     * null bundle means no arguments.
     */
    private final List<Class<? extends WiredOnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>>> pages = new ArrayList<>();
    private final List<Bundle> pageArguments = new ArrayList<>();
    private WiredOnBoardingViewModel wiredViewModel;
    /**
     * True while the current page shows a close button; showTop sets it back to false.
     */
    private boolean closeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWiredOnboardingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_wired_onboarding);
        wiredViewModel = new ViewModelProvider(this).get(WiredOnBoardingViewModel.class);
        binding.setViewModel(wiredViewModel);
        binding.setLifecycleOwner(this);

        Intent intent = getIntent();
        // Only the starters built on intent() set this, so startWithListType and startOnline leave
        // addType at 0.
        wiredViewModel.addType = intent.getIntExtra(EXTRA_ADD_METHOD, 0);
        // Set by startWithListType and startOnline; the add-method starters leave addSource at 0.
        wiredViewModel.addSource = intent.getIntExtra(EXTRA_LIST_TYPE, 0);
        // Defaults to true; only startDirectAddWithInit can pass false.
        wiredViewModel.authCompleted = intent.getBooleanExtra(EXTRA_DEVICE_INITIALIZED, true);

        wiredViewModel.addStateLiveData.observe(this, event -> {
            Integer state = event.getContentIfNotHandled();
            if (state == null) {
                return;
            }
            if (state == WiredOnBoardingViewModel.ADD_STATE_CLOSE) {
                finish();
            } else if (state == WiredOnBoardingViewModel.ADD_STATE_BACK) {
                goBack();
            }
        });

        // An online device that is not bound yet is added at once; otherwise the user first
        // checks how the device is connected (a 4G camera, scanned from the add list's 4G entry: its power and SIM card).
        DeviceAddByQrcodeActivity scanner = DeviceAddByQrcodeActivity.currentInstance;
        // Direct add always wins. For example, startOnline opens WiredConnectingFragment even
        // while the scanner screen is open. Without direct add, the LTE check needs a live scanner
        // whose addDevType is 2, and every other case gets WiredCheckStatusFragment.
        startFragment(intent.getBooleanExtra(EXTRA_DIRECT_ADD, false) ? WiredConnectingFragment.class
                : scanner != null && scanner.addDevType == 2 ? LTECheckStatusFragment.class : WiredCheckStatusFragment.class, null);
    }

    private void showTop() {
        closeMode = false;
        Fragment fragment;
        try {
            // Each showTop builds a new instance through the page's public no-argument
            // constructor, so a page revisited by going back starts without its earlier field
            // values; state that must survive has to live in the shared view model.
            fragment = pages.get(pages.size() - 1).newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException("cannot create " + pages.get(pages.size() - 1), e);
        }
        fragment.setArguments(pageArguments.get(pageArguments.size() - 1));
        // commitAllowingStateLoss lets a page change that happens after the state has been saved,
        // such as an add-state event while in the background, go through instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void startFragment(Class<? extends WiredOnBoardingFragment<? extends ViewDataBinding, ? extends OnBoardingFragmentViewModel>> fragmentClass, Bundle bundle) {
        pages.add(fragmentClass);
        pageArguments.add(bundle);
        showTop();
    }

    @Override
    public void onCloseModeShown() {
        closeMode = true;
    }

    private void goBack() {
        // On the first page there is nothing to pop, so back ends the whole flow.
        if (pages.size() > 1) {
            pages.remove(pages.size() - 1);
            pageArguments.remove(pageArguments.size() - 1);
            showTop();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not navigate directly; it posts a state, so it goes through the same observer
        // as the pages' own back and close requests.
        wiredViewModel.postAddState(closeMode ? WiredOnBoardingViewModel.ADD_STATE_CLOSE : WiredOnBoardingViewModel.ADD_STATE_BACK);
    }

    /**
     * Shared by the add-method starters; the list type extra is left unset and reads 0.
     */
    private static Intent intent(Activity activity, int addMethod) {
        return new Intent(activity, WiredOnboardingActivity.class).putExtra(EXTRA_ADD_METHOD, addMethod);
    }

    public static void startWithListType(Activity activity, int listType) {
        activity.startActivity(new Intent(activity, WiredOnboardingActivity.class).putExtra(EXTRA_LIST_TYPE, listType));
    }

    /** The device is already online: it is added without the connection steps. */
    public static void startOnline(Activity activity, int listType) {
        activity.startActivity(new Intent(activity, WiredOnboardingActivity.class)
                .putExtra(EXTRA_LIST_TYPE, listType).putExtra(EXTRA_DIRECT_ADD, true));
    }

    /** An offline device continues from the connection check. */
    public static void startResumeOnboarding(Activity activity, int addMethod) {
        activity.startActivity(intent(activity, addMethod));
    }

    /**
     * Skips the connection check and opens WiredConnectingFragment first, with authCompleted left
     * at its default of true.
     */
    public static void startDirectAdd(Activity activity, int addMethod) {
        activity.startActivity(intent(activity, addMethod).putExtra(EXTRA_DIRECT_ADD, true));
    }

    /**
     * Like startDirectAdd, but the caller's initialized flag becomes the view model's
     * authCompleted.
     */
    public static void startDirectAddWithInit(Activity activity, int addMethod, boolean initialized) {
        activity.startActivity(intent(activity, addMethod).putExtra(EXTRA_DIRECT_ADD, true)
                .putExtra(EXTRA_DEVICE_INITIALIZED, initialized));
    }
}
