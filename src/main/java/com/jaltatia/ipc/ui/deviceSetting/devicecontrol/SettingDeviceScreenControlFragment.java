/*
 * Lets the user edit the image flip and rotate settings of a device or of an NVR channel, and
 * previews each change on a bitmap before sending it. initData reads the stored values into saved
 * and pending fields, and initView builds the preview. Each click on a rotate, flip or reset row
 * changes the pending values through onClick and applyChange, then redraws the preview through
 * applyBitmapTransform. Saving sends the pending values with devReqSetImageSwitchConfig. The event
 * handler matches the reply on requestId and makes the pending values and the current preview the
 * saved ones. The save menu is enabled only while pending and saved values differ.
 */
package com.jaltatia.ipc.ui.deviceSetting.devicecontrol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.common.RoundImageView;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import app.image.rotation.RotationFiles;

public class SettingDeviceScreenControlFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private static final String TAG = "SettingDeviceScreenControlFragment";

    /**
     * These four values serve two purposes. They are the rotate type codes, and they also act as
     * action codes passed to applyBitmapTransform, where ROTATE_0 means a quarter turn, ROTATE_90
     * a left-right mirror, ROTATE_180 an up-down mirror and ROTATE_270 a reset.
     */
    public static final int ROTATE_0 = 0;
    public static final int ROTATE_90 = 1;
    public static final int ROTATE_180 = 2;
    public static final int ROTATE_270 = 3;

    /**
     * The saved pair holds the values the device last reported or accepted. flipType and
     * rotateType hold the user's unsaved edits, and reset copies the saved pair back into them.
     */
    private int savedFlipType;
    private int savedRotateType;
    private int flipType;
    private int rotateType;

    /**
     * Id returned by the last save request. Only an event with this id is treated as the reply to
     * the save.
     */
    private int requestId;

    private boolean isSupportCorridor;

    private int previewWidth;
    private int previewHeight;

    private FrameLayout previewContainer;
    private RoundImageView coverImage;
    private ImageView coverImage90;

    /**
     * originalBitmap is the preview matching the saved values, and currentBitmap is the preview
     * with pending edits applied. Every transform starts from currentBitmap.
     */
    private Bitmap originalBitmap;
    private Bitmap currentBitmap;

    private ViewGroup rotateLayout;
    private ViewGroup flipHorizontalLayout;
    private ViewGroup flipVerticalLayout;
    private ViewGroup resetLayout;

    private ChannelBean channelBean;

    private String rotationUrl;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.log(TAG, event.toString());
            // This step runs for every event, not only the matching one. It reloads saved values
            // from the refreshed device bean. Unlike initData, it does not turn a stored rotate
            // type 2 into 3 for corridor devices.
            dismissLoading();
            loadDeviceState();
            if (requestId == event.id) {
                // A nonzero param0 is a failure, and param1 is the code passed to getErrorMessage.
                if (event.param0 != 0) {
                    showToast(appContext.getErrorMessage(event.param1));
                } else {
                    // On success the pending edits become the new baseline, so reset and the save
                    // menu state compare against what the device now holds.
                    savedFlipType = flipType;
                    savedRotateType = rotateType;
                    originalBitmap = currentBitmap;
                    updateMenuState();
                    // The accepted preview is written through RotationFiles only when a rotation
                    // file path was found at startup.
                    if (!TextUtils.isEmpty(rotationUrl)) {
                        RotationFiles.saveBitmap(originalBitmap, deviceBean.getDeviceID(), channelId);
                    }
                }
            }
        }
    };

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_screen_convert_main_title));
    }

    @Override
    protected boolean hasSaveMenu() {
        return true;
    }

    @Override
    protected void onSaveClicked() {
        requestImageSwitch(flipType, rotateType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_rotate:
                // Each press steps the rotate type through the cycle 0 to 2, 2 to 1, 1 to 3 and 3
                // to 0. For a corridor device, applyChange then turns a resulting 2 into 3.
                switch (rotateType) {
                    case ROTATE_0:
                        rotateType = ROTATE_180;
                        break;
                    case ROTATE_90:
                        rotateType = ROTATE_270;
                        break;
                    case ROTATE_180:
                        rotateType = ROTATE_90;
                        break;
                    case ROTATE_270:
                        rotateType = ROTATE_0;
                        break;
                    default:
                        break;
                }
                applyChange(ROTATE_0);
                break;
            case R.id.layout_flip_left_and_right:
                // When the rotate type is 2 or 3, the left-right and up-down rows swap which flip
                // cycle they use.
                if (rotateType == ROTATE_180 || rotateType == ROTATE_270) {
                    cycleFlipType(false);
                } else {
                    cycleFlipType(true);
                }
                applyChange(ROTATE_90);
                break;
            case R.id.layout_flip_up_and_down:
                if (rotateType == ROTATE_180 || rotateType == ROTATE_270) {
                    cycleFlipType(true);
                } else {
                    cycleFlipType(false);
                }
                applyChange(ROTATE_180);
                break;
            case R.id.layout_reset_change:
                // Reset drops the pending edits. applyChange with ROTATE_270 then shows
                // originalBitmap again.
                flipType = savedFlipType;
                rotateType = savedRotateType;
                applyChange(ROTATE_270);
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_control_mode_select, container, false);
        // initData must run before initView. initView reads isSupportCorridor, rotateType,
        // rotationUrl and the saved values that initData sets.
        initData();
        initView(view);
        appContext.registerEventListener(appEventHandler);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener registered in onCreateView is removed here, so events stop reaching this
        // fragment once it is destroyed.
        appContext.unregisterEventListener(appEventHandler);
    }

    private void initDevice() {
        // Takes a fresh device bean from the activity so the reloaded state reflects the latest
        // device data.
        deviceBean = activity.refreshDeviceBean();
    }

    private void loadDeviceState() {
        initDevice();
        // For an NVR managing a channel, the values come from the channel's bean for channelId.
        // Otherwise they come from the device bean itself.
        if (deviceBean.isNVRAndManagingChannel()) {
            channelBean = deviceBean.getChannelBeanByID(channelId);
            isSupportCorridor = channelBean.isSupportCorridor();
            savedFlipType = channelBean.getImageSwitchFlipType();
            savedRotateType = channelBean.getImageSwitchRotateType();
        } else {
            isSupportCorridor = deviceBean.isSupportCorridor();
            savedFlipType = deviceBean.getImageSwitchFlipType();
            savedRotateType = deviceBean.getImageSwitchRotateType();
        }
    }

    private void adjustPreviewSize() {
        // The preview is the screen width minus a fixed margin, at a 0.5625 height ratio. For
        // example, a width of 984 gives a height of 553, since 553.5 is truncated. The portrait
        // view then gets width 553 × 0.5625, truncated to 311.
        int width = DeviceUtils.getScreenSize(getActivity())[0] - IPCApplication.instance.getResources().getDimensionPixelSize(R.dimen.tpds_all_dp_32);
        previewWidth = width;
        previewHeight = (int) (width * 0.5625);
        ViewGroup.LayoutParams layoutParams = previewContainer.getLayoutParams();
        layoutParams.width = previewWidth;
        layoutParams.height = previewHeight;
        previewContainer.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams90 = coverImage90.getLayoutParams();
        layoutParams.height = previewHeight;
        layoutParams90.width = (int) (layoutParams.height * 0.5625);
        coverImage90.setLayoutParams(layoutParams90);
    }

    /**
     * The argument is an action code, not a rotate type. currentBitmap is replaced by the result
     * each time, so successive actions build on one another.
     */
    private void applyBitmapTransform(int rotateType) {
        switch (rotateType) {
            // 90度
            case ROTATE_0:
                Matrix matrix = new Matrix();
                // A positive angle turns the image clockwise on Android's y-down canvas. Filtering
                // is on, and width and height swap. For that reason the image moves to whichever
                // of the two views is not showing now.
                matrix.preRotate(90f);
                Bitmap tempBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                currentBitmap = tempBitmap;
                if (coverImage90.getVisibility() == View.VISIBLE) {
                    coverImage90.setVisibility(View.GONE);
                    coverImage.setImageBitmap(tempBitmap);
                } else {
                    coverImage90.setVisibility(View.VISIBLE);
                    coverImage.setImageBitmap(null);
                    coverImage90.setImageBitmap(tempBitmap);
                }
                break;
            // 左右颠倒
            case ROTATE_90:
            // 上下颠倒
            case ROTATE_180:
                Bitmap temp = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), currentBitmap.getConfig());
                Canvas canvas = new Canvas(temp);
                Paint paint = new Paint();
                Matrix flipMatrix = new Matrix();
                if (rotateType == ROTATE_90) {
                    // Scaling by −1 on x and then translating by the width maps pixel x to width −
                    // x. With width 640, column 0 lands at 640 and column 639 at 1. The up-down
                    // case does the same on y with the height.
                    flipMatrix.setScale(-1f, 1f);
                    flipMatrix.postTranslate(currentBitmap.getWidth(), 0);
                } else {
                    flipMatrix.setScale(1f, -1f);
                    flipMatrix.postTranslate(0, currentBitmap.getHeight());
                }
                canvas.drawBitmap(currentBitmap, flipMatrix, paint);
                currentBitmap = temp;
                if (coverImage90.getVisibility() == View.VISIBLE) {
                    coverImage90.setImageBitmap(temp);
                } else {
                    coverImage.setImageBitmap(temp);
                }
                break;
            // 还原
            case ROTATE_270:
                // A saved rotate type of 0 or 1 is shown in the narrow portrait view. Other types
                // are shown in the main view, matching the split used by refreshCoverImage.
                if (savedRotateType == ROTATE_90 || savedRotateType == ROTATE_0) {
                    coverImage.setImageBitmap(null);
                    coverImage90.setVisibility(View.VISIBLE);
                    coverImage.setBackgroundResource(R.drawable.background_radius_tpds_4_layout);
                    coverImage90.setImageBitmap(originalBitmap);
                } else {
                    coverImage90.setVisibility(View.GONE);
                    coverImage.setImageBitmap(originalBitmap);
                }
                // Later transforms restart from the saved image rather than from the reset result.
                currentBitmap = originalBitmap;
                break;
        }
    }

    private void refreshCoverImage() {
        // Rotate types 0 and 1 use the portrait view coverImage90, and types 2 and 3 use
        // coverImage. A non-empty rotationUrl wins. Otherwise the default image is transformed to
        // the saved values, and if that yields null the untransformed default resource is shown.
        if (rotateType == ROTATE_0 || rotateType == ROTATE_90) {
            coverImage90.setVisibility(View.VISIBLE);
            if (rotationUrl != null && !rotationUrl.isEmpty()) {
                coverImage90.setImageURI(Uri.parse(rotationUrl));
            } else {
                if (getTransformedBitmap() != null) {
                    coverImage90.setImageBitmap(getTransformedBitmap());
                } else {
                    coverImage90.setImageResource(R.drawable.rotation_default);
                }
            }
        } else {
            coverImage90.setVisibility(View.GONE);
            if (rotationUrl != null && !rotationUrl.isEmpty()) {
                coverImage.setImageURI(Uri.parse(rotationUrl));
            } else {
                if (getTransformedBitmap() != null) {
                    coverImage.setImageBitmap(getTransformedBitmap());
                } else {
                    coverImage.setImageResource(R.drawable.rotation_default);
                }
            }
        }
    }

    private void initView(View view) {
        previewContainer = view.findViewById(R.id.setting_area_container);
        coverImage = view.findViewById(R.id.setting_screen_cover_iv);
        coverImage90 = view.findViewById(R.id.setting_screen_cover_90_iv);

        rotateLayout = view.findViewById(R.id.layout_rotate);
        flipHorizontalLayout = view.findViewById(R.id.layout_flip_left_and_right);
        flipVerticalLayout = view.findViewById(R.id.layout_flip_up_and_down);
        resetLayout = view.findViewById(R.id.layout_reset_change);

        adjustPreviewSize();
        ViewUtils.setOnClickListeners(this, rotateLayout, flipHorizontalLayout, flipVerticalLayout, resetLayout);

        // The rotate row is shown only for corridor-capable devices. Other devices can only flip.
        rotateLayout.setVisibility(isSupportCorridor ? View.VISIBLE : View.GONE);
        coverImage.setBackgroundResource(R.drawable.background_radius_tpds_4_layout);
        refreshCoverImage();

        Bitmap original;
        // Takes the bitmap from whichever view refreshCoverImage left visible. Its drawable must
        // be a non-null BitmapDrawable, or the cast or getBitmap call fails.
        if (coverImage90.getVisibility() == View.VISIBLE) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) coverImage90.getDrawable();
            original = bitmapDrawable.getBitmap();
        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) coverImage.getDrawable();
            original = bitmapDrawable.getBitmap();
        }
        originalBitmap = original;
        currentBitmap = original;
    }

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        if (deviceBean.isNVRAndManagingChannel()) {
            channelBean = deviceBean.getChannelBeanByID(channelId);
            isSupportCorridor = channelBean.isSupportCorridor();
            savedFlipType = channelBean.getImageSwitchFlipType();
            savedRotateType = channelBean.getImageSwitchRotateType();
        } else {
            isSupportCorridor = deviceBean.isSupportCorridor();
            savedFlipType = deviceBean.getImageSwitchFlipType();
            savedRotateType = deviceBean.getImageSwitchRotateType();
        }

        Bundle bundle = getArguments();
        // The preview file path is chosen by RotationFiles.newerPath from the Rotation_AAA
        // argument and the activity's snapshot URI. getArguments must not be null here.
        rotationUrl = RotationFiles.newerPath(bundle.getString("Rotation_AAA"), activity.getSnapshotUri());
        // Corridor devices never keep rotate type 2 in this screen. It is stored as 3, with the
        // flip type converted to match.
        if (isSupportCorridor && savedRotateType == 2) {
            savedRotateType = ROTATE_270;
            savedFlipType = convertCorridorType(savedFlipType);
        }
        flipType = savedFlipType;
        rotateType = savedRotateType;
    }

    // 走廊模式下旋转类型由2改为3时，对应转换翻转类型
    private int convertCorridorType(int type) {
        // Swaps 0 with 1 and 2 with 3. For example, a stored flip of 2 becomes 3. Any other value
        // is returned unchanged.
        int ret = type;
        switch (type) {
            case ROTATE_0:
                ret = 1;
                break;
            case ROTATE_90:
                ret = 0;
                break;
            case ROTATE_180:
                ret = 3;
                break;
            case ROTATE_270:
                ret = 2;
                break;
        }
        return ret;
    }

    private void requestImageSwitch(int flipType, int rotateType) {
        // Corridor-capable devices send lens mask type 3, and other devices send 1.
        int lensMaskType = isSupportCorridor ? 3 : 1;
        requestId = appContext.devReqSetImageSwitchConfig(deviceBean.getDeviceID(), listType, lensMaskType, flipType, rotateType, channelId, 0);
        // A positive id means the request was queued and its reply will arrive in appEventHandler.
        // Any other value is an error code, and it is shown at once.
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void updateMenuState() {
        // saveMenuItem may not exist yet, for example before the menu is created. In that case the
        // state is applied later by whatever creates the menu.
        if (saveMenuItem == null) {
            return;
        }
        saveMenuItem.setEnabled(flipType != savedFlipType || rotateType != savedRotateType);
    }

    private void cycleFlipType(boolean isLeftAndRight) {
        // Left-right toggles swap 0 with 2 and 1 with 3. Up-down toggles swap 0 with 3 and 1 with
        // 2. Any other value is left unchanged.
        if (isLeftAndRight) {
            // screen left or right reversal
            switch (flipType) {
                case 0:
                    flipType = 2;
                    break;
                case 1:
                    flipType = 3;
                    break;
                case 2:
                    flipType = 0;
                    break;
                case 3:
                    flipType = 1;
                    break;
            }
        } else {
            // screen up or down reversal
            switch (flipType) {
                case 0:
                    flipType = 3;
                    break;
                case 1:
                    flipType = 2;
                    break;
                case 2:
                    flipType = 1;
                    break;
                case 3:
                    flipType = 0;
                    break;
            }
        }
    }

    private void applyChange(int rotateType) {
        // Keeps the corridor rule after every edit. For example, rotate 0 with flip 0 pressed once
        // becomes rotate 2, and is then stored as rotate 3 with flip 1.
        if (isSupportCorridor) {
            if (this.rotateType == ROTATE_180) {
                this.rotateType = ROTATE_270;
                flipType = convertCorridorType(flipType);
            }
        }
        updateMenuState();
        applyBitmapTransform(rotateType);
    }

    /**
     * Builds the default preview image in the saved state by applying the flip first and then the
     * rotation. A saved flip of 3 leaves the matrix as identity, so the image is only copied. A
     * saved rotate of 3 skips rotation.
     */
    private Bitmap getTransformedBitmap() {
        BitmapDrawable bitmapDrawable= (BitmapDrawable) getResources().getDrawable(R.drawable.rotation_default);
        if (bitmapDrawable == null) {
            return null;
        }
        Bitmap original = bitmapDrawable.getBitmap();
        if (savedRotateType == ROTATE_270 && savedFlipType == ROTATE_270) {
            return original;
        }
        Bitmap middleBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
        Canvas canvas = new Canvas(middleBitmap);
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        switch (savedFlipType) {
            // Flip 1 mirrors top to bottom, flip 2 mirrors on both axes, and flip 0 mirrors left
            // to right.
            case ROTATE_90:
                matrix.setScale(1f, -1f);
                matrix.postTranslate(0, original.getHeight());
                break;
            case ROTATE_180:
                matrix.setScale(-1f, -1f);
                matrix.postTranslate(original.getWidth(), original.getHeight());
                break;
            case ROTATE_0:
                matrix.setScale(-1f, 1f);
                matrix.postTranslate(original.getWidth(), 0f);
                break;
        }
        canvas.drawBitmap(original, matrix, paint);
        if (savedRotateType == ROTATE_270) {
            return middleBitmap;
        }
        Matrix rotateMatrix = new Matrix();
        switch (savedRotateType) {
            // Rotate 0 turns the image 90 degrees clockwise, rotate 1 turns it 90 degrees
            // counter-clockwise, and rotate 2 turns it 180 degrees. For example, saved rotate 0
            // with flip 0 gives the default image mirrored left to right and then turned
            // clockwise.
            case ROTATE_0:
                rotateMatrix.preRotate(90f);
                break;
            case ROTATE_90:
                rotateMatrix.preRotate(-90f);
                break;
            case ROTATE_180:
                rotateMatrix.preRotate(180f);
                break;
        }
        return Bitmap.createBitmap(middleBitmap, 0, 0, middleBitmap.getWidth(), middleBitmap.getHeight(), rotateMatrix, true);
    }
}
