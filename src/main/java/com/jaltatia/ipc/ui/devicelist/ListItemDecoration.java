/*
 * Item offsets for the grid-mode sort list, which stacks cards vertically so that each one
 * overlaps the next. Every item gets the same horizontal padding, and the first also gets top
 * padding. Each item except the last gets a negative bottom offset, which pulls the following card
 * up over it. The last item gets positive bottom padding instead.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.vigi.R;

class ListItemDecoration extends RecyclerView.ItemDecoration {
    final DeviceListSortActivity activity;

    ListItemDecoration(DeviceListSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.top = activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_padding_top);
        }
        if (position != parent.getAdapter().getItemCount() - 1) {
            int viewType = parent.getAdapter().getItemViewType(position);
            // The overlap depth depends on view type. Type 0 and the solar type 5 have their own
            // dimensions, and any other type uses the folding height.
            switch (viewType) {
                case 0:
                    outRect.bottom = -activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_padding_bottom_list);
                    break;
                case 5:
                    outRect.bottom = -activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_padding_bottom_list_solar);
                    break;
                default:
                    outRect.bottom = -activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_grid_mode_folding_height);
                    break;
            }

        } else {
            outRect.bottom = activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_padding_bottom_grid);
        }
        outRect.left = activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_grid_horizontal_padding);
        outRect.right = activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_grid_horizontal_padding);
    }
}
