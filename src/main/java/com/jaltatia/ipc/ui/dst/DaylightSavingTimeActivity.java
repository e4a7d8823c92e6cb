/*
 * Edits and saves a device channel's manual daylight-saving settings: an on/off switch plus a
 * start and an end point, each given as month, week-of-month, weekday and hour. initData loads the
 * device's current settings through the application context into two editable DstTimeBean copies
 * held as strings, and initView then fills the switch, the two summary rows and the pickers, so
 * initData must run first. Picker and switch changes update those copies and the row texts, and
 * enable the save menu only while something differs from the loaded settings. Saving goes through
 * a confirm dialog and sends an asynchronous request; the event handler registered in initData
 * matches the reply by request id and closes the screen on success.
 */
package com.jaltatia.ipc.ui.dst;

import com.jaltatia.ipc.app.IPCApplication;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DstManualInfoBean;
import com.jaltatia.ipc.bean.DstTimeBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.UniversalDialog;
import com.jaltatia.ipc.feature.devicesetting.base.picker.TPVWeekTimePickerView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;
import app.weektime.WeekTimeSelectedListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

public class DaylightSavingTimeActivity extends BaseActivity {

    private final String TAG = DaylightSavingTimeActivity.class.getSimpleName();

    private DeviceBean mDevice;
    /**
     * Read from the launching intent and passed unchanged to both the read and the write call,
     * together with the device and channel ids.
     */
    private int mListType;
    /**
     * Id returned by the set request; a negative value means the request was refused at once,
     * otherwise onAppEvent waits for an event carrying this id.
     */
    private int mReqID;

    private TPSingleLineItemView mDstLine;
    private TPTwoLineItemView mDstStartLine;

    private TPTwoLineItemView mDstEndLine;
    private TPVWeekTimePickerView mStartPicker;
    private TPVWeekTimePickerView mEndPicker;
    private TPConstraintCardView mStartEndCardView;
    /**
     * Each of these four lists is replaced in initData by the shared list from DstOptions, so the
     * empty lists created here are only placeholders until then.
     */
    private ArrayList<DstOption> mDstMonthOptions = new ArrayList<>();
    private ArrayList<DstOption> mDstWeekOptions = new ArrayList<>();
    private ArrayList<DstOption> mDstDayOptions = new ArrayList<>();
    private ArrayList<DstOption> mDstHourOptions = new ArrayList<>();
    /**
     * Settings as loaded from the device; they are never modified here and serve as the baseline
     * for isChanged and updateSaveMenu. Their DST saving value is sent back unchanged on save.
     */
    private DstManualInfoBean mDstManualInfoBean;
    /**
     * Editable start point with every field held as a decimal string, for example month "3", so it
     * can be compared by string equality with String.valueOf of the loaded ints.
     */
    private DstTimeBean mStartTime;
    private DstTimeBean mEndTime;
    /**
     * Current switch state, which can differ from the loaded enable flag until saved.
     */
    private boolean mDst;

    /**
     * Stays null until onCreateOptionsMenu runs; updateSaveMenu checks for null because picker or
     * switch events could otherwise reach it before the menu exists.
     */
    private MenuItem saveItem;


    private void initData() {
        IPCApplication.instance.getAppContext().registerEventListener(appEventHandler);
        // The option lists must be filled before the getters below are read and before any text
        // lookup, otherwise every month, week and day text comes out empty.
        DstOptions.getInstance().init(this);
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("setting_device_entity");
        mListType = intent.getIntExtra("extra_list_type", -1);
        // The intent must carry the device entity; the loaded bean is then copied field by field
        // into the start and end beans.
        mDstManualInfoBean = IPCApplication.instance.getAppContext().devGetManualDstInfo(mDevice.getDeviceID(), mListType, mDevice.getChannelID());
        mDst = mDstManualInfoBean.isEnable();
        mStartTime = new DstTimeBean();
        mStartTime.setMonth(String.valueOf(mDstManualInfoBean.getStartMonth()));
        mStartTime.setWeek(String.valueOf(mDstManualInfoBean.getStartWeek()));
        mStartTime.setDay(String.valueOf(mDstManualInfoBean.getStartDay()));
        mStartTime.setHour(String.valueOf(mDstManualInfoBean.getStartHour()));
        mEndTime = new DstTimeBean();
        mEndTime.setMonth(String.valueOf(mDstManualInfoBean.getEndMonth()));
        mEndTime.setWeek(String.valueOf(mDstManualInfoBean.getEndWeek()));
        mEndTime.setDay(String.valueOf(mDstManualInfoBean.getEndDay()));
        mEndTime.setHour(String.valueOf(mDstManualInfoBean.getEndHour()));

        mDstMonthOptions = DstOptions.getInstance().getMonthOptions();
        mDstWeekOptions = DstOptions.getInstance().getWeekOptions();
        mDstDayOptions = DstOptions.getInstance().getDayOptions();
        mDstHourOptions = DstOptions.getInstance().getHourOptions();
    }

