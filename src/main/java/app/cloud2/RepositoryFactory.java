/*
 * Builds repositories for one signed-in user on top of a CloudRequestHandler created from a
 * CloudConfig; repositories reach the user, the config and the handler through it. The constructor
 * passes the user's cloud token to the handler and, if the user has no session id, uses the
 * config's cloud URL as one. It also copies the config's cached pairs into the user. Objects
 * holding resources register a Releasable, and dispose releases them before shutting the handler
 * down. Most user-based accessors accept a null user by doing nothing or returning a default.
 */
package app.cloud2;

import android.util.Pair;

import app.cloud.api.RequestConfig;
import app.cloud.CloudRequestHandler;
import app.codec.StringValidator;

import com.jaltatia.cloud.core.https.RequestHandler;
import com.jaltatia.cloud.core.repository.RepositoryProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *      viewModel 可以通过工厂创建 Repository
 */
public class RepositoryFactory extends RepositoryProvider.Factory {

    /**
     * Registered cleanups in insertion order; duplicates are kept, so a Releasable registered
     * twice is released twice.
     */
    private final List<Releasable> cleanups = new ArrayList();

    private UserInfo userInfo;

    private final CloudConfig config;

    private final CloudRequestHandler requestManager;

    public interface Releasable {

        void release();
    }

    public void register(Releasable cleanup){
        if (cleanup == null){
            return;
        }
        cleanups.add(cleanup);
    }


    public void dispose() {

        // Iterates over a copy, so a release() that calls register or unregister cannot cause a
        // ConcurrentModificationException. The list is cleared only after every release returns,
        // so an exception from one leaves later entries unreleased and the list unchanged.
        for (Iterator iterator = new ArrayList<>(cleanups).iterator(); iterator.hasNext();) {
            Releasable cleanup = (Releasable) iterator.next();
            cleanup.release();
        }
        cleanups.clear();

        RequestHandler requestHandler = requestManager;
        if (requestHandler != null){
            requestHandler.shutdown();
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }


    public RepositoryFactory(UserInfo userInfo, CloudConfig apiClientConfig) {
        super(new CloudRequestHandler(new RequestConfig(apiClientConfig)));

        this.userInfo = userInfo;
        this.config = apiClientConfig;
        this.requestManager  = (CloudRequestHandler)handler;
        this.requestManager.send(userInfo.getCloudToken());
        // A user without a session id gets the configured cloud URL as one, so getSessionId and
        // getSessionKey then return that URL.
        if (userInfo.getSessionId() == null){
            userInfo.setSessionId(apiClientConfig.getCloudUrl());
        }
        userInfo.addExtraPairs(apiClientConfig.getCachedValues());
    }

    @androidx.annotation.NonNull
    @Override
    public <T extends com.jaltatia.cloud.core.repository.BaseRepository> T create(@androidx.annotation.NonNull Class<T> modelClass) {
        // CloudRepository subclasses are built by reflection and need a public constructor taking
        // only a RepositoryFactory. A missing constructor, or one that throws, is rethrown as
        // RuntimeException; other repository classes go to the superclass.
        if (com.jaltatia.cloud.repository.CloudRepository.class.isAssignableFrom(modelClass)){
            try {
                return modelClass.getConstructor(RepositoryFactory.class).newInstance(this);
            }catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        return super.create(modelClass);
    }

    public Map<String,Pair<String,Long>> getExtraPairs(){
        if (userInfo == null){
            return Collections.emptyMap();
        }
        // Example: if the config held no cached pairs at construction and none were added since,
        // the user's map is empty and the config's map is returned. Once any pair is put, the
        // user's own map is returned.
        if (userInfo.getExtraPairs().isEmpty()){
            return config.getCachedValues();
        }
        return userInfo.getExtraPairs();
    }

    public String getSessionId(){
        return userInfo == null ? null:userInfo.getSessionId();
    }
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RepositoryFactory)){
            return false;
        }

        if (userInfo == null || ((RepositoryFactory) obj).getUserInfo() == null){
            return  false;
        }

        if (this == obj) {
            return true;
        }
        // Equality rests only on the users' emails: the result is true when both are non-empty and
        // equal, and false in every other case.
        if (!StringValidator.isNullOrEmpty(userInfo.getEmail()) && !StringValidator.isNullOrEmpty(((RepositoryFactory) obj).getUserInfo().getEmail())){
            return  userInfo.getEmail().equals(((RepositoryFactory) obj).getUserInfo().getEmail());
        }
        return false;
    }

    /**
     * Unlike getSessionId, this falls back to the config's cloud URL when there is no user or the
     * user has no session id.
     */
    public String getSessionKey(){
        if (userInfo != null && userInfo.getSessionId() != null){
            return userInfo.getSessionId();
        }
        return config.getCloudUrl();
    }

    public CloudRequestHandler getRequestManager() {
        return requestManager;
    }

    public CloudConfig getConfig() {
        return config;
    }

    /**
     * Accepts null. The token is sent only for a non-null user, and after a null the
     * user-dependent methods below do nothing or return defaults.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null){
            this.requestManager.send(userInfo.getCloudToken());
        }
    }

    public void addExtraPairs(Map<String, Pair<String, Long>> pairs){
        if (userInfo != null){
            userInfo.addExtraPairs(pairs);
        }
    }

    public void setSessionId(String sessionId){
        if (userInfo != null){
            userInfo.setSessionId(sessionId);
        }
    }

    public void putExtraPair(String key, Pair<String,Long> value){
        if (userInfo != null){
            userInfo.putExtraPair(key,value);
        }
    }

    public void unregister(Releasable cleanup){
        if (cleanup == null){
            return;
        }
        // Removes only the first matching entry, compared by equals.
        cleanups.remove(cleanup);
    }
}
