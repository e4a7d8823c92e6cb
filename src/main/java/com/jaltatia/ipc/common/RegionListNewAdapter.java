/*
 * Feeds a RecyclerView with regions sorted by accent-stripped, upper-cased name, shown either
 * under letter headers or as a flat list. setRegions copies and sorts the data, optionally moves
 * one named region to the end, and then runs one of the two build methods. Each build fills items
 * (the rows), positions (region index to row) and selectedPosition; the sectioned build also fills
 * letterPositions (letter to first header row) for getSectionPosition and getSectionLetter.
 * Binding looks each row up in items and, for content rows, reads the region through its
 * regionIndex.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.RegionCodeBean;
import com.jaltatia.ipc.bean.RegionListItemInfo;
import com.jaltatia.ipc.databinding.ItemRegionListContentBinding;
import com.jaltatia.ipc.databinding.ItemRegionListTitleBinding;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RegionListNewAdapter extends RecyclerView.Adapter {

    /**
     * View type for header rows; content rows use the default type from super, which is 0.
     */
    private static final int SELECT_TYPE_TITLE = 1;

    private Context context;
    /**
     * A sorted copy, so the caller's list order is untouched.
     */
    private List<RegionCodeBean> regions = new ArrayList<>();
    private List<RegionItem> items = new ArrayList<>();
    /**
     * Maps a region index to its adapter position; this is filled by both builds.
     */
    private int[] positions;
    private OnRegionSelectedListener listener;
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Holds zeros until a sectioned build runs; that build leaves it non-decreasing.
     */
    private int[] letterPositions = new int[letters.length];
    /**
     * The builds overwrite it only when they find a selected region, so an earlier value survives
     * otherwise.
     */
    private int selectedPosition = -1;
    /**
     * When enabled with a non-empty name, the region with exactly that name is moved after all the
     * sorted regions.
     */
    private boolean filterEnabled;
    private String filterName;

    public RegionListNewAdapter(Context context, OnRegionSelectedListener listener) {
        super();

        this.context = context;
        this.listener = listener;
        filterEnabled = false;
        filterName = "";
    }

    public RegionListNewAdapter(Context context, boolean enable, String name, OnRegionSelectedListener listener) {
        super();

        this.context = context;
        this.listener = listener;
        filterEnabled = enable;
        filterName = name;
    }

    /**
     * j counts rows and k walks the alphabet. A header goes before the first region and before any
     * region whose key differs from the previous one.
     */
    private void buildSectionedItems() {
        items.clear();

        int j = 0;
        int k = 0;
        boolean needTitle = true;
        String section;
        RegionItem regionItem;

        for (int i = 0; i < regions.size(); i++) {
            if (needTitle) {
                section = getSectionKey(i);
                regionItem = new RegionItem();
                regionItem.isHeader = true;
                regionItem.title = section;
                items.add(regionItem);
                // Letters with no regions point at the next header, e.g. a section A with three
                // regions at rows 0 to 3 followed by D at row 4 sets B, C and D to 4. A key
                // matching no letter, such as an empty name, runs k to the end, so every remaining
                // letter points at that header.
                for (; k < letters.length && !letters[k].equalsIgnoreCase(section); k++) {
                    letterPositions[k] = j;
                }
                if (k < letters.length) {
                    letterPositions[k++] = j;
                }
                j++;
                needTitle = false;
            }

            regionItem = new RegionItem();
            regionItem.isHeader = false;
            regionItem.regionIndex = i;

            if (i != regions.size() - 1
                    && !getSectionKey(i).equalsIgnoreCase(getSectionKey(i + 1))) {
                needTitle = true;
            }

            if (regions.get(i).isSelect()) {
                selectedPosition = j;
            }

            items.add(regionItem);
            positions[i] = j;
            j++;
        }

        // Letters after the last section point at the last row; with no regions they all become
        // -1.
        for (; k < letters.length; k++) {
            letterPositions[k] = items.size() - 1;
        }
    }

    /**
     * No headers here, so adapter positions equal region indexes.
     */
    private void buildFlatItems() {
        items.clear();

        for (int i = 0; i < regions.size(); i++) {
            RegionItem regionItem = new RegionItem();
            regionItem.isHeader = false;
            regionItem.regionIndex = i;

            if (regions.get(i).isSelect()) {
                selectedPosition = i;
            }

            items.add(regionItem);
            positions[i] = i;
        }
    }

    /**
     * Returns the first character of the name passed through stripAccents, or "" for a null or
     * empty name or an index past the end.
     */
    private String getSectionKey(int position) {
        if (position >= regions.size()) {
            return "";
        }

        String name = regions.get(position).getRegionName();
        return null == name || name.length() == 0 ? "" : RegionCodeBean.stripAccents(name.substring(0, 1));
    }

    @Override
    public int getItemCount() {
        // items is never null, so the guard always takes the first branch.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isHeader) {
            return SELECT_TYPE_TITLE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Either a header carrying title or a content row carrying regionIndex into the sorted regions
     * list.
     */
    class RegionItem {
        public boolean isHeader = false;
        public int regionIndex = 0;
        public String title = "";
    }

    /**
     * Linear, case-insensitive search on the code; returns the row of the first match, or -1.
     */
    public int getPositionForCode(String code) {
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).getRegionCode().equalsIgnoreCase(code)) {
                return positions[i];
            }
        }
        return -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Finds the last letter whose start row is at or before position. After a sectioned build with
     * A at 0 and B to D at 4, row 2 gives A and row 4 gives D, because letters that share a row
     * let the last one win. A position below letterPositions[0] gives "".
     */
    public String getSectionLetter(int position) {
        int index = -1;
        for (int i = 0; i < letterPositions.length && position >= letterPositions[i]; i++) {
            index = i;
        }
        if (index == -1) {
            return "";
        }
        return letters[index];
    }

    /**
     * Header row for the letter, or the next section's row when the letter has no regions; -1 for
     * anything outside A to Z.
     */
    public int getSectionPosition(String letter) {
        for (int i = 0; i < letters.length; i++) {
            if (letters[i].equalsIgnoreCase(letter)) {
                return letterPositions[i];
            }
        }
        return -1;
    }

    public void setRegions(List<RegionCodeBean> data, boolean determineSelection) {
        regions.clear();
        regions.addAll(data);

        // Sized to the incoming list, which matches regions because the filter only moves an
        // entry.
        positions = new int[data.size()];
        Collections.sort(regions, new Comparator<RegionCodeBean>() {
            @Override
            public int compare(RegionCodeBean o1, RegionCodeBean o2) {
                String name1 = RegionCodeBean.stripAccents(o1.getRegionName());
                String name2 = RegionCodeBean.stripAccents(o2.getRegionName());
                return name1.toUpperCase().compareTo(name2.toUpperCase());
            }
        });

        // The first exact, case-sensitive match is moved to the end, so in the sectioned build it
        // gets its own header unless its key equals that of the last sorted region.
        if (filterEnabled && !TextUtils.isEmpty(filterName)) {
            RegionCodeBean old = null;
            Iterator<RegionCodeBean> iter = regions.iterator();
            while (iter.hasNext()) {
                RegionCodeBean next = iter.next();
                if (filterName.equals(next.getRegionName())) {
                    iter.remove();
                    old = next;
                    break;
                }
            }

            if (old != null) {
                regions.add(old);
            }
        }

        // true selects the sectioned build with headers, false the flat one.
        if (determineSelection) {
            buildSectionedItems();
        } else {
            buildFlatItems();
        }

        notifyDataSetChanged();
    }

    /**
     * Clears every flag and sets any region whose name matches case-insensitively;
     * selectedPosition ends at the row of the last match.
     */
    public void selectRegion(String name) {
        for (int i = 0; i < regions.size(); i++) {
            regions.get(i).setSelect(false);
            if (regions.get(i).getRegionName().equalsIgnoreCase(name)) {
                regions.get(i).setSelect(true);
                selectedPosition = positions[i];
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewDataBinding binding;

        if (holder instanceof ContentViewHolder) {
            binding = DataBindingUtil.getBinding(holder.itemView);
            RegionCodeBean region = regions.get(items.get(position).regionIndex);
            ((ItemRegionListContentBinding) binding).setItemInfo(
                    new RegionListItemInfo(region.getRegionName(), region.getRegionCode(), region.isSelect()));
            ((ItemRegionListContentBinding) binding).setClickListener(listener);
            ((ItemRegionListContentBinding) binding).executePendingBindings();
        } else if (holder instanceof TitleViewHolder) {
            binding = DataBindingUtil.getBinding(holder.itemView);
            ((ItemRegionListTitleBinding) binding).setItemInfo(
                    new RegionListItemInfo(items.get(position).title, null, false));
            ((ItemRegionListTitleBinding) binding).executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        ViewDataBinding binding;

        if (viewType == SELECT_TYPE_TITLE) {
            // The binding stays attached to its root view, so onBindViewHolder recovers it with
            // DataBindingUtil.getBinding.
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                    , R.layout.item_region_list_title, parent, false);
            holder = new TitleViewHolder(binding.getRoot());
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                    , R.layout.item_region_list_content, parent, false);
            holder = new ContentViewHolder(binding.getRoot());
        }
        return holder;
    }

    /**
     * The adapter never calls this itself; it is handed to each content row's binding.
     */
    public interface OnRegionSelectedListener {
        void onRegionSelected(String code, String name);
    }

    /**
     * The holder classes only let onBindViewHolder tell the row kinds apart with instanceof.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View view) {
            super(view);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        public ContentViewHolder(View view) {
            super(view);
        }
    }
}
