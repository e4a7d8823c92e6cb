/*
 * Drives app startup from the boot screen and then chooses where the user goes next: the guide,
 * the fingerprint check, a start without a fresh login, or the main screen. onCreate stops at once
 * unless this activity is the task root. Otherwise init runs initAppSession, then initData, which
 * registers mAppEventHandler, sends appReqStart and records whether the version code rose, and
 * then initView. Replies come back to mAppEventHandler and are routed by comparing their id with
 * the request ids stored in fields. The start reply leads to checkAutoLogin, and screens it opens
 * for a result report back through onActivityResult. Delayed work runs on two handlers, which
 * onDestroy clears along with the event listener.
 */
package com.jaltatia.ipc.ui.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.AppStartedEvent;
import com.jaltatia.ipc.app.CloudEnvironmentManager;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.AccountBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCPresetParam;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonInitializer;
import com.jaltatia.ipc.core.CrashCheckUtil;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.foundation.TPFingerprintManager;
import com.jaltatia.ipc.service.NotificationUtils;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.ui.account.AccountFingerprintVerifyActivity;
import com.jaltatia.ipc.ui.guide.AppGuideActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.UserExperienceUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import app.cloud2.UserInfo;
import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * start or quit
 */

public class AppBootActivity extends BaseActivity {

    private static final String TAG = "AppBootActivity";
    /**
     * Used only when the activity is recreated with saved state: startApp then waits 3000 ms
     * instead of running at once.
     */
    private static final int DELAY_START_APP_TIME = 3000;
    /**
     * Retry interval used when appReqStart returns -3.
     */
    private static final int RESTART_APP_DELAY_TIME = 1000;
    private static final int MSG_START_APP = 1;
    /**
     * Added to getDelayTime before falling back to the login screen after a failed login reply.
     */
    private static final int QUIT_ACTION_DELAY_TIME = 1000;

