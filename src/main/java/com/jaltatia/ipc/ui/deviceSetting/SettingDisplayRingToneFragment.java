/*
 * Lists the ring tones a device offers, marks the selected one with a check, and on a tap selects
 * that row and asks the device to play a test of the tone. initData reads the device ids from the
 * host activity and the current selection and tone list from appContext, then builds the adapter,
 * so it must run before initView attaches that adapter. The test request's id is kept, and the
 * registered event handler passes on only the matching reply, which ends the loading state and
 * shows a success or error toast.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingDisplayRingToneFragment extends BaseModifyDeviceSettingInfoFragment {

    private long deviceId;
    private int listType;
    private ArrayList<RingToneItem> ringToneItems;
    /**
     * Id of the checked tone: it starts from the display configuration, changes locally on each
     * tap, and is what the test request sends.
     */
    private int selectedRingToneId;
    private IPCDisplayConfigInfo displayConfig;
    private RingToneAdapter adapter;
    private int testAudioRequestId;

    private void initData() {
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        deviceId = activity.getDeviceBean().getDeviceID();
        listType = activity.getListType();
        appContext.registerEventListener(appEventHandler);

        displayConfig = appContext.devGetDisplayConfig(deviceId, listType);
        selectedRingToneId = displayConfig.getSelectedID();
        adapter = new RingToneAdapter();
        // Each ParamBean gives one row: iParam0 is the tone id and strParam0 its display name.
        ArrayList<ParamBean> ringToneLists = appContext.devGetRingToneLists(deviceId, listType);
        ringToneItems = new ArrayList<>();
        for (ParamBean bean : ringToneLists) {
            ringToneItems.add(new RingToneItem(bean.getIParam0(), bean.getStrParam0()));
        }
    }

    private void initView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.ringtone_items_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void onTestAudioResult(IPCAppEvent.AppEvent event) {
        // Loading is dismissed on any matching reply; param0 of 0 means success, and otherwise
        // param1 is the error code.
        dismissLoading();
        if (event.param0 == 0) {
            showToast("试听成功");
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void requestTestAudio() {
        testAudioRequestId = appContext.devReqTestAudio(deviceId, listType, selectedRingToneId, 1);
        // A negative id is an error code with no reply to wait for, so a toast is shown instead of
        // the loading indicator.
        if (testAudioRequestId < 0) {
            showToast(appContext.getErrorMessage(testAudioRequestId));
        } else {
            showLoading(null);
        }
    }

    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_display_ringtone_set));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_setting_display_ringtone_fragment, container, false);
        initData();
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // A new tap replaces the id, so replies to earlier test requests are ignored.
            if (event.id == testAudioRequestId) {
                onTestAudioResult(event);
            }
        }
    };

    private class RingToneItem {
        int ringToneId;
        String ringToneName;

        RingToneItem(int ringToneId, String ringToneName) {
            this.ringToneId = ringToneId;
            this.ringToneName = ringToneName;
        }
    }

    private class RingToneAdapter extends RecyclerView.Adapter<RingToneAdapter.RingToneViewHolder> {

        @NonNull
        @Override
        public RingToneAdapter.RingToneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RingToneAdapter.RingToneViewHolder(LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.view_ring_tone_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RingToneAdapter.RingToneViewHolder holder, final int position) {
            // holder.itemView is the holder's own SettingItemView field, not RecyclerView's row
            // view of the same name.
            holder.itemView.setLeftTopText(ringToneItems.get(position).ringToneName);
            // Resource 0 shows no icon, so only the row whose id matches selectedRingToneId gets
            // the check.
            holder.itemView.setRightDynamicIcon(ringToneItems.get(position).ringToneId == selectedRingToneId ? R.drawable.check_light_nor : 0);

            // A new listener is set on each bind, so the captured position matches the row
            // currently shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection changes locally before the device answers, and the rows are
                    // rebound so the checkmark moves to the tapped item.
                    selectedRingToneId = ringToneItems.get(position).ringToneId;
                    notifyDataSetChanged();
                    // Each tap plays the chosen tone on the device, including a repeat tap on the
                    // row already checked.
                    requestTestAudio();
                }
            });
        }

        @Override
        public int getItemCount() {
            return ringToneItems.size();
        }

        class RingToneViewHolder extends RecyclerView.ViewHolder {
            SettingItemView itemView;

            public RingToneViewHolder(View itemView) {
                super(itemView);
                // Looks up the named child inside the inflated row; this field hides ViewHolder's
                // itemView within the holder.
                this.itemView = itemView.findViewById(R.id.ring_tone_item);
                // Every row starts with an empty, visible right icon slot, which onBindViewHolder
                // fills for the selected tone.
                this.itemView.setRightDynamicIcon(0).setRightDynamicIconVisible(true);
            }
        }
    }
}
