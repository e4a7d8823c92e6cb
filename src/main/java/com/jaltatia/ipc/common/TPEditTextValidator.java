/*
 * Implementations get both the field and its current text and return their verdict in a small
 * result object whose fields stay public and mutable.
 */
package com.jaltatia.ipc.common;

/**
 * Checks the text of a {@link TPCommonEditText}. A result with a negative error code marks the
 * input as invalid; null or a result with error code 0 lets it pass.
 */
public interface TPEditTextValidator {

    SanityCheckResult validate(TPCommonEditText editText, String text);

    class SanityCheckResult {
        public int errorCode;
        public String errorMsg;

        public SanityCheckResult(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }
}
