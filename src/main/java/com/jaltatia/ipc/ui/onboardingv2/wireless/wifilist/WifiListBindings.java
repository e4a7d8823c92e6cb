/*
 * Data binding adapter that pushes a RecyclerView's wifiList and wpa3Supported attributes into its
 * DeviceWifiListAdapter. It sets the flag first so that the full rebind from the list update
 * applies it.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WifiListBindings {
    @BindingAdapter(value = {"wifiList", "wpa3Supported"})
    public static void bindWifiList(RecyclerView recyclerView, List<WifiScanResult> wifiList,
            boolean wpa3Supported) {
        if (recyclerView != null) {
            DeviceWifiListAdapter adapter = (DeviceWifiListAdapter) recyclerView.getAdapter();
            adapter.setWpa3Supported(wpa3Supported);
            adapter.setWifiList(wifiList);
        }
    }
}
