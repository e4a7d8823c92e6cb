/*
 * Runs a dialog over the cloud playback activity that hosts the record list fragment for one
 * device channel, with a day header, previous and next day buttons, and download and delete
 * buttons. `newInstance` puts the device, channel and time into arguments, which `onCreate` reads.
 * Most actions run only when the host is `PlaybackCloudStorageActivity` and are skipped otherwise.
 * `currentTime` holds the day shown. The day buttons move it and ask the activity to reload, while
 * `updateCurrentTime` lets the activity push in a new time. In landscape the window is full
 * screen, pinned to the right, and hides the system bars again whenever they reappear.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.WarningToast;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.Calendar;
import java.util.HashMap;

public class CloudStorageRecordsListLandscapeDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = CloudStorageRecordsListLandscapeDialog.class.getSimpleName();
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_CURRENT_TIME = "current_time";
    public static final String KEY_PLAYING_TIME = "playing_time";
    private View rootView;
    private WarningToast loadingDialog;
    private IPCAppContext appContext;
    private RelativeLayout downloadDeleteTopLayout;
    private TextView currentDateText;

    private String deviceId;
    private int channelId;
    private long currentTime;
    /**
     * Created in `initData` only when the host is the playback activity. `refreshOperationButtons`
     * uses it without a null check.
     */
    private CloudStorageSource recordDataHelper;
    private ImmersionBar immersionBar;

    /**
     * Returns null for any other host, and every caller below checks for that before using it.
     */
    private PlaybackCloudStorageActivity getPlaybackActivity() {
        if (getActivity() instanceof PlaybackCloudStorageActivity) {
            return (PlaybackCloudStorageActivity)getActivity();
        }

        return null;
    }


    /**
     * The arguments survive re-creation of the dialog and are read back in `initData`.
     */
    public static CloudStorageRecordsListLandscapeDialog newInstance(String deviceId, int channelId, long currentTime) {
        Bundle args = new Bundle();
        args.putString(KEY_DEVICE_ID, deviceId);
        args.putInt(KEY_CHANNEL_ID, channelId);
        args.putLong(KEY_CURRENT_TIME, currentTime);

        CloudStorageRecordsListLandscapeDialog dialog = new CloudStorageRecordsListLandscapeDialog();
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * Enables download only when the current day has record groups. For face or visitor-history
     * sources the delete button is hidden, and it is still disabled or enabled here. Delete is
     * enabled only with data on a device that is not someone else's. The activity's bottom tabs
     * follow the same data check.
     */
    private void refreshOperationButtons() {
        updateDateText(currentTime);
        boolean dataEmpty =  recordDataHelper.getRecordGroups(currentTime).isEmpty();
        ViewUtils.setViewsEnabled(!dataEmpty, rootView.findViewById(R.id.download_iv));
        if(getPlaybackActivity() != null) {
            if(recordDataHelper.isFaceSource() || recordDataHelper.isVisitorHistory()){
                ViewUtils.setVisibilities(View.GONE, rootView.findViewById(R.id.delete_iv));
            }
            ViewUtils.setViewsEnabled(!dataEmpty && !(getPlaybackActivity().isOthersDevice()), rootView.findViewById(R.id.delete_iv));
            getPlaybackActivity().updateBottomTabs(!dataEmpty);
        }
    }
    /**
     * Runs from `onCreate`, before any view exists. The data source is built from the activity's
     * business type, playback device id and list type, together with this dialog's channel.
     */
    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        deviceId = getArguments().getString(KEY_DEVICE_ID);
        channelId = getArguments().getInt(KEY_CHANNEL_ID);
        currentTime = getArguments().getLong(KEY_CURRENT_TIME);
        if(getPlaybackActivity() !=null) {
            recordDataHelper = CloudStorageSource.create(getPlaybackActivity().getBusinessType(), appContext,
                    channelId, getPlaybackActivity().getPlaybackDeviceId(), getPlaybackActivity().getListType());
        }
    }

    /**
     * Runs only in landscape. In portrait no click listeners are set, `currentDateText` stays null
     * and the list fragment is not switched.
     */
    private void initView(View rootView) {
        if(DeviceUtils.isLandscape(getActivity())) {
            // Puts the list into its loading state before the fragment is pointed at this device
            // and day.
            hideDownloadedList();
            this.downloadDeleteTopLayout = rootView.findViewById(R.id.download_and_delete_top_layout);
            this.currentDateText = rootView.findViewById(R.id.current_date_tv);
            ViewUtils.setOnClickListeners(this, rootView.findViewById(R.id.download_iv), rootView.findViewById(R.id.delete_iv));
            ViewUtils.setOnClickListeners(this, rootView.findViewById(R.id.former_day_iv), currentDateText,
                    rootView.findViewById(R.id.next_day_iv));
            // Finds the event at the activity's current playing time so that the list can
            // highlight it.
            CloudStorageEvent currentEvent = getPlaybackActivity() != null ? getPlaybackActivity().findEventAt(getPlaybackActivity().getPlayingEventTime(), false) : null;
            if(getRecordListFragment()!=null && getPlaybackActivity() != null) {
                getRecordListFragment().switchDevice(deviceId, channelId, getPlaybackActivity().getListType(), getPlaybackActivity().getBusinessType(), currentTime);
                getRecordListFragment().highlightEvent(currentEvent, true);
               // Tapping a record in the list closes this dialog.
               getRecordListFragment().setPlaybackCallback(new CloudStorageDownloadedListFragment.PlaybackRecordCallback() {
                   @Override
                   public void onRecordClicked() {
                       dismiss();
                   }
               });
            }
            // Runs after the fragment setup so the date and buttons match `currentTime`.
            refreshOperationButtons();
        }
    }

    public void pauseDownloadedList() {
        if (getRecordListFragment()!=null) {
            getRecordListFragment().pauseList();
        }
    }

    /**
     * Does nothing until `onViewCreated` has created `immersionBar`. It resets the bar settings
     * and reapplies full screen with both bars hidden.
     */
    public void applyFullScreen() {
        if (this.immersionBar == null) {
            return;
        }
        this.immersionBar.reset()
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false)
                .init();
    }

    /**
     * Looks up the list fragment that the layout adds, in this dialog's child manager. It may
     * return null before the layout adds it or after onDestroyView removes it.
     */
    public CloudStorageDownloadedListFragment getRecordListFragment() {
        // Searches this dialog's child manager, while `onDestroyView` removes the fragment through
        // `requireFragmentManager`.
        return (CloudStorageDownloadedListFragment)getChildFragmentManager().findFragmentById(R.id.cloud_storage_record_list_fragment);
    }

    /**
     * Refreshes the date and buttons for the new time, then asks the list to load records at it if
     * the fragment is present.
     */
    public void updateCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        refreshOperationButtons();
        if(getRecordListFragment() !=null ) {
            getRecordListFragment().loadRecordsAt(this.currentTime);
        }

    }

    /**
     * Puts the list fragment into its load-failed state when present.
     */
    public void refreshDownloadedList() {
        if(getRecordListFragment() != null) {
            getRecordListFragment().showLoadFailed();
        }
    }

    public void hideDownloadedList() {
        if (getRecordListFragment() != null) {
            getRecordListFragment().showListLoading();
        }
    }

    /**
     * Compares the start of day of `time` with the start of today in local time. For example,
     * `time` at 10:00 today gives equal values and shows the "today" text, while 10:00 yesterday
     * gives a different start and shows the date formatted with the playback pattern.
     */
    public void updateDateText(long time) {
        Calendar calendar = DeviceUtils.getStartOfDayCalendar(time);
        long todayZeroClock = DeviceUtils.getStartOfDayCalendar(IpcCommonUtils.getLocalCalendar().getTimeInMillis()).getTimeInMillis();
        long currentZeroClock = calendar.getTimeInMillis();
        if (currentZeroClock == todayZeroClock) {
            ViewUtils.setTextIfPresent(this.currentDateText, getString(R.string.chart_date_text_today));
        } else {
            String dateText = DeviceUtils.formatTimestamp(IpcCommonUtils.getLocalDateFormat(getString(R.string.playback_date_formatter)), time);
            ViewUtils.setTextIfPresent(this.currentDateText, dateText);
        }
    }

    /**
     * Enables or disables delete and download together; it does not change their visibility.
     */
    public void setDeleteDownloadVisible(boolean visibility) {
        ViewUtils.setViewsEnabled(visibility, rootView.findViewById(R.id.delete_iv), rootView.findViewById(R.id.download_iv));
    }


    public void setNextDayVisible(boolean visibility) {
        ViewUtils.setViewsEnabled(visibility, rootView.findViewById(R.id.next_day_iv));
    }

    /**
     * Each case first logs a tracking event, but only when hosted by the playback activity with a
     * logged-in user. It then performs the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.former_day_iv:
                if (getPlaybackActivity() != null && appContext != null && appContext.appIsLogin()) {
                    DataRecordUtils.trackViewEvent(getString(R.string.operands_switch_day),
                            getString(R.string.action_click), appContext.getUsername(),
                            getActivity(), new HashMap<>());
                }
                if(getPlaybackActivity()!=null) {
                    // Moves back exactly 86,400,000 ms, one day, and the header shows the start of
                    // that day. Refreshing first updates the date text, and the calls after it
                    // leave download, delete and the bottom tabs off while the new day's events
                    // are requested.
                    this.currentTime -= 86400000L;
                    getPlaybackActivity().setCalendarTime(this.currentTime);
                    getPlaybackActivity().requestEventsForDay();
                    refreshOperationButtons();
                    setDeleteDownloadVisible(false);
                    getPlaybackActivity().updateBottomTabs(false);
                }
                break;
            case R.id.current_date_tv:
                if (getPlaybackActivity() != null && appContext != null && appContext.appIsLogin()) {
                    DataRecordUtils.trackViewEvent(getString(R.string.operands_date),
                            getString(R.string.action_click), appContext.getUsername(),
                            getActivity(), new HashMap<>());
                }
                if(getPlaybackActivity() != null) {
                    // Closes the dialog before the activity toggles its date picker.
                    dismiss();
                    getPlaybackActivity().toggleDatePicker();
                    setDeleteDownloadVisible(false);
                    getPlaybackActivity().updateBottomTabs(false);
                }
                break;
            case R.id.next_day_iv:
                if (getPlaybackActivity() != null && appContext != null && appContext.appIsLogin()) {
                    DataRecordUtils.trackViewEvent(getString(R.string.operands_switch_day),
                            getString(R.string.action_click), appContext.getUsername(),
                            getActivity(), new HashMap<>());
                }
                if(getPlaybackActivity() != null) {
                    // The same sequence as the previous-day case, moving one day forward instead.
                    this.currentTime += 86400000L;
                    getPlaybackActivity().setCalendarTime(this.currentTime);
                    getPlaybackActivity().requestEventsForDay();
                    refreshOperationButtons();
                    setDeleteDownloadVisible(false);
                    getPlaybackActivity().updateBottomTabs(false);
                }
                break;
            case R.id.delete_iv:
                if (getPlaybackActivity() != null && appContext != null && appContext.appIsLogin()) {
                    DataRecordUtils.trackViewEvent(getString(R.string.operands_delete_list),
                            getString(R.string.action_click), appContext.getUsername(),
                            getActivity(), new HashMap<>());
                }
                // Mode 2 passes the dialog's device, the activity's playback device, the channel,
                // the shown day and the playing event time. The direct casts expect the host to be
                // `PlaybackCloudStorageActivity`.
                CloudStorageRecordFilesOperationActivity.launch(getActivity(), 2, deviceId,
                        ((PlaybackCloudStorageActivity) getActivity()).getPlaybackDeviceId(), channelId, currentTime,
                        getPlaybackActivity()!=null? getPlaybackActivity().getPlayingEventTime():0L,
                        ((PlaybackCloudStorageActivity) getActivity()).getBusinessType(),
                        ((PlaybackCloudStorageActivity) getActivity()).getListType());
                break;
            case R.id.download_iv:
                if (getPlaybackActivity() != null && appContext != null && appContext.appIsLogin()) {
                    DataRecordUtils.trackViewEvent(getString(R.string.operands_download_list),
                            getString(R.string.action_click), appContext.getUsername(),
                            getActivity(), new HashMap<>());
                }
                // Mode 1 passes the same values as the delete case.
                CloudStorageRecordFilesOperationActivity.launch(getActivity(), 1, deviceId,
                        ((PlaybackCloudStorageActivity) getActivity()).getPlaybackDeviceId(), channelId, currentTime,
                        getPlaybackActivity()!=null? getPlaybackActivity().getPlayingEventTime():0L,
                        ((PlaybackCloudStorageActivity) getActivity()).getBusinessType(),
                        ((PlaybackCloudStorageActivity) getActivity()).getListType());
                break;
            default:
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window animation depends on orientation. In landscape the dialog also gets
        // full-screen flags, no title and immersive system UI flags before any content is set.
        Dialog mDialog = new Dialog(getActivity());
        if (DeviceUtils.isLandscape(getActivity())) {
            mDialog.getWindow().getAttributes().windowAnimations = R.style.preview_select_device_animation_land;
        } else {
            mDialog.getWindow().getAttributes().windowAnimations = R.style.preview_select_device_animation_port;
        }

        if (DeviceUtils.isLandscape(getActivity())) {
            mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        // Whenever the system bars become visible again in landscape, full screen is reapplied.
        mDialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Logger.log(TAG, "onSystemUiVisibilityChange::visibility = " + visibility);
                if (visibility == View.VISIBLE && DeviceUtils.isLandscape(IPCApplication.instance)) {
                    applyFullScreen();
                }
            }
        });
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_cloud_storage_records_list, container, false);
        // `initView` runs against the freshly inflated view; `onViewCreated` follows it and sets
        // up `immersionBar`.
        initView(this.rootView);

        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Looks the list fragment up in the parent manager rather than the child manager and
        // removes it if found. Allowing state loss lets the commit go through even after state has
        // been saved.
        CloudStorageDownloadedListFragment downloadListFragment = (CloudStorageDownloadedListFragment) requireFragmentManager()
                .findFragmentById(R.id.cloud_storage_record_list_fragment);
        if (downloadListFragment != null) {
            requireFragmentManager().beginTransaction().remove(downloadListFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns off dimming. Portrait fills the whole screen, while landscape pins the dialog to
        // the right with its width taken from index 1 of `getScreenSize` and full height. The
        // background is made transparent.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        if (!DeviceUtils.isLandscape(getActivity())) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.gravity = Gravity.RIGHT;
            params.width = DeviceUtils.getScreenSize(getActivity())[1];
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Created here, after the view exists, so a call to `applyFullScreen` before this point is
        // a no-op.
        this.immersionBar = ImmersionBar.with(getActivity());
        if (DeviceUtils.isLandscape(getActivity())) {
            applyFullScreen();
        }
    }

}
