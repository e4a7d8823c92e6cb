/*
 * Keeps the server-side account configuration current. The constructor subscribes to account
 * change events from RxBus, and each event, or a direct refreshAccountConfig call, fetches the
 * config for the latest logged-in account and hands the JSON to ConfigManager. The synced flag is
 * only stored and returned here.
 */
package com.jaltatia.ipc.app;

import android.util.Log;

import com.google.gson.JsonObject;
import com.jaltatia.config.ConfigManager;
import com.jaltatia.ipc.api.CloudServiceHolder;
import com.jaltatia.ipc.bean.AccountChangeEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.network.response.ResponseResultMapper;

import io.reactivex.schedulers.Schedulers;

public class AppConfig {
    private IPCAppContext appContext;
    private boolean synced;

    public AppConfig(){
        appContext = IPCApplication.instance.getAppContext();
        // Errors on this stream go to ignoreError; in RxJava an error ends the subscription, so
        // later account changes would no longer trigger a refresh.
        RxBus.get().toObservable(AccountChangeEvent.class).subscribe(AppConfig.this::onAccountChanged,AppConfig::ignoreError);
    }

    private static void ignoreError(Throwable t) throws Exception {
        // ignore
    }

    private static void logError(Throwable t) throws Exception {
        Log.d("AppConfig","t="+t.toString());
    }
    private void onAccountChanged(AccountChangeEvent event) throws Exception {
        refreshAccountConfig();
    }

    public void refreshAccountConfig(){
        if(!appContext.appIsLogin()){
            return;
        }
        String accountId = appContext.AppConfigGetLatestLoginAccount().getAccountId();
        // observeOn makes both the success and error callbacks run on an IO thread, which is what
        // the logged thread name shows.
        CloudServiceHolder.getService().getAppConfig(accountId).map(new ResponseResultMapper<>()).observeOn(Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject config) throws Exception {
                Log.d("AppConfig","success t="+Thread.currentThread().getName());
                ConfigManager.getInstance().updateConfig(config);
            }
        },AppConfig::logError);
    }

    public boolean getSynced() {
        return synced;
    }

    public void setSynced(boolean b) {
        this.synced = b;
    }
}
