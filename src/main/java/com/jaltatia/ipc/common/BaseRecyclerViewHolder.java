/*
 * Row holder that caches child views by id so repeated binds skip the findViewById tree search.
 */
package com.jaltatia.ipc.common;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArrayCompat<View> views;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        views = new SparseArrayCompat<>();
    }

    public <V extends View> V findViewCached(@IdRes int id ) {
        View view = views.get(id);
        if( view == null ){
            view = itemView.findViewById(id);
            views.put( id, view);
        }
        // Unchecked cast: the caller's type must match the real view or a ClassCastException
        // appears at the assignment.
        return (V) view;
    }
}
