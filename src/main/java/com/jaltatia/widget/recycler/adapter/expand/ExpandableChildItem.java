/*
 * A child row fetches its item from the adapter by group and child index on each bind and passes
 * it to bindData with isExpand set to true.
 */
package com.jaltatia.widget.recycler.adapter.expand;

/** The row of one child of an open group. */
public abstract class ExpandableChildItem<G, C> extends ExpandableCell<G, C> {

    /** isExpand is whether the child's group is open, which it always is while the row shows. */
    protected void bindData(C child, boolean isExpand) {
    }

    @Override
    final void bind(int groupPosition, int childPosition) {
        bindData(expandableAdapter.getChildItem(groupPosition, childPosition), true);
    }
}
