/*
 * Builds the account and tools tab of the main screen: it inflates the layout, shows either a
 * login entry or the signed-in user's details, and routes every menu row through one click handler
 * that opens activities, web calculator pages or device onboarding. Each request sent through
 * mIPCAppContext returns an integer ID that is kept in a field, and the single event handler
 * compares each incoming event's id with those fields to decide which reply it is. onCreateView
 * runs initData, initView and initObserve in that order. onMyResume refreshes the
 * organization-switch button, and AccountChangeEvent posts on RxBus redraw the user area.
 */
package com.jaltatia.ipc.ui.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.design.list.TPListItemView;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.AccountChangeEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.bean.VMSCloudInfoBean;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.feature.device.DeviceListActivity;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.producer.MineProducer;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.ui.account.AccountMineActivity;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.cpesetting.CpeFastSettingActivity;
import com.jaltatia.ipc.ui.cpesetting.CpeMainStatusActivity;
import com.jaltatia.ipc.ui.cpesetting.CpeNoWifiActivity;
import com.jaltatia.ipc.ui.cpesetting.CpePwdSettingLoginActivity;
import com.jaltatia.ipc.ui.deviceshare.DeviceShareMainActivity;
import com.jaltatia.ipc.ui.login.LoginActivity;
import com.jaltatia.ipc.ui.login.VMSCloudLoginActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.main.MainActivityFragment;
import com.jaltatia.ipc.ui.mine.feedback.DeviceTypeListActivity;
import com.jaltatia.ipc.ui.mine.tool.MineToolListActivity;
import com.jaltatia.ipc.ui.wifidirect.WiFiDirectDeviceListActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Locale;

/**
 * Every clickable row uses this instance as its listener, so onClick switches on the view ID;
 * mIPCAppContext, showLoading, dismissLoading and showToast come from the superclass chain.
 */
public class MineFragment extends MainActivityFragment implements View.OnClickListener {

    /**
     * Holds the RxBus subscription made in initObserve; it is disposed in onDestroy so the lambda
     * stops touching this fragment's views.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public static final String TAG = "MineFragment";
    /**
     * Each calculator URL has one %s, which urlFormat fills with the site-region code from
     * urlCountryString.
     */
    public static final String FOCAL_LENGTH_URL = "https://www.vendor.example/%s/smb/vigi-tool/camera/?app=vigi";
    public static final String BANDWIDTH_URL = "https://www.vendor.example/%s/smb/vigi-tool/bandWidth/?app=vigi";
    public static final String VIDEO_CAPACITY_CALCULATOR_URL = "https://www.vendor.example/%s/smb/vigi-tool/disk/?app=vigi";

    private View mRootView;
    private MineProducer mMineProducer;

    /**
     * Nickname and account ID shown in the user area, filled by updateUserInfo and passed on to
     * AccountMineActivity when the user row is tapped.
     */
    private String mNickname;
    private String mTPLinkID;

    /**
     * Request IDs for the onboarding login and the CPE-info query; the event handler matches
     * replies against them.
     */
    private int mCpeLoginID;
    private int mReqCpeStatusID;

    /**
     * Login state cached at creation and refreshed on each AccountChangeEvent; the share, feedback
     * and unbind rows check it before opening their screens.
     */
    private boolean mIsLogin;

    private View mUserInfoRl;
    private View mUserLayout;
    private View mShareView;
    private View mToolView;
    private View mToolSpaceView;
    /**
     * ID of the pending organization-change request, so the handler can pick out its reply.
     */
    private int changeOrgId;
    private View mShareLayout;
    private View mNotLoginView;
    private View mUnbindLayout;
    private TextView mChangeOrgTv;
    private TextView mUsernameTv;
    private TextView mNicknameTv;
    private TextView mLoginTv;
    private View mToRightView;

    /**
     * Set from the launching intent's extra in initData; when true the page is reset to the
     * logged-out view.
     */
    private boolean mLogoutSucced;
    /**
     * Read by initView before changeLoginWay has run, so on first creation it is still false and
     * the switch button starts hidden.
     */
    private boolean hasVmsList;
    /**
     * ID of the newest VMS-list request and of the one before it; changeLoginWay cancels the
     * earlier one whenever it issues a new one.
     */
    private int loadVmsListId;
    private int previousLoadVmsListId;

