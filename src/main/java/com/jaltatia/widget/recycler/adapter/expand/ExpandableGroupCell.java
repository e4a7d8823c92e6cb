/*
 * A group row binds its group item and open state on each bind. On a tap it asks onItemClick
 * first, and toggles the group through the adapter only when that returns false.
 */
package com.jaltatia.widget.recycler.adapter.expand;

/** The row of a group. A tap that onItemClick does not consume opens or closes the group. */
public abstract class ExpandableGroupCell<G, C> extends ExpandableCell<G, C> {

    protected void bindData(G group, boolean isExpand) {
    }

    /** Return true when the tap is handled here; false lets the list open or close the group. */
    protected boolean onItemClick(G group, boolean isExpand) {
        return false;
    }

    @Override
    final void bind(int groupPosition, int childPosition) {
        bindData(expandableAdapter.getGroupItem(groupPosition), expandableAdapter.isGroupExpanded(groupPosition));
    }

    @Override
    void onClick() {
        // The index comes from the last bind, which the adapter stored on the holder.
        int group = mViewHolder.groupPosition;
        if (!onItemClick(expandableAdapter.getGroupItem(group), expandableAdapter.isGroupExpanded(group))) {
            expandableAdapter.toggleGroup(group);
        }
    }
}
