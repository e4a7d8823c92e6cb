/*
 * Lists languages in a RecyclerView, optionally sorted by name and split into sections headed by
 * each name's first letter. setData copies the input, sorts it if asked, then rebuilds a flat list
 * of rows. Title rows carry a letter, and content rows carry an index into the language list.
 * During that pass it records each language's row, the row each A–Z letter should jump to, and the
 * row of the selected language. The lookup methods read those arrays, so they give meaningful
 * results only after setData.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.LanguageCodeBean;
import com.jaltatia.ipc.bean.LanguageListItemInfo;
import com.jaltatia.ipc.bean.RegionCodeBean;
import com.jaltatia.ipc.databinding.ItemLanguageListContentBinding;
import com.jaltatia.ipc.databinding.ItemLanguageListTitleBinding;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter{


    public interface OnLanguageSelectListener {
        void onLanguageSelected(String code, String name);
    }

    private Context context;

    // 能用到的语言列表
    private List<LanguageCodeBean> languages = new ArrayList<>();

    // 列表中的行，只有title和数据两种类型的item
    private List<ListRow> rows = new ArrayList<>();

    // section letter array
    private String[] sectionLetters = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    // 每个letter在列表中对应的title位置
    private int[] letterPositions = new int[sectionLetters.length];

    // 每个数据item对于列表上的的位置
    private int[] itemPositions;

    // 已选中语言的位置
    private int selectedPosition = -1;

    // 语言选中的监听器
    private OnLanguageSelectListener listener;

    // 用来构造列表中的数据
    static class ListRow {
        public boolean isTitle = false;
        /**
         * For content rows, the index into languages; title rows leave it at 0.
         */
        public int position = 0;  // 数据在data中的位置
        /**
         * Filled only on title rows; content rows take their text from the language itself.
         */
        public String text = "";  // title字符串
        public String code = "";
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {

        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Title rows use 1; content rows keep the adapter's default type, and onCreateViewHolder
     * treats any value other than 1 as content.
     */
    private static final int VIEW_TYPE_TITLE = 1;

    public LanguageListAdapter(Context context, OnLanguageSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * itemPos always equals rows.size() before each add, so it is the row index of what is added.
     * For sorted names Arabic, Aymara, Czech, the rows are title A (0), Arabic (1), Aymara (2),
     * title C (3), Czech (4). letterPositions becomes A=0, B=3, C=3 and D through Z=4. A letter
     * with no items points at the next title found, and letters after the last title point at the
     * final row.
     */
    private void buildRowsWithSections() {
        rows.clear();
        boolean needTitle = true;
        int itemPos = 0;
        int i = 0;
        for (int pos = 0; pos < languages.size(); ++pos) {
            // A title is emitted before the first item and after every change of first letter, so
            // equal letters must be adjacent; an unsorted list can repeat a letter's title.
            if (needTitle) {
                // 通过第一个字符构造title
                String firstLetter = getFirstLetter(pos);
                ListRow titleRow = new ListRow();
                titleRow.isTitle = true;
                titleRow.text = firstLetter;
                rows.add(titleRow);

                // i resumes where the previous title stopped, so letterPositions is filled left to
                // right and never decreases. If firstLetter is not one of A–Z, for example empty
                // or a digit, the scan runs to the end and every remaining letter points at this
                // title.
                for (; i < sectionLetters.length; ++i) {
                    if (sectionLetters[i].equalsIgnoreCase(firstLetter)) {
                        break;
                    }
                    // 有可能有的字母范围中没有item，则取下一个字母对应的位置
                    letterPositions[i] = itemPos;
                }

                if (i < sectionLetters.length) {
                    letterPositions[i] = itemPos;
                    ++i;
                }
                ++itemPos;
            }

            ListRow row = new ListRow();
            row.isTitle = false;
            row.position = pos;

            needTitle = false;
            // 当前不是最后一个元素，而且两个元素首字母不同，则当前元素是相同首字母为一组的最后一个元素
            if (pos != languages.size() - 1
                    && !getFirstLetter(pos).equalsIgnoreCase(getFirstLetter(pos + 1))) {
                needTitle = true;
            }

            // If several languages are flagged as selected, the last one's row wins.
            if (languages.get(pos).isSelect()) {
                selectedPosition = itemPos;
            }

            rows.add(row);
            itemPositions[pos] = itemPos;

            ++itemPos;
        }

        // 剩余的字母取列表最后一行的位置
        for (; i < sectionLetters.length; ++i) {
            letterPositions[i] = rows.size() - 1;
        }
    }

    /**
     * Variant with no titles: each row index equals its language index, and letterPositions keeps
     * whatever values it already held.
     */
    private void buildRows() {
        rows.clear();
        int itemPos = 0;
        for (int pos = 0; pos < languages.size(); ++pos) {
            ListRow row = new ListRow();
            row.isTitle = false;
            row.position = pos;

            if (languages.get(pos).isSelect()) {
                selectedPosition = itemPos;
            }

            rows.add(row);
            itemPositions[pos] = itemPos;
            ++itemPos;
        }
    }

    /**
     * Returns "" past the end of the list or for a null or empty name; otherwise returns the first
     * character passed through RegionCodeBean.stripAccents. Callers compare it ignoring case.
     */
    private String getFirstLetter(int position) {
        if (position >= languages.size()) {
            return "";
        }
        String name = languages.get(position).getLanguageName();
        if (name == null || name.length() == 0) {
            return "";
        }

        return RegionCodeBean.stripAccents(name.substring(0, 1));
    }

    @Override
    public int getItemCount() {
        return null != rows ? rows.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (rows.get(position).isTitle)
            return VIEW_TYPE_TITLE;
        return super.getItemViewType(position);
    }

    // 根据语言码查列表位置
    public int getPositionForCode(String code) {
        // Matches codes ignoring case and returns the row of the first match, or -1 when none
        // matches.
        for (int i = 0; i < languages.size(); ++i) {
            if (languages.get(i).getLanguageCode().equalsIgnoreCase(code)) {
                return itemPositions[i];
            }
        }
        return -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 根据position获取列表对应位置的section letter
    public String getSectionLetter(int position) {
        // Since letterPositions never decreases, this keeps the last letter whose row is at or
        // before position. With the rows above, position 3 passes A (0), B (3) and C (3) and stops
        // at D (4), giving "C". A negative position leaves in at -1 and returns "".
        int in = -1;
        for (int i = 0; i < letterPositions.length; ++i) {
            if (position >= letterPositions[i]) {
                in = i;
            } else {
                break;
            }
        }

        if (in == -1) {
            return "";
        }

        return sectionLetters[in];
    }

    // 根据字母获取列表位置
    public int getLetterPosition(String letter) {
        // Letters are compared ignoring case; anything outside A–Z returns -1.
        for (int i = 0; i < sectionLetters.length; ++i) {
            if (sectionLetters[i].equalsIgnoreCase(letter)) {
                return letterPositions[i];
            }
        }
        return -1;
    }

    /**
     * 设置列表数据
     * @param itemList 数据列表
     * @param hasTitle 是否分section
     * @param sort 是否按名字排序
     */
    public void setData(List<LanguageCodeBean> itemList, final boolean hasTitle, boolean sort) {
        languages.clear();
        languages.addAll(itemList);
        // Sized before the rows are built because both builders write one entry per language.
        itemPositions = new int[itemList.size()];
        if (sort) {
            // Names are compared after accent stripping and upper-casing, so case does not change
            // the order, and letters that share a first character end up adjacent as the sections
            // require.
            Collections.sort(languages, new Comparator<LanguageCodeBean>() {
                @Override
                public int compare(LanguageCodeBean left, LanguageCodeBean right) {
                    return LanguageCodeBean.stripAccents(left.getLanguageName()).toUpperCase().compareTo(
                            LanguageCodeBean.stripAccents(right.getLanguageName()).toUpperCase());
                }
            });
        }

        if (hasTitle) {
            buildRowsWithSections();
        } else {
            buildRows();
        }
        // The whole row list was replaced, so the full data set is invalidated rather than
        // individual ranges.
        notifyDataSetChanged();
    }

    /**
     * Clears every flag and sets it again on each name that matches ignoring case. With no match,
     * every flag ends up cleared but selectedPosition keeps its previous value.
     */
    public void selectByName(String name) {
        for (int i = 0; i < languages.size(); ++i) {
            languages.get(i).setSelect(false);
            if (languages.get(i).getLanguageName().equalsIgnoreCase(name)) {
                languages.get(i).setSelect(true);
                selectedPosition = itemPositions[i];
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewDataBinding binding;

        // The holder's class decides the row kind. Content rows map through
        // rows.get(position).position into languages, so this relies on rows and languages having
        // been built together by setData.
        if (holder instanceof ContentViewHolder) {
            binding = DataBindingUtil.getBinding(holder.itemView);
            LanguageCodeBean item = languages.get(rows.get(position).position);
            ((ItemLanguageListContentBinding) binding).setItemInfo(new LanguageListItemInfo(
                    item.getLanguageCode(), item.getLanguageName(), item.getLanguageConstant(), item.isSelect()));
            ((ItemLanguageListContentBinding) binding).setListener(listener);
            // Applies the new values at once, so a recycled view never shows the previous row's
            // data for a frame.
            binding.executePendingBindings();
        } else if (holder instanceof TitleViewHolder) {
            binding = DataBindingUtil.getBinding(holder.itemView);
            ((ItemLanguageListTitleBinding) binding).setItemInfo(new LanguageListItemInfo(null, rows.get(position).text, null, false));
            binding.executePendingBindings();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding;
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_TITLE) {
            // Inflating through DataBindingUtil attaches the binding to the root view, which lets
            // onBindViewHolder retrieve it with getBinding. Passing false leaves attaching the
            // view to RecyclerView.
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.item_language_list_title, parent, false);
            holder = new TitleViewHolder(binding.getRoot());
        } else {
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.item_language_list_content, parent, false);
            holder = new ContentViewHolder(binding.getRoot());
        }

        return holder;
    }
}
