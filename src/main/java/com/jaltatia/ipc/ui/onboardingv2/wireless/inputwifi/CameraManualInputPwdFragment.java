/*
 * Lets the user type a network name and password by hand during camera onboarding, then routes to
 * the next step. Text watchers on the two input fields recompute the page model's nextEnabled flag
 * from the name check in the shared wireless model and the password check in the page model. On
 * the bottom button, the page model first writes the entered network into the shared model; then
 * an empty password raises a confirm dialog before the access-point step, reconfigure mode goes to
 * the password step, and any other case goes straight to the access point. onCreateView clears the
 * shared fields and passes the shared model to the page model before attaching the watchers.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.inputwifi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.databinding.FragmentCameraV2ManualInputPwdBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connectap.CameraConnectApFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.CameraInputPwdFragment;
import com.jaltatia.vigi.R;

public class CameraManualInputPwdFragment extends OnBoardingFragment<FragmentCameraV2ManualInputPwdBinding, CameraManualInputPwdViewModel> {


    private void goToConnectAp() {
        navigator.startFragment(CameraConnectApFragment.class, null);
    }

    private void bindPasswordWatchers() {

        // SSID input
        binding.passwordEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The typed text is tested with the name check and the saved shared password with
                // the password check; both must pass. An empty password counts as valid, so an
                // empty password field does not by itself keep Next disabled.
                viewModel.nextEnabled.set(!wirelessViewModel.isInvalidSsid(s.toString())
                        && !viewModel.isInvalidPassword(wirelessViewModel.savedPasswordField.get()));
            }
        });

        // Password input
        binding.confirmPasswordEditText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The two arguments swap roles compared with the watcher above: the name comes
                // from the shared ssidField and the typed text is checked as the password.
                viewModel.nextEnabled.set(
                        !wirelessViewModel.isInvalidSsid(wirelessViewModel.ssidField.get())
                                && !viewModel.isInvalidPassword(s.toString()));
            }
        });
    }


    private void onUnsecuredDialogContinue(UniversalDialog dialog) {
        // Continuing accepts an open network and moves on to the camera's access-point step.
        goToConnectAp();
    }


    private void showUnsecuredDialog() {
        // getString and getChildFragmentManager both need an attached fragment and would throw
        // after a detach, so a late call returns quietly.
        if (!isAdded()) {
            return;
        }
        new UniversalDialog.Builder()
                .setMessage(getString(R.string.onboarding_network_unsecured_tip))
                .setPositiveText(getString(R.string.common_continue))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveListener(dialog -> onUnsecuredDialogContinue(dialog))
                .build().show(getChildFragmentManager(), "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_v2_manual_input_pwd;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_bottom) {
            // Saving comes first so that the emptiness test below reads the password after
            // saveWifiInfo has turned null into an empty string.
            viewModel.saveWifiInfo();
            if (TextUtils.isEmpty(wirelessViewModel.savedPasswordField.get())) {
                showUnsecuredDialog();
            } else if (wirelessViewModel.reconfigMode) {
                // An added camera takes the new network through the password step, which sends it.
                navigator.startFragment(CameraInputPwdFragment.class, null);
            } else {
                goToConnectAp();
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Clearing both shared fields means values left from an earlier visit are neither checked
        // by the watchers nor saved if the user presses Next without typing.
        wirelessViewModel.ssidField.set("");
        wirelessViewModel.savedPasswordField.set("");
        // This must happen before the bottom button can run saveWifiInfo, which reads the shared
        // model only through this reference.
        viewModel.setWirelessViewModel(wirelessViewModel);
        bindPasswordWatchers();
        return view;
    }

    @Override
    public CameraManualInputPwdViewModel createViewModel() {
        // Scoped to this fragment, unlike the shared wireless model, so nextEnabled lasts only as
        // long as this page.
        return new ViewModelProvider(this).get(CameraManualInputPwdViewModel.class);
    }
}
