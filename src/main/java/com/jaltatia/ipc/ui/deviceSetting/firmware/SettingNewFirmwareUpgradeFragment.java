/*
 * Runs the firmware upgrade screen for a device, or for one channel when the channel ID is not -1:
 * it checks for new firmware, confirms and starts the upgrade, then shows download progress and a
 * timed install countdown. Each request through appContext returns an event ID, and
 * dispatchAppEvent routes incoming AppEvents by comparing their IDs against the stored ones.
 * upgradeState, the upgrade button's clickable flag and the new-version layout's visibility
 * together mark the current stage and steer back presses and clicks. The upgrade ID is saved to
 * the bundle and to SharedPreferences, so restoreUpgradeState can resume it on a recreated screen.
 */
package com.jaltatia.ipc.ui.deviceSetting.firmware;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jaltatia.design.indicator.TPWaveBallProgressIndicator;
import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCAppEvent.AppEvent;
import com.jaltatia.ipc.bean.IPCAppEvent.AppEventHandler;
import com.jaltatia.ipc.bean.TaskInfo;
import com.jaltatia.ipc.common.TPPAGImageView;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.vigi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * appContext, activity, deviceBean, listType and helpers such as showToast, showLoading,
 * dismissLoading and refreshDevice are used here without being declared, so they come from the
 * base class.
 */
public class SettingNewFirmwareUpgradeFragment extends BaseModifyDeviceSettingInfoFragment {

    /**
     * Also names the SharedPreferences file that holds upgrade IDs and serves as the tag for
     * several dialogs.
     */
    private static final String TAG = "SettingNewFirmwareUpgradeFragment";

    // 检查固件的动画加载和显示对象
    private TPPAGImageView checkLoadingView;
    private ViewGroup checkingLayout;

    // 检查完毕时显示的布局
    private ViewGroup updateLayout;

    // 当前设备信息
    private TextView deviceNameText;
    private TextView currentVersionText;
    private ImageView statusImage;
    private TextView statusText;

    // 升级信息
    private TextView newVersionTitle;
    private ViewGroup newVersionLayout;
    private TextView newVersionText;
    private TextView releaseLogTitle;
    private TextView releaseLogText;

    // 升级按钮
    private Button upgradeButton;

    // 下载视图
    private ViewGroup downloadingLayout;
    private TPWaveBallProgressIndicator downloadProgress;
    private ImageView downloadCancelButton;

    // 下载失败布局
    private ViewGroup downloadFailedLayout;
    private Button downloadRetryButton;

    // 安装视图
    private ViewGroup installLayout;
    private CircularProgressIndicator installProgress;
    private TextView remainingTimeText;

    /**
     * Created in initData and registered in onCreate; every event it receives goes to
     * dispatchAppEvent. It is unregistered in onDestroy.
     */
    private AppEventHandler appEventHandler;

    // 升级状态机，用于标识当前界面的升级进度
    private final int STATE_IDLE = 0;
    private final int STATE_DOWNLOADING = 1;
    private final int STATE_DOWNLOADED = 2;
    private final int STATE_INSTALLING = 3;
    /**
     * Moves to DOWNLOADING on progress events or a started upgrade, to DOWNLOADED on the
     * download-finished event, and to INSTALLING once the install countdown starts. It returns to
     * IDLE on success, failure, cancel or timeout. restoreUpgradeState sends a fresh check only
     * while it is IDLE.
     */
    private int upgradeState = STATE_IDLE;

    private int swVersionEventId;   // 用于获取当前固件版本事件ID
    private int upgradeEventId; // 下载并升级事件ID
    private int checkEventId;   // 检测固件版本事件ID
    private int cancelEventId;  // 取消下载升级任务事件ID

    /**
     * -1 selects the device itself; any other value selects that channel in every getter below.
     * Set once in initData from the host activity.
     */
    private int upgradeChannelId = -1;

    private boolean supportCancelUpgrade = false;   // 标记是否支持取消升级功能，如果为true，则在下载阶段显示取消按钮，否则不显示X
    /**
     * Set only by the broadcast handler. Once it is true, a later -111 result without the -50910
     * code shows the plain failure message instead of the other-reason one.
     */
    private boolean upgradeRejected = false;    // 标记升级请求是否被拒绝

    /**
     * Bundle keys written in onSaveInstanceState and read back in restoreUpgradeState.
     */
    private final String UPGRADE_EVENT_ID_KEY = "new_key_upgrade_event_id";
    private final String CHECK_EVENT_ID_KEY = "new_key_check_firmware_id";

