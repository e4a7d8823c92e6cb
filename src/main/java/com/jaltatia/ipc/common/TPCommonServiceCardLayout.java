/*
 * Draws one cloud-service record as a card in two passes. updateStyleByStatus first sets colours
 * and icons that depend on style and status. It then sets a baseline of visibility: meal name and
 * remaining-time row shown, unused-package row, enable button and tip hidden. A per-style method
 * (personal, paid share or company) then switches on the record's state to fill in texts and
 * reveal or hide parts on top of that baseline. setStyle picks the background, shadow and
 * decoration images that the later passes rely on. Clicks on groups of child views go to the five
 * ServiceCardListener callbacks, and updateLoadState separately switches between the loading,
 * failed and loaded views.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.text.SimpleDateFormat;

/**
 * Card showing one cloud-service package. The usual order is setStyle, then setCurServiceInfo,
 * then updateStyleByStatus. Style value 3 and STYLE_BUSINESS_SHARE (2) are both handled as the
 * business-share branch in every switch.
 */
public class TPCommonServiceCardLayout extends ConstraintLayout implements View.OnClickListener{
    /**
     * Values for the style field. The code also compares style with the literal 3 and handles it
     * exactly like STYLE_BUSINESS_SHARE.
     */
    public static final int STYLE_CLOUD_MEAL = 0;
    public static final int STYLE_PAID_SHARE = 1;
    public static final int STYLE_BUSINESS_SHARE = 2;



    /**
     * Status argument for updateStyleByStatus. The ternaries test only for STATUS_NORMAL, so any
     * other value takes the unnormal look.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_UNNORMAL = 1;



    /**
     * Written only by setStyle. The int default 0 takes the STYLE_CLOUD_MEAL branches until
     * setStyle is called.
     */
    private int style;

    /**
     * Resource ids chosen by setStyle. updateBackground and the normal-status look in
     * updateStyleByStatus read them.
     */
    private  int backgroundRes;
    private int shadowRes;


    private Context context;

    private ImageView devIv;
    private TextView devNameTv;
    private TextView mealNameTv;
    private TextView mealStateTv;
    private TextView toEnableTv;
    private TextView timeLeftTv;
    private TextView timeNumberTv;
    private TextView timeUnitTv;
    private TextView unuseLeftTv;
    private TextView unuseNumberTv;
    private TextView unuseUnitTv;
    private ImageView unuseNextIv;
    private LinearLayout unuseLeftLayout;
    private LinearLayout operateLayout;
    private TextView operateTv;
    private TextView operateTipTv;
    private ImageView card1Iv;
    private ImageView card2Iv;
    private ImageView shareCard1Iv;
    private ImageView shareCard2Iv;
    private LinearLayout loadLayout;
    private ImageView refreshIv;
    private TextView refreshTv;
    private ConstraintLayout serviceInfoLayout;
    private ImageView cardShadowIv;



    /**
     * Read without a null check by every per-style update, so it must be set before
     * updateStyleByStatus runs for styles 0 to 3.
     */
    private CloudStorageServiceInfo curServiceInfo;

    /**
     * onClick calls this without a null check, so it should be set before any child view can be
     * clicked.
     */
    private ServiceCardListener listener;

    /**
     * Read only for state 3 in the paid-share and company updates. True shows the expired label
     * with 0 days; false shows the upgrade offer instead. initViews sets it to false.
     */
    private boolean showExpiredInfo;


    public TPCommonServiceCardLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TPCommonServiceCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Builds a locale date format from the playback_date_formatter pattern on every call, then
     * formats the timestamp with it.
     */
    private String formatDate(long time) {
        SimpleDateFormat dateFormat = IpcCommonUtils.getLocalDateFormat(context.getString(R.string.playback_date_formatter));
        return DeviceUtils.formatWithPattern(dateFormat, time);
    }

