/*
 * Bottom-sheet dialog with minute and second wheels for picking a duration, either a cruise stay
 * time or a park time depending on isCruise. newInstance puts the flag, the starting seconds and
 * the PTZ config into the arguments. onCreateView reads them in initData, then initView fills and
 * preselects the wheels. Each wheel change is checked against the config limits by validateTime,
 * which snaps the wheels back to a limit with a toast. Confirm reports minute*60+second to the
 * listener, which must dismiss the dialog; cancel dismisses it directly.
 */
package com.jaltatia.ipc.ui.preview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPWheelPickerDialog;
import com.jaltatia.ipc.common.WheelPicker;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡航设置界面的对话框
 */
public class PreviewCruisePickTimeDialog extends DialogFragment implements View.OnClickListener, WheelPicker.OnItemSelectedListener {

    private static final String TAG = "PreviewCruisePickTimeDialog";
    private static final String KEY_IS_CRUISE = "bundle_is_cruise";
    private static final String KEY_TIME_SECOND = "bundle_time_second";
    private static final String KEY_PTZ_CONFIG = "bundle_ptz_config";
    private static final String ZERO = "00";
    /**
     * Two-digit strings that must match the wheel entries, e.g. "05"; they are parsed back to ints
     * for validation and for the result.
     */
    private String selectedMinute, selectedSecond;
    private WheelPicker minutePicker, secondPicker;
    private boolean isCruise;
    private DevicePtzConfig ptzConfig;
    private OnTimeSelectedListener listener;

    // 选中滚轮中对应的分钟和秒
    private void selectPickerItems(String minute, String second) {
        // Positions are found by matching text, so both values must be formatted as in the wheel
        // data.
        minutePicker.setSelectedItemPosition(minutePicker.getData().indexOf(minute));
        secondPicker.setSelectedItemPosition(secondPicker.getData().indexOf(second));
    }

    // 时间校验机制
    private int validateTime(boolean isCruise, String selectedMinute, String selectedSecond) {
        // Cruise limits are divided by 1000 (e.g. 5000 becomes 5 s), while park limits are used as
        // seconds.
        int minTimeSecond = isCruise ? ptzConfig.getTourStayTimeMin() / 1000 : ptzConfig.getParkMin();
        int maxTimeSecond = isCruise ? ptzConfig.getTourStayTimeMax() / 1000 : ptzConfig.getParkMax();
        int valueSecond = Integer.parseInt(selectedMinute) * 60 + Integer.parseInt(selectedSecond);
        // Below the minimum, a limit of at least a minute snaps to whole minutes, e.g. 120 becomes
        // 02:00, and a smaller one to seconds, e.g. 10 becomes 00:10. Returns -1 below, 1 above
        // and 0 within range.
        if (valueSecond < minTimeSecond) {
            int minute = minTimeSecond / 60;
            if (minute > 0) {
                showToast(getString(R.string.preview_ptz_cruise_min_minute, minute));
                this.selectedMinute = formatTwoDigits(minute);
                this.selectedSecond = ZERO;
                selectPickerItems(this.selectedMinute, ZERO);
            } else {
                showToast(getString(R.string.preview_ptz_cruise_min_second, minTimeSecond));
                this.selectedMinute = ZERO;
                this.selectedSecond = formatTwoDigits(minTimeSecond);
                selectPickerItems(this.selectedMinute, this.selectedSecond);
            }
            return -1;
        } else if (valueSecond > maxTimeSecond) {
            // Above the maximum, the wheels snap to the maximum's whole minutes, e.g. 300 becomes
            // 05:00.
            int minute = maxTimeSecond / 60;
            showToast(getString(R.string.preview_ptz_cruise_max_minute, minute));
            this.selectedMinute = formatTwoDigits(minute);
            this.selectedSecond = ZERO;
            selectPickerItems(this.selectedMinute, ZERO);
            return 1;
        }
        return 0;
    }

    // 格式化分钟数据
    private List<String> buildMinuteData() {
        // The minute wheel runs from 0 to max/60 inclusive, e.g. a park max of 600 gives the 11
        // entries "00" to "10", padded like formatTwoDigits.
        int rawSecond = isCruise ? ptzConfig.getTourStayTimeMax() / 1000 : ptzConfig.getParkMax();
        int minuteDelta = rawSecond / 60;
        List<String> data = new ArrayList<>(minuteDelta + 1);
        for (int index = 0; index < minuteDelta + 1; index++) {
            String minuteText;
            if (index < 10) {
                minuteText = "0" + index;
            } else {
                minuteText = String.valueOf(index);
            }
            data.add(minuteText);
        }
        return data;
    }

