/*
 * Shows Wi-Fi scan results as rows with the SSID and a signal icon, and reports the SSID of a
 * tapped row to the listener given at construction. The list is assigned from outside through
 * setScanResults. Each view holder carries a data binding through which its SSID and click handler
 * are set.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.ssid;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.databinding.ItemOnboardingSsidLayoutBinding;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class SSIDAdapter extends RecyclerView.Adapter<SSIDAdapter.SsidViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before any list is assigned. setScanResults replaces this
     * reference rather than copying it.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    private final SsidSelectListener listener;

    public SSIDAdapter(SsidSelectListener listener) {
        this.listener = listener;
    }

    public interface SsidSelectListener {
        void onSsidSelected(String ssid);
    }

    /**
     * Maps RSSI onto 0 to 99 with WifiManager.calculateSignalLevel, then sorts it into five
     * buckets of 20. For example, a level of 45 gives device_wifi_2, and 80 or more gives
     * device_wifi_4.
     */
    private int getSignalIconRes(int rssi) {
        int level = WifiManager.calculateSignalLevel(rssi, 100);
        if (level >= 80) {
            return R.drawable.device_wifi_4;
        } else if (level >= 60) {
            return R.drawable.device_wifi_3;
        } else if (level >= 40) {
            return R.drawable.device_wifi_2;
        } else if (level >= 20) {
            return R.drawable.device_wifi_1;
        } else {
            return R.drawable.device_wifi_0;
        }
    }

    private void onItemClick(int position, View view) {
        listener.onSsidSelected(scanResults.get(position).SSID);
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SSIDAdapter.SsidViewHolder holder, int position) {
        ScanResult scanResult = scanResults.get(position);
        holder.bindSsid(scanResult.SSID);
        // The icon follows ScanResult.level, the RSSI in dBm.
        holder.binding.imgSignal.setImageResource(getSignalIconRes(scanResult.level));
        // The click handler is set again on every bind, so a recycled holder reports the SSID at
        // the position it was last bound to.
        holder.setItemClickListener(v -> {
            onItemClick(position, v);
        });
    }

    @NonNull
    @Override
    public SSIDAdapter.SsidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated through DataBindingUtil with attachToParent false, since RecyclerView attaches
        // the row itself. The binding is kept on the holder for later binds.
        ItemOnboardingSsidLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_onboarding_ssid_layout, parent, false);
        SsidViewHolder holder = new SsidViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    public void setScanResults(List<ScanResult> scanResults) {
        this.scanResults = scanResults;
    }

    static class SsidViewHolder extends RecyclerView.ViewHolder {

        private ItemOnboardingSsidLayoutBinding binding;

        SsidViewHolder(View itemView) {
            super(itemView);
        }

        void setBinding(ItemOnboardingSsidLayoutBinding binding) {
            this.binding = binding;
        }

        void setItemClickListener(View.OnClickListener listener) {
            binding.setOnClickListener(listener);
        }

        void bindSsid(String ssid) {
            binding.setSsid(ssid);
        }

    }
}
