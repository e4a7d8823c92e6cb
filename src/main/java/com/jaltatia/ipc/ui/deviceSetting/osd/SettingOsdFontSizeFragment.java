/*
 * Shows a list of OSD font sizes over a 16:9 preview of the camera snapshot and returns the chosen
 * size code to the host activity. initData reads the host and the arguments: the current size, the
 * offered size codes, and the text, position and color of each OSD item. initView then sizes the
 * preview, builds the list and draws the overlays, so the two must run in that order. The list
 * works in row positions while the device works in size codes; sizeCodeAt and rowOf translate
 * between them. fontSize keeps the incoming code so that leaving and the Done state can tell
 * whether the selection changed.
 */
package com.jaltatia.ipc.ui.deviceSetting.osd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.feature.devicesetting.base.CustomMoveTextView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * Font size selection page for OSD setting.
 * Users preview and select one font size, then the result is returned to the caller.
 */

public class SettingOsdFontSizeFragment extends BaseModifyDeviceSettingInfoFragment {

    /*data*/
    private String backgroundImageUri; //The URI of the background image
    /**
     * Holds the font size code received in the arguments and is compared with the size code at the
     * adapter's selected position.
     */
    private int fontSize;
    /**
     * Size codes offered by the caller, in list order; row i of the list shows the label for entry
     * i. Stays null when the argument is missing.
     */
    private ArrayList<Integer> fontSizeTypes;
    /**
     * Row labels built by loadFontSizeNames from fontSizeTypes. The list is never empty after
     * initData, because a single auto entry is added when no codes arrive.
     */
    private ArrayList<String> fontSizeNames;

    /**
     * Each flag turns true only when readArguments finds the matching text key; otherwise
     * refreshOsdViews hides that overlay.
     */
    private boolean showTime = false;
    private boolean showChannel = false;
    private boolean showCustom1 = false;
    private boolean showCustom2 = false;
    /**
     * Color code passed unchanged to ViewUtils.setTextColors; stays 0 when the argument is absent.
     */
    private int fontColor = 0;
    private String timeText;
    private String channelText;
    private String custom1Text;
    private String custom2Text;
    private int previewWidth; //size of the preview
    private int previewHeight;//size of the preview
    /**
     * Each position pair is {x, y} on the 0–10000 grid that OsdStyleHelper.scaleToView expects.
     * The {0, 0} default is replaced only when readArguments finds the key.
     */
    private int[] timeCoordinate = {0, 0};//coordinate of the time
    private int[] channelCoordinate = {0, 0};
    private int[] custom1Coordinate = {0, 0};
    private int[] custom2Coordinate = {0, 0};

    /*ui*/
    private FrameLayout imageAreaContainer;
    private ImageView coverImageView;
    private CustomMoveTextView timeTextView;
    private CustomMoveTextView channelTextView;
    private CustomMoveTextView custom1TextView;
    private CustomMoveTextView custom2TextView;
    private RecyclerView fontSizeListView;
    private FontSizeAdapter fontSizeAdapter;

