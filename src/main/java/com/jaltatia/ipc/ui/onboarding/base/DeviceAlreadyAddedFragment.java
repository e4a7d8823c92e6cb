/*
 * Shows the already-added screen for the device held by BaseAddDeviceProducer, with a picture, an
 * optional icon and a type title chosen from its device type or onboarding state. onCreate calls
 * initData, which reads bindState, onboardingState and the list type and resolves the tips before
 * onCreateView runs initView, which needs them. A bind state of -1 switches to the bound-by-others
 * text and hides both actions. Otherwise the button reports to the tracker for the list type and
 * goes home, and the underlined text restarts adding by QR code.
 */
package com.jaltatia.ipc.ui.onboarding.base;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.onboarding.querystatus.DeviceAddByQRCodeFragment;
import com.jaltatia.ipc.ui.onboarding.querystatus.DeviceAddByQrcodeActivity;
import com.jaltatia.vigi.R;

/**
 * Description : 已经绑定当前用户界面
 */
public class DeviceAlreadyAddedFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private static final String TAG = DeviceAddByQRCodeFragment.class.getSimpleName();

    /**
     * A value of -1 selects the bound-by-others text and hides the button and the bottom link in
     * initView.
     */
    private int bindState;
    private TipInfo tips;
    private int onboardingState;

    @Override
    public void initData() {
        bindState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        onboardingState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
        // -1 when the extra is missing; the value picks the tracker that reports when the button
        // is tapped.
        listType = getActivity().getIntent().getIntExtra("extra_list_type", -1);
        // Must follow the reads above, because the default case resolves from onboardingState.
        resolveTipsByDeviceType();
    }

    @Override
    public void initView(View view) {
        TextView titletv = (TextView) view.findViewById(R.id.device_already_added_tv);
        ImageView tipsIcon = (ImageView) view.findViewById(R.id.device_add_already_layout_iv);
        TextView tipsTitle = (TextView) view.findViewById(R.id.device_add_already_layout_tv);
        TextView tipsContent = (TextView) view.findViewById(R.id.device_add_already_others_tv);
        ImageView tipsImage = view.findViewById(R.id.device_already_added_iv);
        // Relies on tips being set, which onCreate guarantees by running initData before the view
        // is created.
        tipsImage.setImageResource(tips.imageRes);
        TextView bottomTv = (TextView) view.findViewById(R.id.device_already_bottom_tv);
        String bottomStr = getString(R.string.device_already_added_continue_tip);
        SpannableString spannableString = new SpannableString(bottomStr);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline covers the whole string, from 0 to its length, so all of the link text
        // looks tappable.
        spannableString.setSpan(underlineSpan, 0, bottomStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomTv.setText(spannableString);
        bottomTv.setOnClickListener(this);
        Button addedBtn = (Button) view.findViewById(R.id.device_already_added_btn);
        addedBtn.setOnClickListener(this);

        if (bindState == -1) {
            titletv.setText(getString(R.string.device_already_added_bind_by_others));
            tipsContent.setVisibility(View.VISIBLE);
            tipsContent.setText(R.string.device_already_added_bind_others_tips);
            bottomTv.setVisibility(View.GONE);
            addedBtn.setVisibility(View.GONE);
        }
        // An iconRes of 0 means the type has no icon, so the view is hidden and no image is set.
        tipsIcon.setVisibility(tips.iconRes == 0 ? View.GONE : View.VISIBLE);
        if (tips.iconRes != 0) {
            tipsIcon.setImageResource(tips.iconRes);
        }
        tipsTitle.setText(tips.titleRes);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_already_added, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Running initData here fills tips before onCreateView calls initView.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_already_added_btn:
                TrackerRegistry.getAddTracker(listType).report();
                MainActivity.startHome(getActivity());
                break;
            case R.id.device_already_bottom_tv:
                // Opens the QR code adding screen with 0 as its argument.
                DeviceAddByQrcodeActivity.launch(getActivity(), 0);
                break;
        }
    }

    /**
     * Three resource ids chosen per device; iconRes is 0 when no icon should be shown.
     */
    class TipInfo {
        int imageRes;
        int iconRes;
        int titleRes;
    }

    /**
     * 根据设备类型，确定对应提示语
     */
    private void resolveTipsByDeviceType() {
        tips = new TipInfo();

        // Types 4, 3 and 1 get fixed pictures and titles, and only type 4 gets an icon; any other
        // type is resolved by onboarding state.
        switch (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType) {
            case 4:
                tips.imageRes = R.drawable.door_ipc;
                tips.iconRes = R.drawable.device_add_smartconfig_one_wireless;
                tips.titleRes = R.string.device_add_type_doorbell;
                break;

            case 3:
                tips.imageRes = R.drawable.device_add_camera_display;
                tips.iconRes = 0;
                tips.titleRes = R.string.device_add_type_camera_display;
                break;
            case 1:
                tips.imageRes = R.drawable.device_add_nvr_by_qrcode;
                tips.iconRes = 0;
                tips.titleRes = R.string.device_add_type_nvr2;
                break;
            default:
                applyTipsByOnboardingState();
                break;
        }
    }

    /**
     * 根据设备的连接状态，确定对应提示语
     */
    private void applyTipsByOnboardingState() {
        // Every device reaching this method gets the same picture; states 1 and 4 share the
        // wireless icon, 2 takes the wired icon and any other state shows none.
        tips.imageRes = R.drawable.device_add_tips_ipc;
        switch (onboardingState) {
            case 1:
            case 4:
                tips.iconRes = R.drawable.device_add_smartconfig_one_wireless;
                tips.titleRes = R.string.device_add_type_wireless_ipc;
                break;
            case 2:
                tips.iconRes = R.drawable.device_add_smartconfig_one_wired;
                tips.titleRes = R.string.device_add_type_camera;
                break;
            default:
                tips.iconRes = 0;
                tips.titleRes = R.string.device_add_type_ipc;
                break;
        }
    }
}
