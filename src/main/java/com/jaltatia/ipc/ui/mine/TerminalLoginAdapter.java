/*
 * Lists terminals that have logged in to the account, one row per entry, with an icon, a name, the
 * last-login time and a region. The entry at position 0 is always shown as the current terminal:
 * its time text becomes a "current" label in blue and its trailing icon is hidden. Every other row
 * shows the formatted time in gray with the icon visible. Clicking a row sends the view, its
 * position and that row's bean to the registered listener, and with no listener set the click does
 * nothing.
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
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class TerminalLoginAdapter extends TPRecyclerViewAdapter<TerminalLoginAdapter.TerminalLoginViewHolder> {
    /**
     * The constructor replaces this with the caller's list, which every bind reads directly.
     */
    private List<TerminalLoginActivityBean> terminals = new ArrayList<>();
    private Context context;
    private OnTerminalLoginClickListener listener;

    public TerminalLoginAdapter(Context context, List<TerminalLoginActivityBean> terminals) {
        this.terminals = terminals;
        this.context = context;
    }

    /**
     * Looks up the bean at click time, so the position must still be inside the list.
     */
    private void onItemClick(final int position, View view) {
        if (listener != null) {
            listener.onTerminalItemClick(view ,position, terminals.get(position));
        }
    }

    // Maps the terminal meta type to its device icon
    private int getDeviceIcon(String metaType) {
        // A null meta type makes this String switch throw; codes other than "1" to "4" fall back
        // to the generic icon.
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
    public void onBindContentViewHolder(TerminalLoginViewHolder holder, int position) {
        // Picks the corner shape from the row's place in the list; a single row is checked first
        // so it gets all four corners rather than only the top ones.
        if (getContentItemCount() == 1) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_corner));
        } else if (position == 0) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_top_corner));
        } else if (position == getContentItemCount() - 1) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_bottom_corner));
            // Only the last row of a list with more than one row hides its divider here.
            holder.dividerView.setVisibility(View.GONE);
        }
        holder.iconView.setImageResource(getDeviceIcon(terminals.get(position).getTerminalMeta()));
        holder.nameView.setText(!TextUtils.isEmpty(terminals.get(position).getTerminalName()) ? terminals.get(position).getTerminalName() : context.getString(R.string.account_login_device_unknown_deivce_hint));
        // hh together with a gives a 12-hour clock with an AM/PM marker, placed after a two-digit
        // year, month and day.
        String loginTime = DeviceUtils.formatWithPattern(new SimpleDateFormat("yy/MM/dd, hh:mma"), terminals.get(position).getLlLastLoginTimeStamp());
        // Row 0 shows the current-terminal label instead of a time, and the next line colors it to
        // match.
        holder.loginTimeView.setText(position == 0 ? context.getString(R.string.account_login_device_current) : loginTime);
        holder.loginTimeView.setTextColor(context.getResources().getColor(position == 0 ? R.color.text_blue_dark : R.color.share_gray));
        // Row 0 has no trailing icon and all other rows show it, and setting it on every bind
        // resets recycled rows.
        holder.checkView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.locationView.setText(terminals.get(position).getLastLoginRegion());
        // The lambda keeps the position from this bind.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public TerminalLoginViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new TerminalLoginViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_terminal_login_act, parent, false));
    }

    public void setOnItemClickListener(OnTerminalLoginClickListener listener) {
        this.listener = listener;
    }

    class TerminalLoginViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView loginTimeView;
        ImageView checkView;
        View dividerView;
        TextView locationView;

        public TerminalLoginViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.login_device_type_cover_iv);
            nameView = itemView.findViewById(R.id.login_device_name_tv);
            loginTimeView = itemView.findViewById(R.id.manage_device_login_time_tv);
            checkView = itemView.findViewById(R.id.login_icon_iv);
            dividerView = itemView.findViewById(R.id.login_device_divider);
            locationView = itemView.findViewById(R.id.manage_device_login_location_tv);
        }
    }

    public interface OnTerminalLoginClickListener {
        void onItemClick(View v, int position);
        void onTerminalItemClick(View v, int position, TerminalLoginActivityBean terminalLoginActivityBean);
    }
}
