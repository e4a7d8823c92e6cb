/*
 * Shows a list of candidate terminals in a RecyclerView, one row per entry, with a name, a type
 * icon, a last-login line and a check mark. Beside the entries the adapter keeps a parallel list
 * of Boolean flags that decides whether each row's check mark is visible, and the constructor sets
 * every flag to true. A row click passes the view, the position and that same flag list to the
 * registered listener. The adapter never flips a flag itself, so the listener has to change it,
 * and the row shows the new state when it is next bound.
 */
package com.jaltatia.ipc.ui.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.CandidateTerminalInfoBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class ManageDeviceAdapter extends TPRecyclerViewAdapter<ManageDeviceAdapter.ManageDeviceViewHolder> {
    /**
     * The constructor replaces this with the caller's list and keeps that reference, so
     * getContentItemCount always reads the caller's current size.
     */
    private List<CandidateTerminalInfoBean> devices = new ArrayList<>();
    private Context context;
    /**
     * Indexed like devices: entry i controls the check mark of row i, so it needs an entry for
     * every bound position or get throws.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<>();
    private OnDeviceItemClickListener listener;

    public ManageDeviceAdapter(Context context, List<CandidateTerminalInfoBean> devices) {
        this.context = context;
        this.devices = devices;
        initCheckedStates();
    }

    /**
     * Hands over the live flag list rather than a copy, so the listener can update it in place.
     */
    private void onItemClick(final int position, View view) {
        if (listener != null) {
            listener.onItemCheckChanged(view ,position, checkedStates);
        }
    }

    // Maps the terminal meta type to its device icon
    private int getDeviceIcon(String metaType) {
        // A switch on a String throws NullPointerException for null, so the meta type must be set;
        // for example "3" gives the iPhone icon and any unknown code gives the generic one.
        switch (metaType) {
            case "1":
                return R.drawable.ic_android_phone_44;
            case "2":
            case "3":
                return R.drawable.ic_iphone_44;
            case "4":
                return R.drawable.ic_pad_24;
            default:
                return R.drawable.ic_other_device;
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public int getContentItemCount() {
        return devices.size();
    }

    /**
     * Returns the same list the adapter reads when binding, not a copy.
     */
    public ArrayList<Boolean> getCheckedStates() {
        return checkedStates;
    }

    public void initCheckedStates() {
        for (int i = 0 ; i < devices.size() ; i++) {
            // add(i, true) inserts at index i; starting from an empty list this leaves one true
            // per device, e.g. three devices give [true, true, true].
            checkedStates.add(i,true);
        }
    }

    @Override
    public void onBindContentViewHolder(ManageDeviceViewHolder holder, int position) {
        // Rounded corners depend on the row's place: a lone row gets all four, the first row the
        // top ones, the last row the bottom ones.
        if (getContentItemCount() == 1) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_corner));
        } else if (position == 0) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_top_corner));
        } else if (position == getContentItemCount() - 1) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_bottom_corner));
            holder.dividerView.setVisibility(View.GONE);
        }
        holder.nameView.setText(!TextUtils.isEmpty(devices.get(position).getmTerminalName()) ? devices.get(position).getmTerminalName() : context.getString(R.string.account_login_device_unknown_deivce_hint));
        holder.checkView.setVisibility(checkedStates.get(position) ? View.VISIBLE : View.GONE);
        holder.iconView.setImageResource(getDeviceIcon(devices.get(position).getmTerminalMete()));
        // The pattern gives an abbreviated month, a two-digit day and a four-digit year in the
        // default locale.
        String loginTime = DeviceUtils.formatWithPattern(new SimpleDateFormat("MMM dd, yyyy"), devices.get(position).getmLastLoginTimeStamp());
        holder.loginTimeView.setText(context.getString(R.string.account_manage_trusted_device_login_last_time, loginTime));
        // The lambda keeps the position from this bind, and the click reports it until the row is
        // bound again.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // Sets the divider on every bind, so every row but the last shows it again even if a
        // recycled view had it hidden.
        holder.dividerView.setVisibility(position == devices.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public ManageDeviceViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new ManageDeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_manage_trusted_device_list, parent, false));
    }

    public void setOnItemClickListener(OnDeviceItemClickListener listener) {
        this.listener = listener;
    }

    class ManageDeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView loginTimeView;
        ImageView checkView;
        View dividerView;

        public ManageDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.manage_device_type_cover_iv);
            nameView = itemView.findViewById(R.id.manage_device_name_tv);
            loginTimeView = itemView.findViewById(R.id.manage_device_login_time_tv);
            checkView = itemView.findViewById(R.id.manage_device_check_or_delete_iv);
            dividerView = itemView.findViewById(R.id.manage_device_divider);
        }
    }

    public interface OnDeviceItemClickListener {
        void onItemClick(View v, int position);
        void onItemCheckChanged(View v,int position, List<Boolean> checkedStates);
    }
}
