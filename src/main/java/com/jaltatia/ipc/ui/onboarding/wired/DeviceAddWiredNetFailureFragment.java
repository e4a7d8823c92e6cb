/*
 * Shows the wired connection failure step inside AddDeviceBySmartConfigActivity. It reuses that
 * activity's title bar and shows one of two help layouts, chosen by the activity's add method.
 * onCreate runs initData so mActivity and mConnectWay are set before onCreateView inflates the
 * layout and calls initView.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;

import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class DeviceAddWiredNetFailureFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = "DeviceAddWiredNetFailureFragment";

    private TextView mFailureTips;
    private int mConnectWay;
    private AddDeviceBySmartConfigActivity mActivity;
    private LinearLayout mRemoteLayout;
    private LinearLayout mLocalLayout;
    private TitleBar mTitleBar;

    private void initFailureTips() {

    }

    public static DeviceAddWiredNetFailureFragment newInstance() {
        Bundle bundle = new Bundle();
        DeviceAddWiredNetFailureFragment fragment = new DeviceAddWiredNetFailureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // The cast requires the host to be AddDeviceBySmartConfigActivity; any other host throws
        // ClassCastException.
        mActivity = (AddDeviceBySmartConfigActivity) getActivity();
        mConnectWay = mActivity.getAddMethod();
        TrackerRegistry.stepName = "WiredFail";
    }

    @Override
    public void initView(View parent) {
        mTitleBar = mActivity.getTitleBar();
        mActivity.setupTitleBar(mTitleBar);
        mTitleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        mRemoteLayout = (LinearLayout) parent.findViewById(R.id.device_add_wired_failure_remote_layout);
        mLocalLayout = (LinearLayout) parent.findViewById(R.id.device_add_wired_failure_local_layout);
        // Add method 0 shows the remote help and any other value the local help. Only the chosen
        // layout is made visible here; the other keeps the visibility the layout file gives it.
        if (mConnectWay == 0) {
            mRemoteLayout.setVisibility(View.VISIBLE);
        } else {
            mLocalLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back icon is handled, and it defers to the activity's back
        // handling.
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv://返回按钮
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_device_add_wired_net_failure, container, false);
        initView(view);
        return view;
    }
}
