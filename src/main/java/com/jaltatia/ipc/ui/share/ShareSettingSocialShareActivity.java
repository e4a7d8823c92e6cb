/*
 * Lets the user view and change the end time and password of a social share for one device
 * channel, and cancel that share. initData works out which share bean to edit from the intent
 * extras: an existing share found by device and channel, a new local bean, or a parceled bean. It
 * also registers an app event handler, and initViews then wires the title bar and the rows from
 * that bean. Picking a time writes the end date into the bean and, in modify mode, sends a modify
 * request whose returned id the handler matches to its reply. Cancelling works the same way, and
 * password changes come back through onActivityResult.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPWheelPickerDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ShareSettingSocialShareActivity extends BaseActivity implements SocialShareDialogFragment.SocialShareListener {

    /**
     * Used both as the log tag and as the fragment tag of the confirm dialog in showConfirmDialog.
     */
    private static final String TAG = "ShareSettingSocialShareActivity";

    public static final String SOCIAL_SHARE_DIALOG_TAG = "social_share_dialog_tag";
    public static final String SOCIAL_CANCEL_SHARE_DIALOG_TAG = "social_cancel_share_dialog_tag";
    private TitleBar mTitlebar;

    /**
     * Values of the "modify_or_construct" extra; initData turns construct mode into modify mode
     * when a share already exists for the device.
     */
    private final static int MODE_MODIFY = 0;

    private final static int MODE_CONSTRUCT = 1;

    private TextView mDeviceNameTv;

    private TextView mHintTv;

    private TextView mCancelShareTv;


    private TextView mTimeTv;

    private IPCAppContext mAppContext;

    private SocialShareDialogFragment mDialogFragment;

    private TextView mPasswordTv;

    private LinearLayout mPasswordLayout;

    private LinearLayout mTimeLayout;

    /**
     * Id returned by shareReqModifySocialShareInfo and compared with event.id in the handler; a
     * positive id means the request went out, otherwise the value is passed to getErrorMessage.
     */
    private int mModifyRequestId;

    private int mCancelRequestId;

    private ShareInfoSocialBean mShareInfo;

    /**为true时在onResume中提示分享成功并跳转*/
    private boolean mPendingSuccess;

    /**onStop: true, 不跳转  onStart: false 才跳转*/
    private boolean mIsPaused;

    /**
     * Two upper-cased labels, AM at index 0 and PM at index 1; onConfirm compares the first wheel
     * value with index 1 to detect PM.
     */
    private List<String> mAmPmList = new ArrayList<>();
    private int mModifyOrConstruct;
    private ShareScenario mEntryType;

    /**
     * Today at index 0 and tomorrow at index 1; getEndDateText uses the number of days ahead as
     * the index.
     */
    private ArrayList<String> mDateLables;

    private final int TYPE_NONE = 0;
    private final int TYPE_FIRST = 1;
    private final int TYPE_SECOND = 2;

    /**
     * Share found by device id and channel; in construct mode a non-null result means the share
     * exists, so it is edited in modify mode instead.
     */
    private ShareInfoSocialBean mOriginalShareBean;

    /**
     * Returns one '*' per character, so "abc" gives "***"; null or empty gives an empty string,
     * which the callers treat as having no password.
     */
    @NonNull
    private String getHidPassword(String password) {
        StringBuilder hidePass = new StringBuilder("");
        if (password != null && !password.isEmpty()) {
            for (int i = 0; i < password.length(); ++i)
                hidePass.append('*');
        }
        return hidePass.toString();
    }


    /**
     * Called on the main thread for app events but acts only on those whose id matches a pending
     * modify or cancel request; param0 of zero means success and param1 carries the error code for
     * the message.
     */
    IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if(mModifyRequestId == event.id){
                dismissLoadingDialog();
                if(event.param0 == 0){
                    // On modify success the buffer holds the share info id as bytes, decoded with
                    // the platform default charset.
                    mShareInfo.setShareInfoID(new String(event.buffer));
                }
                else {
                    showWarningToast(mAppContext.getErrorMessage(event.param1));

                }
            }else if(mCancelRequestId == event.id){

                dismissLoadingDialog();
                if(event.param0 == 0){

                    // After a successful cancel, the target depends on the entry scenario:
                    // starting from my-share switches to main tab 0 and refreshes the share main
                    // screen, and every device-side scenario opens device detail for removal.
                    switch (mEntryType){
                        case SHARE_MYSHARE_START_SHARING:
                            mAppContext.updateMainTab(0);
                            ShareMainActivity.startWithRefresh(ShareSettingSocialShareActivity.this);
                            break;
                        case SHARE_DEVICE_PREVIEW:
                        case SHARE_DEVICE_DETAIL_ADD_SHARE:
                        case SHARE_DEVICE_LIST_SELECT:
                            ShareDeviceDetailActivity.startForRemove(ShareSettingSocialShareActivity.this,mShareInfo.getShareDevice());
                            break;
                        case SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO:
                            ShareDeviceDetailActivity.startForRemove(ShareSettingSocialShareActivity.this,mShareInfo.getShareDevice());
                            break;
                        default:
                            break;
                    }


                }
                else {
                    showWarningToast(mAppContext.getErrorMessage(event.param1));
                }
            }

        }
    };

    private void initData(){
        mDateLables = new ArrayList<>();
        mDateLables.add(IPCApplication.instance.getString(R.string.share_setting_social_share_today));
        mDateLables.add(IPCApplication.instance.getString(R.string.share_setting_social_share_tomorrow));
        mAmPmList.add(getString(R.string.system_time_am).toUpperCase());
        mAmPmList.add(getString(R.string.system_time_pm).toUpperCase());
        mPendingSuccess = false;
        mAppContext = IPCApplication.instance.getAppContext();
        mAppContext.registerEventListener(mAppEventHandler);
        // A missing channel extra gives -1, which is looked up as channel 0.
        int channelId = getIntent().getIntExtra("extra_channel_id",-1);
        mOriginalShareBean = mAppContext.shareGetSocialInfoByDeviceID(getIntent().getLongExtra("extra_device_id", -1L), channelId == -1 ? 0 : channelId);
        mModifyOrConstruct = getIntent().getIntExtra("modify_or_construct",MODE_MODIFY);
        mEntryType = (ShareScenario)getIntent().getSerializableExtra("share_entry_type");
        if(mModifyOrConstruct == MODE_CONSTRUCT) {
            if(mOriginalShareBean != null){
                mShareInfo = mOriginalShareBean;
                mModifyOrConstruct = MODE_MODIFY;
            } else {
                long cloudDeviceID = getIntent().getLongExtra("extra_device_id",-1L);
                int channelID = getIntent().getIntExtra("extra_channel_id",-1);
                // The first argument is 0 when there is no channel extra and 1 otherwise; the raw
                // channel id, possibly -1, is passed as it is.
                mShareInfo = ShareInfoSocialBean.getNewLocalBean(channelID == -1 ? 0:1,cloudDeviceID,channelID,getIntent().getStringExtra("setting_deviceName"));
                mShareInfo.setPlatforms(0);
            }
        } else {
          // Modify mode takes the bean parceled by startForShare.
          mShareInfo = getIntent().getParcelableExtra("share_common_share_info_bean");
       }

    }

    /**
     * Builds the time row from the "to date" prefix, the day label from getEndDateText and the
     * formatted end hour and minute, then shows the password masked or a placeholder when it is
     * empty.
     */
    private void updateTimeAndPasswordViews(){
        String time = getString(R.string.share_setting_social_share_to_date) +
                getEndDateText() + " " +
                getString(R.string.share_detail_info_time_string_format, mShareInfo.getEndHour(), mShareInfo.getEndMinute());
        mTimeTv.setText(time);
        if(!TextUtils.isEmpty(getHidPassword(mShareInfo.getPassword()))){
            mPasswordTv.setText(getHidPassword(mShareInfo.getPassword()));
        }
        else {
            mPasswordTv.setText(getString(R.string.share_social_password_empty));
        }

    }

    private void initViews(){
        mTitlebar = findViewById(R.id.share_setting_social_title);
        mTitlebar.setLeftImage(R.drawable.selector_titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setCenterTitleStyled(getString(R.string.share_tplink_modify_setting),true,0,null).
        setRightText(getString(R.string.share_common_share), ContextCompat.getColor(this,R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        mDeviceNameTv = findViewById(R.id.share_setting_social_share_device_sharing);
        mHintTv = findViewById(R.id.share_setting_social_share_hint);
        mCancelShareTv = findViewById(R.id.share_setting_social_cancel_share);
        // Only modify mode shows the device name and the cancel-share row and gives that row a
        // click listener, so construct mode cannot trigger a cancel.
        if(mModifyOrConstruct == MODE_MODIFY){
            mDeviceNameTv.setVisibility(View.VISIBLE);
            mHintTv.setText(getString(R.string.share_social_modify_hint));
            mCancelShareTv.setVisibility(View.VISIBLE);
            mCancelShareTv.setOnClickListener(this);
        }
        else {
            mDeviceNameTv.setVisibility(View.GONE);
            mHintTv.setText(getString(R.string.share_social_share_hint));
            mCancelShareTv.setVisibility(View.GONE);
        }
        mTimeTv = findViewById(R.id.share_setting_social_item_time_tv);
        mPasswordTv = findViewById(R.id.share_setting_social_item_password_tv);
        mPasswordLayout = findViewById(R.id.share_setting_social_item_password_layout);
        mTimeLayout = findViewById(R.id.share_setting_social_item_time_layout);
        mPasswordLayout.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        updateTimeAndPasswordViews();
        // Created here once; showShareDialog makes a new one only if this is null.
        mDialogFragment = new SocialShareDialogFragment();



    }

    @Override
    public void onClick(View v) {
        // Dispatches the three clickable rows; the cancel row only has this listener in modify
        // mode.
        switch (v.getId()){
            case R.id.share_setting_social_cancel_share:
                showCancelShareDialog();
                break;
            case R.id.share_setting_social_item_password_layout:
                showPasswordDialog();
                break;
            case R.id.share_setting_social_item_time_layout:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    private void showCancelShareDialog() {
        TipsDialog tipsDialog =
                TipsDialog.newInstance(getString(R.string.share_social_cancel_share_hint), null, false, false)
                        .setButtonText(1, getString(R.string.common_cancel))
                        .setButtonTextColor(2,
                                getString(R.string.share_detail_info_cancel), R.color.cancel_share_confirm_text_color)
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int buttonId, TipsDialog dialog) {
                                switch (buttonId) {
                                    case 1:
                                        dialog.dismiss();
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        // Sent only after the confirm button; a positive id shows
                                        // a loading dialog that the event handler dismisses when
                                        // the reply arrives.
                                        mCancelRequestId = mAppContext.shareReqCancelSocialShareInfo(mShareInfo);
                                        if(mCancelRequestId > 0){
                                            showLoadingDialog("");
                                        }
                                        break;
                                }
                            }
                        });
        tipsDialog.show(getSupportFragmentManager(), SOCIAL_CANCEL_SHARE_DIALOG_TAG);

    }

    private void showTimePicker(){
        Calendar c = Calendar.getInstance();
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY) % 24;
        int minuteOfNow = c.get(Calendar.MINUTE);
        TPWheelPickerDialog.Builder builder;
        if(DateFormat.is24HourFormat(this)){
            // The single "0" first wheel keeps the hour at index 1 and the minute at index 2, the
            // same positions as in 12-hour mode.
            builder = new TPWheelPickerDialog.Builder(this)
                    .addWheel(Collections.singletonList("0"), 0, true, false)
                    .addWheel(TPWheelPickerDialog.HOURS_24, hourOfDay, true, true)
                    .addWheel(TPWheelPickerDialog.MINUTES, minuteOfNow, true, true)
                    .addWheel(TPWheelPickerDialog.SECONDS, 0, false, false);
        } else {
            int amPm;
            int hourOfAmPm;
            if(hourOfDay >= 12){
                amPm = 1;
            }else{
                amPm = 0;
            }
            // For example 15:40 gives amPm 1 and hourOfAmPm 3, and 0:10 gives amPm 0 and
            // hourOfAmPm 0.
            hourOfAmPm = hourOfDay % 12;

            builder = new TPWheelPickerDialog.Builder(this)
                    .addWheel(mAmPmList, amPm, false, true)
                    .addWheel(TPWheelPickerDialog.HOURS_12, hourOfAmPm, true, true)
                    .addWheel(TPWheelPickerDialog.MINUTES, minuteOfNow, true, true)
                    .addWheel(TPWheelPickerDialog.SECONDS, 0, false, false);
        }

        TPWheelPickerDialog timeDialog = builder.setTitle(null).setConfirmListener(new TPWheelPickerDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String... values) {
                // One value per wheel, in the order added: AM/PM (a fixed "0" in 24-hour mode),
                // hour, minute, second. The 12-hour wheel shows 12 for 0, and PM adds 12.
                int hour;
                hour = Integer.parseInt(values[1]);
                if (!DateFormat.is24HourFormat(ShareSettingSocialShareActivity.this)) {
                    hour = hour % 12 + (mAmPmList.get(1).equals(values[0]) ? 12 : 0);
                }
                int minute = Integer.parseInt(values[2]);
                // Compares with the time captured when the picker opened; if that was 14:30,
                // picking 14:30 or 09:00 means tomorrow and 14:31 means today.
                boolean isTommrrow = (hour < hourOfDay) || (hour == hourOfDay && minute <= minuteOfNow);
                updateEndTimeText(isTommrrow,hour,minute);
                // A fresh Calendar is used, and adding a day lets Calendar roll the month and
                // year, so Dec 31 plus one day becomes Jan 1 of the next year.
                Calendar endCalendar = Calendar.getInstance();
                if (isTommrrow) {
                    endCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                int year = endCalendar.get(Calendar.YEAR);
                int month = endCalendar.get(Calendar.MONTH);
                int day = endCalendar.get(Calendar.DAY_OF_MONTH);
                mShareInfo.setEndYear(year);
                // Calendar months are 0-based, while the bean stores them 1-based.
                mShareInfo.setEndMonth(month + 1);
                mShareInfo.setEndDay(day);
                mShareInfo.setEndHour(hour);
                mShareInfo.setEndMinute(minute);
                // Construct mode only keeps the new end time in the local bean; modify mode sends
                // it to the server at once.
                if(mModifyOrConstruct == MODE_MODIFY){
                    mModifyRequestId = mAppContext.shareReqModifySocialShareInfo(mShareInfo);
                    if(mModifyRequestId > 0){
                        showLoadingDialog(null);
                    }
                    else {
                        showWarningToast(mAppContext.getErrorMessage(mModifyRequestId));
                    }
                }



            }

            @Override
            public void onCancel() {

            }
        }).build();
        // the picker closes itself on confirm; a tap outside keeps it
        timeDialog.setCancelable(false);
        // Gives wheels 1 and 2 the current hour and minute as two-digit strings, so 9:05 becomes
        // "09" and "05".
        timeDialog.setTimeValue(1, DateFormatUtils.format2("%02d", hourOfDay), DateFormatUtils.format2("%02d", minuteOfNow));
        timeDialog.setTimeValue(2, DateFormatUtils.format2("%02d", hourOfDay), DateFormatUtils.format2("%02d", minuteOfNow));
        timeDialog.showPicker();
    }

    /**
     * Sends construct mode with the device id, channel and name; initData then decides between an
     * existing share and a new local bean.
     */
    public static void startForModify(BaseActivity activity,long cloudDeviceID,int channelID,String deviceName,ShareScenario entryType){
        Intent intent = new Intent(activity,ShareSettingSocialShareActivity.class);
        intent.putExtra("modify_or_construct", MODE_CONSTRUCT);
        intent.putExtra("extra_device_id",cloudDeviceID);
        intent.putExtra("extra_channel_id", channelID);
        intent.putExtra("setting_deviceName",deviceName);
        intent.putExtra("share_entry_type",entryType);
        activity.startActivity(intent);
    }

    /**
     * Sends an existing bean in modify mode and starts the activity for a result with request code
     * 807.
     */
    public static void startForShare(BaseActivity activity , ShareInfoSocialBean shareInfoSocialBean,ShareScenario entryType ){
        Intent intent = new Intent(activity,ShareSettingSocialShareActivity.class);
        intent.putExtra("share_common_share_info_bean",shareInfoSocialBean);
        intent.putExtra("modify_or_construct",MODE_MODIFY);
        intent.putExtra("share_entry_type",entryType);
        activity.startActivityForResult(intent,807);
    }

    private void showShareDialog(){
        if(mDialogFragment == null){
            mDialogFragment = new SocialShareDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager(), SOCIAL_SHARE_DIALOG_TAG);
    }

    /**
     * Both modes ask for confirmation first, with different text; confirming opens the password
     * screen.
     */
    private void showPasswordDialog(){
        if(mModifyOrConstruct == MODE_MODIFY){
            showConfirmDialog(getString(R.string.share_dialog_content_reset_password));
        }
        else {
            showConfirmDialog(getString(R.string.share_dialog_content_open_need_password));
        }

    }

    /**
     * Turns off the title bar buttons and both rows so nothing can be edited while the delayed
     * success navigation is pending.
     */
    private  void setItemsClickable(boolean isClickable){
        mTitlebar.setRightTextClickable(isClickable);
        mTitlebar.setLeftImageClickable(isClickable);
        mPasswordLayout.setClickable(isClickable);
        mTimeLayout.setClickable(isClickable);
    }



    private void showConfirmDialog(String content){
        final TipsDialog tipsDialog = TipsDialog.newInstance(content, null, true, true);
        tipsDialog.setButtonText(1,getString(R.string.common_cancel));
        tipsDialog.setButtonText(2, getString(R.string.common_confirm));
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
                   @Override
                   public void onButtonClickListener(int buttonId, TipsDialog dialog) {
                       switch (buttonId) {
                           case 1:
                               tipsDialog.dismiss();
                               break;
                           case 2:
                               tipsDialog.dismiss();
                               // Modify mode passes the current bean to the password screen;
                               // construct mode launches for a result, which onActivityResult
                               // reads.
                               if(mModifyOrConstruct == MODE_MODIFY){
                                   ShareSettingSocialPwdActivity.launchWithShareInfo(ShareSettingSocialShareActivity.this,mShareInfo);
                               }
                               else {
                                   ShareSettingSocialPwdActivity.launchForResult(ShareSettingSocialShareActivity.this);
                               }
                               break;
                           default:
                               tipsDialog.dismiss();
                               break;
                       }
                   }
               });
        tipsDialog.show(getSupportFragmentManager(), TAG);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_setting_social_share);
        // initData must run first because initViews reads mModifyOrConstruct and mShareInfo.
        initData();
        initViews();
    }

    /**
     * Replaces the time row right after a pick, using the today or tomorrow label and the current
     * 12- or 24-hour setting.
     */
    private void updateEndTimeText(boolean isTommrrow,int hour,int minute){
        if(DateFormat.is24HourFormat(this)){

            String time = getString(R.string.share_setting_social_share_to_date) +
                    (isTommrrow ? getString(R.string.share_setting_social_share_tomorrow) : getString(R.string.share_setting_social_share_today))+
                    hour+":"+minute;
            mTimeTv.setText(time);

        }
        else {
            String ampm = getString(hour >= 12 ? R.string.system_time_pm : R.string.system_time_am).toUpperCase();
            // Maps 0 to 12, 12 to 12 and 13 to 1, which gives a 12-hour clock value.
            int hourOf12 = (hour + 11) % 12 + 1;
            String time = getString(R.string.share_setting_social_share_to_date) +
                    (isTommrrow ? getString(R.string.share_setting_social_share_tomorrow) : getString(R.string.share_setting_social_share_today))+
                    hourOf12+":"+minute+
                    ampm;
            mTimeTv.setText(time);

        }
    }

    /**
     * Turns off the controls and posts a 100 ms delayed task on a Handler for the current looper;
     * the task shows the toast and navigates only if onStop has not run since. If posting throws,
     * the controls are turned back on.
     */
    private void showSuccessAndFinish(){
        setItemsClickable(false);
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mIsPaused) {
                        showWarningToast(getString(R.string.share_success));
                        switch (mEntryType){
                            case SHARE_MYSHARE_START_SHARING:
                                /** 开始分享完成的处理, 切换到分享首页*/
                                mAppContext.updateMainTab(0);
                                ShareMainActivity.startWithRefresh(ShareSettingSocialShareActivity.this);
                                break;
                            case SHARE_DEVICE_LIST_SELECT:
                            case SHARE_DEVICE_PREVIEW:
                            case SHARE_DEVICE_DETAIL_ADD_SHARE:
                                ShareDeviceDetailActivity.startForModify(ShareSettingSocialShareActivity.this,mShareInfo.getShareDevice());
                                break;
                            case SHARE_DEVICE_DETAIL_SETTING_SHARE_INFO:
                                ShareDeviceDetailActivity.startForAdd(ShareSettingSocialShareActivity.this,mShareInfo.getShareDevice());
                                break;
                            default:
                                break;
                        }
                    }
                }
            },100L);

        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
            setItemsClickable(true);
        }
    }

    /**
     * Moves a Calendar forward a day at a time, at most three times, until its day of month equals
     * the end day, so i is the number of days ahead. For example, on the 30th of a 30-day month an
     * end day of 1 gives i = 1, "tomorrow", while two or more days ahead falls through to the full
     * date.
     */
    private String getEndDateText(){
        Calendar c = Calendar.getInstance();
        int i = 0;
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        while((i <= 2) && (dayOfMonth != mShareInfo.getEndDay())){

                i++;
            c.add(Calendar.DAY_OF_MONTH,1);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);




        }
        if(i < mDateLables.size()){
            return mDateLables.get(i);
        }
        else {
            return getString(R.string.share_setting_social_share_date_format_with_year,mShareInfo.getEndYear(),mShareInfo.getEndMonth(),mShareInfo.getEndDay());
        }

    }


    @Override
    public void shareToChannel(int chanelType) {
        // Only closes the share dialog.
        mDialogFragment.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 1 leaves the share unchanged.
        if (resultCode != 1) {
            return;
        }
        if (requestCode == 809) {
            // A non-empty password is stored and shown masked; an empty or missing one is stored
            // as returned, turns the password requirement off and shows the placeholder.
            if(!TextUtils.isEmpty(data.getStringExtra("share_modified_password"))){
                mShareInfo.setPassword(data.getStringExtra("share_modified_password"));
                mPasswordTv.setText(getHidPassword(mShareInfo.getPassword()));
            }else{
                mShareInfo.setPassword(data.getStringExtra("share_modified_password"));
                mShareInfo.setNeedPassword(false);
                mPasswordTv.setText(getString(R.string.share_social_password_empty));
            }

        }
    }

    @Override
    protected void onStop() {
        // Stays true from onStop until the next onStart; the delayed success task checks it before
        // navigating.
        mIsPaused = true;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; initData sets it to false.
        if (mPendingSuccess){
            showSuccessAndFinish();
        }
    }



    @Override
    protected void onStart() {
        mIsPaused = false;
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerEventListener call in initData, so no more events reach this
        // destroyed activity.
        mAppContext.unregisterEventListener(mAppEventHandler);
    }
}
