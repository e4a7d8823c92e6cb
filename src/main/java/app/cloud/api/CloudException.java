/*
 * Carries a numeric cloud error code and its message as a checked exception, and offers static
 * tests that sort any Throwable into retryable cloud errors or network failures.
 * isRetryableException accepts only a CloudException and defers to isRetryableCode with its stored
 * code, while isNetworkError checks exception types alone.
 */
package app.cloud.api;

import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class CloudException extends Exception {
    private int errorCode;
    private String errorMessage;

    /**
     * Leaves errorCode at 0, equal to CloudEndpoints.ErrorCodes.SUCCESS, and getMessage null even
     * after setErrorMessage runs.
     */
    public CloudException() {}

    /**
     * Matches against a fixed set of nineteen codes; any other value, including SUCCESS, returns
     * false.
     */
    public static boolean isRetryableCode(int code) {
        if(code == CloudEndpoints.ErrorCodes.ERROR_23029 || code == CloudEndpoints.ErrorCodes.ERROR_23003 ||
                code == CloudEndpoints.ErrorCodes.ERROR_20684 || code == CloudEndpoints.ErrorCodes.ERROR_20681 ||
                code == CloudEndpoints.ErrorCodes.ERROR_20661 || code == CloudEndpoints.ErrorCodes.ERROR_20651 ||
                code == CloudEndpoints.ErrorCodes.ERROR_20615 || code == CloudEndpoints.ErrorCodes.ERROR_20607 ||
                code == CloudEndpoints.ErrorCodes.ERROR_20004 || code == CloudEndpoints.ErrorCodes.ERROR_10306 ||
                code == CloudEndpoints.ErrorCodes.ERROR_20677 || code == CloudEndpoints.ErrorCodes.ERROR_20676 ||
                code == CloudEndpoints.ErrorCodes.ERROR_20675 || code == CloudEndpoints.ErrorCodes.ERROR_20602 ||
                code == CloudEndpoints.ErrorCodes.ERROR_20601 || code == CloudEndpoints.ErrorCodes.ERROR_20600 ||
                code == CloudEndpoints.ErrorCodes.ERROR_20202 || code == CloudEndpoints.ErrorCodes.ERROR_20201 ||
                code == CloudEndpoints.ErrorCodes.ERROR_20200) {
            return true;
        }
        return false;
    }
    
    /**
     * A null or non-CloudException throwable fails the instanceof test and returns false; causes
     * are not walked.
     */
    public static boolean isRetryableException(Throwable throwable) {
        if(throwable instanceof CloudException) {
            CloudException exception = (CloudException) throwable;
            return isRetryableCode(exception.getErrorCode());
        }
        return false;
    }

    /**
     * SocketTimeoutException is tested on its own because it descends from InterruptedIOException,
     * not SocketException; subclasses of any listed type also match.
     */
    public static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof ProtocolException || throwable instanceof UnknownHostException ||
        throwable instanceof SocketException || throwable instanceof SocketTimeoutException ||
        throwable instanceof HttpException;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Updates only this field; getMessage keeps the text passed to the constructor.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Passes the message to Exception as well, so getMessage and getErrorMessage agree until
     * setErrorMessage changes the latter.
     */
    public CloudException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