    private void initViews(Context context) {
        // Inflates the layout into this view and attaches it; every findViewById below depends on
        // the ids of that layout.
        LayoutInflater.from(context).inflate(R.layout.layout_cloud_service_meal, this, true);
        this.context = context;
        showExpiredInfo = false;
        serviceInfoLayout = findViewById(R.id.service_info_layout);
        cardShadowIv = findViewById(R.id.card_shadow_iv);
        devNameTv = findViewById(R.id.cloud_service_dev_tv);
        devIv = findViewById(R.id.cloud_service_dev_iv);
        mealNameTv = findViewById(R.id.cloud_service_meal_name);
        mealStateTv = findViewById(R.id.cloud_service_meal_state);
        toEnableTv = findViewById(R.id.to_enable_tv);
        timeLeftTv = findViewById(R.id.cloud_meal_time_left);//剩余
        timeNumberTv = findViewById(R.id.cloud_meal_time_number);//剩余的天数
        timeNumberTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        timeUnitTv = findViewById(R.id.cloud_meal_time_unit);//天
        unuseLeftTv = findViewById(R.id.cloud_meal_unuse_left);//还有
        unuseNextIv = findViewById(R.id.cloud_meal_unuse_next_iv);
        unuseNumberTv = findViewById(R.id.cloud_meal_unuse_number);
        unuseNumberTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        unuseUnitTv = findViewById(R.id.cloud_meal_unuse_unit);//个套餐未使用
        unuseLeftLayout = findViewById(R.id.cloud_meal_unuse_left_iv);
        operateLayout = findViewById(R.id.cloud_operate_layout);
        operateTv = findViewById(R.id.cloud_operate_tv);//订购等按钮
        operateTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        operateTipTv = findViewById(R.id.cloud_operate_tip_tv);//套餐于xxx停止服务
        card1Iv = findViewById(R.id.card1_iv);
        card2Iv = findViewById(R.id.card2_iv);
        shareCard1Iv = findViewById(R.id.share_card1_iv);
        shareCard2Iv = findViewById(R.id.share_card2_iv);
        loadLayout = findViewById(R.id.load_layout);
        refreshIv = findViewById(R.id.refresh_iv);
        refreshTv = findViewById(R.id.refresh_tv);
        // The enable button's background is a stroked shape made from two dp sizes and the
        // cloud_meal_state_50 colour, wrapped as a state drawable.
        toEnableTv.setBackground(DeviceUtils.createStateDrawable(
                DeviceUtils.createStrokedDrawable(DeviceUtils.dpToPx(4, context), DeviceUtils.dpToPx(1, context),
                        getResources().getColor(R.color.cloud_meal_state_50)), null, null, null));
        toEnableTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Each clickable child gets this view as its listener, so onClick can route by view id.
        timeLeftTv.setOnClickListener(this);
        timeNumberTv.setOnClickListener(this);
        timeUnitTv.setOnClickListener(this);
        operateLayout.setOnClickListener(this);
        unuseLeftTv.setOnClickListener(this);
        unuseNumberTv.setOnClickListener(this);
        unuseUnitTv.setOnClickListener(this);
        unuseLeftLayout.setOnClickListener(this);
        toEnableTv.setOnClickListener(this);
        refreshTv.setOnClickListener(this);
        refreshIv.setOnClickListener(this);
    }

