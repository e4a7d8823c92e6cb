/*
 * Flattens the groups and their open children into one run of adapter positions. expandedGroups
 * records which group items are open, and getItemCount, getItemViewType, resolvePosition and
 * getGroupAdapterPosition all walk the groups in order, counting one row per group plus its
 * children when open. setExpanded changes that set, sends matching insert or remove notifications
 * and rebinds the group row. Binding splits by view type: header, footer and empty rows go to the
 * subclass or a ViewProducer, and group and child rows go to the subclass's bind hooks. Click
 * handlers resolve the holder's current position when tapped.
 */
package com.jaltatia.ipc.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Two-level list: groups, each followed by its children while it is expanded. Tapping an
 * expandable group toggles it (the listener may refuse or intercept); tapping any other group or
 * a child is reported to the listener. With no groups, one empty row is shown. An optional header
 * row sits above the groups and an optional footer row below them (not under the empty row).
 */
public abstract class ExpandableRecyclerViewAdapter<GroupItem extends ExpandableRecyclerViewAdapter.ExpandableItem,
        GroupViewHolder extends ExpandableRecyclerViewAdapter.GroupViewHolderTemplate,
        ChildViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder, producerOf and onBindViewHolder all switch on these values, so each must
     * stay distinct.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    private static final int TYPE_HEADER = 3;
    private static final int TYPE_FOOTER = 4;

    /**
     * getChildCount is read both for the range notified on expand or collapse and for row
     * counting, so it must not change while the group is open, or the notified ranges disagree
     * with getItemCount.
     */
    public interface ExpandableItem {
        int getGroupType();

        int getChildCount();

        boolean isExpandable();
    }

    /**
     * The list's callers name the expand hooks differently; each name below hands on to the next,
     * so a listener may implement whichever one it knows.
     */
    public interface ExpandableItemListener<GroupItem> {
        /**
         * Returning false makes a tap on an expandable group go to onGroupClick instead of
         * toggling it.
         */
        default boolean canExpand(GroupItem group) {
            return true;
        }

        /** @return true to block the change to {@code expand} */
        default boolean interceptGroupExpand(GroupItem group, boolean expand) {
            return shouldInterceptToggle(group, expand);
        }

        default boolean shouldInterceptToggle(GroupItem group, boolean expand) {
            return onInterceptExpandChange(group, expand);
        }

        default boolean onInterceptExpandChange(GroupItem group, boolean expand) {
            return onInterceptGroupExpand(group, expand);
        }

        default boolean onInterceptGroupExpand(GroupItem group, boolean expand) {
            // The last link of the intercept chain; by default no toggle is blocked.
            return false;
        }

        /**
         * Called by setExpanded after the notifications, so the adapter already reports the new
         * state.
         */
        default void onGroupExpandChanged(GroupItem group, boolean expanded) {
            onGroupToggled(group, expanded);
        }

        default void onGroupToggled(GroupItem group, boolean expanded) {
            onExpandStateChanged(group, expanded);
        }

        default void onExpandStateChanged(GroupItem group, boolean expanded) {
        }

        /**
         * childPosition is the child's index within its group, not an adapter position.
         */
        void onChildClick(GroupItem group, int childPosition);

        /**
         * Receives taps on groups that are not expandable, and on expandable ones that canExpand
         * refuses.
         */
        void onGroupClick(GroupItem group);

        /**
         * Returning true consumes the long press; false lets the view's normal long-press handling
         * go on.
         */
        default boolean onGroupLongClick(GroupItem group) {
            return false;
        }
    }

    public static abstract class GroupViewHolderTemplate extends RecyclerView.ViewHolder {
        /**
         * The state this holder last showed; binding runs the state-change hooks only when the
         * group's state differs. A new holder starts at false.
         */
        protected boolean expanded;

        public GroupViewHolderTemplate(View itemView) {
            super(itemView);
        }

        /** Holders override this hook or one of the two names it hands on to. */
        protected void onExpandStateChanged(boolean expanded, RecyclerView.Adapter adapter, ExpandableItem item) {
            this.expanded = expanded;
            updateExpandIcon(expanded, adapter, item);
        }

        protected void updateExpandIcon(boolean expanded, RecyclerView.Adapter adapter, ExpandableItem item) {
            onBindGroupContent(expanded, adapter, item);
        }

        protected void onBindGroupContent(boolean expanded, RecyclerView.Adapter adapter, ExpandableItem item) {
        }
    }

    /**
     * Keyed by the group items themselves, so an open group stays open when positions shift, and
     * items need stable equals and hashCode. An equal item that returns to the data comes back
     * already open.
     */
    private final Set<GroupItem> expandedGroups = new HashSet<>();
    private ExpandableItemListener<GroupItem> itemListener;
    private ViewProducer emptyViewProducer;
    private ViewProducer headerProducer;
    /**
     * Besides making the footer, a non-null footProducer decides that a footer row exists, and
     * only while there is at least one group.
     */
    private ViewProducer footProducer;

    /**
     * Zero switches the whole list to the optional header plus the single empty row.
     */
    public abstract int getGroupCount();

    /*
     * Subclasses name the row hooks in one of two ways (getGroupItem or getGroup, onBind... or
     * bind..., onCreate... or create...); the first name of each pair hands on to the second,
     * which a subclass must then supply. getGroupItem and getGroup hand on to each other, so
     * both can be called once a subclass overrides either.
     */
    public GroupItem getGroupItem(int groupPosition) {
        return getGroup(groupPosition);
    }

    public GroupItem getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public GroupViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent) {
        return createGroupViewHolder(parent);
    }

    public GroupViewHolder createGroupViewHolder(@NonNull ViewGroup parent) {
        // Thrown when a subclass overrides neither name of the pair.
        throw new UnsupportedOperationException("onCreateGroupViewHolder is not implemented");
    }

    public ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent) {
        return createChildViewHolder(parent);
    }

    public ChildViewHolder createChildViewHolder(@NonNull ViewGroup parent) {
        throw new UnsupportedOperationException("onCreateChildViewHolder is not implemented");
    }

    public void onBindGroupViewHolder(@NonNull GroupViewHolder holder, GroupItem group, boolean expanded) {
        bindGroupView(holder, group, expanded);
    }

    public void bindGroupView(@NonNull GroupViewHolder holder, GroupItem group, boolean expanded) {
        throw new UnsupportedOperationException("onBindGroupViewHolder is not implemented");
    }

    public void onBindChildViewHolder(@NonNull ChildViewHolder holder, GroupItem group, int childPosition) {
        bindChildView(holder, group, childPosition);
    }

    public void bindChildView(@NonNull ChildViewHolder holder, GroupItem group, int childPosition) {
        throw new UnsupportedOperationException("onBindChildViewHolder is not implemented");
    }

    /** Binds what a group row shows beside its own content; nothing by default. */
    public void bindGroupSummary(@NonNull GroupViewHolder holder, GroupItem group, boolean expanded) {
    }

    /** The row shown when there are no groups; null leaves it to the empty view producer. */
    @Nullable
    public GroupViewHolder onCreateEmptyViewHolder(@NonNull ViewGroup parent) {
        return null;
    }

    /** The header row; null leaves it to the header producer. */
    @Nullable
    public GroupViewHolder createHeaderViewHolder(@NonNull ViewGroup parent) {
        // A header row exists only while headerProducer is non-null, because headerCount looks at
        // nothing else; a subclass header therefore still needs a producer set.
        return onCreateHeaderViewHolder(parent);
    }

    @Nullable
    public GroupViewHolder onCreateHeaderViewHolder(@NonNull ViewGroup parent) {
        return null;
    }

    /** Binds a header row made by createHeaderViewHolder; there is no group behind it. */
    public void onBindHeaderViewHolder(@NonNull GroupViewHolder holder, @Nullable GroupItem group, boolean expanded) {
    }

    /** The footer row; null leaves it to the foot producer. */
    @Nullable
    public GroupViewHolder onCreateFooterViewHolder(@NonNull ViewGroup parent) {
        return null;
    }

    protected void onBindGroupPayloads(@NonNull GroupViewHolder holder, GroupItem group, boolean expanded, @NonNull List<Object> payloads) {
        onBindGroupViewHolderWithPayloads(holder, group, expanded, payloads);
    }

    protected void onBindGroupViewHolderWithPayloads(@NonNull GroupViewHolder holder, GroupItem group, boolean expanded, @NonNull List<Object> payloads) {
        // Unlike the no-payload path in dispatchGroupBind, this fallback skips bindGroupSummary,
        // so with payloads the summary is not refreshed unless a subclass overrides this.
        onBindGroupViewHolder(holder, group, expanded);
    }

    protected void onBindChildPayloads(@NonNull ChildViewHolder holder, GroupItem group, int childPosition, @NonNull List<Object> payloads) {
        onBindChildWithPayloads(holder, group, childPosition, payloads);
    }

    protected void onBindChildWithPayloads(@NonNull ChildViewHolder holder, GroupItem group, int childPosition, @NonNull List<Object> payloads) {
        onBindChildViewHolderWithPayloads(holder, group, childPosition, payloads);
    }

    protected void onBindChildViewHolderWithPayloads(@NonNull ChildViewHolder holder, GroupItem group, int childPosition, @NonNull List<Object> payloads) {
        onBindChildViewHolder(holder, group, childPosition);
    }

    public void onGroupExpandStateChanged(@NonNull GroupViewHolder holder, GroupItem group, boolean expanded) {
        // Runs only when a holder's remembered state differs from its group's, before the group is
        // bound.
        onGroupCollapsed(holder, group, expanded);
    }

    public void onGroupCollapsed(@NonNull GroupViewHolder holder, GroupItem group, boolean expanded) {
        onGroupStateChanged(holder, group, expanded);
    }

    public void onGroupStateChanged(@NonNull GroupViewHolder holder, GroupItem group, boolean expanded) {
    }

    /** Produces the empty row when onCreateEmptyViewHolder supplies none. */
    public void setEmptyViewProducer(ViewProducer producer) {
        this.emptyViewProducer = producer;
        // The empty row is on screen only while there are no groups, so only then does a full
        // refresh need to swap in the new producer's view.
        if (getGroupCount() == 0) {
            notifyDataSetChanged();
        }
    }

    public void setEmptyProducer(ViewProducer producer) {
        setEmptyViewProducer(producer);
    }

    /** Sets or (with null) removes the header row; refreshList shows the change. */
    public void setHeaderProducer(@Nullable ViewProducer producer) {
        this.headerProducer = producer;
    }

    /** Sets or (with null) removes the footer row; refreshList shows the change. */
    public void setFootProducer(@Nullable ViewProducer producer) {
        this.footProducer = producer;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * The header row exists exactly when headerProducer is set.
     */
    private int headerCount() {
        return headerProducer != null ? 1 : 0;
    }

    public void setItemListener(ExpandableItemListener<GroupItem> listener) {
        this.itemListener = listener;
    }

    public void setExpandableItemListener(ExpandableItemListener<GroupItem> listener) {
        setItemListener(listener);
    }

    /** Whether the list decoration leaves out the divider under the last row. */
    public boolean hidesLastDivider() {
        return false;
    }

    public boolean isGroupExpanded(int groupPosition) {
        // The answer follows the item rather than the position, so it stays right after groups are
        // reordered.
        return expandedGroups.contains(getGroupItem(groupPosition));
    }

    public void expandGroup(int groupPosition) {
        setExpanded(groupPosition, true);
    }

    public void collapseGroup(int groupPosition) {
        setExpanded(groupPosition, false);
    }

    public boolean isExpandedAt(int groupPosition) {
        return isGroupExpanded(groupPosition);
    }

    public void expandAt(int groupPosition) {
        expandGroup(groupPosition);
    }

    public void collapseAt(int groupPosition) {
        collapseGroup(groupPosition);
    }

    private void setExpanded(int groupPosition, boolean expand) {
        GroupItem group = getGroupItem(groupPosition);
        // Expanding an open group or collapsing a closed one returns here with no notification and
        // no listener call.
        if (isGroupExpanded(groupPosition) == expand) {
            return;
        }
        // Only earlier groups are counted, so this position is the same before and after the set
        // changes.
        int adapterPosition = getGroupAdapterPosition(groupPosition);
        if (expand) {
            // The set is updated before notifying so getItemCount already matches when
            // RecyclerView applies the change. Example: with a header and a closed group 0, group
            // 1 sits at position 2; expanding its 3 children inserts rows 3 to 5.
            expandedGroups.add(group);
            notifyItemRangeInserted(adapterPosition + 1, group.getChildCount());
        } else {
            expandedGroups.remove(group);
            notifyItemRangeRemoved(adapterPosition + 1, group.getChildCount());
        }
        // Rebinds the group row so its holder sees the new state and updates its expand look.
        notifyItemChanged(adapterPosition);
        if (itemListener != null) {
            itemListener.onGroupExpandChanged(group, expand);
        }
    }

    /** Adapter position of a group's own row. */
    public int getGroupAdapterPosition(int groupPosition) {
        // Walks every earlier group, so cost grows with groupPosition. Example: with a header and
        // group 0 open with 2 children, group 1's row is 1 + (1 + 2) = 4.
        int position = headerCount();
        for (int i = 0; i < groupPosition; i++) {
            position += 1 + visibleChildCount(getGroupItem(i));
        }
        return position;
    }

    public int getGroupHeaderPosition(int groupPosition) {
        return getGroupAdapterPosition(groupPosition);
    }

    public int flatPositionOf(int groupPosition) {
        return getGroupAdapterPosition(groupPosition);
    }

    /** Group position of a group item, or -1 when it is not in the list. */
    public int indexOfGroup(GroupItem group) {
        // Linear scan using equals, the same equality that expandedGroups relies on.
        for (int i = 0; i < getGroupCount(); i++) {
            if (getGroupItem(i).equals(group)) {
                return i;
            }
        }
        return -1;
    }

    public int getGroupIndex(GroupItem group) {
        return indexOfGroup(group);
    }

    /**
     * {group position, child position or -1 for the group row} of an adapter position; {-1, -1}
     * for the header, footer and empty rows.
     */
    public int[] resolvePosition(int adapterPosition) {
        // Each group covers its own row at position and its visible children up to position +
        // children. Example: no header, group 0 open with 2 children, group 1 closed: 0 gives
        // {0,-1}, 2 gives {0,1}, 3 gives {1,-1}, and 4, the footer, gives {-1,-1}.
        // RecyclerView.NO_POSITION (-1) is always below headerCount, so it also yields {-1,-1}.
        int position = headerCount();
        if (adapterPosition < position) {
            return new int[]{-1, -1};
        }
        for (int i = 0; i < getGroupCount(); i++) {
            if (adapterPosition == position) {
                return new int[]{i, -1};
            }
            int children = visibleChildCount(getGroupItem(i));
            if (adapterPosition <= position + children) {
                return new int[]{i, adapterPosition - position - 1};
            }
            position += 1 + children;
        }
        return new int[]{-1, -1};
    }

    /** Group position of the row at an adapter position, or -1. */
    public int getGroupPosition(int adapterPosition) {
        return resolvePosition(adapterPosition)[0];
    }

    public int getGroupIndexOfPosition(int adapterPosition) {
        return getGroupPosition(adapterPosition);
    }

    public int getGroupIndex(int adapterPosition) {
        return getGroupPosition(adapterPosition);
    }

    /**
     * A closed group shows no children, whatever its child count.
     */
    private int visibleChildCount(GroupItem group) {
        return expandedGroups.contains(group) ? group.getChildCount() : 0;
    }

    @Override
    public int getItemCount() {
        int groupCount = getGroupCount();
        // With no groups there is no footer, only the optional header plus the one empty row.
        if (groupCount == 0) {
            return headerCount() + 1;
        }
        // Example: header, footer and two groups, one open with 3 children: 1 + 1 + (1 + 3) + (1 +
        // 0) = 7.
        int count = headerCount() + (footProducer != null ? 1 : 0);
        for (int i = 0; i < groupCount; i++) {
            count += 1 + visibleChildCount(getGroupItem(i));
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first because it exists both with and without groups.
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (getGroupCount() == 0) {
            return TYPE_EMPTY;
        }
        int[] positions = resolvePosition(position);
        // Past the header, a position that resolves to no group can only be the footer.
        if (positions[0] < 0) {
            return TYPE_FOOTER;
        }
        return positions[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent);
        } else if (viewType == TYPE_CHILD) {
            return onCreateChildViewHolder(parent);
        }
        GroupViewHolder own;
        ViewProducer producer;
        if (viewType == TYPE_HEADER) {
            own = createHeaderViewHolder(parent);
            producer = headerProducer;
        } else if (viewType == TYPE_FOOTER) {
            own = onCreateFooterViewHolder(parent);
            producer = footProducer;
        } else {
            own = onCreateEmptyViewHolder(parent);
            producer = emptyViewProducer;
        }
        // The subclass's own holder wins over the producer's.
        if (own != null) {
            return own;
        }
        if (producer != null) {
            return producer.onCreateViewHolder(parent);
        }
        // With neither, a bare empty View fills the row so the row count still holds.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Nullable
    private ViewProducer producerOf(int viewType) {
        // Group and child types fall to null; onBindViewHolder never asks for them.
        switch (viewType) {
            case TYPE_HEADER:
                return headerProducer;
            case TYPE_FOOTER:
                return footProducer;
            case TYPE_EMPTY:
                return emptyViewProducer;
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty payload list means a full bind in the method below.
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int viewType = holder.getItemViewType();
        // The holder's own view type is used, not one recomputed from the position.
        if (viewType != TYPE_GROUP && viewType != TYPE_CHILD) {
            ViewProducer producer = producerOf(viewType);
            // Header holders that are GroupViewHolderTemplates get onBindHeaderViewHolder with no
            // group. Footer and empty rows built by the subclass as templates get no bind call at
            // all, and a producer binds only holders that are not templates.
            if (viewType == TYPE_HEADER && holder instanceof GroupViewHolderTemplate) {
                onBindHeaderViewHolder((GroupViewHolder) holder, null, false);
            } else if (producer != null && !(holder instanceof GroupViewHolderTemplate)) {
                producer.onBindViewHolder(holder);
            }
            return;
        }
        int[] positions = resolvePosition(position);
        // The casts rely on onCreateViewHolder having built this holder for the same view type.
        GroupItem group = getGroupItem(positions[0]);
        if (positions[1] < 0) {
            dispatchGroupBind((GroupViewHolder) holder, group, payloads);
        } else {
            bindChildViewHolder((ChildViewHolder) holder, group, positions[0], positions[1], payloads);
        }
    }

    /** Binds a group row holder, also one shown outside the list (e.g. a sticky header). */
    public void bindGroupViewHolder(@NonNull GroupViewHolder holder, GroupItem group, boolean expanded) {
        // Does the same state sync as dispatchGroupBind, but takes the caller's expanded flag and
        // sets no click handlers, so a holder outside the list never toggles groups.
        if (holder.expanded != expanded) {
            holder.onExpandStateChanged(expanded, this, group);
            // Set again after the hook so the field stays right even if a holder overrides the
            // hook without calling super.
            holder.expanded = expanded;
            onGroupExpandStateChanged(holder, group, expanded);
        }
        onBindGroupViewHolder(holder, group, expanded);
        bindGroupSummary(holder, group, expanded);
    }

    private void dispatchGroupBind(final GroupViewHolder holder, final GroupItem group, List<Object> payloads) {
        // The state comes from the set, not the holder, because a recycled holder carries the
        // state of the row it showed last.
        boolean expanded = expandedGroups.contains(group);
        if (holder.expanded != expanded) {
            holder.onExpandStateChanged(expanded, this, group);
            holder.expanded = expanded;
            onGroupExpandStateChanged(holder, group, expanded);
        }
        // Handlers are set on every bind and look up the holder's adapter position when tapped,
        // since positions shift as groups open and close after binding.
        holder.itemView.setOnClickListener(v -> onGroupRowClicked(holder));
        holder.itemView.setOnLongClickListener(v -> {
            int[] positions = resolvePosition(holder.getAdapterPosition());
            return positions[0] >= 0 && itemListener != null && itemListener.onGroupLongClick(getGroupItem(positions[0]));
        });
        // An empty payload list means a full bind; otherwise the payload hooks decide how much to
        // redo.
        if (payloads.isEmpty()) {
            onBindGroupViewHolder(holder, group, expanded);
            bindGroupSummary(holder, group, expanded);
        } else {
            onBindGroupPayloads(holder, group, expanded, payloads);
        }
    }

    private void onGroupRowClicked(GroupViewHolder holder) {
        // A holder no longer in the list resolves to -1 and the tap is ignored.
        int[] positions = resolvePosition(holder.getAdapterPosition());
        if (positions[0] < 0) {
            return;
        }
        GroupItem group = getGroupItem(positions[0]);
        // The new state is the opposite of the current one. When the listener intercepts, the
        // group neither toggles nor gets onGroupClick.
        if (group.isExpandable() && (itemListener == null || itemListener.canExpand(group))) {
            boolean expand = !expandedGroups.contains(group);
            if (itemListener == null || !itemListener.interceptGroupExpand(group, expand)) {
                setExpanded(positions[0], expand);
            }
        } else if (itemListener != null) {
            itemListener.onGroupClick(group);
        }
    }

    protected void bindChildViewHolder(final ChildViewHolder holder, final GroupItem group, int groupPosition,
                                       int childPosition, List<Object> payloads) {
        // positions[1] >= 0 drops a tap that arrives after the row stopped being a child row.
        holder.itemView.setOnClickListener(v -> {
            int[] positions = resolvePosition(holder.getAdapterPosition());
            if (positions[1] >= 0 && itemListener != null) {
                itemListener.onChildClick(getGroupItem(positions[0]), positions[1]);
            }
        });
        if (payloads.isEmpty()) {
            // Binding uses the group and child position found at bind time; only the click handler
            // resolves them again.
            onBindChildViewHolder(holder, group, childPosition);
        } else {
            onBindChildPayloads(holder, group, childPosition, payloads);
        }
    }
}
