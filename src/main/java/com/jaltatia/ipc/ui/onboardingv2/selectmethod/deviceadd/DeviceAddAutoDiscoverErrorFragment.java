/*
 * Error page that DeviceAddEntranceActivity shows when automatic discovery finds nothing. It fills
 * three numbered tip rows from two parallel arrays and shows an underlined link that switches the
 * host to manual detail entry. It also takes over the title bar, which the host shares among all
 * its pages. Arguments come from newInstance and are read in onCreate through initData, and the
 * view is built in onCreateView. Each resume records STATE_AUTO_DISCOVER_ERROR in the host. The
 * title bar is bound again whenever the page is shown after being hidden.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

public class DeviceAddAutoDiscoverErrorFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    /**
     * Entry i here pairs with entry i of tipStringIds; initView walks this array's length and
     * indexes both, so the two must stay the same length.
     */
    private static final int[] tipViewIds = {
            R.id.device_add_auto_discover_error_tip1,
            R.id.device_add_auto_discover_error_tip2,
            R.id.device_add_auto_discover_error_tip3};

    private static final int[] tipStringIds = {
            R.string.device_add_auto_scan_err_tip1,
            R.string.device_add_auto_scan_err_tip2,
            R.string.device_auto_discover_error_turn_off_vpn};
    private TitleBar titleBar;

    /**
     * One underline span covers the whole string, from 0 to its length; an empty string gets a
     * span of length zero.
     */
    private SpannableString underlineText(String msg) {
        int msgMsgLen = msg.length();
        SpannableString spannableString = new SpannableString(msg);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, msgMsgLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The title bar belongs to the host and is fetched once and cached. After the host sets it up,
     * the back image's clicks go to this fragment's onClick. If the fragment is detached it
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
            activity.setupTitleBar(titleBar);
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        }
    }

    /**
     * The list type is stored as the "extra_list_type" argument, which initData reads back.
     */
    public static DeviceAddAutoDiscoverErrorFragment newInstance(int listType) {
        Bundle args = new Bundle();
        args.putInt("extra_list_type", listType);
        DeviceAddAutoDiscoverErrorFragment fragment = new DeviceAddAutoDiscoverErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each tip row is a container found by tipId, and the text view is looked up inside it, so all
     * three rows can reuse the same child ids.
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
    protected boolean needsFullScreenBar() {
        return true;
    }

    @Override
    public void initData() {
        // The list type argument is stored in the inherited deviceId field.
        deviceId = getArguments().getInt("extra_list_type");
    }

    @Override
    public void initView(View rootView) {
        bindTitleBar();
        // For example, i = 0 puts the first tip string and the number "1" into the first row; i =
        // 2 puts the third string and "3" into the third row.
        for (int i = 0; i < tipViewIds.length; i++) {
            setTipTextRes(R.id.device_add_offline_help_tv, tipViewIds[i], tipStringIds[i], rootView);
            setTipText(R.id.number_index_tv, tipViewIds[i], String.valueOf(i + 1), rootView);
        }
        TextView addByDetailTv = rootView.findViewById(R.id.device_add_by_enter_manual_tv);
        SpannableString msp = underlineText(getString(R.string.onboarding_add_by_enter_info_manually));
        addByDetailTv.setText(msp);
        addByDetailTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The host is asked for the detail page with add method 1, whatever list type this
            // page was created with.
            case R.id.device_add_by_enter_manual_tv:
                ((DeviceAddEntranceActivity) getActivity()).showDetailInput(1);
                break;
            case R.id.title_bar_left_back_iv:
                // Back goes through the host's onBackPressed, which finishes the whole entrance
                // activity instead of returning to an earlier page.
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
        View rootView = inflater.inflate(R.layout.fragment_device_add_auto_discover_error, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host switches pages with hide and show, which does not run onResume again. Rebinding
        // here takes the shared title bar back from whichever page set it up last.
        if (!hidden) {
            bindTitleBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DeviceAddEntranceActivity) getActivity()).setFragmentState(DeviceAddEntranceActivity.STATE_AUTO_DISCOVER_ERROR);
        Log.d(BaseFragment.TAG, "curr " + ((DeviceAddEntranceActivity) getActivity()).getFragmentState());
    }
}
