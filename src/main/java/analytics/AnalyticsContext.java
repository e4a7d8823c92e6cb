/*
 * Mutable holder that passes the Application, an EncryptConfig, an AnalyticsConfig, a
 * RepositoryFactory and a DefaultEncryptor between callers through plain getters and setters.
 * Nothing is set when it is constructed, so each getter returns null until its setter has run. The
 * setters accept any value, null included, without checks.
 */
package analytics;

import android.app.Application;

import app.cloud2.RepositoryFactory;

import com.jaltatia.libtpanalytics.utils.encrypt.DefaultEncryptor;
import com.jaltatia.libtpanalytics.utils.encrypt.EncryptConfig;

public class AnalyticsContext {

    private Application application;

    private EncryptConfig cryptoHelper;

    private AnalyticsConfig config;

    /**
     * Typed as RepositoryFactory but exposed as cpuInfo; its getter and setter pass the reference
     * through unchanged.
     */
    private RepositoryFactory cpuInfo;

    private DefaultEncryptor encryptor;

    public RepositoryFactory getCpuInfo() {
        return cpuInfo;
    }

    public DefaultEncryptor getEncryptor() {
        return encryptor;
    }

    public Application getApplication() {
        return application;
    }

    public EncryptConfig getCryptoHelper() {
        return cryptoHelper;
    }

    public void setConfig(AnalyticsConfig config) {
        this.config = config;
    }

    public AnalyticsConfig getConfig() {
        return config;
    }

    public void setCpuInfo(RepositoryFactory cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public void setEncryptor(DefaultEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setCryptoHelper(EncryptConfig cryptoHelper) {
        this.cryptoHelper = cryptoHelper;
    }



}
