/*
 * Hosts the QR scanning fragment and decodes a QR code from a gallery image. The caller's
 * selection arrives in the "selected_id" extra, with request code 813, and the fragment reads it
 * through getSelectedContacts. An image result for request 902 with RESULT_OK is resolved to a
 * file path and decoded on a background AsyncTask while a loading dialog shows. The decoded text
 * goes to the fragment's onQrCodeResult, and a failed decode shows a warning toast. The fragment
 * is looked up by fragmentTag each time instead of being held in a field.
 */
package com.jaltatia.ipc.ui.share;

import com.gyf.immersionbar.ImmersionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.QrCodeUtils;
import com.jaltatia.vigi.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShareAddFromQRCodeActivity extends BaseActivity implements DialogInterface.OnDismissListener{

    /**
     * The decode task and onDismiss use this tag to find the scanning fragment.
     */
    private static final String fragmentTag = ShareAddFromQRCodeActivity.class.getSimpleName();
    private Bitmap qrBitmap;
    /**
     * No empty-list default is applied here, so this is null when the extra is absent.
     */
    private ArrayList<ShareContactsBean> selectedContacts;
    /**
     * Holds the image's file path as resolved from the picker URI, not decoded QR text.
     */
    private String scannedText;
    /**
     * Only the most recent task is kept, so onDestroy can cancel it.
     */
    private QrDecodeTask decodeTask;
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_add_from_qrcode);
        immersionBar = ImmersionBar.with(this);
        loadSelectedContacts();
        showScanFragment();

    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes without calling setResult, so the caller gets the default canceled result.
        closeActivity();
    }

    public static void startForResult(BaseActivity activity, ArrayList<ShareContactsBean> selectedIds) {
        Intent intent = new Intent(activity, ShareAddFromQRCodeActivity.class);
        intent.putParcelableArrayListExtra("selected_id", selectedIds);
        activity.startActivityForResult(intent, 813);
    }

    public ArrayList<ShareContactsBean> getSelectedContacts() {
        return selectedContacts;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 902 is the code the fragment's picker uses when it starts through the activity, so the
        // result arrives here. -1 is RESULT_OK.
        if (requestCode != 902 || resultCode != -1) {
            return;
        }

        if (null != data) {
            Uri imageUri = data.getData();
            scannedText = BitmapUtils.getRealPathFromUri(this, imageUri);
            // If the URI cannot be resolved to a path, nothing is decoded and no loading dialog
            // appears.
            if (null == scannedText) {
                return;
            }
            decodeQRCodeImage(scannedText);
        }
    }

    public void loadSelectedContacts() {
        selectedContacts = getIntent().getParcelableArrayListExtra("selected_id");
    }

    public void showScanFragment() {

        getSupportFragmentManager().beginTransaction().replace(R.id.share_for_qrcode_layout,
                ShareAddFromQRCodeFragment.newInstance(), fragmentTag).commit();
        // Makes the status bar transparent with light icons over the scan screen.
        immersionBar.transparentStatusBar().statusBarDarkFont(false).init();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(decodeTask != null){
            // For a cancelled AsyncTask, onCancelled runs instead of onPostExecute, so no toast or
            // fragment callback follows destruction.
            decodeTask.cancel(true);
        }
    }

    /**
     * 处理dialog dismiss 时的事件
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ((ShareAddFromQRCodeFragment)getSupportFragmentManager().findFragmentByTag(fragmentTag)).restartPreviewAndDecode();
    }

    /**
     * 异步解析二维码
     */
    public void decodeQRCodeImage(String filePath) {

        // The task holds the activity only through a weak reference, so a slow decode does not
        // keep a destroyed activity in memory.
        decodeTask = new QrDecodeTask(this);
        decodeTask.execute(filePath);
        // The dialog shown here is dismissed in onPostExecute once decoding ends, whether it
        // succeeded or failed.
        showLoadingDialog(null);
    }

    static class QrDecodeTask extends AsyncTask<String, Integer, String> {

        private final WeakReference<ShareAddFromQRCodeActivity> activityRef;

        public QrDecodeTask(ShareAddFromQRCodeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread, and a null return is treated as a failed decode.
            return QrCodeUtils.scanQrCodeFile(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ShareAddFromQRCodeActivity activity = activityRef.get();
            // If the activity has already been collected, the result is dropped.
            if (activity == null) {
                return;
            }
            activity.dismissLoadingDialog();
            if (null == s) {
                activity.showWarningToast(activity.getString(R.string.share_add_tplinkid_from_qrcode_error));
            } else {
                // If the fragment is no longer attached, the decoded text is dropped after the
                // dialog closes.
                if (activity.getSupportFragmentManager().findFragmentByTag(fragmentTag) != null) {
                    ((ShareAddFromQRCodeFragment) activity.getSupportFragmentManager()
                            .findFragmentByTag(fragmentTag)).onQrCodeResult(s);
                }
            }
        }
    }
}
