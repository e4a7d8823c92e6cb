/*
 * Keeps a floating date title pinned over a grouped list of call records, standing in for the
 * group row that has scrolled off the top. updateStickyHeader runs on each scroll. It finds the
 * group of the row just below the first visible one and passes it to updateHeader, which binds
 * that group into the one title view made by the constructor. When the row after that belongs to
 * another group, the header is pushed up so the next group's title looks as if it shoves it away.
 * The groups list must keep the same indices the adapter reports, since positions are mapped
 * through it.
 */
package com.jaltatia.ipc.ui.doorbell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.bean.CallRecordGroupBean;
import com.jaltatia.vigi.R;

import java.util.List;

public class CallRecordStickyHeader {

    /**
     * Caller-supplied container; the constructor empties it and gives it a single title view, and
     * it stays hidden until a group is known.
     */
    private final ViewGroup headerContainer;
    private Context context;
    private CallRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<CallRecordGroupBean> groups;

    // Header相关
    private volatile CallRecordGroupBean currentGroup;
    /**
     * Reused for every bind; built from the adapter's title row type so the header looks like an
     * in-list group title.
     */
    private CallRecordAdapter.TitleViewHolder headerHolder;


    public CallRecordStickyHeader(Context context, ViewGroup container, CallRecordAdapter adapter, LinearLayoutManager layoutManager, List<CallRecordGroupBean> groups) {
        this.context = context;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.groups = groups;

        this.headerContainer = container;
        // The header starts hidden with no group, so the first scroll update always counts as a
        // group change.
        this.headerContainer.setVisibility(View.GONE);
        this.currentGroup = null;

        // Clearing first means building this object again on the same container replaces the title
        // instead of stacking a second one.
        this.headerContainer.removeAllViews();

        // getLayoutParams must not return null here, so the container needs layout params before
        // this object is built; the height is fixed from a dimension resource.
        ViewGroup.LayoutParams paramsHeader = this.headerContainer.getLayoutParams();
        paramsHeader.width = ViewGroup.LayoutParams.MATCH_PARENT;
        paramsHeader.height = context.getResources().getDimensionPixelOffset(R.dimen.call_record_floating_header_height);
        this.headerContainer.setLayoutParams(paramsHeader);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_call_record_list_title, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        this.headerContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // TitleViewHolder is an inner class of the adapter, so it has to be made through this
        // adapter instance.
        this.headerHolder = adapter.new TitleViewHolder(view);
    }

    /**
     * Needs currentGroup to be non-null; both calls from updateHeader come after it has been set.
     */
    private void bindHeader() {
        headerHolder.itemLayout.setBackgroundResource(R.color.light_gray_8);
        headerHolder.titleTv.setText(DateFormatUtils.format2(context.getString(R.string.door_bell_call_record_header_date), currentGroup.getDate(), currentGroup.getTotalChildCount()));
    }

    private void updateHeader(CallRecordGroupBean groupBean) {
        if (groupBean == null) {
            headerContainer.setVisibility(View.GONE);
            currentGroup = null;
        } else {
            // Same group as before: it is bound again so a changed child count shows, and
            // visibility and elevation are set again. The Z elevation is only applied on this
            // path.
            if (groupBean == currentGroup) {
                if (headerHolder != null) {
                    bindHeader();
                    headerContainer.setVisibility(View.VISIBLE);
                    ViewCompat.setTranslationZ(headerContainer, context.getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                }
                return;
            }
            currentGroup = groupBean;
            if (headerHolder != null) {
                bindHeader();
                headerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setGroups(List<CallRecordGroupBean> groups) {
        this.groups = groups;
    }

    public void updateStickyHeader() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Looks one row below the first visible one. For example, with first visible position 4,
        // the header follows the group of position 5.
        int childPosition = firstVisibleItemPosition + 1;
        int nextItemGroupIndex = adapter.getPositionInfo(childPosition).groupIndex;
        // An empty group list or a negative group index hides the header and clears the current
        // group.
        if (groups.size() != 0 && nextItemGroupIndex >= 0) {
            updateHeader(groups.get(nextItemGroupIndex));
            // If the row after childPosition is visible and in a different group, it is taken as
            // the next group's title and the header is moved with it.
            if (layoutManager.findLastVisibleItemPosition() > childPosition) {
                int nextItemViewType = adapter.getPositionInfo(childPosition + 1).groupIndex;
                if (nextItemViewType != nextItemGroupIndex) {
                    View title = layoutManager.findViewByPosition(childPosition + 1);
                    if (title != null) {
                        int dividerT = context.getResources().getDimensionPixelSize(R.dimen.devicelist_listmode_item_decoration_height);
                        // With title top 30, header height 40 and divider 4, moveT is 30-40-4 =
                        // -14, so the header moves up 14px. With title top 60 it would be 16,
                        // which is clamped to 0.
                        int moveT = title.getTop() - headerContainer.getHeight() - dividerT;
                        moveT = Math.min(0, moveT);
                        headerContainer.setTranslationY(moveT);
                    }
                } else {
                    // Same group or nothing visible below means nothing pushes the header, so any
                    // earlier offset is reset.
                    headerContainer.setTranslationY(0);
                }
            } else {
                headerContainer.setTranslationY(0);
            }
        } else {
            updateHeader(null);
        }
    }

}
