/*
 * Lists patrol tours as single-choice rows, reusing presetForParkAdapter.Holder and its name view.
 * Each row shows the tour name and a preset count that the tour works out against the given preset
 * list. setData replaces the tours, the presets and the selected index. Tapping a row moves the
 * selection, redraws every row and reports the new index to the listener.
 */
package com.jaltatia.ipc.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/** The patrol tours a camera can go back to when idle (auto-recover); one of them is chosen. */
class patrolForParkAdapter extends RecyclerView.Adapter<presetForParkAdapter.Holder> {

    interface PatrolSelectListener {
        void onPatrolSelected(int position);
    }

    private final Context context;
    private final List<IPCPathTourInfo> tours = new ArrayList<>();
    /**
     * Passed to each tour when its preset count is worked out.
     */
    private final ArrayList<PresetBean> presets = new ArrayList<>();
    /**
     * -1 means no tour is chosen.
     */
    private int selectedIndex = -1;
    private PatrolSelectListener listener;

    patrolForParkAdapter(Context context) {
        this.context = context;
    }

    void setOnPatrolSelectListener(PatrolSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The index is stored without a check, so hasSelection must be used before indexing with it.
     */
    void setData(List<IPCPathTourInfo> tours, List<PresetBean> presets, int selectedIndex) {
        this.tours.clear();
        this.tours.addAll(tours);
        this.presets.clear();
        this.presets.addAll(presets);
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    int getSelectedIndex() {
        return selectedIndex;
    }

    boolean hasSelection() {
        // For example, index 3 with 3 tours is out of range and gives false.
        return selectedIndex >= 0 && selectedIndex < tours.size();
    }

    @NonNull
    @Override
    public presetForParkAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new presetForParkAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.listitem_ptz_park_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull presetForParkAdapter.Holder holder, int position) {
        IPCPathTourInfo tour = tours.get(position);
        int count = tour.getActivePresetCount(presets);
        // The singular text is used only for a count of 1, so 0 uses the plural.
        holder.name.setText(context.getString(R.string.ptz_patrol_preset_stay, tour.getTourName(), context.getString(
                count == 1 ? R.string.preview_ptz_cruise_preset_num : R.string.preview_ptz_cruise_presets_num, count)));
        holder.name.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time. notifyDataSetChanged redraws every row, so the old
            // row loses its selected state.
            selectedIndex = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onPatrolSelected(selectedIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tours.size();
    }
}
