/*
 * Error page that DeviceAddEntranceActivity.showManuallyError shows when adding a device by hand
 * fails. It fills three numbered tip rows from parallel arrays, binds the host's shared title bar
 * and wires a retry button. Retry and back both call the host's onBackPressed, which finishes the
 * whole entrance activity, so retry does not lead to another page within it. Each resume records
 * STATE_MANUAL_ERROR in the host.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.vigi.R;

public class DeviceAddManuallyErrorFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    /**
     * Entry i pairs with entry i of tipStringIds; initView indexes both by this array's length, so
     * they must stay equal in length.
     */
    private static final int[] tipViewIds = {
            R.id.device_add_auto_discover_error_tip1,
            R.id.device_add_auto_discover_error_tip2,
            R.id.device_add_auto_discover_error_tip3};

    private static final int[] tipStringIds = {
            R.string.device_add_wired_device_failure_tips3,
            R.string.device_add_manually_err_tip2,
            R.string.device_add_manually_err_tip3};

    Button retryButton;
    private TitleBar titleBar;

    /**
     * The bar is fetched from the host once and cached. It is made visible before the host sets it
     * up, and the back image's clicks then go to this fragment's onClick. A detached fragment
     * returns without doing anything.
     */
    private void bindTitleBar() {
        DeviceAddBaseActivity activity = (DeviceAddEntranceActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (titleBar == null)
            titleBar = activity.getTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
            activity.setupTitleBar(titleBar);
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        }
    }

    /**
     * The arguments bundle is empty; this page needs no input.
     */
    public static DeviceAddManuallyErrorFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddManuallyErrorFragment fragment = new DeviceAddManuallyErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The text view is found inside the row container, so all three rows reuse the same child ids.
     */
    private void setTipText(int tipTextViewId, int tipId, String text, View rootView) {
        View tipContainer = rootView.findViewById(tipId);
        TextView tipTv = tipContainer.findViewById(tipTextViewId);
        tipTv.setText(text);
    }

    private void setTipTextRes(int tipTextViewId, int tipId, int textStrId, View rootView) {
        View tipContainer = rootView.findViewById(tipId);
        TextView tipTv = tipContainer.findViewById(tipTextViewId);
        tipTv.setText(textStrId);
    }

    @Override
    protected boolean isFullScreenStatusBar() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View rootView) {
        bindTitleBar();
        // For example, i = 1 puts the second tip string and "2" into the second row.
        for (int i = 0; i < tipViewIds.length; i++) {
            setTipTextRes(R.id.device_add_offline_help_tv, tipViewIds[i], tipStringIds[i], rootView);
            setTipText(R.id.number_index_tv, tipViewIds[i], String.valueOf(i + 1), rootView);
        }

        retryButton = rootView.findViewById(R.id.device_add_manually_retry_btn);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_add_manually_retry_btn:
            // Retry falls through to the back case, so both end the entrance activity through
            // onBackPressed, setting result 1 only if a device was added.
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_add_manually_error, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DeviceAddEntranceActivity) getActivity()).setFragmentState(DeviceAddEntranceActivity.STATE_MANUAL_ERROR);
        Log.d(BaseFragment.TAG, "curr " + ((DeviceAddEntranceActivity) getActivity()).getFragmentState());
    }
}
