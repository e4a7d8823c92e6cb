/*
 * Asks the user which LED state the camera shows after adding failed, and routes on that answer.
 * The three radio buttons are kept in a list whose order matches both the boolean array
 * `selectedStates` and the `state` code. Clicks go through `selectRadio`, which rewrites the
 * array, then enables Next and redraws the buttons from it. Next calls `navigateByState`, which
 * opens the long-green page, the blinking-LED page, or the wireless reset tip. `initData` must run
 * before `initView`, because `initView` fills the list and preselects the first option.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.ipc.databinding.FragmentAddingFailedBinding;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceResetTipActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.OnBoardingFragment;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class AddingFailedFragment extends OnBoardingFragment<FragmentAddingFailedBinding, AddingFailedViewModel> {
    private RadioButton longGreenRadio;
    private RadioButton binkingRadio;
    private RadioButton otherRadio;
    private ArrayList<RadioButton> radioButtons;
    private Button nextButton;
    /**
     * Last chosen option: 0 long green, 1 blinking, 2 other. It starts at 0 to match the
     * preselection in `initView`.
     */
    private int state=0;
    /**
     * Parallel to `radioButtons` by index, and the only source of truth for checked state. The
     * buttons are always redrawn from this array.
     */
    private boolean []selectedStates;

    /**
     * Any `state` outside 0 to 2 falls through the switch and does nothing.
     */
    private void navigateByState() {
        switch (state)
        {
            case 0:
                //长绿灯
                navigator.startFragment(LongGreenFragment.class, null);
                break;
            case 1:
                //闪烁 直接进行闪烁灯绑定流程.
                navigator.startFragment(LedBinkingFragment.class, null);
                break;
            case 2:
                //其他情况
                DeviceResetTipActivity.startWireless(getActivity(), 0);
                break;
        }

    }

    private void initData() {
        selectedStates = new boolean[3];
        radioButtons = new ArrayList<>();
    }

    /**
     * The add order here fixes the index mapping used by `selectedStates` and `state`.
     * `selectRadio(0)` then checks long green, so Next starts enabled.
     */
    private void initView() {
        navigator.onPageShown();
        longGreenRadio = findViewOf(R.id.led_status_radio_long_green);
        binkingRadio = findViewOf(R.id.led_status_radio_binking);
        otherRadio = findViewOf(R.id.led_status_radio_other);
        nextButton = findViewOf(R.id.wireless_adding_failed_next);
        radioButtons.add(longGreenRadio);
        radioButtons.add(binkingRadio);
        radioButtons.add(otherRadio);
        longGreenRadio.setOnClickListener(this);
        binkingRadio.setOnClickListener(this);
        otherRadio.setOnClickListener(this);
        selectRadio(0);
    }

    private void syncRadioStates() {
        for(int i = 0; i< selectedStates.length; i++) {
            radioButtons.get(i).setChecked(selectedStates[i]);
        }


    }

    /**
     * Toggles the chosen index and clears all others. From [true,false,false], choosing 1 gives
     * [false,true,false]. Choosing 0 again gives all false, which disables Next.
     */
    private void selectRadio(int which) {
        for(int i = 0; i< selectedStates.length; i++) {
            if(i==which)
            {
                selectedStates[which] =  !selectedStates[which];
            }
            else
                selectedStates[i] = false;

        }
        updateNextButton();
        syncRadioStates();

    }

    /**
     * Next is enabled only while at least one entry is true, so an empty selection cannot
     * navigate.
     */
    private void updateNextButton() {
        boolean isOneOfChecked =false;
        for(boolean selectedState:selectedStates)
            if(selectedState)
            {
                isOneOfChecked = true;
                break;
            }
            nextButton.setEnabled(isOneOfChecked);
    }

    public AddingFailedFragment() {
        //empty for the time being.
    }

    // 通过返回值，决定用哪个布局
    @Override
    public int getLayoutId() {
        return R.layout.fragment_adding_failed;
    }

    // 状态栏的关闭按钮开关
    @Override
    protected boolean isCloseNavigation() {
        return true;
    }

    // 决定获取哪个ViewModel
    @Override
    public AddingFailedViewModel createViewModel() {
        return new ViewModelProvider(this).get(AddingFailedViewModel.class);
    }

    // 按钮的回调
    @Override
    public void onClick(View v) {
        // Both the radio id and its surrounding row id map to the same option, so tapping either
        // selects it. `state` is set even when the toggle just cleared the selection; Next is then
        // disabled.
        switch (v.getId()) {
              case R.id.led_status_long_green:
            case R.id.led_status_radio_long_green:

                //mark radio1 checked first.
                selectRadio(0);
                state = 0;
                break;
            case R.id.led_status_radio_binking:
            case R.id.led_status_binking:
                selectRadio(1);
                state = 1;
                break;
            case R.id.led_status_other:
            case R.id.led_status_radio_other:
                selectRadio(2);
                state = 2;
                break;
            case R.id.wireless_adding_failed_next:
                navigateByState();
                break;
            default:
                break;
        }
    }

    // 在此初始化View
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The array and list must exist before `initView` adds the buttons and calls
        // `selectRadio`.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        //意味着重新刷新状态.
        syncRadioStates();
        updateNextButton();
    }
}
