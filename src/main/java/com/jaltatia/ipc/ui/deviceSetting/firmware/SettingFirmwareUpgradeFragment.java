/*
 * Shows the firmware version of a device, or of one of its channels, checks for a newer version
 * and runs the download and upgrade through a single progress button. Each request to appContext
 * returns a task id, and the event handler registered in onCreate matches incoming events against
 * checkFirmwareId or upgradeEventId to drive the button, the version texts and the release log. A
 * channelId of -1 reads everything from the device bean itself; any other value reads from that
 * channel's bean. The upgrade id is kept in the saved state, and on destroy also in
 * SharedPreferences while the target is online, so restoreState can resume tracking a running task
 * and replay its last event. While the button is not clickable, both back paths ask for
 * confirmation before leaving.
 */
package com.jaltatia.ipc.ui.deviceSetting.firmware;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.TaskInfo;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.ProgressButton;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

public class SettingFirmwareUpgradeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener{
    private static final String LOG_TAG = SettingFirmwareUpgradeFragment.class.getSimpleName();

    private LinearLayout newestVersionLayout;
    private LinearLayout newestVersionInfoLayout;
    private TextView currentVersionTv;
    private TextView newestVersionNameTv;
    private TextView releaseLogTv;
    private TextView moreInfoTv;
    private ProgressButton upgradeButton;
    private LinearLayout upgradeCompleteLayout;
    private TextView upgradeHintTv;

    private AnimationSwitch animationSwitch;

    /**
     * Task id of the pending firmware check, set by requestCheckFirmware. It is zeroed once a
     * check reports param0 0, and a negative value means the request was rejected.
     */
    private int checkFirmwareId;
    private IPCAppEvent.AppEventHandler eventHandler;
    private int channelId;
    /**
     * Task id returned by devReqUpgrade; only a positive value is treated as a live task. It is
     * restored from the saved Bundle, or else from SharedPreferences.
     */
    private int upgradeEventId;
    private int downloadState;
    private final int status_init = 0;
    private final int status_downloading = 1;
    private final int status_update_done = 2;
    private final int status_download_failed = 5;

    /**
     * Bundle keys used by onSaveInstanceState and restoreState; both must stay in step.
     */
    private final String upgradeEventKey = "key_upgrade_event_id";
    private final String checkFirmwareKey = "key_check_firmware_id";

