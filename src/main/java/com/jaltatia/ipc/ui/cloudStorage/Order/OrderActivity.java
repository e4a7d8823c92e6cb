/*
 * Shows orders in three tabs (finished, paying, cancelled), each a fragment in a view pager, with
 * the starting tab taken from the launch intent. The values 0–2 act at once as the tab type, the
 * pager position and the index into tabViews and tabCallbacks. setActiveTab is where tab changes
 * take effect: it swaps highlights, moves the pager and asks that tab's registered callback to
 * reload. When no callback is registered yet, it sets pendingTabRefresh, which fragments read and
 * clear through the public accessors. Header taps and swipes both end in setActiveTab, and results
 * from a detail screen remove the selected order from the current tab.
 */
package com.jaltatia.ipc.ui.cloudStorage.Order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.share.ShareServiceActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

public class OrderActivity extends OrderBaseActivity {

    public static final String logTag = OrderActivity.class.getSimpleName();

    public static final String EXTRA_ORDER_TYPE = "order_type";

    /**
     * type chooses the starting tab and is stored in payStep; serviceType chooses page tracking
     * and the back destination.
     */
    public static void launch(Activity caller, int type, int serviceType) {
        Intent intent = new Intent(caller, OrderActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, type);
        intent.putExtra("extra_service_type", serviceType);
        caller.startActivity(intent);
    }

    /**
     * Maps payStep, which holds the starting tab from the intent and is not changed by later tab
     * switches, to an order type; unknown values give OrderFinish.
     */
    public CloudStorageOrderBean.OrderType getOrderType() {
        switch (payStep) {
            case TYPE_FINISH:
                return CloudStorageOrderBean.OrderType.OrderFinish;
            case TYPE_PAYING:
                return CloudStorageOrderBean.OrderType.OrderPay;
            case TYPE_CANCEL:
                return CloudStorageOrderBean.OrderType.OrderCancel;
        }
        return CloudStorageOrderBean.OrderType.OrderFinish;
    }

    /**
     * These values also serve as array indexes and pager positions, so they must stay 0, 1 and 2.
     */
    public static final int TYPE_FINISH = 0;
    public static final int TYPE_PAYING = 1;
    public static final int TYPE_CANCEL = 2;

    private TabViewHolder[] tabViews;
    private static final int TAB_COUNT = 3;

    /**
     * Label text is made bold once; setActive shows or hides the divider with INVISIBLE so the
     * layout keeps its space, and switches the label colour.
     */
    private final class TabViewHolder {
        private static final int COLOR_ACTIVE = R.color.black;
        private static final int COLOR_INACTIVE = R.color.black_60;

        private ImageView divider;
        private TextView label;

        public TabViewHolder(ImageView divider, TextView label) {
            this.divider = divider;
            this.label = label;
            label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        private void setActive(boolean isActive) {
            divider.setVisibility(isActive ? View.VISIBLE : View.INVISIBLE);
            label.setTextColor(getResources().getColor(isActive ? COLOR_ACTIVE : COLOR_INACTIVE));
        }
    }

    /**
     * Tells setActiveTab there is no earlier tab to deactivate on the first call.
     */
    private static final int NO_TAB = -1;

    int currentTab;

    public static final String TAB_FINISH = "order_finish";
    public static final String TAB_PAYING = "order_paying";
    public static final String TAB_CANCEL = "order_cancel";

    /**
     * Returns null for any value outside 0–2; setActiveTab uses that as its validity check.
     */
    @Nullable
    private String getTabKey(int anInt) {
        switch (anInt) {
            case TYPE_FINISH:
                return TAB_FINISH;
            case TYPE_PAYING:
                return TAB_PAYING;
            case TYPE_CANCEL:
                return TAB_CANCEL;
        }
        return null;
    }

    /**
     * Maps any value other than paying or cancel to the finished tab.
     */
    private int toValidTabType(int tabType) {
        switch (tabType) {
            case TYPE_PAYING:
                return TYPE_PAYING;
            case TYPE_CANCEL:
                return TYPE_CANCEL;
        }
        return TYPE_FINISH;
    }

    /**
     * Source-only retention means the annotation is gone after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {
    }

    private RtlViewPager viewPager;

    private ArrayList<Fragment> fragments;

    /**
     * Set when a tab becomes active before its fragment has registered a callback, so the fragment
     * can load on registration.
     */
    private boolean pendingTabRefresh;

    private TabCallback[] tabCallbacks;

    private int serviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which indexes tabViews, uses fragments and activates the
        // payStep tab.
        attachCurrentInstance();

        setContentView(R.layout.activity_order);

        initViews();
    }

    @Override
    protected void attachCurrentInstance() {
        super.attachCurrentInstance();

        payStep = getIntent().getIntExtra(EXTRA_ORDER_TYPE, TYPE_FINISH);
        // The same intent value goes into both the inherited payResultCode and serviceType.
        payResultCode = serviceType = getIntent().getIntExtra("extra_service_type", 0);

        tabViews = new TabViewHolder[TAB_COUNT];
        currentTab = NO_TAB;

        fragments = new ArrayList<>();
        // Added in constant order so that list position equals tab type.
        fragments.add(createFragment(TYPE_FINISH));
        fragments.add(createFragment(TYPE_PAYING));
        fragments.add(createFragment(TYPE_CANCEL));

        payResultSource = 0;

        // Empty until each fragment registers through setTabCallback.
        tabCallbacks = new TabCallback[TAB_COUNT];
    }

