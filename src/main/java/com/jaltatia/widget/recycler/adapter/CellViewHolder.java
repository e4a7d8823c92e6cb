/*
 * Ties a cell to its holder both ways: the constructor stores the cell and points the cell's
 * holder field back here, which Cell.getPosition reads.
 */
package com.jaltatia.widget.recycler.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of one CellAdapter row: the row's view and the Cell that fills it. */
public class CellViewHolder<T> extends RecyclerView.ViewHolder {
    public final Cell<T> cell;

    public CellViewHolder(Cell<T> cell, View itemView) {
        super(itemView);
        this.cell = cell;
        cell.holder = this;
    }
}
