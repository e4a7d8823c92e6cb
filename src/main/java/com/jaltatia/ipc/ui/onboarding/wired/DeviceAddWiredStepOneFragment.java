/*
 * Shows the first wired-onboarding screen: power-on guidance whose text, image and device label
 * depend on whether the host activity reports the NVR state, plus an underlined help link. The
 * host activity is cached in onCreate through initData and then drives the navigation. OK moves to
 * wired step two and the help link to the net-failure page. The title-bar arrow or the hardware
 * Back key closes the page.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.vigi.R;

/**
 * Step one of wired onboarding shows power-on guidance for the device. When the onboarding state
 * is 6 it swaps in NVR text, image and label and hides the small device icon. The OK button and
 * the power-on help link both report through the add tracker of this task before handing off
 * to the activity.
 */
public class DeviceAddWiredStepOneFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = DeviceAddWiredStepOneFragment.class.getSimpleName();

    /**
     * Host activity cached by initData. The cast throws ClassCastException under any other
     * activity, and initView dereferences this field, so initData must run first.
     */
    private AddDeviceBySmartConfigActivity activity;

    private TitleBar titleBar;
    private TextView guideContent;
    private Button okButton;
    /**
     * Add method taken from the host activity, used here only as the key for
     * TrackerRegistry.getAddTracker.
     */
    private int taskId;


    private boolean isOkFlow;
    private boolean isNvr;

    public static DeviceAddWiredStepOneFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddWiredStepOneFragment fragment = new DeviceAddWiredStepOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        activity = (AddDeviceBySmartConfigActivity) getActivity();
        isOkFlow = true;
        taskId = activity.getAddMethod();
    }

    @Override
    public void initView(View view) {
        titleBar = activity.getTitleBar();
        // The title bar is owned by the activity. This step re-runs its setup and binds the back
        // arrow to this fragment, so those taps arrive in onClick as title_bar_left_back_iv.
        activity.setupTitleBar(titleBar);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);

        // onboarding state 6 is the NVR flow
        isNvr = activity.getOnboardingState() == 6;

        guideContent = view.findViewById(R.id.device_add_wired_one_guide_content);
        // Only the first resource differs between NVR and wired IPC. The time string and highlight
        // color passed to DeviceUtils are the same for both.
        guideContent.setText(DeviceUtils.getColoredString(isNvr ?
                                     R.string.device_add_NVR_one_guide_content : R.string.device_add_wired_one_guide_content,
                             R.string.device_add_smartconfig_one_time, getActivity(),
                             R.color.theme_highlight_on_bright_bg));
        okButton = (Button) view.findViewById(R.id.device_add_wired_step_one_ok_btn);
        okButton.setOnClickListener(this);
        TextView guideText = (TextView) view.findViewById(R.id.device_add_wired_step_one_powner_tip);
        guideText.setOnClickListener(this);
        // The span runs from index 0 to the string length, so the whole help text is underlined.
        // The text view itself is the click target.
        String str = getString(R.string.add_device_how_to_power_on_device);
        int len = str.length();
        SpannableString ss = new SpannableString(str);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ss.setSpan(underlineSpan, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        guideText.setText(ss);

        ImageView guideImage = (ImageView) view.findViewById(R.id.device_add_smartconfig_one_iv);
        // The image, the label and the tiny icon all switch on the same isNvr flag, so NVR and
        // wired IPC assets are not mixed on this screen.
        guideImage.setImageResource(isNvr ?
                                            R.drawable.device_add_nvr_by_qrcode : R.drawable.device_add_by_smartconfig_step1_wireless_none);
        ((TextView) view.findViewById(R.id.device_add_wired_step_one_dev_tv))
                .setText(isNvr?R.string.device_add_type_nvr2:R.string.device_add_type_wired_ipc);
        ((ImageView) view.findViewById(R.id.tiny_device_iv))
                .setVisibility(isNvr?View.GONE:View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the onboarding page when hosted by AddDeviceBySmartConfigActivity, and
            // otherwise falls back to the ordinary back press. With no activity attached, the tap
            // does nothing.
            case R.id.title_bar_left_back_iv:
                if (getActivity() != null) {
                    if(getActivity() instanceof  AddDeviceBySmartConfigActivity){
                        ((AddDeviceBySmartConfigActivity)getActivity()).closePage();
                    } else {
                        getActivity().onBackPressed();
                    }
                }
                break;
            case R.id.device_add_wired_step_one_ok_btn:
                // Both OK and the help link report the same tracker entry before navigating. Only
                // the next page differs.
                TrackerRegistry.getAddTracker(taskId).report();
                activity.showWiredStepTwoPage();
                break;
            case R.id.device_add_wired_step_one_powner_tip:
                isOkFlow = false;
                TrackerRegistry.getAddTracker(taskId).report();
                activity.showWiredNetFailurePage();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling initData here, before onCreateView, makes the activity field and task id ready
        // when initView uses them.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_add_wired_step_one, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void onMyResume() {
        // The step name is set before the base resume hook runs, so that hook already sees
        // "WiredOne".
        TrackerRegistry.stepName = "WiredOne";
        super.onMyResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or the OnKeyListener below
        // receives no key events.
        if(getView()!=null){
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down of Back is handled. It closes the page when the host is
                    // AddDeviceBySmartConfigActivity and returns true in either case. Key-up and
                    // all other keys return false.
                    if( event.getAction() == KeyEvent.ACTION_DOWN ){
                        switch( keyCode ){
                            case KeyEvent.KEYCODE_BACK:
                                if(getActivity() instanceof  AddDeviceBySmartConfigActivity){
                                    ((AddDeviceBySmartConfigActivity)getActivity()).closePage();
                                }
                                return true;
                        }
                    }
                    return false;
                }
            });

        }

    }
}
