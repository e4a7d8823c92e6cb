package com.jaltatia.ipc.ui.onboardingv2.wireless.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.databinding.FragmentCameraV2InputPwdBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connectap.CameraConnectApFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.DeviceWifiListFragment;
import com.jaltatia.ipc.util.StringUtils;
import com.jaltatia.vigi.R;

import app.event.Event;

/**
 * Password entry step. With wirelessViewModel.reconfigMode set it reconfigures an existing camera's Wi-Fi
 * and closes the activity; otherwise it continues to connecting to the camera's AP.
 */
public class CameraInputPwdFragment extends OnBoardingFragment<FragmentCameraV2InputPwdBinding, InputPwdViewModel> {
    private UniversalDialog passwordDialog;
    /**
     * Runs the delayed close after a successful reconfig; its pending callbacks are removed in
     * onDestroy so finish is not called after the fragment is destroyed.
     */
    private Handler handler = new Handler();
    private static final long CLOSE_DELAY_MS = 2000;
    private static final int HINT_DELAY_MS = 3000;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_v2_input_pwd;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom) {
            showNamePasswordDialog();
        } else if (v.getId() == R.id.tv_select) {
            // In reconfig mode the select link closes the whole activity; otherwise it opens the
            // network list.
            if (wirelessViewModel.reconfigMode) {
                getActivity().finish();
            } else {
                navigator.startFragment(DeviceWifiListFragment.class, null);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        addPasswordWatcher();
        // Error messages are observed with the fragment itself as lifecycle owner, unlike the
        // results observed in observeViewModel.
        wirelessViewModel.errorMessage.observe(this, this::showErrorHint);
        // The loading flag follows whether a network has been selected.
        wirelessViewModel.isLoading.set(wirelessViewModel.getSelectedWifi() != null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the page's view model the shared wireless view model before any click can reach
        // confirmPassword.
        viewModel.bindWirelessViewModel(wirelessViewModel);

        setupToolbar(null);

        // Outside reconfig mode the toolbar's back arrow opens the network list in place of what
        // setupToolbar set up.
        if (!wirelessViewModel.reconfigMode) {
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(v -> {
                    navigateToWifiList(v);
                });
            }
        }
        observeViewModel();
    }

    @Override
    public InputPwdViewModel createViewModel() {
        return new ViewModelProvider(this).get(InputPwdViewModel.class);
    }

    private void addPasswordWatcher() {
        binding.passwordEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no selected network, auth type 1 is assumed so a password is required. Next
                // is enabled once the entered text is a usable password.
                viewModel.nextEnabled.set(!wirelessViewModel.needsPassword(s.toString(),
                        wirelessViewModel.getSelectedWifi() == null ? 1 : wirelessViewModel.getSelectedWifi().getAuth()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // When the selected network's auth type is 0, Next is enabled at once, before any text is
        // typed.
        if (wirelessViewModel.getSelectedWifi() != null) {
            if (wirelessViewModel.getSelectedWifi().getAuth() == 0) {
                viewModel.nextEnabled.set(true);
            }
        }
    }

    private void navigateToWifiList(View v) {
        navigator.startFragment(DeviceWifiListFragment.class, null);
    }

    private void observeViewModel() {
        // Observed with the view lifecycle, so these observers end with the view.
        wirelessViewModel.reconfigResult.observe(getViewLifecycleOwner(), res -> {
            handleConnectResult(res);
        });

        wirelessViewModel.reconfigConnectResult.observe(getViewLifecycleOwner(), res -> {
            handleSavingState(res);
        });
    }

    private void handleSavingState(Event<Boolean> res) {
        Boolean state = res.getContentIfNotHandled();
        if (state == null) return;
        // True shows the loading dialog; false does nothing, since handleConnectResult is where
        // the dialog is dismissed.
        if (state) {
            ((BaseActivity) getActivity()).showLoadingDialog("");
        }
    }


    private void navigateToConnectAp() {
        navigator.startFragment(CameraConnectApFragment.class, null);
    }

    private void showErrorHint(Event<String> error) {
        String errorMessage = error.getContentIfNotHandled();
        // Empty or already handled messages are skipped; a shown hint hides itself after
        // HINT_DELAY_MS, 3000 ms.
        if (!TextUtils.isEmpty(errorMessage)) {
            binding.errorMessageTextView.setText(errorMessage);
            binding.errorMessageTextView.setVisibility(View.VISIBLE);
            binding.errorMessageTextView.postDelayed(() -> hideErrorHint(), HINT_DELAY_MS);
        }
    }

    private void hideErrorHint() {
        binding.errorMessageTextView.setVisibility(View.GONE);
    }

    private void showNamePasswordDialog() {
        // Read once when the dialog opens; the binder shows these values, not later edits.
        String ssid = wirelessViewModel.ssidField.get();
        String password = wirelessViewModel.savedPasswordField.get();

        passwordDialog = UniversalDialog.newBuilder()
                .setLayoutId(R.layout.layout_name_password)
                .setViewCreatedListener(new NamePasswordDialogBinder(this, ssid, password))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveText(getString(R.string.common_next_step))
                .setPositiveListener(this::onPasswordConfirmed)
                .build();

        passwordDialog.show(getChildFragmentManager(), "namePasswordDialog");
    }

    private void onPasswordConfirmed(UniversalDialog dialog) {
        // confirmPassword runs first in both modes. In reconfig mode nothing more happens while
        // wifiScanResult is null; otherwise the dialog closes, a null saved password becomes an
        // empty string on the scan result, and reconfigWifi starts.
        viewModel.confirmPassword();
        if (wirelessViewModel.reconfigMode) {
            if (wirelessViewModel.wifiScanResult != null) {
                passwordDialog.dismiss();
                wirelessViewModel.wifiScanResult.setPassword(StringUtils.orDefault(wirelessViewModel.savedPasswordField.get(), ""));
                wirelessViewModel.reconfigWifi();
            }
        } else {
            navigateToConnectAp();
        }
    }

    @NonNull
    final String maskPassword(String password) {
        // Returns one asterisk per character: "abc" gives "***"; null or empty gives an empty
        // string.
        StringBuilder maskedPassword = new StringBuilder("");
        if (password == null || password.isEmpty()) {
            return maskedPassword.toString();
        }

        for (int i = 0; i < password.length(); i++) {
            maskedPassword.append('*');
        }

        return maskedPassword.toString();
    }

    private void handleConnectResult(Event<Integer> res) {
        Integer code = res.getContentIfNotHandled();
        if (code == null) return;
        // 0 dismisses loading, shows the completion toast for 3000 ms, then after CLOSE_DELAY_MS
        // (2000 ms) sets result code 1 and finishes. -2 shows lastError as a warning but leaves
        // the loading dialog up; -1 dismisses it and then warns. Any other code is ignored.
        if (code == 0) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
            // reconfig completed
            ((BaseActivity) getActivity()).showToastWithDuration(getString(R.string.setting_wifi_config_complete), 3000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    getActivity().setResult(1, intent);
                    getActivity().finish();
                }
            }, CLOSE_DELAY_MS);
        } else if (code == -2) {
            ((BaseActivity) getActivity()).showWarningToast(wirelessViewModel.lastError);

        } else if (code == -1) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
            ((BaseActivity) getActivity()).showWarningToast(wirelessViewModel.lastError);
        }
    }

}
