/*
 * Shows the wired onboarding failure screen and routes the user onward. The OK button shows a
 * loading dialog and calls wiredViewModel.requestDeviceStatus(). The observer registered in
 * onViewCreated reads the answer from deviceStatusLiveData, dismisses that dialog and picks the
 * next screen from the status code. The "add another" entry closes any running
 * DeviceAddEntranceActivity and starts a new one with the QR code string held by the onboarding
 * context.
 */
package com.jaltatia.ipc.ui.onboardingv2.wired.connectfailed;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.event.Event;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.databinding.FragmentWiredFailedBinding;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceAddAlreadyActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wired.connecting.WiredConnectingFragment;
import com.jaltatia.vigi.R;

public class WiredFailedFragment extends WiredOnBoardingFragment<FragmentWiredFailedBinding, WiredFailedViewModel> {
    private static final String TAG = WiredFailedFragment.class.getSimpleName();

    private LinearLayout remoteFailureLayout;

    public WiredFailedFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wired_failed;
    }

    @Override
    public WiredFailedViewModel createViewModel() {
        return new ViewModelProvider(this).get(WiredFailedViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // The loading dialog stays up until the deviceStatusLiveData observer receives a status
        // and dismisses it, so each OK tap is expected to produce exactly one observed answer.
        if (v.getId() == R.id.device_add_wired_step_three_ok_btn) {
            ((BaseActivity) getActivity()).showLoadingDialog(null);
            wiredViewModel.requestDeviceStatus();
        } else if (v.getId() == R.id.device_add_another_tv) {
            // Closing the running entrance screen first means the one started below replaces it
            // instead of sitting on top of it.
            if (DeviceAddEntranceActivity.instance != null) {
                DeviceAddEntranceActivity.instance.finish();
            }
            String qrCode = wiredViewModel.getAppContext().onboardGetQRCode().getStrParam0();
            Logger.d(TAG, "qrcode " + qrCode);
            DeviceAddEntranceActivity.startForWiredFailed(getActivity(), qrCode);
        }
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        remoteFailureLayout = findViewOf(R.id.device_add_wired_failure_remote_layout);
        // The remote failure hint is made visible only when addType is 0; for other values the
        // layout keeps whatever visibility the layout file gives it.
        if (wiredViewModel.addType == 0) {
            remoteFailureLayout.setVisibility(View.VISIBLE);
        }

        TextView anotherView = findViewOf(R.id.device_add_another_tv);
        anotherView.setOnClickListener(this);
        // The listener is attached even though the entry starts hidden, so it only responds if
        // something later makes it visible.
        anotherView.setVisibility(View.GONE);


        observeConnectResult();
    }

    private void observeConnectResult() {
        // Observing with the view lifecycle owner ties the subscription to this view, so it is
        // dropped when the view is destroyed and not stacked again when it is recreated.
        wiredViewModel.deviceStatusLiveData.observe(getViewLifecycleOwner(), new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> integerEvent) {
                if (integerEvent == null) {
                    return;
                }

                // getContentIfNotHandled returns null once an event has been consumed, so a value
                // delivered again to a new observer does not repeat the navigation.
                Integer state = integerEvent.getContentIfNotHandled();
                if (state == null) {
                    return;
                }

                ((BaseActivity) getActivity()).dismissLoadingDialog();

                // Status 0 opens the already-added list with addType, 2 or 3 starts this failure
                // fragment again, 1 goes back to the connecting fragment, and any other value only
                // dismisses the dialog.
                if (state == 0) {
                    DeviceAddAlreadyActivity.startWithListType(WiredFailedFragment.this.getActivity(), wiredViewModel.addType);
                    return;
                }

                if (state == 3 || state == 2) {
                    activityListener.startFragment(WiredFailedFragment.class, null);
                    return;
                }

                if (state == 1) {
                    activityListener.startFragment(WiredConnectingFragment.class, null);
                    return;
                }
            }
        });
    }
}