    /**
     * Shown only by finishOrConfirm when the selection differs from the incoming size. Cancel
     * keeps the page open; Leave finishes without calling setResult here.
     */
    private void showExitConfirmDialog() {
        new MaterialAlertDialogBuilder(getActivity())
                .setTitle(null)
                .setMessage(this.getString(R.string.setting_set_areas_no_change_tips))
                .setNegativeButton(this.getString(R.string.common_cancel), null)
                .setPositiveButton(this.getString(R.string.common_leave), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // activity.finish closes the whole host activity, not only this fragment.
                        activity.finish();
                    }
                })
                .show();
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_osd_font_size_title));
    }

    @Override
    protected boolean hasSaveMenu() {
        return true;
    }

    @Override
    protected void onSaveClicked() {
        // The saved value is the entry of fontSizeTypes at the selected row.
        fontSize = sizeCodeAt(fontSizeAdapter.getSelectedPosition());
        // fontSize now equals the chosen code, so the field and the returned extra agree.
        finishWithFontSize(fontSize);
    }

    /**
     * Back handling: leaves at once when the selected row still maps to the incoming code, and
     * otherwise asks first.
     */
    @Override
    protected void finishOrConfirm() {
        if (fontSize != sizeCodeAt(fontSizeAdapter.getSelectedPosition())) {
            showExitConfirmDialog();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // saveMenuItem may still be null here; when it exists, its title is changed to Done.
        if (saveMenuItem != null) {
            saveMenuItem.setTitle(R.string.common_done);
        }
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_osd_setting_font_size, container, false);
        // initData must come first, because initView reads fontSize, fontSizeTypes and
        // fontSizeNames to choose the checked row and fill the list.
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        // The host must be a DeviceSettingModifyActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (DeviceSettingModifyActivity)getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        channelId = activity.getChannelId();
        backgroundImageUri = activity.getSnapshotUri(); // used as preview background

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, which is the auto size code.
            fontSize = bundle.getInt("extra_device_osd_setting_font_size");
            fontSizeTypes = bundle.getIntegerArrayList("extra_device_osd_setting_font_size_type_list");
            Logger.i("OsdSetting", "字体大小页面接收fontsize：" + fontSize);
            Logger.i("OsdSetting", "字体大小页面接收fontSizeTypeList："+fontSizeTypes);
            readArguments(bundle);
        }
        // Runs even without arguments, so the list always has at least one row.
        loadFontSizeNames();
    }

    private void initView(View view) {
        imageAreaContainer = view.findViewById(R.id.setting_img_area_container);
        coverImageView = view.findViewById(R.id.setting_img_cover_iv);
        timeTextView = view.findViewById(R.id.setting_osd_font_size_time_tv);
        //text views cannot be dragged on this page
        timeTextView.setMoveEnable(false);
        channelTextView = view.findViewById(R.id.setting_osd_font_size_channel_tv);
        channelTextView.setMoveEnable(false);
        custom1TextView = view.findViewById(R.id.setting_osd_font_size_custom1_tv);
        custom1TextView.setMoveEnable(false);
        custom2TextView = view.findViewById(R.id.setting_osd_font_size_custom2_tv);
        custom2TextView.setMoveEnable(false);

        // Must run before refreshOsdViews, which scales coordinates by previewWidth and
        // previewHeight.
        applyPreviewSize();//initialize image size
        // set bg rounded rectangle，4dp
        coverImageView.setBackgroundResource(R.drawable.background_radius_tpds_4_layout);
        loadBackgroundImage();

        //set RecyclerView
        fontSizeListView = view.findViewById(R.id.setting_osd_font_size_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        fontSizeListView.setLayoutManager(layoutManager);

        // The initial checkmark goes on the row whose size code matches the incoming fontSize.
        fontSizeAdapter = new FontSizeAdapter(getActivity(), R.layout.listitem_osd_setting_font_size, rowOf(fontSize));
        fontSizeListView.setAdapter(fontSizeAdapter);
        fontSizeAdapter.setItems(fontSizeNames); //set data


        // Draws the overlays with the incoming fontSize; later taps change the size through
        // applyTextSize instead.
        refreshOsdViews();
    }

    /**
     * Apply the configured pixel size to the preview layout and OSD text views.
     */
    private void applyPreviewSize() {
        ViewGroup.LayoutParams lp = imageAreaContainer.getLayoutParams();

        // Example: on a 1080 px wide screen where 32dp resolves to 96 px, previewWidth = 984 and
        // previewHeight = (int)(984*0.5625) = (int)553.5 = 553.
        int screenWidth = DeviceUtils.getScreenSize(getActivity())[0];// screen width

        //16dp page padding x2
        previewWidth = screenWidth - IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_32);
        //16:9
        previewHeight = (int) (previewWidth * 0.5625);

        // The changed params are written back through setLayoutParams so the container takes the
        // new size.
        lp.width = previewWidth;
        lp.height = previewHeight;

        imageAreaContainer.setLayoutParams(lp);

        // Each overlay gets the same preview width, height and 16dp value, matching the sizes
        // later used to scale its coordinates.
        timeTextView.setContainerSize(previewWidth, previewHeight,
                IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_16));
        channelTextView.setContainerSize(previewWidth, previewHeight,
                IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_16));
        custom1TextView.setContainerSize(previewWidth, previewHeight,
                IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_16));
        custom2TextView.setContainerSize(previewWidth, previewHeight,
                IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_16));
    }

    /**
     * Loads font size names from the currently available options.
     */
    private void loadFontSizeNames() {
        // Each code is labelled through getFontSizeLabel, so an unknown code shows the auto label
        // rather than being dropped.
        fontSizeNames = new ArrayList<>();

        if(fontSizeTypes != null && fontSizeTypes.size() > 0){
            for (int i = 0; i < fontSizeTypes.size(); i++) {

                String fontName = OsdStyleHelper.getFontSizeLabel(getActivity(), fontSizeTypes.get(i));
                fontSizeNames.add(fontName);
            }
        }

        // The empty case covers a missing or empty fontSizeTypes. The lone auto row at position 0
        // then maps back through sizeCodeAt to 0, the auto code.
        if( fontSizeNames == null || fontSizeNames.size() == 0){
            fontSizeNames.add(getString(R.string.setting_osd_font_size_auto));
        }
    }

    /**
     * Traverse all OSD text views and apply visibility, position and style.
     */
    private void refreshOsdViews() {

        // Visible overlays are positioned and sized from their stored grid coordinates; hidden
        // ones skip styling entirely.
        if (showTime) {
            timeTextView.setVisibility(View.VISIBLE);
            OsdStyleHelper.applyOsdStyle(getActivity(), timeTextView,
                    timeCoordinate[0], timeCoordinate[1], timeText, fontSize, previewWidth, previewHeight);
        } else {
            timeTextView.setVisibility(View.GONE);
        }

        if (showChannel) {
            channelTextView.setVisibility(View.VISIBLE);
            OsdStyleHelper.applyOsdStyle(getActivity(), channelTextView,
                    channelCoordinate[0], channelCoordinate[1], channelText, fontSize, previewWidth, previewHeight);
        } else {
            channelTextView.setVisibility(View.GONE);
        }

        if (showCustom1) {
            custom1TextView.setVisibility(View.VISIBLE);
            OsdStyleHelper.applyOsdStyle(getActivity(),custom1TextView,
                    custom1Coordinate[0], custom1Coordinate[1], custom1Text, fontSize, previewWidth, previewHeight);
        } else {
            custom1TextView.setVisibility(View.GONE);
        }

        if (showCustom2) {
            custom2TextView.setVisibility(View.VISIBLE);
            OsdStyleHelper.applyOsdStyle(getActivity(),custom2TextView,
                    custom2Coordinate[0], custom2Coordinate[1], custom2Text, fontSize, previewWidth, previewHeight);
        } else {
            custom2TextView.setVisibility(View.GONE);
        }

        // Color is set on all four views, including any hidden above.
        ViewUtils.setTextColors(fontColor,
                timeTextView, channelTextView, custom1TextView, custom2TextView);
    }

    /**
     * Read configured OSD content and styles from the input arguments.
     */
    private void readArguments(Bundle bundle) {
        // Each key is optional and read on its own. A text key both sets the text and shows its
        // overlay, while a coordinate key only replaces the {0, 0} default.
        if (bundle.containsKey("extra_device_osd_setting_font_color")) {
            fontColor = bundle.getInt("extra_device_osd_setting_font_color");
        }

        if (bundle.containsKey("extra_device_osd_setting_time_text")) {
            timeText = bundle.getString("extra_device_osd_setting_time_text");
            showTime = true;
        }

        if (bundle.containsKey("extra_device_osd_setting_date_coor")) {
            // The time overlay's position comes from the date coordinate key.
            timeCoordinate = bundle.getIntArray("extra_device_osd_setting_date_coor");
        }

        if (bundle.containsKey("extra_device_osd_setting_channel_text")) {
            channelText = bundle.getString("extra_device_osd_setting_channel_text");
            showChannel = true;
        }

        if (bundle.containsKey("extra_device_osd_setting_channel_coor")) {
            channelCoordinate = bundle.getIntArray("extra_device_osd_setting_channel_coor");
        }

        if (bundle.containsKey("extra_device_osd_setting_custom1_text")) {
            custom1Text = bundle.getString("extra_device_osd_setting_custom1_text");
            showCustom1 = true;
        }

        if (bundle.containsKey("extra_device_osd_setting_custom1_coor")) {
            custom1Coordinate = bundle.getIntArray("extra_device_osd_setting_custom1_coor");
        }

        if (bundle.containsKey("extra_device_osd_setting_custom2_text")) {
            custom2Text = bundle.getString("extra_device_osd_setting_custom2_text");
            showCustom2 = true;
        }

        if (bundle.containsKey("extra_device_osd_setting_custom2_coor")) {
            custom2Coordinate = bundle.getIntArray("extra_device_osd_setting_custom2_coor");
        }
    }

    /**
     * Return the selected font size as the result and finish.
     */
    private void finishWithFontSize(int fontSize) {
        // The result uses result code 1 and the same extra key that initData reads the incoming
        // size from.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extra_device_osd_setting_font_size", fontSize);
        activity.setResult(1, resultIntent);
        activity.finish();
    }

    private void loadBackgroundImage() {
        // A null or empty URI falls back to the bundled default drawable.
        if (backgroundImageUri != null && !backgroundImageUri.isEmpty()) {
            coverImageView.setImageURI(Uri.parse(backgroundImageUri));
        } else {
            coverImageView.setImageResource(R.drawable.rotation_default);
        }
    }


    /**
     * Apply preview text size according to the selected font size.
     */
    private void applyTextSize(int fontSize) {
        // Only resizes the text; positions and the fontSize field stay unchanged until Done.
        float textSizePx = OsdStyleHelper.getTextSizePx(getActivity(), fontSize);
        ViewUtils.setTextSizePx(textSizePx,
                timeTextView, channelTextView, custom1TextView, custom2TextView);
    }

    /**
     * Re-evaluate whether the Done menu should be enabled.
     */
    private void updateDoneButtonState() {
        // The menu item may not exist yet when this runs.
        if (saveMenuItem == null) {
            return;
        }

        // Done is enabled only while the selected row maps to a code other than the incoming
        // fontSize, so tapping back to the original row disables it again.
        if (fontSize != sizeCodeAt(fontSizeAdapter.getSelectedPosition())) {
            saveMenuItem.setEnabled(true);
        } else {
            saveMenuItem.setEnabled(false);
        }
    }

    /**
     * Row to size code. Example: with types [1, 3, 4], position 1 gives 3. A null list or an
     * out-of-range position returns the position itself, so with null types row 2 is read as code
     * 2.
     */
    private int sizeCodeAt(int position) {
        if (fontSizeTypes != null && position >= 0 && position < fontSizeTypes.size()) {
            return fontSizeTypes.get(position);
        }
        return position;
    }

    /**
     * Size code to row, the inverse of sizeCodeAt. Example: with types [1, 3, 4], code 4 gives row
     * 2. Code 2 is not listed, so indexOf returns -1 and 2 itself is used as the row. A null list
     * also makes the code the row.
     */
    private int rowOf(int sizeCode) {
        int row = fontSizeTypes == null ? -1 : fontSizeTypes.indexOf(sizeCode);
        return row >= 0 ? row : sizeCode;
    }

    /**
     * Font size list adapter.
     */
    public class FontSizeAdapter extends BaseRecyclerAdapter<String> {

        /**
         * Row with the checkmark; it starts as rowOf(fontSize) and changes only on taps.
         */
        private int selectedPosition; //Selected index

        public FontSizeAdapter(Context context, int layoutId, int selectedPosition) {
            super(context, layoutId);
            this.selectedPosition = selectedPosition;
        }

        @Override
        public void bindItem(final BaseRecyclerViewHolder holder, final int position) {

            final View itemView = holder.itemView;
            final TPSingleLineItemView lineItemView = (TPSingleLineItemView) holder.findViewCached(R.id.osd_settings_font_size_line);

            // Labels come from the outer fontSizeNames, the same list passed to setItems.
            lineItemView.setTitleText(fontSizeNames.get(position));
            lineItemView.setEndIconVisible(selectedPosition == position);

            // position is captured when the row is bound and is used both for the checkmark and
            // for sizeCodeAt.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int lastSelected = selectedPosition; // Record previous position
                    selectedPosition = position; // Update selected position
                    // Both the old and the new row are rebound, so only one checkmark shows.
                    notifyItemChanged(lastSelected);  // Refresh previous selection
                    notifyItemChanged(position);// Refresh current selection

                    // The size code at this row is passed to getTextSizePx.
                    applyTextSize(sizeCodeAt(position)); // Apply font size change for preview
                    updateDoneButtonState(); // refresh 'Done'button
                }
            });
        }

        /**
         * Read by onSaveClicked, finishOrConfirm and updateDoneButtonState, which all pass it
         * through sizeCodeAt.
         */
        public int getSelectedPosition() {
            return selectedPosition;
        }
    }
}