    /**
     * Pulls activity, device bean, list type and channel from the host activity and builds the
     * event handler. It must run before anything reads deviceBean or channelId.
     */
    private void initData(){
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.refreshDeviceBean();
        listType = activity.getListType();
        channelId = activity.getChannelId();
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                handleAppEvent(event);
            }
        };
        // When the device needs an upgrade and the remind flag for this device, channel and
        // current version is set, opening this screen clears it for that version.
        if (deviceBean.needUpgrade() && appContext.AppConfigGetDevUpgradeRemind(deviceBean.getDeviceID(), channelId, deviceBean.getFirmwareVersion())) {
            appContext.AppConfigUpdateDevUpgradeRemind(deviceBean.getDeviceID(), channelId, deviceBean.getFirmwareVersion(), false);
        }
    }

    /**
     * Check-task events are handled first and always return early, so they never reach the upgrade
     * switch. Events whose id matches neither task id are ignored.
     */
    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (checkFirmwareId == event.id) {
            if (event.param0 == 0) {
                // Zeroing the id stops restoreState from treating the check as still pending
                // later.
                checkFirmwareId = 0;
                refreshDevice();
                boolean upgradeAvailable = (channelId == -1)
                        ? deviceBean.needUpgrade() : deviceBean.getChannelBeanByID(channelId).needUpgrade();
                updateNewestVersionView(upgradeAvailable);
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
                resetView();
            }
            return;
        }
        if (upgradeEventId != event.id) {
            return;
        }
        // Codes 112, -111, 0 and -110 are routed to onUpgradeReady, onUpgradeFailed,
        // onUpgradeSuccess and onCheckFailed. The hint stays visible only for 111, 112 and 113.
        switch (event.param0) {
            // download progress, param1 is the percentage
            case 111:
                upgradeHintTv.setVisibility(View.VISIBLE);
                upgradeButton.setActiveColor(R.color.setting_firmware_download_progress_color);
                // A percentage outside 0–100 still changes the colour and hint but leaves the
                // progress and text as they were.
                if (event.param1 >= 0 && event.param1 <= 100) {
                    upgradeButton.updateProgress(event.param1,false);
                    upgradeButton.setText(R.string.setting_firmware_is_downloading);
                    upgradeButton.setClickable(false);
                }
                break;
            // upgrade progress, param1 is the percentage
            case 113:
                upgradeHintTv.setVisibility(View.VISIBLE);
                upgradeButton.setActiveColor(R.color.common_btn_progress_active_color);
                if (event.param1 >= 0 && event.param1 <= 100) {
                    upgradeButton.updateProgress(event.param1, false);
                    upgradeButton.setClickable(false);
                    upgradeButton.setProgressText(getString(R.string.device_setting_upgrade_progress_button_text));
                }
                break;
            case 112:
                upgradeHintTv.setVisibility(View.VISIBLE);
                onUpgradeReady(event);
                break;
            case -111:
                upgradeHintTv.setVisibility(View.GONE);
                onUpgradeFailed(appContext.getErrorMessage(event.param1));
                break;
            case 0:
                upgradeHintTv.setVisibility(View.GONE);
                onUpgradeSuccess();
                break;
            case -110:
                upgradeHintTv.setVisibility(View.GONE);
                onCheckFailed(appContext.getErrorMessage(event.param1));
                break;
            // Any other code returns the button to its clickable "upgrade immediately" state and
            // shows the error message for param1.
            default:
                upgradeHintTv.setVisibility(View.GONE);
                upgradeButton.setActiveColor(R.color.setting_firmware_check_upgrade_btn_color);
                upgradeButton.completeProgress();
                upgradeButton.setText(getString(R.string.setting_upgrade_immediately));
                upgradeButton.setClickable(true);
                showToast(appContext.getErrorMessage(event.param1));
                downloadState = status_init;
                break;
        }
    }


    /**
     * A clickable button means no task is running, so back simply finishes the activity; otherwise
     * the exit dialog asks first.
     */
    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_firmware_upgrade));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(upgradeButton.isClickable())
                    activity.finish();
                else
                    showExitDialog();
            }
        });
    }

    /**
     * Returns true after showing the dialog, so the back press is consumed and the screen stays.
     */
    @Override
    public boolean handleBackPressed() {
        if(!upgradeButton.isClickable())
            showExitDialog();
        else
            return super.handleBackPressed();
        return true;
    }


    /**
     * Progress is cleared to 0 before the request; the result arrives later through
     * handleAppEvent.
     */
    private void checkFirmware() {
        showLoading(getString(R.string.setting_is_checking));
        upgradeButton.updateProgress(0,true);
        requestCheckFirmware();
    }

    private void showErrorAndReset(String msg) {
        showToast(msg);
        resetView();
    }

    /**
     * With false, loading is dismissed and the check state is restored with a "newest version"
     * toast. With true, resetView runs first so every layout starts from the check state, then the
     * newest-version block, both version texts and the release log are filled.
     */
    private void updateNewestVersionView(boolean needUpgrade) {
        if (!needUpgrade) {
            dismissLoading();
            showToast(getString(R.string.information_tips_current_is_newest_version));
            resetView();
            return;
        }
        resetView();
        newestVersionLayout.setVisibility(View.VISIBLE);
        upgradeButton.setText(R.string.setting_upgrade_immediately);
        upgradeButton.setVisibility(View.VISIBLE);
        dismissLoading();
        if (channelId == -1) {
            newestVersionNameTv.setText(deviceBean.getNewFirmwareVersion());
            currentVersionTv.setText(deviceBean.getFirmwareVersion());
        } else {
            newestVersionNameTv.setText(deviceBean.getChannelBeanByID(channelId).getNewVersion());
            currentVersionTv.setText(deviceBean.getChannelBeanByID(channelId).getFirmwareVersion());
        }
        updateReleaseLog();
    }

    private void onUpgradeButtonClicked() {
        // A hidden newest-version layout means no newer version is being shown, so the button acts
        // as "check"; otherwise it asks before upgrading.
        if(newestVersionLayout.getVisibility() == View.GONE) {
            checkFirmware();
        } else {
            showUpgradeWarningDialog();
        }
    }

    private void showUpgradeWarningDialog() {
        TipsDialog upgradeConfirmDialog = TipsDialog.newInstance(
                getString(R.string.setting_upgrade_warrning_dialog_text), "", false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.setting_upgrade_firmware_immediately))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int btnType, TipsDialog tipsDialog) {
                        // Button 1 only dismisses; button 2 starts the upgrade before dismissing.
                        switch (btnType) {
                            case 1:
                                tipsDialog.dismiss();
                                break;
                            case 2:
                                startUpgrade();
                                tipsDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
        upgradeConfirmDialog.show(requireFragmentManager(), LOG_TAG);
    }

    private void onUpgradeFailed(String msg) {
        upgradeButton.setActiveColor(R.color.common_btn_progress_active_color);
        upgradeButton.completeProgress();
        upgradeButton.setText(getString(R.string.setting_upgrade_immediately));
        upgradeButton.setClickable(true);
        showToast(msg);
    }

    /**
     * Unlike onUpgradeFailed, this also cancels the task under upgradeEventId and uses the check
     * colour.
     */
    private void onCheckFailed(String msg) {
        cancelUpgradeTask();
        upgradeButton.setActiveColor(R.color.setting_firmware_check_upgrade_btn_color);
        upgradeButton.completeProgress();
        upgradeButton.setText(getString(R.string.setting_upgrade_immediately));
        upgradeButton.setClickable(true);
        showToast(msg);
    }

    /**
     * Empties the bar and keeps the button unclickable, so leaving still prompts while the upgrade
     * is about to run.
     */
    private void onUpgradeReady(IPCAppEvent event) {
        upgradeButton.completeProgress();
        upgradeButton.updateProgress(0,true);
        upgradeButton.setText(getString(R.string.setting_upgrade_ready));
        upgradeButton.setClickable(false);
    }

    /**
     * The bar animates to 100 over 1000 ms. At 1000 ms the complete layout appears, and at 2000 ms
     * it is hidden and the check state restored. finishWithResult is called without waiting for
     * the two posted runnables.
     */
    private void onUpgradeSuccess() {
        downloadState = status_init;
        upgradeButton.animateProgress(100,1000);
        upgradeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                upgradeButton.completeProgress();
                upgradeButton.setText("");
                upgradeCompleteLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);
        upgradeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                upgradeCompleteLayout.setVisibility(View.GONE);
                resetView();
            }
        },2000);
        activity.finishWithResult();
    }

    /**
     * Puts the screen into its "check new version" state: it re-reads the bean, shows the current
     * version, fills the bar, makes the button clickable and hides the newest-version block and
     * the hint. initView calls this, so every new view starts here.
     */
    private void resetView() {
        refreshDevice();
        if (channelId == -1)
            currentVersionTv.setText(deviceBean.getFirmwareVersion());
        else
            currentVersionTv.setText(deviceBean.getChannelBeanByID(channelId).getFirmwareVersion());

        upgradeButton.updateProgress(100,true);
        upgradeButton.setVisibility(View.VISIBLE);
        upgradeButton.setClickable(true);
        newestVersionLayout.setVisibility(View.GONE);
        newestVersionInfoLayout.setVisibility(View.GONE);
        upgradeButton.setText(R.string.setting_firmware_check_new_version);
        upgradeButton.setActiveColor(R.color.setting_firmware_check_upgrade_btn_color);
        upgradeHintTv.setVisibility(View.GONE);
    }

    /**
     * Both ids are saved so a recreated fragment keeps following its tasks.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(checkFirmwareKey, checkFirmwareId);
        outState.putInt(upgradeEventKey, upgradeEventId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the bean already reports an upgrade, the newest-version view is shown before
        // restoreState, which may then overwrite it with task progress.
        if (channelId == -1 ? deviceBean.needUpgrade()
                : deviceBean.getChannelBeanByID(channelId).needUpgrade())
            updateNewestVersionView(true);
        restoreState(savedInstanceState);
    }

    /**
     * A saved Bundle wins. Without one, only the upgrade id is read from SharedPreferences and
     * checkFirmwareId keeps its default of 0.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            checkFirmwareId = savedInstanceState.getInt(checkFirmwareKey, 0);
            upgradeEventId = savedInstanceState.getInt(upgradeEventKey, 0);
        } else {
            upgradeEventId = activity.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE)
                    .getInt(String.valueOf(deviceBean.getDeviceID()) + String.valueOf(channelId), 0);
        }
        // a firmware check is still pending
        if (checkFirmwareId > 0 && appContext.appGetTaskInfo(checkFirmwareId) != null
                && appContext.appGetTaskInfo(checkFirmwareId).status != 1) {
            showLoading(getString(R.string.setting_is_checking));
            return;
        }
        if (upgradeEventId > 0) {
            TaskInfo taskStatus = appContext.appGetTaskInfo(upgradeEventId);
            // An id with no task info leaves the screen as resetView and onViewCreated set it.
            if (taskStatus == null)
                return;
            switch (taskStatus.status) {
                case 1:
                    if (channelId == -1) {
                        if (deviceBean.needUpgrade())
                            updateNewestVersionView(true);
                        else
                            currentVersionTv.setText(deviceBean.getFirmwareVersion());
                    } else {
                        if (deviceBean.getChannelBeanByID(channelId).needUpgrade())
                            updateNewestVersionView(true);
                        else
                            currentVersionTv.setText(deviceBean.getChannelBeanByID(channelId).getFirmwareVersion());
                    }
                    break;
                case 3:
                    // Any other status replays the task's last event. For 111 the download state
                    // is set first; for example, last event (111, 40) puts the bar at 40 with
                    // "downloading", then handleAppEvent applies the colour, hint and
                    // updateProgress(40).
                    showDownloadProgress(taskStatus.lastEvent.param1);
                    break;
                default:
                    if (taskStatus.lastEvent.param0 == 111) {
                        showDownloadProgress(taskStatus.lastEvent.param1);
                        handleAppEvent(taskStatus.lastEvent);
                    }
                    else
                        handleAppEvent(taskStatus.lastEvent);
                    break;
            }
        }
    }

    /**
     * setProgressManually places the bar directly at the value. Making the button unclickable
     * turns both back paths into the exit prompt.
     */
    private void showDownloadProgress(int progress) {
        downloadState = status_downloading;
        upgradeButton.setProgressManually(progress);
        upgradeButton.setText(getString(R.string.setting_firmware_is_downloading));
        upgradeButton.setClickable(false);
    }

    private void showExitDialog() {
        TipsDialog.newInstance(getString(R.string.firmware_upgrade_tip_exit),
                null, false, false)
                .setButtonText(2, getString(R.string.common_stay))
                .setButtonText(1, getString(R.string.common_leave))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int btnType, TipsDialog tipsDialog) {
                        // Either button dismisses; only button 1 ("leave") finishes the activity,
                        // and button 2 ("stay") keeps the upgrade screen.
                        tipsDialog.dismissAllowingStateLoss();
                        if (btnType == 1) {
                            activity.finish();
                        }
                    }
                }).show(requireFragmentManager(), TipsDialog.TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_fireware_upgrade, container, false);
        initView(ret);
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData creates eventHandler, so it has to run before registerEventListener.
        initData();
        appContext.registerEventListener(eventHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bean is re-read so the online check reflects the current state. The id is stored
        // under the device id followed by the channel id; device 12 with channel -1 gives key
        // "12-1", with channel 3 gives "123".
        deviceBean = activity.refreshDeviceBean();
        if (channelId == -1 ? deviceBean.isOnline() :
                deviceBean.getChannelBeanByID(channelId).isOnline()) {
            SharedPreferences.Editor editor = activity.getSharedPreferences(LOG_TAG,
                    Context.MODE_PRIVATE).edit();
            editor.putInt(String.valueOf(deviceBean.getDeviceID()) + String.valueOf(channelId),
                    upgradeEventId);
            editor.apply();
        }
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_about_newest_version_tv:
                // The link's current text decides the action: the "more" text expands the log and
                // the "unfold" text collapses it.
                if (moreInfoTv.getText().equals(getString(R.string.setting_firmware_upgrade_more_info)))
                        expandReleaseLog();
                else
                if (moreInfoTv.getText().equals(getString(R.string.setting_firmware_upgrade_unfold_info)))
                    collapseReleaseLog();
                break;
            case R.id.upgrade_progress_button:
                onUpgradeButtonClicked();
                break;
            default:
                break;
        }
    }

    private void expandReleaseLog() {
        moreInfoTv.setText(getString(R.string.setting_firmware_upgrade_unfold_info));
        releaseLogTv.setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * maxLines is lifted first so that getLineCount, read in the posted runnable after layout,
     * counts the full text. For example, 8 lines are clamped to 5 and the "more" link is shown; 5
     * lines hide the link.
     */
    private void updateReleaseLog() {
        releaseLogTv.setText(channelId == -1 ? deviceBean.getReleaseLog() : deviceBean.getChannelBeanByID(channelId).getReleaseLog());
        releaseLogTv.setVisibility(View.VISIBLE);
        newestVersionInfoLayout.setVisibility(View.VISIBLE);
        releaseLogTv.setMaxLines(Integer.MAX_VALUE);
        releaseLogTv.post(new Runnable() {
            @Override
            public void run() {
                int lines = releaseLogTv.getLineCount();
                if (lines > 5){
                    releaseLogTv.setMaxLines(5);
                    moreInfoTv.setVisibility(View.VISIBLE);
                    moreInfoTv.setText(getString(R.string.setting_firmware_upgrade_more_info));
                    moreInfoTv.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
                } else {
                    moreInfoTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void collapseReleaseLog() {
        moreInfoTv.setText(getString(R.string.setting_firmware_upgrade_more_info));
        releaseLogTv.setMaxLines(5);
    }

    /**
     * All views must be looked up before resetView at the end, which touches most of them.
     */
    private void initView(View view) {
        newestVersionLayout = (LinearLayout) view.findViewById(R.id.newest_version_linearLayout);
        newestVersionInfoLayout = (LinearLayout) view.findViewById(R.id.firmware_newest_version_info_linearLayout);
        currentVersionTv = (TextView) view.findViewById(R.id.current_version_tv);
        newestVersionNameTv = (TextView) view.findViewById(R.id.newest_version_name_tv);
        releaseLogTv = (TextView) view.findViewById(R.id.firmware_newest_version_info_tv);
        moreInfoTv = (TextView) view.findViewById(R.id.more_about_newest_version_tv);
        moreInfoTv.setOnClickListener(this);
        upgradeButton = (ProgressButton) view.findViewById(R.id.upgrade_progress_button);
        upgradeButton.setOnClickListener(this);
        upgradeCompleteLayout = (LinearLayout) view.findViewById(R.id.setting_upgrade_complete);
        upgradeHintTv = (TextView) view.findViewById(R.id.upgrade_hint_tv);
        resetView();
    }

    private void cancelUpgradeTask() {
        appContext.appCancelTask(upgradeEventId);
    }

    /**
     * A positive id starts the download display at 0. Otherwise the returned value goes to
     * getErrorMessage and appears in a dialog whose button 2 restores the clickable "upgrade
     * immediately" button.
     */
    private void startUpgrade() {
        upgradeEventId = appContext.devReqUpgrade(deviceBean.getDeviceID(), listType, channelId);
        if (upgradeEventId > 0) {
            upgradeButton.setClickable(false);
            showDownloadProgress(0);
        }
        else {
            upgradeHintTv.setVisibility(View.GONE);
            TipsDialog.newInstance(getString(R.string.setting_download_new_version),
                    appContext.getErrorMessage(upgradeEventId),
                    false, false)
                    .setButtonText(2, getString(R.string.common_known))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int btnType, TipsDialog tipsDialog) {
                            if (btnType == 2) {
                                upgradeButton.completeProgress();
                                upgradeButton.setText(getString(R.string.setting_upgrade_immediately));
                                upgradeButton.setClickable(true);
                                tipsDialog.dismiss();
                            }
                        }
                    }).show(requireFragmentManager(), LOG_TAG);
        }
    }

    /**
     * A negative id dismisses loading and resets the screen with a generic failure toast, followed
     * by a second toast carrying the message for that id.
     */
    private void requestCheckFirmware() {
        checkFirmwareId = appContext.devReqCheckFirmwareUpgrade(deviceBean.getDeviceID(), listType, channelId);;
        if (checkFirmwareId < 0) {
            dismissLoading();
            showErrorAndReset(getString(R.string.device_setting_upgrade_fetch_upgradeinfo_fail));
            showToast(appContext.getErrorMessage(checkFirmwareId));
        }
    }

    private String getDeviceTypeName() {
        int deviceType = deviceBean.getSubType();
        int stringId;
        switch (deviceType) {
            case 1:
                stringId = R.string.setting_nvr;
                break;
            case 3:
                stringId = R.string.camera_display;
                break;
            case 4:
                stringId = R.string.device_add_type_doorbell;
                break;
            default:
                stringId = R.string.setting_ipc;
                break;
        }
        return getString(stringId);
    }
}
