/*
 * Keeps a list of preset names and one chosen row. setData replaces both the list and the chosen
 * index, then redraws. A tap on a row moves the choice, redraws every row so only that row is
 * marked selected, and reports the new index to the listener. The owner reads the choice back
 * through getSelectedIndex and hasSelection.
 */
package com.jaltatia.ipc.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/** The presets a camera can go back to when idle (auto-recover); one of them is chosen. */
class presetForParkAdapter extends RecyclerView.Adapter<presetForParkAdapter.Holder> {

    interface PresetSelectListener {
        void onPresetSelected(int position);
    }

    private final Context context;
    private final List<PresetBean> presets = new ArrayList<>();
    /**
     * -1 means nothing is chosen. setData may also pass an index outside the list, and
     * hasSelection then reports that as no choice.
     */
    private int selectedIndex = -1;
    private PresetSelectListener listener;

    presetForParkAdapter(Context context) {
        this.context = context;
    }

    void setOnPresetSelectListener(PresetSelectListener listener) {
        this.listener = listener;
    }

    void setData(long deviceId, int listType, int channelId, List<PresetBean> presets, int selectedIndex) {
        this.presets.clear();
        this.presets.addAll(presets);
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * True only for an index inside the current list. Example: with 3 presets, index 2 gives true,
     * while -1 or 3 gives false.
     */
    boolean hasSelection() {
        return selectedIndex >= 0 && selectedIndex < presets.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.listitem_ptz_park_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(presets.get(position).getName());
        // Every rebind sets the selected state explicitly, so a recycled row never keeps the mark
        // of the row it showed before.
        holder.name.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not taken from the bound position,
            // because rows can shift after binding. Redrawing the whole list clears the mark on
            // the row that was chosen before.
            selectedIndex = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onPresetSelected(selectedIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ptz_park_choice_tv);
        }
    }
}
