package com.jaltatia.cloud.https;

/**
 * Supplies the cloud token a client config carries (CloudConfig.tokenProvider).
 */
public interface JudgeScoreUtils {
}
