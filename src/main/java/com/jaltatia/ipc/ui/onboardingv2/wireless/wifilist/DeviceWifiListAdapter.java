/*
 * Feeds a RecyclerView with one row per scanned Wi-Fi network, followed by one trailing row for
 * adding a network by hand. Rows for networks whose security the device cannot use are dimmed and
 * disabled, and they show a security icon instead of the signal icon. Clicks go to a
 * WifiSelectListener: a network row passes its scan result, and the trailing row passes null. The
 * list and the WPA3 flag are pushed in from outside, and only setWifiList triggers a redraw.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.databinding.ItemCameraSsidLayoutBinding;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceWifiListAdapter extends RecyclerView.Adapter<DeviceWifiListAdapter.WifiItemViewHolder> {
    /**
     * May be replaced by null through setWifiList. The null checks below then treat the list as
     * empty, which leaves only the add row.
     */
    private List<WifiScanResult> wifiList = new ArrayList<>();
    private final WifiSelectListener listener;
    private static final int wifiItemType = 0;
    private static final int addItemType = 1;
    /**
     * Read only while binding, so a change takes effect at the next rebind. setWpa3Supported does
     * not trigger a rebind itself.
     */
    private boolean wpa3Supported = false;

    public DeviceWifiListAdapter(WifiSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up a drawable by name from the raw rssi value; for example, rssi 3 gives
     * device_wifi_3. A name with no matching drawable yields resource id 0.
     */
    private int getSignalIconId(int rssi, Context context){
        String resName = "device_wifi_" + rssi;
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }


    /**
     * Every position at or past the list size is the add row. With a null list, position 0 is the
     * add row.
     */
    private boolean isAddItemPosition(int position) {
        if(this.wifiList == null){
            return true;
        }
        return position >= wifiList.size();
    }


    /**
     * The position is the one captured when the row was bound. setWifiList rebinds every row,
     * which keeps that position in step with the list.
     */
    private void onWifiItemClick(int position, View view){
        listener.onWifiSelected(wifiList.get(position));
    }

    private void onAddItemClick(View view){
        if(listener != null){
            listener.onWifiSelected(null);//通知Fragment 手动输入密码
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, so the manual-entry row is always reachable.
        if (wifiList == null) {
            return 1;
        }
        return wifiList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddItemPosition(position)) {
            return addItemType;
        }
        return wifiItemType;
    }

    @Override
    public void onBindViewHolder(@NonNull WifiItemViewHolder holder, int position) {
        if (!isAddItemPosition(position)) { // wifi list part
            WifiScanResult result = wifiList.get(position);
            holder.setSsid(result.getSsid());

            boolean enabled;
            // With WPA3 support, only WEP networks are disabled; for example, a WPA3 network stays
            // enabled and gets its signal icon.
            if (wpa3Supported) {
                enabled = !result.isWEP();
            } else {
                // WPA3 not supported, filter out all WEP and WPA3
                enabled = !result.isWEP() && !result.isWPA3();
            }
            holder.binding.container.setEnabled(enabled);
            holder.binding.container.setAlpha(enabled ? 1f : 0.3f);

            Context context = holder.binding.imgSignal.getContext();
            // Disabled rows show the WEP icon if the network is WEP, and otherwise the
            // WPA3-disabled icon, since WPA3 without support is the only other disabling case.
            holder.binding.imgSignal.setImageResource(
                    enabled
                            ? getSignalIconId(result.getRssi(), context)
                            : result.isWEP()
                                ? R.drawable.wep
                                : R.drawable.icon_wpa3_disabled
            );
            // auth 0 and 1 hide the type icon
            holder.binding.imgType.setVisibility(
                result.getAuth() == 0 || result.getAuth() == 1
                    ? View.INVISIBLE
                    : View.VISIBLE
            );

            holder.itemView.setClickable(true);
            // The lambda captures the position rather than the result, so the click reads the list
            // again at that index.
            holder.setItemClickListener(view -> onWifiItemClick(position, view));
        } else { // add wifi part
            // Uses itemView directly because add-row holders have no binding, so setSsid and
            // setItemClickListener cannot be used on them.
            holder.itemView.setAlpha(1.0f);
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(view -> onAddItemClick(view));
        }
    }

    @NonNull
    @Override
    public WifiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        WifiItemViewHolder wifiItemViewHolder;
        // Only the network row type gets a data binding. The add row is a plain inflated layout,
        // and its holder's binding stays null.
        if (viewType == wifiItemType) {
            ItemCameraSsidLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_camera_ssid_layout, parent, false);
            wifiItemViewHolder = new WifiItemViewHolder(binding.getRoot());
            wifiItemViewHolder.setBinding(binding);
        } else {
            wifiItemViewHolder = new WifiItemViewHolder(inflater.inflate(R.layout.layout_plug_scan_ap_add_item, parent, false));
        }
        return wifiItemViewHolder;
    }

    /**
     * Holds the row's binding when one exists. setItemClickListener and setSsid need that binding,
     * so they are for network rows only.
     */
    static class WifiItemViewHolder extends RecyclerView.ViewHolder {
        private ItemCameraSsidLayoutBinding binding;

        WifiItemViewHolder(View itemView) {
            super(itemView);
        }

        void setBinding(ItemCameraSsidLayoutBinding binding) {
            this.binding = binding;
        }

        void setItemClickListener(View.OnClickListener clickListener) {
            binding.setOnClickListener(clickListener);
        }

        void setSsid(String ssid) {
            binding.setSsid(ssid);
        }
    }

    /**
     * Stores the list and rebinds every row, since a new scan may change the rows' number and
     * order.
     */
    public void setWifiList(List<WifiScanResult> list) {
        this.wifiList = list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify. Callers must set this before setWifiList so that the full rebind that call
     * triggers picks it up, as WifiListBindings does.
     */
    public void setWpa3Supported(boolean supported) {
        wpa3Supported = supported;
    }

    /**
     * Receives the tapped network, or null when the add row is tapped to request manual entry.
     */
    public interface WifiSelectListener {
        void onWifiSelected(@Nullable WifiScanResult result);
    }
}
