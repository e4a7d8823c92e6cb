/*
 * Shows the 4G (LTE) status of one device as a settings page, filled from two device requests made
 * one after the other. onCreateView registers for app events, reads the device from the host
 * activity, binds the views and sends the LTE status request. When its reply succeeds, onAppEvent
 * sends the data usage request. When that reply succeeds, updateData reads the cached LTE info and
 * traffic totals from appContext, and updateLteViews picks a panel by SIM status and fills it. Any
 * failure shows a toast and stops the chain.
 */
package com.jaltatia.ipc.ui.deviceSetting.ipc4G;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LTEInfoBean;
import com.jaltatia.ipc.bean.LTETrafficAndLimitBean;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

public class Setting4GIPCFragment extends BaseModifyDeviceSettingInfoFragment {

    /**
     * Ids returned by the two requests; onAppEvent matches each incoming event id against them to
     * tell the two replies apart. A value of zero or less means the request was not sent and is
     * itself the error code.
     */
    private int lteStatusRequestId;
    private int lteUsageRequestId;
    /**
     * Stays null until updateData runs after a successful usage reply; updateLteViews reads it
     * together with trafficAndLimitBean.
     */
    private LTEInfoBean lteInfo;
    private TPTwoLineItemView simStatusLine2;
    private TPTwoLineItemView networkIspLine2;
    private TPTwoLineItemView networkSignalStrengthLine2;
    private TPTwoLineItemView networkSnrLine2;
    private TPTwoLineItemView networkBandLine2;
    private TPTwoLineItemView networkUploadDownloadRateLine2;
    private TPTwoLineItemView networkDownloadRateLine2;
    private TPTwoLineItemView networkReceiveDateTrafficLine2;
    private TPTwoLineItemView networkConnectionStatusLine2;
    private TPTwoLineItemView networkIpAddressLine2;
    private TPTwoLineItemView networkPreferredDNSLine2;
    private TPTwoLineItemView networkAlternateDNSLine2;

    /**
     * Alternative panels; updateLteViews makes one of them visible, chosen by SIM status.
     */
    private View lteInfoLayout;
    private View notInsertLayout;
    private View initiatingLayout;

    /**
     * SIM status codes, compared against the value from LTEInfoBean.
     */
    private static final int SIM_STATUS_NOT_INSERTED = 0;
    private static final int SIM_STATUS_INITIATING = 1;
    private static final int SIM_STATUS_READY = 2;
    private static final int SIM_STATUS_BUSY = 3;

    /**
     * Connection status codes; any value outside 0 to 3 takes the default case and shows not
     * connected.
     */
    private static final int CONNECTION_STATUS_NOT_CONNECTED = 0;
    private static final int CONNECTION_STATUS_CONNECTED = 1;
    private static final int CONNECTION_STATUS_CONNECTING = 2;
    private static final int CONNECTION_STATUS_DISCONNECTING = 3;

    private LTETrafficAndLimitBean trafficAndLimitBean;