    /**
     * Company-card states. Unlike the other styles, the state label starts hidden and the meal
     * name shows the product name; cases 0 and 5 swap these around.
     */
    private void updateCompanyState(){
        int shareDevNum = curServiceInfo.getShareUserNum();
        long remainDays = curServiceInfo.getRemainDay();
        mealNameTv.setVisibility(VISIBLE);
        mealNameTv.setText(curServiceInfo.getProductName());
        mealStateTv.setVisibility(GONE);
        switch (curServiceInfo.getState()) {
            // States 0 and 5 share the not-open look: the state label replaces the name, the time
            // row is hidden, and the button offers an upgrade with its tip.
            case 0://未开通
            case 5:
                mealStateTv.setText(R.string.business_share_meal_not_open);
                mealStateTv.setVisibility(VISIBLE);
                mealNameTv.setVisibility(GONE);
                operateTv.setText(R.string.business_share_upgrade);
                operateTipTv.setVisibility(VISIBLE);
                operateTipTv.setText(R.string.paid_share_upgrade_tip);
                setLeftTimeVisible(false);
                break;
            case 1://使用中
                setUnuseLayoutVisible(curServiceInfo.getAvailablePackageNum() > 0);//有可用套餐就显示
                // The enable button shows only below 100 share users; for example, 99 shows it and
                // 100 hides it.
                toEnableTv.setVisibility(shareDevNum < 100 ? VISIBLE : GONE);
                timeNumberTv.setText(String.valueOf(remainDays));
                unuseNumberTv.setText(String.valueOf(curServiceInfo.getAvailablePackageNum()));//有可用的数目
                operateTipTv.setVisibility(VISIBLE);
                operateTipTv.setText(context.getString(R.string.service_meal_pause,
                        formatDate(curServiceInfo.getServiceEndTimeStamp())));
                operateTv.setText(R.string.service_operate_extend);
                break;
            case 3://已过期
                // With showExpiredInfo the time row stays visible from the baseline and reads 0.
                // Without it, the expired card looks like the upgrade offer of states 0 and 5.
                if(showExpiredInfo){
                    operateTv.setText(R.string.service_meal_operate_continue);
                    mealStateTv.setVisibility(VISIBLE);
                    mealStateTv.setText(R.string.paid_share_expired);
                    timeNumberTv.setText(String.valueOf(0));
                }else{
                    setLeftTimeVisible(false);
                    operateTv.setText(R.string.business_share_upgrade);
                    operateTipTv.setVisibility(VISIBLE);
                    operateTipTv.setText(R.string.paid_share_upgrade_tip);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Personal-card states. The meal name is the storage-days text built from getFileDuration.
     * Cases 0, 3 and 5 hide it and show the state label instead.
     */
    private void updatePersonalState() {
        int longestVideoDay = curServiceInfo.getFileDuration();
        long remainDays = curServiceInfo.getRemainDay();
        mealNameTv.setText(context.getString(R.string.preview_cloud_storage_product_name, longestVideoDay));//最长储存天数
        switch (curServiceInfo.getState()) {
            case 0://未开通，可试用
                mealStateTv.setText(R.string.cloud_service_not_open);
                mealNameTv.setVisibility(GONE);
                operateTv.setText(R.string.cloud_service_try);
                setLeftTimeVisible(false);
                break;
            case 1://使用中
                setUnuseLayoutVisible(curServiceInfo.getAvailablePackageNum() > 0);//有可用套餐就显示
                operateTipTv.setVisibility(VISIBLE);
                // Origin 1 picks the normal label; any other origin shows the trying label.
                mealStateTv.setText(curServiceInfo.getOrigin() == 1
                        ? R.string.service_meal_state_normal : R.string.service_meal_state_trying);
                // With 7 days or fewer the button asks to continue paying; for example, 7 gives
                // continue-pay and 8 gives extend.
                if (remainDays <= 7) {
                    operateTv.setText(R.string.service_operate_continue_pay);
                } else {
                    operateTv.setText(R.string.service_operate_extend);
                }
                timeNumberTv.setText(String.valueOf(remainDays));
                unuseNumberTv.setText(String.valueOf(curServiceInfo.getAvailablePackageNum()));//有可用的数目
                operateTipTv.setText(context.getString(R.string.service_meal_pause,
                        formatDate(curServiceInfo.getServiceEndTimeStamp())));
                break;
            case 2://已暂停
                setUnuseLayoutVisible(curServiceInfo.getAvailablePackageNum() > 0);//有可用套餐就显示
                operateTipTv.setVisibility(VISIBLE);
                mealStateTv.setText(R.string.cloud_storage_state_paused);
                // Only the paused state shows the enable button unconditionally.
                toEnableTv.setVisibility(VISIBLE);
                if (remainDays <= 7) {
                    operateTv.setText(R.string.service_operate_continue_pay);
                } else {
                    operateTv.setText(R.string.service_operate_extend);
                }
                operateTipTv.setText(context.getString(R.string.service_meal_pause,
                        formatDate(curServiceInfo.getServiceEndTimeStamp())));
                timeNumberTv.setText(String.valueOf(remainDays));
                unuseNumberTv.setText(String.valueOf(curServiceInfo.getAvailablePackageNum()));//有可用的数目
                break;
            case 3://已过期
                mealStateTv.setText(R.string.cloud_service_timeout);
                mealNameTv.setVisibility(GONE);
                operateTv.setText(R.string.service_meal_operate_continue);
                // The time row stays visible from the baseline, so an expired card reads 0 days.
                timeNumberTv.setText(String.valueOf(0));
                break;
            // Differs from state 0 only in the button text, open instead of try.
            case 5://未开通
                mealStateTv.setText(R.string.cloud_service_not_open);
                mealNameTv.setVisibility(GONE);
                operateTv.setText(R.string.service_operate_open);
                setLeftTimeVisible(false);
                break;
            // Other states keep the baseline from updateStyleByStatus and whatever texts an
            // earlier call left.
            default:
                break;
        }
    }

    /**
     * Paid-share states. The name shows the current share-user count; the not-open and
     * upgrade-offer branches show it with a fixed 5 instead.
     */
    private void updatePaidShareState(){
        int shareDevNum = curServiceInfo.getShareUserNum();
        long remainDays = curServiceInfo.getRemainDay();
        mealNameTv.setText(context.getString(R.string.paid_share_service_name,shareDevNum));
        mealStateTv.setVisibility(GONE);
        switch (curServiceInfo.getState()){
            case 0://未开通
            case 5:
                setLeftTimeVisible(false);
                mealNameTv.setText(context.getString(R.string.paid_share_service_name, 5));
                operateTv.setText(R.string.paid_share_upgrade);
                operateTipTv.setVisibility(VISIBLE);
                operateTipTv.setText(R.string.paid_share_upgrade_tip);
                break;
            case 1://使用中
                setUnuseLayoutVisible(curServiceInfo.getAvailablePackageNum() > 0);//有可用套餐就显示
                // Same threshold as the company card: 99 share users shows the enable button, 100
                // hides it.
                toEnableTv.setVisibility(shareDevNum < 100 ? VISIBLE : GONE);
                timeNumberTv.setText(String.valueOf(remainDays));
                unuseNumberTv.setText(String.valueOf(curServiceInfo.getAvailablePackageNum()));//有可用的数目
                operateTipTv.setVisibility(VISIBLE);
                operateTipTv.setText(context.getString(R.string.service_meal_pause,
                        formatDate(curServiceInfo.getServiceEndTimeStamp())));
                operateTv.setText(R.string.service_operate_extend);
                break;
            case 3://已过期
                if(showExpiredInfo){
                    operateTv.setText(R.string.service_meal_operate_continue);
                    mealStateTv.setVisibility(VISIBLE);
                    mealStateTv.setText(R.string.paid_share_expired);
                    timeNumberTv.setText(String.valueOf(0));
                }else{
                    setLeftTimeVisible(false);
                    mealNameTv.setText(context.getString(R.string.paid_share_service_name, 5));
                    operateTv.setText(R.string.paid_share_upgrade);
                    operateTipTv.setVisibility(VISIBLE);
                    operateTipTv.setText(R.string.paid_share_upgrade_tip);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the cloud-meal and paid-share styles react to status. Business styles always use
     * backgroundRes, and a style outside 0 to 3 leaves the backgrounds unchanged.
     */
    private void updateBackground(int status){
        switch (style){
            case STYLE_CLOUD_MEAL:
                findViewById(R.id.service_info_layout).setBackgroundResource(status == STATUS_NORMAL
                                ? backgroundRes : R.drawable.view_service_info_unnormal);
                operateLayout.setBackground(getResources()
                        .getDrawable(status == STATUS_NORMAL
                                ? R.drawable.shape_cloud_meal_operate :
                                R.drawable.shape_cloud_service_try));
                break;
            case STYLE_PAID_SHARE:
                findViewById(R.id.service_info_layout).setBackgroundResource(status == STATUS_NORMAL
                                ? backgroundRes : R.drawable.view_service_info_unnormal);
                operateLayout.setBackground(getResources()
                        .getDrawable(status == STATUS_NORMAL
                                ? R.drawable.shape_paid_share_meal_operate :
                                R.drawable.shape_cloud_service_try));
                break;
            case STYLE_BUSINESS_SHARE:
            case 3://企业分享
                findViewById(R.id.service_info_layout).setBackgroundResource(backgroundRes);
                operateLayout.setBackground(getResources().getDrawable(R.drawable.shape_business_share_meal_operate));
                break;
        }

    }


    /**
     * Shows or hides the three time views together, so the remaining-time row is never partly
     * visible.
     */
    private void setLeftTimeVisible(boolean visible) {
        timeLeftTv.setVisibility(visible ? VISIBLE : GONE);
        timeNumberTv.setVisibility(visible ? VISIBLE : GONE);
        timeUnitTv.setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * Shows or hides the three unused-package texts and their layout together.
     */
    private void setUnuseLayoutVisible(boolean visible) {
        unuseLeftTv.setVisibility(visible ? VISIBLE : GONE);
        unuseNumberTv.setVisibility(visible ? VISIBLE : GONE);
        unuseUnitTv.setVisibility(visible ? VISIBLE : GONE);
        unuseLeftLayout.setVisibility(visible ? VISIBLE : GONE);
    }


    public TextView getDevNameTv() {
        return this.devNameTv;
    }

    /**
     * Several views share one callback, so the whole time row or unused-package row acts as one
     * click target.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cloud_meal_time_left:
            case R.id.cloud_meal_time_number:
            case R.id.cloud_meal_time_unit:
                listener.onTimeLeftClick();
                break;
            case R.id.cloud_operate_layout:
                listener.onOperateClick();
                break;
            case R.id.cloud_meal_unuse_left:
            case R.id.cloud_meal_unuse_number:
            case R.id.cloud_meal_unuse_unit:
            case R.id.cloud_meal_unuse_left_iv:
                listener.onUnuseClick();
                break;
            case R.id.to_enable_tv:
                listener.onEnableClick();
                break;
            case R.id.refresh_iv:
            case R.id.refresh_tv:
                listener.onRefreshClick();
                break;
            default:
                break;
        }
    }

    // state: 1 加载失败, 2 加载完成
    public void updateLoadState(int state) {
        // Any value other than 1 or 2, such as 0, shows the loading layout without the refresh
        // controls. INVISIBLE keeps the info layout's and shadow's space while they are hidden.
        loadLayout.setVisibility(state == 2 ? GONE : VISIBLE);
        refreshIv.setVisibility(state == 1 ? VISIBLE : GONE);
        refreshTv.setVisibility(state == 1 ? VISIBLE : GONE);
        serviceInfoLayout.setVisibility(state == 2 ? VISIBLE : INVISIBLE);
        cardShadowIv.setVisibility(state == 2 ? VISIBLE : INVISIBLE);
    }


    /**
     * Picks colours and drawables first by style and then, for non-business styles, by status. It
     * then resets the baseline visibility and finally lets the per-style update change texts and
     * visibility. The per-style update has to run last, because it overrides the baseline.
     */
    public void updateStyleByStatus(int status){
        int devNameTextColor;
        int topTextPressColor;
        int nameBgRes;
        if(style == STYLE_CLOUD_MEAL){
            devNameTextColor = R.color.cloud_meal_service_dev_name;
            topTextPressColor = R.color.selector_cloud_service_left_time_color;
            nameBgRes = R.drawable.shape_cloud_service_name;
        }else if(style == 3 || style == STYLE_BUSINESS_SHARE){
            devNameTextColor = R.color.business_share_meal_state;
            topTextPressColor = R.color.selector_business_share_text_press_color;
            nameBgRes = R.drawable.shape_business_share_service_name;
        }else{
            devNameTextColor= R.color.paid_share_meal_state;
            topTextPressColor= R.color.selector_paid_share_text_press_color;
            nameBgRes = R.drawable.shape_paid_share_service_name;
        }

        int devTextColor;
        int mealStateTextColor;
        int timeTextColor;
        int devIcon;
        int cardShadow;
        int nextCardIcon;



        // Business styles ignore status entirely: the same colours, user icon and grey shadow are
        // used whether or not the status is normal.
        if(style == 3 || style == STYLE_BUSINESS_SHARE){
            devTextColor = devNameTextColor;
            mealStateTextColor = devNameTextColor;
            mealNameTv.setBackgroundResource(nameBgRes);
            devIcon = R.drawable.common_user_act;
            timeTextColor = topTextPressColor;
            nextCardIcon = R.drawable.business_share_next_card;
            cardShadow = R.drawable.card_shadow_grey;
        }else{
            devTextColor = status == STATUS_NORMAL ?
                    devNameTextColor :
                    R.color.cloud_meal_unnormal_text_color;
            mealStateTextColor = status == STATUS_NORMAL ?
                    devNameTextColor :
                    R.color.cloud_meal_unnormal_text_color;
            mealNameTv.setBackgroundResource(status == STATUS_NORMAL ?
                            nameBgRes :
                            R.drawable.shape_service_name_unnormal);
            devIcon = status == STATUS_NORMAL ?
                    R.drawable.cloud_service_ipc :
                    R.drawable.cloud_service_ipc_grey;
            timeTextColor = status == STATUS_NORMAL ?
                    topTextPressColor :
                    R.color.selector_service_info_unnormal_text_press_color;
            nextCardIcon = R.drawable.cloud_service_next_card;
            cardShadow = status == STATUS_NORMAL ?
                    shadowRes :
                    R.drawable.card_shadow_grey;
        }

        // 未使用套餐的文字始终使用正常状态的颜色
        int unuseLeftTextColor;
        int unuseNumberColor;
        int unuseUnitColor;
        unuseLeftTextColor = topTextPressColor;
        unuseNumberColor = topTextPressColor;
        unuseUnitColor =topTextPressColor;

        devNameTv.setTextColor(context.getResources().getColor(devTextColor));
        mealStateTv.setTextColor(context.getResources().getColor(mealStateTextColor));
        // The time texts get colour state lists, so their colour can follow the pressed state
        // while they act as click targets.
        timeNumberTv.setTextColor(context.getResources().getColorStateList(timeTextColor));
        timeLeftTv.setTextColor(context.getResources().getColorStateList(timeTextColor));
        timeUnitTv.setTextColor(context.getResources().getColorStateList(timeTextColor));
        devIv.setImageResource(devIcon);
        unuseUnitTv.setTextColor(context.getResources().getColorStateList(unuseUnitColor));
        unuseNumberTv.setTextColor(context.getResources().getColorStateList(unuseNumberColor));
        unuseLeftTv.setTextColor(context.getResources().getColorStateList(unuseLeftTextColor));
        unuseNextIv.setImageResource(nextCardIcon);

        // Baseline that every call applies before the per-style update, so no visibility from a
        // previous record or state carries over.
        mealNameTv.setVisibility(VISIBLE);
        cardShadowIv.setImageResource(cardShadow);
        toEnableTv.setVisibility(GONE);
        setLeftTimeVisible(true);
        setUnuseLayoutVisible(false);
        operateTipTv.setVisibility(GONE);

        updateBackground(status);

        // A style outside 0 to 3 gets colours and the baseline but no state texts.
        switch (style){
            case STYLE_CLOUD_MEAL:
                updatePersonalState();
                break;
            case STYLE_PAID_SHARE:
                updatePaidShareState();
                break;
            case STYLE_BUSINESS_SHARE:
            case 3://企业分享
                updateCompanyState();
                break;
                default:
                    break;
        }
    }

    public void setCurServiceInfo(CloudStorageServiceInfo curServiceInfo) {
        this.curServiceInfo = curServiceInfo;
    }


    public void setListener(ServiceCardListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect at the next updateStyleByStatus; it does not redraw the card.
     */
    public void setShowExpiredInfo(boolean showExpiredInfo) {
        this.showExpiredInfo = showExpiredInfo;
    }


    /**
     * Clears all four decoration images before showing those of the chosen style, so changing
     * style leaves no previous decoration behind. Any style other than 0, 1, 2 or 3 leaves
     * backgroundRes and shadowRes unchanged.
     */
    public void setStyle(int style){
        this.style = style;

        // Hides all four decoration images first; the matching case below shows only its own pair.
        card1Iv.setVisibility(GONE);
        card2Iv.setVisibility(GONE);
        shareCard1Iv.setVisibility(GONE);
        shareCard2Iv.setVisibility(GONE);


        switch (style){
            case STYLE_CLOUD_MEAL://主云套餐
                backgroundRes = R.drawable.view_service_meal_background;
                shadowRes = R.drawable.card_shadow;
                card1Iv.setVisibility(VISIBLE);
                card2Iv.setVisibility(VISIBLE);
                // The enable button's text is set here per style; the state updates only change
                // its visibility.
                toEnableTv.setText(R.string.cloud_service_enable);
                break;
            case STYLE_PAID_SHARE:
                backgroundRes = R.drawable.view_paidshare_service_background;
                shadowRes = R.drawable.share_card_shadow_gold;
                shareCard1Iv.setVisibility(VISIBLE);
                shareCard2Iv.setVisibility(VISIBLE);
                toEnableTv.setText(R.string.paid_share_upgrade_num);
                break;
            case STYLE_BUSINESS_SHARE:
            case 3://企业分享
                backgroundRes = R.drawable.view_businessshare_service_background;
                shadowRes = R.drawable.share_card_shadow_gold;
                // Business style reuses the two share decoration views and gives them the company
                // images.
                shareCard1Iv.setImageResource(R.drawable.card_company_decoration1);
                shareCard1Iv.setVisibility(VISIBLE);
                shareCard2Iv.setImageResource(R.drawable.card_company_decoration2);
                shareCard2Iv.setVisibility(VISIBLE);
                toEnableTv.setText(R.string.paid_share_upgrade_num);
                break;

        }
    }

    /**
     * Each callback matches one group of child views in onClick.
     */
    public interface ServiceCardListener{
        public void onRefreshClick();

        public void onUnuseClick();

        public void onOperateClick();

        public void onEnableClick();

        public void onTimeLeftClick();
    }


}
