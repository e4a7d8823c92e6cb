/*
 * Lets the user pick the enter or leave greeter ringtone for a device from three sources: a "none"
 * row, a built-in list, and recorded custom files. Tapping a row either asks the device directly
 * to set that audio, or first uploads a bundled audio file through an IPCMediaPlayer. The device's
 * answer comes back as an app event matched by request id in onAppEvent. Two ids are kept apart:
 * savedRingtoneId is what the device has confirmed and drives every check mark, while
 * selectedRingtoneId is the pending choice, copied into the saved id on success and reset from it
 * on failure. The custom list is rebuilt from the device's greeter config after each change.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.GreeterFile;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.common.AnchoredPopupWindow;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingCustomRingtoneRecordDialog;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * greeter ringtone list page
 */
public class SettingRingtoneListFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, IPCMediaPlayer.OnUploadStatusChangeListener, PermissionUtils.PermissionCallback, View.OnTouchListener {
    public final static String TAG = SettingRingtoneListFragment.class.getSimpleName();

    public final static String FILE_SUFFIX = ".alaw";
    public final static String FILE_ID_PREFIX = "ringtone_file_id_";
    public final static String DIR_AUDIOS = "audios";

    /**
     * Holds the title and check-mark views of one built-in ringtone row.
     */
    public class RingtoneVH extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView selectedIv;

