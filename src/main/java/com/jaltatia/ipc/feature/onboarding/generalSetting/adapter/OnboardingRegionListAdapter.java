/*
 * Shows an alphabetical, selectable list of regions, optionally split into letter sections.
 * setData copies the regions and sorts them by accent-stripped, upper-cased name. When pinning is
 * on, it moves the pinned region to the end, then builds rows either with header rows or without
 * them. Building also fills itemPositions, which maps a region's sorted index to its row, and
 * sectionStarts, which maps each letter A to Z to a row for letter jumping and section lookup.
 * Binding reads only rows, and the selection is kept as a row index in selectedPosition.
 */
package com.jaltatia.ipc.feature.onboarding.generalSetting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.ipc.bean.RegionCodeBean;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class OnboardingRegionListAdapter extends RecyclerView.Adapter {

    /**
     * Row index of the checked region, counting header rows; it stays -1 until something selects a
     * row.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<RegionCodeBean> regions = new ArrayList<>();
    private List<RegionRow> rows = new ArrayList<>();
    private int[] itemPositions; // itemPositions[i] 表示加入column行之后第i个国家的实际位置
    /**
     * Indexed like sectionLetters, with each entry a row index; filled only when headers are
     * built.
     */
    private int[] sectionStarts; // 按字母分组起始位置
    /**
     * When true, the region named pinnedRegion is moved to the end of the list, and a header that
     * starts at it shows its name instead of a letter.
     */
    private boolean pinSelected;
    private String pinnedRegion;

    private OnRegionSelectListener listener;

    private String[] sectionLetters = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    public OnboardingRegionListAdapter(Context context, boolean needPinDefault, String defaultRegion, OnRegionSelectListener listener) {
        // The section table is sized here to match sectionLetters, one slot per letter.
        this.sectionStarts = new int[sectionLetters.length];
        this.context = context;
        this.listener = listener;

        this.pinSelected = needPinDefault;
        this.pinnedRegion = defaultRegion;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is a header row and 0 is a region row; onCreateViewHolder inflates layouts
        // by the same values.
        return rows.get(position).isHeader ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarding_region_list_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarding_region_list_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof  ContentViewHolder) {
            ContentViewHolder contentView = (ContentViewHolder) holder;

            contentView.lineItem.getItemViewHelper().getActionView().setClickable(false);

            // The action view follows the divider rule: it is shown only when the next row is a
            // region row.
            contentView.lineItem.setActionShown(hasDivider(position));

            int bkg = getItemBackground(position);
            contentView.lineItem.setBackgroundResource(bkg);

            final RegionRow row = rows.get(position);

            contentView.lineItem.setTitleText(row.text);

            // Selection is compared by row index, so selectedPosition must refer to the current
            // rows.
            contentView.lineItem.setActionChecked(position == selectedPosition);

            // The listener gets the name and code first. The whole list is then refreshed, because
            // the previously checked row's index is not kept separately.
            contentView.lineItem.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRegionSelected(row.text, row.code);
                }

                selectedPosition = position;
                notifyDataSetChanged();
            });
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.titleView.setText(rows.get(position).text);
        }
    }

    /**
     * Picks corners so each run of region rows between headers looks like one card. A row with a
     * header or a list edge on both sides is a single item, and one bounded only after it gets
     * bottom corners. One bounded only before it gets top corners, and the rest are plain. For
     * example, rows [header, X, Y, header, Z] give X top, Y bottom and Z single.
     */
    @DrawableRes
    private int getItemBackground(int position) {
        // Out-of-range positions get the plain background instead of reading past the list.
        if (position > rows.size() - 1) {
            return R.drawable.tp_design_item_selector;
        }

        if (position == rows.size() - 1) {
            if (position == 0) {
                return R.drawable.tp_design_single_item_selector;
            }

            if (rows.get(position - 1).isHeader) {
                return R.drawable.tp_design_single_item_selector;
            }

            return R.drawable.tp_design_item_selector_bottom_corner;
        }

        if (rows.get(position + 1).isHeader) {
            if (position == 0) {
                return R.drawable.tp_design_single_item_selector;
            }

            if (rows.get(position - 1).isHeader) {
                return R.drawable.tp_design_single_item_selector;
            } else {
                return R.drawable.tp_design_item_selector_bottom_corner;
            }
        }

        if (position == 0) {
            return R.drawable.tp_design_item_selector_top_corner;
        }

        if (rows.get(position -1).isHeader) {
            return R.drawable.tp_design_item_selector_top_corner;
        }

        return R.drawable.tp_design_item_selector;
    }

    /**
     * True unless the row is the last one or the next row is a header.
     */
    private boolean hasDivider(int position) {
        if (position == rows.size() - 1) {
            return false;
        }
        return ! rows.get(position + 1).isHeader;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class  TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View root) {
            super(root);
            titleView = root.findViewById(R.id.region_title);
        }
    }

    static class  ContentViewHolder extends RecyclerView.ViewHolder {
        TPSingleLineItemView lineItem;

        public ContentViewHolder(View root) {
            super(root);
            lineItem = root.findViewById(R.id.radio_line);
        }
    }

    /** 带 title + content 的数据结构 */
    class RegionRow {
        public boolean isHeader = false;
        public String text = "";
        public String code = "";
    }

    /** 取第position个国家名称去掉重音后的首字母 */
    private String getSectionLetter(int position) {
        // Returns an empty string when position is past the end or the name is null or empty.
        if (position >= regions.size()) {
            return "";
        }
        String regionName = regions.get(position).getRegionName();
        if (regionName == null || regionName.length() == 0) {
            return "";
        }

        return RegionCodeBean.stripAccents(regionName.substring(0, 1));
    }

    /** buildRowsWithHeaders 构建带 column 行的数据集 */
    private void buildRowsWithHeaders() {
        // Example: sorted regions [Albania, Algeria, Brazil] become rows [A, Albania, Algeria, B,
        // Brazil], with itemPositions [1, 2, 4].
        rows.clear();

        int insertIndex = 0; // 加入column行之后的insertIndex
        // Starts true so the first region always gets a header. Later it is set when the next
        // region's first letter differs from this one's, ignoring case.
        boolean addTitle = true;
        for (int originalIndex = 0; originalIndex < regions.size(); originalIndex ++) { // originalIndex是原本数据结构中的坐标，insertIndex是加入column之后的坐标
            if (addTitle) {
                RegionRow header = new RegionRow();
                header.isHeader = true;
                // A header that opens at the pinned region shows the region's name instead of a
                // letter.
                if (pinSelected && TextUtils.equals(pinnedRegion, regions.get(originalIndex).getRegionName())) {
                    header.text = pinnedRegion;
                } else {
                    header.text = getSectionLetter(originalIndex).toUpperCase();
                }
                rows.add(header);
                insertIndex ++;
                addTitle = false;
            }

            if (originalIndex != regions.size() - 1 &&
                    ! getSectionLetter(originalIndex).equalsIgnoreCase(getSectionLetter(originalIndex+1))) {
                addTitle = true;
            }

            RegionRow row = new RegionRow();
            row.isHeader = false;
            row.text = regions.get(originalIndex).getRegionName();
            row.code = regions.get(originalIndex).getRegionCode();
            // selectedPosition comes from the beans' select flags, converted to a row index.
            if (regions.get(originalIndex).isSelect()) {
                selectedPosition = insertIndex;
            }
            rows.add(row);
            itemPositions[originalIndex] = insertIndex; // originalIndex位置的国家在加入column行之后地坐标为insertIndex

            insertIndex ++;
        }

        // 填写sectionStarts[]
        // 思路是依次遍历rows
        // 注意要处理出现匹配不到的字母，直接根据下一个向前遍历

        int letterIndex = 0;
        // Walks the header rows in order, skipping the pinned header. Each one assigns its row to
        // every letter from letterIndex up to and including its own letter, so letters with no
        // regions point at the next existing section. For example, headers A at row 0 and C at row
        // 5 give A=0, B=5, C=5. A header whose text matches no remaining letter assigns its row to
        // all remaining letters.
        for (int i = 0; i < rows.size(); i ++) {
            RegionRow row = rows.get(i);
            if (! row.isHeader || TextUtils.equals(pinnedRegion, row.text)) {
                continue;
            }
            String start = row.text;

            while (letterIndex < sectionLetters.length) {
                sectionStarts[letterIndex] = i;
                if (sectionLetters[letterIndex].equalsIgnoreCase(start)) {
                    letterIndex ++;
                    break;
                } else {
                    letterIndex ++;
                }
            }
        }

        // Letters after the last real section point at the last row.
        while (letterIndex < sectionLetters.length) {
            sectionStarts[letterIndex] = rows.size() - 1;
            letterIndex ++;
        }
    }

    /** buildRowsPlain 构建不带 column 行的数据集 */
    private void buildRowsPlain() {
        // Without headers, each region's row equals its sorted index, and sectionStarts is left
        // unchanged.
        rows.clear();

        for (int i = 0; i < regions.size(); i ++) {
            RegionRow row = new RegionRow();
            row.isHeader = false;
            row.text = regions.get(i).getRegionName();
            row.code = regions.get(i).getRegionCode();
            if (regions.get(i).isSelect()) {
                selectedPosition = i;
            }
            rows.add(row);
            itemPositions[i] = i;
        }
    }

    public interface OnRegionSelectListener {
        void onRegionSelected(String regionName, String regionCode);
    }

    /**
     * Returns the last letter whose start row is at or before pos. With A=0, B=5, C=5, pos 3 gives
     * "A" and pos 5 gives "C", because B and C share a start. An empty string comes back only when
     * pos is below the first start.
     */
    public String getSectionForPosition(int pos) {
        int group = -1;
        for (int i = 0; i < sectionStarts.length; i ++) {
            if (pos >= sectionStarts[i]) {
                group = i;
            } else {
                break;
            }
        }
        if (group == -1) {
            return "";
        }

        return sectionLetters[group];
    }

    /**
     * Case-insensitive lookup of a letter's start row; anything other than the 26 letters gives
     * -1.
     */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < sectionLetters.length; i ++) {
            if (sectionLetters[i].equalsIgnoreCase(letter)) {
                return sectionStarts[i];
            }
        }
        return -1;
    }

    public void setData(List<RegionCodeBean> data, boolean needSection) {
        regions.clear();

        regions.addAll(data);

        // Sized from the incoming data; sorting and pinning only reorder, so it matches regions
        // one to one.
        this.itemPositions = new int[data.size()];

        // Ignoring accents and case keeps, say, a name starting with "É" among the "E" names.
        // getSectionLetter strips accents the same way, so sections line up with the sort.
        Collections.sort(regions, new Comparator<RegionCodeBean>() {
            @Override
            public int compare(RegionCodeBean o1, RegionCodeBean o2) {
                return RegionCodeBean.stripAccents(o1.getRegionName()).toUpperCase().compareTo(RegionCodeBean.stripAccents(o2.getRegionName()).toUpperCase());
            }
        });

        // 将预选中的地区移到列表末尾
        if (pinSelected && !TextUtils.isEmpty(pinnedRegion)) {
            // Only the first region whose name equals pinnedRegion exactly is moved; if none
            // matches, the sorted order stays as it is.
            RegionCodeBean pin = null;
            Iterator<RegionCodeBean> iterator = regions.iterator();
            while (iterator.hasNext()) {
                RegionCodeBean x = iterator.next();
                if (TextUtils.equals(pinnedRegion, x.getRegionName())) {
                    pin = x;
                    iterator.remove();
                    break;
                }
            }
            if (pin != null) {
                regions.add(pin);
            }
        }

        if (needSection) {
            buildRowsWithHeaders();
        } else {
            buildRowsPlain();
        }
        notifyDataSetChanged();
    }

    /**
     * A row index that includes header rows, not an index into the list passed to setData.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedRegion(String selectedRegion) {
        // Clears every select flag and sets it on names that are equal ignoring case.
        // selectedPosition becomes the row of the last match, looked up through itemPositions.
        // Before any setData, regions is empty and only the refresh happens.
        for (int i = 0;i < regions.size(); i ++) {
            regions.get(i).setSelect(false);
            if (regions.get(i).getRegionName().equalsIgnoreCase(selectedRegion)) {
                regions.get(i).setSelect(true);
                selectedPosition = itemPositions[i];
            }
        }
        notifyDataSetChanged();
    }

}