    /**
     * Forwards every app event to onAppEvent, which ignores events whose id matches neither
     * pending request.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            onAppEvent(appEvent);
        }
    };


    /**
     * Requires the host to be a DeviceSettingModifyActivity, otherwise the cast throws;
     * requestLteStatus needs deviceBean and listType set here.
     */
    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
    }

    private void initView(View view) {

        simStatusLine2 = (TPTwoLineItemView) view.findViewById(R.id.sim_status_line2);
        networkIspLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_isp_line2);
        networkSignalStrengthLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_signal_strength_line2);
        networkSnrLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_snr_line2);
        networkBandLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_band_line2);
        networkUploadDownloadRateLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_upload_download_rate_line2);
        networkDownloadRateLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_download_rate_line2);
        networkReceiveDateTrafficLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_receive_date_traffic_line2);
        networkConnectionStatusLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_connection_status_line2);
        networkIpAddressLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_ip_address_line2);
        networkPreferredDNSLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_preferred_DNS_line2);
        networkAlternateDNSLine2 = (TPTwoLineItemView) view.findViewById(R.id.network_alternate_DNS_line2);

        lteInfoLayout = view.findViewById(R.id.lte_info_layout);
        notInsertLayout = view.findViewById(R.id.not_insert_layout);
        initiatingLayout = view.findViewById(R.id.initiating_layout);

    }

    /**
     * Replies arrive by request id, so the usage request is only made after the status reply, and
     * the views are only filled after both replies.
     */
    private void onAppEvent(IPCAppEvent.AppEvent appEvent) {
        if (lteStatusRequestId == appEvent.id) {
            dismissLoading();
            // param0 of zero marks success; on failure param1 carries the error code shown in the
            // toast.
            if (appEvent.param0 == 0) {
                lteUsageRequestId = appContext.devReqGetLTEDataUsage(deviceBean.getDeviceID(), this.listType);
                if (lteUsageRequestId > 0) {
                    showLoading("");
                } else {
                    showToast(appContext.getErrorMessage(lteUsageRequestId));
                }
            } else {
                // The chain stops here, so the views stay as inflated, with no panel made visible.
                showToast(appContext.getErrorMessage(appEvent.param1));
            }
        } else if (appEvent.id == lteUsageRequestId) {
            dismissLoading();
            if (appEvent.param0 == 0) {
                updateData();
                updateLteViews();
            } else {
                showToast(appContext.getErrorMessage(appEvent.param1));
            }
        }
    }

    /**
     * A positive id means the request went out; the loading indicator stays up until onAppEvent
     * dismisses it on the reply.
     */
    private void requestLteStatus() {
        lteStatusRequestId = appContext.devReqGetLTEStatusInfo(deviceBean.getDeviceID(), this.listType);
        if (lteStatusRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(lteStatusRequestId));
        }
    }

    /**
     * Chooses the panel from the SIM status: ready or busy shows the full detail panel, not
     * inserted and initiating show their own panel, and any other code leaves all three hidden.
     */
    private void updateLteViews() {

        if (lteInfo.getmSimStatus() == SIM_STATUS_READY || lteInfo.getmSimStatus() == SIM_STATUS_BUSY) {
            lteInfoLayout.setVisibility(View.VISIBLE);
            switch (lteInfo.getmSimStatus()) {
                case SIM_STATUS_NOT_INSERTED:
                    simStatusLine2.setContentText(R.string.setting_about_network_sim_status_not_insert);
                    break;
                case SIM_STATUS_INITIATING:
                    simStatusLine2.setContentText(R.string.setting_about_network_sim_status_initiating);
                    break;
                case SIM_STATUS_READY:
                    simStatusLine2.setContentText(R.string.setting_about_network_sim_status_ready);
                    break;
                case SIM_STATUS_BUSY:
                    simStatusLine2.setContentText(R.string.setting_about_network_sim_status_busy);
                    break;
            }

            // A null or empty ISP, IP address or DNS entry is shown as the no-data string instead
            // of a blank line.
            networkIspLine2.setContentText(TextUtils.isEmpty(lteInfo.getmISP()) ?
                    getString(R.string.setting_about_network_sim_status_no_data) : lteInfo.getmISP());
            // The signal value is shown as a percentage, e.g. 75 becomes "75%".
            networkSignalStrengthLine2.setContentText(lteInfo.getmSignalInfo() + "%");
            networkSnrLine2.setContentText(getString(R.string.setting_about_network_sim_status_snr_unit, lteInfo.getmSNR()));
            networkBandLine2.setContentText(String.valueOf(lteInfo.getmBand()));
            networkUploadDownloadRateLine2.setContentText(IpcCommonUtils.formatFlowSpeed(activity, lteInfo.getmTxSpeed()));
            networkDownloadRateLine2.setContentText(IpcCommonUtils.formatFlowSpeed(activity, lteInfo.getmRxSpeed()));
            // The total traffic comes from the separate traffic bean, not from lteInfo.
            networkReceiveDateTrafficLine2.setContentText(IpcCommonUtils.formatFileSize(activity, trafficAndLimitBean.getDataTrafficTotal()));
            switch (lteInfo.getmConnectionStatus()) {
                case CONNECTION_STATUS_NOT_CONNECTED:
                default:
                    networkConnectionStatusLine2.setContentText(R.string.setting_about_network_Internet_status_not_connected);
                    break;
                case CONNECTION_STATUS_CONNECTED:
                    networkConnectionStatusLine2.setContentText(R.string.setting_about_network_Internet_status_lte_connected);
                    break;
                case CONNECTION_STATUS_CONNECTING:
                    networkConnectionStatusLine2.setContentText(R.string.setting_about_network_Internet_status_lte_connecting);
                    break;
                case CONNECTION_STATUS_DISCONNECTING:
                    networkConnectionStatusLine2.setContentText(R.string.setting_about_network_Internet_status_lte_disconnecting);
                    break;
            }
            networkIpAddressLine2.setContentText(TextUtils.isEmpty(lteInfo.getmIPAddress()) ?
                    getString(R.string.setting_about_network_sim_status_no_data) : lteInfo.getmIPAddress());
            networkPreferredDNSLine2.setContentText(TextUtils.isEmpty(lteInfo.getmFirstDNS()) ?
                    getString(R.string.setting_about_network_sim_status_no_data) : lteInfo.getmFirstDNS());
            networkAlternateDNSLine2.setContentText(TextUtils.isEmpty(lteInfo.getmAlterDNS()) ?
                    getString(R.string.setting_about_network_sim_status_no_data) : lteInfo.getmAlterDNS());
        } else if (lteInfo.getmSimStatus() == SIM_STATUS_NOT_INSERTED) {
            notInsertLayout.setVisibility(View.VISIBLE);
        } else if (lteInfo.getmSimStatus() == SIM_STATUS_INITIATING) {
            initiatingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the results that appContext holds after the requests rather than the event payload, so
     * it must run after the usage reply has succeeded.
     */
    private void updateData() {
        lteInfo = appContext.devGetLTEInfo(deviceBean.getDeviceID(), listType);
        trafficAndLimitBean = appContext.devGetLTETrafficLimit(deviceBean.getDeviceID(), listType);
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_about_network));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_4g_ipc, container, false);
        // The listener is registered before requestLteStatus so that the reply event reaches
        // onAppEvent.
        appContext.registerEventListener(appEventHandler);

        initData();
        initView(view);
        requestLteStatus();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView, so no events reach this fragment after it
        // is destroyed.
        appContext.unregisterEventListener(appEventHandler);
    }

}
