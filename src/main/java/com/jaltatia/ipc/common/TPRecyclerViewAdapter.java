/*
 * Lays out a RecyclerView list as an optional header, then either the data rows or an empty row,
 * then an optional footer, and maps between adapter positions and data positions. Counts, view
 * types, holder creation and binding first check whether a row belongs to a ViewProducer, by its
 * view type. Everything else goes to overridable chains of data methods. These end in defaults: a
 * zero count, type 0, a create that throws and an empty bind. Each producer setter triggers a full
 * rebind, and getItemCount refreshes emptyViewShowing as a side effect.
 */
package com.jaltatia.ipc.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base adapter of the app's lists: the data rows, with an optional header row above them, an
 * optional footer row below them and an optional empty row shown (under the header, without the
 * footer) while there is no data. The extra rows come from ViewProducers.
 * <p>
 * Subclasses supply the data rows through the data methods (count, view type, create, bind) or
 * under the names their lists use (content, item or adapter methods); each name hands on to the
 * next. The data methods take data positions, which start at 0 below the header.
 */
public abstract class TPRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * A null producer means that row is absent. Row counts and positions are worked out from these
     * fields on every call, so the setters only need to trigger a full rebind.
     */
    @Nullable
    protected ViewProducer headerView;
    @Nullable
    protected ViewProducer footerView;
    @Nullable
    protected ViewProducer emptyView;
    /** Whether the empty row stands in for the data rows, as of the last count. */
    protected boolean emptyViewShowing;

    public void setHeaderViewProducer(@Nullable ViewProducer producer) {
        headerView = producer;
        // The whole list is notified because adding or removing the header shifts every adapter
        // position by one.
        notifyDataSetChanged();
    }

    public void setHeaderView(@Nullable ViewProducer producer) {
        setHeaderViewProducer(producer);
    }

    public void setFooterViewProducer(@Nullable ViewProducer producer) {
        footerView = producer;
        notifyDataSetChanged();
    }

    /**
     * Alias of setFooterViewProducer, as are setFootView and addViewProducer; each replaces the
     * single footer rather than adding a second row.
     */
    public void setFootViewProducer(@Nullable ViewProducer producer) {
        setFooterViewProducer(producer);
    }

    public void setFootView(@Nullable ViewProducer producer) {
        setFooterViewProducer(producer);
    }

    /** Adds the row shown below the data, the footer. */
    public void addViewProducer(@Nullable ViewProducer producer) {
        setFooterViewProducer(producer);
    }

    public void setEmptyViewProducer(@Nullable ViewProducer producer) {
        emptyView = producer;
        notifyDataSetChanged();
    }

    public void setEmptyView(@Nullable ViewProducer producer) {
        setEmptyViewProducer(producer);
    }

    /** Adapter position of a data position. */
    public int getPositionWithHeader(int dataPosition) {
        // With a header, data position 0 is adapter position 1; without one the two are equal.
        return headerView != null ? dataPosition + 1 : dataPosition;
    }

    public int toAdapterPosition(int dataPosition) {
        return getPositionWithHeader(dataPosition);
    }

    /** Data position of an adapter position; negative for the header row. */
    private int toDataPosition(int position) {
        // Example: with a header, adapter position 0 gives -1 and position 3 gives data position
        // 2.
        return headerView != null ? position - 1 : position;
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return getDataItemCount();
    }

    @Override
    public int getItemCount() {
        int dataCount = getDataItemCount();
        // Example: with header and empty producers set and no data, the count is 2 (header and
        // empty row) and the footer is left out. With no data and no empty producer, the count is
        // the header plus the footer.
        emptyViewShowing = dataCount == 0 && emptyView != null;
        int header = headerView != null ? 1 : 0;
        if (emptyViewShowing) {
            return header + 1;
        }
        return header + dataCount + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return ViewProducer.TYPE_HEADER;
        }
        int dataPosition = toDataPosition(position);
        int dataCount = getDataItemCount();
        // Checks the count again instead of reading emptyViewShowing, so the type does not depend
        // on getItemCount having run first.
        if (dataCount == 0 && emptyView != null) {
            return ViewProducer.TYPE_EMPTY;
        }
        // Any position past the data is the footer; with no data and no empty producer, the row
        // after the header lands here.
        if (dataPosition >= dataCount) {
            return ViewProducer.TYPE_FOOTER;
        }
        // Data view types must differ from the ViewProducer TYPE_ constants, or producerOf would
        // treat those rows as header, footer or empty rows.
        return getDataItemViewType(dataPosition);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewProducer producer = producerOf(viewType);
        if (producer != null) {
            // Unchecked cast: the producer's holder is returned as VH without a runtime check of
            // that type.
            return (VH) producer.onCreateViewHolder(parent);
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Decides by the holder's view type rather than the position, so the bind matches what
        // onCreateViewHolder built.
        ViewProducer producer = producerOf(holder.getItemViewType());
        if (producer != null) {
            producer.onBindViewHolder(holder);
        } else {
            onBindDataViewHolder(holder, toDataPosition(position));
        }
    }

    /** Binds without payloads go to onBindViewHolder(holder, position), as RecyclerView's do. */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        ViewProducer producer = producerOf(holder.getItemViewType());
        if (producer != null) {
            // Extra rows are always fully rebound; payloads are ignored for them.
            producer.onBindViewHolder(holder);
        } else if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // By default this ends in a full bind. onBindPayloadViewHolder goes to the
            // three-argument onBindDataViewHolder, which converts back to an adapter position and
            // calls the two-argument onBindViewHolder.
            onBindPayloadViewHolder(holder, toDataPosition(position), payloads);
        }
    }

    @Nullable
    private ViewProducer producerOf(int viewType) {
        switch (viewType) {
            case ViewProducer.TYPE_HEADER:
                return headerView;
            case ViewProducer.TYPE_FOOTER:
                return footerView;
            case ViewProducer.TYPE_EMPTY:
                return emptyView;
            default:
                return null;
        }
    }

    public int getDataItemCount() {
        // Each data method passes to the next name in its chain. A subclass overrides one link,
        // and overriding an earlier link skips the later ones.
        return getContentItemCount();
    }

    public int getContentItemCount() {
        return getAdapterItemCount();
    }

    public int getAdapterItemCount() {
        // Defaults to zero data rows, so an adapter that overrides no count shows only its extra
        // rows.
        return 0;
    }

    public int getDataItemViewType(int position) {
        return getContentItemViewType(position);
    }

    public int getContentItemViewType(int position) {
        return getAdapterItemViewType(position);
    }

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public VH onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentViewHolder(parent, viewType);
    }

    public VH onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateAdapterViewHolder(parent, viewType);
    }

    public VH onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {
        // End of the create chain: a subclass with data rows must override some link of it.
        throw new UnsupportedOperationException(getClass().getName() + " creates no data view holders");
    }

    public void onBindDataViewHolder(VH holder, int position) {
        onBindContentViewHolder(holder, position);
    }

    public void onBindContentViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public void onBindItemViewHolder(VH holder, int position) {
        onBindAdapterViewHolder(holder, position);
    }

    public void onBindAdapterViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(VH holder, int position) {
    }

    /** A bind carrying payloads; by default a full bind. */
    public void onBindPayloadViewHolder(VH holder, int position, List<Object> payloads) {
        onBindDataViewHolder(holder, position, payloads);
    }

    public void onBindDataViewHolder(VH holder, int position, List<Object> payloads) {
        // Adds the header offset back, because onBindViewHolder takes an adapter position and
        // subtracts the offset again.
        onBindViewHolder(holder, getPositionWithHeader(position));
    }

    /**
     * Whether the list decoration leaves out the divider under the last row; lists that end in
     * their own footer row override this.
     */
    public boolean isLastDividerHidden() {
        return false;
    }
}
