/*
 * Shows the alarm sound choices for one detection type on a device channel and sends the user's
 * choice to the device. When the view is created, initData reads the detection type and loads the
 * current sound and play count from the cached linkage capability. initView then builds a
 * system-sound list from the supported audio types and a custom-sound list, and a request for the
 * custom list is sent. Each change (select a sound, set the play count, delete, refresh the list)
 * is an asynchronous request whose returned id is kept in a field. The registered event handler
 * matches incoming events against those ids, then refreshes the lists from the cached data.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.common.AnchoredPopupWindow;
import com.jaltatia.ipc.ui.deviceSetting.SettingGreeterMuteTriggersDialog;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingCustomRingtoneRecordDialog;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警铃声列表页
 */
public class SettingPersonalizedAudioListFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, View.OnTouchListener, SettingItemView.OnSettingItemClickListener, IPCMediaPlayer.OnUploadStatusChangeListener, PermissionUtils.PermissionCallback {

    /**
     * Used as the fragment-manager tag for the play-count dialog and the recording dialog.
     */
    public static final String TAG = "SettingPersonalizedAudioListFragment";

    /**
     * Audio types at or above this value are treated as custom recordings by the event handler.
     * Lower values are system types, which are found by their position in the supported list.
     */
    public static final int USER_DEF_AUDIO_TYPE_MIN = 0x2003;
    /**
     * Upper bound of the play-count dialog, which offers the counts 1 to 5.
     */
    public static final int MAX_PLAY_TIMES = 5;

    /**
     * Read from the "setting_detection_type" argument, defaulting to -1. It picks which pair of
     * linkage getters loadLinkageCapability reads and is sent with every set request.
     */
    private int detectionType;
    private View rootView;
    private RecyclerView systemAudioRecyclerView;
    private SettingItemView playTimesItem;
    private RecyclerView userDefAudioRecyclerView;
    private RelativeLayout addLayout;
    private LinearLayout customAudioLayout;

    private SystemPersonalizedAudioListAdapter systemAudioAdapter;
    private UserDefAudioListAdapter userDefAudioAdapter;

    private AnchoredPopupWindow popupMenu;
    private float touchRawX;
    private float touchRawY;

    /**
     * The sound currently in effect. Both adapters compare against it to place the check mark, and
     * it is reset to 0 when it matches neither list.
     */
    private int selectedAudioType;
    /**
     * Play count shown on the settings item and sent with every set request. It is refreshed from
     * the device cache after a confirmed change, not when the user picks a value.
     */
    private int playTimes;
    private int recordedAudioId;
    private int maxUserDefAudioNum;

    /**
     * Each request-id field holds the value returned by the last request of its kind. A positive
     * value is an id matched against event.id. Any other value is an error code that has already
     * been shown.
     */
    private int setAudioRequestId;
    private int playTimesRequestId;
    /**
     * Audio id of the last delete request, compared with selectedAudioType when the delete
     * response arrives.
     */
    private int deletingAudioId;
    private int deleteRequestId;
    private int userDefListRequestId;
    /**
     * Audio id to record once the microphone permission is granted. -1 stands for a new recording
     * from the add button.
     */
    private int pendingPermissionAudioId;

