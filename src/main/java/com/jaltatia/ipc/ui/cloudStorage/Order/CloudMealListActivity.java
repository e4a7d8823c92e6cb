/*
 * Lists the cloud service plans of one device channel, lets the user start a plan, and reloads the
 * list on pull-to-refresh or load-more. onCreate reads the service type, initData picks a
 * ServiceSource for that type and registers the event handler, and initViews styles the page for
 * the same type before the first list request. Each request returns an id straight away: a
 * negative id is an error code, and any other id is matched later against the results that arrive
 * through mAppEventHandler. A successful load rebuilds mData from the data source, and starting a
 * plan successfully chains into a full reload.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPRecycleViewLoadMore;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.WrapContentableSwipeRefreshLayout;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class CloudMealListActivity extends BaseActivity implements MealListAdapter.OnMealActionListener, SwipeRefreshLayout.OnRefreshListener, TPRecycleViewLoadMore.LoadMoreListener {

    /**
     * The list stored under this key becomes mData, which is also the list given to the adapter.
     * updateMealList clears and refills it in place, then notifies the adapter.
     */
    private static final String MEAL_LIST_KEY = "meal_list";
    private TPRecycleViewLoadMore mMealRv;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<CloudStorageServiceInfo> mData;
    TextView mMealNameTv;
    TextView mMealTimeOutTv;
    ImageView mMealCoverIv;
    private MealListAdapter mAdapter;
    /**
     * Filled with no entries here, so updateHeader's lookup by product ID falls back to the
     * default round product image.
     */
    private SparseIntArray mPreviewPicMap;
    /**
     * Each of these three ids holds the id of the latest request of its kind (starting a plan, the
     * full list, the load-more reload), and the event handler compares incoming event ids against
     * them.
     */
    private int mOrderRequestID;
    private int mRequestId;
    private int mRefreshId;
    private CloudStorageServiceInfo mCurrentService;

    private long deviceId;
    private int channelId;
    private String cloudDeviceId;
    /**
     * Set once a layout shows more than one fully visible item. updateMealList clears it, so after
     * each new list the next layout decides again whether load-more is enabled.
     */
    private boolean hasInitialLayout;
    private View mLeftCircleView;
    private View mRightCircleView;
    private int serviceType;

    private static final String PAGE_TYPE_KEY = "page_type";
    public static final int PAGE_TYPE_NORMAL = 0;
    public static final int PAGE_TYPE_TRANSFER = 1;

    private String transferDevAlias;
    private int transferableNum;

    public static void start(Activity activity, ArrayList<CloudStorageServiceInfo> serviceList, long deviceId, int channelId, int serviceType) {
        Intent intent = new Intent(activity, CloudMealListActivity.class);
        // Here the device id is stored as a long. startTransfer stores a String under the same
        // key, and initData handles both forms.
        intent.putExtra(MEAL_LIST_KEY, serviceList);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_service_type", serviceType);
        activity.startActivity(intent);
    }

    public static void startTransfer(Activity activity, ArrayList<CloudStorageServiceInfo> serviceList, int transferableNum, String transferDevAlias, String deviceId, int channelId, int serviceType) {
        Intent intent = new Intent(activity, CloudMealListActivity.class);
        intent.putExtra(MEAL_LIST_KEY, serviceList);
        intent.putExtra(PAGE_TYPE_KEY, PAGE_TYPE_TRANSFER);
        intent.putExtra("extra_serve_transferable_num", transferableNum);
        intent.putExtra("extra_serve_transfer_dev_alias", transferDevAlias);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_service_type", serviceType);
        activity.startActivity(intent);
    }

    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Results are matched by request id, so an event that matches none of the three stored
            // ids is ignored.
            if (event.id == mOrderRequestID) {
                onOrderResult(event);
            } else if (event.id == mRequestId) {
                onMealListResult(event);
            } else if (event.id == mRefreshId) {
                onRefreshResult(event);
            }
        }
    };
    private ServiceSourceContract.ServiceSource dataSource;
    private WrapContentableSwipeRefreshLayout mSwipeRefreshLayout;
    private boolean isRefreshing;
    private ConstraintLayout contentLayout;

    private void requestMealList() {
        // A negative id means the request never started. Whichever indicator is showing is closed:
        // the loading dialog on the first load or after starting a plan, or the swipe spinner when
        // isRefreshing is set.
        mRequestId = dataSource.requestServiceList(true);
        if (mRequestId < 0) {
            if (!isRefreshing) {
                dismissLoadingDialog();
            } else {
                hideLoading();
            }
            showWarningToast(appContext.getErrorMessage(mRequestId));
        } else {
            if (isRefreshing) {
                // During a pull refresh the list is disabled until onMealListResult calls
                // hideLoading, which enables it again.
                mMealRv.setEnabled(false);
            }
        }
    }

    private void requestRefreshMealList() {
        // Used by load-more. On failure stopRefreshing enables the swipe gesture again and ends
        // the load-more footer.
        mRefreshId = dataSource.requestServiceList(false);
        if (mRefreshId < 0) {
            stopRefreshing();
            showWarningToast(appContext.getErrorMessage(mRefreshId));
        }
    }

    private void onMealListResult(IPCAppEvent.AppEvent event) {
        if (!isRefreshing) {
            dismissLoadingDialog();
        } else {
            hideLoading();
        }
        // A param0 of 0 means success, and param1 carries the error code used for the message. The
        // first successful load also makes the content layout visible.
        if (event.param0 == 0) {
            showContent();
            updateMealList();
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onRefreshResult(IPCAppEvent.AppEvent event) {
        stopRefreshing();
        if (event.param0 == 0) {
            updateMealList();
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onOrderResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            // On success the loading dialog from orderMeal stays up, and onMealListResult
            // dismisses it when the reloaded list arrives.
            requestMealList();
        } else {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initData() {
        mData = getIntent().getParcelableArrayListExtra(MEAL_LIST_KEY);
        deviceId = getIntent().getLongExtra("extra_device_id", 0L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        DeviceBean device = appContext.devGetDeviceBeanById(deviceId, 0);
        // When the activity was opened with startTransfer, the extra is a String, so getLongExtra
        // returns its default 0. The same extra is then read as a String and used as the cloud
        // device id. The String path is also taken when no device matches the long id.
        if (deviceId == 0 || device == null) {
            cloudDeviceId = getIntent().getStringExtra("extra_device_id");
            device = appContext.devGetDeviceBeanByCloudId(cloudDeviceId, 0);
        } else {
            cloudDeviceId = device.getCloudDeviceID();
        }
        transferDevAlias = getIntent().getStringExtra("extra_serve_transfer_dev_alias");
        transferableNum = getIntent().getIntExtra("extra_serve_transferable_num", 0);
        mAdapter = new MealListAdapter(this, mData, this, 0);
        appContext.registerEventListener(mAppEventHandler);
        mPreviewPicMap = new SparseIntArray();
        isRefreshing = false;
        // Service type 0 uses the device's service list, 1 the paid-share list, and 3 a local list
        // that needs no device or channel.
        switch (serviceType) {
            case 0:
                dataSource = new DeviceServiceListSource(appContext, cloudDeviceId, channelId);
                break;
            case 1:
                dataSource = new PaidShareServiceListSource(appContext, cloudDeviceId, channelId);
                break;
            case 3:
                dataSource = new LocalServiceListSource(appContext);
                break;

        }
    }


    private void initViews() {
        TitleBar bar = findViewById(R.id.cloud_meal_activity_titlebar);
        bar.setLeftImage(R.drawable.device_add_qrcode_back, this);
        bar.setCenterTitle(getString(R.string.meal_to_use), getResources().getColor(R.color.white));
        bar.setDividerVisibility(View.GONE);
        mLeftCircleView = findViewById(R.id.left_circle_view);
        mRightCircleView = findViewById(R.id.right_circle_view);
        // Each service type gets its own background and circle colours, and these must match the
        // colours returned by getStatusBarColor for the same type.
        switch (serviceType) {
            case 0:
                getWindow().setBackgroundDrawableResource(R.color.cloud_meal_select_background);
                bar.setBarBackgroundColor(getResources().getColor(R.color.cloud_meal_select_background));
                mLeftCircleView.setBackgroundResource(R.drawable.shape_cloud_meal_list_circle);
                mRightCircleView.setBackgroundResource(R.drawable.shape_cloud_meal_list_circle);
                break;
            case 1:
                getWindow().setBackgroundDrawableResource(R.color.paid_share_meal_list_background);
                bar.setBarBackgroundColor(getResources().getColor(R.color.paid_share_meal_list_background));
                mLeftCircleView.setBackgroundResource(R.drawable.shape_paid_share_list_circle);
                mRightCircleView.setBackgroundResource(R.drawable.shape_paid_share_list_circle);
                break;
            case 3:
                getWindow().setBackgroundDrawableResource(R.color.business_share_meal_list_background);
                bar.setBarBackgroundColor(getResources().getColor(R.color.business_share_meal_list_background));
                mLeftCircleView.setBackgroundResource(R.drawable.shape_business_share_list_circle);
                mRightCircleView.setBackgroundResource(R.drawable.shape_business_share_list_circle);
                break;

        }
        contentLayout = findViewById(R.id.content_layout);

        mSwipeRefreshLayout = (WrapContentableSwipeRefreshLayout) findViewById(R.id.meal_list_swiperefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMealRv = (TPRecycleViewLoadMore) findViewById(R.id.meal_list_recyclerview);
        mMealRv.setAdapter(mAdapter);
        mMealRv.setPullLoadEnable(false);
        mMealRv.setRecyclerListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mMealRv.setLayoutManager(mLayoutManager);
        mAdapter.notifyDataSetChanged();
        mMealRv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Counts fully visible rows. Example: first 0 and last 3 gives 4 rows. With 6
                // services, 4 < 6, so load-more is enabled; with 4 services it is disabled. Only a
                // layout showing more than one row decides, and only once per load.
                int itemsShown = mLayoutManager.findLastCompletelyVisibleItemPosition() - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
                if (itemsShown > 1) {
                    if (!hasInitialLayout) {
                        if (itemsShown < mData.size()) {
                            mMealRv.setPullLoadEnable(true);
                        } else {
                            mMealRv.setPullLoadEnable(false);
                        }
                    }
                    hasInitialLayout = true;
                }
            }
        });


        mMealNameTv = (TextView) findViewById(R.id.meal_name_tv);
        mMealTimeOutTv = (TextView) findViewById(R.id.meal_time_out_tv);
        mMealCoverIv = (ImageView) findViewById(R.id.meal_cover_iv);
        updateHeader();

    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.setEnabled(true);
        mMealRv.stopLoadMore();
    }

    public int getPageType() {
        // start never sets this extra, so pages opened with it read PAGE_TYPE_NORMAL.
        return getIntent().getIntExtra(PAGE_TYPE_KEY, PAGE_TYPE_NORMAL);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        // Unknown service types fall through to the default colour, the same as type 0.
        switch (serviceType) {
            case 0:
            default:
                return R.color.cloud_meal_select_background;
            case 1:
                return R.color.paid_share_meal_list_background;
            case 3:
                return R.color.business_share_meal_list_background;

        }
    }

    private void orderMeal(CloudStorageServiceInfo serviceInfo) {
        // A non-negative id shows the loading dialog, which stays up until the order result, or
        // the list reload that follows it, arrives.
        mOrderRequestID = dataSource.requestStartService(serviceInfo.getServiceID());
        if (mOrderRequestID < 0) {
            showWarningToast(appContext.getErrorMessage(mOrderRequestID));
        } else {
            showLoadingDialog(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
        }
    }

    private void hideLoading() {
        // Clearing isRefreshing here means later list results dismiss the loading dialog instead
        // of the swipe spinner.
        isRefreshing = false;
        mMealRv.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void showContent() {
        if (contentLayout.getVisibility() != View.VISIBLE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // serviceType is read before super.onCreate, so any override the base onCreate calls, such
        // as getStatusBarColor, already sees the intent's value.
        serviceType = getIntent().getIntExtra("extra_service_type", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_meal_list);
        initData();
        initViews();
        showLoadingDialog("");
        requestMealList();
    }

    private static final String TAG = "com.jaltatia.ipc.ui.cloudStorage.Order.CloudMealListActivity";

    @Override
    public void onPreFuncClick(int position) {
        // The chosen service is kept in a field because the dialog's button callback runs later.
        selectedService = mData.get(position);
        showOrderDialog();
    }

    private CloudStorageServiceInfo selectedService;

    private void showOrderDialog() {
        TipsDialog
                .newInstance(getString(R.string.device_add_cloud_order_fun), null, false, false)
                .setButtonText(2 , getString(R.string.cloud_service_func))
                .setButtonText(1 , getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int tag, TipsDialog dialog) {
                        dialog.dismiss();
                        // Tag 2 is the confirm button labelled above. Tag 1, cancel, only
                        // dismisses the dialog.
                        if (tag == 2) {
                            orderMeal(selectedService);
                        }
                    }
                })
                .show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onRefresh() {
        // isRefreshing is set before the request, so both the failure path and the result close
        // the swipe spinner rather than the dialog.
        isRefreshing = true;
        requestMealList();
        // Load-more stays off until updateMealList clears hasInitialLayout and the next layout
        // decides again.
        mMealRv.setPullLoadEnable(false);
    }

    @Override
    public void onLoadMore() {
        // The swipe gesture is disabled so a pull refresh cannot start while load-more runs.
        // stopRefreshing enables it again on either outcome.
        mSwipeRefreshLayout.setEnabled(false);
        requestRefreshMealList();
    }

    @Override
    public void onDataChanged() {
        mSwipeRefreshLayout.requestLayout();
    }

    private void updateHeader() {
        // Transfer details take priority when an alias is given and the transferable count is
        // positive. Otherwise the current service is shown, and if neither applies the header is
        // left as it is.
        if (transferDevAlias != null && transferableNum > 0) {
            mMealNameTv.setText(transferDevAlias);
            mMealTimeOutTv.setText(DateFormatUtils.format2(getString(R.string.serve_transfer_usable_meals_num_format), transferableNum));
            mMealCoverIv.setImageResource(R.drawable.transferable_ipc_offline);
            findViewById(R.id.meal_in_using_tv).setVisibility(View.GONE);
        } else if (mCurrentService != null) {
            mMealNameTv.setText(mCurrentService.getProductName());
            mMealTimeOutTv.setText(getString(R.string.service_meal_timeout_time, DeviceUtils.formatWithPattern(IpcCommonUtils.getLocalDateFormat(getString(R.string.playback_date_formatter)), mCurrentService.getEndTimeStamp())));
            mMealCoverIv.setImageResource(mPreviewPicMap.get(mCurrentService.getProductID(), R.drawable.product_default_m_round));
        }
    }

    private void updateMealList() {
        hasInitialLayout = false;
        mData.clear();
        ArrayList<CloudStorageServiceInfo> serviceInfos = dataSource.getServiceInfos();
        for(CloudStorageServiceInfo serviceInfo: serviceInfos){
            // When several services are marked current the last one wins. When none is, the
            // service from the previous load is kept.
            if (serviceInfo.isCurrent()) {
                mCurrentService = serviceInfo;
            }
            // Transfer pages list every service, while normal pages list only services whose state
            // equals 4.
            if(getPageType() == PAGE_TYPE_TRANSFER){
                mData.add(serviceInfo);
            }else {
                if (serviceInfo.getState() == 4) {
                    mData.add(serviceInfo);
                }
            }

        }

        mAdapter.notifyDataSetChanged();
        updateHeader();
    }

    public CloudStorageServiceInfo getCurrentService() {
        return mCurrentService;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData, so results arriving after the activity is
        // destroyed do not reach its views.
        appContext.unregisterEventListener(mAppEventHandler);
        super.onDestroy();
    }
}
