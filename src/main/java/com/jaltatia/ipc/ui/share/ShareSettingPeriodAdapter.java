/*
 * Lists share time periods, one row per SharePeriodBean, showing its start and end time joined by
 * a dash. Each row reports a tap on its delete icon with the row position and a tap elsewhere with
 * the period bean, through an optional PeriodActionListener. The adapter reads the list it was
 * given directly, so whoever owns that list must notify the adapter after changing it.
 */
package com.jaltatia.ipc.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.SharePeriodBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.vigi.R;

import java.util.List;

public class ShareSettingPeriodAdapter extends TPRecyclerViewAdapter<ShareSettingPeriodAdapter.PeriodViewHolder> {

    /**
     * Held by reference, not copied; size and contents are read straight from it on every count
     * and bind.
     */
    private List<SharePeriodBean> periods;
    private ShareSettingPeriodAdapter.PeriodActionListener listener;

    public ShareSettingPeriodAdapter(List<SharePeriodBean> periods) {
        this.periods = periods;
    }

    @Override
    public int getAdapterItemCount() {
        return periods.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public PeriodViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        return new PeriodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_setting_period, parent, false));
    }

    @Override
    public void onBindAdapterViewHolder(PeriodViewHolder holder, int position) {
        holder.bindData(position);
    }

    public void setListener(PeriodActionListener listener) {
        this.listener = listener;
    }

    class PeriodViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteIcon;
        TextView periodText;

        public PeriodViewHolder(View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.share_setting_period_delete_iv);
            periodText = itemView.findViewById(R.id.share_setting_period_tv);
        }

        /**
         * A start of 08:00 and an end of 12:00 render as "08:00-12:00".
         */
        public void bindData(int position) {
            SharePeriodBean sharePeriodBean = periods.get(position);
            periodText.setText(String.format("%s-%s", sharePeriodBean.getStartTime(), sharePeriodBean.getEndTime()));
            // The position sent to the listener is the one captured when the row was bound; a
            // missing listener makes both taps do nothing.
            deleteIcon.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPeriodDelete(position);
                }
            });
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The bean is looked up again at click time using that captured position.
                    listener.onPeriodClick(periods.get(position));
                }
            });
        }
    }

    public interface PeriodActionListener {
        void onPeriodDelete(int pos);

        void onPeriodClick(SharePeriodBean bean);
    }
}
