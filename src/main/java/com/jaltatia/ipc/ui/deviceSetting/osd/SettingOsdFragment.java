/*
 * Edits a camera or recorder channel's on-screen display: the date and week line, a channel label,
 * up to two custom labels, blinking, and font size and color, all previewed as draggable text over
 * a 16:9 snapshot. Loading is a chain of requests whose replies handleAppEvent routes by request
 * id: capability, then OSD info, then clock; a current-font-size request runs alongside for
 * non-NVR devices. The fetched OSDInfoBean is the baseline that canSave compares every editable
 * field against, and edits call updateSaveEnabled to toggle the save menu. Saving sends one set
 * request and closes the screen on success, while font size and color come back from a picker
 * screen through onActivityResult.
 */
package com.jaltatia.ipc.ui.deviceSetting.osd;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.OSDCapabilityBean;
import com.jaltatia.ipc.bean.OSDCurFontSize;
import com.jaltatia.ipc.bean.OSDInfoBean;
import com.jaltatia.ipc.bean.OSDLabelCoorInfo;
import com.jaltatia.ipc.feature.devicesetting.base.CustomMoveTextView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The fragment is its own click listener for the two font rows and its own touch listener for the
 * four draggable preview labels.
 */
public class SettingOsdFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, View.OnTouchListener {
    public static final String LOG_TAG = "SettingOsdFragment";
    private FrameLayout imageContainer;
    private ImageView coverImageView;
    private TextView fontTextView;

    private CustomMoveTextView custom1Tv;
    private CustomMoveTextView custom2Tv;
    private CustomMoveTextView dateMoveTv;
    private CustomMoveTextView channelMoveTv;

    private TPConstraintCardView custom1Card;
    private TPConstraintCardView custom2Card;
    private TPConstraintCardView fontCard;
    private TPTextField channelField;
    private TPTextField custom1Field;
    private TPTextField custom2Field;
    /**
     * Upper bound in UTF-8 bytes for each label text, enforced in the text watchers by deleting
     * characters at the cursor once the encoded length goes past it.
     */
    private final int MAX_TEXT_BYTES = 32;
    private TPSingleLineItemView channelSwitch;
    private TPSingleLineItemView dateItem;
    private TPSingleLineItemView weekItem;
    private TPSingleLineItemView blinkItem;
    private TPSingleLineItemView custom1Switch;
    private TPSingleLineItemView custom2Switch;


    private TPTwoLineItemView fontSizeItem;
    private TPTwoLineItemView fontColorItem;
    private int previewWidth;
    private int previewHeight;
    /**
     * Each request id holds the value returned when a request is sent; handleAppEvent compares
     * event.id with these fields to pick the handler. A value above 0 means the request went out;
     * otherwise the same value is passed to getErrorMessage for a toast.
     */
    private int osdInfoRequestId;
    private int setOsdInfoRequestId;
    private int capabilityRequestId;
    private int clockRequestId;
    private int fontSizeRequestId;
    /**
     * Read from the device bean in initData; when multi-language is unsupported, every label field
     * gets the ASCII-only filter.
     */
    private boolean supportOsdCapability = false;
    private boolean supportOsdMultiLanguage = false;

    /**
     * Replaced in initPreviewSize by the pixel size of the 16dp dimension before it is handed to
     * the move views.
     */
    private int margin = 16;//16dp
    /**
     * Label slot count reported by the capability; it decides which custom cards an IPC shows,
     * gates which label entries applyOsdInfo reads, and is sent back with the set request. It
     * stays 1 when the capability step never succeeds.
     */
    private int supportLabelInfoNum = 1;
    private boolean weekEnabled = true;
    private boolean dateEnabled = true;
    private boolean channelEnabled = true;
    private boolean custom1Enabled = true;
    private boolean custom2Enabled = true;
    /**
     * Each pair is [x, y] in device OSD coordinates, not pixels; OsdStyleHelper converts them to
     * view offsets for display and back when a label is dragged.
     */
    private int[] dateCoor = new int[]{0, 0};
    private int[] weekCoor = new int[]{0, 0};
    private int[] channelCoor = new int[]{0, 0};
    private int[] custom1Coor = new int[]{0, 0};
    private int[] custom2Coor = new int[]{0, 0};
    /**
     * Label count taken from the fetched OSD info; it bounds the logging loops in
     * requestSetOsdInfo and applyOsdInfo.
     */
    private int labelInfoCount;
    private int unusedInt;
    private boolean blink = false;
    /**
     * Types 0 and 2 are shown as preset color modes with a text label; any other type is shown as
     * a custom color with fontColor drawn as a swatch.
     */
    private int fontColorType = 0;
    private int fontColor = 0;
    private int fontSize;
    /**
     * Preview text composed by refreshDateItem; the pickers receive it so they can render the same
     * line.
     */
    private String dateTimeText;
    private String channelText;
    private String deviceTimeText;
    private String weekText;
    private String custom1Text;
    private String custom2Text;
    private String channelAlias;
    /**
     * For an NVR channel, the part of the channel alias up to and including the first "-", shown
     * as a fixed prefix in the channel field while channelAlias holds the rest.
     */
    private String channelPrefix;
    private String coverImageUrl;
    /**
     * Baseline read from the device; it is null until the OSD info reply succeeds, which keeps
     * canSave false and the save menu disabled until then.
     */
    private OSDInfoBean osdInfo;
    private OSDCapabilityBean osdCapability;
    private OSDCurFontSize curFontSize;
    private ArrayList<String> labelTexts;
    private ArrayList<OSDLabelCoorInfo> labelCoorInfos;
    private IPCAppEvent.AppEventHandler appEventHandler;
    /**
     * Set when an NVR answers the capability request with the specific lparam checked in
     * handleAppEvent; it hides the custom cards and font section and makes isFontChanged report no
     * change.
     */
    private boolean isOldNvr = false;
    private boolean hasCustom1Card = false;
    private boolean hasCustom2Card = false;
    private boolean curFontSizeSupported = false; // 是否支持读取IPC侧实时字体大小
    private InputFilter asciiFilter;
    private ArrayList<String> displayModeTypes;
    private ArrayList<String> fontColorTypes;
    private ArrayList<Integer> fontSizeTypes;
    // 以下字体大小列表来自getCurFontSize接口，目前仅用于IPC
    private ArrayList<String> mainFontSizeTypes;
    private ArrayList<String> minorFontSizeTypes;


    /**
     * Flips the custom 1 flag, redraws its preview label and editor, then re-evaluates the save
     * menu; toggleCustom2 follows the same order for the second label.
     */
    private void toggleCustom1() {
        custom1Enabled = !custom1Enabled;
        refreshCustom1Item();
        updateSaveEnabled();
    }

    private void toggleCustom2() {
        custom2Enabled = !custom2Enabled;
        refreshCustom2Item();
        updateSaveEnabled();
    }

    /**
     * refreshWeekSwitch runs first and, with date now off, makes the week switch unclickable; week
     * is then forced off too, so date off always saves with week off and refreshDateItem shows
     * both unchecked.
     */
    private void toggleDate() {
        dateEnabled = !dateEnabled;
        refreshWeekSwitch();
        if (!dateEnabled) {
            if (weekEnabled) {
                weekEnabled = false;
            }
        }
        updateSaveEnabled();
        refreshDateItem();
    }

    /**
     * Week only changes the composed date line and the save state; its preview position is never
     * edited here.
     */
    private void toggleWeek() {
        weekEnabled = !weekEnabled;
        updateSaveEnabled();
        refreshDateItem();
    }

    private void toggleBlink() {
        blink = !blink;
        refreshBlinkSwitch();
        updateSaveEnabled();
    }

