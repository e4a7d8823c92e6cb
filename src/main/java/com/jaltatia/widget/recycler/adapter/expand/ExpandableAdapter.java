/*
 * Keeps the groups and the set of open group indexes, and derives every flat row from them on
 * demand. getFlatPosition, getItemCount and getGroupAndChild all walk the groups from the start,
 * counting one row per group plus its child count when open. Expanding or collapsing updates the
 * set and notifies the group row and the child range, so RecyclerView animates the change. Each
 * view holder wraps one ExpandableCell created by view type, and the cell binds itself from the
 * group and child indexes set here.
 */
package com.jaltatia.widget.recycler.adapter.expand;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of groups, each shown as a row followed, while the group is open, by a row per child.
 * Rows are laid out flat: a group's row, then its children if open, then the next group. Opening
 * or closing a group inserts or removes its child rows. View types of groups and children are
 * kept apart: a group type t is 2t, a child type t is 2t + 1.
 */
public abstract class ExpandableAdapter<G, C> extends RecyclerView.Adapter<ExpandableAdapter.ExpandableViewHolder> {
    private final List<G> groups = new ArrayList<>();
    /**
     * Holds indexes into groups, not the groups themselves, so setData must clear it along with
     * them.
     */
    private final Set<Integer> expanded = new HashSet<>();

    public abstract C getChildItem(int groupPosition, int childPosition);

    public abstract int getChildCount(int groupPosition);

    protected abstract ExpandableCell<?, ?> onCreateGroupCell(int viewType);

    protected abstract ExpandableCell<?, ?> onCreateChildCell(int viewType);

    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    /** Replaces the groups; all groups start closed. */
    public void setData(List<? extends G> data) {
        groups.clear();
        expanded.clear();
        if (data != null) {
            groups.addAll(data);
        }
        // A full refresh is needed because every flat position may have changed.
        notifyDataSetChanged();
    }

    public G getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public boolean isGroupExpanded(int groupPosition) {
        return expanded.contains(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        // add returns false when the group is already open, so a repeated expand sends no
        // notifications.
        if (expanded.add(groupPosition)) {
            // The group's own row is notified as changed so it rebinds with its new open state.
            // The children are inserted right after that row.
            notifyItemChanged(getFlatPosition(groupPosition));
            notifyItemRangeInserted(getFlatPosition(groupPosition) + 1, getChildCount(groupPosition));
        }
    }

    public void collapseGroup(int groupPosition) {
        if (expanded.remove(groupPosition)) {
            notifyItemChanged(getFlatPosition(groupPosition));
            // getChildCount must still return the count shown when the group opened, or the
            // removed range will not match the rows on screen.
            notifyItemRangeRemoved(getFlatPosition(groupPosition) + 1, getChildCount(groupPosition));
        }
    }

    public void toggleGroup(int groupPosition) {
        if (isGroupExpanded(groupPosition)) {
            collapseGroup(groupPosition);
        } else {
            expandGroup(groupPosition);
        }
    }

    private int visibleChildren(int groupPosition) {
        return isGroupExpanded(groupPosition) ? getChildCount(groupPosition) : 0;
    }

    /** The flat position of a group's row. */
    public int getFlatPosition(int groupPosition) {
        int position = 0;
        // Example: groups A (open, 2 children), B (closed) and C get flat positions 0, 3 and 4.
        for (int g = 0; g < groupPosition; g++) {
            position += 1 + visibleChildren(g);
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            count += 1 + visibleChildren(g);
        }
        return count;
    }

    /** {group, child} of a flat position; child is -1 for a group's own row. */
    public int[] getGroupAndChild(int position) {
        int remaining = position;
        for (int g = 0; g < groups.size(); g++) {
            // Zero left over means the position is this group's own row.
            if (remaining == 0) {
                return new int[]{g, -1};
            }
            int children = visibleChildren(g);
            // The positions 1 to children past the group row are its children. Example: with A
            // open with 2 children, position 2 leaves remaining 2 <= 2 and gives {0, 1}.
            if (remaining <= children) {
                return new int[]{g, remaining - 1};
            }
            remaining -= 1 + children;
        }
        // Past the last row, both indexes are -1.
        return new int[]{-1, -1};
    }

    /** Whether the flat position is a child row (false past the end). */
    public boolean isChild(int position) {
        return position >= 0 && position < getItemCount() && getGroupAndChild(position)[1] >= 0;
    }

    @Override
    public int getItemViewType(int position) {
        int[] gc = getGroupAndChild(position);
        // Group type 3 becomes 6 and child type 3 becomes 7; the low bit marks a child row for
        // onCreateViewHolder.
        return gc[1] < 0 ? getGroupItemViewType(gc[0]) << 1 : (getChildItemViewType(gc[0], gc[1]) << 1) | 1;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public ExpandableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        boolean child = (viewType & 1) == 1;
        // The shift drops the low bit and gives back the type the subclass returned.
        ExpandableCell<G, C> cell = (ExpandableCell<G, C>) (child ? onCreateChildCell(viewType >> 1) : onCreateGroupCell(viewType >> 1));
        // The cell gets its adapter and holder before initViews runs, so it can use them there.
        cell.expandableAdapter = this;
        View view = cell.onCreateView(parent);
        ExpandableViewHolder holder = new ExpandableViewHolder(cell, view);
        cell.mViewHolder = holder;
        // The row's own listener goes first, so a cell that sets one in initViews keeps it.
        view.setOnClickListener(v -> cell.onClick());
        cell.initViews(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExpandableViewHolder holder, int position) {
        int[] gc = getGroupAndChild(position);
        // The holder keeps the indexes so a group cell's onClick can read its group without
        // mapping the flat position again.
        holder.groupPosition = gc[0];
        holder.childPosition = gc[1];
        holder.cell.bind(gc[0], gc[1]);
    }

    /** A row's holder: its cell and the group and child it shows (child -1 for a group row). */
    public static class ExpandableViewHolder extends RecyclerView.ViewHolder {
        final ExpandableCell<?, ?> cell;
        public int groupPosition;
        public int childPosition;

        ExpandableViewHolder(ExpandableCell<?, ?> cell, View itemView) {
            super(itemView);
            this.cell = cell;
        }
    }
}