    /**
     * Carries the posted navigation Runnables; onDestroy removes all of them so none can start
     * another screen after destruction.
     */
    private Handler mDelayHandler = new Handler();
    /**
     * The deferred first start and the -3 retry both arrive here as MSG_START_APP; onNewIntent and
     * onDestroy cancel queued messages through this handler.
     */
    private Handler mStartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START_APP) {
                startApp();
            }
        }
    };

    /**
     * Each field holds the id of the latest request of its kind and is compared with AppEvent.id
     * to decide which branch handles a reply.
     */
    private int mStartAppReqId;
    private int mLoginReqId;
    private int mStartWithoutLoginReqId;
    private int mUploadServiceReqId;
    /**
     * True when checkAppVersion found no version increase; also set to true just before the guide
     * is launched so later checks skip it.
     */
    private boolean mIsGuideShown;
    private TextView mLoadingTv;

    /**
     * Filled by checkAutoLogin or onActivityResult; login and startWithoutLogin dereference it, so
     * it must be set before either runs.
     */
    private AccountBean mAccountBean;
    private Bundle mSavedInstanceState;
    private PushMsgBean mPushMsgBean;
    /**
     * 1 or 0, kept so the upload reply can store exactly the value that was sent.
     */
    private int mUserExperienceFlag;

    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent msg) {
            if (mStartAppReqId == msg.id) {
                // A failed start reply shows a toast and then throws, ending the app instead of
                // continuing the boot.
                if (msg.param0 != 0) {
                    showWarningToast(getString(R.string.app_error));
                    throw new RuntimeException("Start app context rsp error:" + msg.param0);
                }
                // Announces the successful start on the bus before the preset copy, the version
                // check and the login decision run.
                RxBus.get().post(new AppStartedEvent());

                upgradePreset();

                if (DeviceUtils.isNetworkConnected(AppBootActivity.this)) {
                    // The version check is requested only while a network is connected; its id is
                    // kept on appContext rather than in this activity.
                    appContext.mCheckNewestAppVersionID = appContext.cloudReqCheckNewestAppVersion();
                }

                if (!UserExperienceUtils.isUserExperienceEnabled()) {
                    UserExperienceUtils.stopAnalyticsCollection();
                }
                checkAutoLogin();


            } else if (mLoginReqId == msg.id) {
                // param0 selects the outcome: 0 and 100 go on with the boot, -10 shows the message
                // for param1, and any other value is treated as a network error.
                switch (msg.param0) {
                    case 0:
                        updateUserInfo();
                        UserExperienceUtils.syncAnalyticsState();
                        // getDelayTime is 0, so this runs on the next main-looper turn. A push of
                        // type 5 opens MainActivity with the push, any other push opens tab 1, and
                        // no push opens the home screen.
                        mDelayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //第三方统计，应用开启，用户的信息
                                DataRecordUtils.trackAppOpen(AppBootActivity.this, appContext.getUsername());
                                if (null != mPushMsgBean) {
                                    if (mPushMsgBean.mPushType == 5) {
                                        MainActivity.startWithPush(AppBootActivity.this, mPushMsgBean);
                                    } else {
                                        MainActivity.startWithTab(AppBootActivity.this, 1);

                                    }
                                } else {
                                    MainActivity.startHome(AppBootActivity.this);//跳转到MainActivity
                                }
                            }
                        }, getDelayTime());

                        break;
                    case -10:
                        hideLoadingTips();
                        showWarningToast(appContext.getErrorMessage(msg.param1));
                        // The fallback uses the first login-history entry and opens the login
                        // screen with its credentials after 0 + 1000 = 1000 ms; with an empty or
                        // null history the user stays on this screen.
                        List<UserBean> userBeans = appContext.AppConfigGetCloudLoginHistory();
                        if (userBeans != null && !userBeans.isEmpty()) {
                            final UserBean userBean = userBeans.get(0);
                            mDelayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    IPCApplication.instance.goToLoginWithCredentials(userBean.getUsername(), userBean.getPassword(), 102);
                                }
                            }, getDelayTime() + QUIT_ACTION_DELAY_TIME);

                        }
                        break;
                    case 100:
                        // Case 100 prepares push and network state and updates the tip, but it
                        // does not navigate.
                        appContext.initPushEnable();
                        appContext.setCurrentNetworkType();
                        showLoadingTips(getString(R.string.loading_tips_account_getting_device_list));
                        break;
                    default:
                        hideLoadingTips();
                        showWarningToast(getString(R.string.account_appboot_network_error));

                        // Same fallback as the -10 case, with a generic network message instead of
                        // one derived from param1.
                        List<UserBean> userBeansDefault = appContext.AppConfigGetCloudLoginHistory();
                        if (userBeansDefault != null && !userBeansDefault.isEmpty()) {
                            final UserBean userBean = userBeansDefault.get(0);
                            mDelayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    IPCApplication.instance.goToLoginWithCredentials(userBean.getUsername(), userBean.getPassword(), 102);
                                }
                            }, getDelayTime() + QUIT_ACTION_DELAY_TIME);

                        }
                        break;
                }

            } else if (mStartWithoutLoginReqId == msg.id) {
                // If the start-without-login request fails, the user goes straight to tab 0 and
                // the user-info and analytics setup below is skipped.
                if (msg.param0 != 0) {
                    hideLoadingTips();
                    MainActivity.startWithTab(AppBootActivity.this, 0);
                } else {
                    updateUserInfo();
                    UserExperienceUtils.syncAnalyticsState();
                    appContext.initPushEnable();
                    appContext.setCurrentNetworkType();
                    IPCApplication.instance.getHeaderProvider().refresh();

                    //第三方统计，应用开启，用户的信息
                    DataRecordUtils.trackAppOpen(AppBootActivity.this, appContext.getUsername());

                    // Only standalone or sys-type-0 logins sync the experience flag. A stored
                    // value of -1 means none was recorded, so it is always sent; otherwise it is
                    // sent only when it differs, e.g. enabled (1) with a stored 0 sends it, and a
                    // stored 1 does not.
                    if (AppLoginInfo.getInstance().isStandaloneLoggedIn() ||
                            AppLoginInfo.getInstance().isSysType0LoggedIn()) {
                        mUserExperienceFlag = UserExperienceUtils.isUserExperienceEnabled() ? 1 : 0;
                        int uploadDate = UserExperienceUtils.getAccountUploadDate(appContext.getUsername());
                        if (uploadDate == -1) {
                            mUploadServiceReqId = appContext.devReqUploadService(mUserExperienceFlag);
                        } else if (mUserExperienceFlag != uploadDate) {
                            mUploadServiceReqId = appContext.devReqUploadService(mUserExperienceFlag);
                        }
                    }

                    if (null != mPushMsgBean) {
                        if (AppLoginInfo.getInstance().isStandaloneLoggedIn()) {
                            // For a standalone login with a pending push, the remote and local
                            // list load is requested before MainActivity opens.
                            appContext.devReqLoadRemoteAndLocalList(true);
                        }
                        if (mPushMsgBean.mPushType == 5) {
                            MainActivity.startWithPush(AppBootActivity.this, mPushMsgBean);
                        } else {
                            MainActivity.startWithTab(AppBootActivity.this, 1);

                        }
                    } else {
                        MainActivity.startHome(AppBootActivity.this);//跳转到MainActivity
                    }
                }
            } else {
                // On a successful upload the sent flag is stored, so the next boot with the same
                // setting skips the request.
                if (mUploadServiceReqId == msg.id) {
                    if (msg.param0 == 0) {
                        UserExperienceUtils.setAccountUploadDate(appContext.getUsername(), mUserExperienceFlag);
                    }
                }
            }
        }
    };

    @Override
    public boolean handlePushMsg(PushMsgBean pushBean) {
        // Returns true only while the activity is both started and resumed, and false otherwise.
        if (!mIsStarted || !mIsResumed) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any queued start message is cancelled first and is not posted again on either path
        // below.
        mStartHandler.removeMessages(MSG_START_APP);
        // With the exit extra set to true, the activity finishes and then kills its own process;
        // any other intent is only logged.
        if (intent.getBooleanExtra("boolean_exit", false)) {
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            Logger.debug(TAG, "on unknown intent");
        }
    }

    private void hideLoadingTips() {
        mLoadingTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Always 0, so every delayed post here runs as soon as the looper reaches it, and the login
     * fallbacks wait exactly QUIT_ACTION_DELAY_TIME.
     */
    private long getDelayTime() {
        return 0L;
    }

    private void initData(Bundle savedInstanceState) {
        //registe appEvent
        appContext = IPCApplication.instance.getAppContext();
        appContext.unregisterEventListener(mAppEventHandler);
        appContext.registerEventListener(mAppEventHandler);

        //start or delayed start appContext
        if (savedInstanceState == null) {
            startApp();
        } else {
            mStartHandler.removeMessages(MSG_START_APP);
            mStartHandler.sendEmptyMessageDelayed(MSG_START_APP, DELAY_START_APP_TIME);
        }
        try {
            // If the package lookup fails, mIsGuideShown stays false and the guide path is taken.
            mIsGuideShown = checkAppVersion();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.error(TAG, "PackageManagerNameNotFound");
        }


        CommonInitializer.initCommon(this);

        //拷贝音频文件
        DeviceUtils.copyAssetsAsync(this, "audios", ".alaw", FileStorageUtils.getCacheDir());
        // Reset on every boot so the token-expired dialog flag starts out false.
        PreferenceUtils.putBoolean(this, "token_expired_dialog", false);


    }

    private void initView() {
        setFullScreen(true);
        mLoadingTv = findViewById(R.id.app_boot_loading_tv);
    }

    /**
     * A negative request id means no reply will come, so MainActivity opens directly; otherwise
     * the reply branch for mStartWithoutLoginReqId continues the boot.
     */
    private void startWithoutLogin() {
        mStartWithoutLoginReqId = appContext.AppReqStartWithoutLogin(mAccountBean.getUsername());
        if (mStartWithoutLoginReqId < 0) {
            MainActivity.start(AppBootActivity.this);
        }
    }

    private void login() {
        // A negative id sends the user to the login screen with the stored credentials; otherwise
        // the tip shows while the reply is awaited.
        mLoginReqId = appContext.cloud2ReqLogin(mAccountBean.getUsername(), mAccountBean.getPassword(), false);//登录
        if (mLoginReqId < 0) {
            mDelayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IPCApplication.instance.goToLoginWithCredentials(mAccountBean.getUsername(), mAccountBean.getPassword(), 102);
                }
            }, getDelayTime());
        } else {
            showLoadingTips(getString(R.string.loading_tips_account_logining));
        }
    }

    private void updateUserInfo() {
        // Reads the latest account again instead of using mAccountBean. The cloud user info is
        // replaced only when both username and password are non-empty, and the username fills the
        // phone, email and account fields alike.
        AccountBean accountBean = IPCApplication.instance.getAppContext().AppConfigGetLatestLoginAccount();
        if (accountBean != null && accountBean.getUsername() != null && !accountBean.getUsername().isEmpty()
                && accountBean.getPassword() != null && !accountBean.getPassword().isEmpty()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setPhone(accountBean.getUsername());
            userInfo.setEmail(accountBean.getUsername());
            userInfo.setAccount(accountBean.getUsername());
            userInfo.setPassword(accountBean.getPassword());
            userInfo.setNickname(accountBean.getNickname());
            userInfo.setCloudToken(accountBean.getToken());
            userInfo.setRegTime(accountBean.getRegTime());
            userInfo.setAvatarUrl(accountBean.getAvatarUrl());
            userInfo.setRegionCode(accountBean.getCountryCode());
            CloudEnvironmentManager.getDefaultEnvironment().setUserInfo(userInfo);
        }
    }

    /**
     * A null or empty tip hides the label; any other text is shown.
     */
    private void showLoadingTips(@Nullable String tips) {
        mLoadingTv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(tips)) {
            mLoadingTv.setVisibility(View.INVISIBLE);
        } else {
            mLoadingTv.setVisibility(View.VISIBLE);
            mLoadingTv.setText(tips);
        }
    }

    /**
     * Compares the installed versionCode with the stored one (default 0). For example, stored 12
     * and installed 13 marks the app as upgraded, stores 13 and returns false, while stored 13 and
     * installed 13 returns true. A first install stores the code and returns false.
     */
    private boolean checkAppVersion() throws PackageManager.NameNotFoundException {
        PackageInfo info = this.getPackageManager().getPackageInfo(getPackageName(), 0);
        int cur = info.versionCode;
        if (cur > PreferenceUtils.getInt(this, "app_version_code", 0)) {
            IPCApplication.instance.getHeaderProvider().setAppUpgraded(true);
            PreferenceUtils.putInt(this, "app_version_code", cur);
            return false;
        } else {
            IPCApplication.instance.getHeaderProvider().setAppUpgraded(false);
            return true;
        }
    }

    /**
     * The session is set up before initData, which reads appContext and sends the start request;
     * initView runs last and looks up mLoadingTv.
     */
    private void init(Bundle savedInstanceState) {
        IPCApplication.instance.initAppSession();
        initData(savedInstanceState);
        initView();
    }

    private void startApp() {
        // Of the negative results only -3 schedules a retry, 1000 ms later through mStartHandler;
        // any other negative id leaves the boot waiting with no reply branch to match.
        mStartAppReqId = IPCApplication.instance.getAppContext().appReqStart(false);
        if (mStartAppReqId < 0) {
            if (mStartAppReqId == -3) {
                //delay to restart app
                mStartHandler.sendEmptyMessageDelayed(MSG_START_APP, RESTART_APP_DELAY_TIME);
            }
        }
    }

    private void checkAutoLogin() {
        // The assignment inside the condition stores the latest account in mAccountBean.
        // Auto-login off, no account, an empty username or password, or an empty country code
        // (unless sys type is 2) all count as having no usable credentials.
        if (!appContext.AppConfigGetAutoLogin() ||
                (mAccountBean = appContext.AppConfigGetLatestLoginAccount()) == null ||
                mAccountBean.getUsername() == null || mAccountBean.getUsername().isEmpty() ||
                mAccountBean.getPassword() == null || mAccountBean.getPassword().isEmpty() ||
                ((TextUtils.isEmpty(mAccountBean.getCountryCode()) && mAccountBean.getSysType() != 2))) {
            hideLoadingTips();
            mDelayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Without credentials, tab 0 opens if the guide was already shown; otherwise
                    // the flag is set and the app guide opens.
                    if (mIsGuideShown) {
                        MainActivity.startWithTab(AppBootActivity.this, 0);
                    } else {
                        mIsGuideShown = true;
                        IPCApplication.instance.goToAppGuide();
                    }
                }
            }, getDelayTime());

        } else {
            if (!mIsGuideShown) {//跳转到欢迎页面
                // The guide receives the credentials and is opened for a result; the flag is set
                // first so a later checkAutoLogin goes past this branch.
                mDelayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsGuideShown = true;
                        AppGuideActivity.startForResult(AppBootActivity.this, mAccountBean.getUsername(), mAccountBean.getPassword());
                    }
                }, getDelayTime());
            } else {
                TPFingerprintManager fingerprintManager = TPFingerprintManager.create(this);
                // The fingerprint screen is used only when biometrics are enabled for this
                // username and the hardware is present; otherwise the boot continues directly.
                if (appContext.AppConfigGetBiometricSetting(mAccountBean.getUsername()) &&
                        fingerprintManager.isHardwareDetected()) {
                    AccountFingerprintVerifyActivity.startForResult(this, mAccountBean);
                } else {
                    startWithoutLogin();
                }
            }
        }
    }

    /**
     * Runs only when the context reports an upgrade is needed. Each stored preset's image is
     * copied from the image loader's disk cache to its local preset path; presets with no cached
     * file are skipped and only logged.
     */
    private void upgradePreset() {
        if (appContext.devGetIfNeedUpgradePreset()) {
            ArrayList<IPCPresetParam> presetParams = appContext.devGetAllDBPreset();
            if (presetParams != null) {
                DiskCache imageDiskCache = ImageLoader.getInstance().getDiskCache();
                for (IPCPresetParam presetParam : presetParams) {
                    File file = imageDiskCache.get(presetParam.getFileUrl());
                    if (file != null && file.exists()) {
                        String localPresetUrl = appContext.devGetPresetFileUrl(presetParam.getDevID(), presetParam.getChannelID(), presetParam.getPresetID(), 1);
                        IpcCommonUtils.copyFile(file.getAbsolutePath(), localPresetUrl);
                    } else {
                        Logger.debug(TAG, "upgradePreset not file exist");
                    }
                }
            } else {
                Logger.debug(TAG, "upgradePreset preset null");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The crash status, the saved state and the base-class start flag are all set before
        // super.onCreate runs.
        CrashCheckUtil.getInstance().setAppStatus(CrashCheckUtil.AppStatus.NORMAL);
        mSavedInstanceState = savedInstanceState;
        setNeedsAppStart(false);

        super.onCreate(savedInstanceState);

        // A non-root instance finishes before any layout or init, so no requests are sent and
        // appContext may still be null; onDestroy checks for that.
        if (!isTaskRoot()) {
            Logger.debug(TAG, "is not root activity, so finish right now");
            finish();
            return;
        }
        setContentView(R.layout.activity_app_boot);
        NotificationUtils.cancelAllNotifications(this);

        // Null on a normal launch, which makes the navigation branches open the home screen.
        mPushMsgBean = (PushMsgBean) getIntent().getSerializableExtra("push_bean");
        init(mSavedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 104 with result 1 continues without login using mAccountBean, or the latest
        // saved account if that is null; if no username is available, MainActivity opens. Other
        // result codes are ignored.
        if (requestCode == 104) {
            if (resultCode == 1) {
                setFullScreen(true);
                if (mAccountBean == null) {
                    mAccountBean = appContext.AppConfigGetLatestLoginAccount();
                }
                if (mAccountBean != null && !TextUtils.isEmpty(mAccountBean.getUsername())) {
                    startWithoutLogin();
                } else {
                    MainActivity.start(AppBootActivity.this);
                }

            }
        } else if (requestCode == 103) {
            // Request 103 with result 1 runs checkAutoLogin again. Because mIsGuideShown is
            // already true, it goes to the fingerprint or start-without-login step.
            if (resultCode == 1) {
                checkAutoLogin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // All pending starts and navigation posts are cancelled and the listener is removed, so no
        // reply or Runnable can act after destruction.
        if (null != mStartHandler) {
            mStartHandler.removeCallbacksAndMessages(null);
        }
        if (null != mDelayHandler) {
            mDelayHandler.removeCallbacksAndMessages(null);
        }
        if (appContext != null) {
            appContext.unregisterEventListener(mAppEventHandler);
        }
        super.onDestroy();
    }

}
