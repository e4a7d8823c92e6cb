/*
 * Keeps a check-box style selection on top of an expandable list. Each selected entry is a
 * group/child pair, with a null child when a group is selected on its own, and entries are held in
 * an insertion-ordered set. A group row shows a three-way state: it counts how many of its
 * children are in the set, or, for a group that cannot expand, looks at the group's own entry.
 * Click listeners added at bind time lead to onChildClicked and onGroupClicked. Those ask the
 * SelectionListener whether to veto, change the set, and refresh rows with the adapter's own
 * payload, so a payload bind only repaints the check state. The selection mode caps the set size,
 * and mode 1 replaces the selection on each add.
 */
package com.jaltatia.ipc.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.foundation.ViewUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Developer 开发者注意：
 * <p>
 * 可以在按钮等可见 View 监听 ChildItem 的点击事件，
 * 使用 {@link #setSelectionListener(SelectionListener)} 监听 ChildItem 选中状态的变化，
 * 使用 {@link #setSelectedItems(List)} 来更新当前选中状态
 */
public abstract class CheckableExpandableRecyclerViewAdapter<GroupItem extends CheckableExpandableRecyclerViewAdapter.ExpandableGroup<ChildItem>, ChildItem, GroupViewHolder extends CheckableExpandableRecyclerViewAdapter.CheckableGroupVH, ChildViewHolder extends CheckableExpandableRecyclerViewAdapter.CheckableChildVH> extends ExpandableRecyclerViewAdapter<GroupItem, GroupViewHolder, ChildViewHolder> {
    /**
     * These three values are passed to CheckableViewHolder.setCheckState. PARTIAL comes only from
     * an expandable group that has some, but not all, of its children selected.
     */
    public static final int STATE_UNCHECKED = 0;
    public static final int STATE_PARTIAL = 1;
    public static final int STATE_CHECKED = 2;

    /**
     * One selection entry. A null child means the group itself is selected; otherwise it means
     * that child inside the group.
     */
    public static class SelectedItem<GroupItem, ChildItem> {
        @NonNull
        GroupItem group;
        @Nullable
        ChildItem child;

        public SelectedItem(@NonNull GroupItem group, @Nullable ChildItem child) {
            this.group = group;
            this.child = child;
        }

        /**
         * Returns the object the entry stands for, which is what isGroupSelected and
         * isChildSelected compare against. An entry that carries a child is therefore matched by
         * that child.
         */
        Object getItem() {
            return child == null ? group : child;
        }

        @Nullable
        public ChildItem getChild() {
            return child;
        }

        @NonNull
        public GroupItem getGroup() {
            return group;
        }

        @Override
        public boolean equals(Object o) {
            // Equality covers both fields and needs the exact same class. So the set keeps one
            // entry per group/child pair, and deselectItem can remove an entry by building a new,
            // equal instance.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SelectedItem that = (SelectedItem) o;

            if (!group.equals(that.group)) return false;
            return child != null ? child.equals(that.child) : that.child == null;
        }

        @Override
        public int hashCode() {
            // Mixes the two fields with the usual 31 multiplier and counts a null child as 0,
            // which keeps it consistent with equals.
            int result = group.hashCode();
            result = 31 * result + (child != null ? child.hashCode() : 0);
            return result;
        }
    }
    public interface ExpandableGroup<ChildItem> extends ExpandableRecyclerViewAdapter.ExpandableItem {
        List<ChildItem> getChildren();
    }

    /**
     * Both row holders implement this. getClickView supplies the view that gets the selection
     * click listener.
     */
    public interface CheckableViewHolder {
        View getClickView();

        /**
         * @param checkState 选中状态 0:未选中，1:部分选中，2:全选
         */
        void setCheckState(int checkState);
    }

    public static abstract class CheckableChildVH extends RecyclerView.ViewHolder implements CheckableViewHolder {

        public CheckableChildVH(View itemView) {
            super(itemView);
        }
    }

    public static abstract class CheckableGroupVH extends ExpandableRecyclerViewAdapter.GroupViewHolderTemplate implements CheckableViewHolder {

        public CheckableGroupVH(View itemView) {
            super(itemView);
        }
    }

    private static final String TAG = "CheckableExpandableRecyclerViewAdapter";

    /**
     * Insertion-ordered selection; addSelectedItem limits its size according to selectionMode.
     */
    private final Set<SelectedItem<GroupItem, ChildItem>> selectedItems = new LinkedHashSet<>();
    /**
     * The adapter instance itself is the payload marker, so payloads.contains(checkPayload) picks
     * out check-state refreshes from any other payload.
     */
    private final Object checkPayload = this;
    /**
     * 1 means single selection, where each add clears the rest. Any other value is the most
     * entries the set will accept.
     */
    private int selectionMode;
    private SelectionListener<GroupItem, ChildItem> listener;
    /**
     * The intercept methods are asked before each click-driven change, and returning true vetoes
     * it. Their boolean is the state about to be applied: true to select, false to deselect.
     */
    public interface SelectionListener<GroupItem extends ExpandableGroup<ChildItem>, ChildItem> {
        void onSelectionChanged();

        boolean interceptGroupChange(GroupItem groupItem, int groupPosition, boolean selected);
        boolean interceptChildChange(GroupItem group, int groupPosition, int childPosition, boolean selected);
    }

    public CheckableExpandableRecyclerViewAdapter(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Returns the live set, not a copy, so changes made through it skip row refreshes and listener
     * calls.
     */
    public final Set<SelectedItem<GroupItem, ChildItem>> getSelectedItems() {
        return selectedItems;
    }

    public final void setSelectionListener(SelectionListener<GroupItem, ChildItem> l) {
        this.listener = l;
    }

    /**
     * Both dispatch helpers only call onSelectionChanged; their group, child and state arguments
     * are not passed on.
     */
    private void dispatchGroupChanged(GroupItem group, int checkState) {
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }
    private void dispatchChildChanged(GroupItem group, ChildItem child, boolean checked) {
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * see {@link #getSelectedItems} to get selected items
     */
    public final void setSelectedItems(List<? extends SelectedItem> items) {
        // Clearing first refreshes each previously selected row. Each new item then goes through
        // addSelectedItem, so the mode still applies; in mode 1 only the last item of the list
        // remains.
        deselectAll();
        if (items != null && items.size() > 0) {
            for (SelectedItem item : items) {
                addSelectedItem(item);
            }
        }
        // One full refresh covers the newly added rows, since addSelectedItem refreshes nothing
        // itself.
        notifyDataSetChanged();
    }

    private void onChildClicked(GroupItem group, ChildItem child, int groupPosition, int childPosition, ChildViewHolder vh) {
        // The group state is taken before the change, so the group row is refreshed only when this
        // child actually moves it, e.g. from PARTIAL to CHECKED when the last unchecked child is
        // picked.
        final int oldGroupState = getGroupCheckState(group);
        final int oldCheckState = getChildCheckState(child);

        final boolean changed;
        if (oldCheckState == STATE_CHECKED) {
            final boolean shouldIntercept = shouldInterceptChild(group, groupPosition, childPosition, false);
            // Short-circuiting keeps a vetoed click from touching the set. deselectItem returns
            // false if the pair was not present.
            final boolean deSelected = !shouldIntercept && deselectItem(group, child);

            if (deSelected) {
                int newCheckState = getChildCheckState(child);
                // The clicked holder is repainted directly rather than through notifyItemChanged.
                vh.setCheckState(newCheckState);
                dispatchChildChanged(group, child, newCheckState != STATE_UNCHECKED);
            }

            changed = deSelected;
        } else {
            final boolean shouldIntercept = shouldInterceptChild(group, groupPosition, childPosition, true);
            // selectItem can also return false: when the mode's limit is reached, or when the pair
            // is already in the set.
            final boolean selected = !shouldIntercept && selectItem(group, child);

            if (selected) {
                int newCheckState = getChildCheckState(child);
                vh.setCheckState(newCheckState);
                dispatchChildChanged(group, child, newCheckState != STATE_UNCHECKED);
            }

            changed = selected;
        }

        final int newGroupState = getGroupCheckState(group);
        if (changed && newGroupState != oldGroupState) {
            notifyItemChanged(getGroupAdapterPosition(groupPosition), checkPayload);
            dispatchGroupChanged(group, newGroupState);
        }
    }

    protected final void onGroupClicked(GroupItem group, GroupViewHolder vh, int groupPosition) {
        int groupState = getGroupCheckState(group);
        // An expandable group that is unchecked or partial selects all of its children; a fully
        // checked one clears them all. A group that cannot expand toggles its own entry, and only
        // its own row is refreshed.
        if (group.isExpandable()) {
            switch (groupState) {
                case STATE_UNCHECKED:
                case STATE_PARTIAL: {
                    updateChildrenSelection(vh, group, groupPosition, true);
                    break;
                }
                case STATE_CHECKED: {
                    updateChildrenSelection(vh, group, groupPosition, false);
                    break;
                }
            }
        } else {
            if (isGroupSelected(group)) {
                if (!shouldInterceptGroup(group, groupPosition, false) && deselectGroup(group)) {
                    notifyItemChanged(vh.getAdapterPosition(), checkPayload);
                    dispatchGroupChanged(group, STATE_UNCHECKED);
                }
            } else {
                if (!shouldInterceptGroup(group, groupPosition, true) && selectGroup(group)) {
                    notifyItemChanged(vh.getAdapterPosition(), checkPayload);
                    dispatchGroupChanged(group, STATE_CHECKED);
                }
            }
        }
    }

    private void deselectAll() {
        // Removal goes through the iterator, so the set can shrink while it is being walked. For a
        // child at index 2 of a group at adapter row 10, row 13 is refreshed. For a group-only
        // entry the child index is -1, so the group row itself (10) is refreshed.
        Iterator<SelectedItem<GroupItem, ChildItem>> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            SelectedItem<GroupItem, ChildItem> selectedItem = iterator.next();
            // Positions are looked up before removal: equals over the current groups, then indexOf
            // over that group's children.
            int[] positions = getPositionsOf(selectedItem);

            GroupItem group = getGroup(positions[0]);
            int oldGroupState = getGroupCheckState(group);

            iterator.remove();
            int groupPosition = getGroupAdapterPosition(positions[0]);
            notifyItemChanged(groupPosition + positions[1] + 1);

            int newGroupState = getGroupCheckState(group);
            // Group-only entries already had their own row refreshed above, so only child entries
            // can trigger the extra group refresh and the dispatch.
            if (positions[1] >= 0 && newGroupState != oldGroupState) {
                notifyItemChanged(groupPosition, checkPayload);
                dispatchGroupChanged(group, newGroupState);
            }
        }
    }

    private boolean shouldInterceptGroup(GroupItem group, int groupPosition, boolean checked) {
        // Returns false when no listener is set, so changes go ahead by default.
        return listener != null && listener.interceptGroupChange(group, groupPosition, checked);
    }

    private boolean shouldInterceptChild(GroupItem group, int groupPosition, int childPosition, boolean checked) {
        return listener != null && listener.interceptChildChange(group, groupPosition, childPosition, checked);
    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder vh, GroupItem group, final int childPosition) {
        // The child index is the one bound. The group index is resolved from the holder's adapter
        // position at click time.
        final ChildItem child = group.getChildren().get(childPosition);
        int checkState = getChildCheckState(child);
        vh.setCheckState(checkState);

        ViewUtils.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckableExpandableRecyclerViewAdapter.this.onChildClicked(group, child, resolvePosition(vh.getAdapterPosition())[0],
                        childPosition, vh);
            }
        }, vh.getClickView());
    }

    @Override
    protected void bindChildViewHolder(final ChildViewHolder vh, final GroupItem group, final int groupPosition,
                     final int childPosition, List<Object> payloads) {
        // Unlike onBindChildViewHolder, the click listener here uses the group position captured
        // at bind time.
        super.bindChildViewHolder(vh, group, groupPosition, childPosition, payloads);
        final ChildItem child = group.getChildren().get(childPosition);

        int checkState = getChildCheckState(child);
        vh.setCheckState(checkState);

        ViewUtils.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckableExpandableRecyclerViewAdapter.this.onChildClicked(group, child, groupPosition,
                        childPosition, vh);
            }
        }, vh.getClickView());
    }

    @Override
    protected void onBindChildViewHolderWithPayloads(ChildViewHolder vh, GroupItem group, int childPosition, List<Object> payloads) {
        // Empty payloads mean a full bind, including a new click listener. A check payload only
        // repaints the state. Any other payload leaves the row as it is here.
        if (payloads == null || payloads.size() == 0) {
            onBindChildViewHolder(vh, group, childPosition);
        } else if (payloads.contains(checkPayload)){
            final ChildItem child = group.getChildren().get(childPosition);
            int checkState = getChildCheckState(child);
            vh.setCheckState(checkState);
        }
    }

    /**
     * 点击监听添加到 ClickView 上，不可展开的群组同时添加到 vh.itemView 上
     */
    @Override
    public void onBindGroupViewHolder(GroupViewHolder vh, GroupItem group, boolean expand) {
        int checkState = getGroupCheckState(group);
        vh.setCheckState(checkState);

        ViewUtils.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckableExpandableRecyclerViewAdapter.this.onGroupClicked(group, vh, resolvePosition(vh.getAdapterPosition())[0]);
            }
        }, vh.getClickView(), group.isExpandable() ? null : vh.itemView);
    }

    @Override
    protected void onBindGroupViewHolderWithPayloads(GroupViewHolder vh, GroupItem group, boolean expand, List<Object> payloads) {
        // Same payload rules as for child rows: full bind when empty, a state repaint for the
        // check payload, and nothing otherwise.
        if (payloads == null || payloads.size() == 0) {
            onBindGroupViewHolder(vh, group, expand);
        } else if (payloads.contains(checkPayload)){
            int checkState = getGroupCheckState(group);
            vh.setCheckState(checkState);
        }
    }

    /**
     * return GroupCheckState
     */
    protected int getGroupCheckState(GroupItem group) {
        // A group that cannot expand is checked only through its own group-only entry; its
        // children are not consulted.
        if (!group.isExpandable()) {
            return isGroupSelected(group) ? STATE_CHECKED : STATE_UNCHECKED;
        }

        // Counts the selected children and compares the count with getChildCount(): 0 of 4 gives
        // UNCHECKED, 2 of 4 gives PARTIAL, 4 of 4 gives CHECKED. Each child test scans the whole
        // selection set.
        List<ChildItem> childItems = group.getChildren();
        int count = 0;
        for (ChildItem item : childItems) {
            if (isChildSelected(item)) {
                ++count;
            }
        }

        return count == 0 ? STATE_UNCHECKED : (count == group.getChildCount() ? STATE_CHECKED : STATE_PARTIAL);
    }

    /**
     * return ChildCheckState
     */
    private int getChildCheckState(ChildItem item) {
        return isChildSelected(item) ? STATE_CHECKED : STATE_UNCHECKED;
    }

    /**
     * get positions of record, 0 - group position, 1 - child position(>=0: has, -1: none)
     */
    private int[] getPositionsOf(SelectedItem<GroupItem, ChildItem> item) {
        // Both slots start at -1. The group slot stays -1 if no group equals the entry's group.
        // The child slot stays -1 for a group-only entry, or becomes -1 when indexOf finds no
        // match.
        int[] positions = new int[]{-1, -1};
        for (int i = 0; i < getGroupCount(); i++) {
            GroupItem g = getGroup(i);
            if (g.equals(item.group)) {
                positions[0] = i;
                break;
            }
        }

        if (item.child != null) {
            positions[1] = getGroup(positions[0]).getChildren().indexOf(item.child);
        }

        return positions;
    }

    /**
     * @return true if added
     */
    private boolean addSelectedItem(SelectedItem<GroupItem, ChildItem> item) {
        // Mode 1 empties the set first, so the new entry replaces the old one. Otherwise, with
        // mode 3 and three entries held, a fourth is refused. add itself returns false for a
        // duplicate pair.
        if (selectionMode == 1) {
            deselectAll();
        } else if (selectedItems.size() >= selectionMode) {
            return false;
        }

        return selectedItems.add(item);
    }

    /**
     * Children selection status will be updated synchronously
     *
     * @param select true for select, false for deselect
     */
    private void updateChildrenSelection(GroupViewHolder vh, GroupItem group, int groupPosition, boolean select) {
        // Selecting first expands a collapsed group, so the child rows refreshed below are
        // present.
        if (select && !isGroupExpanded(groupPosition)) {
            expandGroup(groupPosition);
        }

        int oldGroupState = getGroupCheckState(group);

        List<ChildItem> children = group.getChildren();
        // Child rows are addressed as the group's adapter position plus index plus one, so child i
        // of a group on row 5 is row 6 + i.
        int groupAdapterPosition = vh.getAdapterPosition();

        for (int i = 0; i < children.size(); i++) {
            ChildItem child = children.get(i);
            if (select) {
                if (!isChildSelected(child) && !shouldInterceptChild(group, groupPosition, i, true)) {
                    selectItem(group, child);
                    notifyItemChanged(groupAdapterPosition + i + 1, checkPayload);
                    dispatchChildChanged(group, child, true);
                }
            } else {
                if (isChildSelected(child) && !shouldInterceptChild(group, groupPosition, i, false) && deselectItem(group, child)) {
                    // A collapsed group shows no child rows, so only the group refresh below
                    // applies then.
                    if (isGroupExpanded(groupPosition)) {
                        // only refresh the child row when the group is expanded
                        notifyItemChanged(groupAdapterPosition + i + 1, checkPayload);
                    }
                    dispatchChildChanged(group, child, false);
                }
            }
        }

        int newGroupState = getGroupCheckState(group);
        // Any change of the group state leads to a full refresh rather than a single-row update.
        if (newGroupState != oldGroupState) {
            notifyDataSetChanged();
            dispatchGroupChanged(group, newGroupState);
        }
    }

    private boolean selectGroup(GroupItem group) {
        return selectItem(group, null);
    }

    private boolean selectItem(GroupItem group, ChildItem child) {
        return addSelectedItem(new SelectedItem<>(group, child));
    }

    private boolean deselectGroup(GroupItem group) {
        return deselectItem(group, null);
    }
    /**
     * @param object specific child object to be deselected
     */
    private boolean deselectItem(GroupItem group, ChildItem object) {
        // Builds an equal SelectedItem so the set removes by equals and hashCode. Returns whether
        // anything was removed.
        return selectedItems.remove(new SelectedItem<>(group, object));
    }

    protected boolean isGroupSelected(GroupItem group) {
        // Linear scan. An entry that carries a child is compared by that child, not by its group.
        for (SelectedItem<GroupItem, ChildItem> item: selectedItems) {
            if (item.getItem().equals(group)) {
                return true;
            }
        }

        return false;
    }

    protected boolean isChildSelected(ChildItem childItem) {
        // Matches on the child object alone, whatever the entry's group. An equal child under two
        // groups therefore reads as selected in both.
        for (SelectedItem<GroupItem, ChildItem> item: selectedItems) {
            if (item.getItem().equals(childItem)) {
                return true;
            }
        }

        return false;
    }

    public final int getSelectedCount() {
        // Counts entries of both kinds: group-only entries and child entries.
        return selectedItems.size();
    }
}