    /**
     * Only ever holds the install countdown subscription; it is disposed in resetProgressState.
     */
    private Disposable downloadTimer;
    /**
     * Animates the install ring from 0 to installDurationSec over that many seconds, and is
     * dropped in resetProgressState.
     */
    private ValueAnimator installAnimator;
    private final int DEFAULT_INSTALL_TIME_SEC = 180;   // 接受不到安装时间时使用的默认值
    /**
     * Also used as the max of installProgress, so the animator's value and the ring share one
     * scale.
     */
    private int installDurationSec = DEFAULT_INSTALL_TIME_SEC;  // 安装时间，用于标记安装倒计时

    /**
     * Finishes every activity and reopens the main screen on its first tab. The bean getters call
     * it when the device or channel bean is gone.
     */
    private void goToMain() {
        IPCApplication.instance.finishAllActivities();
        MainActivity.startWithTab(getActivity(), 0);
    }

    /**
     * The upgrade button is made non-clickable while a download or install runs, so it serves here
     * as the busy flag. When busy, back opens the quit-download dialog if cancelling is supported
     * and a download is running, and the exit dialog otherwise; returning true consumes the press.
     */
    @Override
    public boolean handleBackPressed() {
        if (!upgradeButton.isClickable()) {
            if (supportCancelUpgrade && upgradeState == STATE_DOWNLOADING) {
                showQuitDownloadDialog();
            } else {
                showExitDialog();
            }
            return true;
        }

        return super.handleBackPressed();
    }

    /**
     * Same busy test as handleBackPressed; when not busy it finishes the activity without asking.
     */
    @Override
    protected void finishOrConfirm() {
        if (!upgradeButton.isClickable()) {
            if (supportCancelUpgrade && upgradeState == STATE_DOWNLOADING) {
                showQuitDownloadDialog();
            } else {
                showExitDialog();
            }
        } else {
            activity.finish();
        }
    }

    /**
     * Asks for the upgrade to be cancelled. A non-positive ID is an error code and becomes a
     * toast; otherwise the loading indicator stays up until handleCancelResult receives the event
     * with this ID and dismisses it.
     */
    private void cancelUpgrade() {
        cancelEventId = appContext.devReqCancelUpgrade(deviceBean.getDeviceID(), listType, upgradeChannelId);
        if (cancelEventId <= 0) {
            showToast(appContext.getErrorMessage(cancelEventId));
        } else {
            showLoading(null);
        }
    }

    /**
     * Cancels the app-side task tracked by upgradeEventId. Unlike cancelUpgrade, it stores no new
     * event ID and waits for no result.
     */
    private void cancelUpgradeTask() {
        appContext.appCancelTask(upgradeEventId);
    }

    /**
     * A negative ID means the request could not be issued, so the failure layout is shown at once;
     * otherwise the screen waits for handleCheckResult.
     */
    private void checkFirmwareVersion() {
        checkEventId = appContext.devReqCheckFirmwareUpgrade(deviceBean.getDeviceID(), listType, upgradeChannelId);
        if (checkEventId < 0) {
            dismissLoading();
            showUpdateLayout();
            showCheckFailed(getString(R.string.setting_upgrade_check_failed_tips));
            Logger.d(TAG, "checkVersionInfo failed " + appContext.getErrorMessage(checkEventId));
        }
    }

    /**
     * Each of these value getters reads the device bean when upgradeChannelId is -1 and that
     * channel's bean otherwise, going through the fallbacks below.
     */
    private String getCurrentVersion() {
        return upgradeChannelId == -1 ? getDeviceBean().getFirmwareVersion() : getChannelBean(deviceBean, upgradeChannelId).getFirmwareVersion();
    }

    private String getDeviceAlias() {
        return upgradeChannelId == -1 ? getDeviceBean().getAlias() : getChannelBean(deviceBean, upgradeChannelId).getAlias();
    }

    private String getNewVersion() {
        return upgradeChannelId == -1 ? getDeviceBean().getNewFirmwareVersion() : getChannelBean(deviceBean, upgradeChannelId).getNewVersion();
    }

    private String getReleaseLog() {
        return upgradeChannelId == -1 ? getDeviceBean().getReleaseLog() : getChannelBean(deviceBean, upgradeChannelId).getReleaseLog();
    }

    /**
     * When the bean or the channel is missing, it starts leaving for the main screen but still
     * returns a placeholder ChannelBean(-1). Callers can therefore keep dereferencing the result
     * without a null check.
     */
    private ChannelBean getChannelBean(DeviceBean deviceBean, int channelId) {
        if (deviceBean == null || deviceBean.getChannelBeanByID(channelId) == null) {
            goToMain();
            return new ChannelBean(-1);
        } else {
            return deviceBean.getChannelBeanByID(channelId);
        }
    }

    /**
     * Same fallback as for channels: if deviceBean is null, it navigates to the main screen and
     * returns an empty DeviceBean instead of null.
     */
    private DeviceBean getDeviceBean() {
        DeviceBean deviceBean = this.deviceBean;
        if (deviceBean == null) {
            goToMain();
            return new DeviceBean();
        } else {
            return deviceBean;
        }
    }

