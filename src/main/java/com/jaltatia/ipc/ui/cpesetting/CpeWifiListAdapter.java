/*
 * Shows scanned Wi-Fi results in a RecyclerView list and reports which row the user tapped. Each
 * row shows the SSID, a signal icon picked by RSSI, a lock icon for encrypted networks, the model
 * name and a collapsible MAC line toggled by the row's detail text. An entry whose SSID equals the
 * device_add_others string is shown as a bare label. The adapter holds the caller's list object
 * itself, so the caller must notify the adapter after changing it.
 */
package com.jaltatia.ipc.ui.cpesetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class CpeWifiListAdapter extends RecyclerView.Adapter<CpeWifiListAdapter.WifiItemHolder> {
    private Context context;
    private CpeWifiListAdapter.ConnectListener listener;
    /**
     * Same list object the caller passed in; this class only reads it.
     */
    private ArrayList<CPEWifiScanResult> results;

    public CpeWifiListAdapter(Context context, ArrayList<CPEWifiScanResult> list, ConnectListener listener) {
        this.context = context;
        this.listener = listener;
        this.results = list;
    }

    public interface ConnectListener {
        void onConnectClick(int position);
    }

    /**
     * Resolves the signal icon by resource name: the prefix string followed by the level, with the
     * resource type also read from a string. getIdentifier returns 0 when no such resource exists.
     */
    private int getIconResId(int level) {
        String prefix = context.getString(R.string.onboarding_device_add_select_icon_pre_string);
        return context.getResources().getIdentifier(prefix + level, context.getString(R.string.onboarding_device_add_select_icon_place), context.getPackageName());
    }

    @Override
    public void onBindViewHolder(@NonNull WifiItemHolder holder, final int position) {
        // Guard for an empty list. getItemCount then returns 0, so binding is not normally
        // requested.
        if (results.size() <= 0)
            return;
        CPEWifiScanResult wifiScanResult = results.get(position);
        holder.ssidText.setText(wifiScanResult.getSsid());
        // The others entry is recognised by its displayed text, so a network whose SSID equals
        // that string is treated the same way.
        if (holder.ssidText.getText().toString().equals(context.getString(R.string.device_add_others))) {
            holder.signalIcon.setVisibility(View.GONE);
            holder.encryptedIcon.setVisibility(View.GONE);
            holder.macLayout.setVisibility(View.GONE);
            holder.detailText.setVisibility(View.GONE);
            holder.modelText.setVisibility(View.GONE);
        } else {
            // The MAC line is filled here, but its visibility is left to the detail toggle. A
            // recycled holder therefore keeps the expanded or collapsed state it had.
            holder.macText.setText(context.getString(R.string.cpe_fast_setting_scan_mac, wifiScanResult.getBssid()));
            holder.signalIcon.setVisibility(View.VISIBLE);
            holder.detailText.setVisibility(View.VISIBLE);
            holder.modelText.setVisibility(View.VISIBLE);
            holder.modelText.setText(wifiScanResult.mDeviceName);
            // Integer division gives levels 0 to 4 for RSSI 0 to 104; for example 70 / 21 = 3 and
            // 104 / 21 = 4. A value of 105 gives 5 and falls back to 0. Negative values also end
            // at 0, either by truncation (-20 / 21 = 0) or by the range check (-21 / 21 = -1).
            int iconIndex = wifiScanResult.getRssi() / 21;
            if (iconIndex < 0 || iconIndex > 4) {
                iconIndex = 0;
            }
            holder.signalIcon.setImageResource(getIconResId(iconIndex));
            // Any non-zero encryption value shows the lock.
            if (wifiScanResult.getEncryption() != 0)
                holder.encryptedIcon.setVisibility(View.VISIBLE);
            else
                holder.encryptedIcon.setVisibility(View.GONE);
        }


        // The listener gets the position captured when the row was bound, not one looked up at the
        // time of the tap.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConnectClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @NonNull
    @Override
    public WifiItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listitem_cpe_wifi_list_item, parent, false);
        return new WifiItemHolder(view);
    }

    /**
     * Rows start collapsed with the MAC line hidden. The detail text flips that line between
     * hidden and shown and swaps its own label to match. A MAC line left INVISIBLE matches neither
     * case and is not changed.
     */
    static class WifiItemHolder extends RecyclerView.ViewHolder {
        ImageView encryptedIcon;
        TextView modelText;
        LinearLayout macLayout;
        TextView macText, ssidText;
        ImageView signalIcon;
        TextView detailText;
        RelativeLayout itemLayout;

        WifiItemHolder(@NonNull View itemView) {
            super(itemView);
            this.encryptedIcon = itemView.findViewById(R.id.cpe_fast_setting_scan_item_encrypted_iv);
            this.modelText = itemView.findViewById(R.id.cpe_fast_setting_scan_item_model_tv);
            this.macLayout = itemView.findViewById(R.id.cpe_fast_setting_scan_item_mac_layout);
            this.macText = itemView.findViewById(R.id.cpe_fast_setting_scan_item_mac_tv);
            this.ssidText = itemView.findViewById(R.id.cpe_fast_setting_scan_item_ssid_tv);
            this.signalIcon = itemView.findViewById(R.id.cpe_fast_setting_scan_item_signal_iv);
            this.detailText = itemView.findViewById(R.id.cpe_fast_setting_scan_item_detail_tv);
            this.itemLayout = itemView.findViewById(R.id.cpe_wifi_item_layout);
            macLayout.setVisibility(View.GONE);
            detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (macLayout.getVisibility()) {
                        case View.VISIBLE: {
                            macLayout.setVisibility(View.GONE);
                            detailText.setText(R.string.cpe_fast_setting_scan_detail);
                            break;
                        }
                        case View.GONE: {
                            macLayout.setVisibility(View.VISIBLE);
                            detailText.setText(R.string.setting_firmware_upgrade_unfold_info);
                        }
                    }
                }
            });
        }
    }
}
