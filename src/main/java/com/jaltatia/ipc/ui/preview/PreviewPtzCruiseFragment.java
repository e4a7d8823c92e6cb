/*
 * Lists the PTZ patrol tours of one device channel and lets the user enable or disable, open, add
 * or delete them. newInstance writes the device id, channel and list type into the arguments;
 * initData reads them back and registers eventHandler with the app context, and onDestroy
 * unregisters it. Enable and delete are asynchronous: each request call returns an id that is
 * stored, and eventHandler matches incoming events against those ids to reload the list or show an
 * error. refreshTours rebuilds the adapter from fresh preset and tour data on view creation, on
 * each resume and after a successful delete.
 */
package com.jaltatia.ipc.ui.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.common.AnchoredPopupWindow;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewPtzCruiseFragment extends BaseFragment {

    public static final String TAG = "PreviewPtzCruiseFragment";

    private static final String KEY_DEVICE_ID = "bundle_device_id";
    private static final String KEY_CHANNEL_ID = "bundle_channel_id";
    private static final String KEY_LIST_TYPE = "bundle_list_type";

    /**
     * Set before launching another screen or showing the delete popup, and cleared in onResume.
     * Callers read it through isPendingReturn.
     */
    private boolean pendingReturn = false;

    private RecyclerView tourList;
    private TextView hintText;
    private TextView settingText;

    private PreviewPtzCruiseAdapter adapter;
    private IPCAppContext appContext;
    /**
     * Ids returned by the latest delete and enable requests. eventHandler uses them to tell which
     * incoming events answer this fragment's requests.
     */
    private int deleteRequestId;
    private int enableRequestId;
    AnchoredPopupWindow popupMenu;

    private ArrayList<PresetBean> presets;

    /**
     * Id chosen for the tour being added; addNewTour explains how it is picked.
     */
    private int newTourId;

    private long deviceId;
    private int channelId;
    private int listType;
    private boolean loading;
    private List<IPCPathTourInfo> tourInfos;
    private IPCPathTourInfo selectedTour;
    /**
     * Preset ids handed to the add and settings screens. addNewTour treats null as no presets.
     */
    private int[] presetIds;

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
        deviceId = getArguments().getLong(KEY_DEVICE_ID);
        channelId = getArguments().getInt(KEY_CHANNEL_ID);
        listType = getArguments().getInt(KEY_LIST_TYPE);
        presets = appContext.devOnGetAllPreset(deviceId, channelId, listType);
    }

    private void initView(View root) {
        hintText = root.findViewById(R.id.preview_cruise_text_hint);
        settingText = root.findViewById(R.id.preview_cruise_to_setting);
        tourList = root.findViewById(R.id.patrol_info_list_rv);
        // Vertical scrolling is switched off, so the list never scrolls on its own.
        tourList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        refreshTours();
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // A param0 of 0 means success. Any other value is a failure, and param1 carries the
            // code that is turned into a message.
            if (event.id == deleteRequestId) {
                if (event.param0 == 0) {
                    // A successful delete reloads presets and tours and builds a new adapter.
                    refreshTours();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
                dismissLoading();
                loading = false;
            } else if (event.id == enableRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // After an enable change, only the tour list is reloaded and handed to the
                    // existing adapter.
                    tourInfos = appContext
                            .devGetPathTourInfoList(deviceId, listType, channelId);
                    adapter.setTours(tourInfos);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    public PreviewPtzCruiseFragment() {
        // Required empty public constructor
    }

    /**
     * Values go into the argument Bundle so they survive the fragment being recreated. Each is
     * stored under its own key, whatever the parameter order.
     */
    public static PreviewPtzCruiseFragment newInstance(long deviceId, int listType, int channelId) {
        PreviewPtzCruiseFragment fragment = new PreviewPtzCruiseFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_DEVICE_ID, deviceId);
        args.putInt(KEY_CHANNEL_ID, channelId);
        args.putInt(KEY_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    private void addNewTour() {
        DevicePtzConfig ptzConfig = appContext.devGetPathTourConfig(deviceId, listType, channelId);
        int tourStayTime = ptzConfig.getTourStayTimeDefault();
        int parkTime = ptzConfig.getParkTimeDefault();

        // Copies the preset ids and gives each one the device's default stay time. With presetIds
        // null, both arrays are empty.
        int[] ids = new int[presetIds == null ? 0 : presetIds.length];
        int[] seconds = new int[ids.length];
        if (ids.length > 0) {
            for (int i = 0; i < presetIds.length; i++) {
                ids[i] = presetIds[i];
                seconds[i] = tourStayTime;
            }
        }
        // Use the first gap in the consecutive tour ids, or the next id after the last one
        newTourId = 1;
        // This search relies on tours being in ascending id order. Ids 1,2,4 give 3 at the first
        // mismatch. Ids 1,2,3 match all the way, so the last pass sets 4. An empty list skips the
        // loop and keeps 1.
        for (int i = 0; i < tourInfos.size(); i++) {
            int candidateId = i + 1;
            if (candidateId != tourInfos.get(i).getTourID()) {
                newTourId = candidateId;
                break;
            }
            if (candidateId == tourInfos.size()) {
                newTourId = tourInfos.size() + 1;
            }
        }
        IPCPathTourInfo tourInfo =
                new IPCPathTourInfo(false, ids, seconds, false, parkTime,
                        null, "Patrol", newTourId);

        pendingReturn = true;
        // The next screen receives the preset ids and the chosen tour id.
        PreviewCruiseAddNameActivity.start(getActivity(), deviceId, channelId, listType, presetIds, newTourId);
    }

    /**
     * Re-reads presets and tours and replaces both the adapter and its listener each time, so the
     * callbacks index into the freshly loaded tourInfos.
     */
    private void refreshTours() {
        presets = appContext.devOnGetAllPreset(deviceId, channelId, listType);
        tourInfos = appContext.devGetPathTourInfoList(deviceId, listType, channelId);
        adapter = new PreviewPtzCruiseAdapter(getContext(), tourInfos, presets);
        tourList.setAdapter(adapter);
        adapter.setListener(new PreviewPtzCruiseAdapter.OnItemActionListener() {
            @Override
            public void onEnableToggle(int position) {
                IPCPathTourInfo info = tourInfos.get(position);
                // Requests the opposite of the current state: 0 when the tour is enabled, 1 when
                // it is disabled.
                enableRequestId = appContext
                        .devReqEnablePtzTour(deviceId, listType, channelId,
                                info.isEnable() ? 0 : 1, info.getTourID());
                // A positive return is a request id whose result arrives in eventHandler. Any
                // other value is passed to getErrorMessage as an error code.
                if (enableRequestId > 0) {
                    showLoading("");
                } else {
                    showToast(appContext.getErrorMessage(enableRequestId));
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // This check comes first, so with no presets any tap, on a row or on the footer,
                // shows the tip instead.
                if (presets.isEmpty()) {
                    TipsDialog tipsDialog =
                            TipsDialog.newInstance(getString(R.string.preview_cruise_no_presets_tips), null, true, true);
                    tipsDialog.setButtonText(2,
                            getString(R.string.common_confirm));
                    tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int id, TipsDialog dialogFragment) {
                            // Button 2 is the one labelled confirm above, and it only closes the
                            // dialog.
                            if (id == 2) {
                                tipsDialog.dismiss();
                            }
                        }
                    });
                    tipsDialog.show(getParentFragmentManager(), TAG);
                } else if (adapter.getContentItemCount() == 8 && position == adapter.getContentItemCount()) {
                    // 达到上限 后 ，点击添加巡航
                    TipsDialog tipsDialog =
                            TipsDialog.newInstance(getString(R.string.preview_cruise_exceed_8_tips), null, true, true);
                    tipsDialog.setButtonText(2,
                            getString(R.string.common_confirm));
                    tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int id, TipsDialog dialogFragment) {
                            if (id == 2) {
                                tipsDialog.dismiss();
                            }
                        }
                    });
                    tipsDialog.show(getParentFragmentManager(), TAG);
                } else if (position == adapter.getContentItemCount()) {
                    // 底部添加巡航的按钮
                    pendingReturn = true;
                    addNewTour();
                } else {
                    // 点击列表
                    pendingReturn = true;
                    PreviewCruiseSettingActivity.start(getActivity(), deviceId, channelId, listType, presetIds,
                            tourInfos.get(position).getTourID());
                }
            }

            @Override
            public void onItemLongClick(int position, View view, float x, float y) {
                // The delete popup is anchored at the raw down point recorded by the adapter's
                // touch listener.
                pendingReturn = true;
                View root =
                        LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_patrol, null);
                TextView delete = root.findViewById(R.id.message_dialog_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tour is looked up by the position captured at long press. On
                        // success, eventHandler refreshes the list.
                        deleteRequestId = appContext.devReqDeletePtzTour(deviceId, listType, channelId, tourInfos.get(position).getTourID());
                        if (deleteRequestId > 0) {
                            showLoading("");
                        } else {
                            showToast(appContext.getErrorMessage(deleteRequestId));
                        }
                        // The popup closes whether or not the request was accepted.
                        popupMenu.dismiss();
                    }
                });
                if (getActivity() != null) {
                    popupMenu = new AnchoredPopupWindow(getActivity(), root, view, (int) x, (int) y);
                }
                popupMenu.setOnDismissListener(() -> {
                });
            }
        });
    }

    public boolean isPendingReturn() {
        return pendingReturn;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_preview_ptz_cruise, container, false);
        // initData must run before initView, because refreshTours needs appContext and the device
        // arguments.
        initData();
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
        // Dismisses any loading overlay still tracked by the flag before the fragment goes away.
        if (loading) {
            dismissLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from another screen clears the flag and reloads, so changes made while away
        // show up.
        pendingReturn = false;
        refreshTours();
    }
}
