/*
 * Edits which detection types (motion, human and car) show a marker box: a master switch plus
 * three checkboxes, saved together. onCreateView fills the items from cached status, sends a get
 * request and registers the handler. The handler routes each reply by request id to the get or set
 * result. A get reply re-reads the status and redraws. Save sends the checkbox states, or all
 * false when the switch is off, and a successful set reply closes the screen with a result. The
 * save button and a tip line follow the switch and checkboxes against the last loaded state.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.feature.devicesetting.adapter.TPSingleLineCheckboxAdapter;
import com.jaltatia.ipc.feature.devicesetting.base.TPSingleLineDescriptionView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

import com.jaltatia.ipc.feature.devicesetting.adapter.CommonItemModels.CheckboxItem;

public class SettingMarkerBoxSeparateFragment extends BaseModifyDeviceSettingInfoFragment {
    private static final String TAG = "SettingMarkerBoxSeparateFragment";

    private TPConstraintCardView detectedObjectCard;
    private TextView detectedObjectTitle;
    private TextView detectedObjectTips;

    /**
     * Fixed order: position 0 is motion, 1 is human and 2 is car, matching status codes 1, 2 and 3
     * and the argument order of requestSetStatus.
     */
    public final List<CheckboxItem> checkboxItems = new ArrayList<>();
    TPSingleLineDescriptionView smartFrameLine;
    private RecyclerView checkboxRecyclerView;
    private TPSingleLineCheckboxAdapter checkboxAdapter;

    private boolean online;
    /**
     * Baseline from the last loaded status: true when any of the three types is on. The master
     * switch is drawn from it, and the save button compares against it.
     */
    private boolean anyItemChecked;

    private int getRequestId;
    private int setRequestId;

    /**
     * Replies are matched against the set id first and then the get id; any other event is only
     * logged.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.log(TAG, event.toString());
            if (setRequestId == event.id) {
                handleSetResult(event);

            } else if (getRequestId == event.id) {
                handleGetResult(event);
            }
        }

    };

    private void updateItemChecked(int position, int code) {
        // Reads the cached on/off status for one type code into the item at the given position.
        checkboxItems.get(position).setChecked(appContext.devGetSetMarkerBoxSeparateStatusByCode(deviceBean.getDeviceID(), listType, channelId, code));
    }

    private void refreshItemStates() {
        updateItemChecked(0, 1);
        updateItemChecked(1, 2);
        updateItemChecked(2, 3);
        // The master switch counts as on exactly when at least one type is on.
        anyItemChecked = checkboxItems.get(0).isChecked() || checkboxItems.get(1).isChecked() || checkboxItems.get(2).isChecked();
    }

    private void refreshAdapterData() {
        checkboxAdapter.setItems(checkboxItems);
    }

    /**
     * For example, with the baseline on and the user unchecking all boxes, the first test fails
     * because the selection changed, but the second disables save because the switch is on with
     * nothing checked. With the baseline off and the switch just turned on, save is also disabled
     * until a box is checked.
     */
    private void updateSaveButtonState() {
        if (saveMenuItem != null) {
            Logger.log("lihua", "mSaveItem != null");

            //如果开关状态未改变且复选框状态未改变，按钮置灰
            if (smartFrameLine.getSingleLineItemView().isActionChecked() == anyItemChecked && !checkboxAdapter.hasSelectionChanged(checkboxItems)) {
                saveMenuItem.setEnabled(false);
                //如果开关开启，且复选框均未选，按钮置灰
            } else if (smartFrameLine.getSingleLineItemView().isActionChecked() && !checkboxAdapter.hasCheckedItem()) {
                saveMenuItem.setEnabled(false);
                //否则，按钮可用
            } else {
                saveMenuItem.setEnabled(true);
            }
        }
    }

    /**
     * The tip shows only when the detected-object title is visible, the switch is on and no box is
     * checked, which is also a case where save is disabled.
     */
    private void updateTipsVisibility() {
        if (detectedObjectTips != null) {
            if (detectedObjectTitle.getVisibility() == View.VISIBLE
                    && smartFrameLine.getSingleLineItemView().isActionChecked() && !checkboxAdapter.hasCheckedItem()) {
                detectedObjectTips.setVisibility(View.VISIBLE);
            } else {
                detectedObjectTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pushes the items to the adapter, sets the switch from the baseline, then updates the tip and
     * shows the card and title only when any type is on.
     */
    private void refreshViews() {
        refreshAdapterData();
        smartFrameLine.getSingleLineItemView().setActionChecked(anyItemChecked);
        updateTipsVisibility();
        ViewUtils.setVisibilities(anyItemChecked ? View.VISIBLE : View.GONE, detectedObjectCard, detectedObjectTitle);
    }

    /**
     * A zero param0 means success; the status is then re-read from the app context rather than
     * from the event, while a failure shows the message for the code in param1.
     */
    private void handleGetResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            refreshItemStates();
            refreshViews();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void requestSetStatus(boolean motionChecked, boolean humanChecked, boolean carChecked) {
        setRequestId = appContext.devReqSetMarkerBoxSeparateStatus(deviceBean.getDeviceID(), listType, channelId, motionChecked, humanChecked, carChecked);
        // Only a positive id counts as sent and starts the loading dialog.
        if (setRequestId > 0) {
            showLoading("");
        } else {
            appContext.getErrorMessage(setRequestId);
        }
    }

    /**
     * The handler passes an IPCAppEvent.AppEvent to it.
     */
    private void handleSetResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // A successful save closes the screen and returns a result to the opening activity.
            activity.finishWithResult();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void requestGetStatus() {
        getRequestId = appContext.devReqGetMarkerBoxSeparateStatus(deviceBean.getDeviceID(), listType, channelId);
        // A negative id means the request was not sent; zero or above starts the loading dialog.
        if (getRequestId < 0) {
            appContext.getErrorMessage(getRequestId);
        } else {
            showLoading(null);
        }
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_smart_frame_title));
    }

    @Override
    protected boolean hasSaveMenu() {
        return true;
    }

    @Override
    protected void onSaveClicked() {
        // With the switch off, every type is sent as off, whatever the boxes show.
        if (smartFrameLine.getSingleLineItemView().isActionChecked()) {
            requestSetStatus(checkboxAdapter.isItemChecked(0), checkboxAdapter.isItemChecked(1), checkboxAdapter.isItemChecked(2));
        } else {
            requestSetStatus(false, false, false);
        }
    }

    public void initData() {
        // Fills the base-class device fields from the host activity before any request uses them.
        deviceBean = activity.getDeviceBean();
        listType = deviceBean.getListType();
        channelId = deviceBean.getChannelID();
        appContext = IPCApplication.instance.getAppContext();
        online = deviceBean.isOnline();

        checkboxItems.clear();
        checkboxItems.add(new CheckboxItem(getString(R.string.marker_box_separate_switch_motion), false));
        checkboxItems.add(new CheckboxItem(getString(R.string.message_type_human_shape_detection_filter), false));
        checkboxItems.add(new CheckboxItem(getString(R.string.message_type_car_detection_filter), false));

        // Items start from the cached status so the screen has values before the get reply
        // arrives.
        refreshItemStates();
        checkboxAdapter = new TPSingleLineCheckboxAdapter();
        checkboxAdapter.setItemsAndListener(checkboxItems, new TPSingleLineCheckboxAdapter.OnCheckboxChangedListener() {
            @Override
            public void onCheckboxChanged() {
                // Each checkbox change re-checks the save rules and the tip.
                updateSaveButtonState();
                updateTipsVisibility();
            }
        });

        // The reply to this request refreshes the items and views through handleGetResult.
        requestGetStatus();
    }

    public void initView(View root) {
        smartFrameLine = root.findViewById(R.id.smart_frame_line1);
        checkboxRecyclerView = root.findViewById(R.id.detected_object_rv);
        detectedObjectCard = root.findViewById(R.id.detected_object_cv);
        detectedObjectTitle = root.findViewById(R.id.detected_object_title_tv);
        detectedObjectTips = root.findViewById(R.id.detected_object_tips_tv);

        // Only changes marked as made by the user are acted on; they re-check save, show or hide
        // the card and title at once, and update the tip.
        smartFrameLine.getSingleLineItemView().setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton button, boolean isChecked, boolean byUser) {
                if (byUser) {
                    updateSaveButtonState();
                    int visibility = smartFrameLine.getSingleLineItemView().isActionChecked() ? View.VISIBLE : View.GONE;
                    ViewUtils.setVisibilities(visibility, detectedObjectCard, detectedObjectTitle);
                    updateTipsVisibility();
                }
            }
        });
        checkboxRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        checkboxRecyclerView.setAdapter(checkboxAdapter);
        refreshViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_setting_device_marker_box_separate, container, false);
        // initData must run before initView, because initView attaches the adapter and
        // refreshViews reads it.
        initData();
        initView(root);
        appContext.registerEventListener(eventHandler);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here to pair with the registration in onCreateView.
        appContext.unregisterEventListener(eventHandler);
    }

}
