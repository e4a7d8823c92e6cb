/*
 * Shows the devices the app context lists under list type 1 as a plain two-line list and opens the
 * live view of a tapped device. The view is a RecyclerView built in code. Its anonymous adapter
 * reads the devices list, which onResume refills from the app context each time the fragment comes
 * back. The rows therefore match the list as it was at the last resume, not later changes.
 */
package com.jaltatia.ipc.feature.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.ui.preview.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices found on the local network (list type 1); a tap opens the live view of the device.
 */
public class DeviceLocalFragment extends Fragment {
    private static final int LIST_TYPE_LOCAL = 1;

    /**
     * Backs the adapter. It is filled only in onResume, so it is empty between onCreateView and
     * the first resume.
     */
    private final List<DeviceBean> devices = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // simple_list_item_2 gives the two text views text1 and text2, which
                // onBindViewHolder fills with the alias and the IP.
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                DeviceBean device = devices.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(device.getAlias());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(device.getIP());
                // The preview gets one-element arrays: a single device and its single channel,
                // with list type 1, a start value of 0 and a fresh VideoConfigureBean. The
                // listener captures the device bound at this position, and every bind replaces it,
                // so a recycled row opens its current device.
                holder.itemView.setOnClickListener(v -> PreviewActivity.startPreviewFromFragment(DeviceLocalFragment.this,
                        new long[]{device.getDeviceID()}, new int[]{device.getChannelID()}, LIST_TYPE_LOCAL, 0,
                        new VideoConfigureBean()));
            }

            @Override
            public int getItemCount() {
                return devices.size();
            }
        };
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared before refilling so that devices from the last resume do not pile
        // up. A null list from the app context leaves it empty.
        devices.clear();
        List<DeviceBean> local = IPCApplication.instance.getAppContext().devGetDeviceList(LIST_TYPE_LOCAL);
        if (local != null) {
            devices.addAll(local);
        }
        // adapter is set in onCreateView, which runs before onResume, so it is not null here.
        adapter.notifyDataSetChanged();
    }
}
