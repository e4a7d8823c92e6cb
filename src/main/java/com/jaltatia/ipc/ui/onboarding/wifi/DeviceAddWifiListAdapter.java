/*
 * Binds a list of scanned Wi-Fi networks to RecyclerView rows, each showing the SSID, a signal
 * icon and a lock icon. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder
 * from the list passed to the constructor. Taps are reported by position to the caller's
 * OnItemClickListener. The list is kept by reference, so the caller's later changes show after the
 * adapter is notified.
 */
package com.jaltatia.ipc.ui.onboarding.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.foundation.bean.TPWifiScanResult;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class DeviceAddWifiListAdapter extends RecyclerView.Adapter<com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiListAdapter.WifiItemViewHolder> {
    public static final String TAG = "DeviceAddWifiListAdapter";

    private Context context;
    private ArrayList<TPWifiScanResult> items;
    private com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiListAdapter.OnItemClickListener listener;

    public DeviceAddWifiListAdapter(Context context, ArrayList<TPWifiScanResult> items, com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiListAdapter.OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Builds the drawable name from a prefix string plus the bar count, so bar 3 gives the prefix
     * followed by 3. It looks the name up with a resource type taken from a second string, and
     * getIdentifier returns 0 when no such resource exists.
     */
    private int getIconResId(int signalBar) {
        String iconPreStr = context.getString(R.string.onboarding_device_add_select_icon_pre_string);
        String iconName = iconPreStr + signalBar;
        String iconPlace = context.getString(R.string.onboarding_device_add_select_icon_place);
        return context.getResources().getIdentifier(iconName, iconPlace, context.getPackageName());
    }

    @Override
    public void onBindViewHolder(final com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiListAdapter.WifiItemViewHolder holder, final int position) {
        TPWifiScanResult wifi = items.get(position);
        holder.ssidText.setText(wifi.getSsid());
        // The entry whose shown text equals the device_add_others string gets no signal or lock
        // icon. Any network with that exact SSID is treated the same way.
        if (!holder.ssidText.getText().toString().equals(context.getString(R.string.device_add_others))) {
            holder.signalIcon.setVisibility(View.VISIBLE);
            int signalBar = wifi.getRssi();
            // Values outside 0 to 4 fall back to 0, so a reading such as -60 or 5 shows the
            // zero-bar icon.
            if (signalBar < 0 || signalBar > 4) {
                signalBar = 0;
            }
            holder.signalIcon.setImageResource(getIconResId(signalBar));
            // Any nonzero auth value shows the lock icon. The explicit GONE branches reset icons
            // on recycled rows.
            if (wifi.getAuth() != 0) {
                holder.encryptedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.encryptedIcon.setVisibility(View.GONE);
            }
        } else {
            holder.signalIcon.setVisibility(View.GONE);
            holder.encryptedIcon.setVisibility(View.GONE);
        }

        // The listener reports the position captured at this bind.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiListAdapter.WifiItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_device_add_wifi_list_item, parent, false);
        return new com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiListAdapter.WifiItemViewHolder(itemView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class WifiItemViewHolder extends RecyclerView.ViewHolder {
        ImageView encryptedIcon;
        TextView ssidText;
        ImageView signalIcon;
        RelativeLayout selectLayout;

        WifiItemViewHolder(View itemView) {
            super(itemView);
            encryptedIcon = (ImageView) itemView.findViewById(R.id.device_add_onboarding_wifi_item_encrypted_iv);
            ssidText = (TextView) itemView.findViewById(R.id.device_add_onboarding_wifi_item_tv);
            signalIcon = (ImageView) itemView.findViewById(R.id.device_add_onboarding_wifi_item_iv);
            selectLayout = (RelativeLayout) itemView.findViewById(R.id.device_add_onboarding_wifi_select_layout);
        }
    }
}
