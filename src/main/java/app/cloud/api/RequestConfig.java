/*
 * Holds per-request client settings as plain mutable fields and hands them to CloudHttpClient
 * through the CloudHttpClient.Config getters it overrides. It is filled either one setter at a
 * time after the empty constructor or in one pass from a CloudConfig. Getters return whatever was
 * last set, with no defaults and no synchronization.
 */
package app.cloud.api;

import androidx.annotation.NonNull;

import app.cloud2.CloudConfig;

import com.jaltatia.cloud.https.CloudHttpClient;
import com.jaltatia.cloud.https.JudgeScoreUtils;

import java.util.List;

public class RequestConfig implements CloudHttpClient.Config {
    private String sessionId;
    private String termName;
    private String appName;
    private String netType;
    private String termMeta;
    private String appVersion;
    private String brand;
    private String model;
    private String ospfInfo;
    private String locale;
    private String baseUrl;
    private String token;
    private String termId;
    private JudgeScoreUtils requestHandler;
    private List<String> customHeaders;
    /**
     * Holds an OkHttp HttpLoggingInterceptor.Logger instance, which getLogLevel hands back as is.
     */
    private okhttp3.logging.HttpLoggingInterceptor.Logger logLevel;
    
    public void setLocale(String locale) {
        this.locale = locale;
    }
    
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    
    public void setTermMeta(String termMeta) {
        this.termMeta = termMeta;
    }
    
    public void setTermName(String termName) {
        this.termName = termName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getAppName() {
        return appName;
    }
    
    @Override
    public String getBrand() {
        return brand;
    }


    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getOspfInfo() {
        return ospfInfo;
    }

    @Override
    public String getTermName() {
        return termName;
    }

    @Override
    public String getTermId() {
        return termId;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getTermMeta() {
        return termMeta;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public okhttp3.logging.HttpLoggingInterceptor.Logger getLogLevel() {
        return logLevel;
    }

    @Override
    public List<String> getCustomHeaders() {
        return customHeaders;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public JudgeScoreUtils getRequestHandler() {
        return requestHandler;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getNetType() {
        return netType;
    }
    
    public void setOspfInfo(String ospfInfo) {
        this.ospfInfo = ospfInfo;
    }
    
    public void setTermId(String termId) {
        this.termId = termId;
    }
    
    public void setNetType(String netType) {
        this.netType = netType;
    }
    
    public void setBrand(String brand) {
        this.brand = brand;
    }
    
    public void setCustomHeaders(List<String> customHeaders) {
        // Keeps the list reference it is given, so later changes to that list show through
        // getCustomHeaders.
        this.customHeaders = customHeaders;
    }
    
    public void setLogLevel(okhttp3.logging.HttpLoggingInterceptor.Logger logLevel) {
        this.logLevel = logLevel;
    }
    
    public void setRequestHandler(JudgeScoreUtils requestHandler) {
        this.requestHandler = requestHandler;
    }
    
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Every field stays null until its setter is called.
     */
    public RequestConfig() {
    }

    public RequestConfig(@NonNull CloudConfig cloudConfig) {
        // Each field is filled once, from the CloudConfig getter called on its line. The pairing
        // follows the calls rather than matching names: netType takes getOsVersion, brand
        // getIpAddress, model getAppName, termName getDeviceModel, termMeta getDeviceName and
        // ospfInfo getUserAgent. cloudConfig is read only here, so replacing a value in it later
        // needs the matching setter or a new RequestConfig.
        setTermId(cloudConfig.getTerminalUuid());
        setNetType(cloudConfig.getOsVersion());
        setBaseUrl(cloudConfig.getCloudUrl());
        setLocale(cloudConfig.getLanguage());
        setAppVersion(cloudConfig.getAppVersion());
        setToken(cloudConfig.getToken());
        setBrand(cloudConfig.getIpAddress());
        setModel(cloudConfig.getAppName());
        setTermName(cloudConfig.getDeviceModel());
        setTermMeta(cloudConfig.getDeviceName());
        setOspfInfo(cloudConfig.getUserAgent());
        setSessionId(cloudConfig.getSessionId());
        // requestHandler comes from getTokenProvider, while token above is a separate string
        // copied once from getToken.
        setRequestHandler(cloudConfig.getTokenProvider());
        setLogLevel(cloudConfig.getLogger());
        // appName is the one field this constructor never sets, so getAppName returns null until
        // setAppName is called.
        setCustomHeaders(cloudConfig.getHeaderNames());
    }
}
