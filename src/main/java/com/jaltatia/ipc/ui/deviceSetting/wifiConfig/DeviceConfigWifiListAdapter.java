/*
 * Renders scanned Wi-Fi networks as RecyclerView rows, followed by one extra row that uses a
 * second layout, and reports each tap to a listener by position. isExtraItem drives getItemCount,
 * getItemViewType and onBindViewHolder, so every index below the list size maps to a network and
 * the index equal to the size maps to the extra row. Rows for WEP or WPA3 networks are disabled,
 * dimmed and given a fixed icon instead of a signal icon. The list is stored as passed, so its
 * owner edits it and then calls a notify method.
 */
package com.jaltatia.ipc.ui.deviceSetting.wifiConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class DeviceConfigWifiListAdapter extends RecyclerView.Adapter<DeviceConfigWifiListAdapter.WifiItemViewHolder> {
    public static final String TAG = "DeviceConfigWifiListAdapter";
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_OTHER = 1;

    /**
     * Shared with the owner and possibly null; when null only the extra row exists.
     */
    private ArrayList<TPWifiScanResult> wifiList;
    private Context context;
    private WifiItemClickListener listener;

    public DeviceConfigWifiListAdapter(Context context, ArrayList<TPWifiScanResult> wifiList, WifiItemClickListener listener) {
        this.context = context;
        this.wifiList = wifiList;
        this.listener = listener;
    }

    // Signal icons are looked up by name: prefix followed by the signal level.
    private int getSignalIconResId(int rssi) {
        String resIdPrefix = context.getString(R.string.setting_wifi_config_select_icon_pre_string);
        // For level 3 the name is the prefix string followed by "3", looked up in the resource
        // type named by the second string; a name with no matching resource gives 0.
        return context.getResources().getIdentifier(resIdPrefix + rssi,
                context.getString(R.string.onboarding_device_add_select_icon_place),
                context.getPackageName());
    }

    // The row after the scanned networks is the extra "other network" entry.
    public boolean isExtraItem(int position) {
        // A null list makes every position extra; otherwise only the index equal to the size is,
        // since getItemCount never goes further.
        return wifiList == null || position >= wifiList.size();
    }

    @Override
    public int getItemCount() {
        // For example 5 networks give 6 rows, and row index 5 is the extra one.
        return wifiList != null ? wifiList.size() + 1 : 1;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(WifiItemViewHolder viewHolder, int position) {
        if (!isExtraItem(position)) {
            TPWifiScanResult scanResult = this.wifiList.get(position);
            viewHolder.ssidText.setText(scanResult.getSsid());
            // WEP and WPA3 networks stay visible but are disabled and drawn at 30% alpha.
            boolean enable = !(scanResult.isWEP() || scanResult.isWPA3());
            viewHolder.itemView.setEnabled(enable);
            viewHolder.itemView.setAlpha(enable ? 1f : 0.3f);
            viewHolder.signalIcon.setVisibility(View.VISIBLE);
            // Levels outside 0 to 4 fall back to 0, so 7 or -60 both pick the level-0 icon.
            int rssi = ((scanResult.getRssi() < 0 || scanResult.getRssi() > 4) ? 0 : scanResult.getRssi());
            // Disabled rows show the WEP drawable, or the WPA3 one when the network is not WEP.
            viewHolder.signalIcon.setImageResource(enable ? getSignalIconResId(rssi) : (scanResult.isWEP() ? R.drawable.wep : R.drawable.icon_wpa3_disabled));
            // The type icon shows only for auth values other than 0 and 1; INVISIBLE keeps its
            // space so the SSIDs stay aligned.
            viewHolder.typeIcon.setVisibility(scanResult.getAuth() != 0 && scanResult.getAuth() != 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            // The extra row only gets its text recoloured; its holder fields may be null because
            // its layout is inflated from a different resource.
            TextView tvOther = viewHolder.itemView.findViewById(R.id.tv_other);
            tvOther.setTextColor(context.getResources().getColor(R.color.common_colorAccent));
        }
        // The listener gets the position captured at bind time and must not be null.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public DeviceConfigWifiListAdapter.WifiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so TYPE_NORMAL means a network row.
        if (viewType == TYPE_NORMAL) {
            return new DeviceConfigWifiListAdapter.WifiItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_ssid_config_item, parent, false));
        } else {//viewType == 1
            return new DeviceConfigWifiListAdapter.WifiItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_plug_scan_ap_add_item, parent, false));
        }
    }

    @Override
    public int getItemViewType(int pos) {
        if (isExtraItem(pos)) {
            return TYPE_OTHER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Caches the three row views; findViewById returns null for any id the inflated layout lacks.
     */
    static class WifiItemViewHolder extends RecyclerView.ViewHolder {

        ImageView typeIcon = null;
        TextView ssidText = null;
        ImageView signalIcon = null;

        WifiItemViewHolder(View view) {
            super(view);
            typeIcon = (ImageView) view.findViewById(R.id.config_wifi_type_iv);
            ssidText = (TextView) view.findViewById(R.id.config_wifi_ssid_tv);
            signalIcon = (ImageView) view.findViewById(R.id.config_wifi_signal_iv);
        }
    }

    /**
     * Indices below the list size are networks; the index equal to the size is the extra row.
     */
    public interface WifiItemClickListener {
        void onItemClick(int pos);
    }
}
