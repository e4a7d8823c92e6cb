/*
 * Backs the do-not-disturb list with a private copy of the rules, followed by one extra add row.
 * Each rule row shows its start-end time and weekdays and has a remove control. Taps report the
 * row's current adapter position to the listener, which can recognise the add row by comparing
 * that position with getAddItemPosition. setRules replaces the copy and redraws everything.
 */
package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.SilentModeRule;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The do-not-disturb periods (time of day and weekdays), each removable, and an add row last.
 */
public class DisturbTimeAdapter extends RecyclerView.Adapter<DisturbTimeAdapter.RuleHolder> {

    public interface OnRuleActionListener {
        void onRuleClick(int position);

        void onRuleRemove(int position);
    }

    private final Context context;
    /**
     * The adapter's own copy, so later changes to the caller's list do not reach the adapter until
     * setRules is called.
     */
    private final List<SilentModeRule> rules = new ArrayList<>();
    private final OnRuleActionListener listener;

    public DisturbTimeAdapter(Context context, List<SilentModeRule> rules, OnRuleActionListener listener) {
        this.context = context;
        this.listener = listener;
        setRules(rules);
    }

    public void setRules(List<SilentModeRule> newRules) {
        rules.clear();
        // Null is treated as no rules, which leaves only the add row.
        if (newRules != null) {
            rules.addAll(newRules);
        }
        notifyDataSetChanged();
    }

    /**
     * The add row sits right after the last rule: with 3 rules it is position 3, and with none it
     * is position 0.
     */
    public int getAddItemPosition() {
        return rules.size();
    }

    @NonNull
    @Override
    public RuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RuleHolder(LayoutInflater.from(context).inflate(R.layout.listitem_ui2_rule_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RuleHolder holder, int position) {
        if (position == getAddItemPosition()) {
            holder.titleTv.setText(R.string.ui2_disturb_add_period);
            holder.subTv.setText("");
            holder.removeTv.setVisibility(View.GONE);
        } else {
            SilentModeRule rule = rules.get(position);
            holder.titleTv.setText(rule.getStartTimeString(context) + " - " + rule.getEndTimeString(context));
            holder.subTv.setText(rule.getWeekdaysString(context));
            holder.removeTv.setVisibility(View.VISIBLE);
            // The adapter position is read at click time, so it stays correct after rows have
            // moved.
            holder.removeTv.setOnClickListener(v -> listener.onRuleRemove(holder.getAdapterPosition()));
        }
        // The add row also reports through onRuleClick, with a position equal to
        // getAddItemPosition.
        holder.itemView.setOnClickListener(v -> listener.onRuleClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // One more than the rule count, to make room for the add row.
        return rules.size() + 1;
    }

    static class RuleHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView subTv;
        final TextView removeTv;

        RuleHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.ui2_rule_row_title_tv);
            subTv = itemView.findViewById(R.id.ui2_rule_row_sub_tv);
            removeTv = itemView.findViewById(R.id.ui2_rule_row_remove_tv);
        }
    }
}
