/*
 * Has a single constant, so every non-null value of this type is ACCOUNT_STATUS_UNREGISTERED.
 */
package api;

/**
 * Account status of a cloud user, as held by app.cloud2.UserInfo.
 */
public enum DebugConfigurable {
    ACCOUNT_STATUS_UNREGISTERED
}
