/*
 * Shows the signed-in username as an 800×800 QR code with the username printed under it, and saves
 * that bitmap as a JPEG under external storage when the title bar's right image is tapped.
 * onCreate builds the bitmap before binding the views, because initViews hands qrBitmap to the
 * ImageView straight away. Saving is split across two methods that share the qrSaved flag.
 * saveQrCodeToAlbum clears the flag, and saveBitmapToGallery sets it only after both the file
 * write and the media store insert return. The caller then reads the flag back to decide whether
 * to show the success toast.
 */
package com.jaltatia.ipc.ui.account;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AccountQrcodeActivity extends BaseActivity {

    public final String TAG = AccountQrcodeActivity.class.getSimpleName();

    private TitleBar titleBar;
    private ImageView qrImageView;
    private TextView qrTextView;
    private Bitmap qrBitmap;
    /**
     * Subfolder created under the external storage root; every saved QR image is written here.
     */
    private final String folderName = "Surveillance";
    private CustomLayoutDialog dialog;
    /**
     * Passed straight to the QR helper, so the image on screen and the saved JPEG are the same
     * 800×800 bitmap with a margin of 3.
     */
    private final int qrWidth = 800;
    private final int qrHeight = 800;
    private final int qrMargin = 3;
    /**
     * Written by saveBitmapToGallery and read by saveQrCodeToAlbum right after; it is reset before
     * each save so an earlier success cannot trigger the toast for a failed attempt.
     */
    private boolean qrSaved;

    private void generateQrCode() {
        // The username is the encoded content, and initViews shows the same string under the
        // image.
        String qrContent = IPCApplication.instance.getAppContext().getUsername();
        this.qrBitmap = IpcCommonUtils.createQrCodeBitmap(qrContent, this.qrWidth, this.qrHeight, this.qrMargin);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.account_qrcode_title_bar);
        qrImageView = (ImageView) findViewById(R.id.account_qrcode_iv);
        qrTextView = (TextView) findViewById(R.id.account_qrcode_tv);
        titleBar.setDividerVisibility(View.INVISIBLE);
        titleBar.setCenterTitle(getString(R.string.account_mine_qrcode));
        titleBar.setLeftBackThemed(this);
        titleBar.setRightImage(R.drawable.album_export, this);
        this.qrImageView.setImageBitmap(this.qrBitmap);
        this.qrTextView.setText(IPCApplication.instance.getAppContext().getUsername());
        this.titleBar.setBackground(getResources().getDrawable(R.color.light_gray_1));
    }

    /**
     * The success toast is shown only when both the file write and the media insert worked.
     */
    private void saveQrCodeToAlbum() {
        qrSaved = false;
        saveBitmapToGallery(this, this.qrBitmap);
        if (qrSaved) {
            showWarningToast(getString(R.string.account_qrcode_save_success));
        }
    }

    private void saveBitmapToGallery(Context context, Bitmap bitmap) {
        File path = Environment.getExternalStorageDirectory();
        File dir = new File(path, this.folderName);
        // Only this single folder level is created; if it cannot be made, opening the stream below
        // throws FileNotFoundException and the method returns with qrSaved still false.
        if (!dir.exists()) {
            dir.mkdir();
        }

        // A millisecond timestamp names the file, so saves made at different milliseconds get
        // distinct files, e.g. a save at 12345 ms writes 12345.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dir, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);

            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Runs only when the write above succeeded; an insert failure leaves qrSaved false.
        try {
            // This form of insertImage reads the saved JPEG back from the given path and adds it
            // to the system image store with fileName as its title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        qrSaved = true;

        getIntent();
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
    }

    /**
     * Callers pass no extras because the QR content comes from the app context.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountQrcodeActivity.class);
        activity.startActivity(intent);
    }

    private void finishActivity() {
        finish();
    }

    /**
     * The activity is the listener for both title bar buttons registered in initViews: the back
     * button finishes the activity and the right image saves the code.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            finishActivity();
        } else if (id == R.id.title_bar_right_iv) {
            saveQrCodeToAlbum();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_qrcode);
        // Must run before initViews, which sets qrBitmap on the image view.
        generateQrCode();
        initViews();
    }
}
