/*
 * Holds routing tables parsed from JSON, one from a bundled asset and one from a downloaded file,
 * plus per-route tracking parameters and ids gathered from RouterBean objects through
 * addTrackInfo. Both loads run on a single-thread executor, so they run one after another in
 * submission order, and each replaces its map field whole after a successful parse. Getters hand
 * out read-only views or merged copies and return null until a map has been assigned.
 */
package com.jaltatia.ipc.app;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import file.FileUtils;
import com.jaltatia.ipc.bean.RouterBean;
import com.jaltatia.ipc.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 路由配置单例
 */

public class RouterConfigManager {

    private static final String TAG = "p";
    private static volatile RouterConfigManager instance;
    private Map<String, RouterBean> routerBeans;
    private Map<String, RouterBean> cloudRouterBeans;
    private Map<String, Map<String, String>> trackInjectParams;
    private Map<String, List<String>> trackInjectIds;
    private ExecutorService executor;

    private RouterConfigManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * The TypeToken keeps the generic Map<String, RouterBean> type for Gson. Malformed JSON throws
     * JsonSyntaxException, and Gson may return null, which is why callers check the result.
     */
    private Map<String, RouterBean> parseRouterConfig(String content) throws JsonSyntaxException {
        return new GsonBuilder().create().fromJson(content, new TypeToken<Map<String, RouterBean>>() {}.getType());
    }

    /**
     * Double-checked locking: the volatile field keeps another thread from seeing a reference to a
     * not yet fully built instance.
     */
    public static RouterConfigManager getInstance() {
        if (instance == null) {
            synchronized (RouterConfigManager.class) {
                if (instance == null) {
                    instance = new RouterConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 数据可能为空
     */
    public void clearTrackInfo() {
        if (trackInjectParams != null) {
            trackInjectParams.clear();
        }
        if (trackInjectIds != null) {
            trackInjectIds.clear();
        }
    }

    /**
     * 数据可能为空
     */
    public void removeTrackInfo(String key) {
        if (trackInjectParams != null) {
            trackInjectParams.remove(key);
        }
        if (trackInjectIds != null) {
            trackInjectIds.remove(key);
        }
    }

    /**
     * 不可修改
     */
    public List<String> getTrackInjectIds() {
        // Flattens every route's id list into one new list, so duplicates across routes stay and
        // the order follows HashMap iteration. For example, a→[x,y] and b→[y] give x, y, y in some
        // order.
        if (trackInjectIds == null) {
            return null;
        }
        List<String> temp = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : trackInjectIds.entrySet()) {
            temp.addAll(entry.getValue());
        }
        return Collections.unmodifiableList(temp);
    }

    /**
     * 不可修改
     */
    public Map<String, String> getTrackInjectParams() {
        if (trackInjectParams == null) {
            return null;
        }
        Map<String, String> temp = new HashMap<>();
        // When two routes share a parameter name, the one iterated later wins, and HashMap order
        // is unspecified.
        for (Map.Entry<String, Map<String, String>> entry : trackInjectParams.entrySet()) {
            temp.putAll(entry.getValue());
        }
        return Collections.unmodifiableMap(temp);
    }

    public Map<String, RouterBean> getRouterBeans() {
        if (routerBeans == null) {
            return null;
        }
        // This is a read-only view, not a copy. clearAll empties it for holders, but a later load
        // assigns a new map that the view never sees.
        return Collections.unmodifiableMap(routerBeans);
    }

    public Map<String, RouterBean> getCloudRouterBeans() {
        if (cloudRouterBeans == null) {
            return null;
        }
        return Collections.unmodifiableMap(cloudRouterBeans);
    }


    public void initMaps() {
        // Replaces all four maps with empty ones, dropping loaded routes and track data; a load
        // still queued on the executor can assign its result afterwards.
        routerBeans = new HashMap<>();
        cloudRouterBeans = new HashMap<>();
        trackInjectParams = new HashMap<>();
        trackInjectIds = new HashMap<>();
    }

    public void loadLocalRouterConfig(final Context context) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String content = StringUtils.readAssetFile(context, "router" + File.separator + "router_config.json");
                if (!TextUtils.isEmpty(content)) {
                    try {
                        Map<String, RouterBean> map = parseRouterConfig(content);
                        if (map != null) {
                            for (Map.Entry<String, RouterBean> entry : map.entrySet()) {
                                // Copies each JSON key into its bean, which addTrackInfo later
                                // uses as the track map key.
                                entry.getValue().setKey(entry.getKey());
                            }
                            routerBeans = map;
                        }
                    } catch (Exception e) {
                        // Any failure, including a null bean value, leaves the previous
                        // routerBeans in place.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 解析失败时删除云端下载的配置文件
     */
    public void loadCloudRouterConfig() {
        final String path = IPCApplication.instance.getAppContext().cloudGetRouterConfigPath();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String content = StringUtils.readFile(path);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        Map<String, RouterBean> map = parseRouterConfig(content);
                        if (map != null) {
                            for (Map.Entry<String, RouterBean> entry : map.entrySet()) {
                                entry.getValue().setKey(entry.getKey());
                            }
                            cloudRouterBeans = map;
                        }
                    } catch (Exception e) {
                        FileUtils.deleteRecursively(new File(path));
                    }
                }
            }
        });
    }

    public void addTrackInfo(RouterBean bean) {
        if (trackInjectParams == null) {
            trackInjectParams = new HashMap<>();
        }
        if (trackInjectIds == null) {
            trackInjectIds = new HashMap<>();
        }

        // Null or empty data is skipped, so an earlier entry for the same key is kept, while
        // non-empty data replaces it.
        if (bean.getTrackInjectParams() != null && !bean.getTrackInjectParams().isEmpty()) {
            trackInjectParams.put(bean.getKey(), bean.getTrackInjectParams());
        }
        if (bean.getTrackInjectIDs() != null && !bean.getTrackInjectIDs().isEmpty()) {
            trackInjectIds.put(bean.getKey(), bean.getTrackInjectIDs());
        }
    }

    public void clearAll() {
        // Unlike clearTrackInfo, this has no null checks, so every map must exist, as after
        // initMaps. Clearing in place also empties views handed out earlier.
        routerBeans.clear();
        cloudRouterBeans.clear();
        trackInjectParams.clear();
        trackInjectIds.clear();
    }

}
