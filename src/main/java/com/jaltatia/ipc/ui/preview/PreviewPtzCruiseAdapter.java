/*
 * Shows a device's PTZ patrol tours as rows, each with its name, an enable switch and a count of
 * its active presets, followed by one footer row for adding a tour. Every row and footer action
 * goes to a single OnItemActionListener, which decides what a tap on a row, the switch or the
 * footer means. A touch listener on each row stores the raw down point in adapter-wide fields, so
 * a later long press can report where the finger went down. Row and footer backgrounds are picked
 * so the list and the footer read as one card with rounded outer corners.
 */
package com.jaltatia.ipc.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewPtzCruiseAdapter extends TPRecyclerViewAdapter<PreviewPtzCruiseAdapter.CruiseItemViewHolder> {

    private OnItemActionListener listener;
    /**
     * Rows to show. setTours swaps this reference, so the adapter always reads whatever list it
     * was last given.
     */
    private List<IPCPathTourInfo> tours = new ArrayList<>();
    private ArrayList<PresetBean> presets;
    private Context context ;

    /**
     * Raw screen coordinates of the latest ACTION_DOWN on any row. All rows share this one pair,
     * and onItemLongClick reads it.
     */
    private float downX;
    private float downY;

    public PreviewPtzCruiseAdapter(Context context, List<IPCPathTourInfo> data, ArrayList<PresetBean> perset) {
        this.tours = data;
        this.context = context;
        presets = perset;
        // The footer is the add-tour row after the tours. Its click reports the footer's own
        // adapter position, which the listener compares with the content count to tell it apart
        // from a tour row.
        setFooterViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_patrol_cruise_info_footer_view, parent, false);
                return new DefaultFootViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {
                View root = holder.itemView.findViewById(R.id.add_cruise_patrol);
                // With no tours the footer is the whole card, so all four corners are rounded.
                // Otherwise only its bottom is rounded, closing off the rows above.
                if (getContentItemCount() == 0) {
                    root.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_corner));
                } else {
                    root.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_bottom_corner));
                }

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    }
                });
            }
        });
    }

    @Override
    public int getContentItemViewType(int position) {
        // All tour rows share one layout, so a single view type is enough.
        return 0;
    }

    @Override
    public CruiseItemViewHolder onCreateContentViewHolder(ViewGroup parent, int item) {
        return new CruiseItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_patrol_cruise_info, parent, false));
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setTours(List<IPCPathTourInfo> tours) {
        this.tours.clear();
        this.tours = tours;
        // Rebinds every row against the new list, which also refreshes the positions captured by
        // the click lambdas.
        notifyDataSetChanged();
    }

    @Override
    public int getContentItemCount() {
        return tours.size();
    }


    @Override
    public void onBindContentViewHolder(CruiseItemViewHolder holder, final int position) {
        final IPCPathTourInfo info = tours.get(position);
        if (info == null) {
            return;
        }
        // Only the first row rounds its top corners. Together with the footer's rounded bottom,
        // the rows and footer form one card.
        if (position == 0) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_share_white_bg_with_10dp_top_corner));
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.color.white));
        }
        holder.titleText.setText(info.getTourName());
        // Only shows the tour's current state. A tap on the switch is reported through
        // onEnableToggle rather than applied here.
        holder.switchView.animateToState(info.isEnable());
        holder.switchView.setOnClickListener((view) -> onEnableClick(position, view));
        int presetCount = info.getActivePresetCount(presets);
        holder.hintText.setTextColor(ContextCompat.getColor(context, R.color.black_60));
        // The singular string is used for exactly one preset and the plural otherwise. For
        // example, 1 gives the preset form, while 0 or 3 give the presets form.
        if (presetCount == 1) {
            holder.hintText.setText(context.getString(R.string.preview_ptz_cruise_preset_num, presetCount));
        } else {
            holder.hintText.setText(context.getString(R.string.preview_ptz_cruise_presets_num, presetCount));
        }
        // The lambdas capture the position bound now. setTours rebinds everything, so they stay in
        // step after the list changes.
        holder.itemView.setOnTouchListener((view, event) -> onItemTouch(view, event));
        holder.itemLayout.setOnClickListener((view) -> onItemClick(position, view));
        holder.itemLayout.setOnLongClickListener((view) -> onItemLongClick(position, holder, view));
    }

    private void onEnableClick(int position, View view) {
        if (listener != null) {
            listener.onEnableToggle(position);
        }
    }

    /**
     * Only records the down point and returns false. The event is not consumed, so the click and
     * long-click listeners still fire.
     */
    private boolean onItemTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        }
        return false;
    }

    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    private boolean onItemLongClick(int position, CruiseItemViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemLongClick(position, holder.itemView, downX, downY);
        }
        // Returning true consumes the long press, so the plain click does not also fire when the
        // finger lifts.
        return true;
    }

    /**
     * Callbacks for row actions. Positions are adapter positions, and the footer reports its own
     * position through onItemClick.
     */
    public interface OnItemActionListener {

        void onEnableToggle(int position);

        void onItemClick(View view, int position);

        void onItemLongClick(int position, View view, float x, float y);
    }

    class CruiseItemViewHolder extends RecyclerView.ViewHolder {
        private TextView hintText;
        private AnimationSwitch switchView;
        private TextView titleText;
        private View itemLayout;
        private View divider;

        public CruiseItemViewHolder(@NonNull View itemView) {
            super(itemView);
            hintText = itemView.findViewById(R.id.preview_cruise_text_hint);
            switchView = itemView.findViewById(R.id.preview_cruise_to_setting);
            itemLayout = itemView.findViewById(R.id.preview_cruise_item_layout);
            titleText = itemView.findViewById(R.id.preview_cruise_text);
            divider = itemView.findViewById(R.id.item_divider_view);

        }
    }
}
