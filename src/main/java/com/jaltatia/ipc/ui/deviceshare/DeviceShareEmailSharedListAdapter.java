/*
 * The adapter holds a list of addresses and a query. setEmails clears the query and
 * showSearchResult sets it, and binding bolds the query inside each address. Every row uses the
 * platform's single-text layout, whose root view is a TextView.
 */
package com.jaltatia.ipc.ui.deviceshare;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Account addresses to pick from when sharing: the recent ones, the domain suggestions after "@",
 * or the accounts matching what was typed (the typed part in bold). A tap hands the address on.
 */
public class DeviceShareEmailSharedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface EmailClickListener {
        void onEmailClick(String email);
    }

    private final Context context;
    private List<String> emails;
    private String query = "";
    private EmailClickListener listener;

    public DeviceShareEmailSharedListAdapter(Context context, List<String> emails) {
        this.context = context;
        // A null list from the constructor becomes an empty one, so getItemCount returns 0.
        this.emails = emails == null ? new ArrayList<>() : emails;
    }

    public void setListener(EmailClickListener listener) {
        this.listener = listener;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
        // Clearing the query means the new rows are bound without bold text.
        this.query = "";
        notifyDataSetChanged();
    }

    public void showSearchResult(List<String> emails, String query) {
        this.emails = emails;
        this.query = query == null ? "" : query;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. The
        // layout's root is the TextView that onBindViewHolder casts.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String email = emails.get(position);
        SpannableString text = new SpannableString(email);
        int start = query.isEmpty() ? -1 : email.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
        if (start >= 0) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) holder.itemView).setText(text);
        // The listener is read at click time, so one set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmailClick(email);
            }
        });
    }

    @Override
    public int getItemCount() {
        return emails.size();
    }
}
