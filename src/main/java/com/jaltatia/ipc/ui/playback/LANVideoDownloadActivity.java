/*
 * Downloads a list of playback videos from a device one at a time and shows overall progress, time
 * left and the final result. onCreate reads the intent extras, totals the file sizes and calls
 * initViews, which starts the first download. Each request id returned by appContext becomes
 * currentRequestId, and appEventListener passes on only events carrying that id. onAppEvent counts
 * successes and failures and calls changeToNextVideo, which starts the next index or, once every
 * file is counted, switches showState to a final state. Failed indices and their codes can be
 * opened in LANVideoDownloadErrActivity.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class LANVideoDownloadActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = LANVideoDownloadActivity.class.getSimpleName();

    /**
     * Chooses what leaving does. With ENTRANCE_DEFAULT the screen just finishes and each request
     * asks for an extra download type 1. With any other value PlaybackEventActivity.launchNewTask
     * is used instead.
     */
    public static final int ENTRANCE_PLAYBACK_EVENT = 0;
    public static final int ENTRANCE_DEFAULT = 1;

    private static final String DEVICE_ID_KEY = "device_id";
    private static final String CHANNEL_ID_KEY = "channel_id";
    public static final String DOWNLOAD_LIST_KEY = "download_list";
    private static final String ENTRANCE_KEY = "entrance";

    private long deviceId;
    private int channelId;
    private ArrayList<PlaybackSearchVideoItemInfo> downloadList;
    private int entrance;//来源
    private int listType;//回放事件列表数据来源
    private int fishEyeMode;
    private int fishInstallMode;

    /**
     * showState compares against the literals 0 and 1 as well as these names, so these numbers
     * must stay as they are.
     */
    public static final int STATE_PROGRESS = 0;//下载中
    public static final int STATE_DONE = 1;//下载结束

    public static final int STATE_FAILED = -1;//下载结束全部失败
    public static final int STATE_PARTIAL_FAILED = -2;//下载结束部分失败

    /**
     * Index into downloadList of the video being downloaded; it only moves forward, by one, in
     * changeToNextVideo.
     */
    private int currentIndex = 0;//当前下载第多少个video
    private int currentRequestId;//当前下载视频的reqId
    private int successCount = 0;//成功个数
    private int failCount = 0;//失败个数
    /**
     * Keyed by list index. The value is the negative request id when queuing failed, or the event
     * lparam when the download reported failure.
     */
    private SparseIntArray errorCodes;//第n个失败的错误码
    private long remainingSize;//当前文件之外剩余所有文件的size
    private TipsDialog breakDialog;

    private TextView finishText;
    private ProgressBar progressBar;
    private ImageView statusImage;
    private TextView progressText;
    private TextView progressExplainText;
    private TextView errReasonText;
    private TextView operationText;
    private TextView checkAlbumText;

    private int state = STATE_PROGRESS;

    IPCAppEvent.AppEventHandler appEventListener = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for any request other than the current one are dropped, so results of a
            // cancelled or earlier request cannot change the counters.
            if (currentRequestId == event.id) {
                onAppEvent(event);
            }
        }
    };

    /**
     * Queues the video at index and shows its position. A negative id is counted as a failure at
     * once and moves on, which recurses through changeToNextVideo when several queue requests fail
     * in a row.
     */
    private void startDownload(int index) {
        PlaybackSearchVideoItemInfo video = downloadList.get(index);

        int[] downloadType;
        // The default entrance sends two types, the video's own and 1, and the length passed along
        // is the array length, 2 or 1.
        if (ENTRANCE_DEFAULT == this.entrance) {
            downloadType = new int[]{video.getType(), 1};
        } else {
            downloadType = new int[]{video.getType()};
        }

        // A negative channel id is sent as 0.
        int channelId = this.channelId < 0 ? 0 : this.channelId;
        currentRequestId = appContext.downloaderReqVideo(deviceId, this.listType, channelId,
                video.getStartTime(), video.getEndTime(), downloadType, downloadType.length, video.getSize(), video.getFileId(), fishInstallMode, fishEyeMode).getIParam0();

        if (currentRequestId < 0) {//添加到下载队列失败
            errorCodes.put(currentIndex, currentRequestId);
            failCount++;
            remainingSize -= video.getSize();
            changeToNextVideo();
            return;
        }

        //更新界面
        progressText.setText(DateFormatUtils.format2(getString(R.string.LAN_video_download_progress), currentIndex + 1, downloadList.size()));
        // Subtracting the size after queuing leaves remainingSize as the total of the files after
        // the current one, which updateRemainingTime adds to the current file's unfinished part.
        remainingSize -= video.getSize();
    }

    /**
     * 开启本类，附带列表类型和鱼眼模式参数
     */
    public static void startWithOptions(Activity activity, long deviceId, int channelId, ArrayList<PlaybackSearchVideoItemInfo> downloadList, int entrance, int listType, int fishInstallMode, int fishEyeMode) {
        // The three extra keys written as literals here must match the literals read back in
        // onCreate.
        Intent intent = new Intent(activity, LANVideoDownloadActivity.class);
        intent.putExtra(DEVICE_ID_KEY, deviceId);
        intent.putExtra(CHANNEL_ID_KEY, channelId);
        intent.putParcelableArrayListExtra(DOWNLOAD_LIST_KEY, downloadList);
        intent.putExtra(ENTRANCE_KEY, entrance);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_fish_install_mode", fishInstallMode);
        intent.putExtra("extra_fish_eye_mode", fishEyeMode);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.lan_video_activity_bottom_in, 0);
    }

    /**
     * 更新剩余时间
     */
    private void updateRemainingTime(int rate, int progress) {
        // A zero rate returns before the division, leaving the previous text in place.
        if (rate == 0) {
            return;
        }
        PlaybackSearchVideoItemInfo video = downloadList.get(currentIndex);
        // The amount left is the later files plus the unfinished share of this one, divided by
        // rate and read as seconds by formatLeaveTime. For example, remainingSize 2000, size 1000,
        // progress 40 and rate 100 give (2000 + 10 * 60) / 100 = 26. size / 100 is integer
        // division, so a file under 100 adds nothing.
        int remainingTime = (int) ((remainingSize + video.getSize() / 100 * (100 - progress)) / rate);
        progressExplainText.setText(DateFormatUtils.format2(getString(R.string.LAN_video_download_not_leave), formatLeaveTime(remainingTime)));
    }

    /**
     * 完成当前任务，进行下一个
     */
    private void changeToNextVideo() {
        // Every file is counted. If all succeeded the state is DONE, and if all failed it is
        // FAILED. Otherwise failCount is above zero and PARTIAL_FAILED is shown.
        if (successCount + failCount == downloadList.size()) {
            if (successCount == downloadList.size()) {
                showState(STATE_DONE);
            } else if (failCount == downloadList.size()) {
                showState(STATE_FAILED);
            } else if (failCount > 0) {
                showState(STATE_PARTIAL_FAILED);
            }
        } else if (currentIndex < downloadList.size() - 1) {
            startDownload(++currentIndex);
            // After the next download starts, the bar jumps to the share of finished files; for
            // example, 2 of 5 done gives 40.
            progressBar.setProgress((successCount + failCount) * 100 / downloadList.size());
        }
    }

    /**
     * 转换剩余时间格式
     */
    private String formatLeaveTime(int time) {
        // Values of zero or less still show one second, and anything under an hour shows whole
        // minutes, truncated.
        if (time <= 0) {
            return getString(R.string.LAN_video_download_leave_second, 1);
        } else if (time < 60) {
            return getString(R.string.LAN_video_download_leave_second, time);
        } else if (time < 3600) {
            return getString(R.string.LAN_video_download_leave_minute, time / 60);
        } else if (time < 3600 * 24) {
            // Hours plus leftover minutes: 3725 gives 1 and 2.
            return getString(R.string.LAN_video_download_leave_hours, time / 3600, (time % 3600) / 60);
        } else {
            // A day or more yields an empty string.
            return "";
        }
    }

    private void initViews() {
        finishText = findViewById(R.id.finish_tv);
        progressBar = findViewById(R.id.download_pb);
        statusImage = findViewById(R.id.video_download_status_iv);
        progressText = findViewById(R.id.download_progress_tv);
        progressExplainText = findViewById(R.id.download_progress_explain_tv);
        errReasonText = findViewById(R.id.download_err_reason_tv);
        operationText = findViewById(R.id.download_operation_tv);
        checkAlbumText = findViewById(R.id.download_check_album_tv);

        finishText.setOnClickListener(this);
        errReasonText.setOnClickListener(this);
        operationText.setOnClickListener(this);
        checkAlbumText.setOnClickListener(this);

        String link = getString(R.string.LAN_video_look_for_reason);
        SpannableString spannableString = new SpannableString(link);
        spannableString.setSpan(new UnderlineSpan(), 0, link.length(), 0);
        errReasonText.setText(spannableString);

        // showState(STATE_PROGRESS) writes the success/failure count text into
        // progressExplainText, so the next line must come after it to replace that with the
        // no-estimate text.
        showState(STATE_PROGRESS);
        progressExplainText.setText(getString(R.string.LAN_video_download_not_leave_no_left_time));

        // errorCodes must exist before startDownload, because a queue failure writes to it right
        // away.
        errorCodes = new SparseIntArray();
        startDownload(currentIndex);
    }

    private void confirmExit() {
        // While downloading, a dialog asks first; in any final state the screen closes at once.
        if (state == STATE_PROGRESS) {
            breakDialog = TipsDialog.newInstance(getString(R.string.LAN_video_break_tips), "", false, false)
                    .setButtonText(1, getString(R.string.LAN_video_continue_download))
                    .setButtonText(2, getString(R.string.LAN_video_cancel_download))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int btnType, TipsDialog dialog) {
                            dialog.dismissAllowingStateLoss();
                            // Button 2 cancels the current request and leaves. Any other button
                            // only dismisses the dialog, and the download goes on.
                            if (btnType == 2) {
                                appContext.downloaderReqCancel(currentRequestId, 3, deviceId, listType);
                                if (entrance == ENTRANCE_DEFAULT) {
                                    LANVideoDownloadActivity.this.finish();
                                } else {
                                    PlaybackEventActivity.launchNewTask(LANVideoDownloadActivity.this);
                                }
                            }
                        }
                    });
            breakDialog.show(getSupportFragmentManager(), TAG);
        } else {
            finish();
        }
    }

    /**
     * param0 picks the kind of event. 5 is a finished download, and 6 is a failure whose code is
     * in lparam. 2 is a progress report with the rate in lparam and the percent in param1. Other
     * values are ignored.
     */
    private void onAppEvent(IPCAppEvent.AppEvent event) {
        int subEvent = event.param0;
        if (subEvent == 5) {//下载完成
            successCount++;
            changeToNextVideo();
        } else if (subEvent == 6) {//下载失败
            errorCodes.put(currentIndex, (int) event.lparam);
            failCount++;
            changeToNextVideo();
        } else if (subEvent == 2) {
            int rate = (int) event.lparam;
            int progress = event.param1;
            // The overall percent is the current file's share plus the finished files' share. With
            // 4 files, 1 done and 50% progress, this gives 50 / 4 + 100 / 4 = 12 + 25 = 37.
            progressBar.setProgress(progress / downloadList.size() + (successCount + failCount) * 100 / downloadList.size());
            updateRemainingTime(rate, progress);
        }
    }

    private void showState(int type) {
        state = type;
        // Here type 0 is STATE_PROGRESS and 1 is STATE_DONE. The bar is shown only while
        // downloading, the album link only on full success, and the failure link only for FAILED
        // and PARTIAL_FAILED.
        finishText.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        checkAlbumText.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        statusImage.setImageResource(type == STATE_PARTIAL_FAILED ? R.drawable.warning_icon : (type == 1 ? R.drawable.cloud_storage_download_status_success : (type == STATE_FAILED ? R.drawable.area_delete_icon_nor : 0)));
        statusImage.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        progressText.setText(type == 0 ? DateFormatUtils.format2(getString(R.string.LAN_video_download_progress), currentIndex + 1, downloadList.size()) : (type == 1 ? getString(R.string.LAN_video_download_success) : (type == STATE_FAILED ? getString(R.string.LAN_video_download_fail) : getString(R.string.LAN_video_download_some_success))));
        // Every state except DONE gets the success and failure count text, including the progress
        // state, which initViews then overwrites.
        progressExplainText.setText(type == 1 ? getString(R.string.common_save_myphoto_success) : DateFormatUtils.format2(getString(R.string.LAN_video_download_some_failed), successCount, failCount));
        errReasonText.setVisibility(type == STATE_FAILED || type == STATE_PARTIAL_FAILED ? View.VISIBLE : View.GONE);
        this.operationText.setText(type == STATE_PROGRESS ? R.string.common_cancel : R.string.LAN_video_continue_download_video);
        // Reads state, which was already set to type at the top.
        this.operationText.setTextColor(state == STATE_PROGRESS ? getResources().getColor(R.color.text_blue_dark) : getResources().getColor(R.color.black));
        // A pending exit dialog is closed once downloading ends, so it does not stay over a final
        // result.
        if (type != STATE_PROGRESS && breakDialog != null) {
        	breakDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 不携带入口等参数开启本类
     *
     * @param activity     当前activity
     * @param downloadList 下载文件
     */
    public static void startBasic(Activity activity, long deviceId, int channelId, ArrayList<PlaybackSearchVideoItemInfo> downloadList) {
        // No entrance, list type or fisheye extras are added, so onCreate falls back to
        // ENTRANCE_DEFAULT, -1, 4 and 0.
        Intent intent = new Intent(activity, LANVideoDownloadActivity.class);
        intent.putExtra(DEVICE_ID_KEY, deviceId);
        intent.putExtra(CHANNEL_ID_KEY, channelId);
        intent.putParcelableArrayListExtra(DOWNLOAD_LIST_KEY, downloadList);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance of this screen
        // in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.lan_video_activity_bottom_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation pairs with the bottom-in animation used by both start methods.
        overridePendingTransition(0, R.anim.lan_video_activity_bottom_out);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the cancel button.
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_tv: {
                if (entrance == ENTRANCE_DEFAULT) {
                    finish();
                } else {
                    PlaybackEventActivity.launchNewTask(LANVideoDownloadActivity.this);
                }
                break;
            }
            case R.id.download_check_album_tv: {
                AlbumActivity.start(this);
                finish();
                break;
            }
            case R.id.download_err_reason_tv: {
                ArrayList<PlaybackSearchVideoItemInfo> errList = new ArrayList<>();
                ArrayList<Integer> errNoList = new ArrayList<>();
                // SparseIntArray keeps its keys ascending, so failed videos are listed in download
                // order. The two lists stay position-aligned, as LANVideoDownloadErrActivity
                // requires.
                for (int i = 0; i < errorCodes.size(); i++) {
                    errList.add(downloadList.get(errorCodes.keyAt(i)));
                    errNoList.add(errorCodes.valueAt(i));
                }
                LANVideoDownloadErrActivity.startErrorList(this, deviceId, channelId, errList, errNoList);
                break;
            }
            case R.id.download_operation_tv: {
                confirmExit();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_video_download);

        //初始化参数
        deviceId = getIntent().getLongExtra(DEVICE_ID_KEY, 0L);
        channelId = getIntent().getIntExtra(CHANNEL_ID_KEY, 0);
        downloadList = getIntent().getParcelableArrayListExtra(DOWNLOAD_LIST_KEY);
        entrance = getIntent().getIntExtra(ENTRANCE_KEY, ENTRANCE_DEFAULT);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        fishEyeMode = getIntent().getIntExtra("extra_fish_eye_mode", 4);
        fishInstallMode = getIntent().getIntExtra("extra_fish_install_mode", 0);

        //计算总文件大小
        remainingSize = 0;
        // remainingSize starts as the total of every file, and startDownload subtracts each file
        // as it is queued.
        for (PlaybackSearchVideoItemInfo item : downloadList) {
            remainingSize += item.getSize();
        }

        initViews();
        appContext.registerEventListener(appEventListener);
    }

    @Override
    protected void onDestroy() {
        // Cancels the current request id whatever the state, then stops listening so no further
        // event reaches this screen.
        appContext.downloaderReqCancel(currentRequestId, 3, deviceId, listType);
        appContext.unregisterEventListener(appEventListener);
        super.onDestroy();
    }
}