    /******************************事件处理相关和方法***********************************/

    private void handleCancelResult(AppEvent event) {
        // Loading was shown in cancelUpgrade, so it is dismissed whatever the result.
        dismissLoading();
        switch (event.param0) {
            case 0: //success
            case 121:
                // For 0 and 121 the download counts as stopped: the state returns to IDLE, and the
                // refreshed bean decides whether the new-version offer is shown again.
                upgradeState = STATE_IDLE;
                downloadingLayout.setVisibility(View.GONE);
                if (activity != null) {
                    deviceBean = activity.refreshDeviceBean();
                }
                showUpdateState(isUpgradeNeeded());
                break;
            case 119:
                // For 119 the local task is dropped and the button shows the rebooting text; its
                // clickable flag is left as it was.
                cancelUpgradeTask();
                downloadingLayout.setVisibility(View.GONE);
                upgradeButton.setText(getString(R.string.new_firmware_upgrade_rebooting));
                downloadCancelButton.setVisibility(View.GONE);
                installLayout.setVisibility(View.GONE);
                resetProgressState();
                break;
            case 120:
                // 120 and any other code only report param1 as an error, leaving the download view
                // and state unchanged.
                showToast(appContext.getErrorMessage(event.param1));
                break;
            default:
                showToast(appContext.getErrorMessage(event.param1));
                break;
        }
    }

    /**
     * 处理检查升级返回结果
     */
    private void handleCheckResult(AppEvent event) {
        if (event.param0 == 0) {    // 检测版本成功
            // Clearing the ID stops later events carrying the old check ID from being routed here.
            // It also makes restoreUpgradeState skip its pending-check branch if the state is
            // saved afterwards.
            checkEventId = 0;
            refreshDevice();
            showUpdateState(isUpgradeNeeded());
        } else {
            dismissLoading();
            showUpdateLayout();
            showToast(appContext.getErrorMessage(event.param1));
            showCheckFailed(getString(R.string.setting_upgrade_check_failed_tips));
        }
    }

    private void onInstallAnimationUpdate(ValueAnimator animation) {
        // The animator yields integers from 0 to installDurationSec, matching installProgress's
        // max, so the ring fills linearly over the install time.
        installProgress.setProgressCompat((int) animation.getAnimatedValue(), true);
    }

    /**
     * Receives 0, 1, 2 and so on, once per second. For a 180-second install the label counts from
     * 180 down to 0. On the tick where elapsed reaches 180, the install is treated as timed out:
     * timers stop, the local task is cancelled and the failure message shows. It is declared to
     * throw Exception to fit RxJava's Consumer.
     */
    private void onInstallCountdownTick(Long elapsed) throws Exception {
        remainingTimeText.setText(DateUtils.formatDuration(installDurationSec - elapsed));
        if (elapsed >= installDurationSec) {
            resetProgressState();
            upgradeState = STATE_IDLE;
            cancelUpgradeTask();
            showUpgradeFailed(getString(R.string.setting_ipc_upgrade_failed_for_other_reason));
        }
    }