    /**
     * Routes device responses by request id. param0 equal to 0 means success; otherwise param1
     * carries the error code used for the toast.
     */
    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Response to a sound change from either list. On success, the matching row is
            // redrawn, the state is re-read from the cache, and a test playback of the chosen
            // sound is requested.
            if (event.id == setAudioRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    if (selectedAudioType >= USER_DEF_AUDIO_TYPE_MIN) {
                        userDefAudioAdapter.setItems(getUserDefAudioList());
                    } else if (systemAudioAdapter != null) {
                        // System rows are keyed by position, so the type's index in the supported
                        // list gives the single row to rebind.
                        int index = getSystemAudioTypeList().indexOf(selectedAudioType);
                        systemAudioAdapter.notifyItemRangeChanged(index, 1);
                    }
                    // Re-reads selectedAudioType and playTimes from the device cache so the UI
                    // reflects what the device accepted.
                    loadLinkageCapability();
                    if (selectedAudioType >= USER_DEF_AUDIO_TYPE_MIN) {
                        userDefAudioAdapter.setItems(getUserDefAudioList());
                    } else if (systemAudioAdapter != null) {
                        int index = getSystemAudioTypeList().indexOf(selectedAudioType);
                        systemAudioAdapter.notifyItemRangeChanged(index, 1);
                    }
                    // Runs only after a confirmed change, so the device plays the newly selected
                    // sound.
                    testUserDefAudioAlarm();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == playTimesRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    loadLinkageCapability();
                    playTimesItem.setRightText(playTimes + getString(R.string.common_times));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == deleteRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    if (deletingAudioId == selectedAudioType) {
                        selectedAudioType = 0;
                    }
                    userDefAudioAdapter.setItems(getUserDefAudioList());
                    if (systemAudioAdapter != null) {
                        systemAudioAdapter.setItems(getSystemAudioTypeList());
                    }
                    updateAddButtonVisibility();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == userDefListRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    userDefAudioAdapter.setItems(getUserDefAudioList());
                    updateAddButtonVisibility();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    protected void onViewInit() {
        titleBar.setDividerVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        titleBar.setCenterTitle(getString(R.string.setting_ipc_warning_voice_type));
    }

    @Override
    public void onSwitchClick(SettingItemView item) {

    }

    @Override
    public void onItemClick(SettingItemView item) {
        int viewId = item.getId();
        if (viewId == R.id.personalized_audio_play_times_item) {
            showPlayTimesDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callbacks required by the implemented listener interfaces; this screen takes no action on
     * them.
     */
    @Override
    public void onUploadStatusChange(boolean isUploaded, int errorCode) {

    }

    @Override
    public void onDisplaySaverPicIDCallBack(int displaySaverPicID) {

    }

    @Override
    public void onGreeterFileIDCallBack(int greeterFileID) {

    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        if (PermissionUtils.hasFragmentPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showRecordDialog(pendingPermissionAudioId);
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean shouldShowRational) {
        // On denial, shows a dialog with the microphone text that directs the user to the system
        // settings.
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_microphone));
    }

    /**
     * Binds system sound rows whose items are audio type integers. Types 0 to 11 each map to a
     * label string; other values set no text. A tap sends a set request, and the check mark moves
     * only after the device confirms.
     */
    public class SystemPersonalizedAudioListAdapter extends BaseRecyclerAdapter<Integer> {

        public SystemPersonalizedAudioListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder vh, final int position) {
            final int audioType = items.get(position);
            TextView textView = (TextView) vh.findViewCached(R.id.item_display_data_tv);
            ImageView imageView = (ImageView) vh.findViewCached(R.id.item_selected_iv);
            // The check mark is shown only on the row whose type equals selectedAudioType.
            ViewUtils.setVisibilities(audioType == selectedAudioType ? View.VISIBLE : View.GONE, imageView);
            switch (audioType) {
                case 0:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_alarm));
                    break;
                case 1:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_notice));
                    break;
                case 2:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_alert_area));
                    break;
                case 3:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_dangerous_area));
                    break;
                case 4:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_no_parking));
                    break;
                case 5:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_monitoring_area));
                    break;
                case 6:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_welcome));
                    break;
                case 7:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_no_touching));
                    break;
                case 8:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_no_admittance));
                    break;
                case 9:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_deep_water));
                    break;
                case 10:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_no_climbing));
                    break;
                case 11:
                    ViewUtils.setTextIfPresent(textView, getString(R.string.setting_personalized_audio_rubbish_classify));
                    break;
                default:
                    break;
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSystemAudioType(audioType);
                }
            });
        }
    }

    /**
     * Reads the supported types from the cached capability on every call; no copy is kept in this
     * fragment.
     */
    private List<Integer> getSystemAudioTypeList() {
        return appContext.devGetAlarmAudioTypeCapabilityBean(deviceBean.getDeviceID(), listType, channelId).getSupportedAudioTypeList();
    }

    /**
     * Linear scan of the supported list. Comparing the Integer element with the int argument
     * unboxes it, so the values themselves are compared.
     */
    private boolean isSystemAudioType(int audioType) {
        for (int i = 0; i < getSystemAudioTypeList().size(); i++) {
            if (getSystemAudioTypeList().get(i) == audioType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches against the audio ids in the cached custom list, which is filled by
     * requestUserDefAudioList responses.
     */
    private boolean isUserDefAudioType(int audioType) {
        for (int i = 0; i < getUserDefAudioList().size(); i++) {
            if (getUserDefAudioList().get(i).getAudioID() == audioType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Custom recordings for this device, channel and list type, read from the app cache on each
     * call.
     */
    private List<UserDefineAudioBean> getUserDefAudioList() {
        return appContext.devGetUserDefAudioAlarmList(deviceBean.getDeviceID(), this.channelId, listType);
    }

    /**
     * Binds custom sound rows. Each row shows its name, or the default custom label when the name
     * is empty. A tap selects the sound, a long press opens the delete/edit menu, and the edit
     * icon re-records it.
     */
    public class UserDefAudioListAdapter extends BaseRecyclerAdapter<UserDefineAudioBean> {

        public UserDefAudioListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder vh, final int position) {
            final UserDefineAudioBean item = items.get(position);
            ImageView editIv = (ImageView) vh.findViewCached(R.id.item_custom_edit_iv);
            TextView titleTv = (TextView) vh.findViewCached(R.id.item_custom_edit_audio_name_tv);
            ImageView selectIv = (ImageView) vh.findViewCached(R.id.item_custom_audio_selected_iv);
            ViewUtils.setTextIfPresent(titleTv, item.getAudioName().isEmpty() ? getString(R.string.setting_ringtone_custom) : item.getAudioName());
            ViewUtils.setVisibilities(selectedAudioType == item.getAudioID() ? View.VISIBLE : View.GONE, selectIv);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUserDefAudioType(item.getAudioID());
                }
            });
            // The touch listener only notes where the press started, so the popup menu can open at
            // the finger's position.
            vh.itemView.setOnTouchListener(SettingPersonalizedAudioListFragment.this);
            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the click that would select the
                    // sound does not also fire.
                    showUserDefAudioMenu(v, item.getAudioID(), position);
                    return true;
                }
            });
            editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkRecordPermissionAndRecord(item.getAudioID());
                }
            });
        }
    }

    /**
     * Returns null when no recording has the id, for example for -1 from the add button.
     */
    private UserDefineAudioBean getUserDefAudioById(int audioID) {
        List<UserDefineAudioBean> userDefAudioList = getUserDefAudioList();
        for (int i = 0; i < userDefAudioList.size(); i++) {
            if (userDefAudioList.get(i).getAudioID() == audioID) {
                return userDefAudioList.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Remember where the press started so the long-press menu can be placed there
        if (action == MotionEvent.ACTION_DOWN) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
        }
        // Returning false leaves the event unconsumed, so the row's click and long-click handling
        // still run.
        return false;
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // -1 means there is no existing recording, so the recorder creates a new one.
        if (viewID == R.id.setting_custom_audio_add_layout) {
            checkRecordPermissionAndRecord(-1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personalized_audio_list, container, false);
        initData();
        initView(rootView);
        appContext.registerEventListener(mAppEventHandler);
        requestUserDefAudioList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // its views are gone.
        appContext.unregisterEventListener(mAppEventHandler);
    }

    private void initView(View rootView) {
        playTimesItem = rootView.findViewById(R.id.personalized_audio_play_times_item);
        // Shows the count loaded by initData and listens for clicks on the item.
        playTimesItem.setRightText(playTimes + getString(R.string.common_times))
                .setOnSettingItemClickListener(this).setVisibility(View.VISIBLE);
        addLayout = rootView.findViewById(R.id.setting_custom_audio_add_layout);
        addLayout.setOnClickListener(this);
        initSystemAudioList(rootView);
        initUserDefAudioList(rootView);
    }

    private void initUserDefAudioList(View rootView) {
        customAudioLayout = rootView.findViewById(R.id.setting_custom_audio_layout);
        // The custom section is hidden when the device lacks personalized audio support; its list
        // is still created.
        ViewUtils.setVisibilities(deviceBean.isSupportPersonalizedAudio() ? View.VISIBLE : View.GONE, rootView.findViewById(R.id.setting_custom_audio_layout));
        userDefAudioRecyclerView = rootView.findViewById(R.id.setting_custom_audio_rv);
        userDefAudioRecyclerView.setNestedScrollingEnabled(false);
        userDefAudioRecyclerView.setHasFixedSize(true);
        userDefAudioAdapter = new UserDefAudioListAdapter(getActivity(), R.layout.listitem_user_def_audio);
        userDefAudioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        userDefAudioRecyclerView.addItemDecoration(new TPDividerItemDecoration(getActivity(), 1));
        userDefAudioRecyclerView.setAdapter(userDefAudioAdapter);
    }

    /**
     * The parameter is the audio id to record. It is stored before the permission request so the
     * grant callback resumes with the same target.
     */
    private void checkRecordPermissionAndRecord(int deletingAudioId) {
        pendingPermissionAudioId = deletingAudioId;
        if (PermissionUtils.hasFragmentPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showRecordDialog(deletingAudioId);
        } else {
            PermissionUtils.requestFragmentPermissions(this, this, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * With an empty supported list, the section and the play-count item are hidden and
     * systemAudioAdapter stays null. The event handler checks for that null.
     */
    private void initSystemAudioList(View rootView) {
        List<Integer> supportAlarmVoiceTypeList = getSystemAudioTypeList();
        systemAudioRecyclerView = rootView.findViewById(R.id.setting_system_audio_rv);
        systemAudioRecyclerView.setNestedScrollingEnabled(false);
        systemAudioRecyclerView.setHasFixedSize(true);
        if (!supportAlarmVoiceTypeList.isEmpty()) {
            ViewUtils.setVisibilities(View.VISIBLE, rootView.findViewById(R.id.setting_system_audio_list_title_tv), systemAudioRecyclerView, playTimesItem);
            systemAudioAdapter = new SystemPersonalizedAudioListAdapter(getActivity(), R.layout.listitem_setting_greeter_ringtone);
            systemAudioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            systemAudioRecyclerView.addItemDecoration(new TPDividerItemDecoration(getActivity(), 1));
            systemAudioRecyclerView.setAdapter(systemAudioAdapter);
            systemAudioAdapter.setItems(supportAlarmVoiceTypeList);
        } else {
            ViewUtils.setVisibilities(View.GONE, rootView.findViewById(R.id.setting_system_audio_list_title_tv), systemAudioRecyclerView, playTimesItem);
        }
    }

    private void initData() {
        // Without the argument, the value is -1, and loadLinkageCapability then matches no case.
        detectionType = getArguments().getInt("setting_detection_type", -1);
        // Assumes the host is a DeviceSettingModifyActivity; deviceBean and listType come from it.
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        // Upper limit of custom recordings, used by updateAddButtonVisibility.
        maxUserDefAudioNum = appContext.devGetAlarmAudioTypeCapabilityBean(deviceBean.getDeviceID(), listType, channelId).getUserDefAudioAlarmMaxNum();
        loadLinkageCapability();
        pendingPermissionAudioId = -1;
    }

    /**
     * Builds options such as "1" to "5" followed by the times string and preselects the current
     * count by text. If playTimes is outside 1 to 5, indexOf yields -1. A choice maps back by
     * index plus one, so the third option sends 3.
     */
    private void showPlayTimesDialog() {
        ArrayList<String> optionList = new ArrayList<>();
        for (int i = 1; i <= MAX_PLAY_TIMES; i++) {
            optionList.add(String.valueOf(i) + getString(R.string.common_times));
        }
        SettingGreeterMuteTriggersDialog.newInstance(getString(R.string.setting_personalized_audio_play_times), optionList, optionList.indexOf(String.valueOf(playTimes) + getString(R.string.common_times)))
                .setOnItemSelectedListener(new SettingGreeterMuteTriggersDialog.OptionSelectListener() {
                    @Override
                    public void onItemSelected(SettingGreeterMuteTriggersDialog dialog, String option) {
                        setPlayTimes(optionList.indexOf(option) + 1);
                        dialog.dismiss();
                    }
                }).show(requireFragmentManager(), TAG);
    }

    private void setSystemAudioType(int audioType) {
        // Passes true as the flag here; setPlayTimes passes false with the current sound. Loading
        // is shown only when a request id comes back.
        int ret = appContext.devReqSetSmartEventAlarmAudioTypeOrPlayTimes(deviceBean.getDeviceID(), detectionType, true, audioType, playTimes, listType, channelId);
        this.setAudioRequestId = ret;
        if (ret > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(ret));
        }
    }

    /**
     * Same request as setSystemAudioType, called from custom rows with a recording's audio id.
     */
    private void setUserDefAudioType(int audioType) {
        int ret = appContext.devReqSetSmartEventAlarmAudioTypeOrPlayTimes(deviceBean.getDeviceID(), detectionType, true, audioType, playTimes, listType, channelId);
        this.setAudioRequestId = ret;
        if (ret > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(ret));
        }
    }

    /**
     * Builds the long-press popup. Its second item is relabeled as edit and re-records the sound,
     * and the popup opens at the press point recorded by onTouch.
     */
    private void showUserDefAudioMenu(View anchorView, final int audioID, final int position) {
        View menuContentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_delete_or_mark_device_menu, null);
        TextView deleteItem = (TextView) menuContentView.findViewById(R.id.message_dialog_delete_item);
        TextView markItem = (TextView) menuContentView.findViewById(R.id.message_dialog_mark_item);

        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                deleteUserDefAudio(audioID);
            }
        });
        markItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.dismiss();
                checkRecordPermissionAndRecord(audioID);
            }
        });
        markItem.setText(getString(R.string.setting_passenger_flow_statistics_edit));
        // Kept in a field so the item listeners created above can dismiss it.
        popupMenu = new AnchoredPopupWindow(getActivity(), menuContentView, anchorView, (int) touchRawX, (int) touchRawY);
    }

    /**
     * Opens the recorder titled with the existing recording's name, or the default custom label
     * for a new one. After a save, the custom list is requested again, so the new row appears when
     * that response arrives.
     */
    private void showRecordDialog(int deletingAudioId) {
        UserDefineAudioBean userDefineAudioBean = getUserDefAudioById(deletingAudioId);
        SettingCustomRingtoneRecordDialog.newInstance(deviceBean.getDeviceID(), channelId, listType,
                        0, deletingAudioId, 1, userDefineAudioBean != null ? userDefineAudioBean.getAudioName() : getString(R.string.setting_ringtone_custom))
                .setResultListener(new SettingCustomRingtoneRecordDialog.RingtoneSaveListener() {
                    @Override
                    public void onRingtoneSaved(SettingCustomRingtoneRecordDialog dialog, int ringtoneID) {
                        recordedAudioId = ringtoneID;
                        requestUserDefAudioList();
                        dialog.dismiss();
                    }
                }).show(requireFragmentManager(), TAG);
    }

    private void deleteUserDefAudio(int audioID) {
        // Stored so the delete response can tell whether the selected sound was removed.
        this.deletingAudioId = audioID;
        // The delete call takes an array; this screen always sends a single id.
        int[] audioArray = new int[1];
        audioArray[0] = audioID;
        int ret = appContext.devReqDeleteUserDefAudios(deviceBean.getDeviceID(), this.channelId, audioArray, listType);
        this.deleteRequestId = ret;
        if (ret > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(ret));
        }
    }

    private void requestUserDefAudioList() {
        // Loading is not shown for this request; a failure to send only raises a toast.
        int ret = appContext.devReqGetUserDefAudioAlarmList(deviceBean.getDeviceID(), listType, this.channelId, false);
        this.userDefListRequestId = ret;
        if (ret <= 0) {
            showToast(appContext.getErrorMessage(ret));
        }
    }

    private void setPlayTimes(int playTimes) {
        // Sends the current sound together with the new count. The playTimes field is updated only
        // after success, through loadLinkageCapability.
        int ret = appContext.devReqSetSmartEventAlarmAudioTypeOrPlayTimes(deviceBean.getDeviceID(), detectionType, false, selectedAudioType, playTimes, listType, channelId);
        this.playTimesRequestId = ret;
        if (ret > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(ret));
        }
    }

    private void testUserDefAudioAlarm() {
        // Asks the device to play the selected sound once.
        appContext.devReqTestUserDefAudioAlarm(deviceBean.getDeviceID(), this.channelId, selectedAudioType, true, listType);
    }

    private void updateAddButtonVisibility() {
        List<UserDefineAudioBean> userDefineAudioBeans = getUserDefAudioList();
        // A null list counts as below the limit. With a maximum of 3, two recordings keep the add
        // button visible and three hide it.
        if (userDefineAudioBeans == null || userDefineAudioBeans.size() < maxUserDefAudioNum) {
            ViewUtils.setVisibilities(View.VISIBLE, rootView.findViewById(R.id.setting_custom_audio_add_layout));
        } else {
            ViewUtils.setVisibilities(View.GONE, rootView.findViewById(R.id.setting_custom_audio_add_layout));
        }
    }

    /**
     * Loads the current play count and sound for the detection type from the cached linkage
     * capability.
     */
    private void loadLinkageCapability() {
        LinkageCapabilityBean linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(deviceBean.getDeviceID(), listType, this.channelId);
        // Detection types 0 to 18 each map to their own pair of getters. Any other value leaves
        // both fields unchanged.
        switch (detectionType) {
            case 0:
                playTimes = linkageCapabilityBean.getMdSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getMdSoundAlarmType();
                break;
            case 1:
                playTimes = linkageCapabilityBean.getOdSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getOdSoundAlarmType();
                break;
            case 2:
                playTimes = linkageCapabilityBean.getIdSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getIdSoundAlarmType();
                break;
            case 3:
                playTimes = linkageCapabilityBean.getPpdSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getPpdSoundAlarmType();
                break;
            case 4:
                playTimes = linkageCapabilityBean.getLcdSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getLcdSoundAlarmType();
                break;
            case 5:
                playTimes = linkageCapabilityBean.getErSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getErSoundAlarmType();
                break;
            case 6:
                playTimes = linkageCapabilityBean.getLrSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getLrSoundAlarmType();
                break;
            case 7:
                playTimes = linkageCapabilityBean.getWdSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getWdSoundAlarmType();
                break;
            case 8:
                playTimes = linkageCapabilityBean.getPgSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getPgSoundAlarmType();
                break;
            case 9:
                playTimes = linkageCapabilityBean.getFmSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getFmSoundAlarmType();
                break;
            case 10:
                playTimes = linkageCapabilityBean.getPdSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getPdSoundAlarmType();
                break;
            case 11:
                playTimes = linkageCapabilityBean.getTlSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getTlSoundAlarmType();
                break;
            case 12:
                playTimes = linkageCapabilityBean.getTtSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getTtSoundAlarmType();
                break;
            case 13:
                playTimes = linkageCapabilityBean.getTltSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getTltSoundAlarmType();
                break;
            case 14:
                playTimes = linkageCapabilityBean.getWfdSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getWfdSoundAlarmType();
                break;
            case 15:
                playTimes = linkageCapabilityBean.getScSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getScSoundAlarmType();
                break;
            case 16:
                playTimes = linkageCapabilityBean.getAeSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getAeSoundAlarmType();
                break;
            case 17:
                playTimes = linkageCapabilityBean.getFdSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getFdSoundAlarmType();
                break;
            case 18:
                playTimes = linkageCapabilityBean.getCdSoundAlarmTimes();
                selectedAudioType = linkageCapabilityBean.getCdSoundAlarmType();
                break;
        }
        // Fall back to type 0 when the configured audio is neither a system nor a custom one
        if (!isSystemAudioType(selectedAudioType) && !isUserDefAudioType(selectedAudioType)) {
            selectedAudioType = 0;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
