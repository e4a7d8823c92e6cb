/*
 * Wraps the support fingerprint manager to run an authentication and turn its outcome into a
 * smaller callback with localized messages. A caller creates it with a Context, can check hardware
 * and enrolment first, then starts authentication with a CancellationSignal it keeps for stopping
 * the scan.
 */
package com.jaltatia.ipc.foundation;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.jaltatia.vigi.R;

public class TPFingerprintManager {
    private FingerprintManagerCompat compat;

    private Context context;

    public interface FingerprintCallback {
        /**
         * Error codes passed to onError. The non-zero ones are compared directly with the
         * framework's error id, and 0 stands for any other error.
         */
        int ERROR_HW_COMMON = 0;
        int ERROR_HW_UNAVAILABLE = 1;
        int ERROR_HW_TIMEOUT = 3;
        int ERROR_HW_CANCELED = 5;
        int ERROR_HW_LOCKOUT = 7;

        void onError(int errCode, String errMsg);

        void onSucceeded();

        void onFailed();
    }

    public TPFingerprintManager(Context context) {
        this.compat = FingerprintManagerCompat.from(context);
        this.context = context;
    }

    public static TPFingerprintManager create(Context context) {
        return new TPFingerprintManager(context);
    }

    /**
     * Authenticates without a crypto object, with flags 0 and a null handler. Success and a
     * rejected finger are forwarded as they are, and cancelling the signal ends the scan.
     */
    public void startAuthentication(final FingerprintCallback callback, CancellationSignal cancellationSignal) {
        compat.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // Known ids keep their own code and get a matching string; any other id, e.g. 2,
                // is reported as ERROR_HW_COMMON with the generic message.
                switch (errMsgId) {
                    case FingerprintCallback.ERROR_HW_UNAVAILABLE:
                        callback.onError(errMsgId, context.getString(R.string.fingerprint_error_hw_unvailable));
                        break;
                    case FingerprintCallback.ERROR_HW_TIMEOUT:
                        callback.onError(errMsgId, context.getString(R.string.fingerprint_error_hw_timeout));
                        break;
                    case FingerprintCallback.ERROR_HW_CANCELED:
                        callback.onError(errMsgId, context.getString(R.string.fingerprint_error_hw_canceled));
                        break;
                    case FingerprintCallback.ERROR_HW_LOCKOUT:
                        callback.onError(errMsgId, context.getString(R.string.fingerprint_error_hw_lockout));
                        break;
                    default:
                        callback.onError(FingerprintCallback.ERROR_HW_COMMON, context.getString(R.string.fingerprint_error_hw_common));
                        break;
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult authResult) {
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }
        }, null);
    }

    public boolean hasEnrolledFingerprints() {
        return this.compat.hasEnrolledFingerprints();
    }

    public boolean isHardwareDetected() {
        // Returns false instead of calling through when compat is null.
        return this.compat != null ? this.compat.isHardwareDetected() : false;
    }
}