        private RingtoneVH(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_display_data_tv);
            selectedIv = itemView.findViewById(R.id.item_selected_iv);
        }
    }

    /**
     * Binds the built-in ringtone rows from the greeterFiles field, which initData fills with
     * every non-custom file.
     */
    private class RingtoneAdapter extends RecyclerView.Adapter<RingtoneVH> {

        @Override
        public RingtoneVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_setting_greeter_ringtone, parent, false);
            RingtoneVH ringtoneVH = new RingtoneVH(itemView);
            return ringtoneVH;
        }

        @Override
        public void onBindViewHolder(RingtoneVH holder, final int position) {

            holder.titleText.setText(greeterFiles.get(position).getName());

            // The check mark follows the confirmed id, not the pending one, so a tap shows no mark
            // until the device accepts it.
            holder.selectedIv.setVisibility(greeterFiles.get(position).getID() == savedRingtoneId ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 files are set on the device by id alone. Any other type must first be
                    // uploaded, and onUploadStatusChange then sets it as the greeter audio.
                    selectedRingtoneId = greeterFiles.get(position).getID();
                    if (greeterFiles.get(position).getType() == 3) {
                        setGreeterAudio(selectedRingtoneId);
                    } else {
                        ringtoneUri = getRingtoneUri(selectedRingtoneId);
                        //upload file
                        uploadRingtoneFile();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return greeterFiles.size();
        }
    }

    /**
     * Binds the custom (type 2) rows. Tap sets the file as greeter audio, long press opens a
     * delete/edit menu, and the edit icon opens the recorder for that file.
     */
    public class GreeterUserDefFileListAdapter extends BaseRecyclerAdapter<GreeterFile> {
        public GreeterUserDefFileListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder viewHolder, int position) {
            final GreeterFile file = items.get(position);
            ImageView editIv = (ImageView) viewHolder.findViewCached(R.id.item_custom_edit_iv);
            TextView titleTv = (TextView) viewHolder.findViewCached(R.id.item_custom_edit_audio_name_tv);
            ImageView checkIv = (ImageView) viewHolder.findViewCached(R.id.item_custom_audio_selected_iv);
            // A custom file with an empty name is shown with the default custom ringtone label.
            ViewUtils.setTextIfPresent(titleTv, file.getName().isEmpty() ? getString(R.string.setting_ringtone_custom) : file.getName());
            ViewUtils.setVisibilities(savedRingtoneId == file.getID() ? View.VISIBLE : View.GONE, checkIv);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedRingtoneId = file.getID();
                    setGreeterAudio(file.getID());
                }
            });
            // Records the touch-down point so the long-press popup below can be anchored where the
            // finger is.
            viewHolder.itemView.setOnTouchListener(SettingRingtoneListFragment.this);

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    View menu = LayoutInflater.from(SettingRingtoneListFragment.this.getActivity()).inflate(R.layout.dialog_message_delete_or_mark_device_menu, null);
                    TextView deleteItem = menu.findViewById(R.id.message_dialog_delete_item);
                    TextView markItem = menu.findViewById(R.id.message_dialog_mark_item);
                    deleteItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupMenu.dismiss();
                            deleteCustomRingtone(file.getID());
                        }
                    });
                    markItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupMenu.dismiss();
                            checkRecordPermission(file.getID());
                        }
                    });
                    markItem.setText(getString(R.string.setting_passenger_flow_statistics_edit));
                    // The popup is anchored at the raw screen coordinates saved by onTouch on the
                    // last ACTION_DOWN.
                    popupMenu = new AnchoredPopupWindow(SettingRingtoneListFragment.this.getActivity(), menu, view, (int) touchRawX, (int) touchRawY);
                    return true;

                }
            });

            editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkRecordPermission(file.getID());
                }
            });
        }
    }

    /**
     * Relays app events to onAppEvent. Registered in onCreateView and unregistered in onDestroy.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };


    /**
     * File URI of the built-in ringtone being uploaded. It is set just before uploadRingtoneFile,
     * which writes it into the upload payload.
     */
    private String ringtoneUri;
    private View rootView;

    private RelativeLayout noneLayout;
    private ImageView noneSelectedIv;
    private RecyclerView systemRecyclerView;
    private RingtoneAdapter systemRingtoneAdapter;
    private RecyclerView customRecyclerView;
    private RelativeLayout customResultLayout;
    private GreeterUserDefFileListAdapter customRingtoneAdapter;

    /**
     * Ids returned by the three kinds of device request. onAppEvent compares an event's id with
     * them to tell which request finished.
     */
    private int setGreeterRequestId;
    private int deleteRequestId;
    private int userDefAudioRequestId;
    private int selectedRingtoneId;
    /**
     * Id of the custom file the recorder works on, or -1 when a new recording is being made.
     * Delete failures also restore the pending selection to it.
     */
    private int customRingtoneId;
    private int savedRingtoneId;
    private int greeterType;

    private IPCMediaPlayer mediaPlayer;
    /**
     * Non-custom greeter files for the current greeter type, filled once by initData.
     */
    private ArrayList<GreeterFile> greeterFiles = new ArrayList<>();
    AnchoredPopupWindow popupMenu;

    /**
     * Screen position of the last touch-down on a custom row, used to place the long-press menu.
     */
    float touchRawX;
    float touchRawY;

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
        releaseMediaPlayer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting_ringtone_list, container, false);
        // initData must run before initView, because the views read savedRingtoneId and the file
        // lists when first bound.
        initData();
        initView(rootView);

        appContext.registerEventListener(appEventHandler);
        return rootView;
    }

    private void initData() {
        // greeter type 1: enter ringtone, 2: leave ringtone
        greeterType = getArguments().getInt("setting_greeter_ringtone_type", 1);
        GreeterBean greeterBean = appContext.devGetGreeterConfig(deviceBean.getDeviceID(), listType);
        // The pending selection starts equal to the confirmed one, so nothing is pending on entry.
        savedRingtoneId = selectedRingtoneId = (greeterType == 1) ? greeterBean.getEnterID() : greeterBean.getLeaveID();
        customRingtoneId = -1;
        // A saved id inside 0x2000..0x2fff is also taken as the current custom id. A later type 2
        // file in the loop below overwrites it.
        if (savedRingtoneId >= 0x2000 & savedRingtoneId <= 0x2fff) {
            customRingtoneId = savedRingtoneId;
        }

        // Splits the config's files by type: each type 2 file overwrites customRingtoneId, so the
        // last one wins, and all others go to the built-in list.
        List<GreeterFile> greeterFiles = greeterBean.getGreeterFiles(greeterType == 1);
        for (GreeterFile file : greeterFiles) {
            if (file.getType() == 2) {
                customRingtoneId = file.getID();
            } else {
                this.greeterFiles.add(file);
            }
        }
    }

    private void initView(View rootView) {
        //none
        noneLayout = rootView.findViewById(R.id.setting_ringtone_none_layout);
        noneSelectedIv = rootView.findViewById(R.id.setting_ringtone_none_selected_iv);
        // An id of 0 stands for no ringtone; selectNoRingtone sends 0.
        noneSelectedIv.setVisibility(savedRingtoneId == 0 ? View.VISIBLE : View.GONE);
        //add
        customResultLayout = rootView.findViewById(R.id.setting_ringtone_custom_result_layout);
        customResultLayout.setOnClickListener(this);

        initCustomList(rootView);

        //predefined
        systemRecyclerView = rootView.findViewById(R.id.setting_ringtones_system_recyclerview);
        systemRecyclerView.setNestedScrollingEnabled(false);
        systemRecyclerView.setHasFixedSize(true);
        systemRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        systemRingtoneAdapter = new RingtoneAdapter();
        systemRecyclerView.setAdapter(systemRingtoneAdapter);
        systemRecyclerView.addItemDecoration(new TPDividerItemDecoration(getActivity(), 1));

        ViewUtils.setOnClickListeners(this, noneLayout);
    }

    /**
     * Marks the file as pending so onAppEvent can tell whether the deleted file was the active
     * one. Also removes the recorder's temp file on a background thread.
     */
    final void deleteCustomRingtone(int ringtoneFileId) {
        selectedRingtoneId = ringtoneFileId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(SettingCustomRingtoneRecordDialog.TEMP_SOUND_RECORD_PATH);
                if (file.exists())
                    file.delete();
            }
        }).start();
        deleteRequestId = appContext.devReqDeleteGreeterFile(selectedRingtoneId, deviceBean.getDeviceID(), listType);
        // A result of 0 or less means the request was not sent; it is passed to getErrorMessage
        // and the pending choice reverts to the custom id.
        if (deleteRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(deleteRequestId));
            selectedRingtoneId = customRingtoneId;
        }
    }

    /**
     * Stores the target file id for showRecordDialog, which may run later from
     * onPermissionGranted. Pass -1 to record a new file.
     */
    final void checkRecordPermission(int ringtoneFileId) {
        customRingtoneId = ringtoneFileId;
        if (PermissionUtils.hasFragmentPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showRecordDialog();
        } else {
            PermissionUtils.requestFragmentPermissions(this, this, Manifest.permission.RECORD_AUDIO);
        }
    }

    private void onAppEvent(IPCAppEvent.AppEvent event) {
        int id = event.id;
        // param0 of 0 means success; param1 carries the error code shown on failure.
        if (id == setGreeterRequestId) {
            dismissLoading();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
                selectedRingtoneId = savedRingtoneId;
            } else {
                // Only here does a pending choice become confirmed, after which the add row and
                // all check marks are refreshed.
                savedRingtoneId = selectedRingtoneId;
                updateCustomAddVisibility(rootView);
            }
            refreshSelection();
        } else if (deleteRequestId == id) {
            dismissLoading();
            if (event.param0 == 0) {
                customRingtoneAdapter.setItems(getCustomFiles());
                // Equal ids mean the deleted file was the active ringtone, so the confirmed choice
                // falls back to a type 3 built-in file; if several exist, the last one wins.
                if (savedRingtoneId == selectedRingtoneId) {
                    for (GreeterFile file : greeterFiles) {
                        if (file.getType() == 3) {
                            selectedRingtoneId = savedRingtoneId = file.getID();
                            systemRingtoneAdapter.notifyDataSetChanged();
                        }
                    }
                }
                customRingtoneId = -1;
                updateCustomAddVisibility(rootView);
            } else {
                selectedRingtoneId = customRingtoneId;
                showToast(appContext.getErrorMessage(event.param1));
            }

        } else if (id == userDefAudioRequestId) {
            if (event.param0 == 0) {
                customRingtoneAdapter.setItems(getCustomFiles());
                updateCustomAddVisibility(rootView);
                setGreeterAudio(selectedRingtoneId);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * Uploads a built-in ringtone through the media player. Upload results arrive in
     * onUploadStatusChange, which then sends the set-audio request.
     */
    private void uploadRingtoneFile() {
        if (mediaPlayer == null) {
            mediaPlayer = new IPCMediaPlayer(getActivity(), deviceBean.getDeviceID(), listType, appContext);
            mediaPlayer.setOnUploadStatusChangeListener(this);
        }
        if (mediaPlayer != null) {
            // The same doOperation(-1, 51) call also runs in releaseMediaPlayer before release.
            mediaPlayer.doOperation(-1, 51);
            mediaPlayer.setPlayType(16);
            // Size is three 32-bit ints (32 * 3 / 8 = 12 bytes), one terminator byte, and the
            // URI's length; a 30-character URI gives 12 + 1 + 30 = 43.
            TPByteArrayJNI tpByteArrayJNI = new TPByteArrayJNI(((Integer.SIZE * 3 / Byte.SIZE) + (1 /**end of string*/) + ringtoneUri.length()));

            // payload: ringtone id, greeter type, 0, file uri
            tpByteArrayJNI.putInt(selectedRingtoneId);
            tpByteArrayJNI.putInt(greeterType);
            tpByteArrayJNI.putInt(0);
            tpByteArrayJNI.putString(ringtoneUri);
            mediaPlayer.doOperation(-1, 50, -1, -1, -1L, tpByteArrayJNI);
        }
        // The loading state stays up through the upload and the set request, and is dismissed by a
        // failed upload or by the set-audio event.
        showLoading("");
    }

    /**
     * Opens the recorder for customRingtoneId. The current file's name is passed in, or the
     * default custom label when no custom file has that id, as with -1.
     */
    private void showRecordDialog() {
        GreeterFile file = findGreeterFile(customRingtoneId);
        SettingCustomRingtoneRecordDialog.newInstance(deviceBean.getDeviceID(), channelId, listType, greeterType, customRingtoneId, 0, file != null ? file.getName() : getString(R.string.setting_ringtone_custom))
                .setResultListener(new SettingCustomRingtoneRecordDialog.RingtoneSaveListener() {
                    @Override
                    public void onRingtoneSaved(SettingCustomRingtoneRecordDialog dialog, int customid) {
                        dialog.dismiss();
                        // The saved file's id becomes pending, and is set as greeter audio once
                        // the reloaded list arrives in onAppEvent.
                        selectedRingtoneId = customid;
                        requestUserDefAudioList();
                    }


                }).show(requireFragmentManager(), TAG);
    }

    /**
     * Looks the id up in the device's current custom files, not in the list the adapter shows;
     * returns null when none matches.
     */
    private GreeterFile findGreeterFile(int customRingtoneId) {
        for (GreeterFile file : getCustomFiles()) {
            if (file.getID() == customRingtoneId)
                return file;
        }
        return null;
    }

    /**
     * The reply comes back as an app event handled in onAppEvent; a result of 0 or less means it
     * was never sent.
     */
    private void requestUserDefAudioList() {
        userDefAudioRequestId = appContext.devReqGetUserDefAudioAlarmList(deviceBean.getDeviceID(), listType, channelId, true);
        if (userDefAudioRequestId <= 0) {
            showToast(appContext.getErrorMessage(userDefAudioRequestId));
        }
    }

    /**
     * Sends the id in the enter slot for type 1 or the leave slot for type 2, and -1 in the other
     * slot; greeterType 2 with id 7 sends (-1, 7).
     */
    private void setGreeterAudio(int recordId) {

        setGreeterRequestId = appContext.devReqSetGreeterAudio(greeterType == 1 ? recordId : -1, greeterType == 2 ? recordId : -1, deviceBean.getDeviceID(), listType);
        if (setGreeterRequestId <= 0) {
            // A request that could not be sent reverts the pending choice at once, since no event
            // will arrive to do it.
            selectedRingtoneId = savedRingtoneId;
            refreshSelection();
            showToast(appContext.getErrorMessage(setGreeterRequestId));
        } else {
            showLoading("");
        }
    }

    /**
     * Nulls the field so that a later upload builds a new player.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.doOperation(-1, 51);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Maps an id to a cached file, for example 5 to audios/ringtone_file_id_5.alaw under the cache
     * dir. The file is copied from the app assets when missing, and its file URI is returned.
     */
    private String getRingtoneUri(int greeterRingtoneID) {
        File ringtone = new File(FileStorageUtils.getCacheDir() + File.separator + DIR_AUDIOS + File.separator + FILE_ID_PREFIX.concat(String.valueOf(greeterRingtoneID)).concat(FILE_SUFFIX));
        if (!ringtone.exists()) {
            DeviceUtils.copyAsset(getActivity(), FILE_ID_PREFIX.concat(String.valueOf(greeterRingtoneID)).concat(FILE_SUFFIX), FILE_ID_PREFIX.concat(String.valueOf(greeterRingtoneID)).concat(FILE_SUFFIX), DIR_AUDIOS, FileStorageUtils.getCacheDir());
        }
        Uri uri = Uri.fromFile(ringtone);

        return uri.toString();
    }

    /**
     * Sends 0, which the page treats as no ringtone.
     */
    private void selectNoRingtone() {
        selectedRingtoneId = 0;
        setGreeterAudio(0);
    }


    /**
     * Titles the page by greeter type; any type other than 1 or 2 leaves the title empty.
     */
    @Override
    protected void onViewInit() {
        String title = "";
        if (greeterType == 1) {
            title = getString(R.string.setting_ringtone_enter);
        } else if (greeterType == 2) {
            title = getString(R.string.setting_ringtone_leave);
        }
        titleBar.setCenterTitle(title, getResources().getColor(R.color.black_80));
        titleBar.getLeftIv().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_back_iv:
                activity.finish();
                break;
            case R.id.setting_ringtone_none_layout:
                selectNoRingtone();
                break;
            case R.id.setting_custom_ringtone_add_iv:
            case R.id.setting_ringtone_custom_result_layout:
                // The add row and add icon start a new recording, marked by -1.
                checkRecordPermission(-1);
                break;
        }
    }

    /**
     * Builds the custom list from the device's current config and then shows or hides the add row.
     */
    private void initCustomList(View rootView) {
        List<GreeterFile> customFiles = getCustomFiles();

        customRecyclerView = rootView.findViewById(R.id.setting_greeter_custom_ringtone_rv);

        customRecyclerView.setNestedScrollingEnabled(false);
        customRecyclerView.setHasFixedSize(true);
        customRingtoneAdapter = new GreeterUserDefFileListAdapter(getActivity(), R.layout.listitem_user_def_audio);
        customRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        customRecyclerView.addItemDecoration(new TPDividerItemDecoration(getActivity(), 1));
        customRecyclerView.setAdapter(customRingtoneAdapter);
        customRingtoneAdapter.setItems(customFiles);

        updateCustomAddVisibility(rootView);
    }


    /**
     * Shows the add row only while the custom count is below the device's capability maximum: with
     * a maximum of 3, two files show it and three hide it.
     */
    private void updateCustomAddVisibility(View rootView) {
        List<GreeterFile> customFiles = getCustomFiles();
        int max = appContext.devGetAlarmAudioTypeCapabilityBean(deviceBean.getDeviceID(), listType, channelId).getUserDefAudioAlarmMaxNum();
        if (customFiles != null && customFiles.size() < max) {
            ViewUtils.setVisibilities(View.VISIBLE, rootView.findViewById(R.id.setting_ringtone_custom_result_layout));
        } else {
            ViewUtils.setVisibilities(View.GONE, rootView.findViewById(R.id.setting_ringtone_custom_result_layout));
        }
    }

    /**
     * Reads the config again on every call, so results follow the latest device data rather than
     * the list loaded by initData.
     */
    private List<GreeterFile> getCustomFiles() {
        List<GreeterFile> customFiles = new ArrayList<>();
        List<GreeterFile> allFiles = appContext.devGetGreeterConfig(deviceBean.getDeviceID(), listType).getGreeterFiles(greeterType == 1);
        for (GreeterFile file : allFiles) {
            if (file.getType() == 2)
                customFiles.add(file);
        }
        return customFiles;
    }

    /**
     * Re-renders all three sources from savedRingtoneId after a confirmed or reverted change.
     */
    private void refreshSelection() {
        noneSelectedIv.setVisibility(savedRingtoneId == 0 ? View.VISIBLE : View.GONE);
        customRingtoneAdapter.setItems(getCustomFiles());
        systemRingtoneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadStatusChange(boolean success, int errorCode) {
        if (!success) {
            dismissLoading();
            switch (errorCode) {
                case 10:
                    showToast(getString(R.string.setting_upload_greeter_file_storage_error));
                    break;
                case 34:
                    showToast(getString(R.string.setting_upload_greeter_file_full_id_error));
                    break;
                case 53:
                    showToast(getString(R.string.setting_upload_greeter_file_space_error));
                    break;
                case 54:
                    showToast(getString(R.string.setting_upload_greeter_no_storage_card));
                    break;
                default:
                    showToast(getString(R.string.setting_upload_greeter_file_failed));
                    break;
            }
        } else {
            setGreeterAudio(selectedRingtoneId);
        }
    }

    @Override
    public void onGreeterFileIDCallBack(int greeterFileID) {
    }

    @Override
    public void onDisplaySaverPicIDCallBack(int displaySaverPicID) {
    }


    @Override
    public void onPermissionDenied(List<String> permissions, boolean isDialogShown) {
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_microphone));
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        if (PermissionUtils.hasFragmentPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showRecordDialog();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchRawX = motionEvent.getRawX();
            touchRawY = motionEvent.getRawY();
        }
        return false;
    }

}
