/*
 * Shows a fixed, numbered list of troubleshooting tips for finding a device during onboarding.
 * update() fills the list from five string resources and refreshes every row. onBindViewHolder
 * numbers each row from its position and fills in the title, plus the content when there is one.
 * The list stays empty until update() is called.
 */
package com.jaltatia.ipc.feature.onboarding.generalSetting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingFindDeviceTipsAdapter extends RecyclerView.Adapter<OnBoardingFindDeviceTipsAdapter.TipViewHolder> {

    /**
     * Rows in display order; the number shown on screen is the index plus one.
     */
    private List<TipItem> items = new ArrayList<>();

    /**
     * Reads strings through the application instance's resources rather than a view's context, so
     * update() needs no context argument.
     */
    private String getString(@StringRes int id) {
        return IPCApplication.instance.getResources().getString(id);
    }

    @Override
    public void onBindViewHolder(@NonNull TipViewHolder holder, int position) {
        TipItem item = items.get(position);

        // Position is zero-based, so the first tip shows "1".
        holder.indexView.setText(Integer.toString(position + 1));
        // A null title leaves whatever text the recycled view already has.
        if (item.getTitle() != null) {
            holder.titleView.setText(item.getTitle());
        }
        // The content view is only ever made visible here; all five tips built by update() pass
        // null content, so they skip this branch.
        if (item.getContent() != null) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(item.getContent());
        }
    }

    @NonNull
    @Override
    public TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_onboarding_find_device_tips, parent, false);
        return new TipViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public void update() {
        // Clearing first keeps repeated calls from stacking duplicate tips.
        items.clear();
        items.add(new TipItem( getString(R.string.onboarding_find_deivce_tips_same_network_title), null));
        items.add(new TipItem(getString(R.string.onboarding_find_deivce_tips_enable_wifi_content), null));
        items.add(new TipItem( getString(R.string.onboarding_find_deivce_tips_turn_off_vpn_title), null));
        items.add(new TipItem( getString(R.string.onboarding_find_deivce_tips_device_connect_cloud_confirm_title), null));
        items.add(new TipItem(getString(R.string.onboarding_find_deivce_tips_Local_network_permissions_title), null));

        // The whole data set changed, so every row is redrawn.
        notifyDataSetChanged();
    }



    class TipViewHolder extends RecyclerView.ViewHolder {
        TextView indexView;
        TextView titleView;
        TextView contentView;
        public TipViewHolder(View view) {
            super(view);
            indexView = view.findViewById(R.id.index_tv);
            titleView = view.findViewById(R.id.find_device_tips_title_tv);
            contentView = view.findViewById(R.id.find_device_tips_content_tv);
        }
    }

    /**
     * One tip: a title and an optional content line, where null means there is none.
     */
    class TipItem {
        String title;
        String content;

        public TipItem(String x, String y) {
            this.title = x;
            this.content = y;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }



}
