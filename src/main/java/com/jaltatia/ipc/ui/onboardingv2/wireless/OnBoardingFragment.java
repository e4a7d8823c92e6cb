/*
 * Base for wireless onboarding pages built on data binding. onCreateView inflates the layout named
 * by getLayoutId, fetches the activity-scoped WirelessOnBoardingViewModel that the flow's pages
 * share, and creates the page's own ViewModel once. It binds both of them and the fragment into
 * the layout, then sets up the status bar through ImmersionBar and the toolbar. Subclasses shape a
 * page through small hooks for the navigation icon, the rescan menu and status bar colour and
 * font. The toolbar's navigation click posts a step code unless setupToolbar rewires it to a back
 * press.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.MaterialToolbar;
import com.gyf.immersionbar.ImmersionBar;
import com.jaltatia.vigi.R;

import java.util.Objects;

/**
 * VDB: databinding
 * viewModel: 单个fragment的viewModel
 * wirelessViewModel: wireless on boarding流程共享的viewModel
 */
public abstract class OnBoardingFragment<VDB extends ViewDataBinding, V extends OnBoardingFragmentViewModel> extends Fragment implements WirelessOnClickListener {
    /**
     * Set in onAttach only when the host activity implements OnBoardingNavigator; otherwise it
     * stays null.
     */
    protected OnBoardingNavigator navigator;
    protected VDB binding;
    protected V viewModel;
    /**
     * Scoped to the activity, so every page of the flow reads and writes the same instance.
     */
    protected WirelessOnBoardingViewModel wirelessViewModel;
    protected ImmersionBar immersionBar;
    /**
     * Non-null only after onCreateOptionsMenu has run for a page whose hasRescanMenu returns true.
     */
    protected MenuItem rescanItem;
    protected MaterialToolbar toolbar;
    protected TextView titleView;

    /**
     * fragment的layout布局id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 创建viewModel
     * @return viewModel
     */
    public abstract V createViewModel();

    private void onNavigateClick(View view) {
        goBack();
    }

    private void onCloseClick(View view) {
        // The step code follows the icon shown: 20001 with the close icon, 20002 with the back
        // arrow.
        wirelessViewModel.postStep(isCloseNavigation() ? 20001 : 20002);
    }

    private void goBack() {
        getActivity().onBackPressed();
    }


    /**
     * Searches the binding root, so it throws NullPointerException before onCreateView sets
     * binding. The result is cast unchecked to the caller's type, so a wrong type fails with
     * ClassCastException at the call site.
     */
    protected final <T extends View> T findViewOf(@IdRes int id) {
        return binding.getRoot().findViewById(id);
    }

    protected final Drawable getDrawableCompat(@DrawableRes int id) {
        // When the fragment has no context, the drawable is resolved without a theme.
        return ResourcesCompat.getDrawable(getResources(), id, getContext() == null ? null : getContext().getTheme());
    }

    public VDB getBinding() {
        return binding;
    }

    protected void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // peekDecorView does not create the decor view; when none exists yet, nothing is hidden.
        View currentFocusView = activity.getWindow().peekDecorView();
        if (currentFocusView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    protected void hideKeyboardFor(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A null view or a missing input service is skipped silently.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    protected void setupToolbar(@Nullable String title) {
        // Redoes the toolbar setup from onCreateView but installs onNavigateClick, so afterwards
        // the icon does a back press instead of posting a step code.
        toolbar = findViewOf(R.id.tool_bar);
        titleView = findViewOf(R.id.toolbar_title);
        if (toolbar != null) {
            ((WirelessOnBoardingActivity) getActivity()).setSupportActionBar(toolbar);
            if (!isCloseNavigation()) {
                toolbar.setNavigationIcon(R.drawable.ic_back_black);
            } else {
                toolbar.setNavigationIcon(R.drawable.onboarding_wireless_close);
            }
            toolbar.setNavigationOnClickListener(this::onNavigateClick);
            toolbar.setTitle("");

            // A null title clears the custom title view; the toolbar's own title is blanked so
            // that only titleView shows text.
            if (title != null) {
                if (titleView != null) {
                    titleView.setText(title);

                }
            } else {
                if (titleView != null) {
                    titleView.setText("");
                }
            }
        }
    }

    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * Read in both onCreate and onCreateOptionsMenu, so an override must return the same value
     * both times for the menu to appear.
     */
    protected boolean hasRescanMenu() {
        return false;
    }

    protected void onRescanClick() {
    }

    protected boolean isDarkStatusBarFont() {
        return true;
    }

    protected boolean isCloseNavigation() {
        return false;
    }

    @ColorRes
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof OnBoardingNavigator) {
            navigator = (OnBoardingNavigator) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasRescanMenu()) {
            // Without this call the fragment's onCreateOptionsMenu is not invoked, so pages
            // without the rescan menu leave the menu alone.
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (hasRescanMenu()) {
            // Clearing first drops items added earlier to the same menu, so only the rescan menu's
            // items remain.
            menu.clear();
            inflater.inflate(R.menu.common_rescan, menu);
            rescanItem = menu.findItem(R.id.common_rescan);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

        // 使用ViewModelProvider会与activity共享viewModel
        wirelessViewModel = new ViewModelProvider(Objects.requireNonNull(getActivity())).get(WirelessOnBoardingViewModel.class);
        // An existing ViewModel is kept when onCreateView runs again on the same fragment
        // instance, as when it returns from the back stack.
        viewModel = viewModel != null ? viewModel : createViewModel();

        // setVariable takes generated binding variable ids; each literal must match a variable the
        // layout declares, and for one the layout lacks it returns false and binds nothing.
        binding.setVariable(10, viewModel);
        binding.setVariable(6, wirelessViewModel);
        binding.setVariable(7, this);

        //toolbar配置
        MaterialToolbar toolbar = binding.getRoot().findViewById(R.id.tool_bar);
        immersionBar = ImmersionBar.with(this);
        // reset() runs before this page's colour and dark-font hooks are applied, and init()
        // applies them at once.
        if (immersionBar != null && immersionBar.getBarParams() != null) {
            // 立即执行这些属性设定 StatusBarColor
            immersionBar.reset()
                    .statusBarColor(getStatusBarColor())  // 设置状态栏颜色
                    .statusBarDarkFont(isDarkStatusBarFont(), 0.4f)
                    .init();
        }

        // Layouts without a tool_bar skip this; with one, the host must be a
        // WirelessOnBoardingActivity or the cast throws ClassCastException.
        if (toolbar != null) {
            ((WirelessOnBoardingActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle("");

            if (isCloseNavigation()) {
                toolbar.setNavigationIcon(R.drawable.onboarding_wireless_close);
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_back_black);
            }

            // By default navigation goes through onCloseClick, posting a step to the shared
            // ViewModel rather than going back directly.
            toolbar.setNavigationOnClickListener(this::onCloseClick);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard once the page's view is gone, so it does not stay open over the next
        // page.
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_rescan) {
            onRescanClick();
            // Returning true marks the rescan click as consumed; any other item goes to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
