/*
 * Two RecyclerView adapters show one device's channels as covers, one cell per child of the
 * device. Each cell shows the channel alias and binds the cover to the channel. Taps go to the
 * CoverClickListener: onLoadingClick while the device is loading at tap time, otherwise
 * onChannelClick with the channel. A partial rebind carrying the duration payload only rebinds the
 * cover, and payloads without it change nothing. The linear variant also gives each row a 12 dp
 * bottom margin, removed for the last channel.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * Holds the shared device and listener; subclasses supply view creation and binding.
 */
public abstract class NVRCoverAdapter<T extends DeviceListViewHolders.GridBaseHolder> extends RecyclerView.Adapter<T> {

    protected DeviceBean device;
    protected CoverClickListener clickListener;

    public NVRCoverAdapter(DeviceBean deviceBean, CoverClickListener listener) {
        device = deviceBean;
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One cell per child channel of the device.
        return device.getChildCount();
    }

    static class CoverAdapter extends NVRCoverAdapter<DeviceListViewHolders.GridChannelHolder> {

        CoverAdapter(DeviceBean deviceBean, CoverClickListener listener) {
            super(deviceBean, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceListViewHolders.GridChannelHolder gridChannelHolder, int pos) {
            gridChannelHolder.nameTv.setVisibility(View.VISIBLE);
            // Cells past the channel count show an empty cover with the name hidden and clicks
            // removed. The name is made visible again above because holders are recycled.
            if (pos >= device.getChildCount()) {
                //超出通道数的格子不显示
                gridChannelHolder.nameTv.setVisibility(View.GONE);
                gridChannelHolder.channelCover.showEmptyCover();
                gridChannelHolder.itemView.setOnClickListener(null);
            } else {
                final ChannelBean channelBean = device.getChildren().get(pos);
                gridChannelHolder.nameTv.setText(channelBean.getAlias());
                gridChannelHolder.channelCover.bindChannel(channelBean);

                gridChannelHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loading state is read when tapped, not when bound, so a device that
                        // finishes loading later gets channel clicks without a rebind.
                        if (device.isLoading()) {
                            if (clickListener != null) {
                                clickListener.onLoadingClick(device);
                            }
                        } else {
                            if (clickListener != null) {
                                clickListener.onChannelClick(device, channelBean);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceListViewHolders.GridChannelHolder gridChannelHolder, int pos, @NonNull List<Object> payloads) {
            // An empty payload list means a full rebind; a duration payload rebinds only the
            // cover from the channel (the cover has no separate duration view).
            if (payloads == null || payloads.size() == 0) {
                onBindViewHolder(gridChannelHolder, pos);
            } else if (payloads.contains(IPCAppBaseConstants.PAYLOAD_UPDATE_DURATION)) {
                ChannelBean channelBean = device.getChildren().get(pos);
                gridChannelHolder.channelCover.bindChannel(channelBean);
            }
        }

        @NonNull
        @Override
        public DeviceListViewHolders.GridChannelHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new DeviceListViewHolders.GridChannelHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_devicelist_grid_cover_item, viewGroup, false));
        }
    }

    static class GridCoverAdapter extends NVRCoverAdapter<DeviceListViewHolders.GridCoverHolder> {

        GridCoverAdapter(DeviceBean deviceBean, CoverClickListener listener) {
            super(deviceBean, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceListViewHolders.GridCoverHolder gridCoverHolder, int pos) {
            gridCoverHolder.nameTv.setVisibility(View.VISIBLE);
            // Reset to 12 dp on every bind, so a recycled holder that last showed the final row
            // does not keep a zero margin.
            ViewUtils.setBottomMargin(gridCoverHolder.itemView, DeviceUtils.dpToPx(12, gridCoverHolder.itemView.getContext()));
            if (pos >= device.getChildCount()) {
                //超出通道数的格子不显示
                gridCoverHolder.nameTv.setVisibility(View.GONE);
                gridCoverHolder.gridCoverView.showEmptyCover();
                gridCoverHolder.itemView.setOnClickListener(null);
            } else {
                final ChannelBean channelBean = device.getChildren().get(pos);
                gridCoverHolder.nameTv.setText(channelBean.getAlias());
                gridCoverHolder.gridCoverView.bindChannel(channelBean);
                // The last channel loses its bottom margin. With 4 channels, position 3 gets 0 dp
                // and positions 0 to 2 keep 12 dp.
                if (pos + 1 == device.getChildCount()) {
                    ViewUtils.setBottomMargin(gridCoverHolder.itemView, DeviceUtils.dpToPx(0, gridCoverHolder.itemView.getContext()));
                }

                gridCoverHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in the other adapter, the loading check happens at tap time.
                        if (device.isLoading()) {
                            if (clickListener != null) {
                                clickListener.onLoadingClick(device);
                            }
                        } else {
                            if (clickListener != null) {
                                clickListener.onChannelClick(device, channelBean);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceListViewHolders.GridCoverHolder gridCoverHolder, int pos, @NonNull List<Object> payloads) {
            // Same payload handling as the other adapter: an empty or null list means a full bind.
            if (null == payloads || payloads.size() == 0) {
                onBindViewHolder(gridCoverHolder, pos);
            } else if (payloads.contains(IPCAppBaseConstants.PAYLOAD_UPDATE_DURATION)) {
                ChannelBean channelBean = device.getChildren().get(pos);
                // This cover shows no duration of its own; the channel is rebound instead.
                gridCoverHolder.gridCoverView.bindChannel(channelBean);
            }
        }

        @NonNull
        @Override
        public DeviceListViewHolders.GridCoverHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new DeviceListViewHolders.GridCoverHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_devicelist_grid_linear_cover_item, viewGroup, false));
        }

    }

    /**
     * Both adapters report taps through this; the loading callback receives only the device.
     */
    interface CoverClickListener {
        void onChannelClick(DeviceBean device, ChannelBean bean);

        void onLoadingClick(DeviceBean device);
    }
}
