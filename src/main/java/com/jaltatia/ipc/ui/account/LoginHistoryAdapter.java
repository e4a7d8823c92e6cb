/*
 * Backs a drop-down of previously used login names. HistoryFilter narrows allItems to
 * case-insensitive prefix matches, capped at maxSuggestions. getView renders the resulting
 * displayedItems, colours the selected name, and wires delete and select taps to listeners the
 * owner sets. Both lists start as the same list object, and each non-empty query replaces
 * displayedItems with a new list. removeItem deletes a name from the stored login history through
 * the app context, then from both lists, and refreshes the view.
 */
package com.jaltatia.ipc.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginHistoryAdapter extends BaseAdapter implements Filterable {

    public interface OnItemDeleteListener {
        void onDelete(int position, String item);
    }

    public interface OnItemClickListener {
        void onSelect(String item);
    }

    private final Context context;
    private List<String> allItems;
    private List<String> displayedItems;
    /**
     * Cap on prefix matches per query, where 0 or less means no cap; the four-argument constructor
     * overrides the default of 3.
     */
    private int maxSuggestions = 3;
    private HistoryFilter filter;
    private ViewHolder holder;
    private OnItemDeleteListener deleteListener;
    private OnItemClickListener itemClickListener;

    private String selectedItem;

    public LoginHistoryAdapter(Context context, List<String> items, String selectedItem) {
        this.context = context;
        if(items == null){
            items = new ArrayList<>();
        }
        // Both fields point to the same list until the first non-empty filter publishes a new one.
        this.allItems = items;
        this.selectedItem = selectedItem;
        this.displayedItems = items;
    }

    public void removeItem(int position) {
        // position indexes displayedItems, the filtered list, not allItems; the stored entry is
        // deleted before the in-memory lists change.
        IPCApplication.instance.getAppContext().AppConfigDeleteLoginHistory(displayedItems.get(position).toString());
        String item = displayedItems.remove(position);
        allItems.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return displayedItems == null ? 0 : displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new HistoryFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return displayedItems == null ? null : displayedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // holder is a field shared across calls, and it is reassigned on every call before use.
        holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context)
                    .inflate(R.layout.view_autocomplete_textview, null);

            holder.title = (TextView) convertView.findViewById(R.id.autocomplete_textview_text_tv);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.autocomplete_textview_delete_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(displayedItems.get(position).toString());
        // selectedItem must be non-null here, because equals is called on it.
        if(this.selectedItem.equals(displayedItems.get(position))) {
            holder.title.setTextColor(IPCApplication.instance.getResources().getColor(R.color.account_list_select));
        } else {
            holder.title.setTextColor(IPCApplication.instance.getResources().getColor(R.color.black_87));
        }
        if (deleteListener != null) {
            // Each bind replaces the click listener, so a recycled row reports the position it now
            // shows.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDelete(position, displayedItems.get(position).toString());
                }
            });
        }
        if (itemClickListener != null) {
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onSelect(displayedItems.get(position));
                }
            });
        }
        return convertView;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only allItems is replaced; displayedItems and the view change on the next filter pass.
     */
    public void setItems(List<String> items) {
        this.allItems = items == null ? new ArrayList<String>() : items;
    }

    public void setSelectedItem(String item) {
        this.selectedItem = item;
        notifyDataSetChanged();
    }

    public LoginHistoryAdapter(Context context, ArrayList<String> items, String selectedItem, int maxItems) {
        this(context, items, selectedItem);
        maxSuggestions = maxItems;
    }

    private class HistoryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // Example: with history ["Admin", "audit", "base", "apex"], a cap of 3 and the query
            // "a", the loop keeps Admin, audit and apex, then stops at the cap.
            if (constraint != null && constraint.length() != 0) {
                String tempInput = constraint.toString().toLowerCase(Locale.getDefault());

                int count = allItems.size();
                final ArrayList<String> newValues = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    String value = allItems.get(i);
                    String valueText = value.toLowerCase(Locale.getDefault());

                    // Names shorter than the query are skipped without a prefix test, and the cap
                    // check runs only for names long enough to be tested.
                    if (value.length() >= tempInput.length()) {
                        if (valueText.startsWith(tempInput)) {
                            newValues.add(value);
                        }

                        if (maxSuggestions > 0 && newValues.size() >= maxSuggestions) {
                            break;
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            } else {
                results.values = allItems;
                results.count = allItems.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            displayedItems = (ArrayList<String>) results.values;

            // An empty result invalidates the data set instead of notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private class ViewHolder {
        TextView title;
        ImageView deleteIcon;
    }
}
