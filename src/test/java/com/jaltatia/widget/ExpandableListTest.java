package com.jaltatia.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaltatia.widget.recycler.adapter.expand.ExpandableAdapter;
import com.jaltatia.widget.recycler.adapter.expand.ExpandableCell;
import com.jaltatia.widget.recycler.adapter.expand.ExpandableChildItem;
import com.jaltatia.widget.recycler.adapter.expand.ExpandableGroupCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The device list's groups (recorders) open to show their channels as rows after them. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableListTest {

    /** Groups are channel lists; a group of one channel consumes taps instead of opening. */
    private static class ChannelListAdapter extends ExpandableAdapter<List<String>, String> {
        @Override
        public String getChildItem(int groupPosition, int childPosition) {
            return getGroupItem(groupPosition).get(childPosition);
        }

        @Override
        public int getChildCount(int groupPosition) {
            return getGroupItem(groupPosition).size();
        }

        @Override
        protected ExpandableCell<?, ?> onCreateGroupCell(int viewType) {
            return new ExpandableGroupCell<List<String>, String>() {
                @Override
                protected View onCreateView(@NonNull ViewGroup parent) {
                    return new TextView(parent.getContext());
                }

                @Override
                protected boolean onItemClick(List<String> group, boolean isExpand) {
                    return group.size() < 2;
                }
            };
        }

        @Override
        protected ExpandableCell<?, ?> onCreateChildCell(int viewType) {
            return new ExpandableChildItem<List<String>, String>() {
                @Override
                protected View onCreateView(@NonNull ViewGroup parent) {
                    return new TextView(parent.getContext());
                }
            };
        }
    }

    private static ChannelListAdapter adapterWithGroups() {
        ChannelListAdapter adapter = new ChannelListAdapter();
        adapter.setData(Arrays.asList(Arrays.asList("ch1", "ch2", "ch3"), Arrays.asList("cam"), Arrays.asList("a", "b")));
        return adapter;
    }

    @Test
    public void openingAGroupInsertsItsChildRowsAfterIt() {
        ChannelListAdapter adapter = adapterWithGroups();
        assertEquals(3, adapter.getItemCount());

        adapter.expandGroup(0);
        adapter.expandGroup(2);
        assertEquals(8, adapter.getItemCount());
        assertArrayEquals(new int[]{0, 2}, adapter.getGroupAndChild(3));
        assertArrayEquals(new int[]{1, -1}, adapter.getGroupAndChild(4));
        assertArrayEquals(new int[]{2, 1}, adapter.getGroupAndChild(7));
        assertTrue(adapter.isChild(1));
        assertFalse(adapter.isChild(4));
        assertFalse(adapter.isChild(8));

        adapter.collapseGroup(0);
        assertEquals(5, adapter.getItemCount());
        assertEquals(2, adapter.getFlatPosition(2));
    }

    @Test
    public void tapOnGroupRowTogglesUnlessTheCellConsumesIt() {
        ChannelListAdapter adapter = adapterWithGroups();
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

        ExpandableAdapter.ExpandableViewHolder first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(first, 0);
        first.itemView.performClick();
        assertTrue(adapter.isGroupExpanded(0));
        first.itemView.performClick();
        assertFalse(adapter.isGroupExpanded(0));

        ExpandableAdapter.ExpandableViewHolder single = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(single, 1);
        single.itemView.performClick();
        assertFalse(adapter.isGroupExpanded(1));
    }
}
