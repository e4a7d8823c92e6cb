/*
 * Feeds a RecyclerView a fixed list of five feedback categories, each shown as an icon and a
 * localized name, and reports taps through OnDeviceSelectListener. The list stays null until
 * refresh runs. refresh creates or clears the list, fills it through loadDeviceTypes and then
 * redraws. Each row holds an FAQ address made of a per-category query plus a shared parameter
 * string. A click hands the item captured at bind time to the listener.
 */
package com.jaltatia.ipc.ui.mine.feedback;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.util.UrlParamsUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeListAdapter extends RecyclerView.Adapter {

    /**
     * Receives the tapped row's FAQ address, display name, type and model, passed straight from
     * that row's DeviceTypeItem.
     */
    public interface OnDeviceSelectListener {
        public void onDeviceSelected(String faqUrl, String deviceName, String deviceType, String deviceModel);
    }

    private Context context;

    /**
     * Null until the first refresh; getItemCount treats that as an empty list.
     */
    private List<DeviceTypeItem> deviceTypes;
    private OnDeviceSelectListener listener;

    public DeviceTypeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends one item per category in display order and assumes deviceTypes already exists, so
     * only refresh calls it. The localized title is used as both name and model, and also as
     * device type for the first two categories. The other three pass an empty string as the type.
     */
    private void loadDeviceTypes() {
        Resources res = context.getResources();
        // Fetched once and appended to all five FAQ addresses, so they share the same trailing
        // parameters.
        String params = UrlParamsUtils.getUrlParams();

        {
            String id = res.getString(R.string.feedback_type_camera);
            deviceTypes.add(new DeviceTypeItem(R.drawable.feedback_type_camera, id, "https://www.vendor.example/app/faq/?productType=camera" + params, id, id));
        }
        {
            String id = res.getString(R.string.feedback_type_nvr);
            deviceTypes.add(new DeviceTypeItem(R.drawable.feedback_type_nvr, id, "https://www.vendor.example/app/faq/?productType=nvr" + params, id, id));
        }
        {
            String id = res.getString(R.string.feedback_type_app);
            deviceTypes.add(new DeviceTypeItem(R.drawable.feedback_type_app, id, "https://www.vendor.example/app/faq/?productType=app" + params, "", id));
        }
        {
            String id = res.getString(R.string.feedback_type_security_manager);
            deviceTypes.add(new DeviceTypeItem(R.drawable.feedback_type_security_manager, id, "https://www.vendor.example/app/faq/?productType=security" + params, "", id));
        }
        {
            String id = res.getString(R.string.feedback_type_others);
            deviceTypes.add(new DeviceTypeItem(R.drawable.feedback_type_others, id, "https://www.vendor.example/app/faq/?productType=others" + params, "", id));
        }
    }

    /**
     * Clearing before loading stops repeated calls from duplicating rows; notifyDataSetChanged
     * then rebinds every visible row.
     */
    public void refresh() {
        if (deviceTypes == null) {
            deviceTypes = new ArrayList<>();
        }
        deviceTypes.clear();
        loadDeviceTypes();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return deviceTypes == null ? 0 : deviceTypes.size();
    }

    public void setListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the inflater
        // still applies the parent's layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_device_type_list, parent, false);
        return new DeviceTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceTypeItem item = deviceTypes.get(position);
        DeviceTypeViewHolder deviceTypeHolder = (DeviceTypeViewHolder) holder;
        deviceTypeHolder.icon.setImageResource(item.iconRes);
        deviceTypeHolder.name.setText(item.name);
        // A new listener is set on every bind because holders are recycled, and a click must
        // report the item shown now, not one bound earlier.
        deviceTypeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that happen before setListener is called are ignored.
                if (listener != null) {
                    listener.onDeviceSelected(item.faqUrl, item.name, item.deviceType, item.deviceModel);
                }
            }
        });
    }

    class DeviceTypeViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;

        public DeviceTypeViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_device_type_icon);
            name = itemView.findViewById(R.id.tv_device_type_name);
        }
    }

    /**
     * Plain data holder for one row; onBindViewHolder reads its fields directly.
     */
    class DeviceTypeItem {

        int iconRes;
        String name;
        String faqUrl;
        String deviceType;
        String deviceModel;

        public DeviceTypeItem(int iconRes, String name, String faqUrl, String deviceType, String deviceModel) {
            this.iconRes = iconRes;
            this.name = name;
            this.faqUrl = faqUrl;
            this.deviceType = deviceType;
            this.deviceModel = deviceModel;
        }
    }
}
