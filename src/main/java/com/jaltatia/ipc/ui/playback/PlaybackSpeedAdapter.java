/*
 * Shows a list of playback rate fractions as tappable text cells, keeps one selected index, and
 * builds a drawable resource name for any rate to look up at runtime. setScales must run before
 * any count, bind or icon call, either directly or through the two-argument constructor, because
 * they all read the scale list. A tap is only passed on to the OnSpeedSelectedListener; the
 * highlight moves only when selectScale is called. Landscape state from DeviceUtils sets the cell
 * width and height and the colour of unselected text.
 */
package com.jaltatia.ipc.ui.playback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.vigi.R;

import java.util.List;

public class PlaybackSpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    public static final int ITEM_HEIGHT_DEFAULT = 60;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private static final int ITEM_WIDTH_DEFAULT = 60;
    private static final int ITEM_WIDTH_WIDE = 92;
    private static final int ITEM_HEIGHT_COMPACT = 44;
    private List<PlaybackScaleBean> scales;
    private Context context;
    private int headerCount = 0;
    private int footerCount = 0;
    /**
     * Position of the highlighted rate: it starts at 0, setScales may move it, and it is read by
     * binding, the icon lookups and isNormalSpeedSelected.
     */
    private int selectedIndex = 0;
    /**
     * Any nonzero value gives cells the 44dp height in portrait too; it only affects holders
     * created after it is set.
     */
    private int compactFlag = 0;
    private OnSpeedSelectedListener speedListener;

    public PlaybackSpeedAdapter(Context context) {
        this.context = context;
    }

    public PlaybackSpeedAdapter(Context context, List<PlaybackScaleBean> scales) {
        this.context = context;
        setScales(scales);
    }

    public void setScales(List<PlaybackScaleBean> scales) {
        this.scales = scales;

        // Selects the first entry that is exactly 1/1. For rates 1/2, 1/1, 2/1 that is index 1. If
        // no entry is 1/1, the previous index is kept, and no redraw is posted here.
        for (int i = 0; i < this.scales.size(); i++) {
            if (this.scales.get(i).getNumerator() == 1 && this.scales.get(i).getDenominator() == 1) {
                selectedIndex = i;
                break;
            }
        }
    }

    public void selectScale(int index) {
        // An index at or beyond the list size is ignored. A valid index redraws every cell, so
        // both the old and the new highlight update.
        if (index >= scales.size())
            return;

        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getScaleCount() {
        return scales.size();
    }

    @DrawableRes
    public int getSelectedIconRes(boolean selected, boolean dark) {
        return getSpeedIconRes(selectedIndex, selected, dark);
    }

    @Override
    public int getItemCount() {
        return scales.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return VIEW_TYPE_HEADER;
        } else if (isFooterPosition(position)) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    public PlaybackScaleBean getScale(int pos) {
        return this.scales.get(pos);
    }

    public
    @DrawableRes
    int getSpeedIconRes(int index, boolean selected, boolean dark) {
        int numerator = scales.get(index).getNumerator();
        int denominator = scales.get(index).getDenominator();
        boolean isOneDivide = numerator < denominator;
        int num = 1;
        // A zero part skips the division and leaves num at 1. Integer division also truncates, so
        // 2/3 yields num 1 with the "1d" prefix.
        if (numerator != 0 && denominator != 0) {
            if (isOneDivide) {
                num = denominator / numerator;
            } else {
                num = numerator / denominator;
            }
        }

        StringBuilder idName = new StringBuilder(selected ? "selector_playback_speed_" : "playback_speed_");
        idName.append(isOneDivide ? "1d" : "");
        idName.append(num);
        idName.append(dark ? "x_dark" : "x_light");
        if (!selected) {
            idName.append("_dis");
        }
        // getIdentifier returns 0 when no drawable has the built name, so callers can receive 0.
        return context.getResources().getIdentifier(idName.toString(), "drawable", context.getPackageName());
    }

    public boolean isFooterPosition(int pos) {
        // A footer exists only when footerCount is nonzero, and it takes every position past the
        // headers plus the scales.
        return 0 != footerCount && pos >= (getScaleCount() + headerCount);
    }

    public boolean isHeaderPosition(int pos) {
        return 0 != headerCount && pos < headerCount;
    }

    public boolean isNormalSpeedSelected() {
        // True whenever both parts are equal, so 2/2 counts as normal speed just as 1/1 does.
        PlaybackScaleBean bean = scales.get(selectedIndex);
        return bean.getDenominator() == bean.getNumerator();
    }

    public void setCompactFlag(int compactFlag) {
        this.compactFlag = compactFlag;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setOnSpeedSelectedListener(OnSpeedSelectedListener onSpeedSelectedListener) {
        this.speedListener = onSpeedSelectedListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SpeedViewHolder) {
            SpeedViewHolder viewHolder = (SpeedViewHolder) holder;
            StringBuilder speedText = new StringBuilder();
            int numerator = scales.get(position).getNumerator();
            int denominator = scales.get(position).getDenominator();
            // Whole multiples print as one number, so 4/2 gives the prefix then "2". Other
            // fractions print both parts, so 1/2 gives the prefix then "1/2".
            if (numerator % denominator == 0) {
                speedText.append(context.getString(R.string.playback_speed_prefix))
                        .append(numerator / denominator);
            } else {
                speedText.append(context.getString(R.string.playback_speed_prefix)).append(numerator).append("/").append(denominator);
            }
            viewHolder.speedText.setText(speedText.toString());
            boolean isMultiDeviceLayout = DeviceUtils.isLandscape(context);
            // The selected cell uses the highlight colour. Other cells are 80% white in landscape
            // and 40% white in portrait.
            if (selectedIndex == position) {
                viewHolder.speedText.setTextColor(context.getResources().getColor(R.color.theme_highlight_on_bright_bg));
            } else {
                viewHolder.speedText.setTextColor(isMultiDeviceLayout ? context.getResources().getColor(R.color.white_80) : context.getResources().getColor(R.color.white_40));
            }

            // The listener receives the position this cell was bound at.
            viewHolder.speedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (speedListener != null)
                        speedListener.onSpeedSelected(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a SpeedViewHolder, so binding always takes the text branch. Cells
        // are 92dp wide in landscape and 60dp otherwise, and 44dp tall in landscape or compact
        // mode and 60dp otherwise.
        SpeedViewHolder viewHolder = new SpeedViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_playback_speed, parent, false));
        viewHolder.itemView.getLayoutParams().width = DeviceUtils.dpToPx(DeviceUtils.isLandscape(context) ? ITEM_WIDTH_WIDE : ITEM_WIDTH_DEFAULT, context);
        viewHolder.itemView.getLayoutParams().height = DeviceUtils.dpToPx((DeviceUtils.isLandscape(context)) || compactFlag != 0 ?
                ITEM_HEIGHT_COMPACT : ITEM_HEIGHT_DEFAULT, context);
        return viewHolder;
    }

    public interface OnSpeedSelectedListener {
        void onSpeedSelected(int pos);
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder{

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SpeedViewHolder extends RecyclerView.ViewHolder {
        TextView speedText;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            speedText = itemView.findViewById(R.id.playback_speed_item_tv);
        }
    }
}
