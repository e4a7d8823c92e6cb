/*
 * Shows the user's own devices in a list and unbinds either one device, from a button on its row,
 * or several at once, from an edit mode with per-row checkboxes and a select-all bar. onCreateView
 * runs initData, which registers the event handler and loads the list, and then initView, which
 * binds the views. Each unbind call returns a request id that is kept in a pending field.
 * onAppEvent matches later event ids against those fields, then reloads the list, redraws it and
 * sets the activity result. Selection lives in two places: the fragment-wide selectState and each
 * DeviceBean's selected mask, which the adapter keeps in step.
 */
package com.jaltatia.ipc.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class MineGeneralToolUnbindDeviceFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = MineGeneralToolUnbindDeviceFragment.class.getSimpleName();
    /**
     * These three values are used both for selectState and for each DeviceBean's selected mask.
     * The code only ever writes SELECT_NONE or SELECT_ALL into a device's mask, so SELECT_ALL
     * there means "this device is selected".
     */
    public static final int SELECT_NONE = 0;
    public static final int SELECT_ALL = 1;
    public static final int SELECT_PARTIAL = 2;

    private View rootView;
    private MineGeneralToolUnbindRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout noDeviceLayout;

    private RelativeLayout bottomTab;
    private ImageView allSelectedIv;
    private TextView allSelectedTv;
    private TextView unbindActionTv;

    private MineGeneralToolActivity activity;
    private IPCAppContext appContext;

    private ArrayList<DeviceBean> deviceList;
    /**
     * Filled by unbindSelectedDevices with the ids of the selected devices and handed to
     * devReqRemoveDevices.
     */
    private long[] deviceIds;

    /**
     * Hold the ids returned by the two remove calls. A negative value means the request was
     * refused at once, and onAppEvent does not expect an event for it.
     */
    private int pendingSingleRequestId;
    private int pendingMultiRequestId;
    /**
     * SELECT_PARTIAL is set only by row taps in the adapter; toggleSelectAll and leaving edit mode
     * move it only between SELECT_NONE and SELECT_ALL.
     */
    private int selectState;
    private boolean editMode;

    private TitleBar titleBar;
    private TextView rightTitleTv;

    /**
     * Registered in initData and unregistered in onDestroy; it forwards every app event to
     * onAppEvent.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent msg) {
            onAppEvent(msg);
        }
    };

    /**
     * Events whose id matches neither pending request are ignored. The multi-device id is checked
     * first. param0 == 0 means success, and on failure param1 is the code passed to
     * getErrorMessage.
     */
    private void onAppEvent(IPCAppEvent.AppEvent msg) {
        if (pendingMultiRequestId == msg.id) {
            dismissLoading();
            // On success the list is rebuilt from appContext, so unbound devices drop out. The
            // empty-state views, title text and unbind button are then refreshed, and the activity
            // result is set so the caller reloads its data.
            if (msg.param0 == 0) {
                reloadDeviceList();
                adapter.notifyDataSetChanged();
                refreshViewState();
                updateUnbindButton();
                setRefreshResult();
            } else {
                showToast(appContext.getErrorMessage(msg.param1));
            }
        } else if (pendingSingleRequestId == msg.id) {
            dismissLoading();
            // A failed single unbind still reloads and redraws the list before the toast, while a
            // failed multi unbind only shows the toast.
            if (msg.param0 != 0) {
                reloadDeviceList();
                adapter.notifyDataSetChanged();
                showToast(appContext.getErrorMessage(msg.param1));
            } else {
                reloadDeviceList();
                adapter.notifyDataSetChanged();
                refreshViewState();
                updateUnbindButton();
                setRefreshResult();
            }
        }
    }

    /**
     * Replaces deviceList with the list from devGetDeviceList(0) and filters that list in place.
     */
    private void reloadDeviceList() {
        if (deviceList != null) {
            deviceList.clear();
        }
        deviceList = appContext.devGetDeviceList(0);
        // 移除他人共享的设备及 userRole 为 1 的设备
        int i = 0;
        while (i < deviceList.size()) {
            if (deviceList.get(i).isFromOther() || deviceList.get(i).getUserRole() == 1) {
                deviceList.remove(i);
                // Stepping i back after a removal keeps the index on the element that shifted into
                // slot i. Example with [A shared, B shared, C]: removing A at i=0 sets i to -1,
                // and i++ returns it to 0, so B is checked next.
                i--;
            }
            i++;
        }
    }

    private void initTitleBar() {
        titleBar.setCenterTitle(getString(R.string.general_device_unbind));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        rightTitleTv = (TextView) titleBar.findViewById(R.id.title_bar_right_tv);
        // The right title text starts as "select" in the highlight colour. refreshViewState later
        // greys it out and disables it when the list is empty.
        titleBar.setRightText(getString(R.string.general_select), getResources().getColor(R.color.theme_highlight_on_bright_bg));
        rightTitleTv.setOnClickListener(this);
    }

    /**
     * Uses result code 1 with both refresh flags set. It is called only after a successful unbind.
     */
    private void setRefreshResult() {
        Intent intent = new Intent();
        intent.putExtra("setting_need_refresh", true);
        intent.putExtra("devicelist_refresh", true);
        getActivity().setResult(1, intent);
    }

    /**
     * An empty list forces editMode off. Example: after the last device is unbound, the no-device
     * layout shows, the list and bottom tab hide, and the title reads "select" in grey and cannot
     * be clicked.
     */
    private void refreshViewState() {
        boolean isNoDevice = (deviceList.size() == 0);
        if (isNoDevice) {
            editMode = false;
        }
        noDeviceLayout.setVisibility(isNoDevice ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isNoDevice ? View.GONE : View.VISIBLE);
        bottomTab.setVisibility((isNoDevice || !editMode) ? View.GONE : View.VISIBLE);
        this.rightTitleTv.setTextColor(isNoDevice ? getResources().getColor(R.color.black_28) : getResources().getColor(R.color.theme_highlight_on_bright_bg));
        this.rightTitleTv.setText(editMode ? getString(R.string.common_cancel) : getString(R.string.general_select));
        this.rightTitleTv.setClickable(!isNoDevice);
    }

    /**
     * Any state other than SELECT_ALL, including SELECT_PARTIAL, moves to SELECT_ALL; only
     * SELECT_ALL moves back to SELECT_NONE. Device masks are not touched here.
     * notifyDataSetChanged makes onBindViewHolder write the new state into the mask of each device
     * it binds.
     */
    private void toggleSelectAll() {
        if (selectState != SELECT_ALL) {
            selectState = SELECT_ALL;
            allSelectedIv.setImageResource(R.drawable.checkbox_normal);
        } else {
            selectState = SELECT_NONE;
            allSelectedIv.setImageResource(R.drawable.device_setting_checkbox_unchecked);
        }
        adapter.notifyDataSetChanged();
    }

    private void showUnbindConfirm(long deviceId, boolean isSingle) { // deviceId is -1 when unbinding the selected devices
        // Only button 2, labelled unbind, starts a request; button 1 just closes the dialog.
        // isSingle chooses between the single-device and selected-devices paths.
        TipsDialog.newInstance(getString(R.string.general_unbind_devices_tips), "", true, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.general_unbind))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonRes, TipsDialog dialog) {
                        dialog.dismiss();
                        if (buttonRes == 2) {
                            if (isSingle) {
                                unbindDevice(deviceId);
                            } else {
                                unbindSelectedDevices();
                            }
                        }
                    }
                }).show(requireFragmentManager(), TAG);
    }

    private void unbindSelectedDevices() {
        // The array length and the loop both count masks equal to SELECT_ALL, so j ends exactly at
        // deviceIds.length.
        deviceIds = new long[adapter.getSelectedCount()];
        int j = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getSelectedMask() == SELECT_ALL) {
                deviceIds[j] = deviceList.get(i).getDeviceID();
                j++;
            }
        }
        int requestID = appContext.devReqRemoveDevices(deviceIds, 0);
        // The id is stored even when negative. A negative id is shown straight away as an error
        // and no loading indicator is started.
        pendingMultiRequestId = requestID;
        if (requestID < 0) {
            showToast(appContext.getErrorMessage(requestID));
        } else {
            showLoading(null);
        }
    }

    /**
     * Must run before initView, because initView hands the adapter to the RecyclerView and
     * refreshViewState reads deviceList.
     */
    private void initData() {
        activity = (MineGeneralToolActivity) getActivity();
        deviceList = new ArrayList<>();
        selectState = SELECT_NONE;
        adapter = new MineGeneralToolUnbindRecyclerViewAdapter();
        appContext = IPCApplication.INSTANCE.getAppContext();
        appContext.registerEventListener(appEventHandler);
        reloadDeviceList();
    }

    private void initView() {
        // The title bar belongs to the host activity, so activity must already be set by initData.
        titleBar = activity.getTitleBar();
        initTitleBar();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mine_general_tool_unbind_device_recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        allSelectedIv = (ImageView) rootView.findViewById(R.id.unbind_device_all_selected_iv);
        allSelectedIv.setOnClickListener(this);
        allSelectedTv = (TextView) rootView.findViewById(R.id.unbind_device_all_selected_tv);
        allSelectedTv.setOnClickListener(this);

        unbindActionTv = (TextView) rootView.findViewById(R.id.unbind_relationship_action_tv);
        unbindActionTv.setOnClickListener(this);
        bottomTab = (RelativeLayout) rootView.findViewById(R.id.mine_general_tool_unbind_device_bottom_tab);
        noDeviceLayout = (LinearLayout) rootView.findViewById(R.id.mine_general_tool_unbind_device_none_layout);
        // Sets the first visibility state from the freshly loaded list; editMode is still false at
        // this point.
        refreshViewState();
    }

    private void unbindDevice(long deviceId) {
        int requestId = appContext.devReqRemoveDevice(deviceId, 0);
        pendingSingleRequestId = requestId;
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    public void setSelectAllIconUnchecked() {
        allSelectedIv.setImageResource(R.drawable.device_setting_checkbox_unchecked);
    }

    /**
     * Only stores the flag; callers update the bottom tab, title text and rows themselves, as
     * onClick does.
     */
    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
    }

    /**
     * Enabled purely from selectState, not from a count of selected devices. It runs from
     * onAppEvent and from every onBindViewHolder call.
     */
    public void updateUnbindButton() {
        if (selectState == SELECT_NONE) {
            unbindActionTv.setClickable(false);
            unbindActionTv.setTextColor(getResources().getColor(R.color.black_28));
        } else {
            unbindActionTv.setClickable(true);
            unbindActionTv.setTextColor(getResources().getColor(R.color.black_87));
        }
    }

    public void setSelectAllIconChecked() {
        allSelectedIv.setImageResource(R.drawable.checkbox_normal);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right_tv:
                // Leaving edit mode resets selectState to SELECT_NONE and reloads the list, so the
                // redraw clears every bound row's mask. Entering edit mode only flips the flag.
                // The new flag then sets the bottom tab and title text, and the redraw swaps each
                // row's unbind button for a checkbox.
                if (editMode) {
                    selectState = SELECT_NONE;
                    setSelectAllIconUnchecked();
                    reloadDeviceList();
                }
                setEditMode(!editMode);
                bottomTab.setVisibility(!editMode ? View.GONE : View.VISIBLE);
                rightTitleTv.setText(editMode ? getString(R.string.common_cancel) : getString(R.string.general_select));
                adapter.notifyDataSetChanged();
                break;
            case R.id.unbind_device_all_selected_iv:
            case R.id.unbind_device_all_selected_tv:
                toggleSelectAll();
                break;
            case R.id.unbind_relationship_action_tv:
                // The id -1 is never read on the multi-device path.
                showUnbindConfirm(-1, false);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_general_tool_unbind_device, container, false);
        // initData must come before initView, which relies on activity, adapter and deviceList.
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so no further events reach onAppEvent after
        // destruction.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reads the enclosing fragment's deviceList, editMode and selectState directly, so every
     * reload of deviceList is followed by notifyDataSetChanged.
     */
    public class MineGeneralToolUnbindRecyclerViewAdapter extends RecyclerView.Adapter<MineGeneralToolUnbindRecyclerViewAdapter.DeviceViewHolder> {

        class DeviceViewHolder extends RecyclerView.ViewHolder {
            ImageView coverIv;
            ImageView selectIv;
            TextView nameTv;
            TextView unbindBtn;
            View dividerView;
            RelativeLayout itemLayout;
            public DeviceViewHolder(View itemView) {
                super(itemView);
                coverIv = (ImageView) itemView.findViewById(R.id.recorder_preview_iv);
                selectIv = (ImageView) itemView.findViewById(R.id.device_selected_iv);
                nameTv = (TextView) itemView.findViewById(R.id.device_name_tv);
                unbindBtn = (TextView) itemView.findViewById(R.id.unbind_device_btn);
                dividerView = itemView.findViewById(R.id.divider_view);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemView_relativeLayout);
            }
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeviceViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_general_tool_unbind_device, parent, false));
        }

        @Override
        public void onBindViewHolder(final DeviceViewHolder holder, final int position) {
            loadCover(position, deviceList.get(position).getCoverUri(), holder.coverIv);
            holder.nameTv.setText(deviceList.get(position).getAlias());
            // The divider is hidden only on the first row.
            holder.dividerView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            updateUnbindButton();
            if (editMode) {
                holder.unbindBtn.setVisibility(View.GONE);
                holder.selectIv.setVisibility(View.VISIBLE);
            } else {
                holder.unbindBtn.setVisibility(View.VISIBLE);
                holder.selectIv.setVisibility(View.GONE);
            }

            // When the global state is all or none, binding overwrites the device's mask, which is
            // how a select-all toggle reaches the devices. In the partial state the mask is the
            // source of truth and is only read.
            if (selectState == SELECT_ALL) {
                holder.selectIv.setImageResource(R.drawable.checkbox_normal);
                deviceList.get(position).setSelectedMask(SELECT_ALL);
            } else if (selectState == SELECT_NONE) {
                holder.selectIv.setImageResource(R.drawable.device_setting_checkbox_unchecked);
                deviceList.get(position).setSelectedMask(SELECT_NONE);
            } else {
                if (deviceList.get(position).getSelectedMask() == SELECT_NONE) {
                    holder.selectIv.setImageResource(R.drawable.device_setting_checkbox_unchecked);
                } else if (deviceList.get(position).getSelectedMask() == SELECT_ALL) {
                    holder.selectIv.setImageResource(R.drawable.checkbox_normal);
                }
            }

            // Listeners capture the position they were bound at. Every selection change calls
            // notifyDataSetChanged, so rows are rebound with current positions.
            holder.unbindBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showUnbindConfirm(deviceList.get(position).getDeviceID(), true);
                }
            });
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap flips this device's mask and then recomputes the global state.
                    // Example with three devices and none selected: tapping one gives one selected
                    // and two unselected, so PARTIAL with the icon unchecked. Tapping the other
                    // two gives ALL with the icon checked. Clearing any one from ALL unchecks the
                    // icon and gives PARTIAL, or NONE if it was the last one selected.
                    if (deviceList.get(position).getSelectedMask() == SELECT_NONE) {
                        deviceList.get(position).setSelectedMask(SELECT_ALL);
                        if (getSelectAllState() == SELECT_ALL) {
                            selectState = SELECT_ALL;
                            setSelectAllIconChecked();
                        } else {
                            setSelectAllIconUnchecked();
                            selectState = SELECT_PARTIAL;
                        }
                    } else if (deviceList.get(position).getSelectedMask() == SELECT_ALL) {
                        deviceList.get(position).setSelectedMask(SELECT_NONE);
                        setSelectAllIconUnchecked();
                        if (getSelectAllState() == SELECT_NONE) {
                            selectState = SELECT_NONE;
                        } else {
                            selectState = SELECT_PARTIAL;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return deviceList.size();
        }

        /**
         * Counts masks equal to SELECT_ALL; unbindSelectedDevices uses this count to size the id
         * array.
         */
        public int getSelectedCount() {
            int selectedCount = 0;
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getSelectedMask() == SELECT_ALL) {
                    selectedCount++;
                }
            }
            return selectedCount;
        }

        public int getSelectAllState() {
            int unSelectedCount = 0;
            int selectedCount = 0;
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getSelectedMask() == SELECT_NONE) {
                    unSelectedCount++;
                }
                if (deviceList.get(i).getSelectedMask() == SELECT_ALL) {
                    selectedCount++;
                }
            }
            // An empty list returns SELECT_NONE here, because 0 unselected equals size 0, so it
            // never reaches SELECT_ALL. Any mix of selected and unselected devices falls through
            // to SELECT_PARTIAL.
            if (unSelectedCount == deviceList.size()) {
                return SELECT_NONE;
            }
            if (selectedCount == deviceList.size()) {
                return SELECT_ALL;
            }
            return SELECT_PARTIAL;
        }

        private void loadCover(int pos, String uri, ImageView imageView) {
            // With no cover URI, type 0 or a channel id other than -1 gets the IPC default cover;
            // any other device gets the solar or the NVR cover. With a URI, fisheye devices get a
            // black background and center-inside scaling before the image is loaded.
            if (TextUtils.isEmpty(uri)) {
                if (deviceList.get(pos).getType() == 0 ||
                        deviceList.get(pos).getChannelID() != -1) {
                    imageView.setImageResource(R.drawable.device_cover_ipc_default);
                } else {
                    if (deviceList.get(pos).isSolar()) {
                        imageView.setImageResource(R.drawable.solar_large);
                    } else {
                        imageView.setImageResource(R.drawable.device_cover_nvr_default);
                    }
                }
            } else {
                if (deviceList.get(pos).isSupportFishEye()) {
                    imageView.setBackgroundColor(getResources().getColor(R.color.black));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                imageView.setImageURI(Uri.parse(uri));
            }
        }
    }
}