    private void handleUpgradeProgressEvent(AppEvent event) {
        // 此处需要处理各种 event
        switch (event.param0) {
            case 111:    // 固件升级中 下载进度
                upgradeState = STATE_DOWNLOADING;
                if (supportCancelUpgrade) {
                    downloadCancelButton.setVisibility(View.VISIBLE);
                } else {
                    downloadCancelButton.setVisibility(View.GONE);
                }
                installLayout.setVisibility(View.GONE);
                // A percentage outside 0..100 still sets DOWNLOADING and hides the install view,
                // but it leaves the progress ball and the button untouched.
                int percent = event.param1;
                if (percent >= 0 && percent <= 100) {
                    downloadingLayout.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(percent);
                    upgradeButton.setClickable(false);
                }
                break;
            case 112:   // 通知下载完毕
                // Only the state changes here; the download view stays until the install event
                // replaces it.
                upgradeState = STATE_DOWNLOADED;
                break;

            case 113:   // 正在安装
                // The guard leaves a running animator and countdown alone on repeated install
                // events, so only the first such event starts them.
                if (upgradeState != STATE_INSTALLING) {
                    // 收到返回的安装时间
                    if (event.buffer.length > 0) {
                        // The buffer carries the install time in seconds as text. For example,
                        // "240" gives 240, while 0 or a negative value falls back to 180. Text
                        // that is not a number makes parseLong throw NumberFormatException.
                        long time = Long.parseLong(new String(event.buffer));
                        installDurationSec = time > 0 ? (int) time : DEFAULT_INSTALL_TIME_SEC;
                    } else {
                        installDurationSec = DEFAULT_INSTALL_TIME_SEC;
                    }
                    installProgress.setMax(installDurationSec);
                    upgradeButton.setClickable(false);
                    upgradeButton.setText("");
                    downloadingLayout.setVisibility(View.GONE);
                    downloadCancelButton.setVisibility(View.GONE);
                    // Stops any earlier countdown and clears the ring before the new animator and
                    // countdown are built.
                    resetProgressState();
                    installLayout.setVisibility(View.VISIBLE);

                    installAnimator = ValueAnimator.ofInt(0, installDurationSec);
                    installAnimator.addUpdateListener((animation -> onInstallAnimationUpdate(animation)));
                    // Seconds to milliseconds: 180 s gives 180000 ms.
                    installAnimator.setDuration(installDurationSec * 1000);
                    installAnimator.setInterpolator(new LinearInterpolator());
                    installAnimator.start();

                    // Emits 0 through installDurationSec, which is installDurationSec + 1 values,
                    // so the last tick reaches the timeout check in onInstallCountdownTick.
                    // observeOn delivers the ticks on the main thread, where views can be updated.
                    downloadTimer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                            .take(installDurationSec + 1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(elapsed -> onInstallCountdownTick(elapsed));
                }
                // Set after the block, so the guard above sees INSTALLING when the next install
                // event arrives.
                upgradeState = STATE_INSTALLING;
                break;

            case -110:   // 下载升级失败
                upgradeState = STATE_IDLE;
                // showDownloadFailed also cancels the local task and shows the download-failed
                // layout, whose retry button calls startUpgrade again.
                showDownloadFailed(appContext.getErrorMessage(event.param1));
                break;

            case 0:   // 升级成功
                upgradeState = STATE_IDLE;
                // exitUpgrade closes the screen with a result, so no further views are updated
                // here.
                exitUpgrade();
                break;

            case -13:
                // -13 is ignored: the state and the views stay as they are.
                break;

            case -111: // 升级失败
                upgradeState = STATE_IDLE;
                // -50910 gets its own message. Otherwise the rejection flag set by the broadcast
                // handler chooses between the two general messages.
                if (event.param1 == -50910) {
                    showUpgradeFailed(getString(R.string.tpwcommipcmsg_errorcode_50910_new));
                } else if (upgradeRejected) {
                    showUpgradeFailed(getString(R.string.setting_ipc_upgrade_failed));
                } else {
                    showUpgradeFailed(getString(R.string.setting_ipc_upgrade_failed_for_other_reason));
                }
                break;

            default:
                // 升级失败，显示失败图片，显示升级按钮并允许点击
                upgradeState = STATE_IDLE;
                showUpgradeFailed(getString(R.string.setting_ipc_upgrade_failed_for_other_reason));
                // Unlike -111, the error text for param1 is also shown as a toast.
                showToast(appContext.getErrorMessage(event.param1));
                break;
        }
    }

    private boolean isUpgradeNeeded() {
        // Goes through the fallback getters, so a missing device or channel also triggers goToMain
        // and reports the placeholder's value.
        return upgradeChannelId == -1 ? getDeviceBean().needUpgrade() : getChannelBean(deviceBean, upgradeChannelId).needUpgrade();
    }

    private boolean isDeviceOnline() {
        // Unlike the other getters, the channel branch reads the channel directly and treats a
        // missing channel as offline.
        if (upgradeChannelId == -1) {
            return getDeviceBean().isOnline();
        }
        ChannelBean channelBean = deviceBean == null ? null : deviceBean.getChannelBeanByID(upgradeChannelId);
        return channelBean != null && channelBean.isOnline();
    }

    private boolean isCancelUpgradeSupported() {
        // Cancelling is offered only for the device itself; a channel (upgradeChannelId != -1) never
        // shows the cancel button.
        return upgradeChannelId == -1 ? getDeviceBean().isSupportCancelUpgrade() : false;
    }

    private void dispatchAppEvent(AppEvent event) {
        // Each stored ID is compared in this order and the first match wins. An event whose ID
        // matches none of them is ignored.
        if (checkEventId == event.id) {
            handleCheckResult(event);
        } else if (upgradeEventId == event.id) {
            handleUpgradeProgressEvent(event);
        } else if (cancelEventId == event.id) {
            handleCancelResult(event);
        } else if (swVersionEventId == event.id) {
            // The software-version reply only refreshes the bean and then the name and version
            // labels.
            refreshDevice();
            deviceNameText.setText(getDeviceAlias());
            currentVersionText.setText(getCurrentVersion());
        }

    }

    /**************************UI 控制相关*****************************/

    private void showCancelDownloadDialog() {
        // Button 1 keeps the download running. Button 2 sends the cancel request, whose result
        // arrives later in handleCancelResult.
        TipsDialog.newInstance(getString(R.string.new_firmware_download_cancel_tips), "", false, false)
                .setButtonText(1, getString(R.string.new_firmware_cancel_no))
                .setButtonText(2, getString(R.string.new_firmware_cancel_yes))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        switch (id) {
                            case 1:
                                dialog.dismiss();
                                break;

                            case 2:
                                cancelUpgrade();
                                dialog.dismiss();
                                break;

                            default:
                                break;
                        }
                    }
                }).show(requireFragmentManager(), TAG);
    }

    private void startCheck() {
        // Switches to the checking animation and sends a new check. The check result, or an
        // immediate failure, brings back the update layout.
        showCheckingState();
        downloadingLayout.setVisibility(View.GONE);
        downloadingLayout.setVisibility(View.GONE);
        checkFirmwareVersion();
    }

    /**
     * 检查固件错误, 恢复初始界面
     * 当前版本号
     * 当前版本状态icon, 状态文字
     * 新版本信息为空
     * 下载部分为空
     * 文案变为: 重试
     */
    private void showCheckFailed(String message) {
        // showUpToDateState first resets every section, then the icon, text and retry label are
        // overridden. The new-version layout stays hidden, so the next button press runs another
        // check.
        showUpdateLayout();
        showUpToDateState();
        statusImage.setImageResource(R.drawable.icon_download_failed);
        statusText.setText(message);
        upgradeButton.setText(R.string.new_firmware_try_again);
        upgradeButton.setClickable(true);
    }

    /** 刷新页面状态
     *      状态icon，状态文字 有更新 + 有新固件版本
     *      新版信息
     *      新版本发布日志文字
     *      */
    private void showUpdateState(boolean needUpgrade) {
        // Always starts from the up-to-date layout. Only when an upgrade is needed does it reveal
        // the new version, the release log and the upgrade label, and making newVersionLayout
        // visible is what moves the button onto the upgrade path.
        dismissLoading();
        showUpdateLayout();
        showUpToDateState();
        if (needUpgrade) {
            statusImage.setImageResource(R.drawable.icon_update_warning);
            statusText.setText(R.string.new_firmware_is_available);
            newVersionLayout.setVisibility(View.VISIBLE);
            newVersionTitle.setVisibility(View.VISIBLE);
            newVersionText.setText(getNewVersion());
            releaseLogTitle.setVisibility(View.VISIBLE);
            releaseLogText.setVisibility(View.VISIBLE);
            releaseLogText.setText(getReleaseLog());
            upgradeButton.setText(R.string.setting_upgrade_immediately);
            upgradeButton.setVisibility(View.VISIBLE);
        }
    }

    private void onUpgradeButtonClick() {
        // newVersionLayout's visibility acts as the mode: hidden means the button runs a check,
        // visible means it offers the upgrade after a confirmation.
        if (newVersionLayout.getVisibility() == View.GONE) {
            startCheck();
        } else {
            showUpgradeWarningDialog();
        }
    }

    private void showUpgradeWarningDialog() {
        // Button 1 only dismisses the dialog; button 2 calls startUpgrade, which sends the upgrade
        // request.
        TipsDialog.newInstance(getString(R.string.setting_upgrade_warrning_dialog_text), "", false, false)
                .setButtonTextColorAndWidth(1, getString(R.string.common_cancel), R.color.dialog_tips_button_black, DeviceUtils.dpToPx(100, getActivity()))
                .setButtonTextColorAndWidth(2, getString(R.string.setting_upgrade_firmware_immediately), R.color.dialog_tips_button_blue, DeviceUtils.dpToPx(132, getActivity()))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        switch (id) {
                            case 1:
                                dialog.dismiss();
                                break;

                            case 2:
                                startUpgrade();
                                dialog.dismiss();
                                break;

                            default:
                                break;
                        }
                    }
                }).show(requireFragmentManager(), TAG);
    }

    private void onUpgradeReadyEvent(IPCAppEvent event) {
        upgradeButton.setText(getString(R.string.setting_upgrade_ready));
        upgradeButton.setClickable(false);
        downloadingLayout.setVisibility(View.GONE);
        downloadCancelButton.setVisibility(View.GONE);
        AppEvent appEvent = new AppEvent(0, 113, 0, 0L, null);
        handleUpgradeProgressEvent(appEvent);
    }

    /**
     * The order matters: timers stop first, then the refreshed bean feeds the labels in
     * showUpToDateState, and only then does the activity close with a result.
     */
    private void exitUpgrade() {
        resetProgressState();
        deviceBean = activity.refreshDeviceBean();
        showUpToDateState();
        activity.finishWithResult();
    }

    /**
     * Leaves newVersionLayout untouched. Whether "try again" then starts a new check or reopens
     * the upgrade dialog depends on what was showing before.
     */
    private void showUpgradeFailed(String message) {
        // 升级失败，显示失败图片，显示升级按钮并允许点击
        Logger.d(TAG, "UpgradeConnect failed " + message);
        statusImage.setImageResource(R.drawable.firmware_failed);
        statusText.setText(message);
        upgradeButton.setText(getString(R.string.new_firmware_try_again));
        upgradeButton.setClickable(true);
        downloadingLayout.setVisibility(View.GONE);
        downloadCancelButton.setVisibility(View.GONE);
        installLayout.setVisibility(View.GONE);
        resetProgressState();
    }

    /**
     * Drops the local task before switching views. The download-failed layout's retry button hides
     * that layout and calls startUpgrade.
     */
    private void showDownloadFailed(String message) {
        // 下载失败，显示重试按钮并允许点击，显示下载失败布局
        Logger.d(TAG, "download failed " + message);
        cancelUpgradeTask();
        downloadingLayout.setVisibility(View.GONE);
        upgradeButton.setText(getString(R.string.common_retry));
        upgradeButton.setClickable(true);
        showToast(getString(R.string.new_firmware_download_failed));
        downloadCancelButton.setVisibility(View.GONE);
        installLayout.setVisibility(View.GONE);
        resetProgressState();
        downloadFailedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs in onCreate before any view exists. It takes the device, list type and channel from the
     * host activity, fixes supportCancelUpgrade for the life of the screen and builds the handler
     * that onCreate registers.
     */
    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.refreshDeviceBean();
        listType = activity.getListType();
        upgradeChannelId = activity.getChannelId();
        supportCancelUpgrade = isCancelUpgradeSupported();

        appEventHandler = new AppEventHandler() {
            @Override
            public void onEventMainThread(AppEvent event) {
                dispatchAppEvent(event);
            }
        };

        // Opening this screen for a device that needs an upgrade turns off its stored reminder for
        // the current device, channel and firmware version.
        if (deviceBean.needUpgrade() && appContext.AppConfigGetDevUpgradeRemind(deviceBean.getDeviceID(), upgradeChannelId, deviceBean.getFirmwareVersion())) {
            appContext.AppConfigUpdateDevUpgradeRemind(deviceBean.getDeviceID(), upgradeChannelId, deviceBean.getFirmwareVersion(), false);
        }
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_firmware_upgrade));
    }

    private void showQuitDownloadDialog() {
        // Only button 2 is labelled. Any press dismisses the dialog and finishes the activity
        // without sending a cancel request; what happens to the task is then decided in onDestroy.
        TipsDialog.newInstance(getString(R.string.new_firmware_download_quit_tips), null, false, false)
                .setButtonText(2, getString(R.string.common_ok))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                        activity.finish();
                    }
                }).show(requireFragmentManager(), TipsDialog.TAG);
    }

    private void showExitDialog() {
        // Button 1 (leave) finishes the activity and button 2 (stay) only dismisses the dialog.
        // dismissAllowingStateLoss lets the dismissal go through even after the state has been
        // saved.
        TipsDialog.newInstance(getString(R.string.firmware_upgrade_tip_exit), null, false, false)
                .setButtonText(2, getString(R.string.common_stay))
                .setButtonText(1, getString(R.string.common_leave))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                        if (id == 1) {
                            activity.finish();
                        }
                    }
                })
                .show(requireFragmentManager(), TipsDialog.TAG);
    }

    private void showCheckingState() {
        // showCheckingState and showUpdateLayout are opposites: one plays the checking animation
        // and shows its layout, the other pauses the animation and shows the update layout.
        checkLoadingView.play();
        checkingLayout.setVisibility(View.VISIBLE);
        updateLayout.setVisibility(View.GONE);
    }

    private void showUpdateLayout() {
        checkLoadingView.pause();
        checkingLayout.setVisibility(View.GONE);
        updateLayout.setVisibility(View.VISIBLE);
    }

    private void showUpToDateState() {
        // Baseline for the update layout. It hides the new-version, download and install sections,
        // re-enables the button as a check-for-update button and stops the timers. Other show
        // methods call it first and then override parts.
        statusImage.setImageResource(R.drawable.icon_update_up_to_date);
        statusText.setText(R.string.new_firmware_current_up_to_update);
        deviceNameText.setText(getDeviceAlias());
        currentVersionText.setText(getCurrentVersion());
        newVersionLayout.setVisibility(View.GONE);
        newVersionTitle.setVisibility(View.GONE);
        releaseLogTitle.setVisibility(View.GONE);
        releaseLogText.setVisibility(View.GONE);
        downloadingLayout.setVisibility(View.GONE);
        upgradeButton.setVisibility(View.VISIBLE);
        upgradeButton.setClickable(true);
        upgradeButton.setText(R.string.new_firmware_check_for_update);
        downloadCancelButton.setVisibility(View.GONE);
        installLayout.setVisibility(View.GONE);
        resetProgressState();
    }

    /**
     *
     * 首先查看各个查询操作的事件id
     * 然后查看是否有检查固件未完成
     *      有，则显示checking
     * 然后查看是否有升级任务
     *      有，则显示对应进度，否则重新检查固件
     *
     * */
    private void restoreUpgradeState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // After recreation both IDs come from the bundle. On a fresh start only the upgrade ID
            // is read from SharedPreferences, keyed by the device ID followed by the channel ID:
            // for example, device "5" with channel 2 gives "52", and with channel -1 gives "5-1".
            checkEventId = savedInstanceState.getInt(CHECK_EVENT_ID_KEY, 0);
            upgradeEventId = savedInstanceState.getInt(UPGRADE_EVENT_ID_KEY, 0);
        } else {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            upgradeEventId = sharedPreferences.getInt(deviceBean.getDeviceID() + "" + upgradeChannelId, 0);
        }

        // A check whose task still exists and whose status is not 1 counts as running, so the
        // checking animation is shown and no new check is sent.
        if (checkEventId > 0
                && appContext.appGetTaskInfo(checkEventId) != null
                && appContext.appGetTaskInfo(checkEventId).status != 1) {
            showCheckingState();
            return;
        }

        if (upgradeEventId > 0) {
            TaskInfo taskInfo = appContext.appGetTaskInfo(upgradeEventId);
            if (taskInfo != null) {
                // Status 1: the display is only refreshed from the bean, and the method returns
                // without starting a new check.
                if (taskInfo.status == 1) {
                    if (isUpgradeNeeded()) {
                        showUpdateState(true);
                    } else {
                        currentVersionText.setText(getCurrentVersion());
                    }
                    return;
                } else {
                    // Status 3 shows the last reported percentage. Otherwise a last event of 111
                    // first draws the progress view and is then replayed, and any other last event
                    // is replayed through dispatchAppEvent, which routes it by its ID.
                    if (taskInfo.status == 3) {
                        showDownloadProgress(taskInfo.lastEvent.param1);
                    } else {
                        if (taskInfo.lastEvent.param0 == 111) {
                            showDownloadProgress(taskInfo.lastEvent.param1);
                            dispatchAppEvent(taskInfo.lastEvent);
                        } else {
                            dispatchAppEvent(taskInfo.lastEvent);
                        }
                    }
                }
            }
        }

        // A new check is sent only when nothing above moved the state out of IDLE, so a restored
        // download or install keeps its view. A non-positive ID shows the failure layout at once.
        if (upgradeState == STATE_IDLE) {
            checkEventId = appContext.devReqCheckFirmwareUpgrade(deviceBean.getDeviceID(), listType, upgradeChannelId);
            if (checkEventId <= 0) {
                dismissLoading();
                showUpdateLayout();
                showCheckFailed(getString(R.string.setting_upgrade_check_failed_tips));
                Logger.d(TAG, "checkVersionInfo failed " + appContext.getErrorMessage(checkEventId));
            } else {
                showCheckingState();
            }

            // Solar devices skip the software-version request. For other devices the reply updates
            // the name and version labels in dispatchAppEvent.
            if (!deviceBean.isSolar()) {
                swVersionEventId = appContext.devReqGetSWVersion(deviceBean.getDeviceID(), listType, upgradeChannelId);
            }
        }
    }

    private void showDownloadProgress(int percent) {
        // Shared by startUpgrade and restoreUpgradeState; the cancel button appears only when
        // supportCancelUpgrade is set.
        upgradeState = STATE_DOWNLOADING;
        downloadingLayout.setVisibility(View.VISIBLE);
        downloadProgress.setProgress(percent);
        upgradeButton.setClickable(false);
        if (supportCancelUpgrade) {
            downloadCancelButton.setVisibility(View.VISIBLE);
        } else {
            downloadCancelButton.setVisibility(View.GONE);
        }
        installLayout.setVisibility(View.GONE);
    }

    private void startUpgrade() {
        statusImage.setImageResource(R.drawable.icon_update_warning);
        statusText.setText(R.string.new_firmware_is_available);
        // A positive ID means the request was accepted: the button locks, progress starts at 0,
        // and later events with that ID go to handleUpgradeProgressEvent. Otherwise the error is
        // shown in a dialog whose button 2 restores the upgrade button.
        upgradeEventId = appContext.devReqUpgrade(deviceBean.getDeviceID(), listType, upgradeChannelId);
        if (upgradeEventId > 0) {
            upgradeButton.setClickable(false);
            showDownloadProgress(0);
        } else {
            TipsDialog.newInstance(getString(R.string.setting_download_new_version), appContext.getErrorMessage(upgradeEventId), false, false)
                    .setButtonText(2, getString(R.string.common_known))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int id, TipsDialog dialog) {
                            switch (id) {
                                case 2:
                                    upgradeButton.setText(getString(R.string.setting_upgrade_immediately));
                                    upgradeButton.setClickable(true);
                                    dialog.dismiss();
                                    break;

                                default:
                                    break;
                            }
                        }
                    }).show(requireFragmentManager(), TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because it creates appEventHandler; registering before it would
        // pass a handler that does not exist yet.
        initData();
        appContext.registerEventListener(appEventHandler);
        appContext.registerEventListener(broadcastEventHandler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_fireware_upgrade, container, false);
        initView(view);
        return view;
    }

    /**
     * Looks up every view, wires the retry, upgrade and cancel buttons, and ends in the up-to-date
     * layout. installProgress starts with the 180-second default max until an install event
     * supplies its own time.
     */
    private void initView(View view) {
        checkingLayout = view.findViewById(R.id.firmware_checking_layout);
        checkLoadingView = view.findViewById(R.id.check_loading);
        checkLoadingView.play();

        updateLayout = view.findViewById(R.id.firmware_update_layout);
        statusImage = view.findViewById(R.id.firmware_checking_status_iv);
        statusText = view.findViewById(R.id.firmware_checking_status_tv);
        deviceNameText = view.findViewById(R.id.device_name_tv);
        currentVersionText = view.findViewById(R.id.current_firmware_version);
        newVersionTitle = view.findViewById(R.id.new_firmware_title);
        newVersionLayout = view.findViewById(R.id.new_firmware_version_layout);
        newVersionText = view.findViewById(R.id.new_firmware_version);
        releaseLogTitle = view.findViewById(R.id.new_firmware_release_log_title);
        releaseLogText = view.findViewById(R.id.new_firmware_release_log_version);
        upgradeButton = view.findViewById(R.id.upgrade_progress_button);
        downloadProgress = view.findViewById(R.id.progress_downloading_view);
        downloadCancelButton = view.findViewById(R.id.upgrade_download_cancel_btn);

        installLayout = view.findViewById(R.id.layout_install);
        installProgress = view.findViewById(R.id.install_progress_view);
        installProgress.setMax(installDurationSec);
        remainingTimeText = view.findViewById(R.id.tv_remaining_time);

        downloadingLayout = view.findViewById(R.id.layout_downloading);
        downloadFailedLayout = view.findViewById(R.id.layout_download_failed);
        downloadRetryButton = view.findViewById(R.id.btn_download_failed_retry);

        downloadRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFailedLayout.setVisibility(View.GONE);
                startUpgrade();
            }
        });

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpgradeButtonClick();
            }
        });

        downloadCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDownloadDialog();
            }
        });
        showUpdateLayout();
        showUpToDateState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bean is refreshed so the online test sees current data. An online device keeps its
        // upgrade ID in SharedPreferences so a reopened screen can resume; mode 0 is MODE_PRIVATE,
        // the same file restoreUpgradeState reads. An offline one has its local task cancelled,
        // and then both listeners are removed and the timers stopped.
        deviceBean = activity.refreshDeviceBean();
        if (isDeviceOnline()) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(TAG, 0);
            SharedPreferences.Editor submit = sharedPreferences.edit();
            submit.putInt(deviceBean.getDeviceID() + "" + upgradeChannelId, upgradeEventId);
            submit.apply();
        } else {
            cancelUpgradeTask();
        }
        appContext.unregisterEventListener(appEventHandler);
        appContext.unregisterEventListener(broadcastEventHandler);
        resetProgressState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the check and upgrade IDs are saved. The cancel and software-version IDs are not,
        // so their replies are no longer routed after recreation.
        outState.putInt(CHECK_EVENT_ID_KEY, checkEventId);
        outState.putInt(UPGRADE_EVENT_ID_KEY, upgradeEventId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An upgrade already known from the bean is shown right away, before restoreUpgradeState
        // decides whether to resume a task or start a check.
        if (isUpgradeNeeded()) {
            showUpdateState(true);
        }
        restoreUpgradeState(savedInstanceState);
    }

    /**
     * The null checks let it run at any point, including from onDestroy or before any install has
     * started. It stops the countdown and the animator and clears the ring and the label, leaving
     * layout visibility to the callers.
     */
    private void resetProgressState() {
        if (downloadTimer != null && !downloadTimer.isDisposed()) {
            downloadTimer.dispose();
        }

        if (installAnimator != null) {
            installAnimator.pause();
            installAnimator = null;
        }

        if (installProgress != null) {
            installProgress.setProgress(0);
        }

        if (remainingTimeText != null) {
            remainingTimeText.setText("");
        }
    }

    /**
     * Reacts only to code 27 whose lparam equals this device's ID: it marks the upgrade as
     * rejected, returns to IDLE and shows the failure at once. Other codes and other devices are
     * ignored.
     */
    private IPCAppEvent.AppBroadcastEventHandler broadcastEventHandler = new IPCAppEvent.AppBroadcastEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
            if (event.param0 == 27) {
                if (deviceBean.getDeviceID() == event.lparam) {
                    upgradeRejected = true;
                    upgradeState = STATE_IDLE;
                    showUpgradeFailed(getString(R.string.setting_ipc_upgrade_failed));
                }
            }
        }
    };
}
