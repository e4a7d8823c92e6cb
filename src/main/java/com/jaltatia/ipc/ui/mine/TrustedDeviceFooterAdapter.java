/*
 * Shows the account's trusted terminals and registers a footer view producer in the constructor
 * that inflates its own layout and binds nothing. Each content row shows an icon, a name and a
 * last-login date. Position 0 is treated as the current terminal: it shows a current badge and
 * label and hides the close icon, while the other rows show the close icon and a last-login line.
 * A row click passes the view, the position and that row's bean to the registered listener, if
 * there is one. Content rows reuse the list-item layout and view IDs of the device-management
 * list.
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
import com.jaltatia.ipc.bean.TerminalLoginActivityBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class TrustedDeviceFooterAdapter extends TPRecyclerViewAdapter<TrustedDeviceFooterAdapter.TrustedDeviceViewHolder> {
    /**
     * Has no default list, so a null constructor argument makes getContentItemCount throw.
     */
    private List<TerminalLoginActivityBean> terminals;
    private Context context;
    private List<Boolean> checkedStates = new ArrayList<>();
    private OnTrustedDeviceClickListener listener;

    public TrustedDeviceFooterAdapter(Context context, List<TerminalLoginActivityBean> terminals) {
        this.context = context;
        this.terminals = terminals;
        // The footer's onBindViewHolder is empty, so the footer shows only what its layout
        // defines.
        addViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View footerView = (LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_manage_trusted_device_footer, parent, false));
                return (new ViewProducer.DefaultFootViewHolder(footerView));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {
            }
        });
    }

    /**
     * Reads the bean at click time, so the captured position must still be in range.
     */
    private void onItemClick(final int position, View view) {
        if (listener != null) {
            listener.onTerminalItemClick(view ,position, terminals.get(position));
        }
    }

    // Maps the terminal meta type to its device icon
    private int getDeviceIcon(String metaType) {
        // A null meta type throws in this String switch; unrecognised codes give the generic icon.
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
        return terminals.size();
    }

    @Override
    public void onBindContentViewHolder(TrustedDeviceViewHolder holder, int position) {
        // Corner shape follows the row's place: a lone row gets all corners, the first row the top
        // ones and the last row the bottom ones; a one-row list takes the first branch even though
        // its row is also first and last.
        if (getContentItemCount() == 1) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_corner));
        } else if (position == 0) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_top_corner));
        } else if (position == getContentItemCount() - 1) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_bottom_corner));
            holder.dividerView.setVisibility(View.GONE);
        }
        // Only row 0, the current terminal, shows the badge; both visibilities are set on every
        // bind so a recycled view drops the previous row's state.
        holder.currentIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.checkView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The shared layout's trailing image is swapped for a close icon on every bind.
        holder.checkView.setImageResource(R.drawable.ic_close_24);
        holder.iconView.setImageResource(getDeviceIcon(terminals.get(position).getTerminalMeta()));
        holder.nameView.setText(!TextUtils.isEmpty(terminals.get(position).getTerminalName()) ? terminals.get(position).getTerminalName() : context.getString(R.string.account_login_device_unknown_deivce_hint));
        // Abbreviated month, two-digit day and four-digit year in the default locale; row 0 does
        // not use the result.
        String loginTime = DeviceUtils.formatWithPattern(new SimpleDateFormat("MMM dd, yyyy"), terminals.get(position).getLlLastLoginTimeStamp());
        // Other rows pass the date as the format argument of the last-login string resource.
        holder.loginTimeView.setText(position == 0 ? context.getString(R.string.account_login_device_current) : context.getString(R.string.account_manage_trusted_device_login_last_time, loginTime));
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        // Sets the divider on every row, so only the last row hides it, whatever the corner branch
        // did.
        holder.dividerView.setVisibility(position == terminals.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public TrustedDeviceViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new TrustedDeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_manage_trusted_device_list, parent, false));
    }

    public void setOnItemClickListener(OnTrustedDeviceClickListener listener) {
        this.listener = listener;
    }

    class TrustedDeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView loginTimeView;
        ImageView checkView;
        View dividerView;
        TextView currentIcon;

        public TrustedDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.manage_device_type_cover_iv);
            nameView = itemView.findViewById(R.id.manage_device_name_tv);
            loginTimeView = itemView.findViewById(R.id.manage_device_login_time_tv);
            checkView = itemView.findViewById(R.id.manage_device_check_or_delete_iv);
            dividerView = itemView.findViewById(R.id.manage_device_divider);
            currentIcon = itemView.findViewById(R.id.manage_device_current_device_icon);
        }
    }

    public interface OnTrustedDeviceClickListener {
        void onItemClick(View v, int position);
        void onTerminalItemClick(View v, int position, TerminalLoginActivityBean terminal);
    }
}
