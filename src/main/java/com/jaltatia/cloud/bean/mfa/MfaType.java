/*
 * Integer codes for the push, email and TOTP MFA methods, kept only in source.
 */
package com.jaltatia.cloud.bean.mfa;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * MFA type
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MfaType {
    int PUSH = 1;
    int EMAIL = 2;
    int TOTP = 3;
}
