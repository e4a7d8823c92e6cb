/*
 * Shows the share-service page for one device channel and switches between a paid-share card
 * (service type 1) and a business-share card (service type 3) in a ViewPager. Launchers put
 * device, channel and type extras into the Intent, which onCreate reads before it builds the views
 * and starts the first service query. Each query stores the request id returned by appContext, and
 * appEventHandler routes the matching asynchronous event to a handler that fills the card and may
 * add the other card and query it once. Business-share results also drive the current-device
 * panel, the business device list and an animated purchase guide at the bottom of the scroll view.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.BusinessShareDeviceBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonServiceCardLayout;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.WrapContentHeightViewPager;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.cloudStorage.Order.CloudMealListActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.CloudServiceAgreementActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.MealSelectActivity;
import com.jaltatia.ipc.ui.cloudStorage.Order.OrderActivity;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the listener for both service cards (operate, enable, refresh and unused clicks) and
 * for rows of the business device list, as well as the View click listener registered on several
 * views.
 */
public class ShareServiceActivity extends BaseActivity implements TPCommonServiceCardLayout.ServiceCardListener,
        ShareBusinessDeviceAdapter.ItemClickListener {
    /**
     * Used as the fragment tag for every TipsDialog shown here.
     */
    private static final String    CLASS_TAG                        = ShareServiceActivity.class.getName();

    /**
     * Set to true only by launchAfterTransfer; onResume shows a toast once and then writes false
     * back into the Intent so later resumes stay silent.
     */
    private static final String    SERVE_TRANS_EXTRA                = "serve_trans";

    /**
     * Read in readIntentExtras and passed to the paid card; in paid state 3 it also picks the
     * continue text over the upgrade text.
     */
    private static final String    SHOW_EXPIRED_INFO_EXTRA          = "show_expired_info";

    /**
     * Maximum number of rows handed to deviceAdapter; longer lists are cut to their first four
     * entries.
     */
    private static final int       MAX_DISPLAY_DEVICES              = 4;

    private static final int       DEFAULT_SERVICE_TYPE             = 0;

    private static final int       SERVICE_TYPE_EXTEND              = 1;

    /**
     * The same list instance is passed to ServicePagerAdapter, so adding or clearing cards here
     * changes the pager's data, and each change must be followed by notifyDataSetChanged.
     */
    private List<View>             cardViews                        = new ArrayList<>();

    private DeviceBean             device;

    /**
     * Stays 0 when the launcher gave no device; several checks treat 0 as no current device.
     */
    private long                   deviceId;

    /**
     * Defaults to -1 when absent; every service request and read maps a negative channel to 0.
     */
    private int                    channelId;

    /**
     * Value 3 routes queries, texts and the operate button to business share; any other value
     * takes the paid-share path. The value can change at runtime through page selection and
     * through share results.
     */
    private int                    serviceType;

    /**
     * Passed to MealSelectActivity; starts at a fixed default in readIntentExtras and is replaced
     * by param1 of a successful latest-service event.
     */
    private int                    entranceCode;

    /**
     * When true, a query shows the blocking loading dialog instead of the card's loading state,
     * and the next service-info event dismisses that dialog and resets the flag.
     */
    private boolean                needRefresh;

    /**
     * Request ids returned by appContext; appEventHandler compares each incoming event id against
     * these fields.
     */
    private int                    paidServiceInfoRequestId;

    private int                    companyShareServiceRequestId;

    /**
     * Ids of the add-device and delete-device requests, kept in these fields despite their names,
     * so that appEventHandler can route their results.
     */
    private int                    addDeviceResult;

    private int                    deleteDeviceResult;

    private int                    probationRequestId;

    private int                    validDevicesRequestId;

    private int                    latestServiceRequestId;

    /**
     * Pager position of the card created by addCompanyCard (0 when it is the only card, 1 once a
     * paid card sits in front); stays -1 until that card is added.
     */
    private int                    paidTabIndex;

    /**
     * Pager position of the card created by addPaidCard, which always inserts at index 0; -1 until
     * that card exists.
     */
    private int                    companyTabIndex;

    /**
     * Guards the one-time cross query: after the first service answer adds and queries the other
     * card, this flag stops the second answer from adding a card again and makes the apply methods
     * skip title and button text.
     */
    private boolean                serviceInfoReloaded;

    /**
     * Cached by updateDeviceListLayout and updateCurrentDeviceLayout so updateTabCardVisibility
     * can restore both panels when the business tab is shown again.
     */
    private boolean                hasBusinessState;

    private boolean                showExpiredInfo;

    private boolean                showShareBtn;

    /**
     * Set once the scroll listener has snapped the view back to the top, or when a programmatic
     * scroll is posted; page selection resets it so the next user scroll snaps again.
     */
    private boolean                scrollAdjusting;

    private ServicePagerAdapter    pagerAdapter;

    private CloudStorageServiceInfo paidServiceInfo;

    private CloudStorageServiceInfo companyServiceInfo;

    private ArrayList<BusinessShareDeviceBean> businessDevices;

    TitleBar                       titleBar;

    TPCommonServiceCardLayout      paidCardLayout;

    TPCommonServiceCardLayout      companyCardLayout;

    private View                   centerLayout;

    NestedScrollView               scrollView;

    private TextView               privilegeTv;

    private TextView               illustrateTv;

    private View                   cloudServiceMealLayout;

    private WrapContentHeightViewPager serviceViewPager;

    /**
     * Set when a scroll to the bottom is posted for the purchase guide; the scroll listener shows
     * the guide when the bottom is reached and clears the flag, so the guide appears once per
     * request.
     */
    private boolean                pendingScrollToBottom;

    private View                   cloudStorageAdLayout;

    TextView                       operateTv;

    private CardView               currentDeviceLayout, deviceListLayout;

    private View                   buyWayLayout;

    private View                   buyWayGuideLayout;

    private ImageView              buyWayGuideIv;

    private View                   paidShareAdLayout, businessShareAdLayout;

    private View                   deviceContentLayout;

    private View                   deviceInfoLayout;

    private View                   deviceDividerView;

    private ImageView              shareDeviceCoverIv;

    private TextView               currentDeviceTv;

    private TextView               deviceNameTv;

    private TextView               shareStatusTv;

    private Button                 addDeviceBtn;

    private ImageView              deviceMoreIv;

    private TextView               deviceInfoTitleTv;

    private TextView               deviceInfoAddTv;

    private Button                 deviceInfoAddBtn;

    private RecyclerView           deviceRecyclerView;

    private ShareBusinessDeviceAdapter deviceAdapter;

    ImageView                      introduce1Iv, introduce2Iv, introduce3Iv;

    ImageView                      introduce4Iv, introduce5Iv, introduce6Iv;

    ImageView                      introduce7Iv, introduce8Iv, introduce9Iv;

    ImageView                      introduce10Iv, introduce11Iv, introduce12Iv;

    ImageView                      introduce13Iv, introduce14Iv, introduce15Iv;

    ImageView                      businessIntroduce1Iv, businessIntroduce2Iv, businessIntroduce3Iv;

    ImageView                      businessIntroduce4Iv, businessIntroduce5Iv, businessIntroduce6Iv;

    /**
     * Routes each app event by comparing its id with the stored request ids in a fixed order, and
     * only the first match is handled.
     */
    IPCAppEvent.AppEventHandler    appEventHandler                  = new IPCAppEvent.AppEventHandler() {
                                                                        @Override
                                                                        public void onEventMainThread(
                                                                                IPCAppEvent.AppEvent event) {
                                                                            if (event.id == paidServiceInfoRequestId) {
                                                                                onPaidServiceInfo(event);
                                                                            } else if (event.id == companyShareServiceRequestId) {
                                                                                onCompanyServiceInfo(event);
                                                                            } else if (event.id == probationRequestId) {
                                                                                onProbationResult(event);
                                                                            } else if (event.id == latestServiceRequestId) {
                                                                                onLatestServiceResult(event);
                                                                            } else if (event.id == validDevicesRequestId) {
                                                                                onCompanyDeviceUpdated(event);
                                                                            } else if (event.id == addDeviceResult) {
                                                                                onCompanyShareOpened(event);
                                                                            } else if (event.id == deleteDeviceResult) {
                                                                                onPaidShareOpened(event);
                                                                            }
                                                                        }
                                                                    };

    /**
     * Uses CLEAR_TOP and SINGLE_TOP, so an existing instance on top receives the type through
     * onNewIntent; no device extra is set, so deviceId falls back to 0.
     */
    public static void launchWithType(Activity activity, int serviceType) {
        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_service_type", serviceType);
        activity.startActivity(intent);
    }

    /**
     * Starts a new instance for one device channel with an explicit service type.
     */
    public static void startWithDeviceAndType(Activity activity, long devID, int channelId, int type,
                                              boolean showExpiredInfo) {
        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.putExtra("extra_device_id", devID);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_service_type", type);
        intent.putExtra(SHOW_EXPIRED_INFO_EXTRA, showExpiredInfo);
        activity.startActivity(intent);
    }

    /**
     * No type extra is set, so readIntentExtras chooses type 3 when the channel is already in
     * business share and type 1 otherwise.
     */
    public static void startWithDevice(Activity activity, long devID, int channelId, boolean showExpiredInfo) {
        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.putExtra("extra_device_id", devID);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra(SHOW_EXPIRED_INFO_EXTRA, showExpiredInfo);
        activity.startActivity(intent);
    }

    /**
     * Like launchWithType, but also sets the transfer flag that makes onResume show the
     * transfer-success toast once.
     */
    public static void launchAfterTransfer(Activity activity, int serviceType) {
        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_service_type", serviceType);
        intent.putExtra(SERVE_TRANS_EXTRA, true);
        activity.startActivity(intent);
    }

    /**
     * The caller receives request code 823; the back button in onClick finishes with result code
     * 1.
     */
    public static void launchForResult(Activity activity, int serviceType) {
        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_service_type", serviceType);
        activity.startActivityForResult(intent, 823);
    }

    /**
     * Combines the device extras with a for-result start on request code 823.
     */
    public static void launchForResultWithDevice(Activity activity, long devId, int channelId, int serviceType,
                                                 boolean showExpiredInfo) {
        Intent intent = new Intent(activity, ShareServiceActivity.class);
        intent.putExtra("extra_device_id", devId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_service_type", serviceType);
        intent.putExtra(SHOW_EXPIRED_INFO_EXTRA, showExpiredInfo);
        activity.startActivityForResult(intent, 823);
    }

    /**
     * Binds companyServiceInfo to the business card and maps status to a card style: 1 uses style
     * 0 and the extend text, while 0, 3 and 5 use style 1; any other status leaves the style as it
     * is. With silenceRefresh true, only the card is updated and the hint flag, title and operate
     * text stay unchanged. companyServiceInfo must already be loaded.
     */
    private void applyCompanyServiceState(int status, boolean silenceRefresh) {
        companyCardLayout.setCurServiceInfo(companyServiceInfo);
        if (!silenceRefresh) {
            // Keeps the business-invalid hint preference in step with the service: state 3 clears
            // it and every other state sets it, and each write happens only when the stored value
            // differs.
            if (companyServiceInfo.getState() == 3) {
                if (ShareHintUtils.shouldShowBusinessInvalidHint()) {
                    ShareHintUtils.setShowBusinessInvalidHint(false);
                }
            } else {
                if (!ShareHintUtils.shouldShowBusinessInvalidHint()) {
                    ShareHintUtils.setShowBusinessInvalidHint(true);
                }
            }
            titleBar.setCenterTitle(getString(R.string.share_business_share));
        }
        switch (status) {
            case 0:
                companyCardLayout.updateStyleByStatus(1);
                if (!silenceRefresh) {
                    operateTv.setText(R.string.business_share_upgrade);
                }
                break;
            case 1:
                companyCardLayout.updateStyleByStatus(0);
                if (!silenceRefresh) {
                    operateTv.setText(R.string.service_operate_extend);
                }
                break;
            case 3:
                companyCardLayout.updateStyleByStatus(1);
                if (!silenceRefresh) {
                    operateTv.setText(R.string.service_meal_operate_continue);
                }
                break;
            case 5:
                companyCardLayout.updateStyleByStatus(1);
                if (!silenceRefresh) {
                    operateTv.setText(R.string.business_share_upgrade);
                }
                break;
        }
    }

    /**
     * Hides the current-device panel and clears showShareBtn when there is no device, when the
     * channel is already in business share, or when business share is not in state 1. Otherwise
     * the panel shows only while the pager is on position paidTabIndex. The deviceId check comes
     * first, so device is not used when no device was given.
     */
    private void updateCurrentDeviceLayout() {
        if (deviceId == 0 || appContext.cloudStorageInquireDeviceInCompanyShare(device.getCloudDeviceID(), channelId)
                || companyServiceInfo.getState() != 1) {
            currentDeviceLayout.setVisibility(View.GONE);
            showShareBtn = false;
            return;
        }
        currentDeviceLayout.setVisibility(serviceViewPager.getCurrentItem() == paidTabIndex
                ? View.VISIBLE
                : View.GONE);
        showShareBtn = true;
    }

    /**
     * Sets hasBusinessState and fills the device list panel from companyServiceInfo: state 5 hides
     * the panel, state 3 shows only the manage title with its more arrow, and any other state
     * loads the valid device list with the current device moved to the front.
     */
    private void updateDeviceListLayout() {
        hasBusinessState = true;
        if (companyServiceInfo.getState() == 5) {
            hasBusinessState = false;
            deviceListLayout.setVisibility(View.GONE);
        } else if (companyServiceInfo.getState() == 3) {
            deviceListLayout.setVisibility(serviceViewPager.getCurrentItem() == paidTabIndex
                    ? View.VISIBLE
                    : View.GONE);
            deviceInfoTitleTv.setText(R.string.share_service_device_manage);
            ViewUtils.setVisibilities(View.GONE, addDeviceBtn, deviceInfoAddTv, deviceContentLayout);
            deviceMoreIv.setVisibility(View.VISIBLE);
        } else {
            deviceListLayout.setVisibility(serviceViewPager.getCurrentItem() == paidTabIndex
                    ? View.VISIBLE
                    : View.GONE);
            businessDevices = appContext.devGetBusinessValidDeviceList();
            ShareHintUtils.moveDeviceToFront(businessDevices, deviceId, channelId);
            if (businessDevices != null && !businessDevices.isEmpty()) {
                ViewUtils.setVisibilities(View.VISIBLE, deviceMoreIv, deviceInfoAddTv, deviceContentLayout);
                deviceInfoAddBtn.setVisibility(View.GONE);
                deviceInfoTitleTv.setText(getString(R.string.share_service_device_info, businessDevices.size()));
                // Shows how many more devices can join: with getDeviceNum 10 and six devices
                // listed, the text gets 4, and the adapter receives only the first four devices.
                deviceInfoAddTv.setText(getString(R.string.share_service_device_info_add,
                        companyServiceInfo.getDeviceNum() - businessDevices.size()));
                if (businessDevices.size() < MAX_DISPLAY_DEVICES) {
                    deviceAdapter.setItems(businessDevices);
                } else {
                    deviceAdapter.setItems(businessDevices.subList(0, MAX_DISPLAY_DEVICES));
                }
            } else {
                deviceInfoTitleTv.setText(getString(R.string.share_service_device_info, 0));
                ViewUtils.setVisibilities(View.GONE, deviceMoreIv, deviceInfoAddTv, deviceContentLayout);
                deviceInfoAddBtn.setVisibility(View.VISIBLE);
            }
        }

        // The gap above the list depends on whether the current-device panel is shown: 6 dp when
        // it is gone and 24 dp when it is visible.
        if (deviceListLayout.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deviceListLayout.getLayoutParams();
            if (currentDeviceLayout.getVisibility() == View.GONE) {
                layoutParams.topMargin = DeviceUtils.dpToPx(6, this);
            } else {
                layoutParams.topMargin = DeviceUtils.dpToPx(24, this);
            }
            deviceListLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rebuilds the pager with a single card for the current serviceType. The tab indexes are not
     * reset here; addPaidCard sets paidTabIndex only when a second card exists.
     */
    private void refreshCards() {
        cardViews.clear();
        if (serviceType == 3) {
            addCompanyCard();
        } else {
            addPaidCard();
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the texts and ad sections between paid share (type 1) and business share (type 3);
     * other types leave the views unchanged. For type 3 the device panels are restored from the
     * cached showShareBtn and hasBusinessState flags, not recomputed.
     */
    private void updateTabCardVisibility() {
        if (serviceType == 1) {
            privilegeTv.setText(R.string.paid_share_privilege);
            illustrateTv.setText(R.string.paid_share_introduce);
            ViewUtils.setVisibilities(View.GONE, currentDeviceLayout, deviceListLayout, buyWayLayout,
                    businessShareAdLayout);
            ViewUtils.setVisibilities(View.VISIBLE, paidShareAdLayout, cloudStorageAdLayout);
        } else if (serviceType == 3) {
            privilegeTv.setText(R.string.business_share_privilege);
            illustrateTv.setText(R.string.business_share_introduce);

            ViewUtils.setVisibilities(View.VISIBLE, buyWayLayout, businessShareAdLayout);
            ViewUtils.setVisibilities(View.GONE, paidShareAdLayout, cloudStorageAdLayout);

            currentDeviceLayout.setVisibility(showShareBtn ? View.VISIBLE : View.GONE);
            deviceListLayout.setVisibility(hasBusinessState ? View.VISIBLE : View.GONE);
            // Same margin rule as in updateDeviceListLayout: 6 dp below a hidden current-device
            // panel, 24 dp below a visible one.
            if (deviceListLayout.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deviceListLayout.getLayoutParams();
                if (currentDeviceLayout.getVisibility() == View.GONE) {
                    layoutParams.topMargin = DeviceUtils.dpToPx(6, this);
                } else {
                    layoutParams.topMargin = DeviceUtils.dpToPx(24, this);
                }
                deviceListLayout.setLayoutParams(layoutParams);
            }
        }
    }

    private void refreshAll() {
        refreshHeaderAndCards();
        queryServices();
    }

    /**
     * Builds either a light bar (dark text on white) or a dark bar (white text on a transparent
     * background). For type 3 the title becomes the business-share title and the order entry on
     * the right is hidden.
     */
    private void setTitleBarStyle(boolean isLight) {
        if (isLight) {
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this)
                    .setRightText(getString(R.string.order), getResources().getColor(R.color.text_black_87), this)
                    .setCenterTitle(getString(R.string.paid_share_title), getResources().getColor(R.color.text_black_87));
            titleBar.setBarBackgroundColor(getResources().getColor(R.color.white));
            if (serviceType == 3) {
                titleBar.setCenterTitle(getString(R.string.share_business_share));
                titleBar.getRightText().setVisibility(View.GONE);
            }
        } else {
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_dark, this)
                    .setCenterTitle(getString(R.string.paid_share_title), getResources().getColor(R.color.white))
                    .setRightText(getString(R.string.order), getResources().getColor(R.color.white), this);
            titleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
            if (serviceType == 3) {
                titleBar.setCenterTitle(getString(R.string.share_business_share));
                titleBar.getRightText().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Paid-share counterpart of applyCompanyServiceState: state 1 uses style 0 with the extend
     * text and privilege title, while 0, 3 and 5 use style 1 with the plain title. When
     * resumeFromPause is true, which callers pass as serviceInfoReloaded, only the card style
     * changes.
     */
    private void applyPaidServiceState(int state, boolean resumeFromPause) {
        paidCardLayout.setCurServiceInfo(paidServiceInfo);
        switch (state) {
            case 0:
                paidCardLayout.updateStyleByStatus(1);
                if (!resumeFromPause) {
                    operateTv.setText(R.string.paid_share_upgrade);
                    titleBar.setCenterTitle(getString(R.string.paid_share_title));
                }
                break;
            case 1:
                paidCardLayout.updateStyleByStatus(0);
                if (!resumeFromPause) {
                    operateTv.setText(R.string.service_operate_extend);
                    titleBar.setCenterTitle(getString(R.string.paid_share_privilege_title));
                }
                break;
            case 3:
                paidCardLayout.updateStyleByStatus(1);
                if (!resumeFromPause) {
                    operateTv.setText(showExpiredInfo ? R.string.service_meal_operate_continue : R.string.paid_share_upgrade);
                    titleBar.setCenterTitle(getString(R.string.paid_share_title));
                }
                break;
            case 5:
                paidCardLayout.updateStyleByStatus(1);
                if (!resumeFromPause) {
                    operateTv.setText(R.string.paid_share_upgrade);
                    titleBar.setCenterTitle(getString(R.string.paid_share_title));
                }
                break;
        }
    }

    /**
     * Resets the title bar, rebuilds the card list and reapplies the section visibility;
     * refreshAll runs this before querying again.
     */
    private void refreshHeaderAndCards() {
        setTitleBarStyle(true);
        refreshCards();
        updateTabCardVisibility();
    }

    /**
     * Refuses when the known device list already holds getDeviceNum or more devices, e.g. 10 of
     * 10, and shows a dialog instead. A null list skips this check. Otherwise it asks to add the
     * current channel to business share; the result arrives as an event matched by addDeviceResult
     * and handled in onCompanyShareOpened.
     */
    private void requestAddDevice() {
        if (businessDevices != null && businessDevices.size() >= companyServiceInfo.getDeviceNum()) {
            TipsDialog tipsDialog =
                TipsDialog.newInstance(getString(R.string.business_share_device_max_count), null, false, false)
                        .setButtonTextColor(2,
                                getString(R.string.common_known), R.color.theme_highlight_on_bright_bg)
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int tag, TipsDialog dialog) {
                                dialog.dismiss();
                            }
                        });
            tipsDialog.show(getSupportFragmentManager(), CLASS_TAG);
            return;
        }
        ArrayList<BusinessShareDeviceBean> addedDevices = new ArrayList<>();
        BusinessShareDeviceBean addedDevice = new BusinessShareDeviceBean(device.getCloudDeviceID(), deviceId, channelId);
        addedDevices.add(addedDevice);
        addDeviceResult = appContext.cloudStorageReqAddValidDevicesInCompanyShare(addedDevices, addedDevices.size());
        // A negative id means the request was not sent, so the error text for that code is shown
        // and no loading dialog is started.
        if (addDeviceResult < 0) {
            showToast(appContext.getErrorMessage(addDeviceResult));
            return;
        }
        showLoading(null);
    }

    /**
     * Asks to remove the current channel from business share; the result is routed through
     * deleteDeviceResult to onPaidShareOpened, which moves the page to paid share.
     */
    private void requestRemoveDevice() {
        ArrayList<BusinessShareDeviceBean> removeDevices = new ArrayList<>();
        BusinessShareDeviceBean removeDevice = new BusinessShareDeviceBean(device.getCloudDeviceID(), deviceId, channelId);
        removeDevices.add(removeDevice);
        deleteDeviceResult = appContext.cloudStorageReqDeleteValidDevicesInCompanyShare(removeDevices, removeDevices.size());
        if (deleteDeviceResult < 0) {
            showToast(appContext.getErrorMessage(deleteDeviceResult));
            return;
        }
        showLoading(null);
    }

    /**
     * Sends the business-share query. A negative request id marks the card with load state 1, the
     * same state used for failed answers. A refresh shows the blocking dialog instead of load
     * state 0 and keeps the operate button as it is.
     */
    private void queryCompanyShareService() {
        companyShareServiceRequestId = appContext.cloudStorageReqGetCurrentCompanyShareService();
        if (companyShareServiceRequestId < 0) {
            companyCardLayout.updateLoadState(1);
            return;
        }
        if (needRefresh) {
            showLoading(null);
            return;
        }
        companyCardLayout.updateLoadState(0);
        operateTv.setVisibility(View.GONE);
    }

    /**
     * Converts both timestamps with / 1000 and subtracts them alongside getRemainTime as seconds,
     * then divides by whole days. Example: end 1,000,000,000, service end 900,000,000 and
     * remainTime 172,800 give 1,000,000 − (900,000 − 172,800) = 272,800 s, which integer-divides
     * to 3 days.
     */
    private long getRemainDays() {
        long remainDays;
        if (serviceType == 3) {
            long remainSeconds = companyServiceInfo.getEndTimeStamp() / 1000 - (companyServiceInfo.getServiceEndTimeStamp() / 1000 - companyServiceInfo.getRemainTime());
            return remainSeconds / (24 * 3600);
        } else {
            long remainSeconds = paidServiceInfo.getEndTimeStamp() / 1000 - (paidServiceInfo.getServiceEndTimeStamp() / 1000 - paidServiceInfo.getRemainTime());
            return remainSeconds / (24 * 3600);
        }
    }

    /**
     * Its only effect is to update entranceCode through onLatestServiceResult; a failed answer
     * keeps the previous code.
     */
    private void queryLatestService() {
        latestServiceRequestId = appContext.cloudStorageReqGetLatestServiceInfo(device.getCloudDeviceID(),
                channelId < 0 ? 0 : channelId);
    }

    /**
     * Mirrors queryCompanyShareService for paid share, using the device's cloud id and a channel
     * of at least 0.
     */
    private void queryPaidService() {
        paidServiceInfoRequestId = appContext.paidShareReqGetServiceInfo(device.getCloudDeviceID(),
                channelId < 0 ? 0 : channelId);
        if (paidServiceInfoRequestId < 0) {
            paidCardLayout.updateLoadState(1);
            return;
        }
        if (needRefresh) {
            showLoading(null);
            return;
        }
        paidCardLayout.updateLoadState(0);
        operateTv.setVisibility(View.GONE);
    }

    /**
     * Clears serviceInfoReloaded so the first answer may again add and query the other card, then
     * queries only the service for the current type.
     */
    private void queryServices() {
        serviceInfoReloaded = false;
        if (serviceType == 3) {
            queryCompanyShareService();
        } else {
            queryPaidService();
        }
    }

    /**
     * Handles the add-device result: on success the page moves to business share and reloads with
     * the blocking dialog; on failure param1 gives the error code.
     */
    private void onCompanyShareOpened(IPCAppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            serviceType = 3;
            needRefresh = true;
            refreshAll();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Handles the remove-device result: on success the page switches to paid share, reloads, and
     * opens meal selection for the device.
     */
    private void onPaidShareOpened(IPCAppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            serviceType = 1;
            needRefresh = true;
            refreshAll();
            MealSelectActivity.launchWithProduct(this, device.getDeviceID(), channelId, 1, entranceCode);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * On success both business panels are recomputed from the freshly loaded device list; on
     * failure the list panel is hidden and the cached flag is cleared so a tab switch does not
     * bring it back.
     */
    private void onCompanyDeviceUpdated(IPCAppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            updateCurrentDeviceLayout();
            updateDeviceListLayout();
        } else {
            deviceListLayout.setVisibility(View.GONE);
            hasBusinessState = false;
        }
    }

    /**
     * On success the card leaves its loading state and the business state is applied. On the first
     * answer for a known device whose business share is in state 3, or whose channel is not in
     * business share, a paid card is inserted in front and queried too. The device views and list
     * are then bound, and the valid device list is requested.
     */
    private void onCompanyServiceInfo(IPCAppEvent event) {
        if (needRefresh) {
            dismissLoadingDialog();
            needRefresh = false;
        }
        if (event.param0 == 0) {
            operateTv.setVisibility(View.VISIBLE);
            companyCardLayout.updateLoadState(2);
            companyServiceInfo = appContext.cloudStorageGetCurrentCompanyShareService();
            applyCompanyServiceState(companyServiceInfo.getState(), serviceInfoReloaded);
            if (!serviceInfoReloaded && deviceId != 0 && (companyServiceInfo.getState() == 3
                    || !appContext.cloudStorageInquireDeviceInCompanyShare(device.getCloudDeviceID(), channelId))) {
                serviceInfoReloaded = true;
                // addPaidCard inserts at index 0 and sets paidTabIndex to 1, so selecting
                // paidTabIndex keeps the business card, now shifted to position 1, in view.
                addPaidCard();
                pagerAdapter.notifyDataSetChanged();
                serviceViewPager.setCurrentItem(paidTabIndex);
                queryPaidService();
            }
            initDeviceInfo();
            initDeviceList();
            requestCompanyDevices();
        } else {
            companyCardLayout.updateLoadState(1);
            operateTv.setVisibility(View.GONE);
        }
    }

    /**
     * On success the latest-service query for entranceCode is started and the paid state is
     * applied. If the first answer shows state 0, 3 or 5, a business card is appended and queried.
     * serviceInfoReloaded is already true when that answer arrives, so the business handler does
     * not add another paid card.
     */
    private void onPaidServiceInfo(IPCAppEvent event) {
        if (needRefresh) {
            dismissLoadingDialog();
            needRefresh = false;
        }
        if (event.param0 == 0) {
            queryLatestService();
            operateTv.setVisibility(View.VISIBLE);
            paidCardLayout.updateLoadState(2);
            paidServiceInfo = appContext.paidShareGetCurServiceInfo(device.getCloudDeviceID(), channelId >= 0 ? channelId : 0);
            applyPaidServiceState(paidServiceInfo.getState(), serviceInfoReloaded);
            if (!serviceInfoReloaded && (paidServiceInfo.getState() == 3
                    || paidServiceInfo.getState() == 5
                    || paidServiceInfo.getState() == 0)) {
                serviceInfoReloaded = true;
                addCompanyCard();
                pagerAdapter.notifyDataSetChanged();
                queryCompanyShareService();
            }
        } else {
            paidCardLayout.updateLoadState(1);
            operateTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only a successful answer replaces entranceCode; it is read from param1.
     */
    private void onLatestServiceResult(IPCAppEvent event) {
        if (event.param0 == 0) {
            entranceCode = event.param1;
        }
    }

    /**
     * On success the paid service is re-queried behind the blocking dialog so the card shows the
     * new state; on failure the card shows load state 1.
     */
    private void onProbationResult(IPCAppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            needRefresh = true;
            queryPaidService();
        } else {
            paidCardLayout.updateLoadState(1);
            operateTv.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a new business card labelled with the account user name. It becomes position 0 when
     * it is the only card and position 1 when it is added after the paid card.
     */
    private void addCompanyCard() {
        companyCardLayout = new TPCommonServiceCardLayout(this);
        companyCardLayout.getDevNameTv().setText(appContext.getUsername());
        companyCardLayout.setListener(this);
        companyCardLayout.setStyle(3);
        companyCardLayout.setCurServiceInfo(companyServiceInfo);
        companyCardLayout.setShowExpiredInfo(true);
        cardViews.add(companyCardLayout);

        if (cardViews.size() == 1) {
            paidTabIndex = 0;
        } else {
            paidTabIndex = 1;
        }
    }

    /**
     * Binds the current-device panel: NVR devices show the channel's display name and other
     * devices show their alias. The sharing label shows only when the device's share status text
     * equals the social-sharing string.
     */
    private void initDeviceInfo() {
        deviceDividerView = findViewById(R.id.share_device_divider);
        shareDeviceCoverIv = findViewById(R.id.share_device_cover_iv);
        currentDeviceTv = findViewById(R.id.share_device_current_device_tv);
        deviceNameTv = findViewById(R.id.share_device_name_tv);
        shareStatusTv = findViewById(R.id.share_device_share_status_tv);
        addDeviceBtn = findViewById(R.id.share_device_add_btn);
        addDeviceBtn.setOnClickListener(this);

        if (device.isNVR()) {
            deviceNameTv.setText(IpcCommonUtils.getChannelDisplayName(device, channelId));
        } else {
            deviceNameTv.setText(device.getAlias());
        }
        currentDeviceTv.setVisibility(View.VISIBLE);
        deviceDividerView.setVisibility(View.GONE);

        BitmapUtils.displayDeviceCover(this, device, channelId, shareDeviceCoverIv);
        String shareStatus = device.getShareStatusString();
        if (TextUtils.isEmpty(shareStatus)
                || !TextUtils.equals(shareStatus, getString(R.string.share_detail_social_sharing))) {
            shareStatusTv.setVisibility(View.GONE);
        } else {
            shareStatusTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before the views are built: addPaidCard, initDeviceInfo and the queries all read
     * device, channelId and serviceType. The event listener is registered here, so answers can
     * arrive as soon as queryServices runs.
     */
    private void readIntentExtras() {
        deviceId = getIntent().getLongExtra("extra_device_id", 0);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        serviceType = getIntent().getIntExtra("extra_service_type", -1);
        // The device is looked up even when deviceId is 0.
        device = appContext.devGetDeviceBeanById(deviceId, 0);

        if (serviceType == -1) {
            if (appContext.cloudStorageInquireDeviceInCompanyShare(device.getCloudDeviceID(), channelId)) {
                // 设备所在通道已经在企业分享中
                serviceType = 3;
            } else {
                // 其它情况当次访问都默认为标准分享
                serviceType = 1;
            }
        }
        appContext.registerEventListener(appEventHandler);
        showExpiredInfo = getIntent().getBooleanExtra(SHOW_EXPIRED_INFO_EXTRA, false);

        entranceCode = 68;
        needRefresh = false;
        paidTabIndex = -1;
        companyTabIndex = -1;
        serviceInfoReloaded = false;
        scrollAdjusting = false;
    }

    /**
     * Nested scrolling is turned off so the list scrolls as part of the outer NestedScrollView
     * instead of on its own.
     */
    private void initDeviceList() {
        deviceContentLayout = findViewById(R.id.share_service_device_content_layout);
        deviceInfoLayout = findViewById(R.id.share_service_device_info_layout);
        deviceInfoTitleTv = findViewById(R.id.share_service_device_info_title_tv);
        deviceInfoAddTv = findViewById(R.id.share_service_device_info_add_tv);
        deviceInfoAddBtn = findViewById(R.id.share_device_info_add_btn);
        deviceMoreIv = findViewById(R.id.share_service_device_more_iv);
        deviceInfoAddBtn.setOnClickListener(this);

        deviceAdapter = new ShareBusinessDeviceAdapter(this, R.layout.listitem_business_share_device);
        deviceAdapter.setDeviceAndChannel(deviceId, channelId);
        deviceAdapter.setItemClickListener(this);
        deviceAdapter.setDisplayMode(1);
        deviceRecyclerView = findViewById(R.id.share_service_device_rv);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceRecyclerView.setNestedScrollingEnabled(false);
        deviceRecyclerView.setAdapter(deviceAdapter);
    }

    /**
     * Builds the first card for the initial type before creating the adapter, so the pager starts
     * with one page.
     */
    private void initViewPager() {
        cloudServiceMealLayout = findViewById(R.id.cloud_service_meal_layout);
        serviceViewPager = findViewById(R.id.cloud_service_meal_vp);
        if (serviceType == 3) {
            addCompanyCard();
        } else {
            addPaidCard();
        }
        serviceViewPager.setPageMargin(DeviceUtils.dpToPx(8, this));
        pagerAdapter = new ServicePagerAdapter(cardViews);
        serviceViewPager.setAdapter(pagerAdapter);
        serviceViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears the snap flag so the first user scroll on the new page returns the view
                // to the top. Selecting paidTabIndex switches to type 3 and applies the business
                // state, while selecting companyTabIndex switches to type 1 and applies the paid
                // state, each only once its info is loaded.
                scrollAdjusting = false;
                if (position == paidTabIndex) {
                    serviceType = 3;
                    if (companyServiceInfo != null) {
                        applyCompanyServiceState(companyServiceInfo.getState(), false);
                    }
                } else if (position == companyTabIndex) {
                    serviceType = 1;
                    if (paidServiceInfo != null) {
                        applyPaidServiceState(paidServiceInfo.getState(), false);
                    }
                }
                setTitleBarStyle(true);
                updateTabCardVisibility();
            }
        });
    }

    /**
     * Must run after initViewPager and before queryServices: the query paths use operateTv, and
     * the closing updateTabCardVisibility needs every layout found here.
     */
    private void initViews() {
        centerLayout = findViewById(R.id.center_layout);
        privilegeTv = findViewById(R.id.cloud_service_privilege_tv);
        illustrateTv = findViewById(R.id.service_illustrate_tv);
        cloudStorageAdLayout = findViewById(R.id.cloud_storage_ad_layout);

        currentDeviceLayout = findViewById(R.id.share_service_current_device_layout);
        deviceListLayout = findViewById(R.id.share_service_device_list_layout);
        buyWayLayout = findViewById(R.id.share_service_buy_way_layout);
        deviceListLayout.setOnClickListener(this);

        privilegeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        illustrateTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        illustrateTv.getPaint().setAntiAlias(true);
        illustrateTv.setOnClickListener(this);

        cloudStorageAdLayout.findViewById(R.id.paid_share_ad_detail_layout).setVisibility(View.VISIBLE);
        cloudStorageAdLayout.findViewById(R.id.cloud_storage_ad_detail_layout).setVisibility(View.GONE);

        scrollView = findViewById(R.id.cloud_service_scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The first user scroll after a reset jumps back to the top and sets
                // scrollAdjusting, so later scrolls pass through until the flag is cleared.
                if (!scrollAdjusting && scrollView.getScrollY() != 0) {
                    scrollView.scrollTo(scrollX, 0);
                    scrollAdjusting = true;
                }
                Rect rect = new Rect();
                centerLayout.getLocalVisibleRect(rect);
                int visibleHeight = rect.bottom - rect.top;
                int centerHeight = centerLayout.getMeasuredHeight();
                int bottomPosition = scrollY + visibleHeight;

                // Treats the view as at the bottom when the visible bottom is within 50 px of
                // centerLayout's height. Example: height 2000, scrollY 1400 and visible 580 give
                // 1980, which lies in (1950, 2000], so a pending guide is shown.
                if (centerHeight >= bottomPosition && centerLayout.getMeasuredHeight() - 50 < bottomPosition) {
                    if (pendingScrollToBottom) {
                        pendingScrollToBottom = false;
                        showBuyGuide();
                    }
                }
            }
        });
        operateTv = findViewById(R.id.service_operate_tv);
        operateTv.setOnClickListener(this);

        paidShareAdLayout = findViewById(R.id.paid_share_ad_layout);
        businessShareAdLayout = findViewById(R.id.business_share_ad_layout);

        buyWayGuideLayout = findViewById(R.id.share_service_buy_way_guide_layout);
        buyWayGuideLayout.setOnClickListener(this);
        buyWayGuideIv = findViewById(R.id.share_service_buy_way_guide_iv);

        introduce1Iv = findViewById(R.id.introduce_1);
        introduce2Iv = findViewById(R.id.introduce_2);
        introduce3Iv = findViewById(R.id.introduce_3);
        introduce4Iv = findViewById(R.id.introduce_4);
        introduce5Iv = findViewById(R.id.introduce_5);
        introduce6Iv = findViewById(R.id.introduce_6);
        introduce7Iv = findViewById(R.id.introduce_7);
        introduce8Iv = findViewById(R.id.introduce_8);
        introduce9Iv = findViewById(R.id.introduce_9);
        introduce10Iv = findViewById(R.id.introduce_10);
        introduce11Iv = findViewById(R.id.introduce_11);
        introduce12Iv = findViewById(R.id.introduce_12);
        introduce13Iv = findViewById(R.id.introduce_13);
        introduce14Iv = findViewById(R.id.introduce_14);
        introduce15Iv = findViewById(R.id.introduce_15);
        businessIntroduce1Iv = findViewById(R.id.business_share_introduce_1);
        businessIntroduce2Iv = findViewById(R.id.business_share_introduce_2);
        businessIntroduce3Iv = findViewById(R.id.business_share_introduce_3);
        businessIntroduce4Iv = findViewById(R.id.business_share_introduce_4);
        businessIntroduce5Iv = findViewById(R.id.business_share_introduce_5);
        businessIntroduce6Iv = findViewById(R.id.business_share_introduce_6);

        updateTabCardVisibility();
    }

    /**
     * The tags on the back icon and the order text carry operand strings.
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.cloud_service_activity_titlebar);
        setTitleBarStyle(true);
        titleBar.getLeftIv().setTag(getString(R.string.operands_back));
        titleBar.getRightText().setTag(getString(R.string.operands_orders));
    }

    /**
     * Always inserts at index 0 and records that position in companyTabIndex; when a business card
     * already exists, it shifts to position 1 and paidTabIndex follows.
     */
    private void addPaidCard() {
        paidCardLayout = new TPCommonServiceCardLayout(ShareServiceActivity.this);
        paidCardLayout.getDevNameTv().setText(device.isNVR() ? IpcCommonUtils.getChannelDisplayName(device, channelId) : device.getAlias());
        paidCardLayout.setListener(ShareServiceActivity.this);
        paidCardLayout.setStyle(1);
        paidCardLayout.setCurServiceInfo(paidServiceInfo);
        paidCardLayout.setShowExpiredInfo(showExpiredInfo);
        cardViews.add(0, paidCardLayout);
        companyTabIndex = 0;
        if (cardViews.size() > 1) {
            paidTabIndex = 1;
        }
    }

    private void initUi() {
        initTitleBar();
        initViewPager();
        initViews();
    }

    /**
     * The images from 10 to 15 are hidden once in onCreate and never receive images in onResume.
     */
    private void hideIntroduceImages() {
        introduce10Iv.setVisibility(View.GONE);
        introduce11Iv.setVisibility(View.GONE);
        introduce12Iv.setVisibility(View.GONE);
        introduce13Iv.setVisibility(View.GONE);
        introduce14Iv.setVisibility(View.GONE);
        introduce15Iv.setVisibility(View.GONE);
    }

    /**
     * Records the pay click first. For business share it shows the purchase guide. For paid share,
     * an active service opens meal selection; a channel already in business share is asked to
     * leave it first; when an active business share still has free slots, the user may join it or
     * buy paid share; otherwise meal selection opens directly.
     */
    private void onServiceOperate() {
        recordPayEvent();
        if (serviceType == 3) {
            updateBuyGuideImage();
        } else {
            if (paidServiceInfo.getState() == 1) {
                MealSelectActivity.launchWithProduct(ShareServiceActivity.this, device.getDeviceID(),
                        channelId, 1, entranceCode);
            } else if (appContext.cloudStorageInquireDeviceInCompanyShare(device.getCloudDeviceID(), channelId)) {
                TipsDialog.newInstance(getString(R.string.business_share_join_video_share_remove_business),
                        null, false, false)
                        .setButtonText(1, getString(R.string.common_cancel))
                        .setButtonTextColor(2, getString(R.string.share_service_continue_join),
                                R.color.theme_highlight_on_bright_bg)
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int tag, TipsDialog dialog) {
                                if (tag == 2) {
                                    requestRemoveDevice();
                                }
                                dialog.dismiss();
                            }
                        }).show(getSupportFragmentManager(), CLASS_TAG);
            } else if (companyServiceInfo != null
                    && companyServiceInfo.getState() == 1
                    && businessDevices != null
                    && businessDevices.size() < companyServiceInfo.getDeviceNum()) {
                TipsDialog.newInstance(getString(R.string.business_share_join_business_content),
                        null, false, false)
                        .setButtonText(1, getString(R.string.business_share_not_join_business))
                        .setButtonTextColor(2, getString(R.string.business_share_join_business),
                                R.color.theme_highlight_on_bright_bg)
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int tag, TipsDialog dialog) {
                                if (tag == 2) {
                                    requestAddDevice();
                                } else if (tag == 1) {
                                    MealSelectActivity.launchWithProduct(ShareServiceActivity.this, device.getDeviceID(),
                                            channelId, 1, entranceCode);
                                }
                                dialog.dismiss();
                            }
                        }).show(getSupportFragmentManager(), CLASS_TAG);
            } else {
                MealSelectActivity.launchWithProduct(ShareServiceActivity.this, device.getDeviceID(),
                        channelId, 1, entranceCode);
            }
        }
    }

    /**
     * Builds the click event name as page name + "." + pay operand + "." + click action; nothing
     * is tracked when the page name is null or empty.
     */
    private void recordPayEvent() {
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("dety", getPageName());
        eventValues.put("enid", PreferenceUtils.getString(this, "share_pay_entrance_event", ""));
        String event = DataRecordUtils.getPageName(this);
        if (event == null || event.isEmpty()) {
            return;
        }
        DataRecordUtils.trackClickEvent(event.concat(".").concat(getString(R.string.operands_pay)).concat(".").concat(
                getString(R.string.action_click)), appContext.getUsername(), this, eventValues);
    }

    /**
     * Answers are routed by validDevicesRequestId to onCompanyDeviceUpdated, which dismisses the
     * loading dialog.
     */
    private void requestCompanyDevices() {
        validDevicesRequestId = appContext.cloudStorageReqGetValidDevicesOfCompanyShare();
        if (validDevicesRequestId < 0) {
            showToast(appContext.getErrorMessage(validDevicesRequestId));
            return;
        }
        showLoading(null);
    }

    /**
     * A successful answer is handled by onProbationResult, which re-queries the paid service.
     */
    private void requestProbation() {
        probationRequestId = appContext.paidShareReqOpenProbationService(device.getCloudDeviceID(), channelId < 0 ? 0 : channelId);
        if (probationRequestId < 0) {
            paidCardLayout.updateLoadState(1);
            return;
        }
        showLoading(null);
    }

    /**
     * Picks the guide image from the business state, using the first image for 0, 5 and any
     * unknown state. If the view is already scrolled exactly to the end of centerLayout, the guide
     * is shown now; otherwise the flag is set and a scroll to the end is posted, with
     * scrollAdjusting true so the listener does not snap back to the top.
     */
    private void updateBuyGuideImage() {
        switch (companyServiceInfo.getState()) {
            case 0:
                buyWayGuideIv.setImageResource(R.drawable.shareservice_purchase1);
                break;
            case 1:
                buyWayGuideIv.setImageResource(R.drawable.shareservice_purchase2);
                break;
            case 3:
                buyWayGuideIv.setImageResource(R.drawable.shareservice_purchase3);
                break;
            case 5:
                buyWayGuideIv.setImageResource(R.drawable.shareservice_purchase1);
                break;
            default:
                buyWayGuideIv.setImageResource(R.drawable.shareservice_purchase1);
                break;
        }
        Rect rect = new Rect();
        centerLayout.getLocalVisibleRect(rect);
        int visibleHeight = rect.bottom - rect.top;
        if (centerLayout.getMeasuredHeight() == scrollView.getScrollY() + visibleHeight) {
            showBuyGuide();
        } else {
            pendingScrollToBottom = true;
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollAdjusting = true;
                    scrollView.scrollTo(scrollView.getScrollX(), centerLayout.getMeasuredHeight());
                }
            });
        }
    }

    /**
     * Sets the guide image's bottom margin to the screen height minus the top of buyWayLayout on
     * screen, plus 8 dp. Example: a 2000 px screen and a top at 1500 give 500 px + 8 dp. The
     * overlay then fades in over 500 ms.
     */
    private void showBuyGuide() {
        Rect rect = new Rect();
        buyWayLayout.getGlobalVisibleRect(rect);
        int screenHeight = DeviceUtils.getScreenSize(this)[1];
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) buyWayGuideIv.getLayoutParams();
        params.bottomMargin = screenHeight - rect.top + DeviceUtils.dpToPx(8, this);
        buyWayGuideIv.requestLayout();
        buyWayGuideLayout.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(500);
        buyWayGuideLayout.startAnimation(alphaAnimation);
    }

    /**
     * Pages are ready-made views from the shared card list.
     */
    class ServicePagerAdapter extends PagerAdapter {

        private List<View> views;

        public ServicePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so
            // inserting a card at index 0 or clearing the list shows up in the pager.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }

    @Override
    public void onOperateClick() {
        onServiceOperate();
    }

    @Override
    public void onTimeLeftClick() {

    }

    /**
     * Opens the meal list with an empty list and the current type, after tracking a products
     * click.
     */
    @Override
    public void onUnuseClick() {
        HashMap<String, String> eventValues = new HashMap<>();
        DataRecordUtils.trackViewEvent(getString(R.string.operands_products), getString(R.string.action_click),
                appContext.getUsername(), this, eventValues);
        CloudMealListActivity.start(this, new ArrayList<>(), deviceId, channelId, serviceType);
    }

    /**
     * Every row, whatever its position, opens the business device page with the current business
     * service info.
     */
    @Override
    public void onItemClick(int position) {
        ShareBusinessDeviceActivity.start(this, deviceId, channelId, companyServiceInfo);
    }

    @Override
    public void onRefreshClick() {
        refreshAll();
    }

    /**
     * Request codes 821 and 822 trigger a full reload behind the blocking loading dialog; other
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 822 || requestCode == 821) {
            needRefresh = true;
            refreshAll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_illustrate_tv:
                CloudServiceAgreementActivity.launch(this, 4);
                break;
            case R.id.service_operate_tv:
                onServiceOperate();
                break;
            case R.id.share_device_add_btn:
                requestAddDevice();
                break;
            case R.id.share_device_info_add_btn:
                // Passes the business share's device limit to the add page; companyServiceInfo
                // must be loaded before this button is shown.
                ShareBusinessDeviceAddActivity.start(this, deviceId, channelId, companyServiceInfo.getDeviceNum());
                break;
            case R.id.share_service_buy_way_guide_layout:
                buyWayGuideLayout.setVisibility(View.GONE);
                break;
            case R.id.share_service_device_list_layout:
                ShareBusinessDeviceActivity.start(this, deviceId, channelId, companyServiceInfo);
                break;
            case R.id.title_bar_left_back_iv:
                // Finishes with result code 1, which callers started through the for-result
                // launchers receive.
                setResult(1);
                finish();
                break;
            case R.id.title_bar_right_tv:
                OrderActivity.launch(this, 0, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Extras are read and the listener registered before the layout is set, then views are built
     * and the first query is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_share_service);
        initUi();
        queryServices();
        hideIntroduceImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler registered in readIntentExtras so no answers reach a destroyed
        // page.
        appContext.unregisterEventListener(appEventHandler);
    }

    /**
     * setIntent is called, so getIntent() returns the latest intent, and its service type is used.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Keeps the current type when the new Intent has no type extra, then reloads behind the
        // blocking dialog.
        serviceType = intent.getIntExtra("extra_service_type", serviceType);
        needRefresh = true;
        refreshAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appContext.appIsLogin()) {
            HashMap<String, String> eventValues = new HashMap<>();
            eventValues.put("dety", getPageName());
            eventValues.put("enid", PreferenceUtils.getString(this, "share_pay_entrance_event", ""));
            DataRecordUtils.trackPageView(DataRecordUtils.getPageName(this), this,
                    appContext.getUsername(), eventValues);
        }
        // Because the flag is written back into the same Intent, the transfer toast appears on the
        // first resume only.
        boolean menuTrans = getIntent().getBooleanExtra(SERVE_TRANS_EXTRA, false);
        if (menuTrans) {
            getIntent().putExtra(SERVE_TRANS_EXTRA, false);
            showToast(getString(R.string.serve_transfer_succeed));
        }

        // Only the first introduction image is set right away; the rest follow on a Handler 32 ms
        // later, after onResume returns.
        introduce1Iv.setImageResource(R.drawable.paid_share_introduce_1);
        new Handler().postDelayed(new java.lang.Runnable() {
            @Override
            public void run() {
                introduce2Iv.setImageResource(R.drawable.paid_share_introduce_2);
                introduce3Iv.setImageResource(R.drawable.paid_share_introduce_3);
                introduce4Iv.setImageResource(R.drawable.paid_share_introduce_4);
                introduce5Iv.setImageResource(R.drawable.paid_share_introduce_5);
                introduce6Iv.setImageResource(R.drawable.paid_share_introduce_6);
                introduce7Iv.setImageResource(R.drawable.paid_share_introduce_7);
                introduce8Iv.setImageResource(R.drawable.paid_share_introduce_8);
                introduce9Iv.setImageResource(R.drawable.paid_share_introduce_9);

                businessIntroduce1Iv.setImageResource(R.drawable.business_share_introduce_00);
                businessIntroduce2Iv.setImageResource(R.drawable.business_share_introduce_01);
                businessIntroduce3Iv.setImageResource(R.drawable.business_share_introduce_02);
                businessIntroduce4Iv.setImageResource(R.drawable.business_share_introduce_03);
                businessIntroduce5Iv.setImageResource(R.drawable.business_share_introduce_04);
                businessIntroduce6Iv.setImageResource(R.drawable.business_share_introduce_05);
            }
        }, 32);
    }

    /**
     * Device type 0 maps to "ipc" and every other type to "nvr"; both tracking calls send this
     * value as "dety".
     */
    @Override
    public String getPageName() {
        return (device.getType() == 0 ? "ipc" : "nvr");
    }

    /**
     * Business share shows the purchase guide. Paid share with less than one whole day left (see
     * getRemainDays) offers to buy instead, and the buy button goes through onServiceOperate;
     * otherwise meal selection opens in mode 2.
     */
    @Override
    public void onEnableClick() {
        if (serviceType == 3) {
            updateBuyGuideImage();
        } else {
            if (getRemainDays() < 1) {
                TipsDialog.newInstance(getString(R.string.paid_share_upgrade_time_not_sufficient),
                        null, false, false)
                        .setButtonText(1, getString(R.string.common_cancel))
                        .setButtonTextColor(2, getString(R.string.paid_share_upgrade_buy),
                                R.color.theme_highlight_on_bright_bg)
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int tag, TipsDialog dialog) {
                                if (tag == 2) {
                                    onServiceOperate();
                                }
                                dialog.dismiss();
                            }
                        }).show(getSupportFragmentManager(), CLASS_TAG);
            } else {
                MealSelectActivity.launch(this, device.getDeviceID(), channelId, 2);
            }
        }
    }
}
