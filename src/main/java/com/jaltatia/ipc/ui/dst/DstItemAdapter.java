/*
 * A RecyclerView adapter that shows time labels, each with a toggle marking whether it is
 * selected. Binding records the position of the selected row in selectedPosition. Each row gets a
 * click listener that moves the selection through a handler post and then calls the change
 * listener. The items list is held by reference, so changes made to it by the creator show after a
 * notify call.
 */
package com.jaltatia.ipc.ui.dst;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DstItemInfo;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class DstItemAdapter extends RecyclerView.Adapter<DstItemAdapter.ItemViewHolder> {

    private Context context;
    ArrayList<DstItemInfo> items;
    Handler handler;
    /**
     * Written only in onBindViewHolder, so it holds the last bound selected row and stays 0 until
     * such a row is bound.
     */
    int selectedPosition;
    OnItemChangedListener listener;

    public DstItemAdapter(Context context, ArrayList<DstItemInfo> items, OnItemChangedListener listener) {
        this.context = context;
        this.items = items;
        // The no-argument Handler uses the constructing thread's looper, so posted selection
        // changes run on that thread.
        handler = new Handler();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        DstItemInfo item = items.get(position);
        holder.timeTextView.setText(item.getTime());
        holder.toggleButton.setChecked(item.isSelected());

        // Unselected rows leave selectedPosition alone. After a selection moves, rebinding the
        // newly selected row is what updates it.
        if(item.isSelected()) {
            selectedPosition = holder.getAdapterPosition();
        }

        // Each bind creates a new listener that holds this holder, and the holder's current
        // adapter position is read only when the row is clicked.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.re_dst_item, parent, false);
        return new ItemViewHolder(view);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView timeTextView;
        ToggleButton toggleButton;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTextView = itemView.findViewById(R.id.time);
            toggleButton = itemView.findViewById(R.id.time_tb);
        }
    }

    public interface OnItemChangedListener {
        public void onItemChanged();
    }
}
