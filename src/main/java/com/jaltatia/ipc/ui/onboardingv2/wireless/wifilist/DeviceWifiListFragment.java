/*
 * Shows the networks scanned from the device and routes the user on from a tap. A tapped network
 * with any auth other than 0 is stored in the shared wireless view model, and the password page
 * opens. An auth 0 network, treated as unsecured, first needs confirmation and then goes straight
 * to connecting with an empty password. The add row and the other button lead to manual entry, and
 * rescanning from the menu or the bottom button goes back to the scanning page. The list reaches
 * the adapter through data binding; the list callback here only toggles the rescan menu item.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableList;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.databinding.FragmentDeviceWifiListBinding;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.connectap.CameraConnectApFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.inputwifi.CameraManualInputPwdFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.notfound.CameraCannotFindFragment;
import com.jaltatia.ipc.ui.onboardingv2.wireless.pwd.CameraInputPwdFragment;
import com.jaltatia.ipc.util.SpanUtils;
import com.jaltatia.vigi.R;

public class DeviceWifiListFragment extends OnBoardingFragment<FragmentDeviceWifiListBinding, DeviceWifiListViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_wifi_list;
    }

    @Override
    protected boolean hasRescanMenu() {
        return true;
    }

    /**
     * Goes to the scanning page, which runs a new scan and then opens this list again.
     */
    @Override
    protected void onRescanClick() {
        navigateToGetWifi();
    }

    @Override
    protected boolean isCloseNavigation() {
        return true;
    }

    @Override
    public DeviceWifiListViewModel createViewModel() {
        return new ViewModelProvider(this).get(DeviceWifiListViewModel.class);
    }

    /**
     * btn_other leads to the same manual entry page as the adapter's add row.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom) {
            navigateToGetWifi();
        } else if (v.getId() == R.id.btn_other) {
            navigator.startFragment(CameraManualInputPwdFragment.class, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter is attached right after the base class builds the view, so it is in place
        // when bindWifiList fetches and casts it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navigator.onPageShown();
        initView();
    }

    private void initView() {
        binding.thirdText.setText(R.string.onboarding_network_choose_tip);
        setupHelpLink(binding.secondText);
        setupHelpLink(binding.firstText);

        // Only a whole-list change notice reaches the rescan item; range notices fall to the empty
        // base methods. The item is enabled when the list has entries and disabled when it is
        // empty, and nothing happens if the item is null.
        wirelessViewModel.wifiList.addOnListChangedCallback(new ListChangedCallback<WifiScanResult>() {
            @Override
            public void onChanged(ObservableList<WifiScanResult> sender) {
                super.onChanged(sender);
                if (rescanItem != null) {
                    if (sender.isEmpty()) {
                        rescanItem.setEnabled(false);
                    } else {
                        rescanItem.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Gives every callback an empty body, so the anonymous subclass above overrides only
     * onChanged.
     */
    private static class ListChangedCallback<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {

        @Override
        public void onChanged(ObservableList<T> sender) {

        }

        @Override
        public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {

        }
    }

    private void setupRecyclerView() {
        // The adapter starts with no list; the list arrives later through setWifiList.
        DeviceWifiListAdapter adapter = new DeviceWifiListAdapter(this::onWifiItemSelected);
        // Swallows IndexOutOfBoundsException during layout, which can happen because the shared
        // list changes before the binding hands it to the adapter.
        binding.wifiRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // The layout pass for that moment is dropped and logged instead of propagating
                    // the exception.
                    e.printStackTrace();
                }
            }
        });
        binding.wifiRecyclerView.setAdapter(adapter);
    }

    /**
     * Passes the help string, the link colour and navigateToCannotFind to SpanUtils for the given
     * text view.
     */
    private void setupHelpLink(TextView textView) {
        SpanUtils.applyClickableHighlight(
                textView,
                getString(R.string.onboarding_device_wifi_help),
                ContextCompat.getColor(requireContext(), R.color.onboarding_wireless_clickable_hint),
                this::navigateToCannotFind
        );
    }

    private void navigateToCannotFind() {
        navigator.startFragment(CameraCannotFindFragment.class, null);
    }

    /**
     * The null result comes from the add row. For auth values other than 0, the choice is stored
     * in the shared view model before the password page starts, so that page can read it.
     */
    private void onWifiItemSelected(@Nullable WifiScanResult result) {
        if (result == null) {
            navigator.startFragment(CameraManualInputPwdFragment.class, null);
        } else if (result.getAuth() == 0) {
            showUnsecuredWifiDialog(result);
        } else {
            wirelessViewModel.setSelectedWifi(result);
            wirelessViewModel.selectWifi(result);
            navigator.startFragment(CameraInputPwdFragment.class, null);
        }
    }

    private void showUnsecuredWifiDialog(WifiScanResult result) {
        // getString and getChildFragmentManager need an attached fragment, so a tap on a detached
        // fragment shows nothing.
        if(!isAdded()){
            return;
        }
        UniversalDialog dialog = UniversalDialog.newBuilder()
                .setMessage(getString(R.string.onboarding_network_unsecured_tip))
                .setPositiveText(getString(R.string.common_continue))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveListener(d -> onUnsecuredWifiConfirmed(result, d))
                .build();
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Fills the shared view model with the SSID and an empty password, then skips the password
     * page. selectWifi is not called on this path.
     */
    private void onUnsecuredWifiConfirmed(WifiScanResult result, UniversalDialog dialog) {
        wirelessViewModel.ssidField.set(result.getSsid());
        wirelessViewModel.password = "";
        wirelessViewModel.setSelectedWifi(result);

        navigateToConnectAp();
    }

    private void navigateToConnectAp() {
        navigator.startFragment(CameraConnectApFragment.class, null);
    }

    private void navigateToGetWifi() {
        navigator.startFragment(WirelessGetDeviceWifiFragment.class, null);
    }
}
