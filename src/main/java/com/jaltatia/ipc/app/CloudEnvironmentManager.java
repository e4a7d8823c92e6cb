/*
 * Keeps one RepositoryFactory per user email, all built from the CloudConfig passed to init,
 * behind static methods on a private singleton. init must come first, since creating a factory
 * before it throws. getDefaultEnvironment prefers the most recently created per-user factory and
 * falls back to the one built from an empty UserInfo. A separate test factory with fixed
 * credentials is kept as well.
 */
package com.jaltatia.ipc.app;

import androidx.annotation.NonNull;

import app.cloud2.CloudConfig;
import app.cloud2.RepositoryFactory;
import app.cloud2.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class CloudEnvironmentManager {
    private static final String TEST_USER_NAME = "test@account.example";
    private static final String TEST_PASSWORD = "test";
    private static final CloudEnvironmentManager INSTANCE = new CloudEnvironmentManager();

    private CloudConfig defaultCloudEnvironment;

    private RepositoryFactory defaultEnvironment;
    private RepositoryFactory testEnvironment;
    private Map<String, RepositoryFactory> environments = new HashMap<>();

    // 最近一次新建的环境
    private RepositoryFactory currentEnvironment;

    private CloudEnvironmentManager() {
    }

    private RepositoryFactory getOrCreateEnvironment(@NonNull UserInfo userInfo) {
        if (defaultCloudEnvironment == null) {
            throw new NullPointerException("mDefaultCloudEnvironment must be inited");
        }
        // Lookup is by email only: a later UserInfo with the same email gets the cached factory,
        // and currentEnvironment changes only when a new factory is made. For example, users A, B,
        // then A again leaves B as current.
        RepositoryFactory res = environments.get(userInfo.getEmail());
        if (res == null) {
            res = new RepositoryFactory(userInfo, defaultCloudEnvironment);
            currentEnvironment = res;
            environments.put(userInfo.getEmail(), res);
        }
        return res;
    }

    private RepositoryFactory getCurrentEnvironment() {
        return currentEnvironment;
    }

    public static RepositoryFactory getEnvironment(@NonNull UserInfo userInfo) {
        return INSTANCE.getOrCreateEnvironment(userInfo);
    }

    public static RepositoryFactory getDefaultEnvironment() {
        return INSTANCE.getCurrentEnvironment() != null ? INSTANCE.getCurrentEnvironment() : INSTANCE.defaultEnvironment;
    }

    public static RepositoryFactory getTestEnvironment() {
        return INSTANCE.testEnvironment;
    }

    public static void init(CloudConfig cloudConfig, UserInfo defaultUserInfo) {
        INSTANCE.defaultCloudEnvironment = cloudConfig;
        // With a default user, its factory becomes current and defaultEnvironment is not set here.
        // A repeated init changes the config only for new factories, not for cached ones.
        if (defaultUserInfo != null) {
            getEnvironment(defaultUserInfo);
        } else {
            INSTANCE.defaultEnvironment = new RepositoryFactory(new UserInfo(), cloudConfig);
        }
        INSTANCE.testEnvironment = new RepositoryFactory(new UserInfo(TEST_USER_NAME, TEST_PASSWORD), cloudConfig);
    }


}