    private void toggleChannel() {
        channelEnabled = !channelEnabled;
        refreshChannelItem();
        updateSaveEnabled();
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_osd));
    }

    @Override
    protected boolean hasSaveMenu() {
        return true;
    }

    /**
     * An enabled save menu means there are valid unsaved edits, so the user is asked before
     * leaving; with the menu disabled or not yet created the screen closes at once.
     */
    @Override
    protected void finishOrConfirm() {
        if (saveMenuItem == null) {
            activity.finish();
            return;
        }
        if (saveMenuItem.isEnabled()) {
            showExitConfirmDialog();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            boolean colorChanged = false;

            if (data.hasExtra("extra_device_osd_setting_font_size")) {
                int fontSize = data.getIntExtra("extra_device_osd_setting_font_size", 0);
                Logger.i("OsdSetting", "osd setting onActivityResult font size:" + fontSize);
                this.fontSize = fontSize;
                refreshFontSize(fontSize);
                updateSaveEnabled();
            }
            if (data.hasExtra("extra_device_osd_setting_font_color_type")) {
                int fontColorType = data.getIntExtra("extra_device_osd_setting_font_color_type", 0);
                Logger.i("OsdSetting", "osd setting onActivityResult font color type:" + fontColorType);
                this.fontColorType = fontColorType;
                colorChanged = true;
            }
            if (data.hasExtra("extra_device_osd_setting_font_color")) {
                int fontColor = data.getIntExtra("extra_device_osd_setting_font_color", 0);
                Logger.i("OsdSetting", "osd setting onActivityResult font color:" + fontColor);
                this.fontColor = fontColor;
                colorChanged = true;
            }
            if (colorChanged) {
                updateSaveEnabled();
                refreshFontColor(this.fontColorType, this.fontColor);
            }
        }
    }

    @Override
    protected void onSaveClicked() {
        if (channelEnabled) {
            if (TextUtils.isEmpty(channelText)) {
                channelField.setError(getString(R.string.system_sys_dev_alias_error_7));
                return;
            }
        }
        if (custom1Card.getVisibility() == View.VISIBLE && custom1Enabled && TextUtils.isEmpty(custom1Text)) {
            custom1Field.setError(getString(R.string.system_sys_dev_alias_error_7));
            return;
        }
        if (custom2Card.getVisibility() == View.VISIBLE && custom2Enabled && TextUtils.isEmpty(custom2Text)) {
            custom2Field.setError(getString(R.string.system_sys_dev_alias_error_7));
            return;
        }
        // canSave is checked again so a save with no difference from the device baseline sends
        // nothing.
        if (canSave()) {
            requestSetOsdInfo();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_osd_setting, container, false);
        initData();
        initView(ret);
        appContext.registerEventListener(appEventHandler);
        return ret;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(appEventHandler);
    }

    private void initData() {
        // The host must be a DeviceSettingModifyActivity; device, list type, channel and snapshot
        // URI all come from it.
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        channelId = activity.getChannelId();
        coverImageUrl = activity.getSnapshotUri();
        // Rejects a whole inserted chunk if any of its characters is above 127 by returning an
        // empty replacement; returning null keeps the input as typed. Pasting "ab" followed by one
        // non-ASCII character therefore inserts nothing.
        asciiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (source.charAt(i) > 127) {
                        // 拦截多语言字符
                        return "";
                    }
                }
                return null; // 允许ASCII字符
            }

        };
        // channelId -1 edits the device itself and uses its alias. For a channel alias such as
        // "AB-Door", indexOf gives 2, so channelPrefix is "AB-" and channelAlias is "Door"; with
        // no "-" the index is -1, the prefix is empty and the alias is the whole string.
        if (channelId != -1) {
            String alias = deviceBean.getChannelBeanByID(channelId).getAlias();
            int i = alias.indexOf("-");
            channelPrefix = deviceBean.getChannelBeanByID(channelId).getAlias().substring(0, i + 1);
            channelAlias = deviceBean.getChannelBeanByID(channelId).getAlias().substring(i + 1);
        } else {
            channelAlias = deviceBean.getAlias();
        }
        // Replies arrive through onEventMainThread and are handed to handleAppEvent, so all state
        // changes from replies happen on the main thread.
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                handleAppEvent(event);
            }
        };
        // These two flags steer the filters and logging; the capability request sent next starts
        // the load chain, and only non-NVR devices also ask for the current font size.
        supportOsdCapability = deviceBean.isSupportOsdCapability();
        supportOsdMultiLanguage = deviceBean.isSupportOsdMultiLanguage();
        Logger.i("OsdSetting", "mDevice.isSupportOsdCapability():" + supportOsdCapability);
        Logger.i("OsdSetting", "mDevice.isSupportOsdMultiLanguage():" + supportOsdMultiLanguage);
        // 获取OSD能力集
        requestOsdCapability();
        // 仅IPC获取当前字体大小
        if (!deviceBean.isNVR()){
            requestCurFontSize();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * 绑定初始化移动到框的相关成员变量
     */
    private void bindMoveViews(View ret) {
        // Each move listener converts the new pixel offset to a device coordinate per axis, where
        // true selects the horizontal axis, stores it in the label's pair, reapplies the offset to
        // the view and re-evaluates saving.
        dateMoveTv = ret.findViewById(R.id.setting_osd_time_move_tv);
        dateMoveTv.setOnTouchListener(this);
        dateMoveTv.setCustomTextViewMoveListener(new CustomMoveTextView.OnMoveListener() {
            @Override
            public void onMoveChanged(int newX, int newY) {
                dateCoor[0] = OsdStyleHelper.pixelToCoordinate(newX, true, previewWidth, previewHeight);
                dateCoor[1] = OsdStyleHelper.pixelToCoordinate(newY, false, previewWidth, previewHeight);
                dateMoveTv.setOffset(newX, newY);
                updateSaveEnabled();
            }
        });
        channelMoveTv = ret.findViewById(R.id.setting_osd_channel_move_tv);
        channelMoveTv.setOnTouchListener(this);
        channelMoveTv.setCustomTextViewMoveListener(new CustomMoveTextView.OnMoveListener() {
            @Override
            public void onMoveChanged(int newX, int newY) {
                channelCoor[0] = OsdStyleHelper.pixelToCoordinate(newX, true, previewWidth, previewHeight);
                channelCoor[1] = OsdStyleHelper.pixelToCoordinate(newY, false, previewWidth, previewHeight);
                channelMoveTv.setOffset(newX, newY);
                updateSaveEnabled();
            }
        });
        custom1Tv = ret.findViewById(R.id.setting_osd_custom1_move_tv);
        custom1Tv.setOnTouchListener(this);
        custom1Tv.setCustomTextViewMoveListener(new CustomMoveTextView.OnMoveListener() {
            @Override
            public void onMoveChanged(int newX, int newY) {
                custom1Coor[0] = OsdStyleHelper.pixelToCoordinate(newX, true, previewWidth, previewHeight);
                custom1Coor[1] = OsdStyleHelper.pixelToCoordinate(newY, false, previewWidth, previewHeight);
                custom1Tv.setOffset(newX, newY);
                updateSaveEnabled();
            }
        });
        custom2Tv = ret.findViewById(R.id.setting_osd_custom2_move_tv);
        custom2Tv.setOnTouchListener(this);
        custom2Tv.setCustomTextViewMoveListener(new CustomMoveTextView.OnMoveListener() {
            @Override
            public void onMoveChanged(int newX, int newY) {
                custom2Coor[0] = OsdStyleHelper.pixelToCoordinate(newX, true, previewWidth, previewHeight);
                custom2Coor[1] = OsdStyleHelper.pixelToCoordinate(newY, false, previewWidth, previewHeight);
                custom2Tv.setOffset(newX, newY);
                updateSaveEnabled();
            }
        });
    }

    /**
     * bindMoveViews must come before initPreviewSize because the latter hands the container size
     * to those four views.
     */
    private void initView(View ret) {
        imageContainer = ret.findViewById(R.id.setting_img_area_container);
        coverImageView = ret.findViewById(R.id.setting_img_cover_iv);
        bindMoveViews(ret);
        initPreviewSize();
        coverImageView.setBackgroundResource(R.drawable.background_radius_tpds_4_layout);
        refreshCoverImage();
        dateItem = ret.findViewById(R.id.setting_osd_date_item);
        // Every switch listener goes through an onXChecked method that only acts when fromUser is
        // true, so setActionChecked calls made by the refresh methods never flip state a second
        // time.
        dateItem.setActionCheckedChangeListener((buttonView, isChecked, fromUser) -> onDateChecked(buttonView, isChecked, fromUser));
        weekItem = ret.findViewById(R.id.setting_osd_week_item);
        weekItem.setActionCheckedChangeListener((buttonView, isChecked, fromUser) -> onWeekChecked(buttonView, isChecked, fromUser));
        channelSwitch = ret.findViewById(R.id.setting_osd_alias_switch);
        channelSwitch.setActionCheckedChangeListener((buttonView, isChecked, fromUser) -> onChannelChecked(buttonView, isChecked, fromUser));
        channelField = ret.findViewById(R.id.setting_osd_alias_item);

        custom1Card = ret.findViewById(R.id.setting_osd_custom1_cv);
        custom1Switch = ret.findViewById(R.id.setting_osd_custom1_switch);
        custom1Switch.setActionCheckedChangeListener((buttonView, isChecked, fromUser) -> onCustom1Checked(buttonView, isChecked, fromUser));
        custom1Field = ret.findViewById(R.id.setting_osd_custom1_tf);
        // The same format string yields the switch title and both hints with the number 1; custom
        // 2 uses 2.
        custom1Switch.setTitleText(String.format(getString(R.string.setting_osd_custom_content), 1));
        custom1Field.setHint(String.format(getString(R.string.setting_osd_custom_content), 1));
        custom1Field.getInternalEditText().setHint(String.format(getString(R.string.setting_osd_custom_content), 1));
        custom2Card = ret.findViewById(R.id.setting_osd_custom2_cv);
        custom2Switch = ret.findViewById(R.id.setting_osd_custom2_switch);
        custom2Switch.setActionCheckedChangeListener((buttonView, isChecked, fromUser) -> onCustom2Checked(buttonView, isChecked, fromUser));
        custom2Field = ret.findViewById(R.id.setting_osd_custom2_tf);
        custom2Switch.setTitleText(String.format(getString(R.string.setting_osd_custom_content), 2));
        custom2Field.setHint(String.format(getString(R.string.setting_osd_custom_content), 2));
        custom2Field.getInternalEditText().setHint(String.format(getString(R.string.setting_osd_custom_content), 2));

        blinkItem = ret.findViewById(R.id.setting_osd_blink_item);
        blinkItem.setActionCheckedChangeListener((buttonView, isChecked, fromUser) -> onBlinkChecked(buttonView, isChecked, fromUser));
        fontTextView = ret.findViewById(R.id.setting_osd_font_tv);
        fontCard = ret.findViewById(R.id.setting_osd_font_cv);
        fontSizeItem = ret.findViewById(R.id.setting_osd_font_size_item);
        fontColorItem = ret.findViewById(R.id.setting_osd_font_color_item);
        ViewUtils.setOnClickListeners(this, fontSizeItem, fontColorItem);
    }

    private void initPreviewSize() {
        // Width is the screen width minus 32dp and height is 9/16 of it; a 1080 px screen with
        // 32dp = 96 px gives 984 x 553, since 553.5 is truncated.
        ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
        int screenWidth = DeviceUtils.getScreenSize(getActivity())[0];
        previewWidth = screenWidth - IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_32);
        // ImageView固定16:9尺寸
        previewHeight = (int) (previewWidth * (9.0 / 16.0));
        layoutParams.width = previewWidth;
        layoutParams.height = previewHeight;
        imageContainer.setLayoutParams(layoutParams);
        margin = IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_16);
        dateMoveTv.setContainerSize(previewWidth, previewHeight, margin);
        channelMoveTv.setContainerSize(previewWidth, previewHeight, margin);
        custom1Tv.setContainerSize(previewWidth, previewHeight, margin);
        custom2Tv.setContainerSize(previewWidth, previewHeight, margin);
    }

    /**
     * Shows the snapshot when a URI was passed in, otherwise a bundled default image.
     */
    private void refreshCoverImage() {
        if (coverImageUrl != null && !coverImageUrl.isEmpty()) {
            coverImageView.setImageURI(Uri.parse(coverImageUrl));
        } else {
            coverImageView.setImageResource(R.drawable.rotation_default);
        }
    }

    /**
     * 根据当前状态，刷新所有子项的展示
     */
    private void refreshAllItems() {
        // The date row is left out here; it is refreshed once the clock reply arrives in
        // updateDateTime.
        refreshFontColor(fontColorType, fontColor);
        refreshFontSize(fontSize);
        refreshBlinkSwitch();
        refreshChannelItem();
        refreshCustom1Item();
        refreshCustom2Item();
    }

    /**
     * The week switch mirrors weekEnabled only while date is on and otherwise reads unchecked
     * without changing the field.
     */
    private void refreshDateItem() {
        dateItem.setActionChecked(dateEnabled);
        if (dateEnabled) {
            weekItem.setActionChecked(weekEnabled);
        } else {
            weekItem.setActionChecked(false);
        }
        if (dateEnabled) {
            dateMoveTv.setVisibility(View.VISIBLE);
            String result = "";
            String date;
            String time;
            // With week off the device time is used as is; with week on it becomes "<date> <week>
            // <time>", for example the date part, then "Tue.", then the time part. If the needed
            // text is still empty the line is blank.
            if (!weekEnabled && !TextUtils.isEmpty(deviceTimeText)) {
                result += deviceTimeText;
            } else if (weekEnabled && !TextUtils.isEmpty(deviceTimeText) && !TextUtils.isEmpty(weekText)) {
                // Splitting on a space relies on the "yyyy-MM-dd HH:mm:ss" shape, which has
                // exactly one space between date and time.
                date = deviceTimeText.split(" ")[0];
                time = deviceTimeText.split(" ")[1];
                result += date + " " + weekText + " " + time;
            }
            dateTimeText = result;
            // Stored device coordinates are scaled back to pixel offsets, so the preview matches
            // the saved position after every refresh.
            dateMoveTv.setOffset(OsdStyleHelper.scaleToView(dateCoor[0], true, previewWidth, previewHeight),
                    OsdStyleHelper.scaleToView(dateCoor[1], false, previewWidth, previewHeight));
            dateMoveTv.setText(result);
        } else {
            dateMoveTv.setVisibility(View.GONE);
        }
    }

    /**
     * 日期显示设置变化时，刷新星期开关是否可点击
     */
    private void refreshWeekSwitch() {
        // Keeps the week switch inert while the date line is off, matching toggleDate which forces
        // week off.
        if (!dateEnabled) {
            weekItem.getActionSwitch().setClickable(false);
        } else {
            weekItem.getActionSwitch().setClickable(true);
        }
    }

    /**
     * 存在可保存的修改时启用保存按钮
     */
    private void updateSaveEnabled() {
        if (saveMenuItem == null) { // menu还没创建，跳过
            return;
        }
        if (canSave()) {
            saveMenuItem.setEnabled(true);
        } else {
            saveMenuItem.setEnabled(false);
        }
    }

    private void refreshBlinkSwitch() {
        blinkItem.setActionChecked(blink);
    }

    /**
     * The checked value is not read; each user change simply flips the matching field through its
     * toggle method.
     */
    private void onDateChecked(CompoundButton buttonView, boolean isChecked, boolean fromUser) {
        if (fromUser) {
            toggleDate();
        }

    }

    private void onWeekChecked(CompoundButton buttonView, boolean isChecked, boolean fromUser) {
        if (fromUser) {
            toggleWeek();
        }
    }

    private void onChannelChecked(CompoundButton buttonView, boolean isChecked, boolean fromUser) {
        if (fromUser) {
            toggleChannel();
        }
    }

    private void onCustom1Checked(CompoundButton buttonView, boolean isChecked, boolean fromUser) {
        if (fromUser) {
            toggleCustom1();
        }
    }

    private void onCustom2Checked(CompoundButton buttonView, boolean isChecked, boolean fromUser) {
        if (fromUser) {
            toggleCustom2();
        }
    }

    private void onBlinkChecked(CompoundButton buttonView, boolean isChecked, boolean fromUser) {
        if (fromUser) {
            toggleBlink();
        }
    }

    /**
     * Without the menu or the baseline nothing can be saved; with them, at least one of the date,
     * font, label or coordinate comparisons must differ before the empty-text rules are applied.
     */
    private boolean canSave() {
        if (saveMenuItem == null || osdInfo == null) {
            return false;
        }
        if (!isDateChanged() && !isFontChanged() && !isLabelChanged() && !isCoorChanged()) {
            return false;
        }
        // 开启个性化标签时，文本不可为空
        if (channelEnabled && TextUtils.isEmpty(channelText)) {
            return false;
        }
        // Custom labels count only when their card is shown, so hidden slots on reduced-capability
        // devices never block saving.
        if (custom1Card.getVisibility() == View.VISIBLE) {
            if (custom1Enabled) {
                if (TextUtils.isEmpty(custom1Text)) {
                    return false;
                }
            }
        }
        if (custom2Card.getVisibility() == View.VISIBLE) {
            if (custom2Enabled) {
                if (TextUtils.isEmpty(custom2Text)) {
                    return false;
                }
            }
        }
        return true;

    }

    private void showExitConfirmDialog() {
        // Cancel has no listener and just closes the dialog; Leave closes it and finishes the
        // activity without sending anything.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle(null)
                .setMessage(getString(R.string.setting_set_areas_no_change_tips))
                .setNegativeButton(getString(R.string.common_cancel), null)
                .setPositiveButton(getString(R.string.common_leave), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }

    private void updateDateTime() {
        // Uses the device's local time string when present, otherwise the phone's clock formatted
        // the same way. The device string is shown as is and parsed only to find the weekday, so
        // it must follow the same pattern.
        String timeZone = getDeviceTime();
        Logger.i("OsdSetting", "设备timeZone String:" + timeZone);
        long timestamp = System.currentTimeMillis();
        Logger.i("OsdSetting", "系统时间戳timestamp:" + timestamp);
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedTime;
        if (!TextUtils.isEmpty(timeZone)) {
            formattedTime = timeZone;
            try {
                Date date = dateFormat.parse(timeZone);
                calendar.setTime(date);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        } else {
            Date date = new Date(timestamp);
            calendar.setTime(date);
            formattedTime = dateFormat.format(calendar.getTime());
        }
        // Calendar numbers Sunday as 1 through Saturday as 7, so slot 0 of the list is a blank
        // filler; a Tuesday gives 3 and "Tue.".
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String[] weeklyList = new String[]{"", "Sun.", "Mon.", "Tue.", "Wed.", "Thur.", "Fri.", "Sat."};
        String dayOfWeekString = weeklyList[dayOfWeek];
        deviceTimeText = formattedTime;
        weekText = dayOfWeekString;
        // The date and week switch rows display the actual time and weekday as their titles.
        dateItem.setTitleText(deviceTimeText);
        weekItem.setTitleText(weekText);
        refreshDateItem();
    }

    private String getDeviceTime() {
        // Reads the value cached after the clock status reply, not a fresh request.
        return appContext.devGetClockLocalTime(deviceBean.getDeviceID(), channelId, listType);
    }

    private void refreshCustom2Item() {
        // The custom 2 preview shows only when its card is visible and the label is enabled; the
        // editor is rebound afterwards so its visibility and text follow the same state.
        custom2Switch.setActionChecked(custom2Enabled);
        if (custom2Card.getVisibility() == View.VISIBLE) {
            if (custom2Enabled) {
                custom2Tv.setVisibility(View.VISIBLE);
                custom2Tv.setOffset(OsdStyleHelper.scaleToView(custom2Coor[0], true, previewWidth, previewHeight),
                        OsdStyleHelper.scaleToView(custom2Coor[1], false, previewWidth, previewHeight));
                custom2Tv.setText(custom2Text);
            } else {
                custom2Tv.setVisibility(View.GONE);
            }
        } else {
            custom2Tv.setVisibility(View.GONE);
        }
        bindCustom2Editor();
    }

    private void bindCustom2Editor() {
        if (custom2Field == null) {
            return;
        }
        // Clears any stale error left from earlier validation before the field is shown again.
        custom2Field.setError(null);
        if (custom2Card.getVisibility() == View.VISIBLE) {
            if (custom2Enabled) {
                custom2Field.setVisibility(View.VISIBLE);
            } else {
                custom2Field.setVisibility(View.GONE);
            }
        } else {
            custom2Field.setVisibility(View.GONE);
        }
        custom2Field.setText(custom2Text);
        // Leaving the field commits its text to the preview and validates it for emptiness;
        // entering it clears the error so the user is not shown it while typing.
        custom2Field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    custom2Field.setError(null);
                } else {
                    custom2Text = custom2Field.getText();
                    custom2Tv.setText(custom2Text);
                    validateField(custom2Field, custom2Text);
                }
            }
        });
        // setFilters replaces the field's filter array with just the ASCII filter.
        if (!supportOsdMultiLanguage) {
            // 仅允许ascii： 限制英文以及英文标点字符
            custom2Field.getEditText().setFilters(new InputFilter[]{asciiFilter});
        }
        custom2Field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Byte length is measured before trimming. Deleting from the Editable makes
                // Android call afterTextChanged again, which re-measures and re-reads the text, so
                // trimming repeats until the text fits in 32 bytes; for example, 30 bytes plus a
                // 3-byte character reaches 33 and the characters before the cursor are removed.
                int byteLength = custom2Field.getText().getBytes(StandardCharsets.UTF_8).length;
                custom2Text = custom2Field.getText();
                custom2Tv.setText(custom2Text);
                int selectionStart = custom2Field.getEditText().getSelectionStart();
                // Assumes the cursor is past the new input. With the cursor at index 0 nothing is
                // trimmed, and the delete never starts before index 0.
                if (byteLength > MAX_TEXT_BYTES && selectionStart > 0) {
                    // When the helper returns true for the character before the cursor, two
                    // characters are removed, with the start clamped at 0; otherwise only that one
                    // character is removed.
                    if (OsdStyleHelper.isValidXmlChar(s.charAt(selectionStart - 1))) {
                        s.delete(Math.max(0, selectionStart - 2), selectionStart);
                    } else {
                        s.delete(selectionStart - 1, selectionStart);
                    }
                }
                updateSaveEnabled();
            }
        });
        // Done clears focus, which triggers the focus listener to commit and validate, and hides
        // the keyboard; a hardware key-down with IME_NULL (0) is consumed but keeps focus.
        custom2Field.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        custom2Field.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (actionId == 0 || actionId == EditorInfo.IME_ACTION_DONE)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        v.clearFocus();
                        DeviceUtils.hideKeyboard(v.getContext(), v);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Same flow as refreshCustom2Item for the first custom label, stored at label index 1.
     */
    private void refreshCustom1Item() {
        custom1Switch.setActionChecked(custom1Enabled);
        if (custom1Card.getVisibility() == View.VISIBLE) {
            if (custom1Enabled) {
                custom1Tv.setVisibility(View.VISIBLE);
                custom1Tv.setOffset(OsdStyleHelper.scaleToView(custom1Coor[0], true, previewWidth, previewHeight),
                        OsdStyleHelper.scaleToView(custom1Coor[1], false, previewWidth, previewHeight));
                custom1Tv.setText(custom1Text);
            } else {
                custom1Tv.setVisibility(View.GONE);
            }
        } else {
            custom1Tv.setVisibility(View.GONE);
        }
        bindCustom1Editor();
    }

    /**
     * Mirrors bindCustom2Editor for custom 1: visibility from card and flag, the focus commit, the
     * ASCII filter, the byte trimming and the Done handling.
     */
    private void bindCustom1Editor() {
        if (custom1Field == null) {
            return;
        }
        custom1Field.setError(null);
        if (custom1Card.getVisibility() == View.VISIBLE) {
            if (custom1Enabled) {
                custom1Field.setVisibility(View.VISIBLE);
            } else {
                custom1Field.setVisibility(View.GONE);
            }
        } else {
            custom1Field.setVisibility(View.GONE);
        }
        custom1Field.setText(custom1Text);
        custom1Field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    custom1Field.setError(null);
                } else {
                    custom1Text = custom1Field.getText();
                    custom1Tv.setText(custom1Text);
                    validateField(custom1Field, custom1Text);
                }
            }
        });
        if (!supportOsdMultiLanguage) {
            // 仅允许ascii： 限制英文以及英文标点字符
            custom1Field.getEditText().setFilters(new InputFilter[]{asciiFilter});
        }
        custom1Field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int byteLength = custom1Field.getText().getBytes(StandardCharsets.UTF_8).length;
                custom1Text = custom1Field.getText();
                custom1Tv.setText(custom1Text);
                int selectionStart = custom1Field.getEditText().getSelectionStart();
                // The byte trimming works as in custom 2: each deletion re-enters this watcher
                // until the text fits the limit.
                if (byteLength > MAX_TEXT_BYTES && selectionStart > 0) {
                    if (OsdStyleHelper.isValidXmlChar(s.charAt(selectionStart - 1))) {
                        s.delete(Math.max(0, selectionStart - 2), selectionStart);
                    } else {
                        s.delete(selectionStart - 1, selectionStart);
                    }
                }
                updateSaveEnabled();
            }
        });
        custom1Field.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        custom1Field.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (actionId == 0 || actionId == EditorInfo.IME_ACTION_DONE)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        v.clearFocus();
                        DeviceUtils.hideKeyboard(v.getContext(), v);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Empty text gets the same alias error used by onSaveClicked; any other text clears it.
     */
    private void validateField(TPTextField edittext, String text) {
        if (TextUtils.isEmpty(text)) {
            edittext.setError(getString(R.string.system_sys_dev_alias_error_7));
        } else {
            edittext.setError(null);
        }
    }

    private void refreshChannelItem() {
        // Unlike the custom labels there is no card check; the channel preview follows only
        // channelEnabled.
        channelSwitch.setActionChecked(channelEnabled);
        channelMoveTv.setVisibility(channelEnabled ? View.VISIBLE : View.GONE);
        if (channelEnabled) {
            channelMoveTv.setOffset(OsdStyleHelper.scaleToView(channelCoor[0], true, previewWidth, previewHeight),
                    OsdStyleHelper.scaleToView(channelCoor[1], false, previewWidth, previewHeight));
            channelMoveTv.setText(channelText);
        }
        bindChannelField();
    }

    /**
     * 绑定输入框
     */
    private void bindChannelField() {
        // For an NVR channel the field shows channelPrefix as fixed prefix text while the field
        // and channelText hold only the editable rest.
        if (channelField == null) {
            return;
        }
        channelField.setError(null);
        if (channelEnabled) {
            channelField.setVisibility(View.VISIBLE);
        } else {
            channelField.setVisibility(View.GONE);
        }
        if (deviceBean.isNVR() && channelId != -1) {
            channelField.setPrefixText(channelPrefix);
        }
        channelField.setText(channelText);
        // Same focus contract as the custom fields: commit and validate on leaving, clear the
        // error on entering.
        channelField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    channelField.setError(null);
                } else {
                    channelText = channelField.getText();
                    channelMoveTv.setText(channelText);
                    validateField(channelField, channelText);
                }
            }
        });
        if (!supportOsdMultiLanguage) {
            // 仅允许ascii： 限制英文以及英文标点字符
            channelField.getEditText().setFilters(new InputFilter[]{asciiFilter});
        }
        channelField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming to 32 UTF-8 bytes repeats through re-entry here as well; the byte check
                // covers only the editable part, not the prefix.
                int byteLength = channelField.getText().getBytes(StandardCharsets.UTF_8).length;
                channelText = channelField.getText();
                channelMoveTv.setText(channelText);
                int selectionStart = channelField.getEditText().getSelectionStart();
                if (byteLength > MAX_TEXT_BYTES && selectionStart > 0) {
                    if (OsdStyleHelper.isValidXmlChar(s.charAt(selectionStart - 1))) {
                        s.delete(Math.max(0, selectionStart - 2), selectionStart);
                    } else {
                        s.delete(selectionStart - 1, selectionStart);
                    }
                }
                updateSaveEnabled();
            }
        });
        channelField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        channelField.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (actionId == 0 || actionId == EditorInfo.IME_ACTION_DONE)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        v.clearFocus();
                        DeviceUtils.hideKeyboard(v.getContext(), v);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void requestClockStatus() {
        // Asked for only after OSD info succeeds; the reply drives updateDateTime.
        clockRequestId = appContext.devReqGetClockStatus(deviceBean.getDeviceID(), channelId, listType);
        if (clockRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(clockRequestId));
        }
    }

    private void requestCurFontSize() {
        // Only sent for non-NVR devices; its reply fills the main and minor size lists.
        Logger.i("OsdSetting", "reqGetIPCOsdCurFontSize开始");
        fontSizeRequestId = appContext.devReqGetIPCOsdCurFontSize(deviceBean.getDeviceID(), channelId, listType);
        if (fontSizeRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(fontSizeRequestId));
        }
    }

    private void requestOsdCapability() {
        // First step of the load chain; its reply leads to requestOsdInfo on success and also for
        // an NVR in the reduced mode.
        Logger.i("OsdSetting", "reqGetOSDCapability开始");
        capabilityRequestId = appContext.devReqGetOsdCapability(deviceBean.getDeviceID(), channelId, listType);
        if (capabilityRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(capabilityRequestId));
        }
    }

    private void requestOsdInfo() {
        // Its reply fills the baseline and all editable fields, then asks for the clock.
        Logger.i("OsdSetting", "reqGetOSDInfo开始");
        osdInfoRequestId = appContext.devReqGetOSDInfo(deviceBean.getDeviceID(), channelId, listType);
        if (osdInfoRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(osdInfoRequestId));
        }
    }

    private OSDCapabilityBean getOsdCapability() {
        return appContext.devGetOsdCapability(deviceBean.getDeviceID(), channelId, listType);
    }

    /**
     * Always builds three label entries in the fixed order channel, custom 1, custom 2, with texts
     * in the same order, while the slot count sent is supportLabelInfoNum; hidden custom labels
     * still carry their defaults or device values.
     */
    private void requestSetOsdInfo() {
        ArrayList<OSDLabelCoorInfo> lableInfoCoors = new ArrayList<>();
        OSDLabelCoorInfo channelLabel = new OSDLabelCoorInfo(channelEnabled, channelCoor[0], channelCoor[1]);
        OSDLabelCoorInfo custom1Label = new OSDLabelCoorInfo(custom1Enabled, custom1Coor[0], custom1Coor[1]);
        OSDLabelCoorInfo custom2Label = new OSDLabelCoorInfo(custom2Enabled, custom2Coor[0], custom2Coor[1]);
        lableInfoCoors.add(channelLabel);
        lableInfoCoors.add(custom1Label);
        lableInfoCoors.add(custom2Label);
        ArrayList<String> lableInfoTexts = new ArrayList<>();
        lableInfoTexts.add(channelText);
        lableInfoTexts.add(custom1Text);
        lableInfoTexts.add(custom2Text);
        Logger.i("OsdSetting", "reqSetVideoOSDInfo的值");
        Logger.i("OsdSetting", "dateEnabled:" + dateEnabled);
        Logger.i("OsdSetting", "weekEnabled:" + weekEnabled);
        Logger.i("OsdSetting", "blink:" + blink);
        Logger.i("OsdSetting", "fontColorType:" + fontColorType);
        Logger.i("OsdSetting", "fontColor:" + fontColor);
        Logger.i("OsdSetting", "fontSize:" + fontSize);
        Logger.i("OsdSetting", "weekCoor XCoor:" + weekCoor[0]);
        Logger.i("OsdSetting", "weekCoor YCoor:" + weekCoor[1]);
        Logger.i("OsdSetting", "dateCoor XCoor:" + dateCoor[0]);
        Logger.i("OsdSetting", "dateCoor YCoor:" + dateCoor[1]);
        Logger.i("OsdSetting", "labelInfoNum:" + labelInfoCount);
        for (int i = 0; i < labelInfoCount; i++) {
            Logger.i("OsdSetting", "lableInfoCoors Xcoor position:" + i + " " + lableInfoCoors.get(i).isEnabled());
            Logger.i("OsdSetting", "lableInfoCoors Xcoor position:" + i + " " + lableInfoCoors.get(i).getXCoor());
            Logger.i("OsdSetting", "lableInfoCoors Ycoor position:" + i + " " + lableInfoCoors.get(i).getYCoor());
        }
        Logger.i("OsdSetting", "lableInfoTexts:" + lableInfoTexts);
        Logger.i("OsdSetting", "osdInfo 结束");
        Logger.i("OsdSetting", "reqSetVideoOSDInfo开始");
        // The week coordinates are sent back exactly as read, because the screen never moves the
        // week field.
        setOsdInfoRequestId = appContext.devReqSetVideoOSDInfo(deviceBean.getDeviceID(), channelId, listType,
                blink, fontColorType, fontColor, fontSize, weekEnabled, weekCoor[0], weekCoor[1],
                dateEnabled, dateCoor[0], dateCoor[1], supportLabelInfoNum,lableInfoCoors,lableInfoTexts);
        if (setOsdInfoRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(setOsdInfoRequestId));
        }
    }

    private OSDInfoBean getOsdInfo() {
        return appContext.devGetOSDInfo(deviceBean.getDeviceID(), channelId, listType);
    }

    private void applyOsdCapability() {
        // Reads the capability cached by the app context after a successful reply;
        // supportLabelInfoNum decides the custom cards in applyOsdInfo.
        osdCapability = getOsdCapability();
        supportLabelInfoNum = osdCapability.getLabelInfoNum();
        displayModeTypes = osdCapability.getDisplayModeTypeList();
        fontSizeTypes = osdCapability.getFontSizeTypeList();
        fontColorTypes = osdCapability.getFontColorTypeList();
        Logger.i("OsdSetting", "osdCapabilityBean:" + osdCapability);
        Logger.i("OsdSetting", "supportLabelInfoNum:" + supportLabelInfoNum);
        Logger.i("OsdSetting", "displayModeTypeList:" + displayModeTypes);
        Logger.i("OsdSetting", "fontSizeTypeList:" + fontSizeTypes);
        Logger.i("OsdSetting", "fontColorTypeList:" + fontColorTypes);
        Logger.i("OsdSetting", "reqGetOSDCapability结束");
    }

    private OSDCurFontSize getCurFontSize() {
        return appContext.devGetOSDCurFontSize(deviceBean.getDeviceID(), channelId, listType);
    }

    private void applyFontSizeTypes() {
        // Stores the size lists from the cached current-font-size reply.
        curFontSize = getCurFontSize();
        mainFontSizeTypes = curFontSize.getMainFontSizeTypeList();
        minorFontSizeTypes = curFontSize.getMinorFontSizeTypeList();
        Logger.i("OsdSetting", "mainFontSizeTypeList:" + mainFontSizeTypes);
        Logger.i("OsdSetting", "minorFontSizeTypeList:" + minorFontSizeTypes);
    }

    private void applyOsdInfo() {
        // Copies the baseline into the editable fields. A label's flag and position are read only
        // when capability, device count and list size all reach that slot; otherwise the defaults
        // of enabled at (0, 0) remain.
        osdInfo = getOsdInfo();
        dateEnabled = osdInfo.isDateEnabled();
        weekEnabled = osdInfo.isWeekEnabled();
        blink = osdInfo.isBlink();
        fontColorType = osdInfo.getFontColorType();
        fontColor = osdInfo.getFontColor();
        fontSize = osdInfo.getFontSize();
        weekCoor[0] = osdInfo.getWeekCoor().getXCoor();
        weekCoor[1] = osdInfo.getWeekCoor().getYCoor();
        dateCoor[0] = osdInfo.getDateCoor().getXCoor();
        dateCoor[1] = osdInfo.getDateCoor().getYCoor();
        labelInfoCount = osdInfo.getLabelInfoNum();
        labelCoorInfos = osdInfo.getLableInfoCoors();
        labelTexts = osdInfo.getLableInfoTexts();

        // These card flags affect only IPCs in refreshLabelVisibility; an NVR not in reduced mode
        // shows both custom cards regardless of the count.
        if(supportLabelInfoNum >=2){
            hasCustom1Card = true;
        }
        if(supportLabelInfoNum >=3){
            hasCustom2Card = true;
        }

        if(supportLabelInfoNum >=1 && labelInfoCount >=1 && labelCoorInfos != null && labelCoorInfos.size()>=1){
            channelEnabled = labelCoorInfos.get(0).isEnabled();
            channelCoor[0] = labelCoorInfos.get(0).getXCoor();
            channelCoor[1] = labelCoorInfos.get(0).getYCoor();
        }

        if(supportLabelInfoNum >=2 && labelInfoCount >=2 && labelCoorInfos != null && labelCoorInfos.size()>=2){
            custom1Enabled = labelCoorInfos.get(1).isEnabled();
            custom1Coor[0] = labelCoorInfos.get(1).getXCoor();
            custom1Coor[1] = labelCoorInfos.get(1).getYCoor();
        }

        if(supportLabelInfoNum >=3 && labelInfoCount >=3 && labelCoorInfos != null && labelCoorInfos.size()>=3){
            custom2Enabled = labelCoorInfos.get(2).isEnabled();
            custom2Coor[0] = labelCoorInfos.get(2).getXCoor();
            custom2Coor[1] = labelCoorInfos.get(2).getYCoor();
        }

        // Texts fall back when the slot is missing: the channel uses the alias from initData, the
        // custom labels use the custom string plus "1" or "2". With supportLabelInfoNum 2 and
        // three device texts, custom 2 still gets the fallback.
        if(supportLabelInfoNum >=1 && labelTexts!=null && labelTexts.size() >=1){
            channelText = labelTexts.get(0);
        } else {
            channelText = channelAlias;
        }

        if(supportLabelInfoNum >=2 && labelTexts!=null && labelTexts.size() >=2){
            custom1Text = labelTexts.get(1);
        } else {
            custom1Text = getString(R.string.setting_osd_font_color_custom) + "1";
        }

        if(supportLabelInfoNum >=3 && labelTexts!=null && labelTexts.size()>=3){
            custom2Text = labelTexts.get(2);
        } else {
            custom2Text = getString(R.string.setting_osd_font_color_custom) + "2";
        }
        Logger.i("OsdSetting", "osdInfo 开始");
        Logger.i("OsdSetting", "osdInfoBean:" + osdInfo);
        Logger.i("OsdSetting", "dateEnabled:" + dateEnabled);
        Logger.i("OsdSetting", "weekEnabled:" + weekEnabled);
        Logger.i("OsdSetting", "blink:" + blink);
        Logger.i("OsdSetting", "fontColorType:" + fontColorType);
        Logger.i("OsdSetting", "fontColor:" + fontColor);
        Logger.i("OsdSetting", "fontSize:" + fontSize);
        Logger.i("OsdSetting", "weekCoor XCoor:" + osdInfo.getWeekCoor().getXCoor());
        Logger.i("OsdSetting", "weekCoor YCoor:" + osdInfo.getWeekCoor().getYCoor());
        Logger.i("OsdSetting", "dateCoor XCoor:" + osdInfo.getDateCoor().getXCoor());
        Logger.i("OsdSetting", "dateCoor YCoor:" + osdInfo.getDateCoor().getYCoor());
        Logger.i("OsdSetting", "labelInfoNum:" + labelInfoCount);
        for (int i = 0; labelCoorInfos != null && i < labelInfoCount && i < labelCoorInfos.size(); i++) {
            Logger.i("OsdSetting", "lableInfoCoors Xcoor position:" + i + " " + labelCoorInfos.get(i).isEnabled());
            Logger.i("OsdSetting", "lableInfoCoors Xcoor position:" + i + " " + labelCoorInfos.get(i).getXCoor());
            Logger.i("OsdSetting", "lableInfoCoors Ycoor position:" + i + " " + labelCoorInfos.get(i).getYCoor());
        }
        Logger.i("OsdSetting", "lableInfoTexts:" + labelTexts);
        Logger.i("OsdSetting", "osdInfo 结束");
        // Visibility must be settled first, because refreshAllItems and the change checks read the
        // cards' visibility.
        refreshLabelVisibility();
        refreshWeekSwitch();

    }

    /**
     * 刷新标签的可见性
     */
    private void refreshLabelVisibility() {
        // The reduced NVR mode hides both custom cards and the font section together; an IPC then
        // narrows the custom cards by its own capability flags.
        if (deviceBean.isNVR() && isOldNvr) {
            ViewUtils.setVisibilities(View.GONE, custom1Card, custom2Card, fontTextView, fontCard);
        } else {
            ViewUtils.setVisibilities(View.VISIBLE, custom1Card, custom2Card, fontTextView, fontCard);
        }
        if(!deviceBean.isNVR()) {
            custom1Card.setVisibility(hasCustom1Card ? View.VISIBLE : View.GONE);
            custom2Card.setVisibility(hasCustom2Card ? View.VISIBLE : View.GONE);
        }
        refreshAllItems();
    }

    private boolean isDateChanged() {
        // Blink is grouped with date and week here, so toggling it alone is enough to enable
        // saving.
        return dateEnabled != osdInfo.isDateEnabled() || weekEnabled != osdInfo.isWeekEnabled() || blink != osdInfo.isBlink();
    }

    private String getDeviceLabelText(int index) {
        // Returns null when the device sent fewer texts, so a non-empty local text compares as
        // changed.
        return labelTexts != null && index < labelTexts.size() ? labelTexts.get(index) : null;
    }

    /**
     * Assumes labelCoorInfos holds at least one entry. Index 0 is read without a
     * size check.
     */
    private boolean isLabelChanged() {
        if (channelEnabled != labelCoorInfos.get(0).isEnabled()){
            return true;
        }
        // Text edits count only while the label is enabled and its text is non-empty; an emptied
        // field is caught instead by the empty-text rules in canSave.
        if (channelEnabled && !TextUtils.isEmpty(channelText) && !channelText.equals(getDeviceLabelText(0))){
            return true;
        }
        if (custom1Card.getVisibility() == View.VISIBLE) {
            if (labelCoorInfos.size() >= 2) {
                if (custom1Enabled != labelCoorInfos.get(1).isEnabled()){
                    return true;
                }
                if (custom1Enabled && !TextUtils.isEmpty(custom1Text) && !custom1Text.equals(getDeviceLabelText(1))){
                    return true;
                }
            }
        }
        if (custom2Card.getVisibility() == View.VISIBLE) {
            if (labelCoorInfos.size() >= 3) {
                if (custom2Enabled != labelCoorInfos.get(2).isEnabled()){
                    return true;
                }
                if (custom2Enabled && !TextUtils.isEmpty(custom2Text) && !custom2Text.equals(getDeviceLabelText(2))){
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isCoorChanged() {
        // Positions of disabled labels are ignored, so dragging a label and then switching it off
        // does not enable saving by itself.
        if (osdInfo == null) {
            return false;
        }
        if (dateEnabled && (dateCoor[0] != osdInfo.getDateCoor().getXCoor() || dateCoor[1] != osdInfo.getDateCoor().getYCoor())) {
            return true;
        }
        if(labelCoorInfos.size() >=1){
            if (channelEnabled && (channelCoor[0] != labelCoorInfos.get(0).getXCoor() || channelCoor[1] != labelCoorInfos.get(0).getYCoor())) {
                return true;
            }
        }
        if(custom1Card.getVisibility()== View.VISIBLE){
            if(labelCoorInfos.size() >=2){
                if (custom1Enabled && (custom1Coor[0] != labelCoorInfos.get(1).getXCoor() || custom1Coor[1] != labelCoorInfos.get(1).getYCoor())) {
                    return true;
                }
            }
        }
        if(custom2Card.getVisibility()== View.VISIBLE){
            if(labelCoorInfos.size() >=3){
                if (custom2Enabled && (custom2Coor[0] != labelCoorInfos.get(2).getXCoor() || custom2Coor[1] != labelCoorInfos.get(2).getYCoor())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isFontChanged() {
        // fontColor counts only when the device's type is 1; under types 0 or 2 only the type and
        // size are compared.
        if (isOldNvr) {
            return false; // 不支持字体配置，跳过
        }
        if (fontColorType != osdInfo.getFontColorType()) {
            return true;
        }
        if (osdInfo.getFontColorType() == 1) {
            if (fontColor != osdInfo.getFontColor()) {
                return true;
            }
        }
        return osdInfo.getFontSize() != fontSize;
    }

    /**
     * 根据二级界面设置的字体大小刷新
     */
    private void refreshFontSize(int fontSize) {
        // In reduced NVR mode the size row is not updated and only the date and channel previews
        // get the size for index 0.
        if (deviceBean.isNVR() && isOldNvr) {
            ViewUtils.setTextSizePx(OsdStyleHelper.getTextSizePx(getActivity(), 0),
                    dateMoveTv, channelMoveTv);
            return;
        }
        float textSize = OsdStyleHelper.getTextSizePx(getActivity(), fontSize);
        String fontSizeLabel = OsdStyleHelper.getFontSizeLabel(getActivity(), fontSize);
        ViewUtils.setTextSizePx(textSize, dateMoveTv, channelMoveTv, custom1Tv, custom2Tv);
        fontSizeItem.setContentText(fontSizeLabel);
    }

    private void refreshFontColor(int fontColorType, int fontColor) {
        // In reduced NVR mode the color is resolved with type 0 and applied only to the date and
        // channel previews, leaving the font row untouched.
        if (deviceBean.isNVR() && isOldNvr) {
            int osdTextColor = OsdStyleHelper.getTextColor(getActivity(), 0, fontColor);
            ViewUtils.setTextColors(osdTextColor, dateMoveTv, channelMoveTv);
            return;
        }
        ViewUtils.setTextColors(OsdStyleHelper.getTextColor(getActivity(), fontColorType, fontColor), dateMoveTv, channelMoveTv, custom1Tv, custom2Tv);
        // Preset modes show a text label and hide the swatch tag; the custom mode clears the text
        // and shows the tag with a drawable for fontColor.
        if (fontColorType == 0 || fontColorType == 2) {
            // 字体预设配色模式
            String fontColorLabel = OsdStyleHelper.getColorModeLabel(getActivity(), fontColorType, fontColor);
            fontColorItem.setContentText(fontColorLabel);
            TextView tagView = fontColorItem.getTagView();
            tagView.setVisibility(View.GONE);
        } else {
            // 自定义配色模式
            fontColorItem.setContentText(null);
            TextView tagView = fontColorItem.getTagView();
            tagView.setVisibility(View.VISIBLE);
            tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(OsdStyleHelper.getFontColorDrawable(getActivity(), fontColor), null, null, null);
        }
    }

    /**
     * 进入字号选择页
     */
    private void openFontSizePicker() {
        // 四条OSD都不使能时，字号选择不可用
        if (!dateEnabled && !channelEnabled && !custom1Enabled && !custom2Enabled) {
            return;
        }
        Bundle pickerExtra = buildResultBundle();
        pickerExtra.putInt("extra_device_osd_setting_font_color", OsdStyleHelper.getTextColor(getActivity(), fontColorType, fontColor));//传入字体颜色
        pickerExtra.putInt("extra_device_osd_setting_font_size", fontSize);//传入字体大小
        pickerExtra.putIntegerArrayList("extra_device_osd_setting_font_size_type_list", fontSizeTypes);
        launchSettingPicker(66, pickerExtra);
    }

    /**
     * 进入字体颜色选择页
     */
    private void openFontColorPicker() {
        // 四条OSD都不使能时，颜色选择不可用
        if (!dateEnabled && !channelEnabled && !custom1Enabled && !custom2Enabled) {
            return;
        }
        Bundle pickerExtra = buildResultBundle();
        pickerExtra.putInt("extra_device_osd_setting_font_size", fontSize);//传入字体大小
        pickerExtra.putInt("extra_device_osd_setting_font_color_type", fontColorType);//传入字体颜色类型
        pickerExtra.putInt("extra_device_osd_setting_font_color", fontColor);//传入字体颜色
        pickerExtra.putStringArrayList("extra_device_osd_setting_font_color_type_list", fontColorTypes);
        launchSettingPicker(67, pickerExtra);
    }

    /**
     * 跳转二级设置界面
     */
    private void launchSettingPicker(int requestCode, Bundle extrasBundle) {
        // Opens another DeviceSettingModifyActivity for the same device, channel and list type,
        // with this fragment as the result target.
        DeviceSettingModifyActivity.launchWithBundleFromFragment(getActivity(), this, deviceBean.getDeviceID()
                , channelId, listType, requestCode, extrasBundle);
    }

    /**
     * 将当前UI状态下的OSDInfo参数打包到Bundle中
     */
    private Bundle buildResultBundle() {
        // Coordinates are copied into new arrays so the picker gets a snapshot. Each label is
        // included only when enabled and the device baseline has an entry for its slot.
        Bundle resultBundle = new Bundle();
        if (dateEnabled) {
            resultBundle.putString("extra_device_osd_setting_time_text", dateTimeText);
            int[] dateCoorCopy = new int[2];
            dateCoorCopy[0] = dateCoor[0];
            dateCoorCopy[1] = dateCoor[1];
            resultBundle.putIntArray("extra_device_osd_setting_date_coor", dateCoorCopy);
        }
        if (channelEnabled) {
            if(labelCoorInfos.size() >= 1){
                resultBundle.putString("extra_device_osd_setting_channel_text", channelText);
                int[] channelCoorCopy = new int[2];
                channelCoorCopy[0] = channelCoor[0];
                channelCoorCopy[1] = channelCoor[1];
                resultBundle.putIntArray("extra_device_osd_setting_channel_coor", channelCoorCopy);
            }
        }
        if (custom1Enabled) {
            if(labelCoorInfos.size() >= 2){
                resultBundle.putString("extra_device_osd_setting_custom1_text", custom1Text);
                int[] custom1CoorCopy = new int[2];
                custom1CoorCopy[0] = custom1Coor[0];
                custom1CoorCopy[1] = custom1Coor[1];
                resultBundle.putIntArray("extra_device_osd_setting_custom1_coor", custom1CoorCopy);
            }
        }
        if (custom2Enabled) {
            if(labelCoorInfos.size() >= 3){
                resultBundle.putString("extra_device_osd_setting_custom2_text", custom2Text);
                int[] custom2CoorCopy = new int[2];
                custom2CoorCopy[0] = custom2Coor[0];
                custom2CoorCopy[1] = custom2Coor[1];
                resultBundle.putIntArray("extra_device_osd_setting_custom2_coor", custom2CoorCopy);
            }
        }
        return resultBundle;
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // Replies are told apart by request id; param0 0 means success and param1 carries the
        // error code shown in the toast.
        if (capabilityRequestId == event.id) {
            dismissLoading();
            Log.i("OsdSetting", "发送osd能力集成功");
            if (event.param0 == 0) {
                applyOsdCapability();
                // 进一步获取OsdInfo
                requestOsdInfo();
            } else {
                // An NVR failing with this lparam is moved to reduced mode, with both custom cards
                // off, and the OSD info is still loaded; other failures stop the chain with a
                // toast.
                if (deviceBean.isNVR() && event.lparam == -40106L) {
                    Log.i("OsdSetting", "NVR老版本不支持字体大小/字体颜色/两条自定义：" + event.toString());
                    isOldNvr = true;
                    hasCustom1Card = false;
                    hasCustom2Card = false;
                    requestOsdInfo();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        } else if (fontSizeRequestId == event.id) {
            dismissLoading();
            Log.i("OsdSetting", "发送IPC cur_font_size成功");
            if (event.param0 == 0) {
                Log.i("OsdSetting", "获取IPC cur_font_size成功");
                applyFontSizeTypes();
                curFontSizeSupported = true;
            } else {
                curFontSizeSupported = false;
                // This lparam from an IPC only marks the current size as unavailable, without a
                // toast; other failures are shown.
                if (event.lparam == -40106L) {
                    Log.i("OsdSetting", "IPC老版本不支持cur_font_size：" + event.toString());
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        } else if (osdInfoRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                Log.i("OsdSetting", "获取osdInfo成功");
                applyOsdInfo();
                // The clock is requested after the info is applied, so the date line is built with
                // the device's own flags and coordinates already in place.
                requestClockStatus();
            } else {
                Log.i("OsdSetting", "获取osdInfo失败");
                showToast(appContext.getErrorMessage(event.param1));
            }
            Log.i("OsdSetting", "reqGetOSDInfo结束");
        } else if (setOsdInfoRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                Log.i("OsdSetting", "设置osdInfo成功");
                // A successful save closes the screen; failures keep it open with a toast so the
                // edits can be retried.
                activity.finish();
            } else {
                Log.i("OsdSetting", "设置osdInfo失败");
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (clockRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                Log.i("OsdSetting", "获取时间戳成功");
                updateDateTime();
            } else {
                Log.i("OsdSetting", "获取时间戳失败");
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the two pickers; other views registered here do nothing.
        int id = v.getId();
        if (id == R.id.setting_osd_font_size_item) {
            openFontSizePicker();
        } else if (id == R.id.setting_osd_font_color_item) {
            openFontColorPicker();
        }

    }
}