    private void initView() {
        initToolbar(getString(R.string.system_time_dst));
        mDstStartLine = findViewById(R.id.dst_start_line2);
        mDstEndLine = findViewById(R.id.dst_end_line2);
        mStartPicker = findViewById(R.id.tp_time_picker_start);
        mEndPicker = findViewById(R.id.tp_time_picker_end);
        mDstLine = findViewById(R.id.system_time_dst_line1);
        mStartEndCardView = findViewById(R.id.dst_start_end_cv);

        mDstLine.setActionChecked(mDst);

        // Only changes reported as coming from the user call toggleDst, so toggleDst's own
        // setActionChecked call does not flip the state a second time.
        mDstLine.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked, boolean fromUser) {
                if (fromUser) {
                    toggleDst();
                }
            }
        });
        // With DST off the start and end card is not made visible here, and the rows and pickers
        // stay unfilled until toggleDst turns it on.
        if (mDst) {
            mStartEndCardView.setVisibility(View.VISIBLE);
            mDstStartLine.setContentText(getTimeText(true));
            mDstEndLine.setContentText(getTimeText(false));
            mStartPicker.setTime(mStartTime);
            mEndPicker.setTime(mEndTime);
        }

        ViewUtils.setOnClickListeners(this, mDstStartLine, mDstEndLine);
    }


    //save change
    private void saveDstSettings() {
        // Each string field is parsed back to an int, which works because every writer stores
        // String.valueOf of an int.
        if (DeviceUtils.isNetworkConnected(this)) {
            mReqID = IPCApplication.instance.getAppContext().devReqSetDstManualInfo(mDevice.getDeviceID(), mListType, mDevice.getChannelID(), mDst, mDstManualInfoBean.getDstSaving(),
                    Integer.parseInt(mStartTime.getMonth()), Integer.parseInt(mStartTime.getWeek()), Integer.parseInt(mStartTime.getDay()), Integer.parseInt(mStartTime.getHour()),
                    Integer.parseInt(mEndTime.getMonth()), Integer.parseInt(mEndTime.getWeek()), Integer.parseInt(mEndTime.getDay()), Integer.parseInt(mEndTime.getHour()));
            // A negative id is shown as an error straight away; otherwise the loading dialog stays
            // until onAppEvent receives the reply.
            if (mReqID < 0) {
                showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(mReqID));
            } else {
                showLoadingDialog(null);
            }
        } else {
            showWarningToast(getString(R.string.common_network_disconnected));
        }
    }

    //show time picker
    private void showPicker(boolean isStart) {
        // Only one picker is visible at a time, and the start row's action is hidden while the
        // start picker is open.
        mStartPicker.setVisibility(isStart ? View.VISIBLE : View.GONE);
        mDstStartLine.setActionShown(!isStart);
        mEndPicker.setVisibility(isStart ? View.GONE : View.VISIBLE);

        // Both pickers are reset from the beans on every open, so they always show the last chosen
        // values.
        mStartPicker.setTime(mStartTime);
        mEndPicker.setTime(mEndTime);

        // The selected ints are stored as strings in the same form initData uses, so isChanged
        // sees no change when the user picks the loaded values again.
        mStartPicker.setOnWeekTimeSelectedListener(new WeekTimeSelectedListener() {
            @Override
            public void onWeekTimeSelected(int month, int week, int day, int hour) {
                mStartTime.setMonth(String.valueOf(month));
                mStartTime.setWeek(String.valueOf(week));
                mStartTime.setDay(String.valueOf(day));
                mStartTime.setHour(String.valueOf(hour));
                refreshTimeTexts();
            }
        });

        mEndPicker.setOnWeekTimeSelectedListener(new WeekTimeSelectedListener() {
            @Override
            public void onWeekTimeSelected(int month, int week, int day, int hour) {
                mEndTime.setMonth(String.valueOf(month));
                mEndTime.setWeek(String.valueOf(week));
                mEndTime.setDay(String.valueOf(day));
                mEndTime.setHour(String.valueOf(hour));
                refreshTimeTexts();
            }
        });
    }

    private void updateSaveMenu() {
        if (saveItem != null) {
            // For example, with the switch still matching the device but the start month moved
            // from "3" to "4", isChanged is true and the item is enabled. Choosing "3" again
            // disables it.
            if (mDst == mDstManualInfoBean.isEnable() && !isChanged()) {
                saveItem.setEnabled(false);
            } else {
                saveItem.setEnabled(true);
            }
        }
    }

    private void refreshTimeTexts() {
        mDstStartLine.setContentText(getTimeText(true));
        mDstEndLine.setContentText(getTimeText(false));
        updateSaveMenu();
    }

    private void toggleDst() {
        // Switching off only hides the card; the edited times are kept and are still sent on save
        // together with the false flag.
        mDst = !mDst;
        updateSaveMenu();
        mDstLine.setActionChecked(mDst);
        if (mDst) {
            mStartEndCardView.setVisibility(View.VISIBLE);
            mDstStartLine.setContentText(getTimeText(true));
            mDstEndLine.setContentText(getTimeText(false));
        } else {
            mStartEndCardView.setVisibility(View.GONE);
        }
    }

    private boolean isChanged() {
        // The eight fields are compared as strings against the loaded ints; any single difference
        // counts as a change.
        if (mStartTime == null) {
            return false;
        }
        return !mStartTime.getHour().equals(String.valueOf(mDstManualInfoBean.getStartHour()))
                || !mStartTime.getDay().equals(String.valueOf(mDstManualInfoBean.getStartDay()))
                || !mStartTime.getWeek().equals(String.valueOf(mDstManualInfoBean.getStartWeek()))
                || !mStartTime.getMonth().equals(String.valueOf(mDstManualInfoBean.getStartMonth()))
                || !mEndTime.getHour().equals(String.valueOf(mDstManualInfoBean.getEndHour()))
                || !mEndTime.getDay().equals(String.valueOf(mDstManualInfoBean.getEndDay()))
                || !mEndTime.getWeek().equals(String.valueOf(mDstManualInfoBean.getEndWeek()))
                || !mEndTime.getMonth().equals(String.valueOf(mDstManualInfoBean.getEndMonth()));
    }

    private void showSaveConfirmDialog() {
        showDialogWithConfirm(R.string.system_time_dst_tip_change, R.string.common_change,
                R.string.common_cancel, new UniversalDialog.PositiveClickListener() {
                    @Override
                    public void onClick(UniversalDialog dialog) {
                        saveDstSettings();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daylight_saving_time);
        initData();
        initView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dst_start_line2) {
            showPicker(true);
        } else if (id == R.id.dst_end_line2) {
            showPicker(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.common_save, menu);
        saveItem = menu.findItem(R.id.common_save);
        // The item starts disabled, and only updateSaveMenu enables it after a change.
        saveItem.setEnabled(false);
        Logger.debug(TAG, "--onCreateOptionsMenu--");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so replies that arrive after the screen is gone
        // are not handled.
        IPCApplication.instance.getAppContext().unregisterEventListener(appEventHandler);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.common_save) {
            return super.onOptionsItemSelected(menuItem);
        }
        showSaveConfirmDialog();
        return true;
    }

    /**
     * Maps the stored weekday value to its label by searching the day options; an empty or unknown
     * value gives an empty string.
     */
    public String getDayText(boolean isStart) {
        String value = isStart ? mStartTime.getDay() : mEndTime.getDay();
        if (TextUtils.isEmpty(value))
            return "";
        for (int i = 0; i < mDstDayOptions.size(); i++) {
            if (mDstDayOptions.get(i).getValue().equals(value)) {
                return getApplication().getString(mDstDayOptions.get(i).getStringRes());
            }
        }
        return "";
    }

    /**
     * Accepts a plain 24-hour number or a value with an am or pm suffix. For example "3pm" gives
     * 15, "12am" gives 0 and "7" gives 7. The hour is padded to two digits, and the two zero
     * ":%d%d" fields append ":00", so the results are "15:00", "00:00" and "07:00".
     */
    public String getHourText(boolean isStart) {
        String value = isStart ? mStartTime.getHour() : mEndTime.getHour();
        NumberFormat counterNumberFormat = new DecimalFormat("00", DecimalFormatSymbols.getInstance(DateFormatUtils.getLocale()));
        int hour;
        int min = 0;
        int sec = 0;
        if (value.contains("am")) {
            hour = Integer.parseInt(value.substring(0, value.indexOf("am")));
            if (hour == 12) {
                hour = 0;
            }
        } else if (value.contains("pm")) {
            hour = Integer.parseInt(value.substring(0, value.indexOf("pm")));
            if (hour != 12) {
                hour += 12;
            }
        } else {
            hour = Integer.parseInt(value);
        }


        return new StringBuilder().append(counterNumberFormat.format(hour)).append(String.format(DateFormatUtils.getLocale(), ":%d%d", min, sec)).toString();
    }

    public String getMonthText(boolean isStart) {
        String value = isStart ? mStartTime.getMonth() : mEndTime.getMonth();
        if (TextUtils.isEmpty(value))
            return "";
        for (int i = 0; i < mDstMonthOptions.size(); i++) {
            if (mDstMonthOptions.get(i).getValue().equals(value)) {
                return getApplication().getString(mDstMonthOptions.get(i).getStringRes());
            }
        }
        return "";
    }

    public String getWeekText(boolean isStart) {
        String value = isStart ? mStartTime.getWeek() : mEndTime.getWeek();
        if (TextUtils.isEmpty(value))
            return "";
        for (int i = 0; i < mDstWeekOptions.size(); i++) {
            if (mDstWeekOptions.get(i).getValue().equals(value)) {
                return getApplication().getString(mDstWeekOptions.get(i).getStringRes());
            }
        }
        return "";
    }


    /**
     * Joins month, week, day and hour texts with single spaces, for example a start of month "3",
     * week "2", day "0", hour "2" becomes the three labels followed by "02:00". Any lookup that
     * fails leaves an empty part between the spaces.
     */
    public String getTimeText(boolean isStart) {
        StringBuilder sb = new StringBuilder();
        sb.append(getMonthText(isStart));
        sb.append(" ");
        sb.append(getWeekText(isStart));
        sb.append(" ");
        sb.append(getDayText(isStart));
        sb.append(" ");
        sb.append(getHourText(isStart));
        return sb.toString();
    }

    /**
     * Returns the position of the option whose value matches, for example "12" in the month list
     * gives 11. An empty value or a value with no match gives 0.
     */
    public int findIndex(ArrayList<DstOption> options, String value) {
        if (TextUtils.isEmpty(value))
            return 0;
        int result = 0;
        for (int i = 0; i < options.size(); i++) {
            if (value.equals(options.get(i).getValue())) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Kept in a field so the same instance can be both registered and unregistered.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    /**
     * Events with other ids are ignored. A nonzero param0 marks failure and its message is looked
     * up from param1. Otherwise RESULT_OK is set and the screen closes.
     */
    private void onAppEvent(IPCAppEvent.AppEvent event) {
        Logger.debug(TAG, event.toString());
        if (event.id == mReqID) {
            dismissLoadingDialog();
            if (event.param0 != 0) {
                showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(event.param1));
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
