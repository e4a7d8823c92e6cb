/*
 * Lets the user pick which devices, and which NVR channels, a feedback report concerns, then opens
 * the feedback web page with those picks encoded as parameters. onCreateView builds the views and
 * the adapter first, and onActivityCreated then reads the device type and model from the arguments
 * and fills the list. The rows come from every device in every group, filtered by type. When no
 * rows result, or the user taps skip, the page opens straight away with no devices. Confirm can be
 * pressed only while the adapter reports a selection.
 */
package com.jaltatia.ipc.ui.mine.feedback;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FaqsParamBean;
import com.jaltatia.ipc.bean.FeedbackDeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.common.TipsBar;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.AppComponentProvider;
import com.jaltatia.ipc.util.FeedbackUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FeedbackSelectDeviceFragment extends Fragment implements FeedbackSelectDeviceAdapter.SelectionListener {

    /**
     * Used only to label the debug log of the built parameters.
     */
    private final String tag = FeedbackSelectDeviceFragment.class.getSimpleName();
    /**
     * Rows handed to the adapter by initData; for the NVR type, submitFeedback reads them again to
     * rebuild the selection from each row's own flags.
     */
    List<FeedbackDeviceBean> deviceList;
    private FeedbackSelectDeviceAdapter adapter;
    TitleBar titleBar;
    TipsBar tipsBar;
    TextView confirmTv;
    RecyclerView deviceRecyclerView;

    /**
     * Set from the fragment arguments in onActivityCreated and left null when there are none; a
     * null type makes initData submit at once with no devices.
     */
    private String deviceType;

    private String deviceModel;

    /**
     * Gathers the devices of all groups, each one once, in the order they are first seen. Group
     * IDs are deduplicated first so that a group listed twice is not queried twice.
     */
    private List<DeviceBean> getAllDevices() {
        List<GroupBean> mGroupList = AppComponentProvider.getDeviceListAppContext()
                .devGetGroupList();

        List<DeviceBean> allDevices = new LinkedList<>();

        List<String> groupIdList = new LinkedList<>();
        for (GroupBean groupBean : mGroupList) {
            if (!groupIdList.contains(groupBean.getId())) {
                groupIdList.add(groupBean.getId());
            }
        }
        for (String groupId : groupIdList) {
            for (DeviceBean device : AppComponentProvider.getDeviceListAppContext().devGetGroupDeviceListForMainActivity(groupId)) {
                // a device in several groups (the all-devices group too) is listed once
                if (!allDevices.contains(device)) {
                    allDevices.add(device);
                }
            }
        }

        return allDevices;
    }

    /**
     * Builds one common row per device whose type is 0, copying its name, model, MAC, cloud ID and
     * versions; devices of any other type are skipped.
     */
    private List<FeedbackDeviceBean> getCameraFeedbackDevices() {
        List<FeedbackDeviceBean> feedbackDeviceBeans = new LinkedList<>();
        for (DeviceBean device : getAllDevices()) {
            if (device.getType() == 0) {
                feedbackDeviceBeans.add(
                        FeedbackDeviceBean.getCommonDevice(
                                device.getAlias(),
                                device.getModel(),
                                device.getMac(),
                                device.getCloudDeviceID(),
                                device.getFirmwareVersion(),
                                device.getHardwareVersion()));
            }
        }
        return feedbackDeviceBeans;
    }

    /**
     * For each device of type 1, adds in order a category row named by its alias, the NVR row,
     * then one row per usable channel. Each channel row is also kept in the NVR row's channels
     * list, which submitFeedback later prunes.
     */
    private List<FeedbackDeviceBean> getNvrFeedbackDevices() {
        List<FeedbackDeviceBean> feedbackDeviceBeans = new LinkedList<>();
        for (DeviceBean device : getAllDevices()) {
            if (device.getType() == 1) {
                String alias = device.getAlias();
                String model = device.getModel();
                String mac = device.getMac();
                String cloudDeviceId = device.getCloudDeviceID();
                String deviceVersion = device.getFirmwareVersion();
                String hardwareVersion = device.getHardwareVersion();
                feedbackDeviceBeans.add(FeedbackDeviceBean.getNVRCategory(alias));
                FeedbackDeviceBean nvrFeed = FeedbackDeviceBean.getNVRDevice(alias,
                        model, mac, cloudDeviceId, deviceVersion, hardwareVersion);
                feedbackDeviceBeans.add(nvrFeed);
                for (ChannelBean channel : device.getChannelList()) {
                    String chDeviceVersion = channel.getFirmwareVersion();
                    String chCloudDeviceId = channel.getDeviceCloudID();
                    // The related device supplies the model, MAC and hardware version; without it
                    // those fields become empty strings rather than null.
                    DeviceBean detailChannel = channel.getRelatedDevice();
                    String chModel = detailChannel == null ? "" : detailChannel.getModel();
                    String chMac = detailChannel == null ? "" : detailChannel.getMac();
                    String chHardwareVersion = detailChannel == null ?
                            "" : detailChannel.getHardwareVersion();
                    String fullAlias = channel.getAlias();
                    // Channel alias has the form "<model>-<alias>"
                    int c = fullAlias.indexOf('-');
                    // A channel alias with no dash produces no row and is not attached to its NVR.
                    if (c != -1) {
                        String chModelName = fullAlias.substring(0, c);
                        String chAlias = c + 1 < fullAlias.length() ?
                                fullAlias.substring(c + 1) : "";
                        FeedbackDeviceBean nvrCh = FeedbackDeviceBean.getChannelDevice(
                                chAlias, chModelName, chModel, chMac, chCloudDeviceId,
                                chDeviceVersion, chHardwareVersion);
                        nvrFeed.channels.add(nvrCh);
                        feedbackDeviceBeans.add(nvrCh);
                    }
                }

            }
        }
        return feedbackDeviceBeans;
    }

    /**
     * Turns the chosen rows into encoded parameters, opens the feedback web page and closes the
     * host activity. A null list means no device was chosen. For the camera type the given list is
     * passed on unchanged.
     */
    private void submitFeedback(List<FeedbackDeviceBean> selectedList) {
        boolean isNVR = getString(R.string.feedback_type_nvr).equals(deviceType);
        // For NVR the given list is cleared and refilled from deviceList, so NVR rows carrying
        // their picked channels are sent instead of separate channel rows.
        if (selectedList != null && isNVR) {
            selectedList.clear();
            for (FeedbackDeviceBean device : deviceList) {
                if (device.selectLayoutType == 1) {
                    List<FeedbackDeviceBean> channels = device.channels;
                    if (channels != null) {
                        // Runs backwards so that removing index i does not shift entries still to
                        // be visited. Example: channels [A, B, C] with only B selected: C is
                        // removed at 2, B is kept, A is removed at 0, leaving [B]. The row is then
                        // sent even if it was not selected itself. The unpicked channels are gone
                        // from that row's list afterwards.
                        for (int i = channels.size() - 1; i >= 0; i--) {
                            FeedbackDeviceBean child = channels.get(i);
                            if (child == null || !child.isSelected) {
                                channels.remove(i);
                            }
                        }
                    }
                    // A recorder is submitted if it was picked itself or if any of its channels
                    // were, carrying the channels that were picked.
                    if (device.isSelected || (channels != null && channels.size() > 0)) {
                        selectedList.add(device);
                    }
                }
            }
        }
        // deviceModel may be null here when the fragment was given no arguments.
        FaqsParamBean faqsParamBean = FeedbackUtils.buildFaqsParams(getActivity(), deviceModel, selectedList);
        Logger.debug(tag, "postBody:" + faqsParamBean.toString());

        String faqParams = FeedbackUtils.encodeFaqsParams(faqsParamBean);

        Intent intent = new Intent(getActivity(), FeedbackWebActivity.class);
        intent.putExtra("extra_feedback_faq_params", faqParams);
        startActivity(intent);
        // Finishing the activity after starting the web page keeps this picker from being returned
        // to. getActivity is null once the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Chooses the row source by comparing deviceType with the localized type strings; an unknown
     * or null type gives an empty list. With no rows, selection is skipped and the page opens at
     * once with no devices.
     */
    private void initData() {
        if (getString(R.string.feedback_type_camera).equals(deviceType)) {
            deviceList = getCameraFeedbackDevices();
        } else if (getString(R.string.feedback_type_nvr).equals(deviceType)) {
            deviceList = getNvrFeedbackDevices();
        } else {
            deviceList = new ArrayList<>();
        }
        if (deviceList.size() > 0) {
            adapter.setDevices(deviceList);
        } else {
            submitFeedback(null);
        }
    }

    private void initView(View parentView) {

        titleBar = parentView.findViewById(R.id.title_bar);
        // Back closes the activity without submitting, while the right-hand skip text submits with
        // no devices.
        titleBar.setLeftBackThemed(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        })
                .setCenterTitle(getString(R.string.feedback_choose_devices_title))
                .setRightText(getString(R.string.feedback_choose_devices_skip),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitFeedback(null);
                            }
                        });

        tipsBar = parentView.findViewById(R.id.tips_bar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        adapter = new FeedbackSelectDeviceAdapter(getActivity());
        adapter.setSelectionListener(this);
        deviceRecyclerView = parentView.findViewById(
                R.id.recycle_select_feedback_device_list);

        // Adds a 5 dp margin on the left and right of each row. Converting to pixels needs a
        // context, so the value is worked out on the first call from the row's view and cached;
        // the starting value of -1 marks it as unset.
        deviceRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int offset = -1;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                if (offset < 0) {
                    offset = DeviceUtils.dpToPx(5, view.getContext());
                }
                outRect.left = offset;
                outRect.right = offset;
            }
        });

        deviceRecyclerView.setLayoutManager(linearLayoutManager);

        deviceRecyclerView.setAdapter(adapter);

        confirmTv = parentView.findViewById(R.id.feedback_confirm_tv);
        // Init state = disabled.
        confirmTv.setEnabled(false);
        confirmTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selection is checked again on click, so a press with a null or empty
                        // selection does nothing.
                        if (adapter.getSelectedDevices() != null
                                && adapter.getSelectedDevices().size() > 0) {
                            submitFeedback(adapter.getSelectedDevices());
                        }
                    }
                });
    }

    @Override
    public void onSelectionLimitChanged(boolean reachLimit) {

    }

    @Override
    public void onSelectionChanged() {
        // Enables confirm exactly while the adapter reports at least one selected device, and
        // disables it otherwise.
        if (adapter.getSelectedDevices() != null && adapter.getSelectedDevices().size() > 0) {
            confirmTv.setEnabled(true);
        } else {
            confirmTv.setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // These keys must match the ones the opener puts in the bundle; a missing key leaves
            // its field null.
            deviceType = getArguments().getString("extra_feedback_device_type");
            deviceModel = getArguments().getString("extra_feedback_device_model");
        }
        // Runs after onCreateView, so the adapter created in initView already exists when initData
        // fills it.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feedback_select_device_fragment,
                container, false);
        initView(root);
        return root;
    }
}
