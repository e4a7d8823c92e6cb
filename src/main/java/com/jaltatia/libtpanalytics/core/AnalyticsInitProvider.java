/*
 * Reads analytics settings from the app manifest metadata and assembles the client context, which
 * holds key material loaded from a PEM asset, an encryptor, and a config with credentials, the
 * chosen server URL, app signature, locale, OS and device data, and a device id. loadMetaData
 * fills the beta flag, secret and access key fields that buildSdkConfig reads later. It must
 * therefore run before createClientConfig, or the credentials stay null and the default beta flag
 * selects the beta URL. The builders also read the context field set in onCreate, so onCreate has
 * to run first.
 */
package com.jaltatia.libtpanalytics.core;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.libtpanalytics.utils.DeviceInfoUtils;
import com.jaltatia.libtpanalytics.utils.HashUtils;
import com.jaltatia.libtpanalytics.utils.Logger;
import com.jaltatia.libtpanalytics.utils.NetworkUtils;
import com.jaltatia.libtpanalytics.utils.SharedPrefsHelper;
import com.jaltatia.libtpanalytics.utils.encrypt.DefaultEncryptor;
import com.jaltatia.libtpanalytics.utils.encrypt.EncryptConfig;
import com.jaltatia.libtpanalytics.utils.encrypt.KeyLoader;

import java.util.UUID;

import analytics.AnalyticsContext;
import analytics.CounterState;
import analytics.DeviceInfo;
import analytics.EmptyHolder;

public class AnalyticsInitProvider extends ContentProvider {


    /**
     * When loadMetaData finds app info, this is replaced by IS_BETA, and a missing key reads as
     * false through Bundle.getBoolean, which selects the production URL.
     */
    private boolean beta = true;
    private String secret;
    private String accessKey;
    private Context context;

    public AnalyticsInitProvider(){

    }

    @Override
    public boolean onCreate() {
        // The provider only keeps its context at creation and returns false; the query and modify
        // methods below are no-op stubs.
        context = getContext();
        return false;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String where,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }


    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    private AnalyticsContext createClientConfig() {
        AnalyticsContext analyticsContext = new AnalyticsContext();
        // The cast holds only when the provider's context is the Application instance; any other
        // Context type throws ClassCastException here.
        Application application = (Application) getContext();
        analyticsContext.setApplication(application);

        // The public key and the raw key bytes are both read from the same asset named by
        // PUBLIC_KEY_FILE.
        EncryptConfig cryptoHelper = new EncryptConfig.Builder()
                .setPublicKey(KeyLoader.loadKey(context,AnalyticsConstants.PUBLIC_KEY_FILE))
                .setPrivateKey(KeyLoader.loadKeyBytes(context,AnalyticsConstants.PUBLIC_KEY_FILE))
                .build();
        analyticsContext.setCryptoHelper(cryptoHelper);
        analyticsContext.setEncryptor(new DefaultEncryptor());
        EmptyHolder clientConfig = buildSdkConfig();
        analyticsContext.setConfig(clientConfig);
        return analyticsContext;
    }

    private DeviceInfo buildDeviceInfo(){
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setMobileBrandName(DeviceInfoUtils.getBrand());
        deviceInfo.setMobileModelName(DeviceInfoUtils.getModel());
        return deviceInfo;
    }

    private EmptyHolder buildSdkConfig() {
        EmptyHolder clientConfig = new EmptyHolder();
        clientConfig.setAccessKey(accessKey);
        clientConfig.setSecret(secret);
        // With the default beta of true this yields BETA_BASE_URL, and after metadata with IS_BETA
        // false it yields BASE_URL.
        clientConfig.setBaseUrl(beta ? AnalyticsConstants.BETA_BASE_URL : AnalyticsConstants.BASE_URL);
        clientConfig.setAppSignature(HashUtils.getAppSignature(context));
        clientConfig.setPackageName(context.getPackageName());
        clientConfig.setLanguage(DeviceInfoUtils.getLanguage());
        clientConfig.setCountry(DeviceInfoUtils.getCountry2());
        clientConfig.setOsVersion(DeviceInfoUtils.getOsVersion());

        clientConfig.setTrackingEnabled(true);
        clientConfig.setDeviceInfo(buildDeviceInfo());
        // The device id comes last and may write to shared preferences as a side effect of
        // building the config.
        attachDeviceId(clientConfig);
        return clientConfig;
    }

    private void loadMetaData() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            beta = appInfo.metaData.getBoolean("IS_BETA");
            secret = appInfo.metaData.getString("SECRET");
            accessKey = appInfo.metaData.getString("ACCESS_KEY");
            // TextUtils.isEmpty rejects both null and "", so a missing secret or access key aborts
            // with CounterState, and the secret is checked first.
            if (TextUtils.isEmpty(secret)){
                throw new CounterState("please configure secret in build.gradle");
            }
            if (TextUtils.isEmpty(accessKey)){
                throw new CounterState("please configure accessKey in build.gradle");
            }
            // Both credentials are masked in the log, and only the beta flag is printed.
            Logger.logVerbose("IS_BETA:" + beta + "\n" + "SECRET:***" + "\n" + "ACCESS_KEY:***");
        }
    }

    private void attachDeviceId(final EmptyHolder clientConfig)  {
        String deviceId = null;
        // 获取存储的设备id
        deviceId = SharedPrefsHelper.getInstance(context).getDeviceId();
        // A null or empty stored id falls through to the MAC address lookup.
        if(TextUtils.isEmpty(deviceId)){
            // 如果为空，获取 macAddress
            deviceId = NetworkUtils.getMacAddress(context);
            // 存储 macAddress
            if(!TextUtils.isEmpty(deviceId)){
                SharedPrefsHelper.getInstance(context).saveDeviceId(deviceId);
            }
        }
        // 如果 macAddress 为空，获取 uuid
        if (TextUtils.isEmpty(deviceId)){
            deviceId = UUID.randomUUID().toString();
            // 存储 uuid
            if(!TextUtils.isEmpty(deviceId)){
                SharedPrefsHelper.getInstance(context).saveDeviceId(deviceId);
            }
        }
        clientConfig.setDeviceId(deviceId);
    }
}
