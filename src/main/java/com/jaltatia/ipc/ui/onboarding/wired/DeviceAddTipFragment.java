/*
 * Shows the wired-connection tip step inside AddDeviceBySmartConfigActivity. It borrows that
 * activity's title bar, picks two images by the shared device bean's devType, and offers only ways
 * back. onCreate calls initData so the host activity and the device bean are set before
 * onCreateView inflates the layout and runs initView. The resource methods fill drawableResource1
 * and drawableResource2 just before BaseAddDeviceProducer shows them.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

import pl.droidsonroids.gif.GifImageView;

public class DeviceAddTipFragment extends DeviceAddBaseFragment implements View.OnClickListener{

    public static final String TAG = "DeviceAddTipFragment";

    private AddDeviceBySmartConfigActivity mActivity;
    private LinearLayout mWireLayout;
    private LinearLayout mWirelessLayout;
    private TitleBar mTitleBar;
    /**
     * Which view each of these two goes to differs between the wired and the wireless tip.
     */
    private BaseAddDeviceProducer.DrawableResource drawableResource1;
    private BaseAddDeviceProducer.DrawableResource drawableResource2;
    /**
     * Shared device bean read in initData; its devType selects the images.
     */
    private BaseAddDeviceProducer.DeviceBeanForAddUI deviceBean;

    /**
     * Shows the wireless layout and hides the wired one, then puts drawableResource1 in the tip
     * icon view and drawableResource2 in the success view.
     */
    private void initWirelessTip(View parent) {
        mWirelessLayout.setVisibility(View.VISIBLE);
        mWireLayout.setVisibility(View.GONE);
        GifImageView tipViewIcon = parent.findViewById(R.id.device_add_wireless_tip_iv);
        GifImageView tipViewGIF = parent.findViewById(R.id.device_add_success_tip_iv);
        initWirelessTipResource();
        BaseAddDeviceProducer.getInstance().showDrawableRes(tipViewGIF, drawableResource2);
        BaseAddDeviceProducer.getInstance().showDrawableRes(tipViewIcon, drawableResource1);
    }


    /**
     * For a devType with no case here, both fields keep what they held before, which is null on a
     * fresh fragment.
     */
    private void initWirelessTipResource() {
        switch (deviceBean.devType) {
            case 0://IPC
                drawableResource1 = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.device_add_wireless_tip, 1);
                drawableResource2 = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.device_add_ipc_set_tips, 0);
                break;
            case 3://Display Screen
                drawableResource1 = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.display_connect_wifi_tip1, 0);
                drawableResource2 = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.display_connect_wifi_tip2, 0);
                break;
            case 4://Doorbell
                drawableResource1 = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.door_ipc_connect_wifi_tip1, 0);
                drawableResource2 = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.door_ipc_connect_wifi_tip2, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the wireless tip, the icon view gets drawableResource2 and the GIF view gets
     * drawableResource1, matching how initWiredTipResource assigns them.
     */
    private void initWiredTip(View parent) {
        mWirelessLayout.setVisibility(View.GONE);
        mWireLayout.setVisibility(View.VISIBLE);
        GifImageView tipViewIcon = parent.findViewById(R.id.need_light_wired_dev_iv);
        GifImageView tipViewGIF = parent.findViewById(R.id.device_add_wire_tip_iv);
        initWiredTipResource();
        BaseAddDeviceProducer.getInstance().showDrawableRes(tipViewIcon, drawableResource2);
        BaseAddDeviceProducer.getInstance().showDrawableRes(tipViewGIF, drawableResource1);
    }

    /**
     * Every devType other than 1 gets the wired GIF plus the charge image; only devType 1 gets the
     * two NVR light images.
     */
    private void initWiredTipResource() {
        if (deviceBean.devType !=1){//如果不是nvr
            drawableResource1 = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.device_add_by_smartconfig_step2_wire_gif, 1);
            drawableResource2 = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.device_add_tips_wired_charge, 0);
        } else {
            drawableResource1 = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.nvr_add_without_light_tip, 0);
            drawableResource2 = BaseAddDeviceProducer.getInstance().new DrawableResource(R.drawable.nvr_add_light_tip, 0);
        }
    }

    /**
     * Reuses the host activity's title bar and its standard setup, then routes the back icon's
     * clicks to this fragment.
     */
    private void initTitleBar() {
        mTitleBar = mActivity.getTitleBar();
        mActivity.setupTitleBar(mTitleBar);
        mTitleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
    }

    public static DeviceAddTipFragment newInstance() {
        Bundle bundle = new Bundle();
        DeviceAddTipFragment fragment = new DeviceAddTipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // The cast means the fragment works only when hosted by AddDeviceBySmartConfigActivity;
        // any other host throws ClassCastException here.
        mActivity = (AddDeviceBySmartConfigActivity) getActivity();
        listType = mActivity.getAddMethod();
        TrackerRegistry.stepName = "SmartConfigTip";
        deviceBean = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd();
    }

    @Override
    public void initView(View parent) {
        initTitleBar();
        mWirelessLayout = parent.findViewById(R.id.device_add_tips_wireless_layout);
        mWireLayout = parent.findViewById(R.id.device_add_tips_wire_layout);
        // initWiredTip toggles both layouts, so both fields must be assigned first; only the wired
        // tip is shown from here.
        initWiredTip(parent);
        // The confirm button uses the same listener as the back icon.
        ViewUtils.setOnClickListeners(this, parent.findViewById(R.id.device_add_tip_know_btn));
    }

    @Override
    public void onClick(View v) {
        // The confirm button and the back icon both fall through to the activity's back handling,
        // so acknowledging the tip leaves the step the same way as going back.
        switch (v.getId()) {
            case R.id.device_add_tip_know_btn:
            case R.id.title_bar_left_back_iv://返回按钮
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs here, before onCreateView, so mActivity and deviceBean are ready when
        // initView uses them.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_device_add_tip, container, false);
        initView(view);
        return view;
    }
}
