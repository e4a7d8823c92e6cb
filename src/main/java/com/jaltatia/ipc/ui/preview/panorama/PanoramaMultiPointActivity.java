/*
 * Lets the user attach record times to a camera's presets and save the result as a multi-point
 * plan for one device and list type. initData loads the presets and the saved plan, counts how
 * many records each preset has into PresetItem rows, and drops records whose preset no longer
 * exists. initViews wires the horizontal preset list and PanoramaMultiPointView to each other:
 * tapping a preset picks it for editing in the view, tapping a record selects its preset in the
 * list, and changing a record's times updates that preset's count. Saving sends the view's records
 * to the device; eventHandler closes the screen when the matching reply reports success. On first
 * use with an empty plan, guideState steps through three popup tips.
 */
package com.jaltatia.ipc.ui.preview.panorama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PanoramaMultiPointActivity extends BaseActivity {
    /**
     * Read from the intent extras in initData; start writes them under the same keys.
     */
    private long deviceId;
    private int channelId;
    private int listType;
    /**
     * Id returned by the save request in savePlan; eventHandler acts only on the event carrying
     * this id.
     */
    private int requestId;
    /**
     * One row per preset, in presetBeans order, holding the number of plan records for that
     * preset; list positions in the adapter index into this list.
     */
    private List<PresetItem> presetItems;
    private PanoramaMultiPointView multiPointView;

    private PresetAdapter presetAdapter;
    private RecyclerView presetListView;
    /**
     * Saved plan records; initData removes those whose preset id is not among presetBeans.
     */
    private ArrayList<PanoramaMultiPointRecordBean> recordBeans;
    private ArrayList<PresetBean> presetBeans;
    /**
     * Current step of the first-use guide, one of the STATE_ constants below; showGuide shows the
     * tip for a step and moves to the next.
     */
    private int guideState;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PRESET_TIP = 1;
    private static final int STATE_POINT_TIP = 2;
    private static final int STATE_TIME_TIP = 3;
    /**
     * Vertical offset reported by the last record time change, used by showTimeAdjustTip to place
     * its popup below the edited record.
     */
    private int timeOffset;

    public static void start(Activity act, long deviceID, int channelID, int listType){
        Intent intent = new Intent(act, PanoramaMultiPointActivity.class);
        intent.putExtra("extra_device_id", deviceID);
        intent.putExtra("extra_channel_id", channelID);
        intent.putExtra("extra_list_type", listType);
        act.startActivity(intent);
    }

    /**
     * Linear search of presetBeans; returns an empty string when no preset has the id.
     */
    public String getPresetName(int pid){
        String name = "";
        Iterator<PresetBean> iterator = presetBeans.iterator();
        while (iterator.hasNext()){
            PresetBean preset = iterator.next();
            if (preset.getPresetID() == pid){
                name = preset.getName();
                break;
            }
        }
        return name;
    }

    interface OnPresetClickListener{
        void onPresetClick(int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorama_multi_point);
        initData();
        initViews();
    }

    private void initViews() {
        multiPointView = findViewById(R.id.panorama_multi_point_view);
        presetListView = findViewById(R.id.panorama_multi_point_preset_list);
        // A preset tap shows the point guide when that is the pending step, then makes the tapped
        // preset the one being edited in the multi-point view.
        presetAdapter = new PresetAdapter(new OnPresetClickListener() {
            @Override
            public void onPresetClick(int position) {
                if(guideState == STATE_POINT_TIP) {
                    showGuide(guideState);
                }
                multiPointView.setCurrentModifyPresetFromOutSide(presetItems.get(position).getPreset().getPresetID());
            }
        });
        presetListView.setAdapter(presetAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        presetListView.setLayoutManager(linearLayoutManager);
        TitleBar titleBar = findViewById(R.id.panorama_multi_point_title);
        titleBar.setLeftImage(0,null)
                .setLeftText(getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setCenterTitleStyled(getString(R.string.panorama_multi_preset_title), true, 0, null)
                .setRightText(getString(R.string.common_save),
                        getResources().getColor(R.color.theme_highlight_on_bright_bg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //对点位时间排序
                                Collections.sort(multiPointView.getFinalResultPanoramaRecords());
                                // Sends the records to the device; the screen stays open until
                                // eventHandler sees the reply.
                                savePlan();
                            }
                        });

        multiPointView.setOnPanoramaRecordTimeClickListener(new PanoramaMultiPointView.OnRecordTimeClickListener() {
            @Override
            public void onRecordClicked(int pid) {
                // Maps the clicked record's preset id to its list position; stays -1 when no row
                // has that id, and then the selection is left unchanged.
                int position = -1;
                for(int i = 0; i < presetItems.size(); ++i){
                    if(pid == presetItems.get(i).getPreset().getPresetID()){
                        position = i;
                        break;
                    }
                }
                if(position >= 0) {
                    presetAdapter.selectPosition(position);
                }
            }
        });

        multiPointView.setOnPanoramaRecordTimeChangeListener(new PanoramaMultiPointView.OnRecordTimeChangeListener() {
            @Override
            public void onRecordTimeChanged(int pid, int timeCount, int top) {
                // The time tip is anchored at the edited record, so its top is stored before the
                // tip is shown.
                if(guideState == STATE_TIME_TIP){
                    timeOffset = top;
                    showGuide(guideState);
                }
                // Keeps the row's count in step with the record count the view reports for that
                // preset, then rebinds only the selected row.
                for(int i = 0; i < presetItems.size(); ++i){
                    if(pid == presetItems.get(i).getPreset().getPresetID()){
                        presetItems.get(i).setRecordCount(timeCount);
                        break;
                    }
                }
                presetAdapter.refreshSelectedItem();
            }
        });

        // The guide runs only when the plan is empty and the guide preference has not yet been
        // saved as true; showGuide sets it once the last tip appears.
        if (recordBeans.isEmpty() && !PreferenceUtils.readBoolean(this, "spk_panorama_multi_point_guide", false)){
            guideState = STATE_PRESET_TIP;
            showGuide(guideState);
        }
        if(recordBeans.isEmpty()) return;
        // Posted to the view's queue so the saved records are handed over after onCreate returns,
        // not while the view is still being set up.
        multiPointView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        multiPointView.setPresetRecordTimes(recordBeans);
                    }
                });
    }

    private void savePlan() {
        // A negative return is an error code turned into a warning; otherwise a loading dialog
        // stays up until eventHandler gets the reply with this id.
        int ret = appContext.devReqSetMultiPointPlanList(multiPointView.getFinalResultPanoramaRecords(), deviceId, listType);
        requestId = ret;
        if (requestId < 0) {
            showWarningToast(appContext.getErrorMessage(requestId));
        } else {
            showLoadingDialog(null);
        }
    }

    /**
     * Pairs a preset with how many plan records use it; the count is shown in the row and updated
     * when times change.
     */
    private class PresetItem{
        private PresetBean preset;
        private int recordCount;

        public PresetItem(PresetBean preset, int recordCount) {
            this.preset = preset;
            this.recordCount = recordCount;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(int count) {
            recordCount = count;
        }

        public PresetBean getPreset() {
            return preset;
        }

        public void setPreset(PresetBean bean) {
            preset = bean;
        }
    }

    class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.PresetViewHolder> {
        /**
         * -1 means no row is selected, so no row shows the checked icon.
         */
        private int selectedPosition = -1;
        private OnPresetClickListener listener;

        PresetAdapter(OnPresetClickListener listener){
            this.listener = listener;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public int getItemCount() {
            return presetItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PresetViewHolder holder, int position) {
            final PresetItem presetItem = presetItems.get(position);   // 根据位置得到对应的数据

            // 设置布局监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onPresetClick(position);
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });

            String url = presetItem.getPreset().getFileUrl(deviceId, channelId, listType);
            ImageLoader.getInstance().displayImage(url, holder.coverView, IpcCommonUtils.getDisplayImageOptions(true, false));
            // Only the selected row gets the checked icon; all other rows show the unchecked one.
            holder.statusView.setImageResource(position == selectedPosition ? R.drawable.checkbox_normal : R.drawable.checkbox_uncheck_normal);
            holder.nameView.setText(presetItem.getPreset().getName());
            holder.bindConfigInfo(presetItem.getRecordCount());
        }

        @NonNull
        @Override
        public PresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View to_show = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_panorama_preset_list_item, parent, false);
            return new PresetViewHolder(to_show);
        }

        class PresetViewHolder extends RecyclerView.ViewHolder  {
            ImageView coverView;
            ImageView statusView;
            TextView nameView;
            TextView configInfoView;

            public PresetViewHolder(@NonNull View itemView) {
                super(itemView);
                coverView = itemView.findViewById(R.id.panorama_preset_check_cover_iv);
                statusView = itemView.findViewById(R.id.panorama_preset_check_status_iv);
                nameView = itemView.findViewById(R.id.panorama_preset_name_tv);
                configInfoView = itemView.findViewById(R.id.panorama_preset_config_info_tv);
            }

            /**
             * Colors the formatted text in three ranges, gray prefix, blue middle and gray suffix,
             * assuming the result starts with the prefix and ends with the suffix. For a
             * 4-character prefix, 3-character suffix and 12-character result, the ranges are
             * [0,4), [4,9) and [9,12), so the count between them is blue.
             */
            private SpannableString buildConfigInfo(int recordCount){
                String prefixString = getResources().getString(R.string.panorama_multi_preset_config_info_prefix);
                String suffixString = getResources().getString(R.string.panorama_multi_preset_config_info_suffix);
                String result = DateFormatUtils.formatResourcesString(getResources(), R.string.panorama_multi_preset_config_info,
                        prefixString, recordCount + "", suffixString);
                SpannableString span = new SpannableString(result);
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_60)),
                        0,
                        prefixString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue_dark_87)),
                        prefixString.length(),
                        result.length() - suffixString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_60)),
                        result.length() - suffixString.length(),
                        result.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return span;
            }

            public void bindConfigInfo(int configCount){
                // A count of zero or less shows the "not set" text instead of the colored count.
                if(configCount > 0){
                    configInfoView.setText(buildConfigInfo(configCount));
                }else{
                    configInfoView.setText(R.string.panorama_multi_preset_unset);
                }
            }
        }

        /**
         * Rebinds just the selected row, used after its record count changes.
         */
        public void refreshSelectedItem(){
            notifyItemChanged(selectedPosition);
        }

        /**
         * Used when a record in the view is clicked: all rows are redrawn to move the checked
         * icon, and the list scrolls so the row is visible.
         */
        public void selectPosition(int position){
            selectedPosition = position;
            notifyDataSetChanged();
            presetListView.smoothScrollToPosition(position);
        }
    }

    private void initData() {
        guideState = STATE_IDLE;
        appContext.registerEventListener(eventHandler);
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        // Defaults of -1 for device and channel and 1 for list type apply when the extra is
        // absent.
        listType = getIntent().getIntExtra("extra_list_type", 1);
        presetBeans = appContext.devOnGetAllPreset(deviceId, channelId, listType);
        recordBeans = appContext.devGetMultiPointPlanList(deviceId, listType);
        presetItems = new ArrayList<>();
        // Counts records per preset id; records with preset ids 3, 3 and 5 give {3:2, 5:1}.
        Map<Integer, Integer> presetMap = new HashMap<>();
        if(!recordBeans.isEmpty()){
            Iterator<PanoramaMultiPointRecordBean> iterator = recordBeans.iterator();
            while (iterator.hasNext()){
                PanoramaMultiPointRecordBean recordBean = iterator.next();
                int count = presetMap.containsKey(recordBean.getPresetId()) ? presetMap.get(recordBean.getPresetId()) + 1 : 1;
                presetMap.put(recordBean.getPresetId(), count);
            }
        }
        Set<Integer> presets = new HashSet<>();
        Iterator<PresetBean> iterator = presetBeans.iterator();
        while (iterator.hasNext()){
            PresetBean preset = iterator.next();
            // Presets without records get 0, so with presets 3, 5 and 7 the rows carry counts 2, 1
            // and 0.
            if(!presetMap.containsKey(preset.getPresetID())){
                presetMap.put(preset.getPresetID(), 0);
            }
            presets.add(preset.getPresetID());
            presetItems.add(new PresetItem(preset, presetMap.get(preset.getPresetID())));
        }

        // Drops records for preset ids not in presetBeans, such as one for preset 9 above;
        // removing through the iterator avoids a ConcurrentModificationException during the loop.
        Iterator<PanoramaMultiPointRecordBean> recordIterator = recordBeans.iterator();
        while (recordIterator.hasNext()){
            int presetId = recordIterator.next().getPresetId();
            if(!presets.contains(presetId)){
                recordIterator.remove();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the handler stops receiving events once the
        // screen is gone.
        appContext.unregisterEventListener(eventHandler);
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            // Ignores events for other requests; param0 of 0 means success and closes the screen,
            // otherwise param1 supplies the error code for the message.
            if (appEvent.id == requestId) {
                dismissLoadingDialog();
                if (appEvent.param0 == 0) {
                    finish();
                } else {
                    showWarningToast(appContext.getErrorMessage(appEvent.param1));
                }
            }
        }
    };

    private void showTimeAdjustTip(){
        // A focusable popup; a tap on its content dismisses it.
        final PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.view_white_tips_popup_window_top_img, null),
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        View popView = popupWindow.getContentView();
        ((TextView)popView.findViewById(androidx.loader.R.id.text)).setText(R.string.multipoint_adjust_time_tip);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Setting a background drawable together with outside-touchable lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        final View rootView = findViewById(R.id.panorama_multi_point_view_layout);
        // Posted so the layout has a screen position before it is read. The tip is placed below
        // the edited record: the layout's top plus timeOffset plus 44dp.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                rootView.getLocationOnScreen(location);
                popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.CENTER, 0, location[1] + timeOffset + DeviceUtils.dpToPx(44, getApplicationContext()));
            }
        });
    }

    private void showPointGuide(){
        final PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.view_local_device_item_click_guide, null),
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        View popView = popupWindow.getContentView();
        ((TextView)popView.findViewById(R.id.local_device_item_click_guide)).setText(R.string.guide_panorame_point);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        final View rootView = findViewById(R.id.panorama_multi_point_view_layout);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                rootView.getLocationOnScreen(location);
                // Centered horizontally and placed halfway down the multi-point view's layout.
                popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.CENTER, 0, location[1] + rootView.getHeight() / 2);
            }
        });
    }

    private void showPresetTip(){
        final PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.view_white_tips_popup_window_top_img, null),
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        View popView = popupWindow.getContentView();
        ((TextView)popView.findViewById(androidx.loader.R.id.text)).setText(R.string.multipoint_preset_tip);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        final View rootView = findViewById(R.id.panorama_multi_point_preset_list);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                rootView.getLocationOnScreen(location);
                // Anchored to the preset list and placed halfway down it.
                popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.CENTER, 0, location[1] + rootView.getHeight() / 2);
            }
        });
    }

    /**
     * Each case shows its tip and moves guideState forward: preset tip, then point guide, then
     * time tip, then idle. The last step also stores the preference so the guide does not run
     * again; STATE_IDLE matches no case and does nothing.
     */
    private void showGuide(int state){
        switch (state){
            case STATE_PRESET_TIP:{
                showPresetTip();
                guideState = STATE_POINT_TIP;
                break;
            }
            case STATE_POINT_TIP:{
                showPointGuide();
                guideState = STATE_TIME_TIP;
                break;
            }
            case STATE_TIME_TIP:{
                showTimeAdjustTip();
                PreferenceUtils.saveBoolean(this, "spk_panorama_multi_point_guide", true);
                guideState = STATE_IDLE;
                break;
            }
        }
    }
}