    /**
     * One listener for every async reply; each branch is chosen by comparing event.id with a
     * stored request ID, so replies to other requests fall through untouched. In every branch
     * param0 == 0 means success and param1 is passed to getErrorMessage on failure.
     */
    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Onboarding login reply: loading is dismissed first because every outcome below
            // either opens a screen or shows a toast.
            if (event.id == mCpeLoginID) { // cpe鉴权
                dismissLoading();
                Logger.log(TAG, "event Message: " + event.toString());
                // Two reply forms are told apart by the first buffer byte, masked to an unsigned
                // value; in this form success opens the password screen with mode 1.
                if ((event.buffer[0] & 0xFF) == 48) {
                    if (event.param0 == 0) {
                        CpePwdSettingLoginActivity.start(getActivity(), 1);
                    } else {
                        // On failure, a reply that calls for a password opens the password screen
                        // with mode 0; any other failure shows the error text.
                        if (IpcCommonUtils.needsPasswordLogin(event)) {
                            CpePwdSettingLoginActivity.start(getActivity(), 0);
                        } else {
                            showToast(mIPCAppContext.getErrorMessage(event.param1));
                        }
                    }
                } else {
                    if (event.param0 == 0) {
                        // On success, lparam chooses the path: 0 opens quick setup for the fixed
                        // onboarding host, while any other value queries CPE info, whose reply
                        // returns through the mReqCpeStatusID branch.
                        if (event.lparam == 0) {
                            CpeFastSettingActivity.start(getActivity(), "192.168.1.60");
                        } else {
                            reqGetCpeStatusFromDev();
                        }
                    } else {
                        if (IpcCommonUtils.needsPasswordLogin(event)) {
                            CpePwdSettingLoginActivity.start(getActivity(), 0);
                        } else {
                            showToast(mIPCAppContext.getErrorMessage(event.param1));
                        }
                    }
                }
            } else if (event.id == loadVmsListId) {
                // VMS-list reply: the cached flag and the switch button both follow the list; a
                // null or empty list stores false and hides the button. A failure stores false but
                // leaves the button as it was.
                if (event.param0 == 0) {
                    List<VMSCloudInfoBean> vmsList = mIPCAppContext.getVMSCloudList();
                    // The stored flag is what changeLoginWay reads on the next resume to set the
                    // button before the fresh list arrives.
                    PreferenceUtils.putBoolean(getContext(), "account_has_vms_cloud_list", vmsList != null && vmsList.size() != 0);
                    //更改按钮可见性
                    mChangeOrgTv.setVisibility(vmsList == null || vmsList.size() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    PreferenceUtils.putBoolean(getContext(), "account_has_vms_cloud_list", false);
                }
            } else if (event.id == changeOrgId) {
                dismissLoading();
                // On success, an AccountChangeEvent(false) is posted and the main screen is
                // reopened on tab 0.
                if (event.param0 == 0) {
                    onVMSLoginClick(false);
                } else {
                    showToast(mIPCAppContext.getErrorMessage(event.param1));
                }
            } else if (event.id == mReqCpeStatusID) {
                dismissLoading();
                handleGetStatusFromDev(event);
            }
        }
    };


    /**
     * Must run after mMineProducer is created and before initView, because initView reads
     * mIsLogin, which is set here.
     */
    private void initData() {
        if (getActivity() != null) {
            mLogoutSucced = getActivity().getIntent().getBooleanExtra("account_logout_success", false);
            if (mLogoutSucced) {
                ((MainActivity) getActivity()).setPendingPushBean(null);
                // The views are looked up after initData, so the page is reset once they exist.
                mRootView.post(() -> {
                    refreshView(false);
                    onMyResume();
                });
                ((MainActivity) getActivity()).setMessageBadge(0);
            }
        }
        // The listener stays registered until onDestroy, so replies that arrive while the tab is
        // in the background are still handled.
        mIPCAppContext.registerEventListener(mAppEventHandler);
        mMineProducer.initData();
        mIsLogin = mIPCAppContext.appIsLogin();
    }

    /**
     * Every account change re-reads the login state from the app context rather than from the
     * event, then redraws the user area and its text.
     */
    private void initObserve() {
        mDisposables.add(RxBus.get().toObservable(AccountChangeEvent.class)
                .subscribe(accountChangeEvent -> {
                    mIsLogin = mIPCAppContext.appIsLogin();
                    refreshView(mIsLogin);
                    updateUserInfo(mIsLogin);
                }));
    }

    /**
     * The change-org row is registered for clicks and also looked up again as a TextView, so one
     * view serves as both the click target and the label whose visibility changes.
     */
    private void initView() {
        mUserLayout = mRootView.findViewById(R.id.mine_menu_me_layout);
        mUserInfoRl = mRootView.findViewById(R.id.user_info_rl);
        mShareView = mRootView.findViewById(R.id.mine_menu_share_layout);
        mToolView = mRootView.findViewById(R.id.mine_menu_tool_layout);
        mToolSpaceView = mRootView.findViewById(R.id.mine_menu_tool_space);
        mShareLayout = mRootView.findViewById(R.id.mine_menu_device_share_layout);
        mUnbindLayout = mRootView.findViewById(R.id.mine_menu_unbind_device_layout);
        View wifiDirectLayout = mRootView.findViewById(R.id.mine_menu_wifidirect_layout);
        mNotLoginView = mRootView.findViewById(R.id.mine_menu_not_login_layout);
        mToRightView = mRootView.findViewById(R.id.mine_menu_login_next_iv);
        mLoginTv = mRootView.findViewById(R.id.mine_menu_login_tv);
        mUsernameTv = mRootView.findViewById(R.id.mine_menu_username_text);
        mNicknameTv = mRootView.findViewById(R.id.mine_menu_nickname_text);
        ViewUtils.setOnClickListeners(this,
                mRootView.findViewById(R.id.mine_menu_lan_layout),
                mRootView.findViewById(R.id.mine_menu_album_layout),
                mToolView,
                mShareView,
                wifiDirectLayout,
                mRootView.findViewById(R.id.mine_menu_about_layout),
                mRootView.findViewById(R.id.mine_menu_feedback_layout),
                mRootView.findViewById(R.id.mine_menu_local_layout),
                mRootView.findViewById(R.id.mine_menu_device_share_layout),
                mRootView.findViewById(R.id.mine_menu_recordcapaticy_layout),
                mRootView.findViewById(R.id.mine_menu_Broadbancdalculate_layout),
                mRootView.findViewById(R.id.mine_menu_focallengthcalculate_layout),
                mRootView.findViewById(R.id.mine_menu_me_layout),
                mRootView.findViewById(R.id.mine_menu_unbind_device_layout),
                mRootView.findViewById(R.id.account_mine_change_org_layout));
        mChangeOrgTv = mRootView.findViewById(R.id.account_mine_change_org_layout);
        // The label reads "change org" for a standalone login and "change person" otherwise;
        // changeLoginWay sets it again on each resume.
        mChangeOrgTv.setVisibility(hasVmsList ? View.VISIBLE : View.GONE);
        mChangeOrgTv.setText(getString(AppLoginInfo.getInstance().isStandaloneLoggedIn() ? R.string.mine_account_change_org : R.string.mine_account_change_person));
        // The guide runs at most once per install, because the preference is written as true
        // before the guide is built.
        if (!PreferenceUtils.getBoolean(getActivity(), "apk_mine_local_device_item_click_guide", false)) {
            PreferenceUtils.putBoolean(getActivity(), "apk_mine_local_device_item_click_guide", true);
            showLocalDeviceGuide();
        }
        refreshView(mIsLogin);
        updateUserInfo(mIsLogin);
    }

    /**
     * Arguments stay empty; the fragment gets all its state from the activity and the app context.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on each resume. For a standalone login it shows the button from the cached flag, then
     * asks for a fresh VMS list with the latest saved account's username and password; the reply
     * updates the flag and the button in the event handler.
     */
    public void changeLoginWay() {
        if (AppLoginInfo.getInstance().isStandaloneLoggedIn()) {
            hasVmsList = PreferenceUtils.getBoolean(getContext(), "account_has_vms_cloud_list", false);
            mChangeOrgTv.setVisibility(hasVmsList ? View.VISIBLE : View.GONE);
            mChangeOrgTv.setText(getString(R.string.mine_account_change_org));
            UserBean userBean = mIPCAppContext.AppConfigGetLatestLoginAccount();
            loadVmsListId = mIPCAppContext.reqVMSCloudList(userBean.getUsername(), userBean.getPassword());
            // Cancels the earlier request only after the new one has been issued, so at most one
            // list request stays pending. A previous ID of 0 or -1 means there is nothing to
            // cancel.
            if (previousLoadVmsListId > 0) {
                mIPCAppContext.appCancelHandlerTask(new int[]{previousLoadVmsListId});
            }
            previousLoadVmsListId = loadVmsListId == -1 ? -1 : loadVmsListId;
        } else if (AppLoginInfo.getInstance().isSysType0LoggedIn()) {
            mChangeOrgTv.setVisibility(View.VISIBLE);
            mChangeOrgTv.setText(getString(R.string.mine_account_change_person));
        } else {
            mChangeOrgTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For these three request codes the nickname is re-read every time. The device-list tab is
        // refreshed only when the result code is 1 and the refresh extra is true.
        if (requestCode == 1001 || requestCode == 1002
                || requestCode == 1101) {
            if (resultCode == 1 && data.getBooleanExtra("devicelist_refresh", false)) {
                ((MainActivity) getActivity()).refreshTabFragment(0);
            }
            updateNickname(mIsLogin);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_menu_local_layout:
                /* 局域网设备 */
                DeviceListActivity.start(getContext(), 1);
                break;
            case R.id.mine_menu_album_layout:
                /* 图片库 */
                AlbumActivity.start(getActivity());
                break;
            case R.id.mine_menu_lan_layout:
                onCpeLayoutClick();
                break;
            case R.id.mine_menu_tool_layout: // 工具
                onToolsClick();
                break;
            case R.id.mine_menu_wifidirect_layout: // WiFi直连
                WiFiDirectDeviceListActivity.start(getActivity());
                break;
            case R.id.mine_menu_device_share_layout: // 设备分享
                // Share, feedback and unbind all go to the login screen with request code 1013
                // when no one is logged in.
                if (mIsLogin) {
                    onDeviceShareClick();
                } else {
                    LoginActivity.launch(getActivity(), 1013);
                }
                break;
            case R.id.mine_menu_recordcapaticy_layout: // 视频容量计算器
                // Each calculator opens the same web page host with the path filled for the
                // device's language region.
                onRecordCapacityClick(urlCountryString());
                break;
            case R.id.mine_menu_focallengthcalculate_layout: // 摄像机焦距计算器
                onFocalLengthCalculateClick(urlCountryString());
                break;
            case R.id.mine_menu_Broadbancdalculate_layout: // 视频带宽计算器
                onBroadbandCalculateClick(urlCountryString());
                break;
            case R.id.mine_menu_about_layout: // 关于
                MineNewAboutActivity.start(getActivity());
                break;
            case R.id.mine_menu_me_layout: // 个人中心
                AccountMineActivity.start(this, mTPLinkID, mNickname);
                break;
            case R.id.mine_menu_feedback_layout:
                if (mIsLogin) {
                    DeviceTypeListActivity.start(getActivity());
                } else {
                    LoginActivity.launch(getActivity(), 1013);
                }
                break;
            case R.id.mine_menu_unbind_device_layout:
                if (mIsLogin) {
                    onUnbindDeviceClick();
                } else {
                    LoginActivity.launch(getActivity(), 1013);
                }
                break;
            case R.id.mine_menu_login_tv: // 登录
                LoginActivity.launch(getActivity(), 1013);
                break;
            case R.id.account_mine_change_org_layout:
                // A standalone login switches org by opening the VMS cloud login with the
                // change-org extra. Otherwise reqChangeOrg is sent; a positive ID shows loading
                // until the handler's changeOrgId branch answers, and 0 or a negative ID is passed
                // to getErrorMessage as an error code.
                if (mIPCAppContext != null && AppLoginInfo.getInstance().isStandaloneLoggedIn()) {
                    Intent intent = new Intent(getActivity(), VMSCloudLoginActivity.class);
                    intent.putExtra("tab_index", "devicelist");
                    intent.putExtra("extra_vms_change_org", true);
                    startActivity(intent);
                } else {
                    changeOrgId = mIPCAppContext.reqChangeOrg(-1, "");
                    if (changeOrgId > 0) {
                        showLoading("");
                    } else {
                        showToast(mIPCAppContext.getErrorMessage(changeOrgId));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the default locale's language code to the region segment the calculator pages use, for
     * example "ja" gives "jp", both "cs" and "sk" give "cz", and any language not listed falls
     * back to "en".
     */
    private String urlCountryString() {
        Locale language = Locale.getDefault();
        switch (language.getLanguage()) {
            case "en":
                return "en";
            case "fr":
                return "fr";
            case "es":
                if (language.getCountry() == "MX") {
                    return "latam";
                } else {
                    return "es";
                }
            case "de":
                return "de";
            case "it":
                return "it";
            case "pl":
                return "pl";
            case "ro":
                return "ro";
            case "ru":
                return "ru";
            case "uk":
                return "uk-ua";
            case "zh":
                return "tw";
            case "ja":
                return "jp";
            case "ko":
                return "kr";
            case "th":
                return "th";
            case "vi":
                return "vn";
            case "cs":
            case "sk":
                return "cz";
            case "pt":
                if (language.getCountry() == "BR") {
                    return "br";
                } else {
                    return "pt";
                }
            case "hu":
                return "hu";
            case "bg":
                return "bg";
            case "tr":
                return "tr";
            case "ar":
                return "sa";
            default:
                return "en";

        }
    }

    /**
     * Example: with country "de", the focal-length URL template gets "de" in place of its %s.
     */
    private String urlFormat(final String URL, final String country) {
        return String.format(URL, country);
    }

    private void onUnbindDeviceClick() {
        MineGeneralToolActivity.start(getActivity(), 2);
    }

    private void onDeviceShareClick() {
        DeviceShareMainActivity.startFromFragment(this, 0);
    }

    private void onFocalLengthCalculateClick(String language) {
        AboutWebActivity.startFromFragment(this, getString(R.string.account_mine_camera_focal_length), urlFormat(FOCAL_LENGTH_URL, language));
    }

    private void onBroadbandCalculateClick(String language) {
        AboutWebActivity.startFromFragment(this, getString(R.string.account_mine_bandwidth), urlFormat(BANDWIDTH_URL, language));
    }

    private void onRecordCapacityClick(String language) {
        AboutWebActivity.startFromFragment(this, getString(R.string.account_mine_video_capacity_calculator), urlFormat(VIDEO_CAPACITY_CALCULATOR_URL, language));
    }

    /**
     * The flag carried by the event tells subscribers which login kind is now in use; the
     * change-org success path passes false.
     */
    private void onVMSLoginClick(boolean isVMS) {
        RxBus.get().post(new AccountChangeEvent(isVMS));
        MainActivity.startWithTab(getActivity(), 0);
    }

    private void onToolsClick() {
        MineToolListActivity.start(this);
    }

    /**
     * onboardInit sets the onboarding host and port before any check, so the later login request
     * goes to that host. Without Wi-Fi, or with an SSID lacking the expected prefix, the user is
     * sent to the no-Wi-Fi screen instead of logging in.
     */
    private void onCpeLayoutClick() {
        mIPCAppContext.onboardInit("192.168.1.60", 80, 0);
        if (DeviceUtils.getWifiSsid(getActivity()) == null || !DeviceUtils.getWifiSsid(getActivity()).startsWith("TP-LINK_IPC")) {
            CpeNoWifiActivity.start(getActivity());
        } else {
            // A negative ID means the request was not sent, so its value is shown as an error;
            // otherwise loading stays up until the handler dismisses it.
            mCpeLoginID = mIPCAppContext.onboardReqLogin("");
            if (mCpeLoginID < 0) {
                showToast(mIPCAppContext.getErrorMessage(mCpeLoginID));
            } else {
                showLoading(null);
            }
        }
    }

    /**
     * Called only after a successful onboarding login with a nonzero lparam; the reply is handled
     * in handleGetStatusFromDev.
     */
    private void reqGetCpeStatusFromDev() {
        mReqCpeStatusID = mIPCAppContext.onboardReqGetCPEInfo();
        if (mReqCpeStatusID < 0) {
            showToast(mIPCAppContext.getErrorMessage(mReqCpeStatusID));
        } else {
            showLoading(null);
        }
    }

    /**
     * Success opens the CPE status screen, which needs the host activity cast to MainActivity;
     * failure shows the error for param1.
     */
    private void handleGetStatusFromDev(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            CpeMainStatusActivity.start((MainActivity) getActivity());
        } else {
            showToast(mIPCAppContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Builds a focusable popup with the local-device guide text and dismisses it when the content
     * is tapped; outside touches are allowed and a background drawable is set.
     */
    private void showLocalDeviceGuide() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_white_tips_popup_window_top_img, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView textView = contentView.findViewById(R.id.text);
        textView.setText(R.string.local_devicelist_entrance_guide);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Logged in, the user row is enabled and clickable; logged out, only the login text gets the
     * click listener. The share and unbind rows stay visible when logged out, and when logged in
     * they show only while the sys type is -1.
     */
    private void refreshView(boolean isLogin) {
        if (isLogin) {
            mUserLayout.setEnabled(true);
            mUserLayout.setOnClickListener(this);
            mUserLayout.setEnabled(true);
        } else {
            mUserLayout.setEnabled(false);
            mLoginTv.setOnClickListener(this);
            mUserLayout.setEnabled(false);
        }
        mUserLayout.setVisibility(View.VISIBLE);
        ViewUtils.setVisibilities(isLogin ? View.GONE : View.VISIBLE, mLoginTv);
        ViewUtils.setVisibilities(!isLogin ? View.GONE : View.VISIBLE, mUserInfoRl);

        ViewUtils.setVisibilities(isLogin ? mIPCAppContext.getVIGISysType() == -1 ? View.VISIBLE : View.GONE : View.VISIBLE,
                mShareLayout, mUnbindLayout);
        // The producer gets the same login state so the rows it owns follow this view.
        mMineProducer.refreshView(isLogin);

        TPListItemView albumView = getViewById(R.id.mine_menu_album_layout);
        TPListItemView feedbackView = getViewById(R.id.mine_menu_feedback_layout);
        TPListItemView localView = getViewById(R.id.mine_menu_local_layout);
        TPListItemView shareView = getViewById(R.id.mine_menu_device_share_layout);
        // Called last, after every visibility change above, and passes these four rows to
        // ViewUtils.updateDividers.
        ViewUtils.updateDividers(albumView, feedbackView, localView, shareView);
    }

    /**
     * Sys type 2 is skipped because for it the nickname is the username, set in updateUserInfo. An
     * empty nickname falls back to the account ID's text before the first "@", for example
     * "abc@..." gives "abc"; an ID with no "@" or starting with "@" leaves it empty.
     */
    private void updateNickname(boolean isLogin) {
        if (isLogin && mIPCAppContext.getVIGISysType() != 2) {
            mNickname = mIPCAppContext.getNickname();
            if (TextUtils.isEmpty(mNickname)) {
                if (!TextUtils.isEmpty(mTPLinkID) && mTPLinkID.indexOf("@") > 0) {
                    mNickname = mTPLinkID.substring(0, mTPLinkID.indexOf("@"));
                }
            }
            mNicknameTv.setText(mNickname);
        }
    }

    /**
     * Sys type 2 shows the username as the nickname and the email as the ID, with "-" when the
     * email is empty. Other types show the username as the ID and use the same "@" fallback for
     * the nickname as updateNickname. Logged out, both text views keep their old text.
     */
    private void updateUserInfo(boolean isLogin) {
        if (isLogin) {
            if (mIPCAppContext.getVIGISysType() == 2) {
                mNickname = mIPCAppContext.getUsername();
                mTPLinkID = mIPCAppContext.getEmail();
                mTPLinkID = TextUtils.isEmpty(mTPLinkID) ? "-" : mTPLinkID;
            } else {
                mTPLinkID = mIPCAppContext.getUsername();
                mNickname = mIPCAppContext.getNickname();
                if (TextUtils.isEmpty(mNickname)) {
                    if (!TextUtils.isEmpty(mTPLinkID) && mTPLinkID.indexOf("@") > 0) {
                        mNickname = mTPLinkID.substring(0, mTPLinkID.indexOf("@"));
                    }
                }
            }
            mUsernameTv.setText(mTPLinkID);
            mNicknameTv.setText(mNickname);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the producer must exist before initData calls it, and initData must set
        // mIsLogin before initView draws with it. The refresh that initData posts runs only after
        // this method returns and the views are set.
        mRootView = inflater.inflate(R.layout.fragment_mine, container, false);
        mMineProducer = new MineProducer();
        mMineProducer.attachView(mRootView);
        initData();
        initView();
        initObserve();
        return mRootView;
    }

    @Override
    protected void onLoginStatusChanged() {

    }

    @Override
    public void onDestroy() {
        // Unregistering before the superclass teardown stops further replies from reaching views
        // that are being destroyed.
        mIPCAppContext.unregisterEventListener(mAppEventHandler);
        super.onDestroy();
        mDisposables.dispose();
    }

    @Override
    public void onMyResume() {
        // The switch button is updated before the superclass resume logic runs.
        changeLoginWay();
        super.onMyResume();
    }

    /**
     * The cast fails with a ClassCastException if the resource ID names a view that is not a
     * TPListItemView.
     */
    private TPListItemView getViewById(int resId) {
        return (TPListItemView) mRootView.findViewById(resId);
    }
}
