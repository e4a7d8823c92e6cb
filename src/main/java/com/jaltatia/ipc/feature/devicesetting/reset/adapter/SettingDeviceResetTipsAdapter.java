/*
 * Holds the ordered list of reset-tip strings that a RecyclerView shows as numbered rows. A caller
 * fills the list with one of the load methods, or empties it with clearTips. Each of these
 * replaces the whole list and then calls notifyDataSetChanged. When a row is bound, its number and
 * text are placed into a formatter string.
 */
package com.jaltatia.ipc.feature.devicesetting.reset.adapter;

import android.text.TextUtils;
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

public class SettingDeviceResetTipsAdapter extends RecyclerView.Adapter<SettingDeviceResetTipsAdapter.TipsViewHolder> {
    /**
     * Created empty and only cleared or added to, never reassigned, so it is not null in practice.
     * Insertion order is the order the rows appear on screen.
     */
    private List<String> tips = new ArrayList<>();

    /**
     * Reads resources from the application instance, so the load methods need no Context from the
     * caller.
     */
    private String resolveString(@StringRes int resid){
        return IPCApplication.instance.getResources().getString(resid);
    }

    public void clearTips(){
        tips.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TipsViewHolder holder, int position) {
        String tipContent = tips.get(position);
        // The row number is 1-based, so the tip at position 0, "X", is formatted with the
        // arguments (1, "X"). An empty tip skips setText.
        if (!TextUtils.isEmpty(tipContent)) holder.titleView.setText(IPCApplication.instance.getResources().getString(R.string.device_reset_reset_device_tips_formatter, position + 1, tipContent));
    }

    @Override
    public int getItemCount() {
        return tips == null ? 0 : tips.size();
    }

    @NonNull
    @Override
    public TipsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View resetTipsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_setting_reset_device_tips, parent,false);
        return new TipsViewHolder(resetTipsView);
    }

    /**
     * Fills exactly three entries: network, cloud service and password.
     */
    public void loadDefaultTips(){
        tips.clear();
        tips.add(resolveString(R.string.device_reset_reset_device_tips_network_settings));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_cloud_service_settings));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_password_settings));
        notifyDataSetChanged();
    }

    /**
     * Always adds six entries. When isNVR is true it adds three more, for nine rows.
     */
    public void loadDeviceTips(boolean isNVR){
        tips.clear();
        tips.add(resolveString(R.string.general_setting));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_event_settings));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_recording_storage_settings));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_video_display_settings));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_audio_settings));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_ptz_settings));
        if (isNVR){
            tips.add(resolveString(R.string.device_reset_reset_device_tips_password_settings));
            tips.add(resolveString(R.string.device_reset_reset_device_tips_network_settings));
            tips.add(resolveString(R.string.device_reset_reset_device_tips_folow_management_settings));
        }
        notifyDataSetChanged();
    }

    /**
     * Fills six entries. Nothing in this method reads isNVR.
     */
    public void loadChannelTips(boolean isNVR){
        tips.clear();
        tips.add(resolveString(R.string.general_setting));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_notification_settings));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_channel_settings));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_recording_storage_settings));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_password_settings));
        tips.add(resolveString(R.string.device_reset_reset_device_tips_network_settings));
        notifyDataSetChanged();
    }

    /**
     * Caches the title TextView once per inflated row, so binding needs no view lookup.
     */
    class TipsViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;

        public TipsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.reset_device_tips_title_tv);
        }
    }
}
