/*
 * Contract for an object that creates and binds one kind of RecyclerView row, with reserved view
 * type constants and plain ViewHolder classes for header, footer and empty rows.
 */
package com.jaltatia.ipc.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewProducer {
    /**
     * The three reserved types are the three largest int values, each distinct.
     */
    public static final int TYPE_HEADER = Integer.MAX_VALUE;
    public static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;
    public static final int TYPE_EMPTY = Integer.MAX_VALUE - 2;

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public void onBindViewHolder(RecyclerView.ViewHolder vh);

    public class DefaultHeaderViewHolder extends RecyclerView.ViewHolder {
        public DefaultHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class DefaultFootViewHolder extends RecyclerView.ViewHolder {
        public DefaultFootViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {
        public DefaultEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
