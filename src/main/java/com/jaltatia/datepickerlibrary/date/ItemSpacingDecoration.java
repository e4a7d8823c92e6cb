/*
 * RecyclerView decoration that adds a fixed vertical gap of spacing pixels below every item and
 * above the first.
 */
package com.jaltatia.datepickerlibrary.date;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    int spacing;
    public ItemSpacingDecoration(int spacing){ this.spacing = spacing; }
    public void getItemOffsets(Rect outRect,View view,RecyclerView parent,RecyclerView.State state){
        super.getItemOffsets(outRect,view,parent, state);
        outRect.bottom = spacing;
        // Only position 0 gets a top offset, so with spacing 8 the list starts 8 px down and each
        // pair of items is 8 px apart, not 16.
        if(parent.getChildAdapterPosition(view) == 0){
            outRect.top = spacing;
        }

    }
}