    @Nullable
    private Fragment createFragment(int anInt) {
        switch (anInt) {
            case TYPE_FINISH:
                return OrderFinishFragment.newInstance();
            case TYPE_PAYING:
                return OrderPayingFragment.newInstance();
            case TYPE_CANCEL:
                return OrderCancelFragment.newInstance();
        }
        return null;
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.order_activity_titlebar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterTitle(getString(R.string.order));

        // Holders are stored at indexes equal to the tab constants, which setActiveTab relies on.
        tabViews[TYPE_FINISH] = new TabViewHolder(findViewById(R.id.order_tab_finish_divider_iv), findViewById(R.id.order_activity_tab_finish_tv));
        tabViews[TYPE_PAYING] = new TabViewHolder(findViewById(R.id.order_tab_paying_divider_iv), findViewById(R.id.order_activity_tab_paying_tv));
        tabViews[TYPE_CANCEL] = new TabViewHolder(findViewById(R.id.order_tab_cancel_divider_iv), findViewById(R.id.order_activity_tab_cancel_tv));

        findViewById(R.id.order_finish_layout).setOnClickListener(this);
        findViewById(R.id.order_paying_layout).setOnClickListener(this);
        findViewById(R.id.order_cancel_layout).setOnClickListener(this);

        viewPager = findViewById(R.id.order_viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        OrderActivity.this.setActiveTab(TYPE_FINISH);
                        break;
                    case 1:
                        OrderActivity.this.setActiveTab(TYPE_PAYING);
                        switch (serviceType) {
                            case 0:
                                DataRecordUtils.trackPageView(OrderActivity.this.getString(R.string.unpay_orders_page), OrderActivity.this, appContext.getUsername(), new HashMap<String, String>());
                                break;
                            case 1:
                                DataRecordUtils.trackPageView(OrderActivity.this.getString(R.string.share_unpay_orders_page), OrderActivity.this, appContext.getUsername(), new HashMap<String, String>());
                                break;
                        }
                        break;
                    case 2:
                        OrderActivity.this.setActiveTab(TYPE_CANCEL);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The adapter hands out the fragments created up front instead of building new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        });

        // An invalid payStep such as 5 is logged and ignored, leaving no tab highlighted while the
        // pager shows position 0.
        setActiveTab(payStep);
    }

    private void setActiveTab(int tabType) {
        String tag = getTabKey(tabType);
        // Rejects negative values and any value with no tab key.
        if (tabType < 0 || TextUtils.isEmpty(tag)) {
            Logger.d(logTag, "Invalid set active tab " + tabType + " , current mode is " + currentTab);
            return;
        }

        // This early return also ends the second call that arrives through onPageSelected.
        if (currentTab == tabType) {
            return;
        }

        int previousTab = currentTab;
        currentTab = tabType;

        if (previousTab != NO_TAB) {
            tabViews[previousTab].setActive(false);
        }

        tabViews[tabType].setActive(true);

        // This fires onPageSelected, which calls setActiveTab again; because currentTab was
        // already updated, that call returns at the equality check.
        viewPager.setCurrentItem(tabType);

        // Reload data
        TabCallback callback = tabCallbacks[currentTab];
        // A fragment not yet attached has no callback, so the reload is deferred through
        // pendingTabRefresh.
        if (callback != null) {
            callback.reloadOrders();
        } else {
            pendingTabRefresh = true;
        }
    }

    public boolean isPendingTabRefresh() {
        return pendingTabRefresh;
    }

    /**
     * type must be 0–2, as it indexes tabCallbacks directly.
     */
    public void setTabCallback(@TabType int type, TabCallback callback) {
        tabCallbacks[type] = callback;
    }

    public void setPendingTabRefresh(boolean pending) {
        pendingTabRefresh = pending;
    }

    /**
     * Both response codes remove the selected order from the current tab's list, and only 70101
     * also shows the delete-success toast; this needs the current tab's callback to be registered.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (requestCode == 1602) {
            if (responseCode == 70101) {
                showWarningToast(getString(R.string.order_delete_success));
                tabCallbacks[currentTab].removeSelectedOrder();
            } else if (responseCode == 70201) {
                tabCallbacks[currentTab].removeSelectedOrder();
            }
        }
    }

    /**
     * super.onBackPressed is not called, so this only launches the matching service screen for
     * types 0, 1 and 3.
     */
    @Override
    public void onBackPressed() {
        switch (serviceType) {
            case 0:
                CloudServiceActivity.launchRefresh(this, true);
                break;
            case 1:
                ShareServiceActivity.launchWithType(this, 1);
                break;
            case 3:
                ShareServiceActivity.launchWithType(this, 3);
                break;
        }
    }

    /**
     * Each tab header routes to setActiveTab, which then moves the pager.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.order_finish_layout:
                this.setActiveTab(TYPE_FINISH);
                break;
            case R.id.order_paying_layout:
                this.setActiveTab(TYPE_PAYING);
                break;
            case R.id.order_cancel_layout:
                this.setActiveTab(TYPE_CANCEL);
                break;
        }
    }

    /**
     * Implemented by each tab fragment: reloadOrders refreshes its list, and removeSelectedOrder
     * drops the entry chosen before the detail screen opened.
     */
    public interface TabCallback {
        void reloadOrders();

        void removeSelectedOrder();
    }
}
