/*
 * Dialog with a name field and a snapshot picture for saving a preset, keyed to a device, channel
 * and index passed through its arguments. newInstance packs these values into a Bundle and
 * onCreate unpacks them, so the fields hold real values only from onCreate on. The caller pushes a
 * snapshot URI in with setSnapshotUri and reads the typed name back with getInputText. When the
 * dialog is destroyed, the snapshot is handed to the app context for deletion unless
 * setKeepSnapshot(true) was called after the content view was built.
 */
package com.jaltatia.ipc.ui.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;

public class PresetAddDialog extends CommonWithPicEditTextDialog {
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_INDEX = "index";
    private static final String KEY_LIST_TYPE = "list_type";
    private static final String KEY_DEFAULT_NAME = "default_name";
    private static final String KEY_IS_SUPPORT_FISH_EYE = "is_support_fish_eye";
    public static final String TAG = PresetAddDialog.class.getSimpleName();

    private long deviceId;
    private int channelId;
    private int index;
    private int listType;
    private String defaultName;
    private String snapshotUri;
    private boolean keepSnapshot;
    private boolean isSupportFishEye;

    public static PresetAddDialog newInstance(@Nullable String title, long deviceId, int index,
                                              int listType, int channelId, String defaultName, boolean isSupportFishEye) {
        Bundle args = new Bundle();
        args.putLong(KEY_DEVICE_ID, deviceId);
        args.putInt(KEY_CHANNEL_ID, channelId);
        args.putInt(KEY_INDEX, index);
        args.putInt(KEY_LIST_TYPE, listType);
        args.putString(KEY_DEFAULT_NAME, defaultName);
        args.putBoolean(KEY_IS_SUPPORT_FISH_EYE, isSupportFishEye);
        // These entries use string keys this class never reads, so whatever consumes them must
        // match these spellings exactly.
        args.putString("bundle_key_title", title);
        args.putBoolean("bundle_key_cancelable", true);
        args.putBoolean("bundle_key_cancelable_on_touch_outside", false);
        args.putInt("bundle_key_dailog_type", 3);
        PresetAddDialog dialog = new PresetAddDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Called from setSnapshotUri on each change, so the shown picture follows the latest URI.
     */
    private void updateSnapshot() {
        Logger.log(TAG, "update snapshot uri: " + snapshotUri);
        picImage.setTag(TAG);
        ImageLoader.getInstance().displayImage(snapshotUri, picImage);
    }

    public int getChannelId() {
        return channelId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public int getIndex() {
        return this.index;
    }

    public String getInputText() {
        return valueEdit.getClearEditText().getText().toString();
    }

    public String getSnapshotUri() {
        return snapshotUri;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = super.onCreateContentView(inflater, container);
        valueEdit.setText(defaultName);
        // Reset on every view creation, so setKeepSnapshot must be called after this runs for the
        // snapshot to survive onDestroy.
        keepSnapshot = false;
        if (isSupportFishEye) {
            // Posted so it runs after layout, when the measured height is known; the height is
            // passed for both sizes, which makes the picture square.
            picImage.post(new Runnable() {
                @Override
                public void run() {
                    setImageSize(picImage.getMeasuredHeight(), picImage.getMeasuredHeight());
                }
            });
        }
        return view;
    }

    public void setKeepSnapshot(boolean keepSnapshot) {
        this.keepSnapshot = keepSnapshot;
    }

    public void setSnapshotUri(String uri) {
        snapshotUri = uri;
        updateSnapshot();
    }

    @Override
    protected void setImage(int resid) {
        // The resource id is ignored because the picture comes from the snapshot URI; this only
        // makes the image view visible.
        picImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getArguments().getLong(KEY_DEVICE_ID);
        channelId = getArguments().getInt(KEY_CHANNEL_ID);
        index = getArguments().getInt(KEY_INDEX);
        listType = getArguments().getInt(KEY_LIST_TYPE);
        defaultName = getArguments().getString(KEY_DEFAULT_NAME);
        isSupportFishEye = getArguments().getBoolean(KEY_IS_SUPPORT_FISH_EYE);
    }

    @Override
    public void onDestroy() {
        // Unless the caller marked the snapshot as kept, the last URI set is passed for deletion,
        // and the app context decides whether anything is removed.
        if (!keepSnapshot) {
            IPCApplication.instance.getAppContext().devDeleteSnapshotIfNeed(snapshotUri);
        }

        super.onDestroy();
    }
}
