/*
 * Lets the user pick the font color of the text overlays shown on a camera snapshot preview. The
 * choices are the auto, adapt or custom type, and for custom a color from a horizontal list.
 * onCreateView runs initData, which reads the host activity, the argument bundle and the offered
 * type list. It then runs initView, which sizes a 16:9 preview, places the four overlays and
 * selects the starting type through updateCheckView. Taps on the type rows go back through
 * updateCheckView, and taps on colors go through the adapter's click handler; both recolor the
 * overlays and recheck the done button against the received values. Saving returns the type and
 * color value to the activity with result code 1.
 */
package com.jaltatia.ipc.ui.deviceSetting.osd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.feature.devicesetting.base.CustomMoveTextView;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingOsdFontColorFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private FrameLayout mImgAreaContainerFl;
    private ImageView mImgCoverIv;
    private CustomMoveTextView mTimeTv;
    private CustomMoveTextView mChannelTv;
    private CustomMoveTextView mCustom1Tv;
    private CustomMoveTextView mCustom2Tv;

    private TPSingleLineItemView mAutoTypeTVTSLI;
    private TPSingleLineItemView mAdaptTypeTVTSLI;
    private TPSingleLineItemView mCustomTypeTVTSLI;

    private RecyclerView mColorListRV;
    private FontColorAdapter mFontColorAdapter;

    /**
     * Font color value and type received in the arguments. They never change here and serve as the
     * baseline that isChanged compares the current selection against.
     */
    private int mFontColor = 0;
    private int mFontColorType = 0;

    /**
     * Each flag is set in initOsdSetting when its text key is present in the arguments, and
     * decides whether that overlay is shown in the preview.
     */
    private boolean mTimeNotEmpty = false;
    private boolean mChannelTextNotEmpty = false;
    private boolean mCustom1NotEmpty = false;
    private boolean mCustom2NotEmpty = false;
    private String mTimeText;
    private String mChannelText;
    private String mCustom1Text;
    private String mCustom2Text;
    private String mSnapshotUri;
    /**
     * Pixel size of the preview area, set by setImgAreaContainerSize and passed to the style
     * helper so the overlay coordinates are laid out against it.
     */
    private int mImgAreaRealWidth;
    private int mImgAreaRealHeight;
    /**
     * Visibility of the three type rows, filled by setCustomFontColorShow. Auto starts true and
     * nothing clears it, so the auto row shows even when the device's list omits "auto".
     */
    private boolean mShowAutoType = true;
    private boolean mShowAdaptType = false;
    private boolean mShowCustomType = false;
    /**
     * The raw type list from the arguments, and the entries of it that are neither "auto" nor
     * "adapt", which are treated as custom color names for the adapter.
     */
    private ArrayList<String> mFontColorTypeList = new ArrayList<>();
    private ArrayList<String> mCustomFontColorList = new ArrayList<>();
    /**
     * Current type position (0 auto, 1 custom, 2 adapt) and the index of the checked color in
     * mCustomFontColorList.
     */
    private int mCheckColorTypePosition = 0;
    private int mCheckColorPosition = 0;

    /**
     * Overlay font size and x/y coordinate pairs from the arguments. A pair stays {0, 0} when its
     * key is absent.
     */
    private int mOsdFontSize = 0;
    private int[] mDateCoor = new int[]{0, 0};
    private int[] mChannelNameCoor = new int[]{0, 0};
    private int[] mCustom1Coor = new int[]{0, 0};
    private int[] mCustom2Coor = new int[]{0, 0};

    /**
     * Shows each flagged overlay and styles it from its text, coordinates and the shared font
     * size, and hides the others. It reads mImgAreaRealWidth and mImgAreaRealHeight, so it must
     * run after setImgAreaContainerSize, as initView does.
     */
    private void updateOsdPreview() {
        if (mTimeNotEmpty) {
            mTimeTv.setVisibility(View.VISIBLE);
            OsdStyleHelper.applyOsdStyle(getActivity(), mTimeTv, mDateCoor[0], mDateCoor[1],
                    mTimeText, mOsdFontSize, mImgAreaRealWidth, mImgAreaRealHeight);
        } else {
            mTimeTv.setVisibility(View.GONE);
        }
        if (mChannelTextNotEmpty) {
            mChannelTv.setVisibility(View.VISIBLE);
            OsdStyleHelper.applyOsdStyle(getActivity(), mChannelTv, mChannelNameCoor[0], mChannelNameCoor[1],
                    mChannelText, mOsdFontSize, mImgAreaRealWidth, mImgAreaRealHeight);
        } else {
            mChannelTv.setVisibility(View.GONE);
        }
        if (mCustom1NotEmpty) {
            mCustom1Tv.setVisibility(View.VISIBLE);
            OsdStyleHelper.applyOsdStyle(getActivity(), mCustom1Tv, mCustom1Coor[0], mCustom1Coor[1],
                    mCustom1Text, mOsdFontSize, mImgAreaRealWidth, mImgAreaRealHeight);
        } else {
            mCustom1Tv.setVisibility(View.GONE);
        }
        if (mCustom2NotEmpty) {
            mCustom2Tv.setVisibility(View.VISIBLE);
            OsdStyleHelper.applyOsdStyle(getActivity(), mCustom2Tv, mCustom2Coor[0], mCustom2Coor[1],
                    mCustom2Text, mOsdFontSize, mImgAreaRealWidth, mImgAreaRealHeight);
        } else {
            mCustom2Tv.setVisibility(View.GONE);
        }
    }


    /**
     * Despite the parameter name, initData passes the argument bundle here. The presence of a text
     * key alone marks that overlay as shown, whatever the string holds. Absent keys leave the
     * defaults in place.
     */
    private void initOsdSetting(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("extra_device_osd_setting_font_size")) {
            mOsdFontSize = savedInstanceState.getInt("extra_device_osd_setting_font_size");
        }
        if (savedInstanceState.containsKey("extra_device_osd_setting_time_text")) {
            mTimeText = savedInstanceState.getString("extra_device_osd_setting_time_text");
            mTimeNotEmpty = true;
        }
        if (savedInstanceState.containsKey("extra_device_osd_setting_date_coor")) {
            mDateCoor = savedInstanceState.getIntArray("extra_device_osd_setting_date_coor");
        }
        if (savedInstanceState.containsKey("extra_device_osd_setting_channel_text")) {
            mChannelText = savedInstanceState.getString("extra_device_osd_setting_channel_text");
            mChannelTextNotEmpty = true;
        }
        if (savedInstanceState.containsKey("extra_device_osd_setting_channel_coor")) {
            mChannelNameCoor = savedInstanceState.getIntArray("extra_device_osd_setting_channel_coor");
        }
        if (savedInstanceState.containsKey("extra_device_osd_setting_custom1_text")) {
            mCustom1Text = savedInstanceState.getString("extra_device_osd_setting_custom1_text");
            mCustom1NotEmpty = true;
        }
        if (savedInstanceState.containsKey("extra_device_osd_setting_custom1_coor")) {
            mCustom1Coor = savedInstanceState.getIntArray("extra_device_osd_setting_custom1_coor");
        }
        if (savedInstanceState.containsKey("extra_device_osd_setting_custom2_text")) {
            mCustom2Text = savedInstanceState.getString("extra_device_osd_setting_custom2_text");
            mCustom2NotEmpty = true;
        }
        if (savedInstanceState.containsKey("extra_device_osd_setting_custom2_coor")) {
            mCustom2Coor = savedInstanceState.getIntArray("extra_device_osd_setting_custom2_coor");
        }
    }

    /**
     * Applies the flags computed by setCustomFontColorShow, so initData must have run first.
     */
    private void updateTypeItemShow() {
        mAutoTypeTVTSLI.setVisibility(mShowAutoType ? View.VISIBLE : View.GONE);
        mAdaptTypeTVTSLI.setVisibility(mShowAdaptType ? View.VISIBLE : View.GONE);
        mCustomTypeTVTSLI.setVisibility(mShowCustomType ? View.VISIBLE : View.GONE);
    }

    /**
     * The color passed in is a value from getFontColorValue, not a list position. Result code 1
     * plus these two extras is what the activity receives.
     */
    private void exitWithSave(int colorType, int color) {
        Intent intent = new Intent();
        intent.putExtra("extra_device_osd_setting_font_color", color);
        intent.putExtra("extra_device_osd_setting_font_color_type", colorType);
        activity.setResult(1, intent);
        activity.finish();
    }

    /**
     * Positions map as 0 auto, 2 adapt, 1 custom. Any other value changes no row icons but is
     * still stored. For example, tapping the adapt row calls this with 2: the adapt row shows its
     * check icon, the color list is hidden and the overlays are recolored for type 2 using the
     * adapter's selected color.
     */
    private void updateCheckView(int checkColorTypePosition) {
        if (checkColorTypePosition == 0) {
            checkAutoType();
        } else if (checkColorTypePosition == 2) {
            checkAdaptType();
        } else if (checkColorTypePosition == 1) {
            checkCustomType();
        }
        mCheckColorTypePosition = checkColorTypePosition;
        Log.i("OsdSetting", "FontColor updateCheckView mCheckColorTypePosition:" + mCheckColorTypePosition);
        updateColorListShow(checkColorTypePosition);
        updateOsdPreview(checkColorTypePosition, OsdStyleHelper.getFontColorValue(mFontColorAdapter.getSelectedColor()));
        updateDoneBtn();
    }

    /**
     * Only the custom type shows the list. The checked index is set before setItems, so any
     * binding that follows already sees the restored selection.
     */
    private void updateColorListShow(int checkColorTypePosition) {
        if (checkColorTypePosition == 1) {
            mColorListRV.setVisibility(View.VISIBLE);
            mFontColorAdapter.setChecked(mCheckColorPosition);
            mFontColorAdapter.setItems(mCustomFontColorList);
        } else {
            mColorListRV.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the bundled default image when the activity gave no snapshot URI, or an empty
     * one.
     */
    private void updateImgCover() {
        if (mSnapshotUri != null && !mSnapshotUri.isEmpty()) {
            mImgCoverIv.setImageURI(Uri.parse(mSnapshotUri));
        } else {
            mImgCoverIv.setImageResource(R.drawable.rotation_default);
        }
    }

    /**
     * The second argument is a font color value from getFontColorValue. The helper combines it
     * with the type to get the text color, which is applied to all four overlays, hidden ones
     * included.
     */
    private void updateOsdPreview(int checkColorTypePosition, int selectedFontColorPosition) {
        ViewUtils.setTextColors(
                OsdStyleHelper.getTextColor(getActivity(), checkColorTypePosition, selectedFontColorPosition),
                mTimeTv, mChannelTv, mCustom1Tv, mCustom2Tv);
    }

    // done按钮能否点击
    private void updateDoneBtn() {
        // saveMenuItem is null until the options menu has been created, so calls made before then
        // change nothing.
        if (saveMenuItem == null) {
            return;
        }
        if (isChanged()) {
            saveMenuItem.setEnabled(true);
        } else {
            saveMenuItem.setEnabled(false);
        }
    }

    private void showExitConfirmDialog() {
        // Leave finishes the activity without setting a result; cancel just closes the dialog and
        // keeps the edits.
        new MaterialAlertDialogBuilder(getActivity())
                .setTitle(null)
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

    private void initData() {
        // Must run before initView, because it fills the base-class fields and the lists and
        // positions that the views read.
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        channelId = activity.getChannelId();
        mSnapshotUri = activity.getSnapshotUri();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFontColor = bundle.getInt("extra_device_osd_setting_font_color");
            mFontColorType = bundle.getInt("extra_device_osd_setting_font_color_type");
            mFontColorTypeList = bundle.getStringArrayList("extra_device_osd_setting_font_color_type_list");
            Logger.i("OsdSetting", "字体大小页面接收fontcolor：" + mFontColor);
            Logger.i("OsdSetting", "字体大小页面接收mFontColorType：" + mFontColorType);
            Logger.i("OsdSetting", "字体大小页面接收mFontColorTypeList：" + mFontColorTypeList);
            // The starting type position is taken straight from the received type, so type values
            // and row positions share the same numbering.
            mCheckColorTypePosition = mFontColorType;
            initOsdSetting(bundle);
        }
        // Runs even when there are no arguments. In that case the type list is empty, so on a
        // device that supports the capability only the auto row shows and no colors are listed.
        setCustomFontColorShow();
    }

    private void initView(View view) {
        mImgAreaContainerFl = view.findViewById(R.id.setting_img_area_container);
        mImgCoverIv = view.findViewById(R.id.setting_img_cover_iv);

        mTimeTv = view.findViewById(R.id.setting_osd_color_setting_time_tv);
        // Overlays here only preview the color, so dragging is turned off on all four.
        mTimeTv.setMoveEnable(false);
        mChannelTv = view.findViewById(R.id.setting_osd_color_setting_channel_tv);
        mChannelTv.setMoveEnable(false);
        mCustom1Tv = view.findViewById(R.id.setting_osd_color_setting_custom1_tv);
        mCustom1Tv.setMoveEnable(false);
        mCustom2Tv = view.findViewById(R.id.setting_osd_color_setting_custom2_tv);
        mCustom2Tv.setMoveEnable(false);

        // Sizing has to come before updateOsdPreview, since the overlays are positioned against
        // the area size stored here.
        setImgAreaContainerSize();
        mImgCoverIv.setBackgroundResource(R.drawable.background_radius_tpds_4_layout);
        updateImgCover();

        mAutoTypeTVTSLI = view.findViewById(R.id.osd_settings_font_color_type_auto_line);
        mAdaptTypeTVTSLI = view.findViewById(R.id.osd_settings_font_color_type_adapt_line);
        mCustomTypeTVTSLI = view.findViewById(R.id.osd_settings_font_color_type_custom_line);
        ViewUtils.setOnClickListeners(this, mAutoTypeTVTSLI, mAdaptTypeTVTSLI, mCustomTypeTVTSLI);

        mColorListRV = view.findViewById(R.id.setting_osd_font_color_list_rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mColorListRV.setLayoutManager(mLayoutManager);
        mFontColorAdapter = new FontColorAdapter(getActivity(), R.layout.listitem_osd_setting_font_color, mCheckColorPosition);
        mColorListRV.setAdapter(mFontColorAdapter);
        // The gap is computed once from the list size at this point; initData has already filled
        // mCustomFontColorList.
        final int itemSpace = getItemSpace(mCustomFontColorList.size());
        mColorListRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item except the first gets the gap on its left, so space falls only
                // between items and not before the first.
                rect.left = parent.getChildAdapterPosition(view) != 0 ? itemSpace : 0;
            }
        });

        // Shows the overlays first, then the allowed type rows, then selects the received type,
        // which also recolors the overlays and sets the done button.
        updateOsdPreview();
        updateTypeItemShow();
        updateCheckView(mCheckColorTypePosition);
    }

    /**
     * Puts the check icon on the adapt row only, and shows the custom row's action because custom
     * is not selected.
     */
    private void checkAdaptType() {
        mAutoTypeTVTSLI.setEndIconVisible(false);
        mAdaptTypeTVTSLI.setEndIconVisible(true);
        mCustomTypeTVTSLI.setEndIconVisible(false);
        mCustomTypeTVTSLI.setActionShown(true);
    }

    /**
     * Same as checkAdaptType but with the check icon on the auto row.
     */
    private void checkAutoType() {
        mAutoTypeTVTSLI.setEndIconVisible(true);
        mAdaptTypeTVTSLI.setEndIconVisible(false);
        mCustomTypeTVTSLI.setEndIconVisible(false);
        mCustomTypeTVTSLI.setActionShown(true);
    }

    private boolean isChanged() {
        // True when the type differs from the received one, or when the received type is custom
        // and the selected color's value differs from the received color. Example: received type 1
        // with a color; picking another color gives true, and picking the first one back gives
        // false. When the received type was not custom, only a change of type counts.
        if (mFontColorType != mCheckColorTypePosition ||
                (mFontColorType == 1 && mFontColor != OsdStyleHelper.getFontColorValue(mFontColorAdapter.getSelectedColor()))) {
            return true;
        }
        return false;
    }

    private void checkCustomType() {
        // Custom selected: check icon on this row and its action hidden, while the color list
        // beneath it is shown by updateColorListShow.
        mAutoTypeTVTSLI.setEndIconVisible(false);
        mAdaptTypeTVTSLI.setEndIconVisible(false);
        mCustomTypeTVTSLI.setEndIconVisible(true);
        mCustomTypeTVTSLI.setActionShown(false);
    }

    // Gap between color items so that they spread evenly across the screen width
    private int getItemSpace(int size) {
        // Example: a screen 1080 px wide, at 3 px per dp, gives items of 126 px and margins of 192
        // px. Five colors then yield (1080 − 192 − 630) / 4 = 64 px, rounded down by integer
        // division. With zero or one item there is no gap to share, so it returns 0.
        int width = DeviceUtils.getScreenSize(getActivity())[0];
        int itemWidth = IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_42);
        int leftRightMargin = IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_64);
        if (size <= 1) {
            return 0;
        }
        return (width - leftRightMargin - itemWidth * size) / (size - 1);
    }

    // Preview area keeps a 16:9 ratio
    private void setImgAreaContainerSize() {
        ViewGroup.LayoutParams layoutParams = mImgAreaContainerFl.getLayoutParams();
        // Example: 1080 px wide minus 32 dp (96 px at 3 px per dp) gives 984 px, and 984 × 0.5625
        // = 553.5, truncated to a height of 553.
        int imgContainerWidth = DeviceUtils.getScreenSize(getActivity())[0] - IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_32);
        int imgContainerHeight = (int) (imgContainerWidth * 0.5625);
        mImgAreaRealWidth = imgContainerWidth;
        mImgAreaRealHeight = imgContainerHeight;
        layoutParams.width = imgContainerWidth;
        layoutParams.height = imgContainerHeight;
        mImgAreaContainerFl.setLayoutParams(layoutParams);
        mTimeTv.setContainerSize(mImgAreaRealWidth, mImgAreaRealHeight, IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_16));
        mChannelTv.setContainerSize(mImgAreaRealWidth, mImgAreaRealHeight, IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_16));
        mCustom1Tv.setContainerSize(mImgAreaRealWidth, mImgAreaRealHeight, IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_16));
        mCustom2Tv.setContainerSize(mImgAreaRealWidth, mImgAreaRealHeight, IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_16));
    }

    private void setCustomFontColorShow() {
        // A device that reports the capability shows only what its list names. Otherwise all three
        // rows are shown with black and white as the custom colors.
        if (deviceBean.isSupportOsdCapability()) {
            if (mFontColorTypeList.size() >= 1) {
                for (int i = 0; i < mFontColorTypeList.size(); i++) {
                    if ("auto".equals(mFontColorTypeList.get(i))) {
                        mShowAutoType = true;
                    } else if ("adapt".equals(mFontColorTypeList.get(i))) {
                        mShowAdaptType = true;
                    } else {
                        mShowCustomType = true;
                        mCustomFontColorList.add(mFontColorTypeList.get(i));
                    }
                }
            }
        } else {
            mShowAutoType = true;
            mShowAdaptType = true;
            mShowCustomType = true;
            mCustomFontColorList.add("black");
            mCustomFontColorList.add("white");
        }
        // Finds the received color's name among the listed colors. If it is not there, the first
        // color is checked instead.
        boolean isHaveSameColor = false;
        String selectedCustomFontColor = OsdStyleHelper.getFontColorName(mFontColor);
        for (int i = 0; i < mCustomFontColorList.size(); i++) {
            if (selectedCustomFontColor.equals(mCustomFontColorList.get(i))) {
                mCheckColorPosition = i;
                isHaveSameColor = true;
                break;
            }
        }
        if (!isHaveSameColor) {
            mCheckColorPosition = 0;
        }
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_osd_font_color_title));
    }

    @Override
    protected boolean hasSaveMenu() {
        return true;
    }

    @Override
    protected void onSaveClicked() {
        // Saves the current type and the adapter's selected color value. When no colors are
        // listed, getSelectedColor gives the received color's name, so the saved color stays as it
        // was.
        exitWithSave(mCheckColorTypePosition, OsdStyleHelper.getFontColorValue(mFontColorAdapter.getSelectedColor()));
    }

    @Override
    protected void finishOrConfirm() {
        // Asks for confirmation only when isChanged reports a difference; otherwise it leaves at
        // once.
        if (isChanged()) {
            showExitConfirmDialog();
        } else {
            activity.finish();
        }
    }

    /**
     * Binds straight from the outer mCustomFontColorList by position and keeps its own checked
     * position, which clicks mirror into mCheckColorPosition.
     */
    public class FontColorAdapter extends BaseRecyclerAdapter<String> {

        private int mCheckPosition;

        public FontColorAdapter(Context context, int listItemResourceId, int checkPosition) {
            super(context, listItemResourceId);
            mCheckPosition = checkPosition;
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder holder, final int position) {
            final View itemView = holder.itemView;
            ImageView imageView = holder.findViewCached(R.id.osd_settings_font_color_img);
            // A name outside these five sets no image on the item.
            switch (mCustomFontColorList.get(position)) {
                case "black":
                    imageView.setImageResource(R.drawable.rect_osd_font_color_black);
                    break;
                case "white":
                    imageView.setImageResource(R.drawable.rect_osd_font_color_white);
                    break;
                case "red":
                    imageView.setImageResource(R.drawable.rect_osd_font_color_red);
                    break;
                case "green":
                    imageView.setImageResource(R.drawable.rect_osd_font_color_green);
                    break;
                case "blue":
                    imageView.setImageResource(R.drawable.rect_osd_font_color_blue);
                    break;
                default:
                    break;
            }
            // The checked item gets the check background and every other item the uncheck
            // background.
            imageView.setBackgroundResource(mCheckPosition == position ? R.drawable.background_osd_font_color_check : R.drawable.background_osd_font_color_uncheck);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the old and new positions are notified, so just those two backgrounds
                    // are redrawn. Copying the position to mCheckColorPosition lets
                    // updateColorListShow restore it if the user switches type and comes back.
                    int preCheckedPosition = mCheckPosition;
                    mCheckPosition = position;
                    mCheckColorPosition = position;
                    notifyItemChanged(preCheckedPosition);
                    notifyItemChanged(position);
                    // The list is visible only for the custom type, so the current type position
                    // here is the custom one.
                    updateOsdPreview(mCheckColorTypePosition, OsdStyleHelper.getFontColorValue(mCustomFontColorList.get(position)));
                    updateDoneBtn();
                }
            });
        }

        public String getSelectedColor() {
            // With no colors listed there is nothing to index, so it falls back to the received
            // color's name.
            if (mCustomFontColorList.isEmpty()) {
                return OsdStyleHelper.getFontColorName(mFontColor);
            }
            return mCustomFontColorList.get(mCheckPosition);
        }

        /**
         * Does not notify the view; updateColorListShow calls setItems right after this.
         */
        public void setChecked(int position) {
            mCheckPosition = position;
        }
    }

    @Override
    public void onClick(View v) {
        // Each type row's view ID maps to the same position numbering used by updateCheckView.
        switch (v.getId()) {
            case R.id.osd_settings_font_color_type_auto_line:
                updateCheckView(0);
                break;
            case R.id.osd_settings_font_color_type_adapt_line:
                updateCheckView(2);
                break;
            case R.id.osd_settings_font_color_type_custom_line:
                updateCheckView(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The inherited save item is relabeled as done; it stays null if the base class created no
        // item.
        if (saveMenuItem != null) {
            saveMenuItem.setTitle(R.string.common_done);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_osd_setting_font_color, container, false);
        // Data must be loaded before the views read the lists, flags and positions.
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
