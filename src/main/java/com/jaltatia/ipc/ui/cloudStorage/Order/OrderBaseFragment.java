/*
 * Shows one tab of a cloud-storage order list and keeps it in sync with the app context through
 * request ids and events. Subclasses fix the order type and query type after the shared setup in
 * initData, which runs in onCreate before onCreateView builds the views. Refresh, load-more and
 * the per-row state update each store the id the app context returns, and eventHandler sends the
 * matching result event to its handler. Each handler rebuilds or edits the orders list and then
 * notifies the adapter. Swipe refresh and load-more turn each other off while one is running.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TPRecycleViewLoadMore;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class OrderBaseFragment extends BaseFragment implements OrderListAdapter.OnItemClickListener,
                                                               SwipeRefreshLayout.OnRefreshListener,
                                                               TPRecycleViewLoadMore.LoadMoreListener,
                                                               OrderActivity.TabCallback,
                                                               OrderListAdapter.OnDeleteItemListener {

    protected OrderListAdapter adapter;

    protected TPRecycleViewLoadMore recyclerView;

    protected LinearLayout noOrderLayout;

    protected SwipeRefreshLayout refreshLayout;

    /**
     * Passed to the adapter in initData, and after that always changed in place (clear, add,
     * remove) followed by an adapter notify call.
     */
    protected ArrayList<CloudStorageOrderBean> orders;

    /**
     * Row index set by openOrderDetail or onOrderActionClick, and read later by
     * requestUpdateSelectedOrder and removeSelectedOrder.
     */
    protected int selectedPosition;

    protected IPCAppContext appContext;

    /**
     * Set by subclasses after super.initData; result handlers keep only app-context orders whose
     * type equals this.
     */
    protected CloudStorageOrderBean.OrderType orderType;

    OrderActivity activity;

    /**
     * Query value sent with every get-orders request; subclasses set it, for example 120 or 160.
     */
    protected int orderQueryType;

    /**
     * True only while a swipe-driven refresh is running, so the swipe indicator stands in for the
     * loading dialog.
     */
    private boolean isRefreshing;

    /**
     * Ids returned by the app context; a negative value means the request was not sent and is
     * passed to getErrorMessage, while a non-negative one is matched against incoming event ids.
     */
    private int updateStateRequestId;
    private int loadMoreRequestId;
    private int refreshRequestId;

    /**
     * Sends a one-element list holding the selected order, with state value 140, the same value
     * the detail screen's delete request uses; the loading dialog shown on success is dismissed in
     * handleUpdateOrderResult.
     */
    private void requestUpdateSelectedOrder() {
        ArrayList<CloudStorageOrderBean> orders = new ArrayList<>();
        orders.add(this.orders.get(selectedPosition));
        updateStateRequestId = appContext.cloudStorageReqUpdateOrdersState(orders, 140);
        if (updateStateRequestId < 0) {
            showToast(appContext.getErrorMessage(updateStateRequestId));
        } else {
            showLoading(null);
        }
    }

    /**
     * param0 of 0 means success and removes the row; otherwise param1 holds the error code for the
     * toast.
     */
    private void handleUpdateOrderResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            removeSelectedOrder();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * On success the list is rebuilt from the app context's whole order list rather than appended
     * to. For example, if that list holds 30 orders of mixed types, only those whose type matches
     * this tab are kept.
     */
    private void handleLoadMoreResult(IPCAppEvent.AppEvent event) {
        stopLoadMoreUi();
        if (event.param0 == 0) {
            orders.clear();
            for (CloudStorageOrderBean order : appContext.cloudStorageGetOrderList()) {
                if (order.getOrderType() == orderType) {
                    orders.add(order);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        adapter.setClickLocked(false);
    }

    /**
     * stopRefreshUi must run before isRefreshing is cleared, because it resets the swipe indicator
     * only while the flag is still true. The loading dialog exists only for a non-swipe refresh,
     * so it is dismissed only in that case.
     */
    private void handleRefreshResult(IPCAppEvent.AppEvent event) {
        stopRefreshUi();
        if (!isRefreshing) {
            dismissLoading();
        } else {
            isRefreshing = false;
        }
        if (event.param0 == 0) {
            orders.clear();
            for (CloudStorageOrderBean order : appContext.cloudStorageGetOrderList()) {
                if (order.getOrderType() == orderType) {
                    orders.add(order);
                }
            }
            adapter.notifyDataSetChanged();
            // The empty-state layout is shown only when the filtered list is empty.
            noOrderLayout.setVisibility(orders.size() == 0? View.VISIBLE : View.GONE);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        adapter.setClickLocked(false);
    }

    private void stopLoadMoreUi() {
        // Re-enables swipe refresh, which onLoadMore disabled.
        refreshLayout.setEnabled(true);
        recyclerView.stopLoadMore();
        adapter.setClickLocked(false);
    }

    private void stopRefreshUi() {
        if (isRefreshing) {
            recyclerView.setPullLoadEnable(true);
            refreshLayout.setRefreshing(false);
        }
        adapter.setClickLocked(false);
    }

    /**
     * Relies on adapter, orders and activity having been set by initData, which onCreate runs
     * first.
     */
    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.order_complete_recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullLoadEnable(true);
        recyclerView.setRecyclerListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        noOrderLayout = rootView.findViewById(R.id.no_order_layout);

        refreshLayout = rootView.findViewById(R.id.order_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        refreshLayout.setOnRefreshListener(this);
        if (orders.size() == 0) {
            noOrderLayout.setVisibility(View.VISIBLE);
        }

        if (activity.isPendingTabRefresh() && activity.getOrderType() == orderType) {
            // 存在待刷新标记且当前订单类型与本页一致时，重新加载订单
            reloadOrders();
            // Clearing the flag stops a later view creation from reloading again.
            activity.setPendingTabRefresh(false);
        }
    }

    /**
     * Ignores an index past the end. After a removal, the range-changed call rebinds the rows that
     * shifted up. For example, with 5 orders and position 2, 4 remain and rows 2 to 3 are rebound.
     */
    @Override
    public void removeSelectedOrder() {
        if (selectedPosition >= orders.size()) {
            return;
        }
        orders.remove(selectedPosition);
        adapter.notifyItemRemoved(selectedPosition);
        adapter.notifyItemRangeChanged(selectedPosition, orders.size() - selectedPosition);
        if (orders.size() == 0) {
            noOrderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openOrderDetail(int position) {
        // Kept so that a later removeSelectedOrder call removes this row.
        selectedPosition = position;
        OrderDetailActivity.startForResult(getActivity(), orders.get(position).getOrderID(),
                                           ((OrderActivity) getActivity()).payResultCode);
    }

    /**
     * Rows stay click-locked until a result handler or the failure path unlocks them. The second
     * argument is true here and false for load-more. Once the request is sent, the list is emptied
     * at once, and the result handler refills it.
     */
    protected void refreshOrders() {
        adapter.setClickLocked(true);
        refreshRequestId = appContext.cloudStorageReqGetOrders(orderQueryType, true);
        if (refreshRequestId < 0) {
            stopRefreshUi();
            showToast(appContext.getErrorMessage(refreshRequestId));
        } else {
            orders.clear();
            adapter.notifyDataSetChanged();
            noOrderLayout.setVisibility(View.GONE);
            if (!isRefreshing) {
                showLoading(null);
            }
        }
    }

    /**
     * Shows no loading dialog; the recycler's own load-more indicator runs until stopLoadMoreUi.
     */
    protected void loadMoreOrders() {
        adapter.setClickLocked(true);
        loadMoreRequestId = appContext.cloudStorageReqGetOrders(orderQueryType, false);
        if (loadMoreRequestId < 0) {
            stopLoadMoreUi();
            showToast(appContext.getErrorMessage(loadMoreRequestId));
        }
    }

    @Override
    public void onOrderActionClick(int position) {
        selectedPosition = position;
        requestUpdateSelectedOrder();
    }

    @Override
    public void reloadOrders() {
        noOrderLayout.setVisibility(View.GONE);
        refreshOrders();
    }

    /**
     * Events whose id matches none of the three stored request ids are ignored.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == refreshRequestId) {
                handleRefreshResult(event);
            } else if (event.id == loadMoreRequestId) {
                handleLoadMoreResult(event);
            } else if (event.id == updateStateRequestId) {
                handleUpdateOrderResult(event);
            }
        }
    };

    /**
     * Must run before initView, which uses these fields.
     */
    protected void initData() {
        orders = new ArrayList<>();
        appContext = com.jaltatia.ipc.app.IPCApplication.instance.getAppContext();
        // The handler is registered here and unregistered in onDestroy.
        appContext.registerEventListener(eventHandler);
        isRefreshing = false;
        activity = (OrderActivity) getActivity();
        adapter = new OrderListAdapter(getActivity(), orders, this);
        adapter.setOnDeleteItemListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_complete, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Set before refreshOrders so that it skips the loading dialog; turning off pull-load
        // keeps load-more from running during the refresh.
        isRefreshing = true;
        noOrderLayout.setVisibility(View.GONE);
        refreshOrders();
        recyclerView.setPullLoadEnable(false);
    }

    @Override
    public void onLoadMore() {
        // Turning off swipe refresh keeps a refresh from starting during load-more; stopLoadMoreUi
        // turns it back on.
        refreshLayout.setEnabled(false);
        loadMoreOrders();
    }
}
