/*
 * Holds per-client API settings as plain fields, plus two process-wide static objects: a logging
 * interceptor and a PagerAdapterWrapper. configureLogging and configureCloudClient replace or
 * clear these, and the matching getters read them. Instance values are set one field at a time
 * through setters with no checks, so any getter may return null until its setter has run. The
 * extraParams and cachedValues maps start empty and are handed out live, so a put on either
 * changes the same object. preloadDns resolves host names in the background through
 * lookupHostAsync and lookupHost.
 */
package app.cloud2;

import android.util.Pair;

import com.jaltatia.cloud.https.JudgeScoreUtils;
import com.jaltatia.cloud.https.PagerAdapterWrapper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jaltatia.foundation.Logger;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 *  api 基础设置
 */
public class CloudConfig {
    private String cloudUrl;    //域名
    private String deviceModel;
    private String deviceName;
    private String appName;     //app名称
    private String osVersion;
    private String appVersion;           //app 版本号
    private String region;          //区域


    private JudgeScoreUtils tokenProvider;
    private String token;

    /**
     * Free-form values keyed by name; getExtraParams returns this same map, not a copy.
     */
    private Map<String,Object> extraParams = new HashMap<>();
    /**
     * String-and-long pairs keyed by name; RepositoryFactory copies them into the user when it is
     * built and falls back to them when the user's own pairs are empty.
     */
    private Map<String,Pair<String,Long>> cachedValues = new HashMap<>();

    // 在后台线程预先解析这些域名
    public static void preloadDns(String... hosts){
        // Each host becomes its own Observable subscribed on the IO scheduler, so flatMap lets the
        // lookups run at the same time. onErrorResumeNext turns a failed lookup into an empty
        // stream, so one unresolvable host does not stop the rest. The subscription is not kept
        // and its results are ignored, so the call returns at once and cannot be cancelled; with
        // no hosts the stream completes immediately.
        Observable.fromArray(hosts).flatMap(s -> CloudConfig.lookupHostAsync(s).onErrorResumeNext(Observable.<String>empty())).subscribe();
    }

    /**
     * Builds a new shared interceptor on every enabled call. A null logger uses the interceptor's
     * default logger and a null level becomes NONE, so enabling with no level gives an interceptor
     * that logs nothing.
     */
    public static void configureLogging(boolean enabled, HttpLoggingInterceptor.Logger logger, HttpLoggingInterceptor.Level logLevel){
        if (enabled){
            if (logger == null){
                loggingInterceptor = new HttpLoggingInterceptor();
            }else{
                loggingInterceptor = new HttpLoggingInterceptor(logger);
            }
            loggingInterceptor.setLevel(logLevel == null ? HttpLoggingInterceptor.Level.NONE:logLevel);

        }else{
            // Disabling clears the static, so getLoggingInterceptor then returns null and callers
            // must check before adding it to a client.
            loggingInterceptor = null;
        }
    }

    /**
     * Same pattern as configureLogging for the PagerAdapterWrapper: each enabled call creates a
     * new instance, passing the logger only when it is non-null, and disabling stores null.
     */
    public static void configureCloudClient(boolean enabled, HttpLoggingInterceptor.Logger logger){
        if (enabled){
            if (logger == null){
                cloudClient = new PagerAdapterWrapper();
            }else{
                cloudClient = new PagerAdapterWrapper(logger);
            }
        }else{
            cloudClient = null;
        }
    }

    /**
     * Volatile so a value set on one thread is seen on another; it is shared by all CloudConfig
     * instances.
     */
    private static volatile HttpLoggingInterceptor loggingInterceptor;

    public static HttpLoggingInterceptor getLoggingInterceptor(){
        return loggingInterceptor;
    }

    public static PagerAdapterWrapper getCloudClient(){
        return cloudClient;
    }

    private static volatile PagerAdapterWrapper cloudClient;

    /**
     * Blocks on name resolution and throws, for example UnknownHostException, when the host cannot
     * be resolved. The address is discarded and the host string is returned unchanged.
     */
    private static String lookupHost(String host) throws Exception {
        Logger.info("OkHttp-hahahaha","preDnsLookup CLOUD_URL Before");
        InetAddress.getByName(host);
        Logger.info("OkHttp-hahahaha","preDnsLookup CLOUD_URL After");

        return host;
    }

    private static Observable<String> lookupHostAsync(String host){
        // fromCallable delays the blocking lookup until subscription, and subscribeOn moves it
        // onto the IO scheduler.
        return Observable.fromCallable(() -> lookupHost(host)).subscribeOn(Schedulers.io());
    }

    private String userAgent;
    private String terminalUuid;
    private String origin;
    private String sessionId;


    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setTerminalUuid(String terminalUuid) {
        this.terminalUuid = terminalUuid;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getHeaderNames.
     */
    public void setHeaderNames(List<String> headerNames) {
        this.headerNames = headerNames;
    }

    public void putExtraParam(String key,Object value){
        extraParams.put(key,value);
    }

    public void putCachedValue(String key,Pair<String,Long> value){
        cachedValues.put(key,value);
    }

    public void setLogger(HttpLoggingInterceptor.Logger logger) {
        this.logger = logger;
    }

    public void setTokenProvider(JudgeScoreUtils tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    private String clientId;

    private String ipAddress;

    private List<String> headerNames ;

    //语言
    private String language;

    private HttpLoggingInterceptor.Logger logger;


    public String getUserAgent() {
        return userAgent;
    }

    public String getTerminalUuid() {
        return terminalUuid;
    }

    public String getOrigin() {
        return origin;
    }

    public String getToken() {
        return token;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public List<String> getHeaderNames() {
        return headerNames;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public Map<String, Pair<String,Long>> getCachedValues() {
        return cachedValues;
    }

    public HttpLoggingInterceptor.Logger getLogger() {
        return logger;
    }

    public JudgeScoreUtils getTokenProvider() {
        return tokenProvider;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }


    public String getLanguage() {
        return language;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRegion() {
        return region;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getClientId() {
        return clientId;
    }
}
