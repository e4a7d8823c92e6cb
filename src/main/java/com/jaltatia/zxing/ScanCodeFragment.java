/*
 * Holds only the ScanResultListener contract; the private constructor keeps the class from being
 * instantiated.
 */
package com.jaltatia.zxing;

import android.content.Intent;

import com.google.zxing.Result;

import java.io.Serializable;

/**
 * Contract between the QR scanning screen and the page hosting it.
 */
public final class ScanCodeFragment {

    /** Receives what the scanner found; kept in arguments, so it must be serializable. */
    public interface ScanResultListener extends Serializable {
        void onCameraError();

        void onOpenUrl(String url);

        void onFinishWithResult(int ret, Intent intent);

        /**
         * Receives the barcode result exactly as ZXing returns it.
         */
        void onScanResult(Result rawResult);
    }

    private ScanCodeFragment() {
    }
}
