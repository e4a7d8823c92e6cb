/*
 * Shows a list of cloud-storage service entries, one row per element of the list passed in. The
 * adapter keeps that list by reference, so changes the caller makes show up once the adapter is
 * notified. Each row shows the product name, the start time as a localized date and an icon looked
 * up by product ID. The first row hides its divider and shows the tip layout. Whole-list and
 * range-change notifications are passed to the listener's onDataChanged, and taps on a row's label
 * are reported back with that row's position.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class MealListAdapter extends TPRecyclerViewAdapter<MealListAdapter.MealViewHolder> {
    private Context context;
    private ArrayList<CloudStorageServiceInfo> data;
    private MealListAdapter.OnMealActionListener listener;
    /**
     * A value of 1 hides the row label when the context is a CloudServiceActivity.
     */
    private int mode;
    /**
     * Maps product ID to a drawable; an ID with no entry falls back to product_default_s when a
     * row is bound.
     */
    private SparseIntArray cloudServiceIconRes;


    public MealListAdapter(Context context, ArrayList<CloudStorageServiceInfo> data,
                           MealListAdapter.OnMealActionListener listener, int mode) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.mode = mode;
        cloudServiceIconRes = new SparseIntArray();

        // Only onChanged and onItemRangeChanged are overridden, so inserts, removals and moves
        // never reach onDataChanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (MealListAdapter.this.listener != null) {
                    MealListAdapter.this.listener.onDataChanged();
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (MealListAdapter.this.listener != null) {
                    MealListAdapter.this.listener.onDataChanged();
                }
            }
        });
    }


    @Override
    public MealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MealViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_meal_list_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(MealViewHolder h, final int position) {
        final CloudStorageServiceInfo mealDetails = data.get(position);
        // Rows are recycled, so both visibilities are set on every bind rather than only on row 0.
        h.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        h.effectTipLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Set visibility of preview function label
        if (context instanceof CloudServiceActivity) {
            int pageType = ((CloudMealListActivity) context).getPageType();
            if (pageType == 1 || mode == 1) {
                h.preFuncText.setVisibility(View.GONE);
            }
        } else {
            // For any other context, the label shows only on row 0, and only if a current service
            // exists with a shorter file duration: 30 against 7 shows it, while 7 against 7 hides
            // it.
            if (position == 0 && ((CloudMealListActivity) context).getCurrentService() != null &&
                    mealDetails.getFileDuration() > ((CloudMealListActivity) context).getCurrentService()
                            .getFileDuration()) {
                h.preFuncText.setVisibility(View.VISIBLE);
            } else {
                h.preFuncText.setVisibility(View.GONE);
            }
        }

        // Set requisite data to MealViewHolder components
        h.coverImage.setImageResource(cloudServiceIconRes.get(mealDetails.getProductID(),
                R.drawable.product_default_s));
        h.nameText.setText(mealDetails.getProductName());
        // The start timestamp is formatted with the pattern from playback_date_formatter
        // (localized by getLocalDateFormat), then placed into service_meal_function_time.
        h.timeText.setText(context.getString(R.string.service_meal_function_time,
                DeviceUtils.formatWithPattern(IpcCommonUtils
                                .getLocalDateFormat(context.getString(R.string.playback_date_formatter)),
                        mealDetails.getStartTimeStamp())));

        // Set background drawable of MealViewHolder components
        //noinspection deprecation
        h.preFuncText.setBackground(DeviceUtils.createStateDrawable(
                DeviceUtils.createStrokedDrawable(DeviceUtils.dpToPx(2, context),
                        DeviceUtils.dpToPx(1, context),
                        context.getResources().getColor(R.color.theme_highlight_on_dark_bg)), null, null, null));

        // The position is captured at bind time; a recycled holder gets a new listener with its
        // new position on the next bind.
        h.preFuncText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MealListAdapter.this.listener.onPreFuncClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so a single view type is enough.
        return 0;
    }

    /**
     * Callbacks to the host: a change in the list's content, and a tap on a row's label with that
     * row's position.
     */
    public interface OnMealActionListener {
        void onDataChanged();

        void onPreFuncClick(int i);
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * view tree again.
     */
    static class MealViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView timeText;
        TextView preFuncText;
        View lineView;
        LinearLayout effectTipLayout;

        public MealViewHolder(View itemView) {
            super(itemView);
            this.coverImage = itemView.findViewById(R.id.meal_list_cover_iv);
            this.nameText = itemView.findViewById(R.id.meal_list_name_tv);
            this.timeText = itemView.findViewById(R.id.meal_list_time_tv);
            this.preFuncText = itemView.findViewById(R.id.meal_list_pre_func_tv);
            lineView = itemView.findViewById(R.id.line_view);
            effectTipLayout = itemView.findViewById(R.id.meal_to_effect_tip_layout);
        }
    }
}
