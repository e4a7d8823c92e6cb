/*
 * Shows a read-only, numbered list of the clients connected to a device, giving each client's
 * connection type, IP, model and location. onCreateView first fetches the connection list once
 * from appContext, using the device and list type from the hosting activity. It then sets up the
 * RecyclerView with a divider and the adapter. The adapter reads clientConnections directly, and
 * nothing here refetches it or notifies the adapter afterwards, so the list is a snapshot taken
 * when the view was created.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceClientConnectionBean;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.devicelist.DeviceListItemDecoration;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingConnectingClientInfoFragment extends BaseModifyDeviceSettingInfoFragment {

    private static final String TAG = "SettingConnectingClientInfoFragment";

    private RecyclerView clientRecyclerView;

    private ConnectingClientAdapter adapter;

    /**
     * Starts empty but is replaced by the fetch in initData before the adapter is attached.
     */
    private ArrayList<DeviceClientConnectionBean> clientConnections = new ArrayList<>();

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        // Fetched once per view creation; later connection changes are not picked up while this
        // page stays open.
        clientConnections = appContext.devGetClientConnectionInfos(deviceBean.getDeviceID(), listType);

    }

    private void initView(View root) {
        clientRecyclerView = root.findViewById(R.id.setting_connecting_client_list);
        adapter = new ConnectingClientAdapter();
        clientRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws the device-list divider drawable between client rows.
        clientRecyclerView.addItemDecoration(new DeviceListItemDecoration(getResources().getDrawable(R.drawable.divider_devicelist_list)));
        clientRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_device_connecting_client));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole hosting activity.
                activity.finish();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_setting_connecting_client, container, false);
        // initData must run first, because it sets deviceBean and listType for the fetch and fills
        // clientConnections, which the adapter reads as soon as it is attached.
        initData();
        initView(root);
        return root;
    }

    class ConnectingClientViewHolder extends RecyclerView.ViewHolder {

        TextView locationText;
        TextView modelText;
        TextView ipAddressText;
        TextView netStateText;
        TextView numberText;

        private ConnectingClientViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.connecting_client_number_tv);
            netStateText = itemView.findViewById(R.id.connecting_client_net_state_tv);
            ipAddressText = itemView.findViewById(R.id.connecting_client_ip_address_tv);
            modelText = itemView.findViewById(R.id.connecting_client_model_tv);
            locationText = itemView.findViewById(R.id.connecting_client_location_tv);
        }
    }

    private class ConnectingClientAdapter extends RecyclerView.Adapter<ConnectingClientViewHolder> {

        public ConnectingClientAdapter() {

        }

        @NonNull
        @Override
        public ConnectingClientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConnectingClientViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.listitem_setting_connecting_client_info, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConnectingClientViewHolder holder, int position) {
            // Rows are numbered from 1, so position 0 shows "1" and position 4 shows "5".
            holder.numberText.setText(String.valueOf(position + 1));
            holder.netStateText.setText(clientConnections.get(position).getConnectType());
            holder.ipAddressText.setText(clientConnections.get(position).getIP());
            holder.modelText.setText(clientConnections.get(position).getModel());
            holder.locationText.setText(clientConnections.get(position).getLocation());
        }

        @Override
        public int getItemCount() {
            // The row count follows the fetched list's size, so an empty result shows no rows.
            return clientConnections.size();
        }
    }
}