    // 格式化为两位数字字符串
    private String formatTwoDigits(int value) {
        // E.g. 7 becomes "07" and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    // 初始化配置参数
    public static PreviewCruisePickTimeDialog newInstance(boolean isCruise, int timeSecond, DevicePtzConfig ptzConfig) {
        // The values travel in the arguments Bundle, with the config as a Parcelable, and initData
        // reads them back.
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_CRUISE, isCruise);
        bundle.putInt(KEY_TIME_SECOND, timeSecond);
        bundle.putParcelable(KEY_PTZ_CONFIG, ptzConfig);

        PreviewCruisePickTimeDialog dialog = new PreviewCruisePickTimeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    // 设置窗口属性（显示位置、大小等）
    private void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Full-width sheet anchored to the bottom with a light dim and a transparent
            // background; tapping outside or pressing back cancels it.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.dimAmount = 0.3f;
            window.setWindowAnimations(R.style.SharePopDialogAnimation);
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    // 设置设置值
    private void initData() {
        ptzConfig = getArguments().getParcelable(KEY_PTZ_CONFIG);
        isCruise = getArguments().getBoolean(KEY_IS_CRUISE);
        int timeSecond = getArguments().getInt(KEY_TIME_SECOND);

        // A negative start means no stored value, so the minimum limit is used, split as in
        // validateTime; otherwise e.g. 75 becomes "01" and "15".
        if (timeSecond < 0) { // 默认值
            int defaultValue = isCruise ? ptzConfig.getTourStayTimeMin() / 1000 : ptzConfig.getParkMin();
            int minute = defaultValue / 60;
            if (minute > 0) {
                this.selectedMinute = formatTwoDigits(minute);
                this.selectedSecond = ZERO;
            } else {
                this.selectedMinute = ZERO;
                this.selectedSecond = formatTwoDigits(defaultValue);
            }
        } else {
            int minute = timeSecond / 60;
            int second = timeSecond % 60;
            this.selectedMinute = formatTwoDigits(minute);
            this.selectedSecond = formatTwoDigits(second);
        }
    }

    // 初始化显示
    private void initView(View contentView) {
        TextView title = contentView.findViewById(R.id.dialog_title_tv);
        title.setText(isCruise ? R.string.preview_ptz_cruise_cruise_time : R.string.preview_ptz_cruise_park_time);

        View cancelBtn = contentView.findViewById(R.id.dialog_cancel_iv);
        cancelBtn.setOnClickListener(this);
        View okBtn = contentView.findViewById(R.id.dialog_finish_tv);
        okBtn.setOnClickListener(this);

        minutePicker = contentView.findViewById(R.id.wheel_picker_minute);
        // Wheel data is set before the initial positions so indexOf can find the selected strings.
        minutePicker.setData(buildMinuteData());
        minutePicker.setOnItemSelectedListener(this);

        secondPicker = contentView.findViewById(R.id.wheel_picker_second);
        secondPicker.setOnItemSelectedListener(this);
        secondPicker.setData(TPWheelPickerDialog.SECONDS);

        minutePicker.setSelectedItemPosition(minutePicker.getData().indexOf(selectedMinute));
        secondPicker.setSelectedItemPosition(secondPicker.getData().indexOf(selectedSecond));
    }

    // 显示Toast错误
    private void showToast(String toast) {
        ((BaseActivity) getActivity()).showWarningToast(toast);
    }

    // 实现滚轮接口
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Any picker other than the minute wheel is treated as the second wheel.
        if (picker.getId() == R.id.wheel_picker_minute) {
            this.selectedMinute = String.valueOf(data);
        } else {
            this.selectedSecond = String.valueOf(data);
        }
        // Runs on every change and may overwrite both fields when it snaps to a limit.
        validateTime(isCruise, selectedMinute, selectedSecond);

    }

    // 对外接口函数
    public interface OnTimeSelectedListener {
        void onTimeSelected(DialogFragment timePickerDialog, boolean isCruise, int time);
    }

    /**
     * Must be set before confirm is tapped, because onClick calls it directly.
     */
    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setPtzConfig(DevicePtzConfig ptzConfig) {
        this.ptzConfig = ptzConfig;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel_iv:
                dismiss();
                break;
            case R.id.dialog_finish_tv:
                // Confirm neither re-validates nor dismisses; "02" and "30" give 150 seconds.
                listener.onTimeSelected(this, isCruise, Integer.parseInt(selectedMinute) * 60 + Integer.parseInt(selectedSecond));
                break;
        }

    }

    // 界面加载
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_preview_cruise_pick_time, container, false);

        // initData must run before initView, which reads ptzConfig, isCruise and the selected
        // strings.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();
        initView(contentView);
        return contentView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, each time the dialog becomes visible.
        configureWindow();
    }

}
