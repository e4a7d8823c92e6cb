/*
 * Supplies the ssidList data-binding attribute, which hands a scan result list to a RecyclerView's
 * SSIDAdapter.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.ssid;

import android.net.wifi.ScanResult;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SsidListBindingAdapter {

    @BindingAdapter("ssidList")
    public static void bindSsidList(RecyclerView recyclerView, List<ScanResult> scanResults) {
        if (recyclerView == null) {
            return;
        }
        // Does nothing if no adapter is set yet or the adapter is another type. setScanResults
        // only stores the list, and redrawing is left to callers.
        if (recyclerView.getAdapter() instanceof SSIDAdapter) {
            SSIDAdapter adapter = (SSIDAdapter) recyclerView.getAdapter();
            adapter.setScanResults(scanResults);
        }
    }
}
